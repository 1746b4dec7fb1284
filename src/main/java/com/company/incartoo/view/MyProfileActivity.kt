/*
 * Shows the signed-in user's profile in an editable form and lets them save it or change their
 * password. Session values refill the form on every resume, and the dial-code bottom sheet writes
 * its choice straight into the code field. Address pickers load in a chain: a country reply
 * fetches regions for the first country, and a region reply fetches cities for the first region,
 * each rebuilding its spinner. After each city reply, while shouldUpdate is set, the user's stored
 * country, region and city are reselected. Save and change-password check their fields, build a
 * JSON body and post it.
 */
package com.company.incartoo.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.CountryCodeAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.model.City
import com.company.incartoo.model.CityResponse
import com.company.incartoo.model.Country
import com.company.incartoo.model.CountryResponse
import com.company.incartoo.model.LoginRegisterResposne
import com.company.incartoo.model.State
import com.company.incartoo.model.StateResponse
import com.company.incartoo.model.StatusMessageModel
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_my_profile.*
import kotlinx.android.synthetic.main.sheet_country_code.view.*

import org.json.JSONObject

class MyProfileActivity : BaseActivity() {
    /**
     * Shared by the country fetch and by the region and city callbacks, which hide it; the save
     * and change-password calls use their own local instance from getInstance.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Created in initUI, where its own dialog display is switched off, so progress is shown only
     * through loadingDialog.
     */
    private lateinit var networkController: NetworkController
    /**
     * Built in setupCodeSheet and shown when the code field is tapped; onCreate builds it right
     * after initUI, before any tap can reach it.
     */
    private lateinit var dialog: BottomSheetDialog

    /**
     * Holds the dial-code list from Utils, which is separate from the server-loaded countries
     * below; sheet row positions index into it.
     */
    private lateinit var countryCodeAdapter: CountryCodeAdapter
    private var countryItems: ArrayList<Country> = ArrayList()

    /**
     * Each list is replaced wholesale by a successful fetch, and its spinner is rebuilt in the
     * same order, so spinner row i is always element i; saveData relies on that.
     */
    var regions: ArrayList<State> = ArrayList()
    var cities: ArrayList<City> = ArrayList()
    var countries: ArrayList<Country> = ArrayList()
    /**
     * Stays true until chooseCity finds the stored city, so only the first full chain of loads
     * reapplies the saved address.
     */
    var shouldUpdate = true

    /**
     * initUI starts the country fetch, and setupCodeSheet then builds the sheet that the code
     * field's click handler shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)
        loadingDialog = LoadingDialog.getInstance(this)
        Utils.hideKeyBoard(this)

        initUI()
        setupToolbar()
        setupCodeSheet()
    }

    /**
     * Refilling here means the fields show the session's values each time the screen returns to
     * the front.
     */
    override fun onResume() {
        super.onResume()
        setDataFromSession()
    }

    private fun setDataFromSession() {
        val model = sessionController.userModel
        first_name_et.setText(model.firstName)
        last_name_et.setText(model.lastName)
        email_et.setText(model.email)
        // Strips the dial code from the stored number, e.g. "+15550100" with code "+1" shows
        // "5550100". A null code becomes the text "null", so the number is shown whole.
        mobile_et.setText(model.mobilePhone?.removePrefix(model.countryCode.toString()))
        zip_et.setText(model.otherZipCode)

        // A null session code falls back to a fixed default.
        if (model.countryCode == null) {
            country_code_tv.text = "+92"
        } else {
            country_code_tv.text = model.countryCode
        }

        // An empty or null address leaves the field's current text as it is.
        if (!model.otherAddress.isNullOrEmpty()) {
            address_et.setText(model.otherAddress)
        }

        //set Date of Birth
        dob_et.setText(model.birthDate)

        //set Gender
        if (model.gender != null) {
            // The check ignores case and spaces, so "Male " selects male; any other non-null
            // value, even an empty one, selects female.
            if (model.gender?.toLowerCase()?.trim() == "male") {
                male_rb.isChecked = true
                female_rb.isChecked = false
            } else {
                male_rb.isChecked = false
                female_rb.isChecked = true
            }
        } else {
            // With no stored gender, both buttons are cleared and saveData will omit Gender.
            male_rb.isChecked = false
            female_rb.isChecked = false
        }
    }

