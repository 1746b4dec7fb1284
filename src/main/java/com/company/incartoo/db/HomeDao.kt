package com.company.incartoo.db

import com.company.incartoo.model.HomeResponse

/**
 * Storage contract for one HomeResponse. getAllData returns a single response, not a list.
 */
interface HomeDao {

    fun insert(home: HomeResponse)

    fun delete(home: HomeResponse)

    fun getAllData(): HomeResponse?
}
