package com.company.incartoo.model

/**
 * name, dial_code and flag come from the country_codes resource; countryId and countryName from
 * the server's country list; id is the key of the `country` table. Sorted by name.
 */
class Country : Comparable<Country> {
    var name: String? = null
    var dial_code: String? = null
    var flag: String? = null
    var countryId: Int = 0
    var countryName: String = ""
    var id: Int = 0

    override fun compareTo(other: Country): Int = (name ?: "").compareTo(other.name ?: "")
}
