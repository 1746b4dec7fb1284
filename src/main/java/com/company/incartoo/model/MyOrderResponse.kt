/*
 * Orders reply holding only data, which starts as an empty MyOrderData.
 */
package com.company.incartoo.model

class MyOrderResponse {
    var data: MyOrderData = MyOrderData()
}
