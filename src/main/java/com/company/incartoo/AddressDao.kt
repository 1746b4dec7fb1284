/*
 * Room access interface for the address table, giving reads as a list, by id and as a count, plus
 * upsert, single delete and full clear.
 */
package com.company.incartoo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.company.incartoo.model.AddressModel

@Dao
interface AddressDao {
    @Query("select * from address order by id desc")
    fun getAllAddress(): List<AddressModel>

    @Query("SELECT * FROM address WHERE id = :id")
    fun getAddressById(id: Int): AddressModel

    @Query("select count(id) from address")
    fun countAddress(): Int

    /**
     * On a primary-key clash, the old row is removed and this one is written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceAddress(address: AddressModel)

    @Delete
    fun delete(address: AddressModel)

    @Query("DELETE FROM address")
    fun deleteAll()
}
