/*
 * Builds an account and settings screen that opens other screens, shares and rates the app, and
 * keeps two toggles (push notifications and newsletter) in step with local preferences and a
 * remote preferences service. Creation attaches the click handlers, draws the country flag and
 * version status, and shows the cached toggle states. Each resume recomputes the login state from
 * the local user table and fetches the preferences again; that response also supplies the FAQ and
 * privacy-policy links. When a logged-in user taps a toggle, the change is posted and the box is
 * flipped back if the call fails or the server status is not 1. The login flag kept on
 * sessionController decides how the toggle, profile, address and login rows react.
 */
package com.company.incartoo.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.base.BaseFragment
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.listeners.InterfaceDialog
import com.company.incartoo.model.PreferenceResponse
import com.company.incartoo.model.UserModel
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.Utils
import com.company.incartoo.view.HomeActivity
import com.company.incartoo.view.LoginActivity
import com.company.incartoo.view.MyAddressActivity
import com.company.incartoo.view.MyOrderActivity
import com.company.incartoo.view.MyProfileActivity
import com.company.incartoo.view.NewsletterPreferenceActivity
import com.company.incartoo.view.RecentlyViewedActivity
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson
import org.json.JSONObject

class ProfileFragment : BaseFragment() {
    /**
     * Starts empty, so the FAQ and terms rows show a toast until getPrefrences succeeds. Each
     * successful fetch replaces it as a whole.
     */
    var preferenceResponse: PreferenceResponse = PreferenceResponse()
    /**
     * Sent as "Key" in update bodies. The revert paths compare the sent key only with push_key, so
     * any other key reverts the newsletter box.
     */
    val push_key = "pushnotifications"
    val newsletter_key = "newsletter"
    /**
     * Created in onCreateView and reused by getPrefrences. onPause cancels by tag through this
     * same instance, so only requests issued by it are cancelled.
     */
    private lateinit var networkController: NetworkController
    /**
     * Assigned in onCreateView before any helper runs; every helper and callback finds widgets
     * through it.
     */
    lateinit var mView: View

    /**
     * The order matters: listeners are attached first, then the flag and version status are drawn,
     * then the stored toggles are applied. setFlag reads sessionController.userLogin as it stands
     * at this point, because showLoginLogout only updates it in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_profile, container, false)
        networkController = NetworkController(activity)
        initUI()
        setFlag()
        setDefault()
        return mView
    }

    /**
     * Reads the cached flags (false if never saved) and shows them until the fetch in onResume
     * returns. setDataFromPref writes the same values back.
     */
    private fun setDefault() {
        val push: Boolean = MyPreferences(context!!).getBooleanFlagPrefrence(MyPreferences.PUSH_NOTIFICATIONS, false)
        val newsletter: Boolean = MyPreferences(context!!).getBooleanFlagPrefrence(MyPreferences.NEWSLETTER, false)
        setDataFromPref(push, newsletter)
    }

    /**
     * Login state is recomputed before the fetch, so toggle taps made while the request is in
     * flight already see the current flag.
     */
    override fun onResume() {
        super.onResume()
        showLoginLogout()
        getPrefrences()
    }

    override fun onPause() {
        super.onPause()
        // The tag matches the one passed in getPrefrences. Updates use their own controller and
        // tag, so they are not cancelled here.
        networkController.getVolleyQueue().cancelPendingRequests("Customer/GetPreferences")
    }

    /**
     * Setting isChecked from code does not fire the OnClickListener, so applying server or cached
     * values never triggers an update request. The values are also cached for the next setDefault.
     */
    private fun setDataFromPref(push: Boolean, newsletter: Boolean) {
        mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked = push
        MyPreferences(context!!).saveBooleanFlagInPrefrence(MyPreferences.PUSH_NOTIFICATIONS, push)
        mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked = newsletter
        MyPreferences(context!!).saveBooleanFlagInPrefrence(MyPreferences.NEWSLETTER, newsletter)
    }


