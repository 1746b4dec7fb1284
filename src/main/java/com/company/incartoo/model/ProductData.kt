/*
 * Holds order totals as text, an item count, coupon details and the product list.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class ProductData {

    /**
     * Totals are numeric strings defaulting to "0.0", items defaults to 1, and the coupon fields
     * default to blank.
     */
    var totalDiscount: String? = "0.0"
    var subTotal: String? = "0.0"
    var totalPrice: String? = "0.0"
    var totalPayable: String? = "0.0"
    var items: Long? = 1
    var currencySymbol: String? = ""
    var couponDiscount: String? = ""
    var couponCode: String? = ""
    @SerializedName("products")
    var products: ArrayList<ProductsModel>? = ArrayList()
}
