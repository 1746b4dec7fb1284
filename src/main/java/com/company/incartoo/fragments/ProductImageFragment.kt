/*
 * Shows one product image: the image string kept in the arguments is loaded by Glide as a bitmap
 * into the layout's image view, with a placeholder drawable shown until it arrives.
 */
package com.company.incartoo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.base.BaseFragment

class ProductImageFragment() : BaseFragment() {
    private lateinit var mView: View

    // The image travels in the arguments, so the system can recreate this fragment (rotation,
    // process restore) through the no-argument constructor.
    constructor(image: String) : this() {
        arguments = Bundle().apply { putString("image", image) }
    }

    /**
     * Throws if the fragment was created without an "image" argument, for example through the
     * no-argument constructor alone.
     */
    val image: String get() = arguments!!.getString("image")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_product_image, container, false)
        // Must follow the inflation, because init reads mView.
        init()
        return mView
    }

    private fun init() {
        // Needs the fragment to be attached, or activity!! throws.
        Glide.with(activity!!)
            .load(image)
            .asBitmap()
            .placeholder(R.drawable.temp_product)
            .into(mView.findViewById<ImageView>(R.id.icon_iv))
    }

}
