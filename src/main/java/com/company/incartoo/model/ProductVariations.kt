/*
 * One variation key with its list of Values options, both nullable.
 */
package com.company.incartoo.model

class ProductVariations {
    var key: String? = null
    var value: ArrayList<Values>? = null
}
