// Stand-in for Firebase Instance ID, whose served client can only get a push token from Google's
// servers: the token is an id made once on this install and kept in its preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static Context context;
    private static FirebaseInstanceId instance;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    /** Null until the application has started (FirebaseInitProvider). */
    public String getToken() {
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
