/*
 * Pairs a list of orders with a separate total record count held as a Long.
 */
package com.company.incartoo.model

class MyOrderData {
    var totalRecords: Long? = 0
    var orders: ArrayList<MyOrderModel>? = ArrayList()
}
