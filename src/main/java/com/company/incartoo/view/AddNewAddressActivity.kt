/*
 * Shows a form for creating or editing a shipping address, with address and zip fields and three
 * dependent spinners for country, state and city. Loading starts with the country list. Each list
 * that arrives requests the next level for its first entry, and choosing a country or state in a
 * spinner re-requests the level below. In edit mode, the shouldUpdate flag makes each city
 * response re-apply the saved ids until the saved city is shown. Saving reads the selected spinner
 * positions back out of the countries, regions and cities lists, posts the address, stores the
 * server's shipping address in the session and closes the screen.
 */
package com.company.incartoo.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.AddressModel
import com.company.incartoo.model.AddressResponse
import com.company.incartoo.model.City
import com.company.incartoo.model.CityResponse
import com.company.incartoo.model.Country
import com.company.incartoo.model.CountryResponse
import com.company.incartoo.model.State
import com.company.incartoo.model.StateResponse
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson
import org.json.JSONObject

class AddNewAddressActivity : BaseActivity() {

    /**
     * Starts empty for a new address and is replaced by the intent's "data" extra in edit mode.
     * Its ids drive the spinner preselection, and save() writes the typed address and zip back
     * into it.
     */
    var address = AddressModel()
    lateinit var loadingDialog: LoadingDialog
    private lateinit var networkController: NetworkController
    /**
     * Set only when a "data" extra is present; it picks editAddress over addAddress and the edit
     * title.
     */
    var edit = false
    /**
     * Read from the intent only in edit mode and sent as "type" only with edit requests; otherwise
     * it stays 0.
     */
    var type = 0

