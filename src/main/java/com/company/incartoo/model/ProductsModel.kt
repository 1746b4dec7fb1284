/*
 * Describes one product as shown in lists, combining display fields such as view type, quantity
 * and discount visibility with catalogue data like prices and ratings.
 */
package com.company.incartoo.model

class ProductsModel {
    /**
     * Pairs each product type with the integer code kept in type; the default 0 of type matches
     * CART.
     */
    enum class ProductType(val type: Int) {
        CART(0),
        RECENTLY_VIEWED(1)
    }

    var productViewType = 0
    var quantity: Int = 0
    var showDiscount: Boolean = false
    var type: Int = 0
    var productID: Long? = 0
    var brandID: Int? = 0
    var categoryID: Int? = 0
    var vendorID: Int? = 0
    var name: String? = ""
    var brandName: String? = ""
    var venderName: String? = ""
    var categoryName: String? = ""
    var salePrice: String? = "0"
    var regularPrice: String? = "0"
    var url: String? = ""
    var averageRating: Double? = 0.0
    var currencySymbol: String? = ""
    var discountPercentage: String? = ""
    var ratingCount: Int? = 0
    var isFavourite: Boolean? = false
    var productDefaultImage: String? = ""
    var stringVariations: String?=""
    var price: String?=""
}
