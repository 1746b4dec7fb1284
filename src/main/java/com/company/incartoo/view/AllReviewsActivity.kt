/*
 * Shows a list of reviews that arrives as JSON array text in the "reviews" intent extra. onCreate
 * sets the layout and calls init. init sets up the toolbar, hides the search and cart icons, turns
 * each array element into a ReviewsModel with Gson, and gives the list to a ReviewsAdapter on a
 * vertical RecyclerView. Back and the toolbar up arrow both end in Utils.finishActivity.
 */
package com.company.incartoo.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.incartoo.R
import com.company.incartoo.adapter.ReviewsAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.model.ReviewsModel
import com.company.incartoo.utils.Utils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_all_reviews.*
import org.json.JSONArray

class AllReviewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_reviews)
        init()
    }

    var starsRating = ArrayList<ReviewsModel>()
    private fun init()
    {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "All Reviews"

        // View.transitionName exists only from API 21 (Lollipop), so the shared-element name is
        // set only on those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbar.transitionName = getString(R.string.all_reviews_transition)
        }
        search_icon_iv.visibility = View.GONE
        cart_iv.visibility = View.GONE

        val reviews = intent.getStringExtra("reviews")

        // The extra must be valid JSON array text; malformed text makes JSONArray throw
        // JSONException.
        val jsonArray = JSONArray(reviews)
        val listReview = ArrayList<ReviewsModel>()
        for (i in 0 until jsonArray.length()) {

            val jsonObject = jsonArray.getJSONObject(i)
            // Each element is turned back into a string and parsed into a ReviewsModel, keeping
            // array order: an array of three objects gives three models in the same order.
            val review = Gson().fromJson(jsonObject.toString(), ReviewsModel::class.java)
            listReview.add(review)
        }

        all_review_rv.layoutManager = LinearLayoutManager(this)
        all_review_rv.adapter = ReviewsAdapter(listReview,true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sending the up arrow through onBackPressed means both paths close the screen the same
        // way.
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        Utils.finishActivity(this)
    }
}
