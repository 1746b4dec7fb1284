/*
 * Wraps the cart and favourite endpoints in one shared helper. Each cart or favourite method first
 * checks the session's login flag, and a logged-out user is sent to the login screen without any
 * request being made. When the user is logged in, the method shows a loading dialog, sends the
 * request through a new NetworkController, and hides the dialog in every callback. The cart calls
 * also pass a successful response to resetDataDB, which replaces the session's cached product
 * response before the caller's listener hears of the success. The token update and the variation
 * lookup stand apart: neither checks login nor touches the session.
 */
package com.company.incartoo.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductVariations
import com.company.incartoo.view.LoginActivity
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson
import org.json.JSONObject

class CommonFunctions {

    companion object {
        /**
         * Stays null until instance is first read. After that it holds the one helper that every
         * later read returns.
         */
        private var commonFunctions: CommonFunctions? = null
        val instance: CommonFunctions
            get() {
                if (commonFunctions == null) {
                    commonFunctions = CommonFunctions()
                }
                // The !! cannot throw here, because the field was set just above whenever it was
                // null.
                return commonFunctions!!
            }
    }

    /**
     * Posts the given JSON body and passes true as the final argument, while the removal calls
     * send no body and pass false. On success the session's product response is refreshed first,
     * so a listener that reads the session already sees the new cart.
     */
    fun addProductCount(jsonObject: JSONObject, context: Context, apiListener: APIListener) {
        if (SessionController.getInstance().userLogin) {
            val loading = LoadingDialog.getInstance(context)
            loading.showDialog()
            val method = NetworkConst.POST
            val mRequestURL = "https://api.shopfront.example/api/product/AddToCart"
            val mNetworkController = NetworkController(context)
            // Turns off the controller's own dialog. The LoadingDialog shown above is the only
            // dialog these callbacks hide.
            mNetworkController.setShowDialog(false)
            // This tag string comes back as the tag argument of onSuccess and is handed unchanged
            // to the listener, so one listener can tell which call answered.
            mNetworkController.callService(method, mRequestURL, null, "product/AddToCart", String::class.java,
                object : VolleyResponse {
                    // With no connection, only a dialog is shown and the listener is never called,
                    // so a caller waiting on the listener gets no callback.
                    override fun noInternet() {
                        loading.hideDialog()
                        Utils.NoInternetDialog(context, false)
                    }

                    override fun onFailure(message: String) {
                        loading.hideDialog()
                        Utils.FailDialog(context, message, false)
                        apiListener.onFailure(message)
                    }

                    override fun onSuccess(response: Any, tag: String) {
                        loading.hideDialog()
                        // resetDataDB runs before the listener, so the session already holds the
                        // new product response when onSuccess is delivered. A body that Gson
                        // cannot parse throws here, before the listener is reached.
                        resetDataDB(response, context)
                        apiListener.onSuccess(response, tag)
                    }
                }, jsonObject, true)
        } else
            context.startActivity(Intent(context, LoginActivity::class.java))

    }

    /**
     * Follows the same flow as addProductCount, but sends a GET with the product id in the query
     * string and no body. Its success also refreshes the session's cached product response.
     */
    fun removeProductCount(productID: String, context: Context, apiListener: APIListener) {
        if (SessionController.getInstance().userLogin) {
            val loading = LoadingDialog.getInstance(context)
            loading.showDialog()
            val method = NetworkConst.GET
            val mRequestURL = "https://api.shopfront.example/api/product/RemoveItemFromCart?productID=" + productID
            val mNetworkController = NetworkController(context)
            mNetworkController.setShowDialog(false)
            mNetworkController.callService(method, mRequestURL, null, "product/RemoveItemFromCart", String::class.java,
                object : VolleyResponse {
                    override fun noInternet() {
                        loading.hideDialog()
                        Utils.NoInternetDialog(context, false)
                    }

                    override fun onFailure(message: String) {
                        loading.hideDialog()
                        Utils.FailDialog(context, message, false)
                        apiListener.onFailure(message)
                    }

                    override fun onSuccess(response: Any, tag: String) {
                        loading.hideDialog()
                        resetDataDB(response, context)
                        apiListener.onSuccess(response, tag)
                    }
                }, null, false)
        } else
            context.startActivity(Intent(context, LoginActivity::class.java))
    }


