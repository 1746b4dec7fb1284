/*
 * Holds the full detail of one product as plain mutable properties: identifiers, names, prices,
 * ratings, warranty and return terms, and nested lists of variations, images, rating units,
 * reviews and related products. Every property is nullable but starts with a non-null default, so
 * a new instance reads as zeros, empty strings and empty lists.
 */
package com.company.incartoo.model

class ProductDetailModel {
    var productID: Int? = 0
    var brandID: Int? = 0
    var categoryID: Int? = 0
    var vendorID: Int? = 0
    var name: String? = ""
    var brandName: String? = ""
    var venderName: String? = ""
    var categoryName: String? = ""
    /**
     * Prices are text, defaulting to "0", so callers must parse them before any arithmetic.
     */
    var salePrice: String? = "0"
    var regularPrice: String? = "0"
    var url: String? = ""
    var averageRating: Double? = 0.0
    var currencySymbol: String? = ""
    var discountPercentage: String? = ""
    var totalRecords: Int? = 0
    var ratingCount: Int? = 0
    var productVariations: ArrayList<ProductVariations>? = ArrayList()
    var warentyType: Int? = 0
    var warentyTypeDescription: String? = ""
    var returnPolicy: Int? = 0
    var returnPolicyDescription: String? = ""
    var detail: String? = ""
    var shortDetail: String? = ""
    var specification: String? = ""
    var vendor: VendorModel? = VendorModel()
    var images: ArrayList<String>? = ArrayList()
    var ratingUnit: ArrayList<RatingUnitModel>? = ArrayList()
    var starRating: ArrayList<ReviewsModel>? = ArrayList()
    var relatedProducts: ArrayList<ProductsModel>? = ArrayList()
    var productlist: ArrayList<ProductList>? = ArrayList()
    var isFavourite: Boolean? = false


}
