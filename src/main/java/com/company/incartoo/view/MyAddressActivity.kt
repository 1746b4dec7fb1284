/*
 * Shows the user's shipping address and one other address, loaded from the server each time the
 * screen resumes, and opens the add-address screen either empty or filled in for editing. onResume
 * calls getShippingAddress, whose success callback parses the JSON into an AddressResponse and
 * passes it to setupAddressData, which fills the two cards through shipData and otherData. Those
 * two methods also store the models in fields, so the edit buttons send whichever addresses were
 * loaded last. A loading dialog covers the request and is hidden on success, on failure and when
 * there is no connection.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.AddressModel
import com.company.incartoo.model.AddressResponse
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_my_address.*

class MyAddressActivity : BaseActivity() {
    // Starts as an empty AddressModel, so the edit button has a model to send before the first
    // response arrives.
    private var shippingModel = AddressModel()
    private var otherModel = AddressModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_address)

        initUI()
        setupToolbar()
    }

    // Loading here rather than in onCreate refreshes both cards after the user returns from the
    // add or edit screen.
    override fun onResume() {
        super.onResume()
        getShippingAddress()
    }

    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(getString(R.string.my_address))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        cart_iv.visibility = View.GONE
        search_icon_iv.visibility = View.GONE
    }
    // Only finishes, and onSupportNavigateUp calls this, so the toolbar up arrow also closes the
    // screen.
    override fun onBackPressed() {
        finish()
    }
    private fun initUI() {
        add_new_address_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@MyAddressActivity, AddNewAddressActivity::class.java))
            }

        })
        o_edit_iv.setOnClickListener {
            val intent = Intent(this,AddNewAddressActivity::class.java)
            intent.putExtra("data",otherModel)
            // Only the other-address edit adds type 1; the shipping edit below sends the data
            // extra alone.
            intent.putExtra("type",1)
            startActivity(intent)

        }
        s_edit_iv.setOnClickListener {
            val intent = Intent(this,AddNewAddressActivity::class.java)
            intent.putExtra("data",shippingModel)
            startActivity(intent)

        }
    }
    private fun getShippingAddress() {
        val loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.showDialog()
        NetworkController(this).callService(NetworkConst.GET, "https://api.shop.example/api/Checkout/GetAddresses", null, "Checkout/GetAddresses", String::class.java, object : VolleyResponse{
            override fun onSuccess(response: Any, tag: String) {
                loadingDialog.hideDialog()
                // The service is asked for a String, so the body is parsed here into
                // AddressResponse with Gson.
                val addressResponse = Gson().fromJson(response.toString(),AddressResponse::class.java)
                setupAddressData(addressResponse)
                Log.e("onSuccess",tag)
            }

            override fun onFailure(message: String) {
                loadingDialog.hideDialog()
                Utils.FailDialog(this@MyAddressActivity,message,false)
            }

            override fun noInternet() {
                loadingDialog.hideDialog()
                Utils.NoInternetDialog(this@MyAddressActivity,false)
            }

        },null,false)
    }

    private fun setupAddressData(addressResposne: AddressResponse){
        shipData(addressResposne.addressModel.shippingAddress)
        otherData(addressResposne.addressModel.otherAddress)
    }
    private fun shipData(addressModel: AddressModel){
        shippingModel = addressModel
        // Unlike the other address, the shipping address is also saved to sessionController.
        sessionController.shippingAddress = addressModel
        // An address without country and state counts as not set
        if (shippingModel.countryId==0 && shippingModel.stateId==0){
            shipping_ll.visibility=View.GONE
        }
        else{
            shipping_ll.visibility = View.VISIBLE
            s_address_1_tv.text = addressModel.address1
            // Joins city, state and country with commas, for example "Springfield, Ohio, USA".
            s_address_2_tv.text = addressModel.cityName+", "+addressModel.stateName+", "+addressModel.countryName
            s_zip.text = addressModel.zip
        }

    }
    private fun otherData(addressModel: AddressModel){
        otherModel = addressModel
        // The card is hidden only when both ids are 0, so a country with state 0 still shows the
        // card.
        if (otherModel.countryId==0 && otherModel.stateId==0){
            other_ll.visibility=View.GONE
        }
        else{
            other_ll.visibility = View.VISIBLE
            o_address_1_tv.text = addressModel.address1
            o_address_2_tv.text = addressModel.cityName+", "+addressModel.stateName+", "+addressModel.countryName
            o_zip.text = addressModel.zip
        }
    }
}
