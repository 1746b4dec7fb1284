/*
 * Payment methods reply; data starts as an empty PaymentMethodData, not null.
 */
package com.company.incartoo.model

class PaymentMethodResponse {
    var status: Int? = null
    var data: PaymentMethodData = PaymentMethodData()
}
