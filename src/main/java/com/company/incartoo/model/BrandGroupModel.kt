/*
 * Titled group of brands with a selection flag, whose brands are read from the "brands" key.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class BrandGroupModel {

    var title: String? = ""
    var isSelected: Boolean = false
    @SerializedName("brands")
    var brands: ArrayList<BrandsModel> = ArrayList()
}