    private fun showLoginLogout() {
        // A missing id defaults to 0, which is then looked up like any other id.
        val id: Long = MyPreferences(context!!).getLongPrefrence(MyPreferences.USER_ID, 0)
        val userModel: UserModel? = AppDatabase.getDatabase(context).userDao().getUserById(id)
        // Counts as logged in only if a local row exists for the stored id and its customerID is
        // nonzero. For example, a row with customerID 0 still gives false.
        sessionController.userLogin = userModel != null && userModel.customerID != 0.toLong()
        // The same TextView serves both actions; login_ll reads userLogin to choose between
        // logging out and opening LoginActivity.
        if (sessionController.userLogin) mView.findViewById<TextView>(R.id.login_tv).text = getString(R.string.logout)
        else mView.findViewById<TextView>(R.id.login_tv).text = getString(R.string.login)
    }

    /**
     * Loads the flag of each country whose dial_code equals the user's countryCode, and only while
     * userLogin is true. If several countries match, each later load replaces the previous one on
     * the same ImageView.
     */
    private fun setFlag() {
        val id: Long = MyPreferences(context!!).getLongPrefrence(MyPreferences.USER_ID, 0)
        val userModel: UserModel? = AppDatabase.getDatabase(context).userDao().getUserById(id)
        if (userModel != null) {
            val countries = Utils.getCountryList(activity)
            for (i in 0 until countries.size) {
                if (sessionController.userLogin) {
                    if (countries.get(i)!!.dial_code.equals(userModel.countryCode)) {
                        Glide.with(context!!).load(countries.get(i)!!.flag).into(mView.findViewById<ImageView>(R.id.country_flag_iv))
                    }
                }
            }
        } else Glide.with(context!!).load(0).into(mView.findViewById<ImageView>(R.id.country_flag_iv))
        mView.findViewById<TextView>(R.id.app_version_tv).text = "1.0.0"
        // Without a saved LATEST flag, the default of false shows "new version available" in
        // orange.
        if (MyPreferences(activity!!).getBooleanFlagPrefrence(MyPreferences.LATEST, false)) {
            mView.findViewById<TextView>(R.id.app_version_status).text = getString(R.string.up_to_date)
            mView.findViewById<TextView>(R.id.app_version_status).setTextColor(ContextCompat.getColor(activity!!, R.color.green))
        } else {
            mView.findViewById<TextView>(R.id.app_version_status).text = getString(R.string.new_version_available)
            mView.findViewById<TextView>(R.id.app_version_status).setTextColor(ContextCompat.getColor(activity!!, R.color.orange))
        }
    }

