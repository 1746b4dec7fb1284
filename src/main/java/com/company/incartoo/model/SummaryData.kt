/*
 * Gathers an order summary: shipping address, products, payment and shipping methods, plus totals
 * and coupon details.
 */
package com.company.incartoo.model

class SummaryData {
    var shippingAddress : AddressModel = AddressModel()
    var products:ArrayList<ProductsModel>? = ArrayList()
    var paymentMethod : CartPaymentModel = CartPaymentModel()
    var shippingMethod:ShipmentMethodModel = ShipmentMethodModel()
    /**
     * Money totals are text defaulting to "0.0", while the coupon and payment sale fields default
     * to empty strings.
     */
    var totalDiscount: String? = "0.0"
    var subTotal: String? = "0.0"
    var totalPrice: String? = "0.0"
    var items: Long? = 0
    var currencySymbol: String? = ""
    var totalPayable: String? = "0.0"
    var couponCode: String? = ""
    var couponDiscount: String? = ""
    var paymentSaleAmount: String? = ""
}
