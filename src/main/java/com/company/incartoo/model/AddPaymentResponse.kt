/*
 * Gson response holding a status, a message and the cart payment read from the "data" key.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class AddPaymentResponse {

    var status: Int? = 0
    var message: String = ""
    @SerializedName("data")
    var cartPaymentModel: CartPaymentModel = CartPaymentModel()
}
