/*
 * Runs the sign-up screen, which registers a user with a form or with a Facebook or Google
 * account. Form input is checked in the button listener, and a Facebook or Google result is turned
 * into a JSON body. Every path ends in callService, which posts to the Register endpoint. A
 * success there stores the returned user in the database, session and preferences, then either
 * finishes or adds a pending product and opens the cart. loginType and loginID are shared by the
 * social callbacks and signup(), and resetLogin clears them when a social attempt is cancelled or
 * fails.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.CountryCodeAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.Country
import com.company.incartoo.model.LoginRegisterResposne
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.CommonFunctions
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_sign_up.*
import kotlinx.android.synthetic.main.sheet_country_code.view.*
import org.json.JSONObject

class SignUpActivity : BaseActivity() {
    /**
     * Created in setupCodeSheet and shown in the bottom sheet; its rows are the same list as
     * countryItems.
     */
    private lateinit var countryCodeAdapter: CountryCodeAdapter
    /**
     * Replaced by Utils.getCountryArrayList in setupCodeSheet, and read by index when a row is
     * clicked.
     */
    private var countryItems: ArrayList<Country> = ArrayList()

    /**
     * The order matters: init attaches the listeners first, and setupCodeSheet then builds the
     * dialog that the country-code listener only reads when clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        setupToolbar()
        init()
        setupCodeSheet()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.sign_up)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // The cart and search icons are hidden on this screen.
        cart_iv.setVisibility(View.GONE)
        search_icon_iv.setVisibility(View.GONE)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    /**
     * Back only closes this activity and starts nothing else.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Stays null until setUpFacebookLogin runs; onActivityResult checks it before passing any
     * result that is not from Google.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * onActivityResult compares against this value to send a result to Google handling; every
     * other request code goes to Facebook.
     */
    private val googleSignInRequestCode = 1
    /**
     * Holds a LoginType.type string such as "FbID" or "GID". Empty means no social login is
     * active, and signup() then leaves the extra key out.
     */
    private var loginType: String = ""
    private var loginID: String = ""
    lateinit var mGoogleSignInClient: GoogleSignInClient

    private fun init() {
        setUpFacebookLogin()
        setGooglePlusLogin()
        facebook_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Logging out first makes the Facebook login run again instead of reusing an
                // earlier session; the click is then passed on to fb_login_btn.
                LoginManager.getInstance().logOut()
                fb_login_btn.performClick()
            }
        })
        gmail_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                googleClick()
            }
        })
        signup_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Every field is checked, not just the first bad one, so all errors are shown at
                // once; signup() runs only if none failed.
                var valid = true
                if (first_name_et.getText().trim().length == 0) {
                    valid = false
                    first_name_et.setError(getString(R.string.field_is_required))
                }
                if (last_name_et.getText().trim().length == 0) {
                    valid = false
                    last_name_et.setError(getString(R.string.field_is_required))
                }
                if (email_et.getText().trim().length == 0) {
                    valid = false
                    email_et.setError(getString(R.string.field_is_required))
                } else if (!Utils.isValidEmail(email_et.text.trim())) {
                    valid = false
                    email_et.setError(getString(R.string.valid_email))
                }
                if (password_et.getText().trim().length == 0) {
                    valid = false
                    password_et.setError(getString(R.string.field_is_required))
                } else if (password_et.getText().length < 5 || !Utils.checkPassword(password_et.text.toString())) {
                    valid = false
                    password_et.setError("Password must be at least 5 characters long with at least one alphabet and one number")
                }
                if (mobile_et.getText().trim().length == 0) {
                    valid = false
                    mobile_et.setError(getString(R.string.field_is_required))
                }
                if (valid) {
                    signup()
                }
            }

        })
        signin_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes on a pending productId so LoginActivity can continue the same flow; this
                // activity finishes before the new one starts.
                var intent = Intent(this@SignUpActivity, LoginActivity::class.java)
                if (getIntent().getStringExtra("productId") != null) {
                    intent.putExtra("productId", getIntent().getStringExtra("productId"))
                }
                finish()
                startActivity(intent)
            }

        })
        country_code_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // dialog is lateinit and assigned in setupCodeSheet, which runs after init in
                // onCreate, so it is set by the time this click happens.
                dialog.show()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // A default dial code is filled in only when the field is empty, so a code picked from the
        // sheet is kept across resumes.
        if (country_code_tv.text.isEmpty()) country_code_tv.setText(Utils.getCountryList(this).get(159).dial_code)
        // Revokes Google access on every resume; the listener is empty, so the result is ignored.
        revokeAccess()
    }

    private fun signup() {
        val mainObj = JSONObject()
        mainObj.put("Email", email_et.text.trim().toString())
        mainObj.put("Password", password_et.text.trim().toString())
        mainObj.put("mobilePhone", mobile_et.text.trim().toString())
        mainObj.put("countryCode", country_code_tv.text.toString())
        mainObj.put("FirstName", first_name_et.text.trim().toString())
        mainObj.put("LastName", last_name_et.text.trim().toString())
        // After a Facebook success, for example, loginType is "FbID" and loginID is the Facebook
        // user id, so the body gains a "FbID" key with that id.
        if (loginType.length > 0 && loginID.length > 0) {
            mainObj.put(loginType, loginID)
        }

        callService(mainObj)

    }

    // for google authentication
    private fun googleClick() {
        // The result comes back through onActivityResult with googleSignInRequestCode.
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    private fun setUpFacebookLogin() {
        fb_login_btn.setReadPermissions("email", "public_profile")
        callbackManager = CallbackManager.Factory.create()

        // Facebook reports the outcome through callbackManager, which is fed from
        // onActivityResult.
        fb_login_btn.registerCallback(callbackManager!!,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        // loginType and loginID are set before the Graph request so that
                        // getFacebookData can put them in its register body.
                        loginType = LoginType.FACEBOOK.type
                        loginID = loginResult.accessToken.userId
                        handleFacebookSigninResult(loginResult)
                    }

                    override fun onCancel() {
                        resetLogin()
                    }

                    override fun onError(exception: FacebookException) {
                        resetLogin()
                        Utils.FailDialog(
                                this@SignUpActivity,
                                getString(R.string.ops_something_went_wrong),
                                false
                        )
                    }
                })
    }

    private fun handleFacebookSigninResult(loginResult: LoginResult) {
        val parameters = Bundle()
        parameters.putString("fields", "first_name,last_name,email,gender,birthday,link,cover,picture.type(large)")
        // Asks the Graph API for the logged-in user's profile with the listed fields; the callback
        // runs once executeAsync completes.
        val request = GraphRequest(AccessToken.getCurrentAccessToken(), "/" + loginResult.accessToken.userId, parameters, HttpMethod.GET, object : GraphRequest.Callback {
            override fun onCompleted(response: GraphResponse?) {
                Log.d("graph", response?.rawResponse)
                // The cast fails if the callback gets a null response.
                getFacebookData(response as GraphResponse)
            }
        })
        request.executeAsync()
    }

    /**
     * Each field defaults to an empty string when the response lacks it. Only email, first and
     * last name go into the request, along with loginType and loginID.
     */
    private fun getFacebookData(graphResponse: GraphResponse) {
        var firstName = ""
        var lastName = ""
        var email = ""
        var gender = ""
        var birthday = ""
        var id = ""
        var link = ""
        var cover = ""

        if (graphResponse.jsonObject.has("first_name")) {
            firstName = graphResponse.jsonObject.getString("first_name")
        }

        if (graphResponse.jsonObject.has("last_name")) {
            lastName = graphResponse.jsonObject.getString("last_name")
        }

        if (graphResponse.jsonObject.has("email")) {
            email = graphResponse.jsonObject.getString("email")
        }

        if (graphResponse.jsonObject.has("gender")) {
            gender = graphResponse.jsonObject.getString("gender")
        }

        if (graphResponse.jsonObject.has("birthday")) {
            birthday = graphResponse.jsonObject.getString("birthday")
        }


        if (graphResponse.jsonObject.has("link")) {
            link = graphResponse.jsonObject.getString("link")
        }

        if (graphResponse.jsonObject.has("cover")) {
            // If "cover" is present, getString requires a "source" key inside it and throws
            // JSONException without one.
            val coverObject = graphResponse.jsonObject.getJSONObject("cover")
            cover = coverObject.getString("source")
        }

        if (graphResponse.jsonObject.has("picture")) {
            val picture = graphResponse.jsonObject.getJSONObject("picture")
            if (picture.has("data")) {
                val data = picture.getJSONObject("data")
                if (data.has("url")) {
                    val url = data.getString("url")
                }
            }
        }


        // This body goes straight to callService without the form checks that signup() applies.
        var mainObj = JSONObject()
        mainObj.put(loginType, loginID)
        mainObj.put("email", email)
        mainObj.put("FirstName", firstName)
        mainObj.put("LastName", lastName)
        callService(mainObj)

        if (graphResponse.jsonObject.has("id")) {
            id = graphResponse.jsonObject.getString("id").toString()
        }
    }

    private fun googleLoginResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, and the catch block handles that.
            val account = completedTask.getResult(ApiException::class.java)


            loginType = LoginType.GOOGLE.type
            // The string template turns a null id into the text "null" rather than failing.
            loginID = "${account?.id}"
            var mainObj = JSONObject()
            mainObj.put(loginType, loginID)
            mainObj.put("email", account.email)
            mainObj.put("FirstName", account.givenName)
            mainObj.put("LastName", account.familyName)
            callService(mainObj)




            Log.e("account", account.email)
        } catch (e: ApiException) {

            Log.e("Google Ex", "signInResult:failed code=" + e.statusCode)
            // A failed Google sign-in clears any social state so a later form sign-up does not
            // send a stale id.
            resetLogin()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            googleLoginResult(task)
        } else {
            if (callbackManager != null) {
                callbackManager!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Built once from init; it asks for the email so that account.email can go into the register
     * body.
     */
    private fun setGooglePlusLogin() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun resetLogin() {
        loginType = ""
        loginID = ""
    }

    /**
     * Each type string is used as the JSON key that carries the social account id in the register
     * request.
     */
    enum class LoginType(val type: String) {
        FACEBOOK("FbID"),
        GOOGLE("GID")
    }

    private fun callService(mainObj: JSONObject) {
        // The controller's own dialog is turned off and this LoadingDialog is used instead; every
        // callback below hides it first.
        val loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.showDialog()
        val networkController = NetworkController(this)
        networkController.showDialog = false
        networkController.callService(
            NetworkConst.POST,
            "https://api.storefront.example/api/authentication/Register",
            null,
            "authentication/Register",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    val resposne = Gson().fromJson(response.toString(), LoginRegisterResposne::class.java)
                    // Only status 1 counts as success. Any other status, including null, shows the
                    // raw response text in a fail dialog.
                    if (resposne.status != null && resposne.status!! == 1) {
                        // The returned user is stored in the database, the session and preferences
                        // before anything else runs, and customerID and token must be non-null.
                        AppDatabase.getDatabase(applicationContext).userDao().insertOrReplaceUser(resposne.userModel)
                        sessionController.userModel = resposne.userModel
                        sessionController.userLogin = true
                        MyPreferences(applicationContext).saveIntegerLongPrefrence(MyPreferences.USER_ID, resposne.userModel.customerID!!)
                        MyPreferences(applicationContext).saveStringInPrefrence(MyPreferences.TOKEN, resposne.userModel.token!!)

                        // Called only after the token has been saved.
                        onAddHeader()
                        val firebaseToken = FirebaseInstanceId.getInstance().token!!
                        // The Firebase token is stored and sent to the server only when it is
                        // non-empty.
                        if (firebaseToken.length > 0) {
                            MyPreferences(this@SignUpActivity).saveStringInPrefrence(MyPreferences.FIREBASE_TOKEN, firebaseToken)
                            val params = JSONObject()
                            params.put("FirebaseToken", firebaseToken)
                            CommonFunctions.instance.updateFirebase(params, this@SignUpActivity)
                        }
                        intent?.getStringExtra("productId")
                        // With a pending productId, the product is added and the cart opens
                        // whether or not that call succeeds. Without one, the server message is
                        // shown and the activity finishes.
                        if (intent?.getStringExtra("productId") != null) {
                            val params = JSONObject()
                            params.put("productId", intent?.getStringExtra("productId"))
                            commonFunctions.addProductCount(
                                params,
                                this@SignUpActivity,
                                object : APIListener {
                                    override fun onSuccess(response: Any?, tag: String) {
                                        val resposne = Gson().fromJson(response.toString(), ProductResponse::class.java)
                                        // The session item count becomes the number of products
                                        // returned, or 0 when products is null.
                                        sessionController.items = resposne.data!!.products?.size ?: 0
                                        Utils.goToCart(this@SignUpActivity)
                                        finish()
                                    }

                                    override fun onFailure(message: String) {
                                        Log.e("addProductCount", message)
                                        Utils.goToCart(this@SignUpActivity)
                                        finish()
                                    }
                                }
                            )
                        } else {
                            Toast.makeText(applicationContext, resposne.message, Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    } else Utils.FailDialog(this@SignUpActivity, response.toString(), false)

                    Log.e("onSuccess", tag)
                }

                // Network errors show the message in a fail dialog and leave the screen open so
                // the user can try again.
                override fun onFailure(message: String) {
                    loadingDialog?.hideDialog()
                    Utils.FailDialog(
                        this@SignUpActivity,
                        message,
                        false
                    )
                }

                override fun noInternet() {
                    // show no internet here
                    loadingDialog.hideDialog()

                    Utils.NoInternetDialog(
                        this@SignUpActivity,
                        false
                    )

                }
            },
            mainObj,
            true
        )

    }

    private lateinit var dialog: BottomSheetDialog

    private fun setupCodeSheet() {
        // Built once per activity and reused each time the country-code field is tapped.
        dialog = BottomSheetDialog(this)
        val sheet = layoutInflater.inflate(R.layout.sheet_country_code, null)

        countryItems = Utils.getCountryArrayList(this)

        sheet.code_rv.apply {
            layoutManager = LinearLayoutManager(this@SignUpActivity, LinearLayoutManager.VERTICAL, false)
        }
        sheet.code_rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        countryCodeAdapter = CountryCodeAdapter(this, object : CountryCodeAdapter.ClickListener {
            override fun onRootClick(position: Int) {
                // The clicked position is looked up in countryItems, the list passed to setData,
                // so row and entry stay aligned.
                country_code_tv.text = countryItems.get(position).dial_code
                dialog.dismiss()
            }

            // Long clicks are ignored.
            override fun onRootLongClick(position: Int) {
            }

        })
        countryCodeAdapter.setData(countryItems)
        sheet.code_rv.adapter = countryCodeAdapter
        dialog.setContentView(sheet)
        dialog.setCancelable(true)
    }


    private fun revokeAccess() {
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(this, OnCompleteListener<Void> { })
    }
}
