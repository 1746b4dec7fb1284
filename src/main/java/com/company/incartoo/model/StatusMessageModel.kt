/*
 * A generic reply that carries only a status code and a message.
 */
package com.company.incartoo.model

class StatusMessageModel {
    var status: Int? = null
    var message: String? = null
}
