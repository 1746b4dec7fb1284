package com.company.incartoo.model

class ShipmentMethodModel {
    var shippingMethodID: Int? = null
    var title: String? = null
    var amount: String? = null
    var description: String? = null
    var deliveryTime: String? = null
    /**
     * Starts false, not null: checkout reads `isDefault!!` on a fresh instance.
     */
    var isDefault: Boolean? = false
}
