/*
 * Shows the signed-in user's cart. It fetches the cart as JSON on every resume, parses it with
 * Gson into ProductResponse and passes it to refreshList, which switches between the list, empty,
 * try-again and login views, fills the price summary, and updates session state and the
 * HomeActivity cart badge. Quantity changes and deletions from the adapter go through
 * commonFunctions and end in refreshList too, as do coupon codes accepted after a dialog posts
 * them. Views are looked up through mView, so onCreateView must set it before any other method
 * runs.
 */
package com.company.incartoo.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.CartProductAdapter
import com.company.incartoo.base.BaseFragment
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.CartPaymentModel
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.ShipmentMethodModel
import com.company.incartoo.utils.Utils
import com.company.incartoo.view.CheckoutDataActivity
import com.company.incartoo.view.HomeActivity
import com.company.incartoo.view.LoginActivity
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

import org.json.JSONObject

class CartFragment : BaseFragment() {
    lateinit var mView: View
    private lateinit var cartProductAdapter: CartProductAdapter
    /**
     * Set true just before each request this fragment sends itself, and false in every callback of
     * those requests. Requests made through commonFunctions do not touch it, so onPause hides
     * loadingDialog only for the cart and coupon requests.
     */
    private var isLoading = false
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Replaced rather than mutated by refreshList with the list from each reply. Adapter positions
     * index into it at click time, so it must be the same list the adapter was last given.
     */
    private var cartProducts: ArrayList<ProductsModel> = ArrayList()
    /**
     * Assigned only in applyCouponDialog, which runs before any coupon request can start, so it is
     * set by the time a coupon callback dismisses it.
     */
    lateinit var dialog: Dialog

