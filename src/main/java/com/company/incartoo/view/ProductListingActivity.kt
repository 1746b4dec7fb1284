/*
 * Shows a paged list of products in a RecyclerView and lets the user sort it, filter it, switch
 * its layout and act on single products. callProductsService is the only loader. Init,
 * pull-to-refresh, the sort sheet, the filter screen result and the scroll listener each reset or
 * advance the paging fields and then call it. Its success callback appends to listing, redraws
 * through changeLayoutManager and refreshes the cart badge through getCart. The request body is
 * built from the launching intent's extras plus filtersJSON, which is changed in place, so its
 * keys carry over to later pages.
 */
package com.company.incartoo.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.PopularityDialogAdapter
import com.company.incartoo.adapter.ProductsAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.PopularityDialogModel
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_product_listing.*
import kotlinx.android.synthetic.main.popularity_dialog_view.view.*

import org.json.JSONObject

class ProductListingActivity : BaseActivity() {

    private var forVendor: Boolean = false
    private var isGroup: Boolean = false
    private var forBrand: Boolean = false
    private var forFlashSale: Boolean = false
    private var fromSearch: Boolean = false
    /**
     * Layout mode, cycled 0, 1, 2 by change_view_ll. Mode 0 is a two-column grid; modes 1 and 2
     * are single-column and differ only in the toggle icon.
     */
    private var viewType = 0
    /**
     * Stays "0" when forBrand or forFlashSale skip reading product_id. When it is "0" and no
     * vendor, brand or flash-sale flag is set, the request searches by the product_name extra
     * instead.
     */
    private var categoryId = "0"
    /**
     * On every reset this is replaced by a new list rather than cleared, so the adapter only sees
     * the new list at the next setData call.
     */
    var listing: ArrayList<ProductsModel> = ArrayList()
    private val popularityList: ArrayList<PopularityDialogModel> = ArrayList()
    /**
     * Current sort choice, whose key is sent as Type. Resets create a fresh default model rather
     * than reusing popularityList[0].
     */
    private var selectedPopularityModel: PopularityDialogModel = PopularityDialogModel()
    /**
     * Filter body returned by FiltersActivity. The same object is passed into callProductsService,
     * so the keys put there (Index, PageSize, Type and the ids) stay in it between pages.
     */
    private var filtersJSON: JSONObject = JSONObject()
    private var searchName = ""
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var layoutManger: GridLayoutManager
    /**
     * Step added to index for each scroll-triggered page and taken back when a later page fails.
     * The request itself always sends PageSize "30".
     */
    private var count: Int = 30
    var singleProduct = true
    /**
     * Set before a scroll-triggered request and cleared in every callback, so scrolling starts at
     * most one page request at a time.
     */
    private var isLoading: Boolean = false
    /**
     * Paging counter compared with listSize to decide whether another page may exist. The offset
     * actually sent is listSize, not this value.
     */
    private var index: Int = 0
    /**
     * listing.size when the last request started, updated again when it succeeds.
     */
    private var listSize: Int = 0
    /**
     * Scroll metrics read from layoutManger on each downward scroll.
     */
    internal var visibleItemCount = 0
    internal var totalItemCount = 0
    internal var pastVisibleItems = 0
    private lateinit var productsAdapter: ProductsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_listing)
        init()
    }

    private fun init() {
        loadingDialog = LoadingDialog.getInstance(this)
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // The toolbar title comes from the product_name extra, which the name-search request
            // also sends.
            title = intent.getStringExtra("product_name")
        }
        forVendor = intent.getBooleanExtra("forVendor", false)
        isGroup = intent.getBooleanExtra("isGroup", false)
        forBrand = intent.getBooleanExtra("forBrand", false)
        forFlashSale = intent.getBooleanExtra("forFlashSale", false)
        fromSearch = intent.getBooleanExtra("from_search", false)
        // A search launch must carry search_name; the !! throws if it is missing.
        if (fromSearch) {
            searchName = intent.getStringExtra("search_name")!!
        }
        // product_id is read only for category, group and vendor listings; brand and flash-sale
        // listings keep categoryId at "0".
        if (!forBrand && !forFlashSale) {
            categoryId = intent.getStringExtra("product_id")!!
        }

        populatePopularityList()

        search_icon_iv.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }

        cart_iv.setOnClickListener {
            // Returns to an existing HomeActivity by clearing the activities above it, asks it to
            // open the cart menu, and closes this screen.
            val intent = Intent(this, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("MoveFragment", true)
            intent.putExtra("MoveFragmentPosition", R.id.cart_menu)
            startActivity(intent)
            finish()
        }

        filter_ll.setOnClickListener {
            val intent = Intent(this, FiltersActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            // The result arrives in onActivityResult under Utils.FilterCode.
            startActivityForResult(intent, Utils.FilterCode)
        }

        popularity_ll.setOnClickListener {
            showPopularityDialog()
        }

        change_view_ll.setOnClickListener {
            // Example: from mode 2 the increment gives 3, which wraps to 0, the two-column grid.
            viewType++
            if (viewType > 2) {
                viewType = 0
            }
            changeLayoutManager(0)
        }

        swipe_refresh_layout.setOnRefreshListener {
            // Refresh drops the filters, the sort and the session price and filter values, then
            // reloads from offset 0, because listing.size of the new empty list is 0.
            filtersJSON = JSONObject()
            listing = ArrayList()
            count = 30
            index = 0
            sessionController.maxPrice = ""
            sessionController.minPrice = ""
            sessionController.filtersArray = ArrayList()
            selectedPopularityModel = PopularityDialogModel()
            popularity_tv.text = popularityList[0].title
            loadingDialog = LoadingDialog.getInstance(this)
            loadingDialog.showDialog()
            callProductsService(listing.size, selectedPopularityModel.key, filtersJSON)
        }
        setRecyclerView()
        changeLayoutManager(0)
        // First load: listing is empty, so the offset is 0.
        loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.showDialog()
        callProductsService(listing.size, selectedPopularityModel.key, filtersJSON)
    }

    override fun onResume() {
        super.onResume()
        // The flags are read again from the same intent on each resume.
        forVendor = intent.getBooleanExtra("forVendor", false)
        isGroup = intent.getBooleanExtra("isGroup", false)
        forBrand = intent.getBooleanExtra("forBrand", false)
        forFlashSale = intent.getBooleanExtra("forFlashSale", false)
        // Vendor, group, brand and flash-sale listings hide both the search icon and the top bar
        // that holds filter, sort and layout toggle.
        if (forVendor || isGroup || forBrand || forFlashSale) {
            search_icon_iv.visibility = View.GONE
            top_bar_ll.visibility = View.GONE
        } else {
            top_bar_ll.visibility = View.VISIBLE
            // A name search (categoryId "0") keeps the search icon but hides the top bar.
            if (categoryId == "0") {
                top_bar_ll.visibility = View.GONE
            }
            search_icon_iv.visibility = View.VISIBLE
        }
    }

    /**
     * Called once from init; calling it again would add duplicate entries. Index 0 supplies the
     * label shown whenever the sort is reset, and each key is sent as Type.
     */
    private fun populatePopularityList() {
        popularityList.add(
            PopularityDialogModel().apply {
                key = ""
                title = "All Products"
            }
        )
        popularityList.add(
            PopularityDialogModel().apply {
                key = "feature"
                title = "Feature"
            }
        )
        popularityList.add(
            PopularityDialogModel().apply {
                key = "rated"
                title = "Top Rated"
            }
        )
        popularityList.add(
            PopularityDialogModel().apply {
                key = "topselling"
                title = "Top Selling"
            }
        )
        popularityList.add(
            PopularityDialogModel().apply {
                key = "bestvendor"
                title = "Best Vendor"
            }
        )
    }

    private fun setRecyclerView() {
        productsAdapter = ProductsAdapter(this, object : ProductsAdapter.onItemClick {
            override fun onClick(position: Int, iconIV: ImageView) {
                val obj = JSONObject()
                // Sends the tapped product as JSON under "product" and animates the tapped image
                // as a shared element.
                obj.put("product", Gson().toJson(listing[position]))
                Utils.startActivity(
                    this@ProductListingActivity,
                    ProductDetailActivity::class.java,
                    iconIV,
                    getString(R.string.product_transition),
                    obj
                )

            }

            override fun onCartClick(position: Int) {
                // The response holds the whole cart, so its product count becomes the badge and
                // session count and cartList is replaced. A failure is ignored and the badge stays
                // as it was.
                commonFunctions.addProductCount(
                    Utils.getProductJSON(listing[position]),
                    this@ProductListingActivity,
                    object : APIListener {
                        override fun onSuccess(response: Any?, tag: String?) {
                            val productResponse = Gson().fromJson(
                                response.toString(),
                                ProductResponse::class.java
                            )
                            val count = productResponse.data!!.products?.size ?: 0
                            sessionController.items = count
                            Utils.badgeView(badge_view, count)
                            sessionController.cartList = productResponse.data!!.products!!
                        }

                        override fun onFailure(message: String?) {
                        }

                    })
            }

            override fun onFavClick(position: Int) {
                // The !! throws if isFavourite is null. Otherwise the current local flag decides
                // whether to add or remove.
                val isFav = listing[position].isFavourite
                if (isFav!!) {
                    removeFav(position)
                } else {
                    addFav(position)
                }
            }
        })
        listing_rv.adapter = productsAdapter
        listing_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    visibleItemCount = layoutManger.childCount
                    totalItemCount = layoutManger.itemCount
                    pastVisibleItems = layoutManger.findFirstVisibleItemPosition()
                    // load the next page once the end of the list is reached
                    if (visibleItemCount + pastVisibleItems >= totalItemCount && (!(count + index >listSize))) {
                        index += count

                        // The progress bar is shown even while a request is already running; the
                        // callbacks hide it.
                        progress_bar.visibility = View.VISIBLE
                        if (!isLoading) {
                            isLoading = true
                            // The offset sent is listSize, the number of items already loaded.
                            callProductsService(listSize, selectedPopularityModel.key, filtersJSON)
                        }
                    }
                }
            }
        })
    }

    /**
     * The parameter index shadows the field of the same name and is sent as the Index offset.
     */
    private fun callProductsService(index: Int, type: String, jsonObject: JSONObject) {
        // Recorded before the request so the scroll check compares against the size at request
        // time.
        listSize = listing.size
        var url: String = "https://api.shopfront.example/api/product"

        // Vendor and flash-sale listings have their own endpoints; brand, group, category and
        // search listings use the product endpoint.
        if (forVendor) {
            url = "https://api.shopfront.example/api/venderProducts"
        } else if (forFlashSale) {
            url = "https://api.shopfront.example/api/flashsaleproducts"
        }
        val networkController = NetworkController(this)
        // The controller's own dialog is turned off; loadingDialog and progress_bar are handled in
        // the callbacks here.
        networkController.setShowDialog(false)
        // Name-search path: no category id and no vendor, brand or flash-sale flag.
        if (categoryId == "0" && !forBrand && !forVendor && !forFlashSale) {
            jsonObject.put("Search", intent.getStringExtra("product_name"))
        } else {
            if (forVendor) {
                jsonObject.put("VendorID", intent.getStringExtra("VenderID"))
            } else if (forBrand) {
                jsonObject.put("BrandID", intent.getStringExtra("brandId"))
            } else if (forFlashSale) {
                jsonObject.put("saleID", intent.getStringExtra("saleID"))
            } else {
                // categoryID and isGroup are added only to an empty body. On later pages the
                // reused object already holds them, and a filter result gets its categoryID in
                // onActivityResult.
                if(jsonObject.length()<=0) {
                    jsonObject.put("categoryID", categoryId)
                    jsonObject.put("isGroup", isGroup.toString())
                }
            }
        }
        // A search launch replaces any Search value set above.
        if (fromSearch) {
            jsonObject.put("Search", searchName)
        }
        // put replaces the Index, PageSize and Type left in the reused object from the previous
        // page.
        jsonObject.put("Index", index.toString())
        jsonObject.put("PageSize", "30")
        jsonObject.put("Type", type)
        networkController.callService(
            NetworkConst.POST,
            url,
            null,
            "product",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    // Size before appending. It is passed on as totalSize - 1, the last old
                    // position, which is -1 on the first page.
                    val totalSize = listing.size
                    val jsonResponse = JSONObject(response.toString())
                    val productsArray = jsonResponse.getJSONObject("data")
                        .getJSONArray("products")
                    for (i in 0 until productsArray.length()) {
                        // Each product is parsed on its own and marked to show its discount.
                        val model = Gson().fromJson(
                            productsArray.getJSONObject(i).toString(),
                            ProductsModel::class.java
                        )
                        model.showDiscount = true
                        listing.add(model)
                    }
                    // Rebuilds the layout manager and gives the adapter the current list, which
                    // also applies viewType to the new items.
                    changeLayoutManager(totalSize - 1)
                    loadingDialog.hideDialog()
                    swipe_refresh_layout.isRefreshing = false
                    isLoading = false
                    listSize = listing.size
                    progress_bar.visibility = View.GONE
                    // An empty first page shows the no-data view instead of the list.
                    if (listing.size > 0) {
                        no_data_rl.visibility = View.GONE
                        listing_rv.visibility = View.VISIBLE
                    } else {
                        no_data_rl.visibility = View.VISIBLE
                        listing_rv.visibility = View.GONE
                    }
                    // The cart badge is refreshed after every successful page.
                    getCart()
                }

                override fun noInternet() {
                    loadingDialog.hideDialog()
                    progress_bar.visibility = View.GONE
                    isLoading = false
                    // A failed next page (offset above 0) gives back the step the scroll listener
                    // added, so the paging check lets the next scroll ask for it again.
                    if (index > 0) this@ProductListingActivity.index -= count
                    swipe_refresh_layout.isRefreshing = false
                    com.company.incartoo.utils.Utils.NoInternetDialog(
                        this@ProductListingActivity,
                        false
                    )
                    if (listing.size > 0) {
                        no_data_rl.visibility = View.GONE
                        listing_rv.visibility = View.VISIBLE
                    } else {
                        no_data_rl.visibility = View.VISIBLE
                        listing_rv.visibility = View.GONE
                    }
                }

                override fun onFailure(message: String) {
                    loadingDialog.hideDialog()
                    progress_bar.visibility = View.GONE
                    isLoading = false
                    // The index checked here is the parameter, the offset sent. A failed first
                    // page (offset 0) leaves the field alone, while a failed later page takes
                    // count back off the field.
                    if (index > 0) this@ProductListingActivity.index -= count
                    swipe_refresh_layout.isRefreshing = false
                    com.company.incartoo.utils.Utils.FailDialog(
                        this@ProductListingActivity,
                        message,
                        false
                    )
                    if (listing.size > 0) {
                        no_data_rl.visibility = View.GONE
                        listing_rv.visibility = View.VISIBLE
                    } else {
                        no_data_rl.visibility = View.VISIBLE
                        listing_rv.visibility = View.GONE
                    }
                }

            }, jsonObject, true
        )
    }

    private fun showPopularityDialog() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view =
            LayoutInflater.from(this).inflate(R.layout.popularity_dialog_view, null, false)
        // Back presses and outside taps do not close the sheet; only the close button or picking
        // an entry does.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(view)
        val adapter = PopularityDialogAdapter(this, popularityList, object : PopularityDialogAdapter.onItemClick {
            override fun onClick(position: Int) {
                popularity_tv.text = popularityList[position].title
                bottomSheetDialog.dismiss()
                // A new sort restarts from offset 0 but keeps the current filtersJSON.
                listing = ArrayList()
                index = 0
                selectedPopularityModel = popularityList[position]
                loadingDialog = LoadingDialog.getInstance(this@ProductListingActivity)
                loadingDialog.showDialog()
                callProductsService(
                    listing.size,
                    selectedPopularityModel.key,
                    filtersJSON
                )

            }
        })
        view.dialog_rv.layoutManager = LinearLayoutManager(this)
        view.dialog_rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        view.dialog_rv.adapter = adapter

        view.close_btn.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Rebuilds the layout manager for the current viewType and hands the list to the adapter.
     * position is passed on unchanged: 0 after a layout switch, the last old index after a page
     * load.
     */
    private fun changeLayoutManager(position: Int) {
        for (m in listing) {
            m.productViewType = viewType
        }
        // Starts as one column with singleProduct true; only mode 0 switches to two columns and
        // clears the flag.
        layoutManger = GridLayoutManager(this, 1)
        singleProduct = true
        listing_rv.layoutManager = layoutManger
        when (viewType) {
            0 -> {
                singleProduct = false
                layoutManger = GridLayoutManager(this, 2)
                listing_rv.layoutManager = layoutManger
                change_view_iv.background =
                    ContextCompat.getDrawable(this, R.drawable.gridview_icon)
            }
            1 -> {
                change_view_iv.background =
                    ContextCompat.getDrawable(this, R.drawable.gridview2_icon)
            }
            2 -> {
                change_view_iv.background =
                    ContextCompat.getDrawable(this, R.drawable.listeview_icon)
            }
        }
        productsAdapter.setData(listing, listing_rv, position, singleProduct)
    }

    /**
     * Both outcomes restart from offset 0 with the default sort.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Utils.FilterCode && resultCode == Activity.RESULT_OK) {
            // Expects a "filter" extra holding JSON text; the !! throws if data is null.
            val result = data!!.getStringExtra("filter")
            val obj = JSONObject(result)
            listing = ArrayList()
            selectedPopularityModel = PopularityDialogModel()
            popularity_tv.text = popularityList[0].title
            loadingDialog = LoadingDialog.getInstance(this)
            loadingDialog.showDialog()
            listing = ArrayList()
            count = 30
            index = 0
            filtersJSON = obj
            // A filter result without categoryID gets this screen's category, so the category
            // listing stays limited to it.
            if (!filtersJSON.has("categoryID")) {
                filtersJSON.put("categoryID", categoryId)
            }
            callProductsService(
                listing.size,
                selectedPopularityModel.key,
                filtersJSON
            )
        } else if (requestCode == Utils.FilterCode && resultCode == Activity.RESULT_CANCELED) {
            // Cancelling clears the filters and reloads the unfiltered list.
            listing = ArrayList()
            selectedPopularityModel = PopularityDialogModel()
            popularity_tv.text = popularityList[0].title
            loadingDialog = LoadingDialog.getInstance(this)
            loadingDialog.showDialog()
            filtersJSON = JSONObject()
            listing = ArrayList()
            count = 30
            index = 0
            callProductsService(
                listing.size,
                selectedPopularityModel.key,
                filtersJSON
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Session filters are cleared on leaving, so the next listing starts unfiltered.
        sessionController.filtersArray = ArrayList()
        Utils.finishActivity(this)
    }

    /**
     * Updates only the badge and session item count, using a GET with no body.
     */
    private fun getCart() {
        val networkController = NetworkController(this@ProductListingActivity)
        networkController.setShowDialog(false)
        networkController.callService(
            NetworkConst.GET,
            "https://api.shopfront.example/api/product/getCart",
            null,
            "product/getCart",
            String::class.java,
            object : VolleyResponse {

                override fun onSuccess(response: Any, tag: String) {
                    val productResponse: ProductResponse = Gson().fromJson(
                        response.toString(),
                        ProductResponse::class.java
                    )
                    val count = productResponse.data!!.products?.size ?: 0
                    // An empty cart leaves the badge and session count as they were rather than
                    // setting them to zero.
                    if (count != 0) {
                        com.company.incartoo.utils.Utils.badgeView(badge_view, count)
                        sessionController.items = count
                    }
                }

                // No-internet and failure responses are ignored.
                override fun noInternet() {}

                override fun onFailure(message: String) {}
            }, null, false
        )
    }

    /**
     * The favourite flag changes only after the server confirms, then the whole list is handed to
     * the adapter again.
     */
    fun removeFav(position: Int) {
        commonFunctions.removeFavourite(listing[position].productID.toString(), this, object : APIListener{
            override fun onSuccess(response: Any?, tag: String?) {
                listing[position].isFavourite = false
                productsAdapter.setData(listing, null, 0, singleProduct)
            }

            override fun onFailure(message: String?) {

            }

        })
    }

    /**
     * Mirrors removeFav: the flag is set only after the server confirms, then the adapter is
     * refreshed.
     */
    fun addFav(position: Int) {
        commonFunctions.addFavourite(listing[position].productID.toString(), this, object : APIListener{
            override fun onSuccess(response: Any?, tag: String?) {
                listing[position].isFavourite = true
                productsAdapter.setData(listing, null, 0, singleProduct)
            }

            override fun onFailure(message: String?) {
            }

        })
    }


}
