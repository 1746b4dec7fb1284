/*
 * One order row: a numeric id plus display strings for the currency, total, tracking, status and
 * date.
 */
package com.company.incartoo.model

class MyOrderModel {
    var orderID: Long = 0
    var currencySymbol: String? = null
    var total: String? = null
    var trackingID: String? = null
    var orderStatus: String? = null
    var orderDate: String? = null
}
