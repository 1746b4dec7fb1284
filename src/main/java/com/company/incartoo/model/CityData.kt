/*
 * Holds the list of cities read by Gson from the "cities" key.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class CityData {

    @SerializedName("cities")
    var cities: ArrayList<City> = ArrayList()

}
