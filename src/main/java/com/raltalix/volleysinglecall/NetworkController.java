package com.raltalix.volleysinglecall;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.toolbox.StringRequest;
import com.company.volleysinglecall.network.VolleyResponse;
import com.google.gson.JsonParseException;
import com.raltalix.gifloadingdialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Sends one request through the shared VolleyQueue and hands the answer back on the main thread:
 * the body text to onSuccess, the error body to onFailure, or noInternet() when offline.
 * With the system property "incartoo.server" set (e.g. http://127.0.0.1:8080/api/), the
 * scheme://host/api/ part of every URL is replaced by it.
 */
public class NetworkController {
    private static final Map<String, String> commonHeaders = new HashMap<>();
    private final Context context;
    private boolean showDialog = true;
    private boolean finishActivity = false;

    public NetworkController(Context context) {
        this.context = context;
    }

    /** A header sent with every later request; a null or empty value removes it. */
    public static void setHeader(String name, String value) {
        if (value == null || value.isEmpty()) commonHeaders.remove(name);
        else commonHeaders.put(name, value);
    }

    public boolean getShowDialog() {
        return showDialog;
    }

    /** Shows this controller's own loading dialog while the request runs (on by default). */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /** With the own dialog shown, a failed request also finishes the calling activity. */
    public void setFinishActivity(boolean finishActivity) {
        this.finishActivity = finishActivity;
    }

    public VolleyQueue getVolleyQueue() {
        return VolleyQueue.getInstance(context);
    }

    public void callService(int method, String url, Map<String, String> headers, String tag, Class<?> clazz,
                            final VolleyResponse listener, final JSONObject body, final boolean jsonBody) {
        if (!isOnline()) {
            listener.noInternet();
            return;
        }
        final LoadingDialog dialog = showDialog ? LoadingDialog.getInstance(context) : null;
        if (dialog != null) dialog.showDialog();
        final Map<String, String> requestHeaders = new HashMap<>(commonHeaders);
        if (headers != null) requestHeaders.putAll(headers);
        StringRequest request = new StringRequest(method, rewrite(url), response -> {
            if (dialog != null) dialog.hideDialog();
            try {
                listener.onSuccess(response, tag);
            } catch (JSONException | JsonParseException e) {
                listener.onFailure(e.getMessage());
            }
        }, error -> {
            if (dialog != null) dialog.hideDialog();
            if (error instanceof NoConnectionError) {
                listener.noInternet();
                return;
            }
            listener.onFailure(error.networkResponse != null
                    ? new String(error.networkResponse.data, StandardCharsets.UTF_8) : String.valueOf(error.getMessage()));
            if (dialog != null && finishActivity && context instanceof Activity) ((Activity) context).finish();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;
            }

            @Override
            public String getBodyContentType() {
                return jsonBody ? "application/json; charset=utf-8" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() {
                return body != null ? body.toString().getBytes(StandardCharsets.UTF_8) : null;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getVolleyQueue().addToRequestQueue(request, tag);
    }

    static String rewrite(String url) {
        String server = System.getProperty("incartoo.server");
        if (server == null || server.isEmpty()) return url;
        return url.replaceFirst("^https?://[^/]+/api/", Matcher.quoteReplacement(server));
    }

    private boolean isOnline() {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
