/*
 * Shows the signed-in user's orders in a paged RecyclerView, loaded by POST requests. onResume
 * checks the login state, requests the first page with Index 0 and builds the list only once.
 * Pull-to-refresh and the try-again button also reload from Index 0. Scrolling down to the end
 * requests the next page, using the number of loaded items as the Index. Each successful response
 * either replaces or extends the shared items list that the adapter shows, while the failure and
 * no-connection callbacks clear the refresh state and show a dialog.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.MyOrderAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.MyOrderModel
import com.company.incartoo.model.MyOrderResponse
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_my_orders.*

import org.json.JSONObject

class MyOrderActivity : BaseActivity() {

    /**
     * Backing list handed to the adapter; success callbacks clear it on refresh or append to it
     * when paging, and click positions index into it.
     */
    private var items = ArrayList<MyOrderModel>()
    private lateinit var layoutManger: LinearLayoutManager
    /**
     * Written only in onScrolled, as a snapshot of the layout manager used for the end-of-list
     * test.
     */
    internal var visibleItemCount: Int = 0
    internal var pastVisibleItems: Int = 0
    internal var totalItemCount: Int = 0
    /**
     * Page step for the paging check: with 20, a further page is requested only while index + 20
     * <= listSize, so after a first load of 30 items, index 0 passes (20 <= 30) and becomes 20.
     */
    private var count: Int = 20
    private var index: Int = 0
    /**
     * Mirrors items.size after the latest successful response.
     */
    private var listSize: Int = 0
    private var isLoading: Boolean = false
    /**
     * Whether this is initialized doubles as the flag that the list has already been set up.
     */
    private lateinit var adapter: MyOrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)
        initUI()
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.my_orders)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        cart_iv.visibility = View.GONE
        search_icon_iv.visibility = View.GONE
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Routes the toolbar Up arrow through onBackPressed, so both simply finish the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun initUI() {
        // When signed out, the pull triggers no request here.
        swiperefresh.setOnRefreshListener {
            if (sessionController.userLogin) {
                swiperefresh.isRefreshing = true
                val jsonObject = JSONObject()
                jsonObject.put("Index", 0)
                getMyOrders(jsonObject, true)
            }
        }
        // Reloads the first page without checking the login state.
        try_again_btn.setOnClickListener {
            val jsonObject = JSONObject()
            jsonObject.put("Index", 0)
            getMyOrders(jsonObject, true)
        }
        // After returning from login, onResume re-checks the session and loads orders.
        login_btn.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            this.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        if (sessionController.userLogin) {
            login_btn.visibility = View.GONE
            my_orders_rv.visibility = View.VISIBLE
            val jsonObject = JSONObject()
            jsonObject.put("Index", 0)
            // The request goes out before setupMyOrdersRV runs on the first resume, and the
            // success callback uses adapter, so the list must be set up before the response is
            // delivered.
            getMyOrders(jsonObject, true)
            // Set up the list only once so decorations and scroll listeners are not stacked on every resume
            if (!::adapter.isInitialized) {
                setupMyOrdersRV()
            }
        } else {
            login_btn.visibility = View.VISIBLE
            my_orders_rv.visibility = View.GONE
        }
    }

    private fun setupMyOrdersRV() {
        my_orders_rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        layoutManger = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        my_orders_rv.layoutManager = layoutManger
        adapter = MyOrderAdapter(this, object : MyOrderAdapter.ClickListener {
            override fun onRootClick(position: Int) {
                val intent = Intent(this@MyOrderActivity, MyOrderDetailActivity::class.java)
                // Passes the tapped order's orderID under the "data" key.
                intent.putExtra("data", items[position].orderID)
                this@MyOrderActivity.startActivity(intent)
            }

            override fun onRootLongClick(position: Int) {
            }

        }, false, false)
        adapter.setData(items)
        my_orders_rv.adapter = adapter

        my_orders_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Request the next page once the list is scrolled down to its end
                if (dy > 0) {
                    // Example: 10 visible children whose first visible position is 20, out of 30
                    // total, gives 10 + 20 >= 30, so the end is reached.
                    visibleItemCount = layoutManger.childCount
                    totalItemCount = layoutManger.itemCount
                    pastVisibleItems = layoutManger.findFirstVisibleItemPosition()


                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        if (count + index <= listSize) {
                            index += count
                            progress_bar.visibility = View.VISIBLE
                            val jsonObject = JSONObject()
                            // The next page starts at the count of items already loaded, not at
                            // index.
                            jsonObject.put("Index", items.size)
                            getMyOrders(jsonObject, false)
                            isLoading = true
                        }

                    }
                }
            }

        })
    }

    private fun getMyOrders(jsonObject: JSONObject, refresh: Boolean) {

        // Every request carries PageSize "30" as a string, so callers only supply Index.
        jsonObject.put("PageSize", "30")
        // A loading dialog is shown for every call, including paging and pull-to-refresh, and each
        // callback hides it.
        val loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.showDialog()

        val networkController = NetworkController(this)
        networkController.setShowDialog(false)
        networkController.callService(
            NetworkConst.POST,
            "https://api.shop.example/api/MyOrders",
            null,
            "MyOrders",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    swiperefresh.isRefreshing = false
                    try_again_fl.visibility = View.GONE
                    isLoading = false

                    // A refresh replaces the list and resets the paging step; paging responses are
                    // appended after the existing items.
                    if (refresh) {
                        items.clear()
                        index = 0
                    }

                    val myOrderResponse = Gson()
                        .fromJson(response.toString(), MyOrderResponse::class.java)

                    // Throws if the response's orders list is null.
                    items.addAll(myOrderResponse.data.orders!!)
                    adapter.setData(items)
                    listSize = items.size
                    progress_bar.visibility = View.GONE

                    // Shows the empty-state view only when no orders remain after this response.
                    if (items.isEmpty()) {
                        no_data_rl.visibility = View.VISIBLE
                    } else {
                        no_data_rl.visibility = View.GONE
                    }

                    Log.e("onSuccess", tag)
                }

                override fun onFailure(message: String) {
                    isLoading = false
                    loadingDialog.hideDialog()
                    // Shows the server or network message in a dialog; the current items stay as
                    // they were.
                    Utils.FailDialog(this@MyOrderActivity, message, false)
                    swiperefresh.isRefreshing = false
                }

                override fun noInternet() {
                    isLoading = false
                    loadingDialog.hideDialog()
                    swiperefresh.isRefreshing = false
                    Utils.NoInternetDialog(this@MyOrderActivity, false)
                }
            },
            jsonObject,
            true
        )
    }
}
