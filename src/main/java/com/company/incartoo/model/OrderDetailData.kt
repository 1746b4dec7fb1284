/*
 * Wraps a single order's details and starts with a blank detail model instead of null.
 */
package com.company.incartoo.model

class OrderDetailData {
    var orderDetails: OrderDetailModel? = OrderDetailModel()
}
