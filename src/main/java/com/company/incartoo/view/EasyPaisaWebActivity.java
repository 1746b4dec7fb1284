/*
 * Hosts a WebView that posts a form of payment fields, taken from the session's EasyPaisaModel, to
 * the gateway's Index.jsf page and then follows the gateway's redirects. On the first pass, a
 * finished page that carries an auth_token query parameter makes the activity post that token to
 * Confirm.jsf and report it to a checkout endpoint. A later callback URL ends the activity with
 * RESULT_OK. The flags isFirst, showError and showSSL are shared by the WebViewClient, the back
 * button, the refresh icon and a connectivity receiver, and every reload sets all three back to
 * true. Errors, SSL failures and back presses open a dialog that, once confirmed, reports the
 * cancel, clears the checkout session and goes home.
 */
package com.company.incartoo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalix.volleysinglecall.NetworkConst;
import com.raltalix.volleysinglecall.NetworkController;
import com.company.incartoo.R;
import com.company.incartoo.base.BaseActivity;
import com.company.incartoo.listeners.InterfaceDialog;
import com.company.incartoo.model.AddressModel;
import com.company.incartoo.model.CartPaymentModel;
import com.company.incartoo.model.EasyPaisaModel;
import com.company.incartoo.model.MobiCashModel;
import com.company.incartoo.model.ShipmentMethodModel;
import com.company.incartoo.utils.Utils;
import com.company.volleysinglecall.network.VolleyResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class EasyPaisaWebActivity extends BaseActivity {

    private WebView webView;
    /**
     * Points at an Index.jsf page; secondRedirect derives the confirm page by replacing that name
     * in this URL.
     */
    String gatewayUrl;
    /**
     * Form-urlencoded body built once in onCreate and posted again on each reload.
     */
    String postData = null;
    String callBackURL;
    /**
     * Stays true until the first finished page carrying auth_token is handled; while true,
     * shouldOverrideUrlLoading does not treat the callback URL as success.
     */
    boolean isFirst = true;
    EasyPaisaModel easyPaisaModel;
    /**
     * Empty until secondRedirect stores the gateway token; returned to the caller as the
     * "auth_token" extra.
     */
    String authToken = "";
    private LinearLayout loadingLL;
    private TextView loadingTV;
    private ImageView refresh_iv;
    /**
     * Guards the cancel dialog so that only one is open at a time; the dialog's cancel button,
     * refresh and reconnection set it back to true.
     */
    private boolean showError = true;
    /**
     * Lets only the first SSL error of a load open the cancel dialog.
     */
    private boolean showSSL = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_payments);

        webView = findViewById(R.id.web_view);
        loadingTV = findViewById(R.id.loading_tv);
        loadingLL = findViewById(R.id.loading_ll);
        refresh_iv = findViewById(R.id.refresh_iv);

        // Scales the text between 1.0 and 1.5 around its centre, one second each way, reversing
        // without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new OvershootInterpolator());

        loadingTV.startAnimation(scaleAnimation);


        // The model must already be filled by checkout, since its getters supply every gateway
        // field below.
        easyPaisaModel = sessionController.getEasyPaisaModel();

        if (easyPaisaModel.getRequestedUrl() != null && !easyPaisaModel.getRequestedUrl().isEmpty()) {
            gatewayUrl = easyPaisaModel.getRequestedUrl();

        } else { // staging
            gatewayUrl = "https://easypaystg.easypaisa.com.pk/easypay/Index.jsf";

        }

        Log.e("data",gatewayUrl);

        callBackURL = easyPaisaModel.getCallBackURL();

        // Each name and value is UTF-8 encoded and joined with "&", giving a body like
        // amount=100&storeId=...; paymentMethod is fixed and mobileNum is sent with an empty
        // value.
        try {
            postData = URLEncoder.encode("amount", "UTF-8") + "=" + URLEncoder.encode(easyPaisaModel.getAmount(), "UTF-8");
            postData += "&" + URLEncoder.encode("storeId", "UTF-8") + "=" + URLEncoder.encode(easyPaisaModel.getStoreId(), "UTF-8");
            postData += "&" + URLEncoder.encode("postBackURL", "UTF-8") + "=" + URLEncoder.encode(callBackURL, "UTF-8");
            postData += "&" + URLEncoder.encode("orderRefNum", "UTF-8") + "=" + URLEncoder.encode(easyPaisaModel.getOrderRefNum(), "UTF-8");
            postData += "&" + URLEncoder.encode("expiryDate", "UTF-8") + "=" + URLEncoder.encode(easyPaisaModel.getCurrentTime(), "UTF-8");
            postData += "&" + URLEncoder.encode("merchantHashedReq", "UTF-8") + "=" + URLEncoder.encode(easyPaisaModel.getMerchantHashReq(), "UTF-8");
            postData += "&" + URLEncoder.encode("autoRedirect", "UTF-8") + "=" + URLEncoder.encode(easyPaisaModel.getAutoRedirect(), "UTF-8");
            postData += "&" + URLEncoder.encode("paymentMethod", "UTF-8") + "=" + URLEncoder.encode("OTC_PAYMENT_METHOD", "UTF-8");
            postData += "&" + URLEncoder.encode("mobileNum", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8");
            postData += "&" + URLEncoder.encode("emailAddr", "UTF-8") + "=" + URLEncoder.encode(sessionController.getUserModel().getEmail(), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("PostDataEx",e.toString());
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        reloadWebview();
        // Tapping the icon sets all three flags back to their start values, so token handling and
        // the error dialogs behave as on the first load.
        refresh_iv.setVisibility(View.VISIBLE);

        refresh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst=true;
                showError=true;
                showSSL=true;
                reloadWebview();
            }
        });


    }

    /**
     * Shared by onCreate, the refresh icon and the connectivity receiver; each call installs a
     * fresh client and posts the same body to the gateway URL.
     */
    private void reloadWebview() {
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.postUrl(gatewayUrl, postData.getBytes());
    }

    /**
     * Hands the callback URL back as "Result" together with the stored token, then closes this
     * screen.
     */
    private void onSuccess(String url) {
        url.replace(callBackURL, " ").trim();
        Log.e("Success", url);

        Intent data = new Intent();
        data.putExtra("Result", url);
        data.putExtra("auth_token", authToken);

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Clearing the flag before the dialog opens means repeated triggers, such as several pages
     * whose URL holds "Error", produce one dialog until it is dismissed with cancel.
     */
    private void onError() {
        if (showError) {
            showError = false;
            showRemoveDialog();
        }
    }

    /**
     * Back does not leave directly; it goes through the cancel-order dialog.
     */
    @Override
    public void onBackPressed() {
        onError();
    }

    /**
     * Drives the payment flow from page events and reads the shared flags of the enclosing
     * activity.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Every navigation stays inside this WebView and is consumed by returning true; once the
         * token step has run, a URL containing the callback ends the flow instead of loading.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!isFirst && url.contains(callBackURL)) {
                onSuccess(url);
                return true;
            }

            Log.e("shouldOverride", url);
            view.loadUrl(url);


            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e("onPageFinished", url);

            loadingLL.setVisibility(View.GONE);

            // isFirst is cleared before the confirm post, so a later page that still carries a
            // token does not post again; for example, ...?auth_token=abc yields the token "abc".
            if (isFirst && url.contains("auth_token")) {
                isFirst = false;
                String token = Uri.parse(url).getQueryParameter("auth_token");

                Log.e("posturl", url);
                secondRedirect(token, view);

            } else if (url.contains(callBackURL) && !url.contains("auth_token")) {
                onSuccess(url);
            }


            // This case-sensitive substring test runs after and apart from the branches above.
            if (url.contains("Error") || url.contains("TimeOut")) {
                onError();
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The overlay shows at the start of each load and is hidden again in onPageFinished.
            loadingLL.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // The base WebViewClient cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);

            if (showSSL) {
                showSSL = false;
                onError();
            }

        }
    }

    /**
     * Builds a second body holding the token and postBackURL, keeps the token, reports it to the
     * server and posts to the confirm page; for example, .../easypay/Index.jsf becomes
     * .../easypay/Confirm.jsf.
     */
    private void secondRedirect(String token, WebView view) {

        try {
            String postData = URLEncoder.encode("auth_token", "UTF-8") + "=" + URLEncoder.encode(token, "UTF-8");
            postData += "&" + URLEncoder.encode("postBackURL", "UTF-8") + "=" + URLEncoder.encode(callBackURL, "UTF-8");

            JSONObject obj = new JSONObject();

            // Stored here so that onSuccess can return it when the callback arrives later.
            authToken = token;

            try {

                obj.put("PaymentToken", token);
                obj.put("Amount", easyPaisaModel.getAmount());
                obj.put("OrderID", easyPaisaModel.getOrderRefNum());
                obj.put("PaymentGateway", "easypaisa");

            } catch (Exception e) {
            }

            // The report is sent without waiting for an answer, and its callbacks only log, so the
            // confirm post goes ahead at once.
            AddAuthToken(obj);


            view.postUrl(gatewayUrl.replace("Index.jsf", "Confirm.jsf"), postData.getBytes());


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("secondRedirect", e.toString());
        }

    }

    /**
     * Posts the JSON to checkout/AddAuthToken with no progress dialog; the same call carries the
     * token report and, without PaymentToken, the cancel report.
     */
    public void AddAuthToken(JSONObject obj) {
        NetworkController networkController = new NetworkController(this);

        networkController.setShowDialog(false);

        networkController.callService(NetworkConst.POST, "https://api.store.example/api/checkout/AddAuthToken", null, "checkout/AddAuthToken", String.class, new VolleyResponse() {
            @Override
            public void onSuccess(Object response, String apiTask) {
                Log.e("onSuccess", apiTask);
            }

            @Override
            public void onFailure(String message) {
                Log.e("", "");
            }

            @Override
            public void noInternet() {
                Log.e("", "");
            }
        }, obj, true);
    }

    /**
     * OK sends the order details without a token, clears the checkout session and goes home;
     * cancel sets showError back so that the next error can open the dialog again.
     */
    private void showRemoveDialog() {
        Utils.infoDialog(EasyPaisaWebActivity.this, "Warning!", "Your order will be cancelled", false, true, new InterfaceDialog() {
            @Override
            public void okResponse() {
                JSONObject obj = new JSONObject();

                try {

                    obj.put("Amount", easyPaisaModel.getAmount());
                    obj.put("OrderID", easyPaisaModel.getOrderRefNum());
                    obj.put("PaymentGateway", "easypaisa");

                } catch (Exception e) {

                }

                AddAuthToken(obj);
                resetCheckout();
                goToHome();
            }

            @Override
            public void cancelResponse() {
                showError = true;
            }
        });
    }

    /**
     * Puts a new empty instance of each checkout model into the session so that the next checkout
     * starts from scratch.
     */
    private void resetCheckout() {
        sessionController.setMobiCashModel(new MobiCashModel());
        sessionController.setEasyPaisaModel(new EasyPaisaModel());
        sessionController.setShipmentMethodModel(new ShipmentMethodModel());
        sessionController.setShippingAddress(new AddressModel());
        sessionController.setCartPaymentModel(new CartPaymentModel());

        /** Set cart items count in session*/
        sessionController.setItems(0);
    }

    /**
     * On a real connectivity change, a connected device gets its flags reset and the form posted
     * again; otherwise a toast asks the user to check the connection.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state held on registering is no change; the page was already posted.
            if (isInitialStickyBroadcast()) return;

            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final android.net.NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

            boolean isConnected = false;

            // The device counts as online only when an active network exists and its state is
            // CONNECTED; a null active network means offline.
            if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                // connected to the internet
                isConnected = true;
            } else {
                intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE);
                // not connected to the internet
            }

            if(isConnected) {
                isFirst = true;
                showError = true;
                showSSL = true;
                reloadWebview();
            } else {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * Registered here and unregistered in onPause, so the receiver only reacts while the screen is
     * in the foreground; the calls must stay paired, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        unregisterReceiver(networkStateReceiver);
        super.onPause();
    }

}
