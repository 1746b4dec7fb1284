/*
 * Shows one order's details. On creation it sets up the toolbar and an empty product list, reads
 * an order id from the intent and requests that order over the network. A reply parsed by Gson
 * with status 1 and non-null data goes to setupData, which fills the address, totals, payment and
 * shipping views and replaces the adapter's items. Failure and no-connection callbacks only close
 * the loading dialog, so the screen stays unfilled. initUI must run before getOrderDetail because
 * setupData relies on cartProductAdapter already being initialised.
 */
package com.company.incartoo.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.CartProductAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.OrderDetailResponse
import com.company.incartoo.model.ProductsModel
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

class MyOrderDetailActivity : BaseActivity() {
    private lateinit var networkController: NetworkController
    private lateinit var cartProductAdapter: CartProductAdapter
    /**
     * Starts empty so the adapter has a list before the reply arrives; setupData later points it
     * at the order's product list.
     */
    private var cartProducts: ArrayList<ProductsModel> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        initUI()
        setupToolbar()
        // A missing "data" extra yields 0, and the request is still sent with orderID=0.
        val orderId: Long = intent.getLongExtra("data", 0);
        getOrderDetail(orderId)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow goes through onBackPressed, which finishes the activity without
        // calling the superclass.
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.order_detail)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        val cartIv: ImageView = findViewById(R.id.cart_iv)
        // The cart and search icons come from the shared toolbar layout and are hidden on this
        // read-only screen.
        cartIv.visibility = View.GONE
        val searchIconIv: ImageView = findViewById(R.id.search_icon_iv)
        searchIconIv.visibility = View.GONE
    }

    override fun onBackPressed() {
        finish()
    }

    private fun initUI() {
        networkController = NetworkController(this)
        networkController.setShowDialog(false)

        setupCartProducts()
    }

    private fun setupCartProducts() {
        findViewById<RecyclerView>(R.id.cart_products_rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // All five click callbacks have empty bodies, so taps, long presses and add, remove or
        // delete actions on a row do nothing here.
        cartProductAdapter = CartProductAdapter(
            this,
            false,
            object : CartProductAdapter.ClickListener {
                override fun onRootClick(position: Int) {

                }

                override fun onRootLongClick(position: Int) {
                }

                override fun onAdd(position: Int) {
                }

                override fun onRemove(position: Int) {
                }

                override fun onDelete(position: Int) {
                }
            })
        cartProductAdapter.setData(cartProducts)
        findViewById<RecyclerView>(R.id.cart_products_rv).adapter = cartProductAdapter
    }

    private fun calculateDetails(orderDetailResponse: OrderDetailResponse) {
        val itemCountTv: TextView = findViewById(R.id.item_count_tv)
        // Counts product lines, not quantities: two products with quantity 3 each show "2". Any
        // null along this chain throws.
        itemCountTv.text = orderDetailResponse.data!!.orderDetails!!.orderProducts!!.size.toString()

        val itemsPriceTv: TextView = findViewById(R.id.items_price_tv)
        itemsPriceTv.text =
            orderDetailResponse.data!!.orderDetails!!.currencySymbol + " " + orderDetailResponse.data!!.orderDetails!!.total

        val discountPriceTv: TextView = findViewById(R.id.discount_price_tv)
        discountPriceTv.text =
            orderDetailResponse.data!!.orderDetails!!.currencySymbol + " " + orderDetailResponse.data!!.orderDetails!!.couponAmount

        val subtotalPriceTv: TextView = findViewById(R.id.subtotal_price_tv)
        subtotalPriceTv.text =
            orderDetailResponse.data!!.orderDetails!!.currencySymbol + " " + orderDetailResponse.data!!.orderDetails!!.subTotal

        val deliveryPriceTv: TextView = findViewById(R.id.delivery_price_tv)
        // Cleared on purpose; the shipping charge is written to its own view in setupData.
        deliveryPriceTv.text = ""

        val payablePriceTv: TextView = findViewById(R.id.payable_price_tv)
        payablePriceTv.text =
            orderDetailResponse.data!!.orderDetails!!.currencySymbol + " " + orderDetailResponse.data!!.orderDetails!!.total
    }

    /**
     * One address fills both the shipping block and the billing block, so the two always match.
     */
    private fun shipData(
        address: String,
        cityName: String,
        stateName: String,
        countryName: String,
        zip: String
    ) {
        val shipAddress1Tv: TextView = findViewById(R.id.s_address_1_tv)
        shipAddress1Tv.text = address

        val shipAddress2Tv: TextView = findViewById(R.id.s_address_2_tv)
        // City, state and country are joined with ", ": "Austin", "TX", "USA" give "Austin, TX,
        // USA"; empty parts still keep their separators, for example ", , USA".
        shipAddress2Tv.text = cityName + ", " + stateName + ", " + countryName

        val zipShip: TextView = findViewById(R.id.s_zip)
        zipShip.text = zip


        val billingAddress1Tv: TextView = findViewById(R.id.b_address_1_tv)
        billingAddress1Tv.text = address

        val billingAddress2Tv: TextView = findViewById(R.id.b_address_2_tv)
        billingAddress2Tv.text = cityName + ", " + stateName + ", " + countryName

        val zipBilling: TextView = findViewById(R.id.b_zip)
        zipBilling.text = zip
    }

    private fun getOrderDetail(orderID: Long) {
        val loadingDialog = LoadingDialog.getInstance(this)
        // Shown before the request; each of the three callbacks hides it, so every outcome closes
        // it.
        loadingDialog.showDialog()

        val url = "https://api.storefront.example/api/MyOrderDetails?orderID=$orderID"
        // A fresh controller is built for this call instead of the networkController field. GET is
        // sent with no body, and String::class.java asks for the reply as raw text.
        NetworkController(this).callService(
            NetworkConst.GET, url, null, "MyOrderDetails",
            String::class.java, object : VolleyResponse {
                override fun onSuccess(response: Any, serviceType: String) {
                    loadingDialog.hideDialog()
                    // The reply arrives as a String and is parsed here. A body that is not valid
                    // JSON makes Gson throw, and the controller hands that to onFailure.
                    val orderDetailResponse: OrderDetailResponse = Gson().fromJson(response.toString(), OrderDetailResponse::class.java)
                    // Only status 1 with non-null data fills the screen; any other reply just
                    // closes the dialog and leaves the views as they were.
                    if (orderDetailResponse.status != null && orderDetailResponse.status == 1 && orderDetailResponse.data != null) {
                        setupData(orderDetailResponse)
                    }
                    Log.e("onSuccess", serviceType)
                }

                override fun onFailure(message: String) {
                    Log.e("onFailure", message)
                    loadingDialog.hideDialog()
                }

                override fun noInternet() {
                    loadingDialog.hideDialog()
                }
            }, null, false
        )
    }

    private fun setupData(orderDetailResponse: OrderDetailResponse) {
        // The caller has checked that data is non-null. Missing address parts become empty
        // strings, but orderDetails and orderProducts are unwrapped with !! further down, so a
        // reply lacking them throws.
        val shippingAddress = orderDetailResponse.data!!.orderDetails?.shippingAddress ?: ""
        var shippingCity = orderDetailResponse.data!!.orderDetails?.shippingCity ?: ""
        var shippingState = orderDetailResponse.data!!.orderDetails?.shippingState ?: ""
        var shippingCountry = orderDetailResponse.data!!.orderDetails?.shippingCountry ?: ""
        var shippingZipCode = orderDetailResponse.data!!.orderDetails?.shippingZipCode ?: ""
        shipData(shippingAddress, shippingCity, shippingState, shippingCountry, shippingZipCode)

        calculateDetails(orderDetailResponse)
        // The field and the adapter both receive the same product list, which replaces the empty
        // one given in setupCartProducts.
        cartProducts = orderDetailResponse.data!!.orderDetails!!.orderProducts!!
        cartProductAdapter.setData(orderDetailResponse.data!!.orderDetails!!.orderProducts!!)

        val paymentMethodTv: TextView = findViewById(R.id.payment_method_tv)
        paymentMethodTv.text = orderDetailResponse.data!!.orderDetails?.paymentMethod ?: ""

        val shippingTypeTv: TextView = findViewById(R.id.shipping_type_tv)
        shippingTypeTv.text = orderDetailResponse.data!!.orderDetails?.shippmentMethod ?: ""

        val shippingChargesTv: TextView = findViewById(R.id.shipping_charges_tv)
        // A missing shipping price falls back to "", so only the symbol and a trailing space are
        // shown.
        shippingChargesTv.text = orderDetailResponse.data!!.orderDetails!!.currencySymbol + " " + (orderDetailResponse.data!!.orderDetails?.shippingPrice ?: "")
    }
}
