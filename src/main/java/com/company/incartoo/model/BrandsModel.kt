/*
 * Holds one brand's id, name and logo image path, all of them nullable.
 */
package com.company.incartoo.model

class BrandsModel {

    var brandID: Long? = 0
    var brandName: String? = ""
    var brandLogoImage: String? = ""
}
