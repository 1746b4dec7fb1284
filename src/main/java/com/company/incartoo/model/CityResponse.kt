/*
 * City list reply; data starts as an empty CityData, not null.
 */
package com.company.incartoo.model

class CityResponse {
    var status: Int? = null
    var data: CityData = CityData()
}
