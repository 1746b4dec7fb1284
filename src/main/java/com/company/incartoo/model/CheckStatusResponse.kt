/*
 * Wraps a status code with a nullable CheckStatusData that starts as an empty instance.
 */
package com.company.incartoo.model

class CheckStatusResponse {

    var status: Int? = 0
    var data: CheckStatusData? = CheckStatusData()
}
