/*
 * Describes one side-menu category together with its nested child categories.
 */
package com.company.incartoo.model

class MenuCategoryModel {
    var tinyImage: String? = ""
    var categoryID: Int? = 0
    var categoryName: String? = ""
    var childCategories: ArrayList<ChildCategoryModel>? = ArrayList()
}
