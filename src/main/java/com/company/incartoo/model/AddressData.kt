/*
 * Holds the shipping and other addresses, each read by Gson from the JSON key of the same name.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class AddressData {

    @SerializedName("shippingAddress")
    var shippingAddress: AddressModel = AddressModel()

    @SerializedName("otherAddress")
    var otherAddress: AddressModel = AddressModel()
}
