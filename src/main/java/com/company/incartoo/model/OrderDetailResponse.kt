/*
 * Order detail reply; status and data stay null when missing from the JSON.
 */
package com.company.incartoo.model

class OrderDetailResponse {
    var status: Int? = null
    var data: OrderDetailData? = null
}
