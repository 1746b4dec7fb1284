/*
 * Signs a user in by email and password, Facebook or Google, and posts the resulting credentials
 * as JSON to a login endpoint. Email sign-in validates both fields and sends Email and Password,
 * plus any social id still held in loginType and loginID. The Facebook and Google callbacks set
 * those two fields and send only the social id. When the server returns status 1, the user is
 * written to the local database, the session controller and preferences, and the push token is
 * uploaded. The activity then either adds the product named by the "productId" extra and opens the
 * cart, or shows the server message and closes.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.listeners.APIListener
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
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import org.json.JSONObject

class LoginActivity : BaseActivity() {

    /**
     * Created in setUpFacebookLogin before the callback is registered on it. onActivityResult
     * forwards every non-Google result here, which is how Facebook's result reaches the registered
     * FacebookCallback.
     */
    private var callbackManager: CallbackManager? = null
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Request code that marks the Google chooser result in onActivityResult; any other code is
     * handed to the Facebook callback manager.
     */
    val googleSignInRequestCode = 1

    /**
     * loginType is the JSON key for the social id and loginID its value. Both stay empty until a
     * social sign-in succeeds, and resetLogin empties them again.
     */
    private var loginType = ""
    private var loginID = ""

    /**
     * Maps each provider to the parameter name sent for its user id, e.g. FACEBOOK puts {"FbID":
     * id} in the request.
     */
    enum class LoginType(val type: String) {
        FACEBOOK("FbID"),
        GOOGLE("GID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setupToolbar()
        // Must run after setContentView, because init and its helpers look up views by id.
        init()
    }

    override fun onResume() {
        super.onResume()
        // Revokes the Google grant every time the activity comes to the foreground, so each Google
        // sign-in starts from a disconnected account.
        if (mGoogleSignInClient != null) {
            revokeAccess()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.title = getString(R.string.sign_in)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // The shared toolbar layout carries cart and search icons, which this screen hides.
        findViewById<ImageView>(R.id.cart_iv).visibility = View.GONE
        findViewById<ImageView>(R.id.search_icon_iv).visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Back simply closes the screen; the toolbar's up arrow is routed here through
        // onSupportNavigateUp.
        finish()
    }

    private fun init() {
        setUpFacebookLogin()
        setGooglePlusLogin()
        findViewById<ImageView>(R.id.facebook_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Logs out any current Facebook session first, so the programmatic click on the
                // hidden LoginButton starts a login and does not act on an existing session.
                LoginManager.getInstance().logOut()
                findViewById<LoginButton>(R.id.fb_login_btn).performClick();
            }

        })
        findViewById<ImageView>(R.id.gmail_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                googleClick()
            }

        })
        findViewById<Button>(R.id.signin_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                signin()
            }

        })
        findViewById<TextView>(R.id.forgot).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@LoginActivity, ForgotActivity::class.java))
            }

        })
        findViewById<TextView>(R.id.create_account_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Passes the productId extra on, so the sign-up screen can continue the
                // add-to-cart flow. finish() removes this screen from the back stack.
                val intent = Intent(this@LoginActivity, SignUpActivity::class.java)
                if (getIntent().getStringExtra("productId") != null)
                    intent.putExtra("productId", getIntent().getStringExtra("productId"))
                finish()
                startActivity(intent)
            }

        })
    }

    private fun signin() {
        // Both fields are checked even when the first fails, so the email and password errors can
        // show together.
        var valid = true

        if (findViewById<EditText>(R.id.email_et).getText().trim().length == 0) {
            findViewById<EditText>(R.id.email_et).error = getString(R.string.field_is_required)
            valid = false
        } else if (!Utils.isValidEmail(findViewById<EditText>(R.id.email_et).getText().trim())) {
            findViewById<EditText>(R.id.email_et).error = getString(R.string.valid_email)
            valid = false
        }


        if (findViewById<EditText>(R.id.password_et).text.length == 0) {
            findViewById<EditText>(R.id.password_et).error = getString(R.string.field_is_required)
            valid = false
        } else if (findViewById<EditText>(R.id.password_et).text.length < 5 || !Utils.checkPassword(findViewById<EditText>(R.id.password_et).text.toString())) {
            findViewById<EditText>(R.id.password_et).error = "Password must be at least 5 characters long with at least one alphabet and one number"
            valid = false
        }
        if (valid) {
            val params = JSONObject()
            if (findViewById<EditText>(R.id.email_et).text.length > 0)
                params.put("Email", findViewById<EditText>(R.id.email_et).text.toString().trim())
            if (findViewById<EditText>(R.id.password_et).text.length > 0)
                params.put("Password", findViewById<EditText>(R.id.password_et).text.toString().trim())
            // Attaches a social id left by an earlier social sign-in. After a Facebook success
            // with id 123, the email login sends {"Email":…, "Password":…, "FbID":"123"}.
            if (loginType.length > 0 && loginID.length > 0)
                params.put(loginType, loginID)
            callService(params)
        }
    }

    private fun googleClick() {
        // The chooser's result comes back through onActivityResult with googleSignInRequestCode.
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }


    /**
     * Requests the listed profile fields for the logged-in user id through the Graph API, using
     * the current access token. The request runs asynchronously, while callService is already
     * called in onSuccess, so the two run independently.
     */
    private fun handleFacebookSigninResult(result: LoginResult) {
        val parameters = Bundle()
        parameters.putString("fields", "first_name,last_name,email,gender,birthday,link,cover,picture.type(large)")
        val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
        val request: GraphRequest = GraphRequest(accessToken,
                "/" + result.getAccessToken().getUserId(),
                parameters, HttpMethod.GET, GraphRequest.Callback { response ->
            Log.d("graph", response.rawResponse)
            getFacebookData(response)
        })
        request.executeAsync()
    }


    /**
     * Reads each top-level profile field only when the key is present; a missing key leaves that
     * variable as an empty string.
     */
    private fun getFacebookData(graphResponse: GraphResponse) {
        var first_name = ""
        var last_name = ""
        var email = ""
        var gender = ""
        var birthday = ""
        var image_url = ""
        var fb_link = ""
        var cover_image = ""
        var id = ""
        if (graphResponse.getJSONObject().has("first_name")) {
            first_name = graphResponse.getJSONObject().getString("first_name")
        }
        if (graphResponse.getJSONObject().has("last_name")) {
            last_name = graphResponse.getJSONObject().getString("last_name")
        }
        if (graphResponse.getJSONObject().has("email")) {
            email = graphResponse.getJSONObject().getString("email")
        }
        if (graphResponse.getJSONObject().has("gender")) {
            gender = graphResponse.getJSONObject().getString("gender")
        }
        if (graphResponse.getJSONObject().has("birthday")) {
            birthday = graphResponse.getJSONObject().getString("birthday")
        }
        if (graphResponse.getJSONObject().has("link")) {
            fb_link = graphResponse.getJSONObject().getString("link")
        }
        if (graphResponse.getJSONObject().has("cover")) {
            val coverJson: JSONObject = graphResponse.getJSONObject().getJSONObject("cover")
            // Once "cover" is present, getString throws JSONException if it has no "source".
            cover_image = coverJson.getString("source")
        }
        val mDataObj: JSONObject = graphResponse.getJSONObject()
        // The picture URL is nested as picture.data.url, and each level is checked before it is
        // read.
        if (mDataObj.has("picture")) {
            val picture: JSONObject = mDataObj.getJSONObject("picture")
            if (picture.has("data")) {
                val mData: JSONObject = picture.getJSONObject("data")
                if (mData.has("url")) {
                    image_url = mData.getString("url")
                }
            }
        }
        if (graphResponse.getJSONObject().has("id")) {
            id = graphResponse.getJSONObject().getString("id")
        }
    }

    private fun setUpFacebookLogin() {
        // Asks for email and public_profile, the permissions that the fields in
        // handleFacebookSigninResult draw on.
        findViewById<LoginButton>(R.id.fb_login_btn).setReadPermissions("email", "public_profile")
        callbackManager = CallbackManager.Factory.create()
        // Callback registration
        findViewById<LoginButton>(R.id.fb_login_btn).registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onSuccess(
                    loginResult: LoginResult
            ) {
                // Stores FbID and the user id so a later email sign-in can carry them, then logs
                // in with the id alone.
                loginType = LoginType.FACEBOOK.type
                loginID = loginResult.accessToken.userId
                handleFacebookSigninResult(loginResult)
                val params = JSONObject()
                params.put(loginType, loginID)
                callService(params)
            }

            override fun onCancel() {
                // Clears the stored social id so a later email sign-in does not send it.
                resetLogin()
            }

            override fun onError(exception: FacebookException) {
                Utils.FailDialog(this@LoginActivity, getString(R.string.ops_something_went_wrong), false)
                resetLogin()

            }
        })
    }

    private fun googleLoginResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which takes the
            // catch branch and clears the stored id.
            val account = completedTask.getResult(ApiException::class.java)
            loginType = LoginType.GOOGLE.type
            loginID = account.id.toString()
            val params = JSONObject()
            params.put(loginType, loginID)
            callService(params)
            Log.e("account", account.email)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            resetLogin()
            Log.e("Google Ex", "signInResult:failed code=" + e.statusCode)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes the Google result by request code; every other result goes to Facebook's callback
        // manager, which is null-safe here.
        if (requestCode == googleSignInRequestCode) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            googleLoginResult(task)
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setGooglePlusLogin() {
        // requestEmail makes the account's email available, which googleLoginResult logs.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * Shared by all three sign-in paths. It shows its own loading dialog and turns off the
     * controller's dialog so only one appears, and every outcome (success, failure, no internet)
     * hides it.
     */
    private fun callService(jsonObject: JSONObject) {
        val loader = LoadingDialog.getInstance(this@LoginActivity)
        loader.showDialog()
        val networkController = NetworkController(this@LoginActivity)
        networkController.setShowDialog(false)
        networkController.callService(NetworkConst.POST, "https://api.shop.example/api/authentication/Login", null, "authentication/Login", String::class.java, object : VolleyResponse {

            override fun onSuccess(response: Any, tag: String) {
                loader.hideDialog()
                // Parses the raw string reply. Status 1 is success; any other non-null status
                // shows the raw reply in a failure dialog, and a null status only reaches the log
                // line.
                val loginResponse = Gson().fromJson(response.toString(), LoginRegisterResposne::class.java)
                if (loginResponse.status != null) {
                    when (loginResponse.status) {
                        1 -> {
                            // The user is kept in three places: the database, the session
                            // controller and preferences (customer id and token). onAddHeader is
                            // called only after all of them are written. The !! on customerID and
                            // token makes a success reply without them throw here.
                            AppDatabase.getDatabase(this@LoginActivity.applicationContext).userDao()
                                    .insertOrReplaceUser(loginResponse.userModel)
                            sessionController.userModel = loginResponse.userModel
                            sessionController.userLogin = true
                            MyPreferences(applicationContext).saveIntegerLongPrefrence(MyPreferences.USER_ID, loginResponse.userModel.customerID!!)
                            MyPreferences(applicationContext).saveStringInPrefrence(MyPreferences.TOKEN, loginResponse.userModel.token!!)
                            onAddHeader()
                            val token = FirebaseInstanceId.getInstance().token
                            // The push token is saved and sent to the server only when non-empty.
                            if (token!!.isNotEmpty()) {
                                MyPreferences(this@LoginActivity).saveStringInPrefrence(MyPreferences.FIREBASE_TOKEN, token)
                                val params = JSONObject()
                                params.put("FirebaseToken", token)
                                CommonFunctions.instance.updateFirebase(params, this@LoginActivity)
                            }
                            intent.getStringExtra("productId")
                            // With a productId extra, the product is added before the cart opens.
                            // Both outcomes of addProductCount open the cart and close this
                            // screen, so a failed add still lands in the cart.
                            if (getIntent().getStringExtra("productId") != null) {
                                val params = JSONObject()
                                params.put("productId", getIntent().getStringExtra("productId"))
                                commonFunctions.addProductCount(params, this@LoginActivity, object : APIListener {
                                    override fun onSuccess(response: Any?, tag: String?) {
                                        val data = Gson().fromJson(response.toString(), ProductResponse::class.java)
                                        // Sets the cart badge count to the number of returned
                                        // products, e.g. 3 products gives 3. A null product list
                                        // gives 0.
                                        sessionController.items = data.data!!.products?.size ?: 0
                                        Utils.goToCart(this@LoginActivity)
                                        finish()
                                    }

                                    override fun onFailure(message: String?) {
                                        Log.e("addProductCount", message)
                                        Utils.goToCart(this@LoginActivity)
                                        finish()
                                    }

                                })
                            } else {
                                // Without a pending product, the server's message is shown and the
                                // screen closes, returning to the caller.
                                Toast.makeText(applicationContext, loginResponse.message, Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }
                        else -> Utils.FailDialog(this@LoginActivity, response.toString(), false)
                    }
                }
                Log.e("onSuccess", tag)
            }

            override fun onFailure(message: String) {
                loader.hideDialog()
                // Network or server errors show the controller's message. Success is what leaves
                // the stored social id in place, so the same id is retried on the next email
                // sign-in.
                Utils.FailDialog(this@LoginActivity, message, false)
            }

            override fun noInternet() {
                loader.hideDialog()
                Utils.NoInternetDialog(this@LoginActivity, false)
            }
        }, jsonObject, true)
    }

    private fun resetLogin() {
        // Called when a social sign-in is cancelled or fails, so no social id reaches the next
        // request.
        loginType = ""
        loginID = ""
    }

    private fun revokeAccess() {
        // The completion listener is empty, so the outcome of the revoke is not checked.
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(this,
                        OnCompleteListener<Void> {
                        })
    }


}
