/*
 * State list reply; data starts as an empty StateData, not null.
 */
package com.company.incartoo.model

class StateResponse {
    var status: Int? = null
    var data: StateData = StateData()
}
