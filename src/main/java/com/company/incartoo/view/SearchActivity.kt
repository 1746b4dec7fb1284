/*
 * Search screen: a submitted query is posted to the search service, and the reply is split into a
 * category list and a product list, each shown only when it has entries. init must run after
 * setContentView because it reaches the layout's views through synthetic accessors, then wires the
 * toolbar, both adapters, the query listener and the see-all button. callService replaces catList
 * and productsList on each successful reply, and the product click handler reads productsList by
 * adapter position. Tapping a category or see-all opens the product listing and finishes this
 * screen, while tapping a product opens its detail screen.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.SearchCategoryAdapter
import com.company.incartoo.adapter.SearchProductAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.SearchCategoryModel
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_search.*

import org.json.JSONArray
import org.json.JSONObject

class SearchActivity : BaseActivity() {

    private lateinit var networkController: NetworkController
    private lateinit var searchCategoryAdapter: SearchCategoryAdapter
    private lateinit var searchProductAdapter: SearchProductAdapter

    /**
     * Each successful search replaces this list with a new one, so results from earlier queries
     * are not kept.
     */
    private var catList: List<SearchCategoryModel> = ArrayList()
    /**
     * Indexed by the product adapter's click position, so its order must match the rows given to
     * that adapter.
     */
    private var productsList: List<ProductsModel> = ArrayList()

    /**
     * Function called on activity creation
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        init()
    }

    /**
     * Function initialises all the variables and adapter
     */
    private fun init() {
        setSupportActionBar(findViewById(R.id.search_toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        networkController = NetworkController(this@SearchActivity)
        // Dialog display and activity finishing are switched off on the controller, while
        // callService shows and hides its own LoadingDialog around each request.
        networkController.setShowDialog(false)
        networkController.setFinishActivity(false)

        // The SearchView's magnifier icon is detached from its parent layout, so it is no longer
        // drawn.
        val icon: ImageView = search_view.findViewById(R.id.search_mag_icon)
        (icon.parent as ViewGroup).removeView(icon)

        //initialise categories adapter
        categories_rv.layoutManager = LinearLayoutManager(this@SearchActivity)
        // A category tap opens the listing for that category, passing the trimmed query with
        // from_search set; categoryName and categoryID must be non-null, or the !! operators
        // throw.
        searchCategoryAdapter = SearchCategoryAdapter(this@SearchActivity,
                object : SearchCategoryAdapter.onItemClick {
                    override fun onClick(model: SearchCategoryModel) {
                        val intent = Intent(this@SearchActivity, ProductListingActivity::class.java)
                        // With CLEAR_TOP, a listing screen already in the task is brought forward
                        // and the screens above it are removed, and finish also drops this search
                        // screen.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("product_name", model.categoryName!!)
                        intent.putExtra("product_id", model.categoryID!!.toString())
                        intent.putExtra("from_search", true)
                        intent.putExtra("search_name", search_view.query.toString().trim())
                        startActivity(intent)
                        finish()
                    }

                })
        categories_rv.adapter = searchCategoryAdapter

        //initialise search adapter
        search_rv.layoutManager = LinearLayoutManager(this@SearchActivity)
        searchProductAdapter = SearchProductAdapter(this@SearchActivity,
                object : SearchProductAdapter.onItemClick {
                    override fun onClick(position: Int, iconIV : ImageView) {
                        val json = JSONObject()
                        // The position is a valid index into productsList because the adapter
                        // receives, at most, its first five entries in the same order. The product
                        // travels to the detail screen as Gson JSON under the key "product", with
                        // the tapped icon as the shared-element view.
                        json.put("product", Gson().toJson(productsList[position]))
                        Utils.startActivity(this@SearchActivity, ProductDetailActivity::class.java, iconIV, getString(R.string.product_transition), json)
                    }
                })
        search_rv.adapter = searchProductAdapter

        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                callService(query.trim())
                // Returning false leaves the SearchView to perform its default submit action as
                // well.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing alone never triggers a search; only submit calls the service.
                return false
            }

        })

        // Both result sections stay hidden until the first reply arrives.
        category_ll.visibility = View.GONE
        products_ll.visibility = View.GONE
        see_all_results_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@SearchActivity, ProductListingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Unlike a category tap, this passes the untrimmed query, a product_id of "0" and
                // no from_search extra.
                intent.putExtra("product_name", search_view.query.toString())
                intent.putExtra("product_id", "0")
                startActivity(intent)
                finish()
            }

        })
    }

    /**
     * Function to call search api
     */
    private fun callService(query: String) {
        val loadingDialog = LoadingDialog.getInstance(this@SearchActivity)
        val json = JSONObject()
        // The trimmed query is sent as the request body under the key "Search".
        json.put("Search", query)
        loadingDialog.showDialog()
        networkController.callService(NetworkConst.POST, "https://api.store.example/api/home/search"
                , null, "home/search", String::class.java, object : VolleyResponse {

            override fun noInternet() {
                loadingDialog.hideDialog()
                Utils.NoInternetDialog(this@SearchActivity, false)
            }

            override fun onFailure(message: String) {
                loadingDialog.hideDialog()
                see_all_results_btn.visibility = View.GONE
                search_rv.visibility = View.GONE
                // The no-data view sits inside the products section, which must be shown too.
                products_ll.visibility = View.VISIBLE
                // The error state reuses the products section's no-data view and hides the results
                // list, the see-all button and the categories section.
                no_data_rl.visibility = View.VISIBLE
                category_ll.visibility = View.GONE
            }

            // The query used here is the trimmed value captured from callService, and it is handed
            // to the category adapter along with the categories.
            override fun onSuccess(response: Any, tag: String) {
                val objMain = JSONObject(response.toString())
                val jsonData = objMain.getJSONObject("data")

                //extract categories
                val arrCat: JSONArray = jsonData.getJSONArray("categories")
                catList = ArrayList<SearchCategoryModel>()
                if (arrCat != null && arrCat.length() > 0) {
                    // Each array element is turned back into text and parsed with Gson into a
                    // model object.
                    for (i in 0 until arrCat.length()) {
                        (catList as ArrayList<SearchCategoryModel>).add(Gson().fromJson(arrCat.getJSONObject(i).toString(), SearchCategoryModel::class.java))
                    }
                }

                //extract products
                val arrProd: JSONArray = jsonData.getJSONArray("products")
                productsList = ArrayList<ProductsModel>()
                if (arrProd != null && arrProd.length() > 0) {
                    // This list has as many entries as arrProd, so arrProd.length() and
                    // productsList.size agree below.
                    for (i in 0 until arrProd.length()) {
                        (productsList as ArrayList<ProductsModel>).add(Gson().fromJson(arrProd.getJSONObject(i).toString(), ProductsModel::class.java))
                    }
                }

                //check if categories are present
                if (catList.size > 0) {
                    category_ll.visibility = View.VISIBLE
                    searchCategoryAdapter.setData(catList, query)
                }else{
                    category_ll.visibility = View.GONE
                }

                // After a successful reply the products section is always shown, holding either
                // the results or the no-data view.
                products_ll.visibility = View.VISIBLE
                //check if product are present
                if (productsList.size > 0) {
                    see_all_results_btn.visibility = View.VISIBLE
                    see_all_results_btn.text = "See All Results"
                    search_rv.visibility = View.VISIBLE
                    no_data_rl.visibility = View.GONE
                    var arr = productsList
                    // Only the first five products are listed here. For example, 8 results show 5
                    // rows with see-all visible, while 5 or fewer show them all and hide the
                    // button that was made visible just above.
                    if(arrProd.length() > 5) {
                        arr = productsList.subList(0,5)
                        see_all_results_btn.visibility = View.VISIBLE
                    }else{
                        see_all_results_btn.visibility = View.GONE
                    }
                    searchProductAdapter.setData(arr)
                } else {
                    see_all_results_btn.visibility = View.GONE
                    search_rv.visibility = View.GONE
                    no_data_rl.visibility = View.VISIBLE
                }
                // The dialog is hidden only after the views and adapters have been updated.
                loadingDialog.hideDialog()
            }

        }, json, true
        )
    }

    /**
     * Function to handle toolbar back button click
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * function called on back button press
     */
    override fun onBackPressed() {
        finish()
    }
}