    private lateinit var networkController: NetworkController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_cart, container, false)
        // onCreateView runs before onResume, so the controller and loading dialog exist before
        // getCart first uses them; onResume then replaces both.
        networkController = NetworkController(activity)
        loadingDialog = LoadingDialog.getInstance(activity)
        initUI()
        // Must run before any reply arrives, because refreshList hands its data to
        // cartProductAdapter.
        setupCartProducts()
        return mView
    }

    override fun onResume() {
        super.onResume()
        // A new controller is built on each resume with setShowDialog(false); progress is shown
        // through loadingDialog by the request methods instead.
        networkController = NetworkController(activity)
        networkController.setShowDialog(false)
        loadingDialog = LoadingDialog.getInstance(activity)
        // Runs on every resume, so coming back from checkout or login reloads the cart.
        getCart()
    }

    override fun onPause() {
        if (isLoading)
            loadingDialog.hideDialog()
        // Only requests tagged "product/getCart" are cancelled here. A coupon request, tagged
        // "checkout/ApplyCouponCode", keeps running after pause; a reply that comes once the view
        // is gone is dropped by refreshList.
        networkController.volleyQueue.cancelPendingRequests("product/getCart")
        super.onPause()
    }

    private fun initUI() {
        mView.findViewById<Button>(R.id.order_now_btn).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity, CheckoutDataActivity::class.java))
            }
        })
        mView.findViewById<TextView>(R.id.coupon_price_tv).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                applyCouponDialog()
            }
        })
        mView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
            .setOnRefreshListener(object :
                SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The swipe spinner is stopped at once, and getCart's loading dialog shows
                    // progress instead.
                    mView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
                    getCart()
                }
            })
        mView.findViewById<Button>(R.id.try_again_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                getCart()
            }
        })

        // getCart shows this button when no user is logged in. After LoginActivity closes,
        // onResume calls getCart again.
        mView.findViewById<Button>(R.id.login_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, LoginActivity::class.java)
                startActivity(intent)
            }
        })
    }

    private fun applyCouponDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        val dialog_view: View = LayoutInflater.from(context)
            .inflate(R.layout.coupon_code_dialog, null, false)
        builder.setView(dialog_view)
        dialog = builder.create()
        // This call on the created dialog is the one that takes effect over the builder's
        // setCancelable(false), so back can still close it.
        dialog.setCancelable(true)
        dialog_view.findViewById<Button>(R.id.done_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                val etCode = dialog_view.findViewById(R.id.code_et) as EditText
                // The code is sent exactly as typed, an empty string included. The dialog stays
                // open until the reply's callback dismisses it.
                applyCoupon(etCode.text.toString())
            }
        })
        dialog.show()
    }

    private fun applyCoupon(couponCode: String) {
        val couponObject = JSONObject()
        // The body is {"CouponCode": <code>}, POSTed under the tag "checkout/ApplyCouponCode".
        couponObject.put("CouponCode", couponCode)
        loadingDialog.showDialog()
        isLoading = true
        networkController.callService(
            NetworkConst.POST,
            "https://api.store.example/api/checkout/ApplyCouponCode",
            null,
            "checkout/ApplyCouponCode",
            String::class.java,
            object : VolleyResponse {
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    isLoading = false
                    Utils.NoInternetDialog(activity, false)
                }

                override fun onFailure(message: String) {
                    loadingDialog.hideDialog()
                    isLoading = false
                    if (dialog != null)
                        dialog.dismiss()
                    Utils.FailDialog(activity, message, false)
                }

                override fun onSuccess(response: Any, tag: String) {
                    loadingDialog.hideDialog()
                    isLoading = false
                    if (dialog != null)
                        dialog.dismiss()
                    // A reply without status 1 rejects the code: its message is shown and the list
                    // is left as it was.
                    if (Gson().fromJson(response.toString(), ProductResponse::class.java).status != 1) {
                        Utils.FailDialog(activity, response.toString(), false)
                        return
                    }
                    // When the code is accepted, the reply carries the updated cart, and
                    // refreshList replaces the cleared list with its products.
                    cartProducts.clear()
                    refreshList(response)
                    Log.e("onSuccess", tag)
                }
            }, couponObject, true
        )
    }

    private fun setupCartProducts() {
        val cartProductsRv: RecyclerView = mView.findViewById(R.id.cart_products_rv)
        cartProductsRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        cartProductAdapter = CartProductAdapter(requireActivity().applicationContext,
            true,
            object : CartProductAdapter.ClickListener {
                override fun onRootClick(pos: Int) {}
                override fun onRootLongClick(pos: Int) {}
                // The product is found by its position in cartProducts when the click happens. The
                // server's reply is the updated cart and goes straight to refreshList.
                override fun onDelete(pos: Int) {
                    commonFunctions.removeProduct(cartProducts[pos].productID.toString(),requireContext(), object: APIListener{
                        override fun onSuccess(response: Any?, tag: String?) {
                            refreshList(response!!)
                        }

                        override fun onFailure(message: String?) {

                        }
                    })
                }

                // Utils.getProductJSON builds the request body from the chosen product; the
                // updated cart in the reply goes to refreshList.
                override fun onAdd(pos: Int) {
                    val product = cartProducts[pos]
                    val jsonObject = Utils.getProductJSON(product);
                    commonFunctions.addProductCount(jsonObject, requireContext(), object: APIListener{
                        override fun onSuccess(response: Any?, tag: String?) {
                            refreshList(response!!)
                        }

                        override fun onFailure(message: String?) {

                        }
                    })
                }

                override fun onRemove(pos: Int) {
                    // The minus button only decrements while more than one is left. For example,
                    // quantity 2 sends removeProductCount, while quantity 1 goes to onDelete,
                    // which removes the whole line.
                    if (cartProducts[pos].quantity > 1)
                        commonFunctions.removeProductCount(cartProducts[pos].productID.toString(), requireContext(), object : APIListener{
                            override fun onSuccess(response: Any?, tag: String?) {
                                refreshList(response!!)
                            }

                            override fun onFailure(message: String?) {

                            }
                        })
                    else
                        onDelete(pos)
                }
            })
        // At creation cartProducts is still empty; the first getCart reply fills it.
        cartProductAdapter.setData(cartProducts)
        mView.findViewById<RecyclerView>(R.id.cart_products_rv).adapter = cartProductAdapter
    }

    /**
     * Each amount is shown as the currency symbol, a space, then the value, so symbol "$" with
     * totalPrice 40 reads "$ 40". The delivery field is always cleared.
     */
    private fun calculateDetails(productResponse: ProductResponse) {
        mView.findViewById<TextView>(R.id.item_count_tv).text = productResponse.data!!.items.toString()
        mView.findViewById<TextView>(R.id.items_price_tv).text =
            productResponse.data!!.currencySymbol + " " + productResponse.data!!.totalPrice
        mView.findViewById<TextView>(R.id.discount_price_tv).text =
            productResponse.data!!.currencySymbol + " " + productResponse.data!!.totalDiscount
        mView.findViewById<TextView>(R.id.subtotal_price_tv).text =
            productResponse.data!!.currencySymbol + " " + productResponse.data!!.subTotal
        mView.findViewById<TextView>(R.id.delivery_price_tv).text = ""
        mView.findViewById<TextView>(R.id.payable_price_tv).text =
            productResponse.data!!.currencySymbol + " " + productResponse.data!!.totalPayable

        // A non-empty couponCode means a coupon is already applied. coupon_price_tv, the tap
        // target that opens the coupon dialog, is hidden, and the coupon discount is shown
        // instead.
        if (!productResponse.data!!.couponCode.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.coupon_price_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.coupon_code_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.coupon_code_tv).text =
                productResponse.data!!.currencySymbol + " " + productResponse.data!!.couponDiscount
        } else {
            requireView().findViewById<TextView>(R.id.coupon_price_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.coupon_code_tv).visibility = View.GONE
        }
        // Stored for other screens to read. The cast requires this fragment to be hosted by
        // HomeActivity.
        sessionController.productResponse = productResponse
        (activity as HomeActivity).showCartToolBar()
        (activity as HomeActivity).setCartBadgeToolbar(productResponse.data!!.products?.size?: 0)
        sessionController.items = productResponse.data!!.products?.size?: 0
    }

    private fun getCart() {
        // Logged-out users get only the login button; no request is sent, and the other views keep
        // their current visibility.
        if (!sessionController.userLogin) {
            mView.findViewById<Button>(R.id.login_btn).visibility = View.VISIBLE
        } else {
            loadingDialog.showDialog()
            isLoading = true
            networkController.callService(
                NetworkConst.GET,
                "https://api.store.example/api/product/getCart",
                null,
                "product/getCart",
                String::class.java,
                object : VolleyResponse {
                    override fun noInternet() {
                        loadingDialog.hideDialog()
                        isLoading = false
                        Utils.NoInternetDialog(activity, false)
                    }

                    // After the failure dialog, the view state is picked from login state and what
                    // is already loaded: logged in with products keeps the list; logged in with
                    // none shows the empty message; logged out shows login only if nothing is
                    // loaded. The logged-out branch is reached only if userLogin turned false
                    // while the request was pending, since getCart sends the request only when it
                    // is true.
                    override fun onFailure(message: String) {
                        loadingDialog.hideDialog()
                        isLoading = false
                        Utils.FailDialog(activity, message, false)
                        if (sessionController.userLogin) {
                            if (cartProducts != null && !cartProducts.isEmpty()) {
                                mView.findViewById<FrameLayout>(R.id.try_again_fl).visibility =
                                    View.GONE
                                mView.findViewById<LinearLayout>(R.id.root).visibility = View.VISIBLE
                                mView.findViewById<TextView>(R.id.no_item_tv).visibility =
                                    View.GONE
                                mView.findViewById<Button>(R.id.login_btn).visibility = View.GONE
                            } else {
                                mView.findViewById<FrameLayout>(R.id.try_again_fl).visibility =
                                    View.GONE
                                mView.findViewById<LinearLayout>(R.id.root).visibility = View.GONE
                                mView.findViewById<TextView>(R.id.no_item_tv).visibility =
                                    View.VISIBLE
                                mView.findViewById<Button>(R.id.login_btn).visibility = View.GONE
                            }
                        } else {
                            if (cartProducts.isEmpty()) {
                                mView.findViewById<FrameLayout>(R.id.try_again_fl).visibility =
                                    View.GONE
                                mView.findViewById<LinearLayout>(R.id.root).visibility = View.GONE
                                mView.findViewById<TextView>(R.id.no_item_tv).visibility =
                                    View.GONE
                                mView.findViewById<Button>(R.id.login_btn).visibility = View.VISIBLE
                            } else {
                                mView.findViewById<FrameLayout>(R.id.try_again_fl).visibility =
                                    View.GONE
                                mView.findViewById<LinearLayout>(R.id.root).visibility = View.VISIBLE
                                mView.findViewById<TextView>(R.id.no_item_tv).visibility =
                                    View.GONE
                                mView.findViewById<Button>(R.id.login_btn).visibility = View.GONE
                            }
                        }
                    }

                    override fun onSuccess(response: Any, tag: String) {
                        loadingDialog.hideDialog()
                        isLoading = false
                        // Reset before parsing, so a reply without products leaves cartProducts
                        // empty, and a later failure treats the cart as empty.
                        cartProducts = ArrayList()
                        mView.findViewById<FrameLayout>(R.id.try_again_fl).visibility = View.GONE
                        refreshList(response)
                        Log.e("onSuccess", tag)
                    }
                }, null, false
            )
        }
    }

    /**
     * Joins product IDs with commas. IDs 5, 7 and 9 give "5,7,9", and an empty list gives an empty
     * string.
     */
    fun getCommonSeperatedString(products: List<ProductsModel>): String {
        val result = StringBuffer()
        for (product in products) {
            result.append(product.productID)
            result.append(",")
        }
        // Drop the trailing separator, if any was written
        if (result.isNotEmpty())
            // lastIndexOf finds the comma written after the last ID, which is the final character.
            result.deleteCharAt(result.lastIndexOf(","))
        return result.toString()
    }

    private fun refreshList(response: Any) {
        // A reply that comes after the fragment's view is gone has nothing left to update.
        if (view == null) return
        val productResponse =
            Gson().fromJson(response.toString(), ProductResponse::class.java)
        // Replies whose status is not 1, or that have no data, change nothing here and show no
        // message.
        if (productResponse.status == 1 && productResponse.data != null) {
            // Only an explicit items value of 0 shows the empty-cart message; a null count is
            // treated as a cart with items. For example, items = 0 hides root, while items = null
            // or 3 shows it.
            if (productResponse.data!!.items == null || productResponse.data!!.items != 0L) {
                mView.findViewById<LinearLayout>(R.id.root).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.no_item_tv).visibility = View.GONE
                mView.findViewById<FrameLayout>(R.id.try_again_fl).visibility = View.GONE
                mView.findViewById<Button>(R.id.login_btn).visibility = View.GONE
                calculateDetails(productResponse)
                // Shows the server's message, such as a coupon result, as a toast.
                if (!productResponse.message.isNullOrEmpty())
                    Toast.makeText(activity, productResponse.message, Toast.LENGTH_SHORT)
                        .show()
            } else {
                mView.findViewById<LinearLayout>(R.id.root).visibility = View.GONE
                mView.findViewById<TextView>(R.id.no_item_tv).visibility = View.VISIBLE
                mView.findViewById<FrameLayout>(R.id.try_again_fl).visibility = View.GONE
                mView.findViewById<Button>(R.id.login_btn).visibility = View.GONE
            }
            // An emptied cart also resets the shipment and payment choices kept in the session,
            // and sets the badge and item count to 0.
            if ((productResponse.data!!.products?.size ?: 0) == 0) {
                sessionController.shipmentMethodModel = ShipmentMethodModel()
                sessionController.cartPaymentModel = CartPaymentModel()
                (activity as HomeActivity).setCartBadgeToolbar(productResponse.data!!.products?.size?: 0)
                sessionController.items = productResponse.data!!.products?.size?: 0
            }
            // The badge and session item count use the number of product entries in the list, not
            // data.items.
            if (productResponse.data != null && productResponse.data!!.products != null) {
                sessionController.productResponse = productResponse
                cartProducts = productResponse.data!!.products!!
                cartProductAdapter.setData(cartProducts)
                (activity as HomeActivity).setCartBadgeToolbar(cartProducts.size)
                sessionController.items = cartProducts.size
            }
        }
    }
}
