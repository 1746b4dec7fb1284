/*
 * Runs the checkout screen: it loads an order summary from the server, shows cart lines, totals
 * and addresses, and places the order. onCreate builds the views and adapter, then requests the
 * summary; setupData and calculateDetails fill the screen, and cart edits go through
 * commonFunctions with each reply handed to refreshList. The order button either calls
 * processCheckout or reopens a payment web screen that is still pending. processCheckout stores an
 * EasyPaisaModel or MobiCashModel on sessionController and opens that web screen for a result, and
 * onActivityResult confirms the order through ConfirmStatus. State is shared through
 * sessionController, summaryResponse, cartProducts and callOrder, and resetCheckout clears the
 * session side.
 */
package com.company.incartoo.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.CartProductAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.listeners.InterfaceDialog
import com.company.incartoo.model.AddressModel
import com.company.incartoo.model.CartPaymentModel
import com.company.incartoo.model.CheckoutResponse
import com.company.incartoo.model.EasyPaisaModel
import com.company.incartoo.model.MobiCashModel
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.ShipmentMethodModel
import com.company.incartoo.model.StatusMessageModel
import com.company.incartoo.model.SummaryResponse
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

class CheckoutActivity : BaseActivity() {

    /**
     * Built in initUI with its loading dialog turned off and used by applyCoupon and
     * processCheckout; orderSummary and ConfirmStatus each build their own local controller
     * instead.
     */
    private lateinit var networkController: NetworkController
    /**
     * Assigned in setupCartProducts, which initUI runs before orderSummary starts, so the adapter
     * exists before any response calls setData on it.
     */
    lateinit var cartProductAdapter: CartProductAdapter
    /**
     * The adapter callbacks index this list by position, so it must match what the adapter shows;
     * refreshList and setupData replace it with the list from each response.
     */
    var cartProducts = ArrayList<ProductsModel>()
    /**
     * Request codes for the two payment web screens; onActivityResult tells the results apart by
     * them, so the two values must stay different.
     */
    var easyPaisaRequestCode = 1
    var jazzCashRequestCode = 2
    /**
     * Holds the last successful summary; setupData replaces it, calculateDetails writes the
     * current payable into it, and processCheckout reads that payable as the amount to charge.
     */
    var summaryResponse = SummaryResponse()
    /**
     * The coupon entry dialog; each applyCouponDialog call replaces it, and the applyCoupon
     * callbacks dismiss it through this field.
     */
    lateinit var dialog: Dialog
    /**
     * Starts true; onActivityResult sets it false when a payment result is cancelled or cannot be
     * read, and from then on onDelete edits only the local list instead of calling the server.
     */
    var callOrder = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        // initUI runs before orderSummary because the summary callbacks use the views, the retry
        // layer and the adapter that it sets up.
        initUI()
        setupToolbar()
        // When no user id is stored, 0 is used for the lookup, and with no stored row the session's
        // user stays. The user is loaded before the summary request starts.
        val userId = MyPreferences(this).getLongPrefrence(MyPreferences.USER_ID, 0)
        sessionController.userModel = AppDatabase.getDatabase(this).userDao().getUserById(userId) ?: sessionController.userModel
        orderSummary()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.checkout)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * A non-empty orderRefNum or MerchantID means a payment web screen was opened for an order, so
     * leaving asks for confirmation first. Otherwise the payment models are cleared, and the
     * chosen cart payment is kept unless sessionController.items is 0.
     */
    override fun onBackPressed() {
        if (sessionController.easyPaisaModel.orderRefNum.length > 0 || sessionController.mobiCashModel.MerchantID.length > 0) {
            showDialog()
        } else {
            if (sessionController.items == 0) {
                sessionController.cartPaymentModel = CartPaymentModel()
            }
            sessionController.easyPaisaModel = EasyPaisaModel()
            sessionController.mobiCashModel = MobiCashModel()
            finish()
        }
    }

    private fun initUI() {
        networkController = NetworkController(this@CheckoutActivity)
        // Turns the controller's own dialog off, because applyCoupon and processCheckout show a
        // LoadingDialog themselves.
        networkController.setShowDialog(false)
        findViewById<ImageView>(R.id.search_icon_iv).visibility = View.GONE
        setupCartProducts()
        findViewById<TextView>(R.id.coupon_price_tv).setOnClickListener {
            applyCouponDialog()
        }
        findViewById<Button>(R.id.order_now_btn).setOnClickListener {
            // A pending EasyPaisaModel is checked first, then a pending MobiCashModel, so a later
            // tap reopens the payment page for the order already created. processCheckout runs
            // only when neither is set.
            if (sessionController.easyPaisaModel.orderRefNum.length > 0) {
                val intent = Intent(this@CheckoutActivity, EasyPaisaWebActivity::class.java)
                startActivityForResult(intent, easyPaisaRequestCode)
            } else if (sessionController.mobiCashModel.MerchantID.length > 0) {
                val intent = Intent(this@CheckoutActivity, MobiCashWebActivity::class.java)
                startActivityForResult(intent, jazzCashRequestCode)
            } else {
                processCheckout()
            }
        }
        // Retry runs the whole summary load again, which sets up the screen from scratch.
        findViewById<Button>(R.id.try_again_btn).setOnClickListener { orderSummary() }
    }

    private fun applyCouponDialog() {
        val builder = AlertDialog.Builder(this@CheckoutActivity)
        // The builder starts non-cancelable, but setCancelable(true) on the created dialog below
        // overrides it, so back or an outside tap can close the dialog.
        builder.setCancelable(false)
        val inflater = LayoutInflater.from(this@CheckoutActivity)
        val dialogView = inflater.inflate(R.layout.coupon_code_dialog, null, false)
        builder.setView(dialogView)
        // Kept in the field so the network callbacks in applyCoupon can dismiss this dialog after
        // the request ends.
        dialog = builder.create()
        dialog.setCancelable(true)
        dialogView.findViewById<Button>(R.id.done_btn).setOnClickListener {
            applyCoupon(
                dialogView.findViewById<EditText>(R.id.code_et).text.toString()
            )
        }
        dialog.show()
    }

    /**
     * Posts {"CouponCode": code} as the request body. On success the reply goes to refreshList,
     * which reads it as a ProductResponse and redraws the totals, including the coupon line.
     */
    private fun applyCoupon(code: String) {
        val jsonObject = JSONObject()
        jsonObject.put("CouponCode", code)
        /** post method set body parameter with model or json */
        val dialog = LoadingDialog.getInstance(this@CheckoutActivity)
        dialog.showDialog()
        networkController.callService(
            NetworkConst.POST,
            "https://api.shop.example/api/checkout/ApplyCouponCode",
            null,
            "checkout/ApplyCouponCode",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    dialog.hideDialog()
                    this@CheckoutActivity.dialog.dismiss()
                    refreshList(response)
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(message: String) {
                    this@CheckoutActivity.dialog.dismiss()
                    dialog.hideDialog()
                    Utils.FailDialog(this@CheckoutActivity, message, false)
                }

                // Only the loader is hidden here, so the coupon dialog stays open and the user can
                // try again.
                override fun noInternet() {
                    dialog.hideDialog()
                    Utils.NoInternetDialog(this@CheckoutActivity, false)
                }
            },
            jsonObject,
            true
        )
    }

    private fun setupCartProducts() {
        findViewById<RecyclerView>(R.id.cart_products_rv).layoutManager =
            LinearLayoutManager(this@CheckoutActivity, RecyclerView.VERTICAL, false)
        cartProductAdapter = CartProductAdapter(
            this@CheckoutActivity,
            true,
            object : CartProductAdapter.ClickListener {
                override fun onAdd(position: Int) {
                    // Sends the whole product as JSON, and the server's updated cart comes back
                    // through refreshList.
                    commonFunctions.addProductCount(
                        Utils.getProductJSON(cartProducts[position]),
                        this@CheckoutActivity,
                        object : APIListener {
                            override fun onSuccess(response: Any?, tag: String?) {
                                refreshList(response!!)
                            }

                            override fun onFailure(message: String?) {
                            }

                        })
                }

                override fun onRemove(position: Int) {
                    // A line with more than one unit loses one unit on the server. With quantity 2
                    // the server decrements it to 1, and with quantity 1 the call goes to onDelete
                    // so the whole line is removed.
                    if (cartProducts[position].quantity > 1) {
                        commonFunctions.removeProductCount(
                            cartProducts[position].productID.toString(),
                            this@CheckoutActivity,
                            object : APIListener {
                                override fun onSuccess(response: Any?, tag: String?) {
                                    refreshList(response!!)
                                }

                                override fun onFailure(message: String?) {
                                }
                            })
                    } else {
                        onDelete(position)
                    }
                }

                override fun onDelete(position: Int) {
                    // While callOrder is true, the server removes the product and refreshList
                    // redraws from its reply; a reply with no products resets the checkout and
                    // leaves the screen.
                    if (callOrder) {
                        commonFunctions.removeProduct(
                            cartProducts[position].productID.toString(),
                            this@CheckoutActivity,
                            object : APIListener {
                                override fun onSuccess(response: Any?, tag: String?) {
                                    refreshList(response!!)
                                }

                                override fun onFailure(message: String?) {
                                }

                            })
                    } else {
                        // With callOrder false only the local list changes. Removing the last
                        // remaining line asks through showRemoveDialog instead, whose OK resets
                        // the checkout and goes home.
                        if (cartProducts.size == 1) {
                            showRemoveDialog()
                        } else {
                            cartProducts.removeAt(position)
                            cartProductAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onRootClick(position: Int) {
                }

                override fun onRootLongClick(position: Int) {
                }

            })
        // The adapter gets the list while it is still empty; setupData fills it once the summary
        // arrives.
        cartProductAdapter.setData(cartProducts)
        findViewById<RecyclerView>(R.id.cart_products_rv).adapter = cartProductAdapter
    }


    /**
     * Parses the cart reply from the coupon and cart-edit calls. A missing or empty product list,
     * for example after the last line is removed, resets the session and goes home. Otherwise the
     * list is replaced only when status is 1, but the totals are redrawn from the reply's data
     * either way.
     */
    fun refreshList(response: Any) {
        val productResponse = Gson().fromJson(response.toString(), ProductResponse::class.java)
        if ((productResponse.data?.products?.size ?: 0) == 0) {
            resetCheckout()
            goToHome()
        } else {
            if (productResponse.status == 1 && productResponse.data != null) {
                // The old list is emptied only when the response replaces it.
                cartProducts.clear()
                cartProducts = productResponse.data!!.products!!
                cartProductAdapter.setData(productResponse.data!!.products!!)
            }
            // The currency symbol is passed for both the totals and the coupon. The payment sale
            // amount comes from the stored summary rather than this reply, so it stays at what the
            // last order summary reported.
            calculateDetails(
                productResponse.data!!.items.toString(),
                productResponse.data!!.currencySymbol!!,
                productResponse.data!!.totalDiscount.toString(),
                productResponse.data!!.totalPrice.toString(),
                productResponse.data!!.subTotal.toString(),
                productResponse.data!!.totalPayable.toString(),
                productResponse.data!!.couponDiscount!!,
                productResponse.data!!.currencySymbol!!,
                summaryResponse.summaryData!!.paymentSaleAmount!!

            )
        }
    }

    /**
     * Calculates nothing itself: it writes the server's values as text, prefixing each amount with
     * the symbol and a space, so symbol "€" and price "1200" show as "€ 1200".
     */
    private fun calculateDetails(
        items: String,
        currencySymbol: String,
        discount: String,
        price: String,
        subTotal: String,
        payable: String,
        coupon: String,
        couponCurrencySymbol: String,
        paymentSaleAmount: String
    ) {
        findViewById<TextView>(R.id.item_count_tv).text = items
        findViewById<TextView>(R.id.items_price_tv).text =
            "$currencySymbol $price"
        findViewById<TextView>(R.id.discount_price_tv).text =
            "$currencySymbol $discount"
        findViewById<TextView>(R.id.subtotal_price_tv).text =
            "$currencySymbol $subTotal"
        // The delivery line is always blanked here, whatever the summary holds.
        findViewById<TextView>(R.id.delivery_price_tv).text = ""
        findViewById<TextView>(R.id.payable_price_tv).text =
            "$currencySymbol $payable"
        findViewById<TextView>(R.id.payment_discount_tv).text =
            "$currencySymbol $paymentSaleAmount"
        // Saving payable back into the summary makes processCheckout charge the latest total after
        // a coupon or quantity change, not the total from the first summary load.
        summaryResponse.summaryData!!.totalPayable = payable
        // Only the exact string "0" counts as no coupon: the "apply coupon" link shows and the
        // code text hides. Any other value hides the link and shows the discount instead.
        if (coupon != "0") {
            findViewById<TextView>(R.id.coupon_price_tv).visibility =
                View.GONE
            findViewById<TextView>(R.id.coupon_code_tv).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.coupon_code_tv).text =
                "$couponCurrencySymbol $coupon"

        } else {
            findViewById<TextView>(R.id.coupon_price_tv).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.coupon_code_tv).visibility =
                View.GONE
        }
    }


    /**
     * Both the shipping and billing blocks are filled from the one address, and the second line
     * joins city, state and country with ", ".
     */
    private fun shipData(shippingAddress: AddressModel) {
        shippingAddress.let { addressModel: AddressModel ->
            findViewById<TextView>(R.id.s_address_1_tv).text =
                addressModel.address1
            findViewById<TextView>(R.id.s_address_2_tv).text =
                addressModel.cityName + ", " +
                        addressModel.stateName + ", " +
                        addressModel.countryName
            findViewById<TextView>(R.id.s_zip).text =
                addressModel.zip


            findViewById<TextView>(R.id.b_address_1_tv).text =
                addressModel.address1
            findViewById<TextView>(R.id.b_address_2_tv).text =
                addressModel.cityName + ", " +
                        addressModel.stateName + ", " +
                        addressModel.countryName
            findViewById<TextView>(R.id.b_zip).text =
                addressModel.zip
        }
    }

    /**
     * Posts with no body. With status 1 and data present, the chosen payment's title picks the
     * flow by a case-insensitive substring match; the first match wins. Any other status goes home
     * without resetting the session.
     */
    private fun processCheckout() {
        val dialog = LoadingDialog.getInstance(this@CheckoutActivity)
        dialog.showDialog()
        networkController.callService(
            NetworkConst.POST,
            "https://api.shop.example/api/checkout/ProcessCheckout",
            null,
            "checkout/ProcessCheckout",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    dialog.hideDialog()
                    val checkoutResponse =
                        Gson().fromJson(response.toString(), CheckoutResponse::class.java)
                    if (checkoutResponse.status == 1 && checkoutResponse.data != null) {
                        if (sessionController.cartPaymentModel.title!!.contains(
                                "Jazz Cash",
                                true
                            )
                        ) {
                            // With no orderID nothing happens, and the screen stays open with no
                            // payment started.
                            if (checkoutResponse.data!!.orderID != null) {
                                val mobiCashModel = MobiCashModel()
                                mobiCashModel.amount = summaryResponse.summaryData!!.totalPayable.toString()
                                // Setting MerchantID marks the payment as pending, which
                                // onBackPressed and the order button check.
                                mobiCashModel.MerchantID =
                                    sessionController.cartPaymentModel.merchantID
                                mobiCashModel.billRef = checkoutResponse.data!!.orderID

                                mobiCashModel.currency =
                                    sessionController.cartPaymentModel.currency
                                mobiCashModel.password =
                                    sessionController.cartPaymentModel.password
                                mobiCashModel.secureHash =
                                    sessionController.cartPaymentModel.secureHash
                                mobiCashModel.transactionDetail =
                                    sessionController.cartPaymentModel.description
                                mobiCashModel.setSalt(sessionController.cartPaymentModel.salt)

                                // The web screen reads its request data from sessionController, so
                                // the model is stored before the screen starts.
                                sessionController.mobiCashModel = mobiCashModel
                                val intent =
                                    Intent(this@CheckoutActivity, MobiCashWebActivity::class.java)
                                startActivityForResult(intent, jazzCashRequestCode)
                            }
                        } else if (sessionController.cartPaymentModel.title!!.contains(
                                "EasyPaisa",
                                true
                            )
                        ) {
                            if (checkoutResponse.data!!.orderID != null) {
                                val easyPaisaModel = EasyPaisaModel()
                                easyPaisaModel.amount = summaryResponse.summaryData!!.totalPayable.toString()
                                easyPaisaModel.storeId = sessionController.cartPaymentModel.storeID!!
                                easyPaisaModel.callBackURL = sessionController.cartPaymentModel.postBackURL ?: "https://www.google.com/"
                                easyPaisaModel.orderRefNum = checkoutResponse.data!!.orderID!!
                                // The time sent is now plus 15 minutes in "yyyyMMdd HHmmss" form;
                                // a clock time of 09:50:00 gives a time part of "100500". Calendar
                                // carries the date forward when the addition passes midnight.
                                val calendar = Calendar.getInstance()
                                val sdFormat = SimpleDateFormat("yyyyMMdd HHmmss")
                                calendar.add(Calendar.MINUTE, 15)
                                easyPaisaModel.currentTime = sdFormat.format(calendar.time)
                                easyPaisaModel.merchantHashReq = sessionController.cartPaymentModel.merchantHashedReq!!
                                easyPaisaModel.autoRedirect = "1"
                                easyPaisaModel.requestedUrl = sessionController.cartPaymentModel.requestedUrl

                                // A non-empty orderRefNum now marks this payment as pending for
                                // onBackPressed and the order button.
                                sessionController.easyPaisaModel = easyPaisaModel
                                val intent =
                                    Intent(this@CheckoutActivity, EasyPaisaWebActivity::class.java)
                                startActivityForResult(intent, easyPaisaRequestCode)
                            }
                        } else {
                            // Any other payment title has no web step: the server's message is
                            // shown and the checkout is reset as finished.
                            Toast.makeText(
                                this@CheckoutActivity,
                                checkoutResponse.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            resetCheckout()
                            goToHome()
                        }
                    } else {
                        goToHome()
                    }
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(message: String) {
                    dialog.hideDialog()
                    Utils.FailDialog(this@CheckoutActivity, message, false)
                }

                override fun noInternet() {
                    dialog.hideDialog()
                    Utils.NoInternetDialog(this@CheckoutActivity, false)
                }
            },
            null,
            false
        )
    }

    /**
     * Replaces every checkout object on sessionController with a fresh empty one and sets the item
     * count to 0, so the next checkout starts clean.
     */
    private fun resetCheckout() {
        sessionController.mobiCashModel = MobiCashModel()
        sessionController.easyPaisaModel = EasyPaisaModel()
        sessionController.shipmentMethodModel =
            ShipmentMethodModel()
        sessionController.shippingAddress =
            AddressModel()
        sessionController.cartPaymentModel = CartPaymentModel()
        sessionController.items = 0
    }

    /**
     * A fresh NetworkController with its default settings makes a GET request. With status 1 and
     * at least one product, the retry layer is hidden and setupData fills the screen. With status
     * 1 and no products nothing changes. Any other status, a failure or no connection shows the
     * retry layer.
     */
    private fun orderSummary() {
        val dialog = LoadingDialog.getInstance(this@CheckoutActivity)
        dialog.showDialog()
        val networkController = NetworkController(this@CheckoutActivity)
        networkController.callService(
            NetworkConst.GET,
            "https://api.shop.example/api/checkout/OrderSummary",
            null,
            "checkout/OrderSummary",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    dialog.hideDialog()
                    // This local value shadows the field; setupData copies it into the field at
                    // its end.
                    val summaryResponse =
                        Gson().fromJson(response.toString(), SummaryResponse::class.java)
                    if (summaryResponse.status == 1) {
                        if ((summaryResponse.summaryData!!.products?.size ?: 0) != 0) {
                            findViewById<FrameLayout>(R.id.try_again_fl).visibility = View.GONE
                            setupData(summaryResponse)
                        }
                    } else {
                            findViewById<FrameLayout>(R.id.try_again_fl).visibility = View.VISIBLE
                    }
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(message: String) {
                    Log.e("onFailure", message)
                    dialog.hideDialog()
                    Utils.FailDialog(this@CheckoutActivity, message, false)
                    findViewById<FrameLayout>(R.id.try_again_fl).visibility = View.VISIBLE
                }

                override fun noInternet() {
                    dialog.hideDialog()
                    findViewById<FrameLayout>(R.id.try_again_fl).visibility = View.VISIBLE
                }
            },
            null,
            false
        )
    }

    /**
     * Fills the screen from a fresh summary. A null or empty couponDiscount is passed as "". The
     * product count is stored in sessionController.items, which onBackPressed checks, and the
     * field summaryResponse is assigned only as the last step.
     */
    private fun setupData(newSummaryResponse: SummaryResponse) {
        shipData(newSummaryResponse.summaryData!!.shippingAddress)
        val coupon =
            if (newSummaryResponse.summaryData!!.couponDiscount.isNullOrEmpty()
            ) "" else newSummaryResponse.summaryData!!.couponDiscount!!
        calculateDetails(
            newSummaryResponse.summaryData!!.items.toString(),
            newSummaryResponse.summaryData!!.currencySymbol!!,
            newSummaryResponse.summaryData!!.totalDiscount.toString(),
            newSummaryResponse.summaryData!!.totalPrice.toString(),
            newSummaryResponse.summaryData!!.subTotal.toString(),
            newSummaryResponse.summaryData!!.totalPayable.toString(),
            coupon,
            newSummaryResponse.summaryData!!.currencySymbol!!,
            newSummaryResponse.summaryData!!.paymentSaleAmount!!
        )
        // The list is assigned directly without clearing the old one first, so the adapter
        // callbacks index the products of this summary.
        cartProducts = newSummaryResponse.summaryData!!.products!!
        cartProductAdapter.setData(newSummaryResponse.summaryData!!.products!!)
        findViewById<TextView>(R.id.payment_method_tv).text =
            newSummaryResponse.summaryData!!.paymentMethod.title ?: ""

        findViewById<TextView>(R.id.shipping_type_tv).text =
            newSummaryResponse.summaryData!!.shippingMethod.title ?: ""
        Utils.badgeView(findViewById(R.id.badge_view), newSummaryResponse.summaryData!!.products?.size ?: 0)
        sessionController.items = newSummaryResponse.summaryData!!.products?.size ?: 0
        summaryResponse = newSummaryResponse
    }

    /**
     * Handles the results of the two payment web screens. Only an OK EasyPaisa result whose
     * "Result" extra contains "easypaisa.com" is confirmed. Any other OK result, or a parse error,
     * sets callOrder false. An OK MobiCash result is confirmed by billRef, and a cancelled
     * MobiCash result sets callOrder false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == easyPaisaRequestCode && resultCode == Activity.RESULT_OK) {
            val callback = data!!.getStringExtra("Result")
            if (callback.contains("easypaisa.com")) {
                try {
                    // After the prefix is removed only the query remains, so "a=1&b=2&c=3&d=42"
                    // gives "42". Too few parameters, or a parameter with no "=", raises an
                    // exception that the catch below handles.
                    val queryString = callback.replace("https://www.easypaisa.com.pk/?", "")
                    val token = data.getStringExtra("auth_token")
                    // the order id is the value of the fourth query parameter
                    val orderId = queryString.split("&")[3].split("=")[1]

                    val jsonObject = JSONObject()
                    jsonObject.put("PaymentToken", token)
                    jsonObject.put("OrderID", orderId)
                    jsonObject.put("PaymentGateway", "easypaisa")
                    ConfirmStatus(jsonObject)
                } catch (e: Exception) {
                    callOrder = false
                }
            } else {
                callOrder = false
            }
        } else if (requestCode == jazzCashRequestCode && resultCode == Activity.RESULT_OK) {
            // The confirm request is sent, but the toast, reset and navigation below run at once
            // without waiting for its reply.
            val jsonObject = JSONObject()
            jsonObject.put("OrderID", sessionController.mobiCashModel.billRef)
            jsonObject.put("PaymentGateway", "mobicash")
            ConfirmStatus(jsonObject)

            Toast.makeText(this@CheckoutActivity, "Your order has been placed", Toast.LENGTH_LONG)
                .show()
            resetCheckout()
            sessionController.mobiCashModel = MobiCashModel()
            goToHome()
        } else if (requestCode == jazzCashRequestCode && resultCode == Activity.RESULT_CANCELED) {
            callOrder = false
        }
    }

    /**
     * Posts the payment result as JSON. Only status 1 resets the checkout, shows the server's
     * message and goes home; any other status leaves the screen as it is.
     */
    private fun ConfirmStatus(jsonObject: JSONObject) {
        /** post method set body parameter with model or json */
        val dialog = LoadingDialog.getInstance(this@CheckoutActivity)
        dialog.showDialog()
        val networkController = NetworkController(this@CheckoutActivity)
        networkController.callService(
            NetworkConst.POST,
            "https://api.shop.example/api/checkout/ConfirmOrder",
            null,
            "checkout/ConfirmOrder",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    dialog.hideDialog()
                    val statusMessageModel =
                        Gson().fromJson(response.toString(), StatusMessageModel::class.java)
                    if (statusMessageModel.status == 1) {
                        resetCheckout()
                        sessionController.easyPaisaModel = EasyPaisaModel()
                        Toast.makeText(
                            this@CheckoutActivity,
                            statusMessageModel.message,
                            Toast.LENGTH_LONG
                        ).show()
                        goToHome()
                    }
                    Log.e("onSuccess", tag)
                }

                override fun onFailure(message: String) {
                    Log.e("onFailure", message)
                    dialog.hideDialog()
                    Utils.FailDialog(this@CheckoutActivity, message, false)
                }

                // Without a connection only the loader is hidden, and no message is shown.
                override fun noInternet() {
                    dialog.hideDialog()
                }
            },
            jsonObject,
            true
        )
    }

    /**
     * Shown when leaving with a payment pending. OK drops the pending payment and the whole
     * checkout state and goes home; cancel keeps the screen open.
     */
    private fun showDialog() {
        Utils.infoDialog(
            this@CheckoutActivity,
            "Warning!",
            "Are you sure you want to exit without payment?",
            false,
            true,
            object : InterfaceDialog {
                override fun okResponse() {
                    resetCheckout()
                    goToHome()
                }

                override fun cancelResponse() {

                }
            })
    }

    /**
     * Used when callOrder is false and the last cart line is deleted. OK resets the checkout and
     * goes home, and cancel leaves the list unchanged.
     */
    fun showRemoveDialog() {
        Utils.infoDialog(
            this@CheckoutActivity,
            "Warning!",
            "Are you sure you want to remove?",
            false,
            true,
            object : InterfaceDialog {
                override fun okResponse() {
                    resetCheckout()
                    goToHome()
                }

                override fun cancelResponse() {

                }
            })
    }

}
