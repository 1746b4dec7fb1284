/*
 * Splash screen that restores cached home data into the session, waits two seconds, then opens the
 * home screen and sets the session's login state from the stored user id. A missing cached
 * response, or one with status 0, resets the stored user id to 0, clears the token and starts an
 * empty HomeResponse. Otherwise the cached response is reused and marked to reload. handler keeps
 * the delayed task so that onDestroy can cancel it.
 */
package com.company.incartoo.view

import android.os.Bundle
import android.os.Handler

import com.company.incartoo.R
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.model.HomeResponse
import com.company.incartoo.model.UserModel
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.Utils

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity() {

    private val handler = Handler()

    /**
     * Function called on activity creation
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val cachedHomeResponse = AppDatabase.getDatabase(this@SplashActivity).homeDao().getAllData()
        if(cachedHomeResponse == null || cachedHomeResponse.status == 0) {
            MyPreferences(this@SplashActivity).saveIntegerLongPrefrence(MyPreferences.USER_ID, 0)
            MyPreferences(this@SplashActivity).saveStringInPrefrence(MyPreferences.TOKEN, "")
            sessionController.homeResponse = HomeResponse()
        }else{
            sessionController.homeResponse = cachedHomeResponse
            sessionController.homeResponse.setShouldReload(true)
        }

        handler.postDelayed(object : Runnable {
            override fun run() {
                Utils.startActivity(
                        this@SplashActivity,
                        HomeActivity::class.java,
                        splash_logo_iv,
                        getString(R.string.splash_transition),
                        null
                )
                // A stored id of 0 means logged out. After the reset above, a missing or status-0
                // cache always ends in a logged-out session with a fresh UserModel.
                if(MyPreferences(this@SplashActivity).getLongPrefrence(MyPreferences.USER_ID, 0.toLong()) != 0.toLong()) {
                    sessionController.userLogin = true
                }else{
                    sessionController.userLogin = false
                    sessionController.userModel = UserModel()
                }
                // The splash finishes itself after starting home, so Back on the home screen does
                // not return to it.
                finish()
            }

        }, 2000)
    }

    /**
     * The pending start of the home screen is dropped with this screen, so a splash destroyed
     * during the delay does not start it; one rebuilt on rotation posts its own.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     *Function to handle back button click
     * */
    override fun onBackPressed() {
    }
}