    private fun initUI() {
        networkController = NetworkController(this)
        networkController.setShowDialog(false)
        setupCartView()

        save_btn.setOnClickListener { saveData() }
        change_password_btn.setOnClickListener { changePassword() }

        dob_et.setOnClickListener(DobClickListener(this))

        country_code_tv.setOnClickListener {
            dialog.show()
        }

        // This first fetch starts the country, region and city chain.
        getCountryFromServer()

        // Shown after any failed fetch in the chain; it restarts the chain from countries.
        try_again_btn.setOnClickListener { getCountryFromServer() }
    }

    /**
     * Both fields are checked on their own, so both errors can appear at once. For example,
     * "abc12" passes the length test of 5 and then must also pass Utils.checkPassword.
     */
    private fun changePassword() {
        var valid = true

        val currentPassword = current_password_et.text.toString().trim()
        if (current_password_et.text.isEmpty()) {
            current_password_et.error = getString(R.string.field_is_required)
            valid = false
        } else if (current_password_et.text.length < 5 || !Utils.checkPassword(current_password_et.text.toString())) {
            current_password_et.error = "Password must be at least 5 characters long with at least one alphabet and one number"
            valid = false
        }

        if (new_password_et.text.isEmpty()) {
            new_password_et.error = getString(R.string.field_is_required)
            valid = false
        } else if (new_password_et.text.length < 5 || !Utils.checkPassword(new_password_et.text.toString())) {
            new_password_et.error = "Password must be at least 5 characters long with at least one alphabet and one number"
            valid = false
        }

        if (valid) {

            // The two values are compared after trimming, so " pass1" and "pass1" count as the
            // same. The request below still sends the untrimmed text.
            if (currentPassword == new_password_et.text.toString().trim()) {
                new_password_et.error = getString(R.string.password_can_not_be_same)
                return
            }

            val jsonObject = JSONObject()
            // The user is identified by the session's customer ID, not by anything in the form.
            jsonObject.put("userId", sessionController.userModel.customerID)
            jsonObject.put("newPassword", new_password_et.text.toString())
            jsonObject.put("oldPassword", current_password_et.text.toString())
            changePasswordAPI(jsonObject)
        }
    }

    /**
     * Every required field is checked before returning, so all missing fields get their error
     * together.
     */
    private fun saveData() {
        var valid = true

        if (first_name_et.text.isEmpty()) {
            first_name_et.error = getString(R.string.field_is_required)
            valid = false
        }

        if (last_name_et.text.isEmpty()) {
            last_name_et.error = getString(R.string.field_is_required)
            valid = false
        }

        if (mobile_et.text.isEmpty()) {
            mobile_et.error = getString(R.string.field_is_required)
            valid = false
        }

        // The code field gets its text from the session, the default or the sheet, so it is empty
        // only if the session holds an empty code.
        if (country_code_tv.text.toString().isEmpty()) {
            Toast.makeText(this, "Please choose country code.", Toast.LENGTH_SHORT).show()
            valid = false
        }

        if (valid) {
            val jsonObject = JSONObject()
            jsonObject.put("FirstName", first_name_et.text.toString().trim())
            jsonObject.put("LastName", last_name_et.text.toString().trim())
            // The number goes without its dial code, which is sent in a separate key.
            jsonObject.put("mobilePhone", mobile_et.text.toString().trim())
            jsonObject.put("countryCode", country_code_tv.text.toString())
            jsonObject.put("BirthDate", dob_et.text.toString().trim())

            // With no radio button checked, checkedRadioButtonId is View.NO_ID, findViewById
            // returns null, and Gender is left out of the body.
            if (findViewById<View?>(gender_rg.checkedRadioButtonId) != null) {
                val checked = findViewById<View?>(gender_rg.checkedRadioButtonId) as RadioButton
                jsonObject.put("Gender", checked.text)
            }

            jsonObject.put("OtherAddress", address_et.text)

            // The spinner position maps straight to cities because setCitySpinner built the
            // adapter from that list in order. The same holds for regions and countries below.
            if (cities.isNotEmpty()) {
                val index = city_spinner.selectedItemPosition
                val model: City = cities[index]
                jsonObject.put("OtherCityId", model.id)
            }

            if (regions.isNotEmpty()) {
                val index = region_spinner.selectedItemPosition
                val model: State = regions[index]
                jsonObject.put("OtherStateID", model.stateID)
            }

            if (countries.isNotEmpty()) {
                val index = country_spinner.selectedItemPosition
                val model: Country = countries[index]
                jsonObject.put("OtherCountryID", model.countryId)
            }

            jsonObject.put("OtherZipCode", zip_et.text)

            updateProfileAPI(jsonObject)
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, which just finishes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.my_profile)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // The shared toolbar layout's cart and search icons are hidden on this screen.
        header_cart_iv.visibility = View.GONE
        search_icon_iv.visibility = View.GONE
    }

