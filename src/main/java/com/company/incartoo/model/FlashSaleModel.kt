/*
 * Holds one sale's id, its end date as text, and its products.
 */
package com.company.incartoo.model

class FlashSaleModel {
    var saleID: Int? = 0
    var saleEndDate: String? = ""
    var products: ArrayList<ProductsModel>? = ArrayList()
}
