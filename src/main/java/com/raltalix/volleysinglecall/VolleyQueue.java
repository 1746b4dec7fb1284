package com.raltalix.volleysinglecall;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The one Volley request queue of the app; requests carry their tag so that a screen can cancel
 * what it still waits for.
 */
public class VolleyQueue {
    private static VolleyQueue instance;
    private final RequestQueue requestQueue;

    private VolleyQueue(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cache), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized VolleyQueue getInstance(Context context) {
        if (instance == null) instance = new VolleyQueue(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void cancelPendingRequests(String tag) {
        requestQueue.cancelAll(tag);
    }
}
