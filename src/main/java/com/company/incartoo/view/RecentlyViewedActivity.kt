/*
 * Shows the products saved through AppDatabase's cartProductDao as a vertical list, and lets the
 * user reload, delete one or all of them, open a product's detail, or buy one. The
 * savedPrductsItems list is the shared state: onCreate loads it, the adapter is given it through
 * setData, and every adapter callback looks up its product by position in it. initUI registers the
 * swipe-refresh handler before setupCartProducts creates the adapter, which works because that
 * handler only runs on a later user gesture. Buying goes through commonFunctions.addProductCount
 * and updates the cart badge from the server's reply.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.incartoo.R
import com.company.incartoo.adapter.RecentlySavedProductAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.listeners.InterfaceDialog
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_recently_viewed.*
import org.json.JSONObject

class RecentlyViewedActivity : BaseActivity() {

    private lateinit var recentlySavedProductAdapter: RecentlySavedProductAdapter

    /**
     * Adapter callback positions index into this list, so it must always be the same list last
     * passed to the adapter's setData.
     */
    var savedPrductsItems = ArrayList<ProductsModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recently_viewed)

        initUI()
        // Loaded after initUI but before checkItems and setupCartProducts, so both of those see
        // the stored products rather than the empty initial list.
        savedPrductsItems = AppDatabase.getDatabase(this).cartProductDao().getAllProducts() as ArrayList<ProductsModel>
        checkItems()
        setupCartProducts()

    }

    private fun checkItems() {
        // The empty-state text is shown only when no products are stored; for example, 0 items
        // makes it VISIBLE and 3 items makes it GONE.
        if (savedPrductsItems.size==0){
            no_item_tv.visibility = View.VISIBLE
        }else{
            no_item_tv.visibility = View.GONE
        }
    }

    private fun initUI() {
        // The badge starts from the cart count cached in sessionController, not from a server
        // call.
        Utils.badgeView(badge_view, sessionController.items)
        cart_iv.setOnClickListener {
            val i = Intent(this,HomeActivity::class.java)
            // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and the
            // extras ask it to switch to the cart menu entry; finish then removes this screen.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra("MoveFragment", true)
            i.putExtra("MoveFragmentPosition", R.id.cart_menu)
            startActivity(i)
            finish()
        }
        search_icon_iv.setOnClickListener {
            val i = Intent(this,SearchActivity::class.java)
            startActivity(i)
        }
        clear_btn.setOnClickListener {
            Utils.infoDialog(this,
                "Warning!",
                "Are you sure?",
                false, true, object :InterfaceDialog{
                    override fun okResponse() {
                        // Confirming wipes every stored product through deleteAll before leaving
                        // via goToHome, while cancelling does nothing.
                        AppDatabase.getDatabase(this@RecentlyViewedActivity).cartProductDao().deleteAll()
                        goToHome()
                    }

                    override fun cancelResponse() {

                    }

                })
        }
        setupToolbar()

        swiperefresh.setOnRefreshListener {
            swiperefresh.isRefreshing = true
            savedPrductsItems.clear()
            // The field is replaced with a fresh list from the DAO, so the new list must be passed
            // to setData for positions to keep matching.
            savedPrductsItems = AppDatabase.getDatabase(this@RecentlyViewedActivity).cartProductDao().getAllProducts() as ArrayList<ProductsModel>
            recentlySavedProductAdapter.setData(savedPrductsItems)
            swiperefresh.isRefreshing = false
            checkItems()
        }
    }

    private fun setupCartProducts() {
        recently_viewed_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recentlySavedProductAdapter = RecentlySavedProductAdapter(this, object : RecentlySavedProductAdapter.ClickListener {
            override fun onBuy(position: Int) {
                val product = savedPrductsItems[position]
                // Logged-in users have the product added through the API and are then sent to
                // checkout; others go to login with the product id passed as a string extra.
                if (sessionController.userLogin) {
                    val productJSON = JSONObject()
                    productJSON.put("productId", product.productID)
                    commonFunctions.addProductCount(productJSON, this@RecentlyViewedActivity, object :
                        APIListener {
                        override fun onSuccess(response: Any?, tag: String?) {
                            val productResponse = Gson().fromJson(response.toString(), ProductResponse::class.java)
                            // The badge and the cached count both become the size of the returned
                            // products list, for example 3 for three products, or 0 when that list
                            // is null.
                            Utils.badgeView(badge_view, productResponse.data!!.products?.size?:0)
                            sessionController.items = productResponse.data!!.products?.size?:0
                            val i = Intent(this@RecentlyViewedActivity, CheckoutDataActivity::class.java)
                            startActivity(i)
                        }

                        override fun onFailure(message: String?) {
                            Log.e("addProductCount", message)
                        }
                    })
                } else {
                    val i = Intent(this@RecentlyViewedActivity, LoginActivity::class.java)
                    i.putExtra("productId", product.productID.toString())
                    startActivity(i)
                }
            }

            override fun onRootClick(position: Int, iconIV: ImageView) {
                val productJSON = JSONObject()
                // The product is serialized with Gson under the "product" key and opened with a
                // shared-element transition from the tapped image.
                productJSON.put("product", Gson().toJson(savedPrductsItems[position]))
                Utils.startActivity(this@RecentlyViewedActivity, ProductDetailActivity::class.java, iconIV, getString(R.string.product_transition), productJSON)
            }

            override fun onDelete(position: Int) {
                // The row is deleted from the database first and then removed from the in-memory
                // list at the same position, so later rows shift down by one before setData
                // refreshes the view.
                AppDatabase.getDatabase(this@RecentlyViewedActivity).cartProductDao()
                    .delete(savedPrductsItems[position])
                savedPrductsItems.removeAt(position)
                recentlySavedProductAdapter.setData(savedPrductsItems)
            }

            override fun onRootLongClick(position: Int) {

            }
        }, true, true)
        recentlySavedProductAdapter.setData(savedPrductsItems)
        recently_viewed_rv.adapter = recentlySavedProductAdapter
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow is routed through onBackPressed, which simply finishes this
        // activity.
        onBackPressed()
        return true
    }


    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.title = getString(R.string.recently_viewed)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }


    override fun onBackPressed() {
        finish()
    }

    /**
     * Sends the JSON built by Utils.getProductJSON and, on success, updates only the badge,
     * leaving sessionController.items unchanged; failures are ignored.
     */
    private fun buyFav(position: Int) {
        commonFunctions.addProductCount(Utils.getProductJSON(savedPrductsItems[position]), this, object :
            APIListener {
            override fun onSuccess(response: Any?, tag: String?) {
                val productResponse = Gson().fromJson(response.toString(), ProductResponse::class.java)
                Utils.badgeView(badge_view, productResponse.data!!.products?.size?:0)
            }

            override fun onFailure(message: String?) {

            }
        })
    }
}
