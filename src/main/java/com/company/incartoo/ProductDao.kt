/*
 * Room access interface for the products table. Rows are found by row id, by productId, by
 * productType or by the favorite flag, and are written one at a time or as a list.
 */
package com.company.incartoo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.company.incartoo.model.ProductsModel

@Dao
interface ProductDao {

    @Query("select * from products order by id desc")
    fun getAllProducts(): List<ProductsModel>

    @Query("SELECT * FROM products WHERE id = :id")
    fun getProductById(id: Int): ProductsModel

    @Query("SELECT * FROM products WHERE productId = :id")
    fun getProductByProductId(id: Long): ProductsModel

    @Query("select count(id) from products")
    fun countCartProducts(): Int

    @Query("SELECT * FROM products WHERE productType = :type")
    fun getProductByType(type: Int): List<ProductsModel>

    /**
     * The Boolean argument is bound as 1 or 0, so true returns rows with favorite set and false
     * returns the others.
     */
    @Query("SELECT * FROM products WHERE favorite = :type")
    fun getFavProduts(type:Boolean): List<ProductsModel>

    /**
     * With no conflict strategy Room aborts, so inserting a row whose primary key already exists
     * throws instead of overwriting it.
     */
    @Insert
    fun insertCartProduct(catProductModel: ProductsModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceCartProduct(catProductModel: ProductsModel)

    /**
     * Each element follows the REPLACE rule, so duplicates by key in the list end with the last
     * one written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceCartProducts(products: List<ProductsModel>)

    @Delete
    fun delete(cartProductModel: ProductsModel)


    @Query("DELETE FROM products")
    fun deleteAll()

}
