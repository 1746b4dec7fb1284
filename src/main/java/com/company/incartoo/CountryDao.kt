/*
 * Room access interface for the country table with the same shape as the address one: a list by id
 * descending, lookup by id, count, upsert, delete and clear.
 */
package com.company.incartoo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.company.incartoo.model.Country

@Dao
interface CountryDao {
    /**
     * Rows come back with the highest id first.
     */
    @Query("select * from country order by id desc")
    fun getAllCountry(): List<Country>

    @Query("SELECT * FROM country WHERE id = :id")
    fun getCountryById(id: Int): Country

    @Query("select count(id) from country")
    fun countCountry(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceCountry(country: Country)

    @Delete
    fun delete(country: Country)

    @Query("DELETE FROM country")
    fun deleteAll()
}
