/*
 * Shipment reply; the JSON field "data" fills shipmentData, which is null when missing.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class ShipmentResponse {
    @SerializedName("data")
    var shipmentData: ShipmentData? = null
}
