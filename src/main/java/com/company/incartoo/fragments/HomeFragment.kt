/*
 * Builds the shop's home screen from a home response and draws each section into one inflated
 * layout: banners, category groups, a flash sale countdown, brand tabs, deals, categories and a
 * just-for-you grid. On each resume, reloadData refreshes the cart count. If the session holds no
 * successful response (status 0), it shows a shimmer placeholder and calls getHome. Otherwise it
 * draws the held response at once and fetches again only when shouldReload is set. getHome stores
 * a good reply in sessionController and the local database and passes it to loadData, which parses
 * it with Gson and calls each section setter whose data is present. The timer, banner listener and
 * topStaticCat carry state between these draws.
 */
package com.company.incartoo.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltalix.volleysinglecall.NetworkConst
import com.raltalix.volleysinglecall.NetworkController
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.adapter.BrandsAdapter
import com.company.incartoo.adapter.BrandsGroupAdapter
import com.company.incartoo.adapter.CategoryProductAdapter
import com.company.incartoo.adapter.FlashSaleAdapter
import com.company.incartoo.adapter.GroupsAdapter
import com.company.incartoo.adapter.ProductsAdapter
import com.company.incartoo.base.BaseFragment
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.model.BannerSliderModel
import com.company.incartoo.model.BrandGroupModel
import com.company.incartoo.model.BrandsModel
import com.company.incartoo.model.CategoryProductModel
import com.company.incartoo.model.FlashSaleModel
import com.company.incartoo.model.GroupsModel
import com.company.incartoo.model.HomeData
import com.company.incartoo.model.HomeResponse
import com.company.incartoo.model.ProductData
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.PromotionBannerModel
import com.company.incartoo.utils.Utils
import com.company.incartoo.view.HomeActivity
import com.company.incartoo.view.ProductListingActivity
import com.company.volleysinglecall.network.VolleyResponse
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * mView is set in onCreateView, and every section setter finds its views through it, so none of
 * them may run before onCreateView has returned.
 */
class HomeFragment : BaseFragment() {
    internal lateinit var mView: View
    private lateinit var networkController: NetworkController
    /**
     * The running flash sale countdown. It is kept so setFlashModule can cancel the old one before
     * starting another, and so onPause can stop it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Held so the next setBannerData call can unregister the listener built for the previous
     * banner list before adding a new one.
     */
    private var bannerPageChangeListener: BannerPageChangeListener? = null
    private lateinit var flashSaleAdapter: FlashSaleAdapter
    private lateinit var dealOfDayAdapter: FlashSaleAdapter
    private lateinit var categoryProductAdapter: CategoryProductAdapter
    private lateinit var brandsAdapter: BrandsAdapter
    private lateinit var brandsGroupAdapter: BrandsGroupAdapter
    internal lateinit var justForYouAdapter: ProductsAdapter
    /**
     * Filled by loadData from topPopularCategories and read by setCategories and its three tap
     * handlers. When a later response has no such list, the earlier one is kept.
     */
    private var topStaticCat: ArrayList<GroupsModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container itself.
        mView = inflater.inflate(R.layout.fragment_home, container, false)
        networkController = NetworkController(activity)
        // Calls made through this controller are set not to show a dialog; loading is shown with
        // the shimmer view instead.
        networkController.setShowDialog(false)

