/*
 * NetworkController reports outcomes here; a JSONException from onSuccess is passed to onFailure.
 */
package com.company.volleysinglecall.network;

import org.json.JSONException;

public interface VolleyResponse {
    void onFailure(String message);

    void noInternet();

    void onSuccess(Object response, String tag) throws JSONException;
}
