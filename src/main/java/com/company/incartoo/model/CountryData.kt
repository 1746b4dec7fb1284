/*
 * Holds the list of countries read by Gson from the "countries" key.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class CountryData {

    @SerializedName("countries")
    var countries: ArrayList<Country> = ArrayList()

}
