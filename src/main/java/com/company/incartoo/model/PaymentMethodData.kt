/*
 * Lists payment methods. The Gson name matches the Kotlin property name.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class PaymentMethodData {
    @SerializedName("paymentMethods")
    var paymentMethods: ArrayList<CartPaymentModel> = ArrayList()
}