    private fun initUI() {
        // Runs after the CheckBox has already toggled itself, so isChecked is the requested new
        // state. For example, checking the box sends IsEnabled 1 and unchecking sends 0.
        mView.findViewById<CheckBox>(R.id.push_notifications_cb).setOnClickListener {
            if (sessionController.userLogin) {
                val checked: Int = if (mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked) 1 else 0
                val jsonObject = JSONObject()
                jsonObject.put("IsEnabled", checked)
                jsonObject.put("Key", push_key)
                updatePrefrences(jsonObject)
            } else {
                // Not logged in: undo the toggle and ask the user to log in
                mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked = !mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked
                // The box was reverted just above, so the cached preference and the server stay
                // unchanged.
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        // Works the same way as the push toggle, but sends newsletter_key.
        mView.findViewById<CheckBox>(R.id.news_letter_cb).setOnClickListener {
            if (sessionController.userLogin) {
                val checked: Int = if (mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked) 1 else 0
                val jsonObject = JSONObject()
                jsonObject.put("IsEnabled", checked)
                jsonObject.put("Key", newsletter_key)
                updatePrefrences(jsonObject)
            } else {
                // Not logged in: undo the toggle and ask the user to log in
                mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked = !mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        mView.findViewById<LinearLayout>(R.id.country_ll).setOnClickListener {

        }
        mView.findViewById<LinearLayout>(R.id.language_ll).setOnClickListener {
            startActivity(Intent(activity, NewsletterPreferenceActivity::class.java))
        }
        // Sends plain text containing a store link built from this app's package name. No chooser
        // is forced, so the system decides how to pick a target.
        mView.findViewById<LinearLayout>(R.id.social_ll).setOnClickListener {
            var sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id="+activity!!.getApplicationContext().packageName)
            sendIntent.type = "text/plain"
            startActivity(sendIntent)
        }
        mView.findViewById<LinearLayout>(R.id.rate_now_ll).setOnClickListener {
            val appPackageName = context!!.packageName
            try {
                // Tries the market scheme first. If no activity handles it,
                // ActivityNotFoundException falls through to the web store URL for the same
                // package.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
        mView.findViewById<LinearLayout>(R.id.app_version_ll).setOnClickListener {

        }
        mView.findViewById<LinearLayout>(R.id.faq_ll).setOnClickListener {
            // isNullOrEmpty on the safe-call chain treats missing data, missing preferences and an
            // empty URL alike. A URL is only present after a GetPreferences response has been
            // parsed.
            if (!preferenceResponse.data?.preferences?.faqUrl.isNullOrEmpty()) {
                // The check above guarantees preferences is non-null here, so the !! cannot throw.
                val url = preferenceResponse.data?.preferences!!.faqUrl
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))
                startActivity(i)
            } else {
                Toast.makeText(activity, "Connect to internet and swipe to load URL", Toast.LENGTH_SHORT).show()
            }
        }
        mView.findViewById<LinearLayout>(R.id.terms_conditions_ll).setOnClickListener {
            // Follows the same rule as the FAQ row, but uses privacyPolicyUrl from the same
            // response.
            if (!preferenceResponse.data?.preferences?.privacyPolicyUrl.isNullOrEmpty()) {
                val url = preferenceResponse.data?.preferences!!.privacyPolicyUrl
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))
                startActivity(i)
            } else {
                Toast.makeText(activity, "Connect to internet and swipe to load URL", Toast.LENGTH_SHORT).show()
            }
        }
        mView.findViewById<LinearLayout>(R.id.my_orders_ll).setOnClickListener {
            startActivity(Intent(activity, MyOrderActivity::class.java))
        }
        mView.findViewById<LinearLayout>(R.id.recently_viewed_ll).setOnClickListener {
            startActivity(Intent(activity, RecentlyViewedActivity::class.java))
        }
        mView.findViewById<LinearLayout>(R.id.my_profile_ll).setOnClickListener {
            // The profile and address rows open their screens only for a logged-in user; otherwise
            // they send the user to login.
            if (sessionController.userLogin)
                startActivity(Intent(activity, MyProfileActivity::class.java))
            else
                startActivity(Intent(activity, LoginActivity::class.java))
        }
        mView.findViewById<LinearLayout>(R.id.my_address_ll).setOnClickListener {
            if (sessionController.userLogin)
                startActivity(Intent(activity, MyAddressActivity::class.java))
            else
                startActivity(Intent(activity, LoginActivity::class.java))
        }
        mView.findViewById<LinearLayout>(R.id.my_ratings_ll).setOnClickListener {

        }
        mView.findViewById<LinearLayout>(R.id.login_ll).setOnClickListener {
            // The label set by showLoginLogout matches this choice: "logout" asks for
            // confirmation, and "login" opens LoginActivity.
            if (sessionController.userLogin)
                confrimLogout()
            else
                startActivity(Intent(activity, LoginActivity::class.java))
        }
        mView.findViewById<LinearLayout>(R.id.asoft_link_ll).setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.devstudio.example/"))
            startActivity(i)
        }
        // A pull only refreshes preferences. Every getPrefrences callback clears isRefreshing, so
        // the spinner always stops.
        mView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
            mView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = true
            getPrefrences()
        }
    }

    private fun confrimLogout() {
        // Only okResponse logs out; cancelResponse leaves the session as it is.
        Utils.infoDialog(activity, "Warning!", getString(R.string.logout_confirmation_message), false, true, object : InterfaceDialog {
            override fun cancelResponse() {}
            override fun okResponse() {
                logout()
            }
        })

    }

