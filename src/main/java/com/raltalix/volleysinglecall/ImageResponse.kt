/*
 * Callback pair for an image load: a Bitmap on success or a message on failure.
 */
package com.raltalix.volleysinglecall

import android.graphics.Bitmap

interface ImageResponse {
    fun onSuccess(response: Bitmap)
    fun onFailure(message: String)

}
