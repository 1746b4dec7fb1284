/*
 * Shows one product's detail screen. It decodes the product passed as a JSON extra, fetches the
 * full record from the server, and fills the image slider, variant picker, prices, specification,
 * reviews, seller, description and related-product sections from that response. productId starts
 * as the passed product's ID and is then replaced: first by the server record's ID, then by the
 * variant findMaxCountID picks, and later by any variant the user taps. Cart, buy-now and
 * favourite actions send whichever ID is current. productModel carries the favourite flag and
 * currency symbol that the price and heart helpers read. productDetailModel holds the server
 * record that the vendor button and review dialog use later. The cart badge is refreshed by
 * getCart only after the detail call succeeds.
 */
package com.company.incartoo.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.allenliu.badgeview.BadgeView
import com.raltalix.gifloadingdialog.LoadingDialog
import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.company.incartoo.R
import com.company.incartoo.adapter.ProductVariantsAdapter
import com.company.incartoo.adapter.ProductsAdapter
import com.company.incartoo.adapter.ReviewsAdapter
import com.company.incartoo.adapter.ViewPagerAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.fragments.ProductImageFragment
import com.company.incartoo.listeners.APIListener
import com.company.incartoo.model.ProductDetailModel
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.ReviewsModel
import com.company.incartoo.model.VendorModel
import com.company.incartoo.utils.Utils
import com.company.volleysinglecall.network.VolleyResponse
import com.eftimoff.viewpagertransformers.ZoomOutSlideTransformer
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_product_detail.*

import org.json.JSONObject

/**
 * Requires an intent extra "product" holding a ProductsModel as JSON with a non-null productID;
 * init unwraps it with !! before any network call.
 */
