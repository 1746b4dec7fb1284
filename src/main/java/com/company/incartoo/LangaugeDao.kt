/*
 * Room access interface for the language table. Besides single-row reads, upsert, delete and
 * clear, it can upsert a whole list of languages in one call.
 */
package com.company.incartoo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.company.incartoo.model.LanguageModel

@Dao
interface LangaugeDao {

    @Query("select * from language order by id desc")
    fun getAllLanguages(): List<LanguageModel>

    @Query("SELECT * FROM language WHERE id = :id")
    fun getLangaugeById(id: Int): LanguageModel

    @Query("select count(id) from language")
    fun countLangauges(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceLangauge(model: LanguageModel)

    /**
     * Every element is written with REPLACE, so a list holding an id already stored overwrites
     * that row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceLanguages(languages: ArrayList<LanguageModel>)

    @Delete
    fun delete(model: LanguageModel)

    @Query("DELETE FROM language")
    fun deleteAll()

}
