/*
 * Holds a category found by search, with its name and count.
 */
package com.company.incartoo.model

class SearchCategoryModel {
    var categoryID: Int? = 0
    var categoryName: String? = ""
    var count: Int? = 0


}
