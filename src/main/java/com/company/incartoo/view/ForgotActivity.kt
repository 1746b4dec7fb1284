/*
 * Lets a user ask for a password reset by email. A click on the button checks that the email field
 * is not empty, puts the trimmed text in a JSON body and posts it through NetworkController. A
 * loading dialog is shown before the request, and each of the three callbacks (no internet,
 * failure, success) hides it before doing anything else. On success the reply is parsed with Gson,
 * and its status decides whether the screen closes with a toast or stays open with a failure
 * dialog. Back and the toolbar's up arrow both just finish the activity.
 */
package com.company.incartoo.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.StatusMessageModel
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_forgot.*

import org.json.JSONObject

class ForgotActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot)
        setupToolbar()
        initUI()
    }

    private fun initUI() {

        forgot_btn.setOnClickListener {
            // The emptiness check and the request body both use the trimmed text.
            if (email_et.text.toString().trim().isNotEmpty()) {
                val jsonObject = JSONObject()
                jsonObject.put("email", email_et.text.toString().trim())
                callService(jsonObject)
            } else {
                // An empty or blank field only marks the field with an error, and no request is
                // sent.
                email_et.error = "Please enter email"
            }
        }
    }

    private fun setupToolbar() {

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.forgot_password_)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Neither the cart nor the search icon from the shared toolbar layout is used on this
        // screen.
        cart_iv.visibility = View.GONE
        search_icon_iv.visibility = View.GONE
    }


    /**
     * The up arrow goes through onBackPressed, so both exits end in finish().
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        finish()
    }

    private fun callService(jsonObject: JSONObject) {
        // The dialog is shown here, before the request, so every callback below must hide it.
        val loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.showDialog()
        val networkController = NetworkController(this)
        networkController.setShowDialog(false)
        networkController.callService(
            NetworkConst.POST,
            "https://api.storefront.example/api/authentication/ForgotPassword",
            null,
            "authentication/ForgotPassword",
            String::class.java,
            object : VolleyResponse {
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.NoInternetDialog(this@ForgotActivity, false)
                }

                override fun onFailure(message: String) {
                    loadingDialog.hideDialog()
                    Utils.FailDialog(this@ForgotActivity, message, false)
                }

                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    // The response is turned into a string before parsing, whatever type the
                    // controller passes in.
                    val statusMessageModel = Gson().fromJson(
                        response.toString(),
                        StatusMessageModel::class.java
                    )
                    // The screen closes only on status 1; any other status leaves it open and
                    // shows the server's message, a null one shows nothing.
                    statusMessageModel.status?.let {
                        if (it == 1) {
                            Toast.makeText(applicationContext, statusMessageModel.message, Toast.LENGTH_SHORT)
                                .show()
                            finish()
                        } else Utils.FailDialog(this@ForgotActivity, response.toString(), false)
                    }
                    // The tag is logged on every success, whatever the status.
                    Log.e("onSuccess", tag)
                }
            }, jsonObject, true
        )

    }

}
