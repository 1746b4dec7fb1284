/*
 * Describes one menu entry with a link, child and group flags, and a category id.
 */
package com.company.incartoo.model

class MenuModel {
    var menuName: String? = ""
    var url: String? = ""
    var hasChildren: Boolean? = false
    var isGroup: Boolean? = false
    var categoryID: Int? = 0
}
