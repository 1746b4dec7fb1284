/*
 * Shows a filter screen with a left list of filter groups (categories, brands, price and
 * per-category fields) and a right list of the chosen group's options, then returns the user's
 * choices to the caller as a JSON string. On start it either restores groups kept in
 * sessionController from an earlier apply or fetches them from the product filter service; both
 * paths end in changeMainFilterData(0). Clicks mutate the isSelected flags inside the shared
 * mainFilter list, and makeFilterJSON reads those flags. Apply, back and up all validate and
 * return the result; reset clears the stored filters and returns RESULT_CANCELED.
 */
package com.company.incartoo.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.FilterListAdapter
import com.company.incartoo.adapter.FilterMainAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.FilterMainModel
import com.company.incartoo.model.FiltersListModel
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import org.json.JSONObject

class FiltersActivity : BaseActivity() {

    lateinit var filterMainAdapter: FilterMainAdapter
    lateinit var filterListAdapter: FilterListAdapter
    /**
     * Index in mainFilter of the group whose options are in the right-hand list; the option click
     * handler uses it to find which list to edit.
     */
    private var mainFilterPosition = 0
    /**
     * Filter groups in fixed order: 0 categories, 1 brands, 2 price, then one group per category
     * field. Replaced wholesale by populateList or a service response.
     */
    private var mainFilter = ArrayList<FilterMainModel>()
    private var applied = false
    /**
     * While false, the option lists behave as single-choice.
     */
    private var selectMultiple = false

    private var localJson = JSONObject()

