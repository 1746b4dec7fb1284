package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class SummaryResponse {
    var status: Int? = null
    /**
     * Starts non-null: CheckoutActivity reads `summaryData!!` even before a summary has loaded.
     */
    @SerializedName("data")
    var summaryData: SummaryData? = SummaryData()
}
