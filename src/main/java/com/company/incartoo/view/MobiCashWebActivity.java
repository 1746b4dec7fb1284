/*
 * Runs one checkout payment step inside a WebView. It builds an HTML payment form from the
 * session's payment models, loads that form locally, and then watches each page the WebView visits
 * to decide whether the order succeeded. onCreate first posts the amount and bill reference to a
 * checkout endpoint, starts the loading animation and calls loadWebview, which reads the return
 * URL and generates the page through getUrl. MyWebViewClient turns navigation events into calls to
 * onSuccess and onError. Those two share the error flag: while it is set, success is ignored and
 * no second failure dialog opens, except that a thank-you page clears the flag first. Back presses
 * and the failure dialog end either in resetCheckout followed by goToHome, or in recreate for a
 * retry.
 */
package com.company.incartoo.view;

import android.graphics.Bitmap;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Expects sessionController, inherited from BaseActivity, to hold a filled MobiCash model and cart
 * payment model before start. The amount must parse as a float, otherwise building the page in
 * getUrl throws from Float.parseFloat.
 */
public class MobiCashWebActivity extends BaseActivity {

    /**
     * Reassigned in loadWebview from the same view id, so it keeps pointing at the layout's
     * WebView.
     */
    private WebView webView;
    private TextView loadingTV;
    /**
     * Loading overlay. It is shown when a page starts or a link is followed, and hidden when a
     * page finishes.
     */
    private LinearLayout loadingLL;
    /**
     * Refresh icon; initUI makes it regenerate and reload the payment page.
     */
    private ImageView refresh_iv;


    /**
     * Return URL written into pp_ReturnURL and matched against every navigation. loadWebview
     * replaces this initial value with the cart model's post-back URL before any page is built, so
     * the generated page never sees the initial value.
     */
    private String callBackURL = "http://shop.example/";
    /**
     * Set once a failure has been handled. While it is true, onSuccess does nothing, onError opens
     * no further dialog and Back is ignored. recreate() makes a new instance, so the flag starts
     * false again after a retry.
     */
    private Boolean error = false;


