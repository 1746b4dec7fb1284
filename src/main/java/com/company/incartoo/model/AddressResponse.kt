/*
 * Gson response holding a status, a message and the address pair read from the "data" key.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class AddressResponse {

    var status: Int? = 0
    var message: String = ""
    @SerializedName("data")
    var addressModel: AddressData = AddressData()

}
