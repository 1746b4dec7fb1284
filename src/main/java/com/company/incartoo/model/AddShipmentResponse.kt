/*
 * Gson response holding a status, a message and the shipment method read from the "data" key.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class AddShipmentResponse {

    var status: Int? = 0
    var message: String = ""
    @SerializedName("data")
    var shipmentMethodModel: ShipmentMethodModel = ShipmentMethodModel()
}
