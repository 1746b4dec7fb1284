/*
 * Handles taps on the flash sale cards of the home tab. A card tap opens the product detail screen
 * through Utils.startActivity with the product as Gson JSON and the tapped icon. A cart tap posts
 * the product to addProductCount and then redraws the toolbars and the badge. Unlike the deals
 * handler, it leaves the session's item count unchanged.
 */
package com.company.incartoo.fragments

import android.util.Log
import android.widget.ImageView
import com.company.incartoo.R
import com.company.incartoo.adapter.FlashSaleAdapter
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.FlashSaleModel
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.utils.Utils
import com.company.incartoo.view.HomeActivity
import com.company.incartoo.view.ProductDetailActivity
import com.google.gson.Gson
import org.json.JSONObject

class FlashSaleItemClickListener(
    private val fragment: HomeFragment,
    private val flashSaleModel: FlashSaleModel
) : FlashSaleAdapter.itemClickListener {
    override fun onCartClick(position: Int) {
        // The product at the tapped position becomes the request body; products must be non-null
        // and the position in range.
        val product = Utils.getProductJSON(flashSaleModel.products!![position])
        fragment.commonFunctions.addProductCount(
            product,
            fragment.context!!,
            object : APIListener {
                // Both toolbars are shown again before the badge is set. data must be non-null or
                // this throws, and a null product list gives a badge of 0. A reply that comes after
                // the home tab was left (no activity) does nothing.
                override fun onSuccess(response: Any?, tag: String?) {
                    if (fragment.activity == null) return
                    val data = Gson().fromJson(response.toString(), ProductResponse::class.java)
                    (fragment.activity!! as HomeActivity).showCartToolBar()
                    (fragment.activity!! as HomeActivity).showSearchToolbar()
                    (fragment.activity!! as HomeActivity).setCartBadgeToolbar(
                        data.data!!.products?.size ?: 0
                    )
                }

                // A failed add only logs, so the badge keeps its last count.
                override fun onFailure(errorMessage: String?) {
                    Log.e("addProductCount", errorMessage)
                }

            })
    }

    override fun onItemClick(position: Int, iconIV: ImageView) {
        val productJSON = JSONObject()
        // This uses the same product key as the deals handler, so the detail screen gets one
        // format.
        productJSON.put("product", Gson().toJson(flashSaleModel.products!![position]))
        Utils.startActivity(
            fragment.activity!!,
            ProductDetailActivity::class.java,
            iconIV,
            fragment.getString(R.string.product_transition),
            productJSON
        )
    }
}
