/*
 * Product reply whose data may be null; the cart listeners above force it with !!.
 */
package com.company.incartoo.model

class ProductResponse {
    var status: Int? = null
    var message: String? = null
    var data: ProductData? = null
}
