/*
 * Carries an order id as a String, which defaults to blank.
 */
package com.company.incartoo.model

class ProcessResponseData {
    var orderID: String? = ""
}