    /**
     * Same flow and callbacks as removeProductCount; only the endpoint path and the tag differ.
     */
    fun removeProduct(productID: String, context: Context, apiListener: APIListener) {
        if (SessionController.getInstance().userLogin) {
            val loading = LoadingDialog.getInstance(context)
            loading.showDialog()
            val method = NetworkConst.GET
            val mRequestURL = "https://api.shopfront.example/api/product/RemoveFromCart?productID=" + productID
            val mNetworkController = NetworkController(context)
            mNetworkController.setShowDialog(false)
            mNetworkController.callService(method, mRequestURL, null, "product/RemoveFromCart", String::class.java,
                object : VolleyResponse {
                    override fun noInternet() {
                        loading.hideDialog()
                        Utils.NoInternetDialog(context, false)
                    }

                    override fun onFailure(message: String) {
                        loading.hideDialog()
                        Utils.FailDialog(context, message, false)
                        apiListener.onFailure(message)
                    }

                    override fun onSuccess(response: Any, tag: String) {
                        loading.hideDialog()
                        resetDataDB(response, context)
                        apiListener.onSuccess(response, tag)
                    }
                }, null, false)
        } else
            context.startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * The favourite calls skip resetDataDB, so the session's product response stays as it was.
     */
    fun addFavourite(productID: String, context: Context, apiListener: APIListener) {
        if (SessionController.getInstance().userLogin) {
            val loading = LoadingDialog.getInstance(context)
            loading.showDialog()
            val method = NetworkConst.GET
            val mRequestURL = "https://api.shopfront.example/api/product/AddFavourite?productID=" + productID
            val mNetworkController = NetworkController(context)
            mNetworkController.setShowDialog(false)
            mNetworkController.callService(method, mRequestURL, null, "product/AddFavourite", String::class.java,
                object : VolleyResponse {
                    override fun noInternet() {
                        loading.hideDialog()
                        Utils.NoInternetDialog(context, false)
                    }

                    // Unlike the cart calls and removeFavourite, a failure here shows no
                    // FailDialog, and only the listener is told.
                    override fun onFailure(message: String) {
                        loading.hideDialog()
                        apiListener.onFailure(message)
                    }

                    override fun onSuccess(response: Any, tag: String) {
                        loading.hideDialog()
                        apiListener.onSuccess(response, tag)
                    }
                }, null, false)
        } else
            context.startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * Mirrors addFavourite, except that a failure also shows a FailDialog before the listener is
     * told.
     */
    fun removeFavourite(productID: String, context: Context, apiListener: APIListener) {
        if (SessionController.getInstance().userLogin) {
            val loading = LoadingDialog.getInstance(context)
            loading.showDialog()
            val method = NetworkConst.GET
            val mRequestURL = "https://api.shopfront.example/api/product/RemoveFavourite?productID=" + productID
            val mNetworkController = NetworkController(context)
            mNetworkController.setShowDialog(false)
            mNetworkController.callService(method, mRequestURL, null, "product/RemoveFavourite", String::class.java,
                object : VolleyResponse {
                    override fun noInternet() {
                        loading.hideDialog()
                        Utils.NoInternetDialog(context, false)
                    }

                    override fun onFailure(message: String) {
                        loading.hideDialog()
                        Utils.FailDialog(context, message, false)
                        apiListener.onFailure(message)
                    }

                    override fun onSuccess(response: Any, tag: String) {
                        loading.hideDialog()
                        apiListener.onSuccess(response, tag)
                    }
                }, null, false)
        } else
            context.startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * Posts the JSON body without a login check or a loading dialog, and takes no listener. Every
     * outcome is only written to the log, so the caller cannot learn whether the update succeeded.
     */
    fun updateFirebase(jsonObject: JSONObject, context: Context) {
        val method = NetworkConst.POST
        val mRequestURL = "https://api.shopfront.example/api/home/UpdateFireBaseToken"
        val mNetworkController = NetworkController(context)
        mNetworkController.setShowDialog(false)
        mNetworkController.callService(method, mRequestURL, null, "home/UpdateFireBaseToken", String::class.java,
            object : VolleyResponse {
                override fun noInternet() {
                    Log.e("noInternet", "")
                }

                override fun onFailure(message: String) {
                    Log.e("onFailure", message)
                }

                override fun onSuccess(response: Any, tag: String) {
                    Log.e("onSuccess", tag)
                }
            }, jsonObject, true)
    }

    /**
     * Parses the response's string form into a ProductResponse and stores it in the session only
     * when its data is non-null. A reply without data leaves the previously cached response in
     * place.
     */
    private fun resetDataDB(response: Any, context: Context) {

        val model = Gson().fromJson(response.toString(), ProductResponse::class.java)
        if (model.data != null) {
            SessionController.getInstance().productResponse = model
        }
    }

    // Returns the product id shared by the most selected variation values
    fun findMaxCountID(variations: ArrayList<ProductVariations>?): String {
        val pidList = arrayListOf<String>()
        // variations and each value list must be non-null, or the !! throws.
        variations!!.forEach {
            // Only values marked selected add ids; unselected values are skipped even when they
            // list product ids.
            it.value!!.forEach {
                if (it.isSelected) {
                    // Each selected value holds a comma-separated id list, and each entry is
                    // trimmed, so "3, 5" yields 3 and 5.
                    val arr = it.pid!!.split(",")
                    arr.forEach {
                        pidList.add(it.trim())
                    }
                }
            }
        }
        var count: Int
        // At least one selected value must exist. An empty pidList makes this index throw.
        var result = pidList[0]
        // Counts each id by scanning the whole list again, so a repeated id writes the same count
        // to the same key. Example: selected values "3,5" and "5,7" give [3, 5, 5, 7], with counts
        // 3→1, 5→2, 7→1.
        val occurrences = HashMap<String, Int>()
        for (element in pidList) {
            count = 0
            for (check in pidList) {
                if (element == check) {
                    count++
                }
            }
            occurrences[element] = count
        }

        // Every count is at least 1, so the first key always beats this zero, and result always
        // ends up as a key taken from the map.
        var max = 0
        for (key in occurrences.keys) {
            count = occurrences[key]!!
            // The strict greater-than keeps the earlier key on a tie. HashMap iteration order is
            // not insertion order, so a tied id may not be the one selected first. In the example,
            // 5 wins with a count of 2.
            if (count > max) {
                max = count
                result = key
            }
        }
        return result
    }

}
