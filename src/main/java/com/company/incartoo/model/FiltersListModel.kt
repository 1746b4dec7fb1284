/*
 * Holds one filter entry: id, title, minimum and maximum price as strings, current price as an
 * Int, a selection flag and an available product count.
 */
package com.company.incartoo.model

class FiltersListModel {

    var itemId: Int = 0
    var title: String = ""
    var minPrice: String = ""
    var maxPrice: String = ""
    var currentPrice: Int = 0
    var isSelected: Boolean = false
    var availableProducts: Int = 0
}
