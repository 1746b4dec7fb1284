/*
 * Makes the home tab's banner slider open links: each page selection, while the tab has a view,
 * gives the current slider a click handler that finds the banner's model and starts a view intent
 * for its url.
 */
package com.company.incartoo.fragments

import android.content.Intent
import android.net.Uri
import com.company.incartoo.R
import com.company.incartoo.model.BannerSliderModel
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx

class BannerPageChangeListener(
    private val fragment: HomeFragment,
    private val bannerSliderModels: ArrayList<BannerSliderModel>
) : ViewPagerEx.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {
        //doing nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //doing nothing
    }

    /**
     * The current slider must be a DefaultSliderView or the cast throws.
     */
    override fun onPageSelected(position: Int) {
        // An advance the slider queued before the home tab's view was gone does nothing.
        if (fragment.view == null) return
        (fragment.requireView().findViewById<SliderLayout>(R.id.slider_layout)
            .currentSlider as DefaultSliderView).setOnSliderClickListener(object :
            BaseSliderView.OnSliderClickListener {
            override fun onSliderClick(slider: BaseSliderView?) {
                // The banner is looked up by the slider's position at click time, not the position
                // that was selected, and it must index into bannerSliderModels; requireView throws
                // if the view is gone by then.
                val bannerModel =
                    bannerSliderModels[fragment.requireView().findViewById<SliderLayout>(R.id.slider_layout).currentPosition]
                // An absent or empty url opens nothing.
                if (!bannerModel.url.isNullOrEmpty()) {
                    val browse = Intent(Intent.ACTION_VIEW, Uri.parse(bannerModel.url!!))
                    fragment.startActivity(browse)
                }
            }

        })
    }


}
