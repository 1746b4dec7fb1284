/*
 * Holds a list of states; Gson fills regions from the JSON key "states".
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class StateData {

    @SerializedName("states")
    var regions: ArrayList<State> = ArrayList()
}