        mView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Any in-flight home request is dropped first, so a pull does not leave two
                    // fetches answering at once. shouldReload then forces reloadData to fetch even
                    // when a response is already held.
                    networkController.volleyQueue.cancelPendingRequests("home/index")
                    sessionController.homeResponse.shouldReload = true
                    reloadData()
                }
            })
        return mView
    }

    override fun onResume() {
        super.onResume()
        (activity!! as HomeActivity).showCartToolBar()
        // Restarts the banner cycle that onPause stopped.
        mView.findViewById<SliderLayout>(R.id.slider_layout).startAutoCycle()
        reloadData()
    }

    private fun reloadData() {
        // The cart count is requested on every reload, whichever branch below runs for the home
        // data.
        getCart()
        // Status 0 means no successful home response is held yet, because getHome stores only
        // replies with status 1. The content and no-data views are hidden and only the shimmer
        // shows until getHome answers.
        if (sessionController.homeResponse.status == 0) {
            mView.findViewById<NestedScrollView>(R.id.main_view).visibility = View.GONE
            mView.findViewById<RelativeLayout>(R.id.no_data_rl).visibility = View.GONE
            mView.findViewById<ShimmerFrameLayout>(R.id.loading_view).visibility = View.VISIBLE
            getHome()
        } else {
            // The held response is drawn first, so the screen is not empty while a refetch runs.
            // loadData draws nothing unless the status is 1.
            loadData(sessionController.homeResponse)
            if (sessionController.homeResponse.shouldReload) {
                getHome()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pending home requests, the countdown and the slider cycle are stopped while paused. onResume calls
        // reloadData, which redraws the sections and starts a fresh timer.
        networkController.volleyQueue.cancelPendingRequests("home/index")
        timer?.cancel()
        mView.findViewById<SliderLayout>(R.id.slider_layout).stopAutoCycle()
    }

    /**
     * Only indexes 0, 1 and 2 are used, each with its own image view and placeholder. Extra URLs
     * are ignored, and with fewer than three the remaining views are left untouched.
     */
    private fun setCouponBanner(couponBanner: ArrayList<String>) {
        for (i in couponBanner.indices) {
            when (i) {
                0 -> {
                    Glide.with(activity).load(couponBanner[i])
                        .asBitmap().placeholder(R.drawable.home_freevouchers_card)
                        .into(mView.findViewById<ImageView>(R.id.free_vouchers_iv))

                    mView.findViewById<ImageView>(R.id.free_vouchers_iv).setPadding(5, 5, 5, 5);
                }
                1 -> {
                    Glide.with(activity).load(couponBanner[i])
                        .asBitmap().placeholder(R.drawable.home_crazydeals_card)
                        .into(mView.findViewById<ImageView>(R.id.daily_deal_iv))
                    mView.findViewById<ImageView>(R.id.daily_deal_iv).setPadding(5, 5, 5, 5);

                }
                2 -> {
                    Glide.with(activity).load(couponBanner[i])
                        .asBitmap().placeholder(R.drawable.home_favbrans_card)
                        .into(mView.findViewById<ImageView>(R.id.fav_brands_iv))
                    mView.findViewById<ImageView>(R.id.fav_brands_iv).setPadding(5, 5, 5, 5);

                }
            }
        }
    }

    private fun setBannerData(bannerSliderModels: ArrayList<BannerSliderModel>) {

        // On tablets the slider height is set to 380 pixels on the existing layout params object.
        if (Utils.isTablet(activity)) {
            val layoutParams =
                mView.findViewById<SliderLayout>(R.id.slider_layout).layoutParams
            layoutParams.height = 380
        }
        // Old slides are cleared so that redrawing the same response does not append a second copy
        // of every banner.
        mView.findViewById<SliderLayout>(R.id.slider_layout).removeAllSliders()
        for (i in bannerSliderModels.indices) {
            val sliderView = DefaultSliderView(activity)
            sliderView.image(bannerSliderModels[i].imagePath)
            mView.findViewById<SliderLayout>(R.id.slider_layout).addSlider(sliderView)
        }

        // The listener of the previous draw is removed first, so only one is ever registered.
        mView.findViewById<SliderLayout>(R.id.slider_layout).removeOnPageChangeListener(bannerPageChangeListener)
        // The new listener gets this fragment and the current banner list, so page events refer to
        // the slides just added.
        bannerPageChangeListener = BannerPageChangeListener(
            this,
            bannerSliderModels
        )
        mView.findViewById<SliderLayout>(R.id.slider_layout).addOnPageChangeListener(
            bannerPageChangeListener
        )

        mView.findViewById<SliderLayout>(R.id.slider_layout).startAutoCycle()
    }

    /**
     * Picks the grid shape from the number of groups. On a phone, 6 groups give a 4-column
     * vertical grid of 2 rows, while 10 groups give a 2-row grid that scrolls sideways. Tablets
     * use 6 columns below 12 groups and the same 2-row horizontal grid from 12 up.
     */
    private fun setGroupRV(modelList: ArrayList<GroupsModel>) {
        if (Utils.isTablet(activity)) {
            if (modelList.size < 12) {
                mView.findViewById<RecyclerView>(R.id.deals_rv).layoutManager =
                    GridLayoutManager(activity, 6, GridLayoutManager.VERTICAL, false)

            } else {
                mView.findViewById<RecyclerView>(R.id.deals_rv).layoutManager =
                    GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
            }
        } else {
            if (modelList.size < 8) {
                mView.findViewById<RecyclerView>(R.id.deals_rv).layoutManager =
                    GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)

            } else {
                mView.findViewById<RecyclerView>(R.id.deals_rv).layoutManager =
                    GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
            }
        }
        // The listener captures modelList, so each tap position indexes the same list the adapter
        // was built with.
        val listener = object : GroupsAdapter.onClickListener {
            override fun onClick(position: Int) {
                val intent = Intent(activity!!, ProductListingActivity::class.java)
                intent.putExtra("product_name", modelList.get(position).categoryName)
                intent.putExtra("product_id", modelList.get(position).categoryID.toString())
                intent.putExtra("isGroup", modelList.get(position).isGroup)
                startActivity(intent)
            }
        }
        mView.findViewById<RecyclerView>(R.id.deals_rv).adapter =
            GroupsAdapter(activity!!, modelList, listener)
    }

    /**
     * Shows the flash sale with a countdown to its end. Any earlier timer is cancelled first, so
     * only one countdown ever writes into the hour, minute and second views. Without an end date,
     * the whole section is hidden.
     */
    private fun setFlashModule(flashSaleModel: FlashSaleModel?) {

        timer?.cancel()
        if (flashSaleModel?.saleEndDate == null) {
            mView.findViewById<LinearLayout>(R.id.flash_sale_ll).visibility = View.GONE
        } else {
            mView.findViewById<LinearLayout>(R.id.flash_sale_ll).visibility = View.VISIBLE
            // SimpleDateFormat without an explicit locale or zone parses in the device default
            // time zone. parse throws ParseException when the string does not match the pattern.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = dateFormat.parse(flashSaleModel.saleEndDate)

            val today = Date()
            // currentTimeStamp equals today.time, so currentDate is the same instant as today.
            val currentTimeStamp = Timestamp(today.time).time
            val currentDate = Date(currentTimeStamp)

            // Milliseconds until the sale ends. This is negative once the end time has passed.
            val difference = date.time - currentDate.time
            // Long division truncates toward zero. With 2 days 3 h 4 min 5 s left, difference is
            // 183845000 and elapsedDays is 2.
            val elapsedDays = difference / (24 * 60 * 60 * 1000)

            // Hidden when less than one whole day is left, which also covers an ended sale.
            if (elapsedDays <= 0) {
                mView.findViewById<TextView>(R.id.days_tv).visibility = View.GONE
            } else {
                mView.findViewById<TextView>(R.id.days_tv).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.days_tv).text =
                    elapsedDays.toString() + " Day(s)"
            }

            // Countdown covers only the part of the remaining time below one day
            val elapsedTime = difference % (24 * 60 * 60 * 1000)
            val elapsedHours = elapsedTime / (60 * 60 * 1000)

            val remainderAfterHours = elapsedTime % (60 * 60 * 1000)

            // Hours are folded into minutes here and minutes into seconds below, so elapsedSec is
            // the whole remainder in seconds.
            val elapsedMints = (remainderAfterHours / (60 * 1000)) + elapsedHours * 60

            val remainderAfterMinutes = remainderAfterHours % (60 * 1000)

            // For the example above, elapsedTime is 11045000, hours 3 and minutes 184, so
            // elapsedSec is 5 + 184 × 60 = 11045.
            val elapsedSec = (remainderAfterMinutes / 1000) + elapsedMints * 60

            // When the sale has ended, this is zero or negative. A CountDownTimer started with a
            // non-positive duration calls onFinish at once, and with elapsedDays at most 0 that
            // hides the section.
            val totalDuration = TimeUnit.SECONDS.toMillis(elapsedSec)

            // Ticks once per second and writes the remaining time as two-digit hour, minute and
            // second fields.
            timer = object : CountDownTimer(totalDuration, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // The remainder is always under one day, so the hour value stays below 24 and
                    // % 60 leaves it unchanged. For 11045000 ms the views read 03, 04 and 05.
                    val hoursString = String.format(
                        Locale.getDefault(),
                        "%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 60
                    )
                    val minutesString = String.format(
                        Locale.getDefault(),
                        "%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                    )
                    val secondString = String.format(
                        Locale.getDefault(),
                        "%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                    )
                    mView.findViewById<TextView>(R.id.hour_tv).text = hoursString
                    mView.findViewById<TextView>(R.id.mints_tv).text = minutesString
                    mView.findViewById<TextView>(R.id.seconds_tv).text = secondString

                }

                @SuppressLint("SetTextI18n")
                override fun onFinish() {

                    // Reached when the part of the time below one day runs out.
                    mView.findViewById<TextView>(R.id.hour_tv).text = "00"
                    mView.findViewById<TextView>(R.id.mints_tv).text = "00"
                    mView.findViewById<TextView>(R.id.seconds_tv).text = "00"

                    // If whole days remained, the sale is still on. Calling setFlashModule again
                    // recomputes the days from the end date and starts the countdown for the next
                    // day. Otherwise the sale is over and its section is hidden.
                    if (elapsedDays > 0) {
                        timer?.cancel()
                        setFlashModule(flashSaleModel)
                    } else {
                        timer?.cancel()
                        mView.findViewById<LinearLayout>(R.id.flash_sale_ll).visibility = View.GONE
                    }
                }
            }.start()
            //FLASH SALE RV
            var newList: ArrayList<ProductsModel>? = flashSaleModel.products
            // More than five sale products shows "view all" and only the first five in the strip.
            // Otherwise newList stays the full product list, and no list shows no strip.
            if ((flashSaleModel.products?.size ?: 0) > 5) {
                // Shown only when the sale has more than five products; the listener below is set
                // either way.
                mView.findViewById<TextView>(R.id.flash_sale_view_all_tv).visibility = View.VISIBLE
                if (flashSaleModel.products != null) {
                    newList = ArrayList()
                    // Copies indexes 0 to 4, so the strip holds exactly five products.
                    for (i in 0..4) {
                        newList.add(flashSaleModel.products!![i])

                    }
                }
            } else {
                mView.findViewById<TextView>(R.id.flash_sale_view_all_tv).visibility = View.GONE

            }

            mView.findViewById<TextView>(R.id.flash_sale_view_all_tv)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(activity, ProductListingActivity::class.java)
                        intent.putExtra("product_name", "Flash Sale")
                        intent.putExtra("forFlashSale", true)
                        // saleID must be non-null when the link is tapped; it is passed on as an
                        // integer string.
                        intent.putExtra("saleID", flashSaleModel.saleID!!.toInt().toString())
                        startActivity(intent)
                    }
                })

            mView.findViewById<RecyclerView>(R.id.flash_sale_rv).layoutManager =
                LinearLayoutManager(
                    activity!!,
                    LinearLayoutManager.HORIZONTAL, false
                )
            // The adapter is replaced only when products exist. newList is then either the full
            // list or the five-item copy, so the !! holds.
            if (flashSaleModel.products != null) {
                flashSaleAdapter =
                    FlashSaleAdapter(
                        this.activity!!,
                        newList!!,
                        FlashSaleItemClickListener(this, flashSaleModel)
                    )
                mView.findViewById<RecyclerView>(R.id.flash_sale_rv).adapter = flashSaleAdapter
            }
        }
    }

    /**
     * view is the root returned by onCreateView, so it is mView while the view exists. view!!
     * throws once the view has been destroyed.
     */
    private fun setPromotionBanner(model: PromotionBannerModel) {
        Glide.with(activity).load(model.bannerImage)
            .asBitmap()
            .into(view!!.findViewById<View>(R.id.home_ad_banner_iv) as ImageView)

        view!!.findViewById<View>(R.id.home_ad_banner_iv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A banner with no URL does nothing on tap; otherwise the URL is handed to any
                    // app that can view it.
                    if (!model.bannerUrl.isNullOrEmpty()) {
                        val uri = Uri.parse(model.bannerUrl!!)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }
                }
            })
    }

    /**
     * The deal section is shown only for a non-empty product list, which goes to the adapter in
     * full with no five-item cap.
     */
    private fun setDealsOfMonth(flashSaleModel: FlashSaleModel) {
        mView.findViewById<RecyclerView>(R.id.deal_of_day_rv).layoutManager =
            LinearLayoutManager(
                activity!!,
                LinearLayoutManager.HORIZONTAL, false
            )

        if (flashSaleModel.products != null) {
            if (flashSaleModel.products!!.size > 0) {
                mView.findViewById<LinearLayout>(R.id.deal_ll).visibility = View.VISIBLE
                dealOfDayAdapter =
                    FlashSaleAdapter(
                        this.activity!!,
                        flashSaleModel.products!!,
                        DealsItemClickListener(this, flashSaleModel)
                    )
                mView.findViewById<RecyclerView>(R.id.deal_of_day_rv).adapter = dealOfDayAdapter
            } else {
                mView.findViewById<LinearLayout>(R.id.deal_ll).visibility = View.GONE
            }

        } else {
            mView.findViewById<LinearLayout>(R.id.deal_ll).visibility = View.GONE
        }
    }

    /**
     * Draws a row of brand group tabs over a grid of that group's brands. selectedBrand is
     * captured by both click handlers, so a tap in the grid always indexes the list of the group
     * selected last.
     */
    private fun setBrandsTabs(brands: ArrayList<BrandGroupModel>) {
        mView.findViewById<RecyclerView>(R.id.brands_title_rv).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)

        mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager =
            GridLayoutManager(activity!!, 4, GridLayoutManager.HORIZONTAL, false)

        var selectedBrand: ArrayList<BrandsModel> = ArrayList()
        val click = object : BrandsGroupAdapter.onItemClick {
            override fun onClick(position: Int) {

                // Every flag is cleared before one is set, so exactly one tab is marked as
                // selected.
                for (i in brands.indices)
                    brands.get(i).isSelected = false

                brands.get(position).isSelected = true
                brandsGroupAdapter.setData(brands)
                selectedBrand = brands.get(position).brands
                setBrandsLayout(selectedBrand)
                brandsAdapter.setData(selectedBrand)
                // The grid is scrolled back to the start because it now holds another group's
                // brands.
                mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager!!
                    .scrollToPosition(0)
            }
        }
        brandsGroupAdapter = BrandsGroupAdapter(activity!!, click)
        mView.findViewById<RecyclerView>(R.id.brands_title_rv).adapter = brandsGroupAdapter

        val listener = object : BrandsAdapter.onItemClickListener {
            override fun onClick(position: Int) {
                val model = selectedBrand.get(position)
                val intent = Intent(activity, ProductListingActivity::class.java)
                intent.putExtra("product_name", model.brandName!!)
                intent.putExtra("forBrand", true)
                intent.putExtra("brandId", model.brandID!!.toLong().toString())
                startActivity(intent)
            }
        }
        brandsAdapter = BrandsAdapter(activity!!, listener)
        mView.findViewById<RecyclerView>(R.id.brands_data_rv).adapter = brandsAdapter
        // loadData calls this only with a non-empty list, so from there the first group is always
        // preselected and its brands are shown.
        if (brands.size > 0) {
            brands.get(0).isSelected = true
            brandsGroupAdapter.setData(brands)
            selectedBrand = brands.get(0).brands
            setBrandsLayout(selectedBrand)
            brandsAdapter.setData(selectedBrand)
        }
    }

    /**
     * Sets the number of rows of the sideways brand grid from the brand count. This replaces the
     * 4-row grid set in setBrandsTabs. On a phone, 7 brands give 2 rows and 12 brands give 4. On a
     * tablet, 8 brands give 2 rows and 12 give 3.
     */
    private fun setBrandsLayout(selectedBrand: ArrayList<BrandsModel>) {
        if (Utils.isTablet(activity)) {
            if (selectedBrand.size <= 5) {
                mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager =
                    GridLayoutManager(activity!!, 1, GridLayoutManager.HORIZONTAL, false)
            } else if (selectedBrand.size in 6..10) {
                mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager =
                    GridLayoutManager(activity!!, 2, GridLayoutManager.HORIZONTAL, false)
            } else {
                mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager =
                    GridLayoutManager(activity!!, 3, GridLayoutManager.HORIZONTAL, false)
            }
        } else {
            if (selectedBrand.size <= 4) {
                mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager =
                    GridLayoutManager(activity!!, 1, GridLayoutManager.HORIZONTAL, false)
            } else if (selectedBrand.size in 5..8) {
                mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager =
                    GridLayoutManager(activity!!, 2, GridLayoutManager.HORIZONTAL, false)
            } else {
                mView.findViewById<RecyclerView>(R.id.brands_data_rv).layoutManager =
                    GridLayoutManager(activity!!, 4, GridLayoutManager.HORIZONTAL, false)
            }
        }
    }

    /**
     * The first three entries of topStaticCat fill three fixed tiles with a name and image. The
     * list beyond them goes to a sideways category strip.
     */
    private fun setCategories(products: ArrayList<CategoryProductModel>) {

        for (i in topStaticCat.indices) {
            when (i) {
                0 -> {
                    mView.findViewById<TextView>(R.id.one_name).text =
                        topStaticCat[i].categoryName!!
                    Glide.with(activity).load(topStaticCat[i].tinyImage!!)
                        .asBitmap()
                        .into(mView.findViewById<View>(R.id.category_one_iv) as ImageView)
                }
                1 -> {
                    mView.findViewById<TextView>(R.id.two_name).text =
                        topStaticCat[i].categoryName!!
                    Glide.with(activity).load(topStaticCat[i].tinyImage!!)
                        .asBitmap()
                        .into(mView.findViewById<View>(R.id.category_two_iv) as ImageView)
                }
                2 -> {
                    mView.findViewById<TextView>(R.id.three_name).text =
                        topStaticCat[i].categoryName!!
                    Glide.with(activity).load(topStaticCat[i].tinyImage!!)
                        .asBitmap()
                        .into(mView.findViewById<View>(R.id.category_three_iv) as ImageView)
                }
            }
        }
        // Each tile handler checks topStaticCat when it is tapped, so it uses the latest list. A
        // missing entry shows a "coming soon" dialog instead of opening a listing.
        mView.findViewById<RelativeLayout>(R.id.one_rl).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (topStaticCat.size > 0) {
                    val intent = Intent(activity, ProductListingActivity::class.java)
                    intent.putExtra("product_name", topStaticCat[0].categoryName!!)
                    intent.putExtra("product_id", topStaticCat[0].categoryID!!.toInt().toString())
                    startActivity(intent)
                } else {
                    Utils.infoDialog(activity, "", "Product is coming soon.", false, false, null)
                }
            }
        })
        mView.findViewById<RelativeLayout>(R.id.two_rl).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (topStaticCat.size > 1) {
                    val intent = Intent(activity, ProductListingActivity::class.java)
                    intent.putExtra("product_name", topStaticCat[1].categoryName!!)
                    intent.putExtra("product_id", topStaticCat[1].categoryID!!.toInt().toString())
                    startActivity(intent)
                } else {
                    Utils.infoDialog(activity, "", "Product is coming soon.", false, false, null)
                }
            }
        })
        mView.findViewById<RelativeLayout>(R.id.three_rl).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (topStaticCat.size > 2) {
                    val intent = Intent(activity, ProductListingActivity::class.java)
                    intent.putExtra("product_name", topStaticCat[2].categoryName!!)
                    intent.putExtra("product_id", topStaticCat[2].categoryID!!.toInt().toString())
                    startActivity(intent)
                } else {
                    Utils.infoDialog(activity, "", "Product is coming soon.", false, false, null)
                }
            }
        })
        mView.findViewById<RelativeLayout>(R.id.all_categories_rl).setOnClickListener(object :
            View.OnClickListener {
            // Opens the side drawer, whose menu loadData built from sideMenuCategories through
            // prepareMenuData.
            override fun onClick(v: View?) {
                (activity as HomeActivity).openDrawer()
            }
        })
        mView.findViewById<RecyclerView>(R.id.categories_rv).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)

        // The handler captures products, so each position indexes the list the adapter was given.
        val click = object : CategoryProductAdapter.onItemClick {
            override fun onClick(position: Int) {
                val model = products.get(position)
                val intent = Intent(activity, ProductListingActivity::class.java)
                intent.putExtra("product_name", model.categoryName!!)
                intent.putExtra("product_id", model.categoryID!!.toLong().toString())
                startActivity(intent)
            }
        }

        categoryProductAdapter = CategoryProductAdapter(activity!!, products, click)

        mView.findViewById<ImageView>(R.id.product_ad_one_iv)
            .setOnClickListener(ProductAdOneClickListener)

        mView.findViewById<ImageView>(R.id.product_ad_two_iv)
            .setOnClickListener(ProductAdTwoClickListener)
        mView.findViewById<RecyclerView>(R.id.categories_rv).adapter = categoryProductAdapter
    }

    /**
     * Loads a fixed image with a random query value from 1 to 10 appended. Glide therefore sees
     * one of ten different URLs for it. A tap opens the listing with a fixed name and id.
     */
    private fun setGovtImage() {
        val random = Random()
        val num: Int = random.nextInt(10) + 1
        var image = "https://www.grocer.example/wwwroot/images/staticfiles/fruits-vegetables-703.jpg"
        image = "$image?v=$num"

        Glide.with(activity).load(image).asBitmap()
            .placeholder(R.drawable.fruit)
            .into(mView.findViewById<ImageView>(R.id.forGovtIV))

        mView.findViewById<ImageView>(R.id.forGovtIV).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, ProductListingActivity::class.java)
                intent.putExtra("product_name", "Fruits & Vegetables")
                intent.putExtra("product_id", "703")
                startActivity(intent)
            }
        })
    }

    /**
     * Every product is marked to show its discount before the adapter gets the list. An empty list
     * hides the whole section.
     */
    private fun setJustForYouRV(justForYouProducts: ArrayList<ProductsModel>) {

        mView.findViewById<RecyclerView>(R.id.just_for_you_rv).layoutManager =
            GridLayoutManager(activity!!, 2, GridLayoutManager.VERTICAL, false)

        if (justForYouProducts.size > 0) {
            mView.findViewById<LinearLayout>(R.id.just_for_you_ll).visibility = View.VISIBLE
            for (model in justForYouProducts)
                model.showDiscount = true

            // The adapter is attached to the view before setData fills it.
            justForYouAdapter =
                ProductsAdapter(
                    this.activity!!,
                    JustForYouItemClickListener(this, justForYouProducts)
                )
            mView.findViewById<RecyclerView>(R.id.just_for_you_rv).adapter = justForYouAdapter
            justForYouAdapter.setData(justForYouProducts, null, 0, false)
        } else {
            mView.findViewById<LinearLayout>(R.id.just_for_you_ll).visibility = View.GONE
        }
    }

    private fun getHome() {
        // The "home/index" tag is the one the refresh handler and onPause cancel. The reply is
        // taken as a string and parsed here by hand.
        networkController.callService(
            NetworkConst.GET,
            "https://api.shop.example/api/home/index",
            null,
            "home/index",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    // JSONObject and getInt throw if the body is not a JSON object with an integer
                    // status.
                    val responseJson = JSONObject(response.toString())
                    // A reply without status 1 counts as a failure: the last good response stays
                    // and the next resume fetches again.
                    if (responseJson.getInt("status") != 1) {
                        onFailure(response.toString())
                        return
                    }
                    val homeResponse = HomeResponse()
                    homeResponse.status =
                        responseJson.getInt("status")
                    // data is kept as its raw JSON string and only turned into HomeData by
                    // loadData, so the stored and the drawn forms are the same text.
                    homeResponse.setHomeDataString(responseJson.getString("data"))
                    // The session object is replaced as a whole. Its shouldReload is cleared so
                    // later resumes redraw it without fetching.
                    sessionController.homeResponse = (homeResponse)
                    sessionController.homeResponse.shouldReload = false
                    // The same response is also written to the local database through homeDao.
                    AppDatabase.getDatabase(activity).homeDao()
                        .insert(sessionController.homeResponse)
                    loadData(sessionController.homeResponse)
                }

                // The shimmer is always hidden. The no-data view appears only when nothing was
                // ever loaded; otherwise the earlier content stays on screen. shouldReload makes
                // the next reloadData fetch again.
                override fun onFailure(message: String) {
                    mView.findViewById<ShimmerFrameLayout>(R.id.loading_view).visibility = View.GONE
                    if (sessionController.homeResponse.status == 0) {
                        mView.findViewById<RelativeLayout>(R.id.no_data_rl).visibility =
                            View.VISIBLE
                        mView.findViewById<NestedScrollView>(R.id.main_view).visibility =
                            View.GONE
                    }
                    mView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    sessionController.homeResponse.shouldReload = true
                }

                // Handled the same way as onFailure.
                override fun noInternet() {
                    mView.findViewById<ShimmerFrameLayout>(R.id.loading_view).visibility = View.GONE
                    if (sessionController.homeResponse.status == 0) {
                        mView.findViewById<RelativeLayout>(R.id.no_data_rl).visibility =
                            View.VISIBLE
                        mView.findViewById<NestedScrollView>(R.id.main_view).visibility =
                            View.GONE
                    }
                    mView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    sessionController.homeResponse.shouldReload = true
                }
            },
            null,
            false
        )
    }

    /**
     * Draws nothing unless status is 1. topStaticCat is assigned before setCategories runs,
     * because that method reads it. Each section setter is called only when its data is present,
     * so a section missing from the response keeps what an earlier draw put there.
     */
    private fun loadData(homeResponse: HomeResponse) {
        if (homeResponse.status == 1) {
            val homeData = Gson().fromJson(homeResponse.homeDataString, HomeData::class.java)
            if (homeData.topPopularCategories != null) {
                topStaticCat = homeData.topPopularCategories!!
            }
            // sideMenuCategories must be present in every good response; the !! throws otherwise.
            sessionController.sideMenus = homeData.sideMenuCategories!!
            (activity as HomeActivity).prepareMenuData()

            if (!homeData.couponBanner.isNullOrEmpty()) {
                setCouponBanner(homeData.couponBanner!!)
            }
            if (!homeData.bannerSlider.isNullOrEmpty()) {
                setBannerData(homeData.bannerSlider!!)
            }
            if (!homeData.categoryGroups.isNullOrEmpty()) {
                setGroupRV(homeData.categoryGroups!!)
            }
            if (homeData.flashSale != null) {
                setFlashModule(homeData.flashSale!!)
            }
            if (homeData.promotionBanner != null) {
                setPromotionBanner(homeData.promotionBanner!!)
            }
            if (!homeData.brands.isNullOrEmpty()) {
                setBrandsTabs(homeData.brands!!)
            }
            if (homeData.dealOfTheMonth != null) {
                setDealsOfMonth(homeData.dealOfTheMonth!!)
            }
            if (!homeData.popularCategories.isNullOrEmpty()) {
                setCategories(homeData.popularCategories!!)
            }
            if (!homeData.justForYouProducts.isNullOrEmpty()) {
                setJustForYouRV(homeData.justForYouProducts!!)
            }
            // The image section is drawn on every load. Then the shimmer is swapped for the
            // content, and any pull-to-refresh spinner is stopped.
            setGovtImage()
            mView.findViewById<ShimmerFrameLayout>(R.id.loading_view).visibility = View.GONE
            mView.findViewById<NestedScrollView>(R.id.main_view).visibility = View.VISIBLE
            mView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
    }

    /**
     * Reads the cart and shows its product count as the toolbar badge. A null or empty product
     * list counts as 0. Failures and no network are ignored, so the badge keeps its last value.
     */
    private fun getCart() {
        networkController.callService(
            NetworkConst.GET,
            "https://api.shop.example/api/product/getCart",
            null,
            "product/getCart",
            String::class.java,
            object : VolleyResponse {
                override fun onSuccess(response: Any, tag: String) {
                    // The reply may come after the home tab was left; there is no badge to set then.
                    if (activity == null) return
                    val apiResponse: ProductResponse = Gson().fromJson(
                        response.toString(),
                        ProductResponse::class.java
                    )
                    // data must be present in the cart reply; the !! throws otherwise.
                    val data: ProductData = apiResponse.data!!
                    val newList: ArrayList<ProductsModel>? = data.products
                    var total =
                        if (newList != null && newList.size > 0) newList.size else 0
                    (activity as HomeActivity).setCartBadgeToolbar(total)
                    // The same count is kept in the session for other screens to read.
                    sessionController.items = total
                }

                override fun noInternet() {}
                override fun onFailure(message: String) {}
            },
            null,
            false
        )
    }
}
