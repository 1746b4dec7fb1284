/*
 * Shows the user's shipping address and one other address from the checkout addresses endpoint,
 * and opens AddNewAddressActivity to add an address or edit the shipping one. Each onResume runs
 * getShippingAddress. Its success callback parses the JSON into AddressResponse and hands the two
 * parts to shipData and otherData, which store the models; the shipping one is also put on
 * sessionController. An address whose countryId and stateId are both zero counts as absent, and
 * its block is hidden.
 */
package com.company.incartoo.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.base.BaseFragment
import com.company.incartoo.model.AddressModel
import com.company.incartoo.model.AddressResponse
import com.company.incartoo.view.AddNewAddressActivity
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

class CartAddressFragment : BaseFragment() {

    /**
     * Assigned in onCreateView before initUI runs, and every later view lookup goes through it.
     */
    lateinit var mView: View

    /**
     * Default models, so the shipping edit button has a value to pass even before the first fetch
     * returns.
     */
    private var shippingModel = AddressModel()
    private var otherModel = AddressModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_cart_address, container, false)


        initUI()
        return mView
    }

    /**
     * Fetching here rather than once in onCreateView reloads the addresses after returning from
     * AddNewAddressActivity.
     */
    override fun onResume() {
        super.onResume()

        getShippingAddress()
    }

    private fun initUI() {

        mView.findViewById<Button>(R.id.add_new_address_btn).setOnClickListener {
            startActivity(Intent(activity, AddNewAddressActivity::class.java))
        }

        mView.findViewById<ImageView>(R.id.o_edit_iv).setOnClickListener {

        }

        mView.findViewById<ImageView>(R.id.s_edit_iv).setOnClickListener {
            val intent = Intent(activity, AddNewAddressActivity::class.java)
            // Sends the current shipping model under the "data" key.
            intent.putExtra("data", shippingModel)
            startActivity(intent)
        }
    }

    private fun getShippingAddress(){

        // The fragment shows its own loading dialog and hides it in each of the three callbacks,
        // so every outcome of the call closes it.
        val dialog = LoadingDialog.getInstance(activity)
        dialog.showDialog()
        val controller = NetworkController(activity)
        controller.setShowDialog(false)
        val api = "https://api.storefront.example/api/Checkout/GetAddresses"

        controller.callService(
            NetworkConst.GET,
            api,
            null,
            "Checkout/GetAddresses",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    dialog.hideDialog()
                    // The response was requested as String, so Gson parses its text into
                    // AddressResponse here.
                    val addr = Gson().fromJson(response.toString(), AddressResponse::class.java)
                    setupAddressData(addr)
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(message: String) {
                    Log.e("onFailure", message)
                    dialog.hideDialog()
                }

                override fun noInternet() {
                    dialog.hideDialog()
                }
            },
            null,
            false
        )
    }

    private fun setupAddressData(addressResposne : AddressResponse){

        shipData(addressResposne.addressModel.shippingAddress)
        otherData(addressResposne.addressModel.otherAddress)
    }

    private fun shipData(addressModel: AddressModel){
        shippingModel = addressModel
        sessionController.shippingAddress = addressModel

        // The block hides only when both ids are zero; countryId 0 with stateId 5 still shows the
        // address.
        if(shippingModel.countryId == 0 && shippingModel.stateId == 0){
            mView.findViewById<LinearLayout>(R.id.shipping_ll).visibility = View.GONE
        }else {
            mView.findViewById<LinearLayout>(R.id.shipping_ll).visibility = View.VISIBLE

            mView.findViewById<TextView>(R.id.s_address_1_tv).text = addressModel.address1
            // Joins city, state and country, for example "Austin, Texas, USA".
            mView.findViewById<TextView>(R.id.s_address_2_tv).text =
                "${addressModel.cityName}, ${addressModel.stateName}, ${addressModel.countryName}"
            mView.findViewById<TextView>(R.id.s_zip).text = addressModel.zip
        }
    }

    private fun otherData(addressModel: AddressModel){
        otherModel = addressModel

        // Uses the same both-ids-zero rule as shipData, but this model is kept only in this
        // fragment.
        if(otherModel.countryId == 0 && otherModel.stateId == 0){
            mView.findViewById<LinearLayout>(R.id.other_ll).visibility = View.GONE
        }else{
            mView.findViewById<LinearLayout>(R.id.other_ll).visibility = View.VISIBLE

            mView.findViewById<TextView>(R.id.o_address_1_tv).text = addressModel.address1
            mView.findViewById<TextView>(R.id.o_address_2_tv).text = "${addressModel.cityName}, ${addressModel.stateName}, ${addressModel.countryName}"
            mView.findViewById<TextView>(R.id.o_zip).text = addressModel.zip
        }
    }
}
