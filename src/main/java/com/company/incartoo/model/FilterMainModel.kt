/*
 * One filter group with a title and its options, starting unselected with an empty option list.
 */
package com.company.incartoo.model

class FilterMainModel {
    var itemId: Int = 0
    var title: String? = null
    var isSelected: Boolean = false
    var filterList: ArrayList<FiltersListModel> = ArrayList()
}
