/*
 * Checkout reply carrying a status, a message and a ProcessResponseData payload, all nullable.
 */
package com.company.incartoo.model

class CheckoutResponse {
    var status: Int? = null
    var message: String? = null
    var data: ProcessResponseData? = null
}
