/*
 * Holds one payment option's id, title, description and default flag, plus gateway fields such as
 * store and merchant ids, hashes, URLs, currency and transaction type. Every var is nullable, and
 * salt is a read-only string.
 */
package com.company.incartoo.model

class CartPaymentModel {
    var paymentID: Long? = 0
    var title: String? = ""
    var description: String? = ""
    var storeID: String? = ""
    var postBackURL: String? = ""
    var merchantHashedReq: String? = ""
    var autoRedirect: String? = ""
    var paymentMethod: String? = ""
    var confirmUrl: String? = ""
    var merchantID: String? = ""
    var password: String? = ""
    var currency: String? = ""
    var billRef: String? = ""
    var secureHash: String? = ""
    var txnType: String? = ""
    var requestedUrl: String? = ""
    var isDefault: Boolean? = false
    val salt: String = ""
}
