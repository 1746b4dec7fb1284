/*
 * Holds one child category's id, name and tiny image path.
 */
package com.company.incartoo.model

class ChildCategoryModel {
    var tinyImage: String? = ""
    var categoryID: Int? = 0
    var categoryName: String = ""

}
