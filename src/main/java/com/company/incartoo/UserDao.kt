/*
 * Room access interface for the users table. Single users are keyed by userId, while the full list
 * is ordered by id descending.
 */
package com.company.incartoo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.company.incartoo.model.UserModel

@Dao
interface UserDao {
    @Query("select * from users order by id desc")
    fun getAllUsers(): List<UserModel>

    /**
     * Nullable return: null when no row has this userId.
     */
    @Query("SELECT * FROM users WHERE userId = :id")
    fun getUserById(id: Long): UserModel?

    @Query("select count(userId) from users")
    fun countUser(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceUser(user: UserModel)

    @Delete
    fun delete(user: UserModel)

    @Query("DELETE FROM users")
    fun deleteAll()
}
