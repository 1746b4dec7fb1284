/*
 * Gives each screen that extends it the session and helper singletons, sets the bearer token
 * header on creation, and offers navigation home, a server status check and a server logout.
 * checkStatusAPI stores the server's reply in the LATEST flag. On a forced logout it calls
 * logoutCall and clears the saved user id and token, so the next onAddHeader sends no header.
 * Network failures in both calls are ignored.
 */
package com.company.incartoo.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.company.incartoo.listeners.HeaderListener
import com.company.incartoo.listeners.InterfaceDialog
import com.company.incartoo.model.CheckStatusResponse
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.CommonFunctions
import com.company.incartoo.utils.SessionController
import com.company.incartoo.utils.URLs
import com.company.incartoo.utils.Utils
import com.company.incartoo.view.HomeActivity
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController

/**
 * Parent of every screen: the shared session, the cart helpers, and the session token sent as the
 * "Authorization: Bearer <token>" header of every request.
 */
open class BaseActivity : AppCompatActivity(), HeaderListener {

    @JvmField
    val sessionController: SessionController = SessionController.getInstance()
    val commonFunctions: CommonFunctions = CommonFunctions.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super, so a subclass that calls super.onCreate gets the header set without
        // calling it itself.
        onAddHeader()
    }

    /**
     * Hands the saved token on to the network layer; an empty token sends no header.
     */
    override fun onAddHeader() {
        val token = MyPreferences(this).getStringPrefrence(MyPreferences.TOKEN, "")
        NetworkController.setHeader("Authorization", if (token.isEmpty()) null else "Bearer $token")
    }

    fun goToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP finishes the activities above HomeActivity if it is already in the task.
        // finish() then also closes this screen in case HomeActivity was not there.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Asks the server whether this version is current (kept in LATEST) and whether an update or
     * a new log in is required.
     */
    fun checkStatusAPI() {
        val controller = NetworkController(this)
        controller.setShowDialog(false)
        controller.callService(NetworkConst.GET, URLs.baseURL + URLs.checkStatus, null, URLs.checkStatus, String::class.java,
            object : VolleyResponse {
                override fun noInternet() {}

                override fun onFailure(message: String?) {}

                override fun onSuccess(response: Any?, tag: String?) {
                    // A reply without data stops here and leaves LATEST unchanged.
                    val data = Gson().fromJson(response.toString(), CheckStatusResponse::class.java).data ?: return
                    val force = data.forceUpdateRequired == 1
                    // LATEST is true only when neither update flag is 1. For example,
                    // updateRequired 0 and forceUpdateRequired 0 give true, and either one set to
                    // 1 gives false.
                    MyPreferences(this@BaseActivity).saveBooleanFlagInPrefrence(MyPreferences.LATEST, data.updateRequired != 1 && !force)
                    // The logout branch takes precedence over the update prompt. With forceLogout
                    // 1 and updateRequired 1 for a logged-in user, only the logout message is
                    // shown; for a logged-out user the update check still runs.
                    if ((data.forceLogout == 1 || data.forceLogoutRequired == 1) && sessionController.userLogin) {
                        // logoutCall queues its request and removes the Authorization header. The
                        // saved id 0 and the empty token then keep onAddHeader from setting it
                        // again.
                        logoutCall()
                        MyPreferences(this@BaseActivity).saveIntegerLongPrefrence(MyPreferences.USER_ID, 0)
                        MyPreferences(this@BaseActivity).saveStringInPrefrence(MyPreferences.TOKEN, "")
                        sessionController.userLogin = false
                        Utils.infoDialog(this@BaseActivity, "", data.logoutMessage ?: "", false, false, null)
                    } else if (data.updateRequired == 1 || force) {
                        // !force is passed to the dialog, so a forced update and an optional one
                        // differ in that flag and in okResponse finishing the activity.
                        Utils.infoDialog(this@BaseActivity, "", data.updateRequiredMessage ?: "", false, !force, object : InterfaceDialog {
                            override fun okResponse() {
                                Utils.openAppInStore(this@BaseActivity)
                                // On a forced update this screen closes after the store is opened;
                                // an optional update leaves it open.
                                if (force) finish()
                            }

                            override fun cancelResponse() {}
                        })
                    }
                }
            }, null, false)
    }

    /**
     * Ends the session on the server; the caller clears the local session.
     */
    fun logoutCall() {
        val controller = NetworkController(this)
        controller.setShowDialog(false)
        controller.callService(NetworkConst.POST, URLs.baseURL + URLs.Logout, null, URLs.Logout, String::class.java,
            object : VolleyResponse {
                override fun noInternet() {}

                override fun onFailure(message: String?) {}

                override fun onSuccess(response: Any?, tag: String?) {}
            }, null, false)
        // The header is cleared as soon as the request is queued, whether or not the server call
        // later succeeds.
        NetworkController.setHeader("Authorization", null)
    }
}