    /**
     * These three lists are index-aligned with their spinners' rows, so a spinner position is used
     * directly as an index into them. Each is replaced wholesale when its server response arrives.
     */
    var regions = ArrayList<State>()
    var cities = ArrayList<City>()
    var countries = ArrayList<com.company.incartoo.model.Country>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_address)
        loadingDialog = LoadingDialog.getInstance(this)
        setupToolbar()
        Utils.hideKeyBoard(this)
        // A non-null extra switches the screen into edit mode; without it the default AddressModel
        // stays and edit stays false.
        val addressModel = intent.getParcelableExtra<AddressModel>("data")
        if (addressModel != null) {
            address = addressModel
            edit = true
            type = intent.getIntExtra("type", 0)
        }

        // This runs after setupToolbar, so it overrides the add title that setupToolbar always
        // sets.
        if (edit) {
            supportActionBar!!.title = getString(R.string.edit_address)
        } else {
            supportActionBar!!.title = getString(R.string.add_new_address)
        }
        initUI()
    }

    private fun initUI() {
        networkController = NetworkController(this)
        networkController.setShowDialog(false);
        // The request is asynchronous, so the text fields below are filled right away while the
        // spinners stay empty until the responses arrive.
        getCountryFromServer()
        findViewById<EditText>(R.id.address_et).setText(address.address1)
        findViewById<EditText>(R.id.zip_et).setText(address.zip)
        findViewById<Button>(R.id.save_btn).setOnClickListener {
            save()
        }
    }

    private fun save() {
        val addrEt = findViewById<EditText>(R.id.address_et)
        val zipEt = findViewById<EditText>(R.id.zip_et)

        // Each empty field gets its own error, so both can be flagged at once; the request is
        // built only when neither is empty.
        if (addrEt.text.toString().isEmpty()) {
            addrEt.error = getString(R.string.field_is_required)
        }
        if (zipEt.text.toString().isEmpty()) {
            zipEt.error = getString(R.string.field_is_required)
        }
        if (addrEt.text.isNotEmpty() && zipEt.text.isNotEmpty()) {
            address.address1 = addrEt.text.toString()
            address.zip = zipEt.text.toString()
            val obj = JSONObject()
            obj.put("Address1", address.address1)

            // Only a chosen country is required to send the address
            var shouldDo = true

            // An empty list means that level has no choices, so its id key is left out of the body
            // rather than sent as a placeholder.
            if (cities.isNotEmpty()){
                val citySpinner = findViewById<Spinner>(R.id.city_spinner)
                val cityId = cities[citySpinner.selectedItemPosition].id
                obj.put("CityId", cityId)
            }

            if(regions.isNotEmpty()){
                val regionSpinner = findViewById<Spinner>(R.id.region_spinner)
                val stateId = regions[regionSpinner.selectedItemPosition].stateID
                obj.put("StateId", stateId)
            }

            // Without countries there is no country to select, so the request is blocked and the
            // toast below is shown instead.
            if(countries.isNotEmpty()){
                val countrySpinner = findViewById<Spinner>(R.id.country_spinner)
                val countryId = countries[countrySpinner.selectedItemPosition].countryId
                obj.put("CountryId", countryId)
            } else {
                shouldDo = false
            }

            obj.put("Zip", address.zip)

            // Edit requests carry the type taken from the intent in addition to the same fields
            // sent for a new address.
            if (shouldDo){
                if (edit){
                    obj.put("type", type)
                    editAddress(obj)
                } else{
                    addAddress(obj)
                }
            }
            else{
                Toast.makeText(this, "Please choose country", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Rebuilds the country spinner from the countries list, starting at row 0. The listener is
     * attached after the initial selection and fetches regions for whichever country the user or
     * chooseCountry selects.
     */
    private fun setCountrySpinner() {

        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this@AddNewAddressActivity,
            android.R.layout.simple_spinner_dropdown_item,
            getCountryStringList()
        )
        findViewById<Spinner>(R.id.country_spinner).adapter = adapter
        findViewById<Spinner>(R.id.country_spinner)
            .setSelection(0, false)

        findViewById<Spinner>(R.id.country_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    getRegionFromServer(countries.get(position))
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }
    }

    private fun setRegionSpinner() {
        // The previous listener would otherwise report the new adapter's row 0 and ask for cities again.
        findViewById<Spinner>(R.id.region_spinner).onItemSelectedListener = null
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this@AddNewAddressActivity,
            android.R.layout.simple_spinner_dropdown_item,
            getRegionStringList()
        )
        findViewById<Spinner>(R.id.region_spinner).adapter = adapter
        findViewById<Spinner>(R.id.region_spinner)
            .setSelection(0, false)

        // Each selection change requests that state's cities, which is how chooseState's
        // setSelection leads on to the saved state's city list.
        findViewById<Spinner>(R.id.region_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    getCityFromServer(regions.get(position))
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }
    }

    private fun setCitySpinner() {
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this@AddNewAddressActivity,
            android.R.layout.simple_spinner_dropdown_item,
            getCityStringList()
        )
        findViewById<Spinner>(R.id.city_spinner).adapter = adapter
        findViewById<Spinner>(R.id.city_spinner)
            .setSelection(0, false)

        // Selecting a city triggers no request; save() reads the city spinner's position when the
        // form is submitted.
        findViewById<Spinner>(R.id.city_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {

                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }
    }

    /**
     * The toolbar's up arrow follows the same path as the back key, which simply finishes this
     * activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.add_new_address)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        findViewById<ImageView>(R.id.cart_iv).visibility = View.GONE
        findViewById<ImageView>(R.id.search_icon_iv).visibility = View.GONE
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Stays true until the saved state's cities arrive or chooseCity finds the saved city id.
     * Until then, every city list that arrives reapplies the saved country, state and city selection.
     */
    var shouldUpdate = true

    /**
     * Loads the states of one country. A status-1 reply replaces regions, starts the city request
     * for the first state and rebuilds the region spinner. Replies with a null or other status are
     * ignored apart from hiding the dialog.
     */
    private fun getRegionFromServer(country: com.company.incartoo.model.Country) {
        val url = "https://api.shop.example/api/states?countryId=${country.countryId}"
        networkController.callService(
            NetworkConst.GET,
            url,
            null,
            "states",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val stateResponse =
                        Gson().fromJson(response.toString(), StateResponse::class.java)
                    if (stateResponse.status != null) {
                        if (stateResponse.status == 1) {
                            regions = stateResponse.data.regions
                            if (regions.isNotEmpty()){
                                // The city request only reads regions[0], so it can start before
                                // the spinner is rebuilt; its reply arrives later anyway.
                                getCityFromServer(regions[0])
                                setRegionSpinner()
                            }
                            else{
                                // A country with no states also empties cities and both spinners,
                                // so save() sends neither StateId nor CityId.
                                regions.clear()
                                setRegionSpinner()
                                cities.clear()
                                setCitySpinner()
                            }
                        }
                    }
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(errorMessage: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@AddNewAddressActivity, errorMessage, false)
                }

                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@AddNewAddressActivity, false)
                }
            },
            null,
            false
        )
    }

    /**
     * The first request of the chain and the only one that shows loadingDialog. Every callback in
     * the chain hides it, so the dialog stays up until the first reply of any request comes back.
     */
    private fun getCountryFromServer() {
        val url = "https://api.shop.example/api/country"
        loadingDialog.showDialog()
        networkController.callService(
            NetworkConst.GET,
            url,
            null,
            "country",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val countryResponse =
                        Gson().fromJson(response.toString(), CountryResponse::class.java)
                    if (countryResponse.status != null) {
                        if (countryResponse.status == 1) {
                            countries = countryResponse.data.countries
                            if (countries.isNotEmpty()){
                                // Regions are requested for the first country, matching the row
                                // that setCountrySpinner selects by default.
                                getRegionFromServer(countries[0])
                                setCountrySpinner()
                            }
                            else{
                                // With no countries, the lower levels are emptied as well, and
                                // save() will show the choose-country toast.
                                regions.clear()
                                setRegionSpinner()
                                cities.clear()
                                setCitySpinner()
                            }
                        }
                    }
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(errorMessage: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@AddNewAddressActivity, errorMessage, false)
                }

                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@AddNewAddressActivity, false)
                }
            },
            null,
            false
        )
    }

    /**
     * Loads one state's cities, rebuilds the city spinner and, while shouldUpdate is set,
     * re-applies the saved country, state and city ids.
     */
    private fun getCityFromServer(region: State) {
        val url = "https://api.shop.example/api/cities?stateId=${region.stateID}"
        networkController.callService(
            NetworkConst.GET,
            url,
            null,
            "cities",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val cityResponse =
                        Gson().fromJson(response.toString(), CityResponse::class.java)
                    if (cityResponse.status != null) {
                        if (cityResponse.status == 1) {
                            cities = cityResponse.data.cities
                            setCitySpinner()
                            // Worked example: say the saved country is countries[2] and the saved
                            // state is its regions[3]. The first cities reply is for
                            // countries[0]'s first state. chooseCountry moves the spinner to row
                            // 2, whose listener requests that country's states. The next cities
                            // reply is for that country's first state, so chooseState moves to row
                            // 3, whose listener requests the saved state's cities. On that reply,
                            // chooseCity selects the saved city.
                            if(shouldUpdate) {
                                chooseCountry(countries)
                                chooseState(regions)
                                chooseCity(cities)
                                // The saved state's cities end it, matched or not.
                                if (region.stateID == address.stateId) shouldUpdate = false
                            }
                        }
                    }
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(errorMessage: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@AddNewAddressActivity, errorMessage, false)
                }

                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@AddNewAddressActivity, false)
                }
            },
            null,
            false
        )
    }

    /**
     * Builds the spinner labels in the same order as regions, which keeps row i pointing at
     * regions[i].
     */
    private fun getRegionStringList(): ArrayList<String> {
        val regionsStr = ArrayList<String>()
        for (i in regions.indices) {
            regionsStr.add(regions[i].stateName)
        }
        return regionsStr
    }

    /**
     * Same order as countries, so row positions index countries directly.
     */
    private fun getCountryStringList(): ArrayList<String> {
        val countryStr = ArrayList<String>()
        for (i in countries.indices) {
            countryStr.add(countries[i].countryName)
        }
        return countryStr
    }

    /**
     * Same order as cities, so the city spinner position indexes cities in save().
     */
    private fun getCityStringList(): ArrayList<String> {
        val citiesStr = ArrayList<String>()
        for (i in cities.indices) {
            citiesStr.add(cities[i].name)
        }
        return citiesStr
    }

    /**
     * Posts a new shipping address with its own loading dialog. On status 1 it stores the returned
     * shipping address in the session and finishes; any other status hides the dialog and leaves
     * the form open without a message.
     */
    private fun addAddress(jsonObject: JSONObject) {
        val dialog = LoadingDialog.getInstance(this)
        dialog.showDialog()
        networkController.callService(
            NetworkConst.POST,
            "https://api.shop.example/api/Checkout/AddShippingAddress",
            null,
            "Checkout/AddShippingAddress", String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    dialog.hideDialog()

                    val responseObj =
                        Gson().fromJson(response.toString(), AddressResponse::class.java)
                    if (responseObj.status != null) {
                        if (responseObj.status == 1) {
                            sessionController.shippingAddress = responseObj.addressModel.shippingAddress
                            Toast.makeText(
                                this@AddNewAddressActivity,
                                "Address Saved!",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            finish()
                        }
                    }
                }

                override fun onFailure(errorMessage: String) {
                    dialog.hideDialog()
                    Utils.FailDialog(this@AddNewAddressActivity, errorMessage, false)
                }

                override fun noInternet() {
                    dialog.hideDialog()
                    Utils.NoInternetDialog(this@AddNewAddressActivity, false)
                }
            },
            jsonObject, true
        )
    }

    /**
     * Same flow as addAddress but posts to the edit endpoint; the body also carries the type field
     * added in save().
     */
    private fun editAddress(jsonObject: JSONObject) {
        val dialog = LoadingDialog.getInstance(this)
        dialog.showDialog()
        networkController.callService(
            NetworkConst.POST,
            "https://api.shop.example/api/Checkout/EditShippingAddress",
            null,
            "Checkout/EditShippingAddress", String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    dialog.hideDialog()

                    val responseObj =
                        Gson().fromJson(response.toString(), AddressResponse::class.java)

                    if (responseObj.status != null) {
                        if (responseObj.status == 1) {
                            sessionController.shippingAddress = responseObj.addressModel.shippingAddress
                            Toast.makeText(
                                this@AddNewAddressActivity,
                                "Address Saved!",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            finish()
                        }
                    }
                }

                override fun onFailure(errorMessage: String) {
                    dialog.hideDialog()
                    Utils.FailDialog(this@AddNewAddressActivity, errorMessage, false)
                }

                override fun noInternet() {
                    dialog.hideDialog()
                    Utils.NoInternetDialog(this@AddNewAddressActivity, false)
                }
            },
            jsonObject, true
        )
    }


    /**
     * Selects the row whose countryId matches the saved address. When this changes the selection,
     * the country listener requests that country's states, which continues the preselection chain.
     * If nothing matches, the spinner is left as it is.
     */
    private fun chooseCountry(countries: ArrayList<com.company.incartoo.model.Country>){
        for(i in countries.indices){
            if(countries[i].countryId == address.countryId){

                findViewById<Spinner>(R.id.country_spinner)
                    .setSelection(i)
                return
            }
        }
    }
    /**
     * Selects the saved state only if it is in the list. A state list that belongs to another
     * country simply has no match, and a later cities reply tries again while shouldUpdate is
     * still set.
     */
    private fun chooseState(states: ArrayList<State>){
        for(i in states.indices){
            if(states[i].stateID == address.stateId){
                findViewById<Spinner>(R.id.region_spinner)
                    .setSelection(i, false)
                return
            }
        }
    }

    /**
     * Selects the saved city when the current list contains it.
     */
    private fun chooseCity(cities: ArrayList<City>){
        for(i in cities.indices){
            // A match also ends the preselection, because it clears shouldUpdate.
            if(cities[i].id == address.cityId){
                findViewById<Spinner>(R.id.city_spinner)
                    .setSelection(i)
                shouldUpdate = false
                return
            }
        }
    }
}
