/*
 * Carries shipment options and cart products; Gson maps the JSON keys named below onto these
 * properties.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class ShipmentData {

    @SerializedName("shippmentMethods")
    var shipmentMethodModel: ArrayList<ShipmentMethodModel> = ArrayList()

    @SerializedName("cart")
    var productsModels: ArrayList<ProductsModel>? = ArrayList()

}