    /**
     * Order matters here. Views are bound before the animation and the client use them, and the
     * client is attached before loadWebview so the first load is observed. initUI runs last and
     * only wires the refresh icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_payments);
        webView = findViewById(R.id.web_view);
        loadingTV = findViewById(R.id.loading_tv);
        loadingLL = findViewById(R.id.loading_ll);
        refresh_iv = findViewById(R.id.refresh_iv);

        // Request body for AddAuthToken. The amount is sent as a string, and the bill reference is
        // sent as the order id.
        JSONObject object = new JSONObject();
        try {
            object.put("Amount", String.valueOf(sessionController.getMobiCashModel().getAmount()));
            object.put("OrderID", sessionController.getMobiCashModel().getBillRef());
            object.put("PaymentGateway", "mobicash");
        } catch (Exception e) {

        }

        // Sent without waiting for a reply. The payment page below loads right away whatever the
        // call returns, because its callbacks only log.
        AddAuthToken(object);


        // Pulses the loading text between normal size and one and a half times that size, scaled
        // about its own centre. With REVERSE and INFINITE, each one-second grow is followed by a
        // one-second shrink, without end, and the overshoot interpolator carries each swing
        // slightly past its target before it settles.
        ScaleAnimation pulse = new ScaleAnimation(
                1f, 1.5f,
                1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(1000);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setInterpolator(new OvershootInterpolator());
        loadingTV.startAnimation(pulse);

        // The client is attached before the first load so its callbacks see every navigation that
        // starts from the generated page.
        webView.setWebViewClient(new MyWebViewClient());
        // JavaScript is required: the generated page computes its secure hash in an inline script,
        // and the form is submitted only through submitForm().
        webView.getSettings().setJavaScriptEnabled(true);
        loadWebview();
        initUI();
    }

    /**
     * Each tap on the refresh icon rebuilds the whole page, so the timestamps, the reference
     * number and the hash are generated afresh.
     */
    private void initUI() {
        refresh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebview();
            }
        });
    }

    /**
     * Regenerates and loads the payment page. The return URL is read from the cart payment model
     * before getUrl runs, because getUrl embeds it in pp_ReturnURL and shouldOverrideUrlLoading
     * compares navigations against it.
     */
    private void loadWebview() {
        webView = findViewById(R.id.web_view);
        callBackURL = sessionController.getCartPaymentModel().getPostBackURL();
        getUrl();
        // The HTML is handed over as inline data instead of being fetched. Its stylesheet,
        // scripts, images and form action all carry absolute URLs, so those are the requests that
        // reach the network.
        webView.loadDataWithBaseURL("", getUrl(), "text/html", "UTF-8", "");
    }

    /**
     * Finishes with RESULT_OK for whoever started this activity, but only while no failure is
     * recorded. After onError has set the flag, it returns without touching the WebView.
     */
    private void onSuccess() {
        if (!error) {
            webView.stopLoading();
            // Passing true removes disk-cached files as well as the memory cache, so no cached
            // copy of the payment pages stays on disk after success.
            webView.clearCache(true);
            webView.destroy();
            // This is the only setResult call in the activity; the cancel paths leave through
            // goToHome instead.
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Reached for error URLs, timeout URLs and certificate errors. The WebView is torn down before
     * the dialog appears. The dialog's retry path recreates the activity, which builds a new
     * WebView from the layout.
     */
    private void onError() {
        // Passing false clears only the in-memory cache and keeps disk files.
        webView.clearCache(false);
        webView.stopLoading();
        webView.destroy();
        // First failure only: it requests the cancel-or-retry dialog and then sets the flag, so
        // further failing URLs in the same session don't stack more dialogs.
        if (!error) {
            webView.stopLoading();
            showCancelRefreshDialog();
            error = true;
        }
    }

    /**
     * super is not called, so Back never closes the screen directly. Before a failure it asks
     * whether to cancel the order. After a failure it does nothing and leaves the choice to the
     * failure dialog.
     */
    @Override
    public void onBackPressed() {
        if (!error)
            showRemoveDialog();
    }

    /**
     * Builds the whole payment page as one HTML string from the session models. The form posts to
     * the cart model's requested URL through hidden pp_ fields. The visible rows repeat the
     * reference, the amount, the bill reference and a fixed description. The shown amount goes
     * through Float, so "100" displays as 100.0. The posted pp_Amount is integerVal, in
     * hundredths: "12.34" becomes 1234, and "100" becomes 10000. pp_ReturnURL is filled from
     * callBackURL, so loadWebview must set that field first.
     */
    private String getUrl() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

        // Moves the shared calendar five minutes ahead of the device clock; timestamps use the
        // device time zone. At 14:00 the start stamp ends in 140500. It serves as pp_TxnDateTime
        // and, prefixed with T, as the transaction reference.
        calendar.add(Calendar.MINUTE, 5);
        String startTime = formatter.format(calendar.getTime());

        // Adds one day to the calendar that was already moved forward, so the expiry is one day
        // after the start time, not one day after now. With the example above, the expiry is 14:05
        // on the next day.
        calendar.add(Calendar.DATE, 1);
        String expiryTime = formatter.format(calendar.getTime());
        formatter.format(calendar.getTime());

        // amount in the smallest currency unit, as the gateway expects an integer
        long integerVal = (long) Math.round(Float.parseFloat(sessionController.getMobiCashModel().getAmount()) * 100);
        // An inline script at the end of the body runs after the form exists and after the head
        // has loaded CryptoJS. It joins the salt and each non-empty field value with '&', in
        // field-name order from pp_Amount through ppmpf_5, drops the final '&', and writes the
        // salt-keyed HMAC-SHA256 of that string into pp_SecureHash. The always-empty pp_BankID,
        // pp_ProductID and pp_SubMerchantID are skipped. The button's submitForm() hashes the
        // stored hashValuesString again before posting, so the form is sent only when the user
        // taps it.
        return "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\t<head>\n" +
                "            <meta charset=\"UTF-8\">\n" +
                "            <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "            <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                "            <title>Shop Mobicash</title>\n" +
                "            <link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css\">\n" +
                "\t\t\t   <script>\n" +
                "                function submitForm() {\n" +
                "            \n" +
                "                    var IntegritySalt = document.getElementById(\"salt\").innerText;\n" +
                "            \n" +
                "                    var hash = CryptoJS.HmacSHA256(document.getElementById(\"hashValuesString\").value, IntegritySalt);\n" +
                "            \n" +
                "                    document.getElementsByName(\"pp_SecureHash\")[0].value = hash + '';\n" +
                "            \n" +
                "                    document.jsform.submit();\n" +
                "                }\n" +
                "            </script>\n" +
                "            <script src=\"https://sandbox.jazzcash.com.pk/Sandbox/Scripts/hmac-sha256.js\"></script>\n" +
                "            <style>\n" +
                "\t\t\t\n" +
                "                 body {\n" +
                "        background: #fff;\n" +
                "    }\n" +
                "\n" +
                "    form {\n" +
                "        margin: 0;\n" +
                "        padding: 0;\n" +
                "    }\n" +
                "\n" +
                "    .jsformWrapper {\n" +
                "    border: 1px solid rgba(196, 21, 28, 0.50);\n" +
                "    padding: 2rem;\n" +
                "    margin: 0 auto;\n" +
                "    border-radius: 2px;\n" +
                "    margin-top: 2rem;\n" +
                "    box-shadow: 0 7px 5px #eee;\n" +
                "    display: inline-block;\n" +
                "    width: 100%;\n" +
                "    }\n" +
                "\n" +
                "        .jsformWrapper .formFielWrapper input {\n" +
                "            padding: 0.5rem;\n" +
                "            border: 1px solid #ccc;\n" +
                "            float: left;\n" +
                "            font-family: sans-serif;\n" +
                "        }\n" +
                "\n" +
                "        .jsformWrapper .formFielWrapper {\n" +
                "            float: none;\n" +
                "            margin-bottom: 1rem;\n" +
                "        }\n" +
                "        .form-group{\n" +
                "            margin-bottom: 8px;\n" +
                "            display: flex;\n" +
                "        }\n" +
                "        .form-group label{width: 50%;float: left;}\n" +
                "        .form-group span{width: 50%; float: left;}\n" +
                "        .form-group-btn button{display:inline;}       \n" +
                "        .jsformWrapper button {\n" +
                "            background: rgba(196, 21, 28, 1);\n" +
                "            border: none;\n" +
                "            color: #fff;\n" +
                "            width: auto;\n" +
                "            line-height: 25px;\n" +
                "            font-size: 16px;\n" +
                "            font-family: sans-serif;\n" +
                "            text-transform: uppercase;\n" +
                "            border-radius: 5px;\n" +
                "            cursor: pointer;\n" +
                "            padding: 12px 40px;\n" +
                "            margin-bottom: 12px;\n" +
                "        }\n" +
                "        .form-group-logo{\n" +
                "            text-align: center;\n" +
                "        }\n" +
                "        .form-group-logo img{\n" +
                "            width: 150px;\n" +
                "            margin: 20px 10px;\n" +
                "        }\n" +
                "        .btn-default{\n" +
                "            color: #333 !important;\n" +
                "            background-color: #fff !important;\n" +
                "            border: 1px solid #333 !important;\n" +
                "        }\n" +
                "    h3 {\n" +
                "        text-align: center;\n" +
                "        margin-top: 3rem;\n" +
                "        color: rgba(196, 21, 28, 1);\n" +
                "    }\n" +
                "            </style>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "            <div class=\"container\">\n" +
                "                <div class=\"row\">\n" +
                "                <div class=\"form-group-logo\">\n" +
                "                    <img src=\"http://shop.example//Images/WebsiteImages/WebsiteLogo.jpg\" alt=\"#\"/>\n" +
                "                    <img src=\"https://png2.kisspng.com/sh/c33ae8057c37b493cb026474a1b50b7b/L0KzQYm3WMIyN5dqfZH0aYP2gLBuTfxwb5CyiNH7dHHlfLa0jvV1f5D3g59wcnHzeLrqk71nd595Rd94bnX8PbTzigAuaaN5Rd94YnnmccTvTgRmdaF5eeZyb372PcPsjPlmfpYyjN02NXK6c7PrUMUyP5I3eqo3MEi6SIi4WMMyPWQ5UaI6NUC8QIq9WL5xdpg=/kisspng-logo-portable-network-graphics-font-money-clip-art-mobicash-temptations-relieve-tk-5b7cbd0517a2b8.0878718315349015090968.png\" alt=\"#\"/> \n" +
                "                </div>\n" +
                "                </div>\n" +
                "\t\t\t    <div class=\"row\">\n" +
                "                 <div class=\"col-md-6 col-md-offset-3 col-xs-12 \">\n" +
                "                    <div class=\"jsformWrapper\">\n" +
                "                        <form name=\"jsform\" method=\"post\" action=\"" + sessionController.getCartPaymentModel().getRequestedUrl() + "\">\n" +
                "                            <input type=\"hidden\" name=\"pp_Version\" value=\"1.1\">\n" +
                "                            <input type=\"hidden\" name=\"pp_TxnType\" value=\"" + sessionController.getCartPaymentModel().getTxnType() + "\">\n" +
                "                            <input type=\"hidden\" name=\"pp_Language\" value=\"EN\">\n" +
                "                            <input type=\"hidden\" name=\"pp_MerchantID\" value=\"" + sessionController.getMobiCashModel().getMerchantID() + "\">\n" +
                "                            <input type=\"hidden\" name=\"pp_SubMerchantID\" value=\"\">\n" +
                "                            <input type=\"hidden\" name=\"pp_Password\" value=\"" + sessionController.getMobiCashModel().getPassword() + "\">\n" +
                "                            <input type=\"hidden\" name=\"pp_BankID\" value=\"\">\n" +
                "                            <input type=\"hidden\" name=\"pp_ProductID\" value=\"\">\n" +
                "                            <div class=\"formFielWrapper\">\n" +
                "                                <div class=\"col-sm-12\">\n" +
                "                                <div class=\"row\">\n" +
                "                                    <div class=\"form-group\">\n" +
                "                                       <label class=\"active\">Ref Number: </label>\n" +
                "\t\t\t\t\t\t\t\t\t   <span>T" + startTime + "</span>\n" +
                "                                    </div>\n" +
                "                                </div>\n" +
                "                                <div class=\"row\">\n" +
                "                                    <div class=\"form-group\">\n" +
                "                                        <label class=\"active\">Amount:</label>\n" +
                "                                        <span>" + String.valueOf(Float.parseFloat(sessionController.getMobiCashModel().getAmount())) + "</span>\n" +
                "                                    </div>\n" +
                "                                </div>\n" +
                "                                                                \n" +
                "                                <div class=\"row\">\n" +
                "                                        <div class=\"form-group\">\n" +
                "                                            <label class=\"active\">Bill Reference:</label>\n" +
                "\t\t\t\t\t\t\t\t\t\t\t<span>" + sessionController.getMobiCashModel().getBillRef() + "</span>\n" +
                "                                        </div>\n" +
                "                                    </div>\n" +
                "                                    <div class=\"row\">\n" +
                "                                            <div class=\"form-group\">\n" +
                "                                                <label class=\"active\">Description:</label>\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t<span>Pay through Jazz cash</span>\n" +
                "                                            </div>\n" +
                "                                        </div>\n" +
                "                                        \n" +
                "                                        <div class=\"row\">\n" +
                "                                            <div class=\"form-group-btn\">\n" +
                "                                                <button type=\"button\"  onclick=\"submitForm()\">Pay to Mobicash</button>\n" +
                "                                            </div>\n" +
                "                                        </div>\n" +
                "                            </div>\n" +
                "                            </div>\n" +
                "                            <div class=\"formFielWrapper\">\n" +
                "                                <label class=\"active hidden\">Ref Number: </label>\n" +
                "                                <input type=\"hidden\" name=\"pp_TxnRefNo\" value=\"T" + startTime + "\">\n" +
                "                            </div>\n" +
                "                    \n" +
                "                            <div class=\"formFielWrapper\">\n" +
                "                                <label class=\"active hidden\">Amount: </label>\n" +
                "                                <input type=\"hidden\" name=\"pp_Amount\" value=\"" + String.valueOf(integerVal) + "\">\n" +
                "                            </div>\n" +
                "                    \n" +
                "                            <input type=\"hidden\" name=\"pp_TxnCurrency\" value=\"" + sessionController.getMobiCashModel().getCurrency() + "\">\n" +
                "                            <input type=\"hidden\" name=\"pp_TxnDateTime\" value=\"" + startTime + "\">\n\n" +
                "                            <div class=\"formFielWrapper\">\n" +
                "                                <label class=\"active hidden\">Bill Reference: </label>\n" +
                "                                <input type=\"hidden\" name=\"pp_BillReference\" value=\"" + sessionController.getMobiCashModel().getBillRef() + "\">\n" +
                "                            </div>\n" +
                "                    \n" +
                "                            <div class=\"formFielWrapper\">\n" +
                "                                <label class=\"active hidden\">Description: </label>\n" +
                "                                <input type=\"hidden\" name=\"pp_Description\" value=\"Pay through Jazz cash\">\n" +
                "                            </div>\n" +
                "                    \n" +
                "                            <input type=\"hidden\" name=\"pp_TxnExpiryDateTime\" value=\"" + expiryTime + "\">\n" +
                "                    \n" +
                "                            <div class=\"formFielWrapper\">\n" +
                "                                <label class=\"active hidden\">Return URL: </label>\n" +
                "                                <input type=\"hidden\" name=\"pp_ReturnURL\" value=\"" + callBackURL + "\">\n" +
                "                            </div>\n" +
                "                    \n" +
                "                            <input type=\"hidden\" name=\"pp_SecureHash\" value=\"" + sessionController.getMobiCashModel().getSecureHash() + "\">\n" +
                "                            <input type=\"hidden\" name=\"ppmpf_1\" value=\"1\">\n" +
                "                            <input type=\"hidden\" name=\"ppmpf_2\" value=\"2\">\n" +
                "                            <input type=\"hidden\" name=\"ppmpf_3\" value=\"3\">\n" +
                "                            <input type=\"hidden\" name=\"ppmpf_4\" value=\"4\">\n" +
                "                            <input type=\"hidden\" name=\"ppmpf_5\" value=\"5\">\n" +
                "                        </form>\n" +
                "                    \n" +
                "                        <label id=\"salt\" style=\"display:none;\">" + sessionController.getMobiCashModel().getSalt() + "</label>\n" +
                "                        \n" +
                "                        <div class=\"formFielWrapper\">\n" +
                "                            <label class=\"active hidden\">Hash values string: </label>\n" +
                "                            <input type=\"hidden\" id=\"hashValuesString\" value=\"\">\n" +
                "                            \n" +
                "                        </div>\n" +
                "                    \n" +
                "                    </div>\n" +
                "                  </div>\n" +
                "                </div>\n" +
                "        </div>\n" +
                "\n" +
                "\n" +
                "        <script>\n" +
                "\n" +
                "                var IntegritySalt = document.getElementById(\"salt\").innerText;\n" +
                "                hashString = '';\n" +
                "            \n" +
                "                hashString += IntegritySalt + '&';\n" +
                "            \n" +
                "                if (document.getElementsByName(\"pp_Amount\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_Amount\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_BankID\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_BankID\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_BillReference\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_BillReference\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_Description\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_Description\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_Language\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_Language\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_MerchantID\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_MerchantID\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_Password\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_Password\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_ProductID\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_ProductID\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_ReturnURL\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_ReturnURL\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_SubMerchantID\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_SubMerchantID\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_TxnCurrency\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_TxnCurrency\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_TxnDateTime\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_TxnDateTime\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_TxnExpiryDateTime\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_TxnExpiryDateTime\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_TxnRefNo\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_TxnRefNo\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_TxnType\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_TxnType\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"pp_Version\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"pp_Version\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"ppmpf_1\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"ppmpf_1\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"ppmpf_2\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"ppmpf_2\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"ppmpf_3\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"ppmpf_3\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"ppmpf_4\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"ppmpf_4\")[0].value + '&';\n" +
                "                }\n" +
                "                if (document.getElementsByName(\"ppmpf_5\")[0].value != '') {\n" +
                "                    hashString += document.getElementsByName(\"ppmpf_5\")[0].value + '&';\n" +
                "                }\n" +
                "            \n" +
                "                hashString = hashString.slice(0, -1);\n" +
                "            \n" +
                "                var hash = CryptoJS.HmacSHA256(hashString, IntegritySalt);\n" +
                "            \n" +
                "                document.getElementsByName(\"pp_SecureHash\")[0].value = hash + '';\n" +
                "            \n" +
                "                console.log('hash: ' + document.getElementsByName(\"pp_SecureHash\")[0].value);\n" +
                "            \n" +
                "                document.getElementById(\"hashValuesString\").value = hashString;\n" +
                "            \n" +
                "            </script>\n" +
                "\n" +
                "\n" +
                "    </body>\n" +
                "</html>";
    }


    /**
     * Keeps every navigation inside this WebView. It shows the loading overlay while pages load
     * and decides success or failure purely from substrings of each URL.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A navigation to the return URL counts as success. If onSuccess really finishes the
            // activity, the load is swallowed. After a recorded error onSuccess does nothing, and
            // the URL is loaded like any other.
            if (url.contains(callBackURL)) {
                onSuccess();
                if (isFinishing()) return true;
            }
            if (loadingLL != null) {
                loadingLL.setVisibility(View.VISIBLE);
            }
            // Loading the URL in the same view and returning true keeps the whole payment flow
            // inside this WebView instead of handing it to an external browser.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("onPageFinished", url);
            // Every finished page hides the overlay before the URL checks below run.
            loadingLL.setVisibility(View.GONE);

            // Matching is by substring, so any URL with "error" anywhere in its path or query
            // counts as a failure; that already includes error=1.
            if (url.contains("Timeout") || url.contains("error=1") || url.contains("error")) {
                onError();
            }

            // Checked after the error test. A thank-you URL that also contains "error" first
            // raises the failure dialog, then clears the flag here and still finishes with
            // RESULT_OK.
            if (url.contains("thank-you?orderRefNumber")) {
                error = false;
                onSuccess();
            }

        }

        /**
         * Shows the overlay for every page start, including loads that shouldOverrideUrlLoading
         * did not see, such as the initial inline data.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingLL.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // invalid certificates are never accepted
            handler.cancel();
            // Besides refusing the connection, a certificate problem goes through the same failure
            // path as an error URL, dialog included.
            onError();
        }
    }

    /**
     * Confirmation shown by Back before any failure. OK stops loading, wipes the checkout session
     * and goes home; cancel leaves the payment page as it was.
     */
    private void showRemoveDialog() {
        Utils.infoDialog(MobiCashWebActivity.this, "Warning!", "Your order will be cancelled", false, true, new InterfaceDialog() {
            @Override
            public void okResponse() {
                // Stops the current load before the session is cleared and the user leaves the
                // screen.
                webView.stopLoading();
                resetCheckout();
                goToHome();
            }

            @Override
            public void cancelResponse() {

            }
        });
    }

    /**
     * Failure dialog. OK abandons the order the same way Back does; cancel retries the payment
     * from scratch.
     */
    private void showCancelRefreshDialog() {
        // Skipped when the activity is already finishing, for example right after onSuccess, so no
        // dialog is opened on a closing screen.
        if (!isFinishing()) {
            Utils.infoDialog(MobiCashWebActivity.this, "Warning!", "Payment unsuccessful! Your order will be cancelled", false, true, new InterfaceDialog() {
                @Override
                public void okResponse() {
                    webView.stopLoading();
                    resetCheckout();
                    goToHome();
                }

                @Override
                public void cancelResponse() {
                    // Retry: recreate() builds a new instance that runs onCreate again. The flag
                    // starts false, the token call is repeated, and the page is regenerated with
                    // new timestamps from the session models, which this path leaves untouched.
                    recreate();
                }
            });
        }
    }


    /**
     * Replaces each checkout-related session model with a new empty instance and sets the item
     * count to zero. Only the two OK handlers call it, just before goToHome; the success path
     * never does.
     */
    private void resetCheckout() {
        sessionController.setMobiCashModel(new MobiCashModel());
        sessionController.setEasyPaisaModel(new EasyPaisaModel());
        sessionController.setShipmentMethodModel(new ShipmentMethodModel());
        sessionController.setShippingAddress(new AddressModel());
        sessionController.setCartPaymentModel(new CartPaymentModel());
        sessionController.setItems(0);
    }


    /**
     * Posts the given JSON to the checkout AddAuthToken endpoint with no progress dialog, and asks
     * for a String response. All three callbacks only write to the log, so a failure or a missing
     * connection neither blocks nor changes the payment page.
     */
    public void AddAuthToken(JSONObject params) {
        NetworkController networkController = new NetworkController(this);
        // Turns off the controller's progress dialog so it doesn't cover the payment page loading
        // at the same time.
        networkController.setShowDialog(false);
        networkController.callService(NetworkConst.POST, "https://api.shop.example/api/checkout/AddAuthToken", null, "checkout/AddAuthToken", String.class, new VolleyResponse() {
            @Override
            public void onSuccess(Object response, String tag) {
                // Logs only the tag; the response body is not read.
                Log.e("onSuccess", tag);
            }

            @Override
            public void onFailure(String message) {
                Log.e("", "");
            }

            @Override
            public void noInternet() {
                Log.e("", "");
            }
        }, params, true);
    }


}
