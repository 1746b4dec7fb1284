/*
 * Handles taps on the just-for-you product list of the home tab. Card and cart taps work as in the
 * other home listeners, and the cart reply sets only the badge. A heart tap asks the server to
 * remove or add the favourite, going by the product's current flag. Only after success does it
 * flip the local flag and hand the whole list back to justForYouAdapter to redraw.
 */
package com.company.incartoo.fragments

import android.util.Log
import android.widget.ImageView
import com.company.incartoo.R
import com.company.incartoo.adapter.ProductsAdapter
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils
import com.company.incartoo.view.HomeActivity
import com.company.incartoo.view.ProductDetailActivity
import com.google.gson.Gson
import org.json.JSONObject

class JustForYouItemClickListener(
    private val fragment: HomeFragment,
    private val justForYouProducts: ArrayList<ProductsModel>
) : ProductsAdapter.onItemClick {
    override fun onClick(position: Int, iconIV: ImageView) {
        val productJSON = JSONObject()
        // This indexes the listener's own list, which the favourite handlers change in place.
        productJSON.put("product", Gson().toJson(justForYouProducts[position]))
        Utils.startActivity(
            fragment.activity!!,
            ProductDetailActivity::class.java,
            iconIV,
            fragment.getString(R.string.product_transition),
            productJSON
        )
    }

    /**
     * The product JSON built by Utils.getProductJSON is the body of the add-to-cart call.
     */
    override fun onCartClick(position: Int) {
        val product = Utils.getProductJSON(justForYouProducts[position])
        fragment.commonFunctions.addProductCount(
            product,
            fragment.context!!,
            object : APIListener {
                // Only the cart badge is updated here, and only while the home tab still has its
                // activity. A null product list in the response gives 0, and the activity must be
                // a HomeActivity.
                override fun onSuccess(response: Any?, tag: String?) {
                    val data = Gson().fromJson(response.toString(), ProductResponse::class.java)
                    (fragment.activity as HomeActivity?)?.setCartBadgeToolbar(
                        data.data!!.products?.size ?: 0
                    )
                }

                override fun onFailure(errorMessage: String?) {
                    Log.e("addProductCount", errorMessage)
                }

            })
    }

    override fun onFavClick(position: Int) {
        // isFavourite must be non-null or this throws; true removes and false adds, e.g. a product
        // shown as a favourite sends removeFavourite.
        if (justForYouProducts[position].isFavourite!!) {
            fragment.commonFunctions.removeFavourite(
                justForYouProducts[position].productID.toString(),
                fragment.context!!,
                object : APIListener {
                    override fun onSuccess(response: Any?, tag: String?) {
                        // The flag is flipped only on success, so a failed call leaves the list
                        // and icon as they were.
                        justForYouProducts[position].isFavourite = false
                        // The adapter gets the same list object back, now with this product's flag
                        // changed, to rebind its rows.
                        fragment.justForYouAdapter.setData(justForYouProducts, null, 0, false)
                    }

                    override fun onFailure(errorMessage: String?) {
                        Log.e("removeFavourite", errorMessage)
                    }

                })
        } else {
            fragment.commonFunctions.addFavourite(
                justForYouProducts[position].productID.toString(),
                fragment.context!!,
                object : APIListener {
                    override fun onSuccess(response: Any?, tag: String?) {
                        // This mirrors the removal: the flag becomes true, then the list is handed
                        // back to the adapter.
                        justForYouProducts[position].isFavourite = true
                        fragment.justForYouAdapter.setData(justForYouProducts, null, 0, false)
                    }

                    override fun onFailure(errorMessage: String?) {
                        Log.e("removeFavourite", errorMessage)
                    }

                })
        }
    }
}