    /**
     * The host must be HomeActivity, or the cast throws. Stored credentials, session fields, the
     * cart badge and both local tables are cleared before showLoginLogout runs. It then looks up
     * id 0 in an empty user table, sets userLogin false and relabels the row to login.
     */
    private fun logout() {
        (activity as HomeActivity).logoutCall()
        MyPreferences(activity!!).saveIntegerLongPrefrence(MyPreferences.USER_ID, 0)
        MyPreferences(activity!!).saveStringInPrefrence(MyPreferences.TOKEN, "")
        sessionController.userModel = UserModel()
        sessionController.items = 0
        sessionController.userLogin = false
        Toast.makeText(activity, R.string.user_logout_successfully, Toast.LENGTH_SHORT).show()
        sessionController.cartList = ArrayList()
        (activity as HomeActivity).setCartBadgeToolbar(sessionController.items)
        AppDatabase.getDatabase(activity).cartProductDao().deleteAll()
        AppDatabase.getDatabase(activity).userDao().deleteAll()
        showLoginLogout()
    }

    /**
     * Uses a new NetworkController and its own LoadingDialog, so the cancellation in onPause does
     * not touch updates. The built-in dialog is disabled, and each callback hides the loading
     * dialog.
     */
    private fun updatePrefrences(jsonObject: JSONObject) {
        val loadingDialog: LoadingDialog = LoadingDialog.getInstance(activity)
        loadingDialog.showDialog()
        val networkController = NetworkController(activity)
        networkController.setShowDialog(false)
        // The body is the caller's JSONObject, for example
        // {"IsEnabled":1,"Key":"pushnotifications"}. The response comes back as a String and is
        // parsed with Gson.
        networkController.callService(NetworkConst.POST, "https://api.shop.example/api/Customer/UpdatePreferences", null, "Customer/UpdatePreferences", String::class.java, object : VolleyResponse {
            override fun noInternet() {
                loadingDialog.hideDialog()
                // The box the user tapped already shows the new state, so flipping it once
                // restores the previous value.
                Utils.NoInternetDialog(activity, false)
                // The update did not go through, so revert the toggle
                if ((jsonObject.getString("Key").equals(push_key)))
                    mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked = !mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked
                else mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked = !mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked
            }

            override fun onFailure(message: String) {
                loadingDialog.hideDialog()
                Utils.FailDialog(activity, message, false)
                // The update did not go through, so revert the toggle
                if ((jsonObject.getString("Key").equals(push_key)))
                    mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked = !mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked
                else mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked = !mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked
            }

            override fun onSuccess(response: Any, tag: String) {
                loadingDialog.hideDialog()
                // This local shadows the preferenceResponse field. An update therefore never
                // replaces the FAQ and privacy URLs loaded by the last fetch.
                val preferenceResponse = Gson().fromJson(response.toString(), PreferenceResponse::class.java)
                // The server did not save the change, so revert the toggle
                if (preferenceResponse.status != 1) {
                    if ((jsonObject.getString("Key").equals(push_key)))
                        mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked = !mView.findViewById<CheckBox>(R.id.push_notifications_cb).isChecked
                    else mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked = !mView.findViewById<CheckBox>(R.id.news_letter_cb).isChecked
                }
                // Runs for both saved and rejected updates.
                Log.e("onSuccess", tag)
            }
        }, jsonObject, true)
    }

    private fun getPrefrences() {
        networkController.setShowDialog(false)
        // A GET with no body, tagged "Customer/GetPreferences" so that onPause can cancel it.
        networkController.callService(NetworkConst.GET, "https://api.shop.example/api/Customer/GetPreferences", null, "Customer/GetPreferences", String::class.java, object : VolleyResponse {
            override fun noInternet() {
                mView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
            }

            override fun onFailure(message: String) {
                mView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
            }

            override fun onSuccess(response: Any, tag: String) {
                mView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
                // The field is replaced even when status is not 1, so the URL rows use whatever
                // this response contains.
                preferenceResponse = Gson().fromJson(response.toString(), PreferenceResponse::class.java)
                // A null or non-1 status leaves the toggles unchanged. With status 1, a missing
                // preferences object or a missing flag makes the !! throw.
                if (preferenceResponse.status != null && preferenceResponse.status == 1) {
                    setDataFromPref(preferenceResponse.data?.preferences!!.isPushNotificationSubscribed!!, preferenceResponse.data?.preferences!!.isNewsLetterSubscribed!!)
                }
                // Runs for every parsed response, whatever its status.
                Log.e("onSuccess", tag)
            }
        }, null, false)
    }
}
