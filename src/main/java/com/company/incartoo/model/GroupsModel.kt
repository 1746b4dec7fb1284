/*
 * Describes one category entry with a name, a small image and a group flag.
 */
package com.company.incartoo.model

class GroupsModel {
    var categoryID: Int? = 0
    var categoryName: String? = ""
    var tinyImage: String? = ""
    var isGroup: Boolean? = false
}