    override fun onBackPressed() {
        finish()
    }

    private fun setupCartView() {
        // The badge shows the number of entries in the session's cart list.
        Utils.badgeView(badge_view, sessionController.cartList.size)
    }

    /**
     * Every callback hides the dialog before doing anything else, so it is never left on screen
     * after a reply.
     */
    private fun updateProfileAPI(jsonObject: JSONObject) {
        val loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.showDialog()
        networkController.callService(NetworkConst.POST,
            "https://api.storefront.example/api/customer",
            null,
            "customer",
            String::class.java,
            object : VolleyResponse {
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@MyProfileActivity, false)
                }

                override fun onFailure(msg: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@MyProfileActivity, msg, false)
                }

                // A reply with status 1 is saved to the Room table, the session and preferences,
                // in that order. The reply must carry a customer ID and token, or the `!!`
                // operators throw.
                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val loginResponse = Gson().fromJson(response.toString(),
                        LoginRegisterResposne::class.java)
                    if (loginResponse.status != null && loginResponse.status == 1) {
                        AppDatabase.getDatabase(applicationContext).userDao()
                            .insertOrReplaceUser(loginResponse.userModel)
                        sessionController.userModel = loginResponse.userModel
                        sessionController.userLogin = true
                        MyPreferences(applicationContext).saveIntegerLongPrefrence(MyPreferences.USER_ID,
                            loginResponse.userModel.customerID!!)
                        MyPreferences(applicationContext).saveStringInPrefrence(MyPreferences.TOKEN,
                            loginResponse.userModel.token!!)
                        Toast.makeText(applicationContext,
                            getString(R.string.profile_updated_successfully),
                            Toast.LENGTH_SHORT).show()

                        // Closing here means the next screen reads the updated session.
                        finish()
                    } else Utils.infoDialog(this@MyProfileActivity, "Error!", loginResponse.message, false, false, null)
                    Log.e("onSuccess", tag)
                }
            },
            jsonObject,
            true)
    }

    private fun changePasswordAPI(jsonObject: JSONObject) {
        val loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.showDialog()

        networkController.callService(NetworkConst.POST,
            "https://api.storefront.example/api/authentication/changepassword",
            null,
            "authentication/changepassword",
            String::class.java,
            object : VolleyResponse {
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@MyProfileActivity, false)
                }

                override fun onFailure(msg: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@MyProfileActivity, msg, false)
                }

                // Only status 1 clears the password fields; on any other status they keep their
                // text, and the message appears in a dialog.
                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val statusMessageModel = Gson().fromJson(response.toString(),
                        StatusMessageModel::class.java)
                    if (statusMessageModel.status != null && statusMessageModel.status == 1) {
                        Toast.makeText(applicationContext, statusMessageModel.message, Toast.LENGTH_SHORT)
                            .show()
                        current_password_et.setText("")
                        new_password_et.setText("")
                    } else Utils.infoDialog(this@MyProfileActivity, "Error!", statusMessageModel.message, false, false, null)
                    Log.e("onSuccess", tag)
                }
            },
            jsonObject,
            true)
    }

    /**
     * Builds the sheet once; tapping a row writes that entry's dial code into the code field and
     * closes the sheet.
     */
    private fun setupCodeSheet() {
        dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.sheet_country_code, null)
        countryItems = Utils.getCountryArrayList(this)
        view.code_rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        view.code_rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        countryCodeAdapter = CountryCodeAdapter(this, object : CountryCodeAdapter.ClickListener {
            override fun onRootClick(pos: Int) {
                // pos indexes countryItems, the same list passed to the adapter through setData.
                country_code_tv.text = countryItems[pos].dial_code
                dialog.dismiss()
            }

            // Long presses are ignored.
            override fun onRootLongClick(pos: Int) { }
        })
        countryCodeAdapter.setData(countryItems)
        view.code_rv.adapter = countryCodeAdapter

        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    /**
     * This call never shows the loading dialog; its callbacks only hide the shared one.
     */
    private fun getRegionFromServer(country: Country) {
        networkController.callService(NetworkConst.GET,
            "https://api.storefront.example/api/states?countryId=" + country.countryId,
            null, "states", String::class.java, object : VolleyResponse {
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@MyProfileActivity, false)
                    // Any failure in the chain hides the form and shows the retry frame, whose
                    // button restarts from countries.
                    root.visibility = View.GONE
                    try_again_fl.visibility = View.VISIBLE
                    try_again_fl.visibility = View.VISIBLE
                }

                override fun onFailure(msg: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@MyProfileActivity, msg, false)
                    root.visibility = View.GONE
                    try_again_fl.visibility = View.VISIBLE
                    try_again_fl.visibility = View.VISIBLE
                }

                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val stateResponse = Gson().fromJson(response.toString(), StateResponse::class.java)
                    if (stateResponse.status != null && stateResponse.status == 1) {
                        // The new list replaces the old one before the spinner is rebuilt, so
                        // saveData indexes the fresh list.
                        regions = stateResponse.data.regions

                        if (regions.isNotEmpty()) {
                            // The first region's cities are requested here because the rebuilt
                            // spinner starts on row 0 and its listener is detached during the
                            // rebuild.
                            getCityFromServer(regions[0])
                            setRegionSpinner()
                        } else {
                            // With no regions, cities are cleared as well, so saveData sends
                            // neither a region ID nor a city ID.
                            regions.clear()
                            setRegionSpinner()
                            cities.clear()
                            setCitySpinner()
                        }
                    }
                    Log.e("onSuccess", tag)
                }
            }, null, false)
    }

    /**
     * Only this step shows loadingDialog; the region and city steps later hide it.
     */
    private fun getCountryFromServer() {
        loadingDialog.showDialog()
        networkController.callService(NetworkConst.GET,
            "https://api.storefront.example/api/country",
            null, "country", String::class.java, object : VolleyResponse {
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@MyProfileActivity, false)
                    root.visibility = View.GONE
                    try_again_fl.visibility = View.VISIBLE
                    try_again_fl.visibility = View.VISIBLE
                }

                override fun onFailure(msg: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@MyProfileActivity, msg, false)
                    root.visibility = View.GONE
                    try_again_fl.visibility = View.VISIBLE
                    try_again_fl.visibility = View.VISIBLE
                }

                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val countryResponse = Gson().fromJson(response.toString(), CountryResponse::class.java)
                    // A reply with any status other than 1 leaves the lists and spinners
                    // unchanged.
                    if (countryResponse.status != null && countryResponse.status == 1) {
                        countries = countryResponse.data.countries

                        if (countries.isNotEmpty()) {
                            getRegionFromServer(countries[0])
                            setCountrySpinner()
                        } else {
                            // With no countries, regions and cities are emptied, so saveData omits
                            // every address ID.
                            regions.clear()
                            setRegionSpinner()
                            cities.clear()
                            setCitySpinner()
                        }
                    }
                    // Runs on any successful reply, whatever its status, and brings the form back
                    // after an earlier retry.
                    root.visibility = View.VISIBLE
                    try_again_fl.visibility = View.GONE
                    Log.e("onSuccess", tag)
                }
            }, null, false)
    }

    /**
     * Called from a region reply and from the region spinner, so the city list always follows the
     * region on screen.
     */
    private fun getCityFromServer(region: State) {
        networkController.callService(NetworkConst.GET,
            "https://api.storefront.example/api/cities?stateId=" + region.stateID,
            null, "cities", String::class.java, object : VolleyResponse {
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@MyProfileActivity, false)
                    root.visibility = View.GONE
                    try_again_fl.visibility = View.VISIBLE
                    try_again_fl.visibility = View.VISIBLE
                }

                override fun onFailure(msg: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@MyProfileActivity, msg, false)
                    root.visibility = View.GONE
                    try_again_fl.visibility = View.VISIBLE
                    try_again_fl.visibility = View.VISIBLE
                }

                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val cityResponse = Gson().fromJson(response.toString(), CityResponse::class.java)
                    if (cityResponse.status != null && cityResponse.status == 1) {
                        cities = cityResponse.data.cities
                        setCitySpinner()

                        // Moving a spinner with setSelection can fire its listener, which fetches
                        // the next level and comes back here. For example, if the stored country
                        // is row 2, selecting it loads that country's regions, then cities, then
                        // the stored region, and so on. The loop ends when chooseCity finds the
                        // stored city; if it never does, every later city reply reapplies the
                        // stored choices.
                        if (shouldUpdate) {
                            chooseCountry(countries)
                            chooseState(regions)
                            chooseCity(cities)
                        }
                    }
                    Log.e("onSuccess", tag)
                }
            }, null, false)
    }

    /**
     * Keeps the order of regions, so spinner row i shows regions[i]. The two helpers below do the
     * same for countries and cities.
     */
    private fun getRegionStringList(): ArrayList<String> {
        val list = ArrayList<String>()
        var i = 0
        val size = regions.size
        while (i < size) {
            list.add(regions[i].stateName)
            i++
        }

        return list
    }

    private fun getCountryStringList(): ArrayList<String> {
        val list = ArrayList<String>()
        var i = 0
        val size = countries.size
        while (i < size) {
            list.add(countries[i].countryName)
            i++
        }

        return list
    }

    private fun getCityStringList(): ArrayList<String> {
        val list = ArrayList<String>()
        var i = 0
        val size = cities.size
        while (i < size) {
            list.add(cities[i].name)
            i++
        }

        return list
    }

    /**
     * The stored ID is a string and is parsed with toInt before comparing, so a non-numeric value
     * throws NumberFormatException. With no match, the spinner keeps its current row.
     */
    private fun chooseCountry(list: ArrayList<Country>) {
        if (!sessionController.userModel.otherCountryID.isNullOrEmpty()) {
            val item = sessionController.userModel.otherCountryID
            var i = 0
            val size = list.size
            while (i < size) {
                val countryId = list[i].countryId
                if (countryId == item?.toInt()) {
                    country_spinner.setSelection(i)
                    break
                }
                i++
            }
        }
    }

    /**
     * Uses setSelection(i, false), like chooseCountry; either call can still fire the spinner's
     * listener when the row changes.
     */
    private fun chooseState(list: ArrayList<State>) {
        if (!sessionController.userModel.otherStateID.isNullOrEmpty()) {
            val item = sessionController.userModel.otherStateID
            var i = 0
            val size = list.size
            while (i < size) {
                val stateID = list[i].stateID
                if (stateID == item?.toInt()) {
                    region_spinner.setSelection(i, false)
                    break
                }
                i++
            }
        }
    }

    /**
     * The city ID is compared as stored, without parsing. Only a match here clears shouldUpdate,
     * which ends the reselection.
     */
    private fun chooseCity(list: ArrayList<City>) {
        if (!sessionController.userModel.otherCityId.isNullOrEmpty()) {
            var i = 0
            val size = list.size
            while (i < size) {
                if (list[i].id == sessionController.userModel.otherCityId) {
                    city_spinner.setSelection(i)
                    shouldUpdate = false
                    break
                }
                i++
            }
        }
    }

    /**
     * Each country chosen fetches its regions, which then fetch cities for the first region.
     */
    private fun setCountrySpinner() {
        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_dropdown_item,
            getCountryStringList())
        country_spinner.adapter = adapter
        country_spinner.setSelection(0, false)
        country_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // position indexes countries because the adapter was built from
                // getCountryStringList.
                getRegionFromServer(countries[position])
            }
        }
    }

    private fun setRegionSpinner() {
        // The previous listener would otherwise report the new adapter's row 0 and ask for cities again.
        region_spinner.onItemSelectedListener = null
        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_dropdown_item,
            getRegionStringList())
        region_spinner.adapter = adapter
        // Row 0 matches regions[0], whose cities getRegionFromServer has already requested.
        region_spinner.setSelection(0, false)
        region_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // Picking a region reloads cities; while shouldUpdate is set, that reply reapplies
                // the stored selections again.
                getCityFromServer(regions[position])
            }
        }
    }

    /**
     * Rebuilt after every city reply, so the saved row always indexes the current cities list.
     */
    private fun setCitySpinner() {
        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_dropdown_item,
            getCityStringList())
        city_spinner.adapter = adapter
        city_spinner.setSelection(0, false)
        city_spinner.onItemSelectedListener = CitySpinnerListener()
    }
}