    private var localFilter = ArrayList<FilterMainModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)
        init()
    }

    /**
     * Both adapters must exist before populateList or callFilterService runs, because both paths
     * call changeMainFilterData, which feeds data into them.
     */
    private fun init() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Filters"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the toolbar the shared-element transition name; guarded because transition
            // names need API 21 or higher.
            findViewById<Toolbar>(R.id.toolbar).transitionName = getString(R.string.filter_transition)
        }
        findViewById<ImageView>(R.id.cart_iv).visibility = View.GONE
        findViewById<ImageView>(R.id.search_icon_iv).visibility = View.GONE
        findViewById<RecyclerView>(R.id.main_brand_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.filter_brand_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.filter_brand_rv).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // A tap on a group switches the right-hand panel to that group.
        filterMainAdapter = FilterMainAdapter(this, object : FilterMainAdapter.onItemClick {
            override fun onClick(position: Int) {
                changeMainFilterData(position)
            }
        })
        findViewById<RecyclerView>(R.id.main_brand_rv).adapter = filterMainAdapter
        filterListAdapter = FilterListAdapter(this, object : FilterListAdapter.onItemClick {
            override fun onClick(position: Int) {
                val list = mainFilter[mainFilterPosition].filterList
                // Clears every other option first, so at most one stays selected in the group.
                if (!selectMultiple) {
                    for (i in list.indices) {
                        if (i != position) {
                            list[i].isSelected = false
                        }
                    }
                }
                // Toggling rather than setting means tapping the already selected option deselects
                // it, leaving the group with no choice.
                list[position].isSelected = !list[position].isSelected
                filterListAdapter.setData(list)
            }
        })
        findViewById<RecyclerView>(R.id.filter_brand_rv).adapter = filterListAdapter
        // Wipes stored groups and prices so the next opening fetches fresh data, and signals the
        // caller with RESULT_CANCELED and no filter extra.
        findViewById<Button>(R.id.reset_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                sessionController.filtersArray = ArrayList()
                sessionController.minPrice = ""
                sessionController.maxPrice = ""
                val returnIntent = Intent()
                setResult(Activity.RESULT_CANCELED, returnIntent)
                Utils.finishActivity(this@FiltersActivity)
            }
        })
        findViewById<Button>(R.id.apply_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                makeFilterJSON()
            }
        })
        // A non-empty stored list means filters were applied before, so the earlier selections are
        // restored instead of fetched again.
        if (sessionController.filtersArray.size > 0) {
            populateList()
        } else {
            callFilterService()
        }
    }

    // Positions 0, 1 and 2 are categories, brands and price; the rest are category fields.
    private fun makeFilterJSON() {
        // valid and errorMessage are set by the price checks; a failed check breaks out of the
        // loop, so later groups are not read.
        var errorMessage = ""
        var valid = true
        val filterJson = JSONObject()
        var values = ""
        var fields = ""
        for (i in 0 until mainFilter.size) {
            if (i == 0) {
                if (getApplyFilters(i).isNotEmpty()) {
                    filterJson.put("categoryID", getApplyFilters(i))
                }
            } else if (i == 1) {
                if (getApplyFilters(i).isNotEmpty()) {
                    filterJson.put("brands", getApplyFilters(i))
                }
            } else if (i == 2) {
                val minPrice = findViewById<EditText>(R.id.min_price_et).text.toString().trim()
                val maxPrice = findViewById<EditText>(R.id.max_price_et).text.toString().trim()
                // Both empty means no price filter. Exactly one filled is an error. Both filled
                // are compared as integers, e.g. min 500 and max 100 fails, while 500 and 500
                // passes because the check is strictly greater.
                if (!(minPrice.isEmpty() && maxPrice.isEmpty())) {
                    if (minPrice.isNotEmpty() && maxPrice.isEmpty()) {
                        valid = false
                        errorMessage = "Please enter max price"
                        break
                    } else if (minPrice.isEmpty() && maxPrice.isNotEmpty()) {
                        valid = false
                        errorMessage = "Please enter min price"
                        break
                    } else if (minPrice.toInt() > maxPrice.toInt()) {
                        valid = false
                        errorMessage = "Min price should less than Max price"
                        break
                    } else {
                        sessionController.minPrice = minPrice
                        sessionController.maxPrice = maxPrice
                        filterJson.put("MaxPrice", sessionController.maxPrice)
                        filterJson.put("MinPrice", sessionController.minPrice)
                    }
                } else {
                    // No price filter: stored prices from an earlier apply are cleared, so they are
                    // not restored into the inputs next time.
                    sessionController.minPrice = ""
                    sessionController.maxPrice = ""
                }
            } else {
                // Category field groups are merged into one pair of comma lists rather than one
                // key per field.
                val item = mainFilter[i]
                val list = item.filterList
                for (j in 0 until list.size) {
                    val innerItem = list[j]
                    if (innerItem.isSelected) {
                        // Each selected value adds its field ID, so the two lists stay aligned by
                        // index. For example, "Red" and "Blue" under field 12 plus "XL" under
                        // field 15 give fields "12,12,15" and values "Red,Blue,XL".
                        fields += "${innerItem.itemId},"
                        values += "${innerItem.title},"
                    }
                }
            }
        }
        // Keys are added only when at least one field value was chosen, so an empty selection
        // sends neither key.
        if (fields.isNotEmpty()) {
            fields = fields.removeSuffix(",")
            values = values.removeSuffix(",")
            filterJson.put("fields", fields)
            filterJson.put("values", values)
        }
        if (valid) {
            // Storing the groups with their selection flags lets populateList restore them on the
            // next opening.
            sessionController.filtersArray = mainFilter
            val returnIntent = Intent()
            returnIntent.putExtra("filter", filterJson.toString())
            setResult(Activity.RESULT_OK, returnIntent)
            Utils.finishActivity(this@FiltersActivity)
        } else {
            // On a price error the screen stays open and nothing is stored or returned.
            Utils.infoDialog(this@FiltersActivity, "Error!", errorMessage, false, false, null)
        }
    }

    /**
     * Joins the IDs of the group's selected options with commas, e.g. selected IDs 3 and 7 give
     * "3,7"; no selection gives an empty string, which callers skip.
     */
    private fun getApplyFilters(mainPosition: Int): String {
        var values = ""
        val filter = mainFilter[mainPosition]
        val filterArray = filter.filterList
        for (j in 0 until filterArray.size) {
            val innerItem = filterArray[j]
            if (innerItem.isSelected) {
                values += "${innerItem.itemId},"
            }
        }
        return values.removeSuffix(",")
    }

    /**
     * Marks only the tapped group as selected, updates the heading, refreshes both lists and
     * scrolls the option list to the top. Does nothing while mainFilter is empty, so taps before
     * data arrives are ignored.
     */
    private fun changeMainFilterData(position: Int) {
        if (mainFilter.size > 0) {
            mainFilterPosition = position
            for (i in 0 until mainFilter.size) {
                mainFilter[i].isSelected = false
            }
            // All flags were just cleared, so this toggle always leaves the tapped group selected.
            mainFilter[position].isSelected = !mainFilter[position].isSelected
            findViewById<TextView>(R.id.brand_tv).text = mainFilter[position].title
            filterMainAdapter.setData(mainFilter)
            filterListAdapter.setData(mainFilter[position].filterList)
            findViewById<RecyclerView>(R.id.filter_brand_rv).layoutManager!!.scrollToPosition(0)

            // The price group is found by position 2, as in makeFilterJSON, since a category field's
            // ID can also be 2. It shows the min/max inputs in place of the list.
            if (position == 2) {
                findViewById<RecyclerView>(R.id.filter_brand_rv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.price_ll).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.filter_brand_rv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.price_ll).visibility = View.GONE
            }
        }
    }

    /**
     * Posts the category ID passed in the launching intent and builds mainFilter from the reply's
     * data object.
     */
    private fun callFilterService() {
        val controller = NetworkController(this)
        controller.setFinishActivity(true)
        val loadingDialog = LoadingDialog.getInstance(this)
        // The loading dialog is hidden in each of the three callbacks, whichever one runs.
        loadingDialog.showDialog()
        val json = JSONObject()
        controller.setShowDialog(false)
        json.put("CategoryID", intent.getStringExtra("categoryId"))
        controller.callService(NetworkConst.POST, "https://api.storefront.example/api/productfilter", null,
            "productfilter", String::class.java, object : VolleyResponse{
                override fun noInternet() {
                    loadingDialog.hideDialog()
                    Utils.infoDialog(this@FiltersActivity, "", "Please check your internet connection", true, false, null)
                }

                override fun onFailure(message: String) {
                    loadingDialog.hideDialog()
                    Utils.infoDialog(this@FiltersActivity, "", message, true, false, null)
                }

                // Groups are added in the order makeFilterJSON depends on: categories, brands,
                // price, then category fields.
                override fun onSuccess(response: Any, tag: String) {
                    mainFilter = ArrayList()
                    val filterProduct =
                        FilterMainModel()
                    val filterProductArray = ArrayList<FiltersListModel>()
                    val productFilterArray = JSONObject(response.toString()).getJSONObject("data").getJSONArray("categories")
                    // Categories starts selected because it is the group shown first by
                    // changeMainFilterData(0).
                    filterProduct.isSelected = true
                    filterProduct.title = "Categories"
                    filterProduct.itemId = 0
                    for (i in 0 until productFilterArray.length()) {
                        val item = productFilterArray.getJSONObject(i)
                        val filterItem = FiltersListModel()
                        filterItem.itemId = item.getInt("categoryID")
                        filterItem.title = item.getString("categoryName")
                        filterItem.availableProducts = item.optInt("totalRecords")
                        filterProductArray.add(filterItem)
                    }
                    filterProduct.filterList.addAll(filterProductArray)
                    mainFilter.add(filterProduct)

                    val filterBrand =
                        FilterMainModel()
                    val filterBrandArray = ArrayList<FiltersListModel>()
                    val brandFilterArray =
                        JSONObject(response.toString()).getJSONObject("data").getJSONArray("brands")
                    filterBrand.title = "Brands"
                    filterBrand.itemId = 1
                    for (i in 0 until brandFilterArray.length()) {
                        val item = brandFilterArray.getJSONObject(i)
                        val filterItem = FiltersListModel()
                        filterItem.itemId = item.getInt("brandID")
                        filterItem.title = item.getString("brandName")
                        filterItem.availableProducts = item.optInt("totalRecords")
                        filterBrandArray.add(filterItem)
                    }
                    filterBrand.filterList.addAll(filterBrandArray)
                    mainFilter.add(filterBrand)

                    // The price group holds one option carrying the stored min and max prices; the
                    // inputs in price_ll are shown for it instead of a list.
                    val filterRange = FilterMainModel()
                    val filterRangeArray = ArrayList<FiltersListModel>()
                    filterRange.title = "Price"
                    filterRange.itemId = 2
                    val filterRangeItem = FiltersListModel()
                    filterRangeItem.minPrice = sessionController.minPrice
                    filterRangeItem.maxPrice = sessionController.maxPrice
                    filterRangeArray.add(filterRangeItem)

                    filterRange.filterList.addAll(filterRangeArray)
                    mainFilter.add(filterRange)

                    val filterArray = JSONObject(response.toString()).getJSONObject("data").getJSONArray("categoryFilters")
                    if (filterArray != null && filterArray.length() > 0) {
                        for (i in 0 until filterArray.length()) {
                            val item = filterArray.getJSONObject(i)
                            val filter = FilterMainModel(
                            )
                            // Group itemId is the field ID from the response, not a position, so
                            // only position 2 identifies the price group.
                            filter.itemId = item.getInt("fieldID")
                            filter.title = item.getString("fieldName")

                            val filterValuesArray = item.getJSONArray("filtersValues")

                            val tempList = ArrayList<FiltersListModel>()
                            for (j in 0 until filterValuesArray.length()) {
                                val filterItem = FiltersListModel()
                                // Each value copies its field's ID; makeFilterJSON writes this ID
                                // into "fields" for every selected value.
                                filterItem.itemId = filter.itemId
                                filterItem.title = filterValuesArray.getString(j)
                                tempList.add(filterItem)
                            }

                            filter.filterList.addAll(tempList)
                            mainFilter.add(filter)
                        }
                    }

                    changeMainFilterData(0)
                    loadingDialog.hideDialog()
                }
            }, json, true)
    }

    /**
     * Reuses the stored groups with their selection flags and refills the price inputs, then shows
     * the first group.
     */
    private fun populateList() {
        mainFilter = sessionController.filtersArray
        findViewById<EditText>(R.id.min_price_et).setText(sessionController.minPrice)
        findViewById<EditText>(R.id.max_price_et).setText(sessionController.maxPrice)
        changeMainFilterData(0)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Back runs the same path as Apply, so leaving the screen returns the current selections; if
     * the price input is invalid, an error dialog is shown and the screen stays open.
     */
    override fun onBackPressed() {
        makeFilterJSON()
    }
}
