/*
 * Room access to the home table. An insert replaces any row with a clashing key, and getAllData
 * returns the first row as a HomeResponse, or null when the table is empty.
 */
package com.company.incartoo.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.company.incartoo.model.HomeResponse

@Dao
interface HomeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(home: HomeResponse)

    @Delete
    fun delete(home: HomeResponse)

    @Query("SELECT * FROM home")
    fun getAllData(): HomeResponse?
}
