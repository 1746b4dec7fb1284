/*
 * Callback pair for a request's typed result or raw error body.
 */
package com.company.incartoo.listeners;

public interface APIListener {
    void onSuccess(Object data, String type);

    void onFailure(String errorBody);
}
