/*
 * Holds one order's status, its shipping and payment text, its address parts, its money amounts
 * and its ordered products.
 */
package com.company.incartoo.model

class OrderDetailModel {
    var strOrderStatus: String? = ""
    var shippmentMethod: String? = ""
    var paymentMethod: String? = ""
    var shippingCountry: String? = ""
    var shippingState: String? = ""
    /**
     * The order id is a Long here, while ProcessResponseData keeps it as a String.
     */
    var orderID: Long? = 0
    var orderDate: String? = ""
    /**
     * Money values are Floats defaulting to 0, and currencySymbol is stored apart from the
     * numbers.
     */
    var total: Float? = 0F
    var subTotal: Float? = 0F
    var couponAmount: Float? = 0F
    var trackingNumber: String? = ""
    var shippingPrice: Float? = 0F
    var currencySymbol: String? = ""
    var shippingAddress: String? = ""
    var shippingCity: String? = ""
    var shippingZipCode: String? = ""
    var orderProducts: ArrayList<ProductsModel>? = ArrayList()
}
