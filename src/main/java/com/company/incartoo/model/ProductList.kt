/*
 * One product entry: its ID, SKU, prices as text, discount and favourite flag.
 */
package com.company.incartoo.model

class ProductList  {
    var productID : Int = 0
    var regularPrice: String = ""
    var salePrice: String = ""
    var sku: String = ""
    var discountPercentage: String? = ""
    var isFavourite: Boolean? = false
}
