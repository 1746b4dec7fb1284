/*
 * Handles taps on the deals cards of the home tab. A card tap serializes that product with Gson
 * and hands it, the tapped icon and the product_transition string to Utils.startActivity to open
 * the detail screen. A cart tap sends the product to addProductCount and, on success, copies the
 * reply's product count into the toolbar badge and the session. Both need products to be non-null
 * and the fragment attached.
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

class DealsItemClickListener(
    private val fragment: HomeFragment,
    private val dealsOfMonthModel: FlashSaleModel
) : FlashSaleAdapter.itemClickListener {
    override fun onItemClick(position: Int, iconIV: ImageView) {
        val productJSON = JSONObject()
        // The detail screen gets the product as a JSON string under the key product.
        productJSON.put("product", Gson().toJson(dealsOfMonthModel.products!![position]))
        Utils.startActivity(
            fragment.activity!!,
            ProductDetailActivity::class.java,
            iconIV,
            fragment.getString(R.string.product_transition),
            productJSON
        )
    }

    override fun onCartClick(position: Int) {
        val product = Utils.getProductJSON(dealsOfMonthModel.products!![position])
        fragment.commonFunctions.addProductCount(
            product,
            fragment.context!!,
            object : APIListener {
                override fun onSuccess(response: Any?, tag: String?) {
                    // data must be present in the response or this throws. A null product list
                    // counts as 0. The badge is set only while the home tab still has its activity.
                    val data = Gson().fromJson(response.toString(), ProductResponse::class.java).data!!
                    val size = data.products?.size ?: 0
                    (fragment.activity as HomeActivity?)?.setCartBadgeToolbar(size)
                    // This runs even when the activity is gone and the badge was skipped; e.g. 3
                    // products in the reply give items = 3.
                    fragment.sessionController.items = size
                }

                override fun onFailure(errorMessage: String?) {
                    Log.e("addProductCount", errorMessage)
                }

            })
    }
}
