/*
 * Lists the signed-in user's saved products in a swipe-to-refresh list, loaded by a GET request
 * tagged "product/favourites", and lets each row open its detail page, start a purchase or be
 * removed. onCreateView inflates the layout and wires refresh and retry. onResume switches between
 * the login button and the list, then fetches the data and builds the adapter. onPause cancels the
 * tagged request and hides the loading dialog. savedProductsItems is the one list shared by the
 * fragment and the adapter, so the network callbacks and row actions change it in place and then
 * notify the adapter.
 */
package com.company.incartoo.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.RecentlySavedProductAdapter
import com.company.incartoo.base.BaseFragment
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils
import com.company.incartoo.view.CheckoutDataActivity
import com.company.incartoo.view.HomeActivity
import com.company.incartoo.view.LoginActivity
import com.company.incartoo.view.ProductDetailActivity
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_saved.view.*

import org.json.JSONObject

class SavedFragment : BaseFragment() {
    lateinit var mView: View
    /**
     * Handed to the adapter by setData; positions reported by the adapter's click callbacks index
     * into this list, so it must match what the adapter shows.
     */
    var savedProductsItems: ArrayList<ProductsModel> = ArrayList()
    private lateinit var recentlySavedProductAdapter: RecentlySavedProductAdapter
    private lateinit var loadingDialog: com.raltalix.gifloadingdialog.LoadingDialog
    /**
     * Set to true when a fetch starts and back to false in each of the three network callbacks;
     * onPause reads it to decide whether a dialog is up.
     */
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_saved, container, false)
        loadingDialog = LoadingDialog.getInstance(activity)
        initUI()
        return mView
    }

    private fun initUI() {
        // A refresh fetches only for a logged-in user; otherwise the spinner is turned off at once
        // so the gesture does not leave it spinning.
        mView.swiperefresh.setOnRefreshListener {
            if (sessionController.userLogin) {
                mView.swiperefresh.isRefreshing = true
                getFavProductsFromServer()
            } else {
                mView.swiperefresh.isRefreshing = false
            }
        }

        // The retry panel is shown by onFailure only when the list is empty; this button re-runs
        // the fetch without checking the login state.
        mView.try_again_btn.setOnClickListener {
            getFavProductsFromServer()
        }
    }

    override fun onResume() {
        super.onResume()

        (activity!! as HomeActivity).showCartToolBar()
        (activity!! as HomeActivity).showSearchToolbar()
        loadingDialog = LoadingDialog.getInstance(activity)
        // The fetch starts before setupSavedProductsRV assigns recentlySavedProductAdapter, which
        // the success callback uses; this order relies on the response arriving after this method
        // returns. Each resume builds a new adapter over the same list.
        if (sessionController.userLogin) {
            mView.login_btn.visibility = View.GONE
            mView.saved_products_rv.visibility = View.VISIBLE
            getFavProductsFromServer()
            setupSavedProductsRV()

        } else {
            mView.login_btn.visibility = View.VISIBLE
            mView.saved_products_rv.visibility = View.GONE
        }
        setupUI()
    }

    override fun onPause() {
        super.onPause()
        // The tag matches the one passed to callService in getFavProductsFromServer, so it is the
        // favourites request that gets cancelled.
        NetworkController(activity).volleyQueue.cancelPendingRequests("product/favourites")
        if (isLoading) {
            loadingDialog.hideDialog()
        }
    }

    private fun setupUI() {
        mView.login_btn.setOnClickListener {
            startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    private fun setupSavedProductsRV() {
        mView.saved_products_rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recentlySavedProductAdapter = RecentlySavedProductAdapter(activity!!.applicationContext, object : RecentlySavedProductAdapter.ClickListener {
            override fun onRootClick(position: Int, iconIV: ImageView) {
                val productJSON = JSONObject()
                // The product is serialized to a JSON string under the key "product", and the icon
                // view and transition name are passed along for the detail screen.
                productJSON.put("product", Gson().toJson(savedProductsItems[position]))
                com.company.incartoo.utils.Utils.startActivity(
                        activity!!,
                        ProductDetailActivity::class.java,
                        iconIV,
                        getString(R.string.product_transition),
                        productJSON
                )
            }

            override fun onBuy(position: Int) {
                val product = savedProductsItems[position]
                // A logged-in user gets the product count added and then the checkout screen;
                // anyone else is sent to login with the product id as a string extra.
                if (sessionController.userLogin) {
                    val jsonObject = JSONObject()
                    jsonObject.put("productId", product.productID)
                    commonFunctions.addProductCount(jsonObject, activity!!, object : APIListener {
                        override fun onSuccess(result: Any?, tag: String?) {
                            val productResponse = Gson().fromJson(result.toString(), ProductResponse::class.java)
                            // The stored item count becomes the number of products returned, or 0
                            // when the product list is null.
                            sessionController.items = productResponse.data!!.products?.size ?: 0
                            // The checkout opens only while this tab still has its activity.
                            if (activity == null) return
                            startActivity(Intent(activity!!, CheckoutDataActivity::class.java))
                        }

                        override fun onFailure(message: String?) {
                            Log.e("addProductCount", message)
                        }
                    })
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("productId", "" + product.productID)
                    startActivity(intent)
                }
            }

            override fun onDelete(position: Int) {
                // The position is the one reported when the row was tapped and is used again in
                // the callback to find the item to drop.
                commonFunctions.removeFavourite(savedProductsItems[position].productID.toString(), context!!, object : APIListener {
                    override fun onSuccess(result: Any?, tag: String?) {
                        val productResponse = Gson().fromJson(result.toString(), ProductResponse::class.java)
                        // The item is removed locally only when the server reports status 1; on
                        // any other status, or on failure, the row stays.
                        if (productResponse.status == 1) {
                            savedProductsItems.removeAt(position)
                            recentlySavedProductAdapter.setData(savedProductsItems)
                        }
                    }

                    override fun onFailure(message: String?) {
                        Log.e("removeFavourite", message)
                    }
                })
            }

            override fun onRootLongClick(position: Int) {}
        }, false, true)
        recentlySavedProductAdapter.setData(savedProductsItems)
        mView.saved_products_rv.adapter = recentlySavedProductAdapter
    }

    private fun getFavProductsFromServer() {
        // This local dialog shadows the field, so the fetch shows and hides the instance returned
        // here, while onPause hides the one held in the field.
        val loadingDialog = LoadingDialog.getInstance(activity)
        loadingDialog.showDialog()
        this.isLoading = true
        val networkController = NetworkController(activity)
        // The controller's own dialog is switched off because this method already shows
        // loadingDialog.
        networkController.setShowDialog(false)
        networkController.callService(
                NetworkConst.GET,
                "https://api.shop.example/api/product/favourites",
                null,
                "product/favourites",
                String::class.java, object : VolleyResponse {
            override fun onFailure(message: String) {
                loadingDialog.hideDialog()
                this@SavedFragment.isLoading = false
                mView.swiperefresh.isRefreshing = false
                Utils.FailDialog(activity, message, false)
                // With no items, the try-again panel appears; if items from an earlier load exist,
                // both panels are hidden and those items stay visible.
                if (savedProductsItems.isEmpty()) {
                    mView.no_item_tv.visibility = View.GONE
                    mView.try_again_fl.visibility = View.VISIBLE
                } else {
                    mView.no_item_tv.visibility = View.GONE
                    mView.try_again_fl.visibility = View.GONE
                }
            }

            override fun onSuccess(result: Any, tag: String) {
                loadingDialog.hideDialog()
                this@SavedFragment.isLoading = false
                mView.swiperefresh.isRefreshing = false
                // The list is cleared on every successful response, so a refresh replaces the
                // items instead of appending to them. The adapter shares this list, so it is told.
                savedProductsItems.clear()
                recentlySavedProductAdapter.notifyDataSetChanged()
                val productResponse = Gson().fromJson(result.toString(), ProductResponse::class.java)
                // A status other than 1 leaves the list cleared and every panel as it was; status
                // 1 with zero products shows the empty-list text instead, for example a reply with
                // products of size 0.
                if (productResponse.status == 1) {
                    if (productResponse.data!!.products!!.size == 0) {
                        mView.no_item_tv.visibility = View.VISIBLE
                        mView.try_again_fl.visibility = View.GONE
                        mView.login_btn.visibility = View.GONE
                    } else {
                        mView.no_item_tv.visibility = View.GONE
                        mView.try_again_fl.visibility = View.GONE
                        mView.login_btn.visibility = View.GONE
                        savedProductsItems.addAll(productResponse.data!!.products!!)
                        // The adapter was given savedProductsItems in setupSavedProductsRV, so
                        // notifying it after addAll shows the new items.
                        recentlySavedProductAdapter.notifyDataSetChanged()
                    }
                }
            }

            // No connection resets the loading state and spinner like a failure, but leaves the
            // list and panels untouched.
            override fun noInternet() {
                loadingDialog.hideDialog()
                this@SavedFragment.isLoading = false
                mView.swiperefresh.isRefreshing = false
                Utils.NoInternetDialog(activity, false)
            }
        },
                null, false)
    }
}
