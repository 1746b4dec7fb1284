/*
 * Runs the shipping step of a cart checkout. It lists the available shipping methods and the
 * products in the shipment, filling both lists from one GET response. Tapping a method sends a
 * POST that selects it. onCreateView inflates the layout and has initUI bind two RecyclerViews to
 * adapters backed by the fragment's own lists; getShippingMethods then refills those lists and
 * rebinds the adapters. Both the GET and POST handlers write the chosen method into
 * sessionController, and the POST handler leaves exactly one method flagged as default once the
 * server confirms it.
 */
package com.company.incartoo.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.CartShipmentQuantityAdapter
import com.company.incartoo.adapter.CartShippingMethodsAdapter
import com.company.incartoo.base.BaseFragment
import com.company.incartoo.model.AddShipmentResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.ShipmentMethodModel
import com.company.incartoo.model.ShipmentResponse
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

class CartShippingFragment : BaseFragment() {
    private lateinit var networkController: NetworkController
    /**
     * The click handler indexes this list by adapter position, so it must hold the same items, in
     * the same order, that were last passed to cartShippingMethodsAdapter.setData.
     */
    private var shipmentMethodModels = ArrayList<ShipmentMethodModel>()
    private lateinit var cartShippingMethodsAdapter: CartShippingMethodsAdapter
    private var productsModels = ArrayList<ProductsModel>()
    private lateinit var cartShipmentQuantityAdapter: CartShipmentQuantityAdapter
    lateinit var mView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_cart_shipping, container, false)

        // initUI must come first because the network callbacks use networkController and both
        // lateinit adapters, which initUI creates.
        initUI()
        getShippingMethods()

        return mView
    }

    private fun setupShipmentDetails() {
        mView.findViewById<RecyclerView>(R.id.shipment_quantity_rv).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        mView.findViewById<RecyclerView>(R.id.shipment_quantity_rv).layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        cartShipmentQuantityAdapter = CartShipmentQuantityAdapter(getActivity()!!.applicationContext, object : CartShipmentQuantityAdapter.ClickListener {
            override fun onRootClick(position: Int) {
            }

            override fun onRootLongClick(position: Int) {
            }

        })

        // At this point productsModels is still empty, so the list starts blank until the GET
        // response fills it.
        cartShipmentQuantityAdapter.setData(productsModels)
        mView.findViewById<RecyclerView>(R.id.shipment_quantity_rv).adapter = cartShipmentQuantityAdapter
    }

    private fun initUI() {
        networkController = NetworkController(activity)
        // The fragment shows and hides its own LoadingDialog around each request.
        networkController.showDialog = false
        setupShipmentInfo()
        setupShipmentDetails()
        // Both numbers come from productsModels.size, so three products read "Shipment 3 out of
        // 3"; before any data arrives it reads "Shipment 0 out of 0".
        mView.findViewById<TextView>(R.id.shipment_tv).text = "Shipment " + productsModels.size + " out of " + productsModels.size
    }

    private fun setupShipmentInfo() {
        mView.findViewById<RecyclerView>(R.id.shipping_method_rv).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        mView.findViewById<RecyclerView>(R.id.shipping_method_rv).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        cartShippingMethodsAdapter = CartShippingMethodsAdapter(getActivity()!!.applicationContext, object : CartShippingMethodsAdapter.ClickListener {
            override fun onRootClick(position: Int) {
                val jsonToSend = org.json.JSONObject()
                // The tapped method's ID is sent as a string under the key "ShippingMethodID", the
                // same body shape the default-method loop builds.
                jsonToSend.put("ShippingMethodID", shipmentMethodModels[position].shippingMethodID.toString())
                AddShippingMethod(jsonToSend)
            }

            override fun onRootLongClick(position: Int) {
            }

        })
        cartShippingMethodsAdapter.setData(shipmentMethodModels)
        mView.findViewById<RecyclerView>(R.id.shipping_method_rv).adapter = cartShippingMethodsAdapter
    }

    private fun getShippingMethods() {
        val loadingDialog = LoadingDialog.getInstance(activity)
        loadingDialog.showDialog()
        // The tag string is handed back to onSuccess and logged there; there is no request body
        // and the body flag is false.
        networkController.callService(NetworkConst.GET, "https://api.shop.example/api/checkout/GetShippingMethods", null, "checkout/GetShippingMethods", String::class.java,
                object : VolleyResponse {
                    override fun onSuccess(response: Any, tag: String) {
                        loadingDialog.hideDialog()
                        val shipmentResponse = Gson().fromJson(response.toString(), ShipmentResponse::class.java)
                        // When shipmentData is null, both lists, the adapters and the header keep
                        // their previous contents and only the log line runs.
                        if (shipmentResponse.shipmentData != null) {
                            shipmentMethodModels.clear()
                            shipmentMethodModels.addAll(shipmentResponse.shipmentData!!.shipmentMethodModel)

                            // The list instance is the same one the adapter already holds, so this
                            // call re-submits it after clear and addAll.
                            cartShippingMethodsAdapter.setData(shipmentMethodModels)

                            // Store each default method and register it with the server
                            for (i in 0 until shipmentMethodModels.count()) {
                                // isDefault is force-unwrapped, so every method in the response
                                // needs a non-null flag. If methods 0 and 2 are both default, two
                                // POSTs go out and the session holds method 2 until their
                                // responses arrive.
                                if (shipmentMethodModels[i].isDefault!!) {
                                    sessionController.shipmentMethodModel = shipmentMethodModels[i]

                                    val jsonToSend = org.json.JSONObject()
                                    jsonToSend.put("ShippingMethodID", shipmentMethodModels[i].shippingMethodID.toString())
                                    AddShippingMethod(jsonToSend)
                                }
                            }
                            // Products and the header are replaced only when the response includes
                            // them; otherwise the earlier list stays shown.
                            if (shipmentResponse.shipmentData!!.productsModels!=null) {
                                productsModels.clear()
                                productsModels.addAll(shipmentResponse.shipmentData!!.productsModels!!)
                                cartShipmentQuantityAdapter.setData(productsModels)
                                mView.findViewById<TextView>(R.id.shipment_tv).text = "Shipment " + productsModels.size + " out of " + productsModels.size
                            }
                        }

                        // This runs whether or not shipmentData was present.
                        Log.e("onSuccess", tag)

                    }

                    override fun noInternet() {
                        loadingDialog.hideDialog()
                        Utils.NoInternetDialog(activity, false)
                    }

                    override fun onFailure(message: String) {
                        loadingDialog.hideDialog()
                        Utils.FailDialog(activity, message, false)
                    }

                }, null, false)
    }

    private fun AddShippingMethod(jsonToSend: org.json.JSONObject) {
        val loadingDialog = LoadingDialog.getInstance(activity)
        networkController.callService(NetworkConst.POST, "https://api.shop.example/api/checkout/AddShippingMethod", null, "checkout/AddShippingMethod", String::class.java,
                object : VolleyResponse {
                    override fun onSuccess(response: Any, tag: String) {
                        loadingDialog.hideDialog()
                        // The response must carry shipmentMethodModel, because its ID is read
                        // below once status is 1.
                        val shipmentResponse = Gson().fromJson(response.toString(), AddShipmentResponse::class.java)
                        // Only a status of exactly 1 changes the selection; null or any other
                        // value leaves the flags and the session untouched.
                        if (shipmentResponse.status != null && shipmentResponse.status == 1) {
                            for (i in 0 until shipmentMethodModels.count()) {
                                // The method whose ID matches the server's echoed ID becomes the
                                // only default. For example, flags [true, false, true] with a
                                // returned ID matching index 1 become [false, true, false], and
                                // the session then holds index 1. If no ID matches, nothing
                                // changes.
                                if (shipmentMethodModels[i].shippingMethodID == shipmentResponse.shipmentMethodModel.shippingMethodID) {
                                    for (j in 0 until shipmentMethodModels.count()) {
                                        shipmentMethodModels[j].isDefault = false
                                    }
                                    shipmentMethodModels[i].isDefault = true
                                    cartShippingMethodsAdapter.setData(shipmentMethodModels)
                                    sessionController.shipmentMethodModel = shipmentMethodModels[i]
                                    // The search stops at the first match, so a duplicate ID later
                                    // in the list is never selected.
                                    break
                                }
                            }
                        }
                        // The tag is logged after every successful response, including when status
                        // is not 1.
                        Log.e("onSuccess", tag)
                    }

                    override fun noInternet() {
                        loadingDialog.hideDialog()
                        Utils.NoInternetDialog(activity, false)
                    }

                    // A failure leaves the previous default flags and the session model as they
                    // were, and only a dialog reports it.
                    override fun onFailure(message: String) {
                        loadingDialog.hideDialog()
                        Utils.FailDialog(activity, message, false)
                    }

                }, jsonToSend, true)
    }
}