class ProductDetailActivity : BaseActivity() {
    /**
     * Created in init with showDialog switched off; getProductService and the review post show
     * loadingDialog around their calls instead, and getCart shows none.
     */
    lateinit var networkController: NetworkController
    lateinit var loadingDialog: LoadingDialog
    /**
     * Decoded from the intent extra. Its isFavourite is overwritten by the server record and again
     * by each variant selection, and setFavoriteFunction draws the heart from it.
     */
    var productModel: ProductsModel = ProductsModel()
    /**
     * Stays an empty model until getproduct succeeds. The shop button reads vendor and vendorID
     * from it with !!, and the review post appends to its starRating and ratingUnit.
     */
    var productDetailModel: ProductDetailModel = ProductDetailModel()
    /**
     * The ID sent by the add-to-cart, buy-now and favourite calls, so those calls always act on
     * the variant currently shown.
     */
    var productId:Long=0
    /**
     * Assigned only when related products exist; the related items' favourite callbacks call
     * setData on it to redraw the grid.
     */
    lateinit var productsAdapter:ProductsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        // Must follow setContentView, because init reaches the layout's views through synthetic
        // properties that need the inflated layout.
        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        productModel=Gson().fromJson(intent.getStringExtra("product"),ProductsModel::class.java)
        // Writes the passed product through the cart product DAO as insert-or-replace,
        // synchronously, before the detail request starts.
        AppDatabase.getDatabase(this).cartProductDao().insertOrReplaceCartProduct(productModel)
        search_icon_iv.visibility=View.GONE
        productId=productModel.productID!!
        networkController= NetworkController(this)
        // With the controller's own dialog off, each caller decides whether loadingDialog appears.
        networkController.showDialog=false
        // Opens the listing screen in vendor mode with product_id "0" and the vendor's name and
        // ID. Both come from productDetailModel and are unwrapped with !!, so they need the detail
        // response to have arrived.
        shop_iv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val intent=Intent(this@ProductDetailActivity,ProductListingActivity::class.java)
                intent.putExtra("forVendor",true)
                intent.putExtra("product_id","0")
                intent.putExtra("product_name",productDetailModel.vendor!!.venderName!!)
                intent.putExtra("VenderID",productDetailModel.vendorID!!.toString())
                startActivity(intent)
            }
        })
        // Sends {"productId": productId}, so the currently selected variant is added. On success
        // the badge and sessionController.items are set to the size of the returned cart; failures
        // are only logged.
        add_cart_tv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val json=JSONObject()
                json.put("productId",productId)
                commonFunctions.addProductCount(json,this@ProductDetailActivity,object :APIListener{
                    override fun onSuccess(response: Any?, tag: String?) {
                        val productResponse=Gson().fromJson(response.toString(),ProductResponse::class.java)

                        // For example, a response whose data.products holds 3 entries sets the
                        // badge to 3, and a null products list gives 0. data itself must be
                        // non-null because of the !!.
                        Utils.badgeView(this@ProductDetailActivity.findViewById(R.id.badge_view),productResponse.data!!.products?.size?:0)
                        sessionController.items = productResponse.data!!.products?.size?:0
                    }

                    override fun onFailure(failReason: String?) {
                        Log.e("addProductCount",failReason)
                    }
                })

            }

        })
        buy_now_tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // A logged-in user gets the same add call, and CheckoutDataActivity opens only
                // inside its success callback. Otherwise LoginActivity receives productId as a
                // string extra, and nothing is added here.
                if(sessionController.userLogin){
                    val json=JSONObject()
                    json.put("productId",productId)
                    commonFunctions.addProductCount(json,this@ProductDetailActivity,object :APIListener{
                        override fun onSuccess(response: Any?, tag: String?) {
                            val productResponse=Gson().fromJson(response.toString(),ProductResponse::class.java)

                            Utils.badgeView(this@ProductDetailActivity.findViewById(R.id.badge_view),productResponse.data!!.products?.size?:0)
                            sessionController.items = productResponse.data!!.products?.size?:0
                            startActivity(Intent(this@ProductDetailActivity,CheckoutDataActivity::class.java))
                        }

                        override fun onFailure(failReason: String?) {
                            Log.e("addProductCount",failReason)
                        }
                    })
                }else{
                    val intent=Intent(this@ProductDetailActivity,LoginActivity::class.java)
                    intent.putExtra("productId",productId.toString())
                    startActivity(intent)
                }

            }

        })
        cart_iv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent=Intent(this@ProductDetailActivity,HomeActivity::class.java)
                // CLEAR_TOP plus the MoveFragment extras ask HomeActivity to open its cart menu
                // item; this screen then finishes so back does not return to it.
                intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("MoveFragment", true)
                intent.putExtra("MoveFragmentPosition", R.id.cart_menu)
                startActivity(intent)
                finish()
            }
        })

        // The server call runs first, and the local flag and heart icon flip only in the success
        // callback, so a failed call leaves the icon as it was. isFavourite must be non-null for
        // the !! checks.
        fav_iv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (productModel.isFavourite!!){
                    commonFunctions.removeFavourite(productId.toString(),this@ProductDetailActivity,object :APIListener{
                        override fun onSuccess(response: Any?, tag: String?) {
                            productModel.isFavourite=false
                            setFavoriteFunction()
                        }

                        override fun onFailure(failReason: String?) {
                            Utils.FailDialog(this@ProductDetailActivity,failReason!!,false)
                        }
                    })

                }else{
                    if(!productModel.isFavourite!!) {
                        commonFunctions.addFavourite(productId.toString(), this@ProductDetailActivity, object : APIListener {
                            override fun onSuccess(response: Any?, tag: String?) {
                                productModel.isFavourite = true
                                setFavoriteFunction()
                            }

                            override fun onFailure(failReason: String?) {
                                Utils.FailDialog(this@ProductDetailActivity, failReason!!, false)
                            }
                        })
                    }
                }

            }

        })
        // Must be assigned before getProductService, which calls showDialog immediately.
        loadingDialog=LoadingDialog.getInstance(this)
        getProductService()
    }

    /**
     * Chooses the active or inactive heart from productModel.isFavourite, which must be non-null.
     * It reapplies 15px padding on every call.
     */
    fun setFavoriteFunction(){
        if (productModel.isFavourite!!)
            fav_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favoretactive_icon))
        else
            fav_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favoret_icon))
        fav_iv.setPadding(15, 15, 15, 15)
    }


    private fun getProductService() {
        loadingDialog.showDialog()
        // UserId is appended only for a logged-in user, so a guest's request carries just
        // productid.
        var url="https://api.shop.example/api/getproduct?productid="+productModel.productID.toString()
        if(sessionController.userLogin)
            url=url+"&UserId="+sessionController.userModel.customerID
        networkController.callService(NetworkConst.GET, url,null,"getproduct", String::class.java, object : VolleyResponse {
            override fun onSuccess(response: Any, tag: String) {

                // Only the response's "data" object is mapped; getJSONObject throws if the key is
                // missing.
                productDetailModel=Gson().fromJson(JSONObject(response.toString()).getJSONObject("data").toString(),ProductDetailModel::class.java)
                supportActionBar!!.title=productDetailModel.name
                // The server's productID replaces the passed one before setVariants may replace it
                // again.
                productId=productDetailModel.productID!!.toLong()
                brand_tv.text=productDetailModel.brandName

                description_tv.text=productDetailModel.name
                // regularPrice, salePrice, averageRating and ratingCount are all unwrapped with !!
                // and must be present in the response.
                setPrices(productDetailModel.regularPrice!!,productDetailModel.salePrice!!,productDetailModel.discountPercentage)

                rating_bar.rating=productDetailModel.averageRating!!.toFloat()
                reviews_tv.text= productDetailModel.ratingCount!!.toString()
                // Must run before setTopImages, which redraws the heart from this flag.
                productModel.isFavourite= productDetailModel.isFavourite
                if(productDetailModel.images!=null){
                setTopImages(productDetailModel.images!!)
                }
                // The first value of each variation starts out selected
                for(variations in productDetailModel.productVariations!!){
                    // productVariations must be non-null, and every variation needs at least one
                    // value, since index 0 is read unchecked.
                    variations.value!![0].setSelected(true)
                }
                setVariants(productDetailModel)
                setSpecification(productDetailModel.specification)
                setReviews(productDetailModel)
                if(productDetailModel.vendor!=null) {
                    // A product-level warranty description, when present, overrides the vendor's
                    // own warranty field before setSellerInfo displays it.
                    if (productDetailModel.warentyTypeDescription != null) {
                        productDetailModel.vendor?.warranty =
                            productDetailModel.warentyTypeDescription
                    }
                    setSellerInfo(productDetailModel.vendor!!)
                }
                setDescription( productDetailModel.shortDetail,productDetailModel.detail)
                setRelatedProducts(productDetailModel.relatedProducts)
                // The dialog closes before getCart, which runs in the background without one.
                loadingDialog.hideDialog()
                getCart()
            }

            override fun noInternet() {
                loadingDialog.hideDialog()
                Utils.NoInternetDialog(this@ProductDetailActivity,true)
            }

            override fun onFailure(failReason: String) {
                loadingDialog.hideDialog()
                Utils.FailDialog(this@ProductDetailActivity,failReason,true)
            }
        }, null,false)
    }

    /**
     * Builds one ProductImageFragment per URL and shows them in the pager with a zoom-out
     * transformer and page indicator. An empty list hides the pager. The heart icon is redrawn
     * here too.
     */
    private fun setTopImages(images: ArrayList<String>) {
        setFavoriteFunction()
        if(images.size>0) {
            slider_view_pager.visibility = View.VISIBLE
            val imagesArray=ArrayList<ProductImageFragment>()
            for(imageUrl in images){
               imagesArray.add(ProductImageFragment(imageUrl))
            }
            slider_view_pager.adapter = ViewPagerAdapter(supportFragmentManager, imagesArray)
            slider_view_pager.setPageTransformer(true, ZoomOutSlideTransformer())
            page_indicator.setViewPager(slider_view_pager)
        }else{
            slider_view_pager.visibility=View.GONE
        }
    }

    /**
     * Lists each variation in a vertical list. A tapped value reports a product ID, which is
     * matched against productlist to update productId, the prices and the heart. After setup, row
     * 0 is selected and findMaxCountID chooses the starting variant.
     */
    private fun setVariants(productDetailModel:ProductDetailModel?) {
        variants_rv.layoutManager=LinearLayoutManager(this)
        if(productDetailModel?.productVariations!=null && productDetailModel.productVariations!!.size>0) {
            val adapter =
                ProductVariantsAdapter(this, productDetailModel.productVariations!!,object : ProductVariantsAdapter.onItemClick{
                    override fun onClick(id: String,position: Int) {

                        productDetailModel.productlist!!.forEach {
                            // IDs are compared as strings. For example, tapping a value reporting
                            // "57" selects the productlist entry whose productID is 57. An ID with
                            // no entry changes nothing, and productId keeps its previous value.
                            if(id==it.productID.toString()){
                                productId=id.toLong()
                                setPrices(it.regularPrice,it.salePrice, it.discountPercentage!!)
                                productModel.isFavourite=it.isFavourite
                                setFavoriteFunction()
                            }
                        }

                    }

                })
                variants_rv.adapter=adapter
            adapter.setSelection(0)
            // The returned ID must parse as a Long. If no productlist entry matches it, productId
            // still changes, but the prices and heart keep the values set from the server record.
            productId=commonFunctions.findMaxCountID(productDetailModel.productVariations!!).toLong()
                productDetailModel.productlist!!.forEach {
                    if(productId==it.productID.toLong()){
                        setPrices(it.regularPrice,it.salePrice, it.discountPercentage!!)
                        productModel.isFavourite=it.isFavourite
                        setFavoriteFunction()
                    }
                }
        }
    }

    private fun setPrices(regularPrice: String,discountPrice:String, percentage: String?) {
        discount_price_tv.text=productModel.currencySymbol + " "+discountPrice
        price_tv.text=productModel.currencySymbol+ " "+regularPrice
        Utils.strikeThroughTextView(price_tv)
        // Worked cases with regular "100": sale "0" shows only "100"; sale "80" shows "80" with
        // "100" struck through; sale "100" shows only "100". A sale of "120" matches no branch, so
        // "120" is shown and price_tv keeps its previous visibility.
        if(discountPrice.toDouble()<=0){
            discount_price_tv.text=productModel.currencySymbol + " "+regularPrice
            price_tv.visibility=View.GONE
        }else if(discountPrice.toDouble()<regularPrice.toDouble()){
            price_tv.visibility=View.VISIBLE
        }else if(regularPrice.toDouble()==discountPrice.toDouble()){
            price_tv.visibility=View.GONE
            discount_price_tv.text=productModel.currencySymbol + " "+regularPrice
        }
        // The badge is hidden for null, empty, "100%" or "0%"; any other text, such as "20%", is
        // shown exactly as given.
        if(percentage==null||percentage.isEmpty()||percentage.equals("100%")||percentage.equals("0%")){
            discount_tv.visibility=View.GONE
        }else{
            discount_tv.visibility=View.VISIBLE
            discount_tv.text=percentage
        }

    }

    /**
     * Loads the specification HTML with JavaScript disabled, single-column layout, and empty base
     * and history URLs.
     */
    private fun setSpecification(specification: String?) {
        spec_web_view.settings.javaScriptEnabled = false
        spec_web_view.loadDataWithBaseURL("", specification, "text/html", "UTF-8", "")
        spec_web_view.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // params is the same LayoutParams object the collapse branch restores later, so once
        // capped it holds a height of 400.
        val params:ViewGroup.LayoutParams= spec_web_view.layoutParams
        // Tall specifications are capped at 400px behind a toggle
        if(params.height>400){
            params.height=400
            spec_web_view.layoutParams=params
            more_spec_tv.visibility=View.VISIBLE
        }else{
            more_spec_tv.visibility=View.GONE
        }
        // The label itself is the state. Text containing "More" in any case expands the view to
        // wrap its content with new LinearLayout params; any other text restores the saved params
        // and the "More" label.
        more_spec_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val buttonText=more_spec_tv.text
                    if (buttonText.contains("More", ignoreCase = true)){
                        more_spec_tv.text="Less Specification"
                        val changed:LinearLayout.LayoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                        spec_web_view.layoutParams=changed
                    }else{
                        more_spec_tv.text="More Specification"
                        spec_web_view.layoutParams=params
                    }

            }
        })
    }

    /**
     * Fills the rating summary, the per-star bars and a short review list. The review post calls
     * it again with the updated model, which also re-registers the click listeners.
     */
    fun setReviews(productDetailModel: ProductDetailModel) {

        average_rating_tv.text= productDetailModel.averageRating.toString()
        all_rating_bar.rating= productDetailModel.averageRating!!.toFloat()
        based_reviews_tv.text= "Based on "+productDetailModel.ratingCount+" reviews"


        val unitData=productDetailModel.ratingUnit!!
        var totalCount = 0
        // Every bucket's count must be non-null. For example, counts 5, 3, 0, 1 and 1 for stars 5
        // down to 1 give a total of 10, so every bar gets max 10 and the five-star bar shows 5 of
        // 10.
        for(i in unitData.indices){
                totalCount= totalCount+ (unitData[i].count)!!
        }
        one_star_pb.max=totalCount
        two_star_pb.max=totalCount
        three_star_pb.max=totalCount
        four_star_pb.max=totalCount
        five_star_pb.max=totalCount

        // Buckets with a rating outside 1 to 5 are skipped, and a star with no bucket keeps its
        // earlier text and progress.
        for(i in unitData.indices){
            when(unitData[i].rating){
                1->{
                    one_star_tv.text="(${unitData[i].count})"
                    one_star_pb.progress= (unitData[i].count)!!

                }2->{
                    two_star_tv.text="(${unitData[i].count})"
                    two_star_pb.progress= (unitData[i].count)!!
                }3->{
                    three_star_tv.text="(${unitData[i].count})"
                    three_star_pb.progress= (unitData[i].count)!!
                }4->{
                    four_star_tv.text="(${unitData[i].count})"
                    four_star_pb.progress= (unitData[i].count)!!
                }
                5->{
                    five_star_tv.text="(${unitData[i].count})"
                    five_star_pb.progress= (unitData[i].count)!!
                }
            }
        }

        review_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
               if(sessionController.userLogin) {
                   writeReviewDialog()
               }else{
                   Toast.makeText(this@ProductDetailActivity,"Please login first",Toast.LENGTH_SHORT).show()
               }
            }
        })
        review_rv.layoutManager=LinearLayoutManager(this)
        // With more than 3 reviews, only indexes 0 to 2 are shown and the all-reviews link
        // appears; for 5 reviews, subList(0,3) holds the first three. A null list leaves the
        // adapter unset and the link's visibility unchanged.
        if(productDetailModel.starRating!=null) {
            if(productDetailModel.starRating!!.size>3) {
                review_rv.adapter=ReviewsAdapter(productDetailModel.starRating!!.subList(0,3),false)
                all_review_tv.visibility=View.VISIBLE
            }else{
                review_rv.adapter=ReviewsAdapter(productDetailModel.starRating!!,false)
                all_review_tv.visibility=View.GONE
            }
        }
        all_review_tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The full review list, not just the three shown, is serialised and passed under
                // "reviews" to AllReviewsActivity, with a shared-element transition from the
                // reviews title.
                val dataJSON=Gson().toJson(productDetailModel.starRating)
                val json=JSONObject()
                json.put("reviews",dataJSON)
                Utils.startActivity(this@ProductDetailActivity,AllReviewsActivity::class.java,reviews_title_tv,getString(R.string.all_reviews_transition),json)
            }
        })
    }

    private fun setSellerInfo(model: VendorModel) {
        seller_title_tv.text=model.venderName
        // A rating of 4.5 is shown as "4.5/5"; a null rating would be shown as "null/5".
        seller_rating_tv.text= model.vendorAverageRating.toString() +"/5"
        shop_name_tv.text=model.venderShopName
        delivery_date_tv.text= "Delivery Until: "+model.date
        seller_warranty_tv.text= "Warranty: "+model.warranty
    }

    /**
     * The short description loads first with JavaScript disabled. setVGTransition on container_ll
     * is called with false, then again with true when the text is empty. shortDescription must be
     * non-null; after the !! the compiler treats it as non-null, so the click handler can read
     * length without unwrapping.
     */
    private fun setDescription(shortDescription: String?, detail: String?) {
       val globalFunctions= Utils()
        description_web_view.settings.javaScriptEnabled = false
        description_web_view.loadDataWithBaseURL("", shortDescription, "text/html", "UTF-8", "")
        description_web_view.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        globalFunctions.setVGTransition(container_ll,description_web_view,false)
        if(shortDescription!!.length==0){
            globalFunctions.setVGTransition(container_ll,description_web_view,true)
        }
        more_product_desc_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val buttonText=more_product_desc_tv.text
                // A label containing "Read" swaps in the full detail and changes to "Close";
                // otherwise the short text returns with "Read More". In each branch
                // setVGTransition gets true only when the loaded text is empty. detail must be
                // non-null.
                if (buttonText.contains("Read", ignoreCase = true)) {
                    more_product_desc_tv.text = "Close"
                    description_web_view.loadDataWithBaseURL("", detail, "text/html", "UTF-8", "")
                    if(detail!!.isEmpty()){
                        globalFunctions.setVGTransition(container_ll,description_web_view,true)
                }else{
                    globalFunctions.setVGTransition(container_ll,description_web_view,false)
                }
                }else{
                    more_product_desc_tv.text = "Read More"
                    description_web_view.loadDataWithBaseURL("", shortDescription, "text/html", "UTF-8", "")
                    if(shortDescription.length==0){
                        globalFunctions.setVGTransition(container_ll,description_web_view,true)
                   }else{
                       globalFunctions.setVGTransition(container_ll,description_web_view,false)
                        }

                }
            }
        })


    }

    private fun setRelatedProducts(productsList: ArrayList<ProductsModel>?) {
        // A null or empty list hides the whole related-products section; otherwise the products
        // fill a two-column grid.
        if(productsList!=null && productsList.size>0) {
            more_product_ll.visibility = View.VISIBLE
            products_rv.layoutManager = GridLayoutManager(this, 2)

            productsAdapter= ProductsAdapter(this, object : ProductsAdapter.onItemClick {
                override fun onClick(position: Int, imageView: ImageView) {
                    val json = JSONObject()
                    // Uses the same "product" key that init decodes, so the tapped item opens in a
                    // new instance of this screen with a shared-element transition from its image.
                    json.put("product", Gson().toJson(productsList[position]))
                    Utils.startActivity(
                        this@ProductDetailActivity,
                        ProductDetailActivity::class.java,
                        imageView,
                        getString(R.string.product_transition),
                        json
                    )
                }

                override fun onCartClick(position: Int) {
                    // Adds the related item through getProductJSON rather than productId. Unlike
                    // the main cart button, this callback also stores the returned list in
                    // sessionController.cartList, which needs products non-null. Failures are
                    // ignored.
                    commonFunctions.addProductCount(Utils.getProductJSON(productsList[position]),this@ProductDetailActivity,object :APIListener{
                        override fun onSuccess(response: Any?, tag: String?) {
                            val productResponse=Gson().fromJson(response.toString(),ProductResponse::class.java)

                            Utils.badgeView(this@ProductDetailActivity.findViewById(R.id.badge_view),productResponse.data!!.products?.size?:0)
                            sessionController.cartList = productResponse.data!!.products!!
                            sessionController.items = productResponse.data!!.products?.size?:0
                        }

                        override fun onFailure(failReason: String?) {

                        }

                    })
                }

                override fun onFavClick(position: Int) {
                    // isFavourite must be non-null. The flag is inverted only after the server
                    // call succeeds, and the whole list is then passed back to the adapter to
                    // redraw.
                    val isFavorite=productsList[position].isFavourite!!
                    if (isFavorite){
                        commonFunctions.removeFavourite(productsList[position].productID.toString(),this@ProductDetailActivity,object :APIListener{
                            override fun onSuccess(response: Any?, tag: String?) {
                                productsList[position].isFavourite=!productsList[position].isFavourite!!
                                productsAdapter.setData(productsList,null,0,false)
                            }

                            override fun onFailure(failReason: String?) {

                            }
                        })

                    }else{
                        commonFunctions.addFavourite(productsList[position].productID.toString(),this@ProductDetailActivity,object :APIListener{
                            override fun onSuccess(response: Any?, tag: String?) {
                                productsList[position].isFavourite=!productsList[position].isFavourite!!
                                productsAdapter.setData(productsList,null,0,false)
                            }

                            override fun onFailure(failReason: String?) {

                            }
                        })
                    }
                }

            })
            products_rv.adapter = productsAdapter
            productsAdapter.setData(productsList,null,0,false);
        }else{
            more_product_ll.visibility=View.GONE
        }
    }

    private fun writeReviewDialog() {
        val builder=AlertDialog.Builder(this)
        // The dialog can only be closed with its close button or a successful post.
        builder.setCancelable(false)
        val inflater=LayoutInflater.from(this)
        val dialogView=inflater.inflate(R.layout.dialog_write_review,null,false)
        builder.setView(dialogView)
        val dialog=builder.create()
        dialog.show()
        dialogView.findViewById<TextView>(R.id.product_title).text=productModel.name
        dialogView.findViewById<TextView>(R.id.name_tv).text=sessionController.userModel.fullName
        dialogView.findViewById<Button>(R.id.close_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
        dialogView.findViewById<Button>(R.id.post_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val reviewEditText=dialogView.findViewById<EditText>(R.id.review_et)
                val reviewsText=reviewEditText.text.toString().trim()
                val rating=dialogView.findViewById<RatingBar>(R.id.review_rating_bar).rating.toDouble()
              // The stars are checked first, then the text. For example, 0 stars shows a toast; 3
              // stars with only spaces typed fails the trimmed-text check and marks the field with
              // an error.
              if(rating<1){
                  Toast.makeText(this@ProductDetailActivity,"Please rate the product",Toast.LENGTH_SHORT).show()
              }else if(reviewsText.isEmpty()){
                dialogView.findViewById<EditText>(R.id.review_et).error="Please write your reviews"

                }else{
                  // The dialog closes before the request, so a failed post loses the typed text.
                  dialog.dismiss()
                  val json=JSONObject()
                  json.put("DescriptionMessage",reviewsText)
                  // ProductId comes from productModel.productID, the originally passed product,
                  // not from the variant held in productId; Rating is sent as the bar's float
                  // value.
                  json.put("ProductId",productModel.productID.toString())
                  json.put("UserId",sessionController.userModel.customerID?.toString())
                  json.put("Rating",dialogView.findViewById<RatingBar>(R.id.review_rating_bar).rating)

                  loadingDialog.showDialog()
                  networkController.callService(NetworkConst.POST,"https://api.shop.example/api/product/addreview",null,"product/addreview",String::class.java,object : VolleyResponse{
                      override fun onSuccess(response: Any, tag: String) {
                          loadingDialog.hideDialog()
                          val jsonData=JSONObject(response.toString()).getJSONObject("data")
                          // The server's "data" object is read as the new review and appended
                          // locally, so the screen updates without refetching the product.
                          val starRating= Gson().fromJson(jsonData.toString(),ReviewsModel::class.java)
                          // A product with no reviews may have no list yet (see setReviews)
                          if(productDetailModel.starRating==null) productDetailModel.starRating=ArrayList()
                          productDetailModel.starRating!!.add(starRating)
                          // Count the new review in its star bucket
                             for(i in 0 until productDetailModel.ratingUnit!!.size){
                              // The review's rating must be non-null. For example, a 4-star review
                              // raises the bucket whose rating is 4 from 7 to 8, and setReviews
                              // then recomputes every bar's maximum.
                              val rating=starRating.rating!!
                              if(rating==productDetailModel.ratingUnit!![i].rating){
                                  val updatedCount=productDetailModel.ratingUnit!![i].count!!+1
                                  productDetailModel.ratingUnit!![i].count=updatedCount
                                 }
                              }
                          setReviews(productDetailModel)
                      }

                      override fun noInternet() {
                          loadingDialog.hideDialog()
                          Utils.NoInternetDialog(this@ProductDetailActivity,false)
                      }

                      override fun onFailure(failReason: String) {
                          loadingDialog.hideDialog()
                          Utils.FailDialog(this@ProductDetailActivity,failReason,false)
                      }
                  },json,true)


               }

            }
        })
    }



    /**
     * Requests the cart without any user parameter in the URL and updates only the badge, leaving
     * sessionController.items as it was. No-internet and failure responses are ignored.
     */
    private fun getCart(){
        networkController.callService(
            NetworkConst.GET,
            "https://api.shop.example/api/product/getCart",
            null,
            "product/getCart",
            String::class.java,
            object : VolleyResponse{
                override fun onSuccess(response: Any, tag: String) {
                    val cartResponse=Gson().fromJson(response.toString(),ProductResponse::class.java)
                    Utils.badgeView(findViewById<BadgeView>(R.id.badge_view),cartResponse.data!!.products?.size?:0)
                }

                override fun noInternet() {

                }

                override fun onFailure(failReason: String) {

                }

            },
            null,
            false
        )

    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar Up arrow through onBackPressed, so both exits close the screen the
        // same way.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Replaces the default back handling without calling super, leaving the activity's closing
        // to Utils.finishActivity.
        Utils.finishActivity(this)
    }
}
