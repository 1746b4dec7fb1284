package com.company.volleysinglecall.network

import org.json.JSONException

interface VolleyResponse {
    fun onFailure(message: String?)
    fun noInternet()

    /**
     * Implementations may throw JSONException; Java callers must catch it.
     */
    @Throws(JSONException::class)
    fun onSuccess(response: Any?, tag: String?)
}
