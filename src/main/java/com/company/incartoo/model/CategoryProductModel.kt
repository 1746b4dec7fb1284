/*
 * Holds one category's id, name and tinyImage string as read from server JSON.
 */
package com.company.incartoo.model

class CategoryProductModel {
    var categoryID: Int? = null
    var categoryName: String? = null
    var tinyImage: String? = null
}
