package com.company.incartoo.model

class PreferenceResponse {
    var status: Int? = null
    /**
     * Starts non-null: ProfileFragment reads `data?.preferences!!` before any response arrives.
     */
    var data: PreferenceData? = PreferenceData()
}
