/*
 * Country list reply; data starts as an empty CountryData, not null.
 */
package com.company.incartoo.model

class CountryResponse {
    var status: Int? = null
    var data: CountryData = CountryData()
}
