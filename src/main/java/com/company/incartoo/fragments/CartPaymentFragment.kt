/*
 * Lists the checkout payment methods and records which one the user picks. onCreateView builds the
 * network controller, starts the GET for payment methods and then creates the RecyclerView
 * adapter. The GET callback uses that adapter, so it relies on the response arriving after
 * setupPriceDetails has run. A choice, whether the server's default or a tap, is POSTed, and only
 * when the server answers with status 1 is it stored in sessionController.cartPaymentModel and
 * shown as the sole default. cartPaymentListItems is shared by the adapter clicks and both network
 * callbacks, which all look items up by position.
 */
package com.company.incartoo.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.CartPaymentAdapter
import com.company.incartoo.base.BaseFragment
import com.company.incartoo.model.AddPaymentResponse
import com.company.incartoo.model.CartPaymentModel
import com.company.incartoo.model.PaymentMethodResponse
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_cart_payment.view.*

import org.json.JSONObject

class CartPaymentFragment : BaseFragment() {
    var mPosition: Int = 0
    lateinit var mView: View
    lateinit var networkController: NetworkController
    /**
     * Starts empty and is replaced by the fetched list, so positions from the adapter and from the
     * callbacks index this same list.
     */
    private var cartPaymentListItems: ArrayList<CartPaymentModel> = ArrayList()
    private lateinit var cartPaymentAdapter: CartPaymentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_cart_payment, container, false)

        initUI()

        getPaymentMethods()

        setupPriceDetails()

        return mView
    }

    /**
     * Makes exactly one item the default. For three items and position 2, the flags become false,
     * false, true. position must be a valid index here.
     */
    private fun resetAdapter(position: Int) {
        for (i in cartPaymentListItems.indices) {
            cartPaymentListItems[i].isDefault = false
        }
        cartPaymentListItems[position].isDefault = true
        cartPaymentAdapter.notifyDataSetChanged()
    }


    private fun setupPriceDetails() {

        mView.payment_rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // A click and a select do the same thing: each sends that item's PaymentID to
        // addPaymentMethod, and nothing changes locally until the server confirms. Long clicks are
        // ignored.
        val clickListener = (object : CartPaymentAdapter.ClickListener {
            override fun onRootClick(position: Int) {

                val jsonObject = JSONObject()
                jsonObject.put("PaymentID", cartPaymentListItems[position].paymentID)
                addPaymentMethod(jsonObject, position)

            }

            override fun onSelect(position: Int) {


                val jsonObject = JSONObject()
                jsonObject.put("PaymentID", cartPaymentListItems[position].paymentID)
                addPaymentMethod(jsonObject, position)


            }

            override fun onRootLongClick(position: Int) {

            }

        })
        // activity!! throws if the fragment is not attached when the adapter is built.
        cartPaymentAdapter = CartPaymentAdapter(activity!!.applicationContext, clickListener)
        cartPaymentAdapter.setData(cartPaymentListItems)
        mView.payment_rv.adapter = cartPaymentAdapter
    }

    private fun initUI() {
        networkController = NetworkController(activity as Context)
        // Each request below shows and hides its own LoadingDialog around the call.
        networkController.setShowDialog(false)
    }

    private fun getPaymentMethods() {
        val dialog = LoadingDialog.getInstance(activity as Context)
        dialog.showDialog()

        val url = "https://api.shop.example/api/checkout/GetPaymentMethods"
        val tag = "checkout/GetPaymentMethods"

        networkController.callService(NetworkConst.GET, url, null, tag, String::class.java, object : VolleyResponse {
            override fun onSuccess(response: Any, resultFor: String) {
                dialog.hideDialog()

                val responseModel = Gson().fromJson(response.toString(), PaymentMethodResponse::class.java)

                // A null status or any value other than 1 leaves the current list, which starts
                // empty, unchanged, though the dialog is still hidden.
                if (responseModel.status != null && responseModel.status == 1) {

                    // The adapter is handed the new list so that the positions it reports match
                    // the items stored here.
                    cartPaymentListItems = responseModel.data.paymentMethods
                    cartPaymentAdapter.setData(cartPaymentListItems)

                    for (i in cartPaymentListItems.indices) {

                        // Every item flagged as default is stored and then posted in turn. If
                        // several are flagged, the last POST to succeed decides which one
                        // resetAdapter marks.
                        if (cartPaymentListItems[i].isDefault!!) {
                            sessionController.cartPaymentModel = cartPaymentListItems[i]
                            val jsonObject = JSONObject()
                            jsonObject.put("PaymentID", cartPaymentListItems[i].paymentID)
                            addPaymentMethod(jsonObject, i)

                        }

                    }

                }



                Log.e("onSuccess", resultFor)
            }

            override fun onFailure(callBackMessage: String) {
                dialog.hideDialog()
                // On failure the list stays as it was and only an error dialog is shown.
                Utils.FailDialog(activity as Context, callBackMessage, false)
            }

            override fun noInternet() {
                dialog.hideDialog()
                Utils.NoInternetDialog(activity as Context, false)
            }
        }, null, false)
    }


    /**
     * Sends dataToSend to the server. position is read again only when the response arrives, so
     * the list must not have changed between the call and the reply.
     */
    private fun addPaymentMethod(
        dataToSend: JSONObject,
        position: Int
    ) {
        val dialog = LoadingDialog.getInstance(activity as Context)
        dialog.showDialog()

        val url = "https://api.shop.example/api/checkout/AddPaymentMethod"
        val tag = "checkout/AddPaymentMethod"

        networkController.callService(NetworkConst.POST, url, null, tag, String::class.java, object : VolleyResponse {
            override fun onSuccess(response: Any, resultFor: String) {
                dialog.hideDialog()
                // Only status 1 stores the item and moves the default mark. Any other status keeps
                // the previous selection.
                if (Gson().fromJson(response.toString(), AddPaymentResponse::class.java).status == 1) {
                    sessionController.cartPaymentModel = cartPaymentListItems[position]
                    resetAdapter(position)
                }

                Log.e("onSuccess", resultFor)
            }

            override fun onFailure(callBackMessage: String) {
                dialog.hideDialog()
                Utils.FailDialog(activity as Context, callBackMessage, false)
            }

            override fun noInternet() {
                dialog.hideDialog()
                Utils.NoInternetDialog(activity as Context, false)
            }
        }, dataToSend, true)
    }
}
