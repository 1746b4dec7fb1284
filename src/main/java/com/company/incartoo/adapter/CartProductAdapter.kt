/*
 * Binds a list of cart products into RecyclerView rows, filling in names, prices, rating,
 * quantity, variations and image. Taps on a row and on its delete, add and remove icons go to a
 * ClickListener, along with the row's position. setData replaces the list and redraws every row.
 * onBindViewHolder then sets price and control visibility in successive passes, so a later pass
 * overrides an earlier one. The showAddRemove flag, fixed at construction, chooses between an
 * editable row with quantity controls and a read-only row showing a single price.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils

class CartProductAdapter(
    private var context: Context,
    private var showAddRemove: Boolean,
    private var listener: ClickListener
) : RecyclerView.Adapter<CartProductAdapter.MyHolder>() {
    /**
     * Starts empty, so getItemCount is zero until setData is called.
     */
    private var arrayList = ArrayList<ProductsModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_cart_product, parent, false)
        return MyHolder(view)
    }

    /**
     * Keeps the caller's list itself rather than a copy, and refreshes every row at once.
     */
    fun setData(items: ArrayList<ProductsModel>) {
        this.arrayList = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val cartProductsModel = arrayList[position]
        holder.company_tv.text = cartProductsModel.brandName
        holder.product_name_tv.text = cartProductsModel.name
        holder.sale_price_tv.text = cartProductsModel.currencySymbol+" "+cartProductsModel.salePrice
        holder.regular_price_tv.text = cartProductsModel.currencySymbol+" "+cartProductsModel.regularPrice
        holder.discount_tv.text = cartProductsModel.discountPercentage


        if (cartProductsModel.salePrice!!.toDouble() <= 0) {
            holder.sale_price_tv.text = cartProductsModel.regularPrice
            holder.regular_price_tv.visibility = View.GONE
        } else {
            // With sale 80 and regular 100, both prices and the discount show, with 100 struck
            // through. A sale of 100 or more against a regular 100 shows only the regular price.
            if (cartProductsModel.salePrice!!.toDouble() < cartProductsModel.regularPrice!!.toDouble()) {
                holder.discount_tv.visibility = View.VISIBLE
                holder.sale_price_tv.visibility = View.VISIBLE
                holder.regular_price_tv.visibility = View.VISIBLE
                Utils.strikeThroughTextView(holder.regular_price_tv)
            } else {
                holder.sale_price_tv.visibility = View.GONE
                holder.discount_tv.visibility = View.GONE
                holder.regular_price_tv.visibility = View.VISIBLE
                // Clears the strike-through explicitly, because a holder may still carry paint
                // flags from an earlier bind.
                holder.regular_price_tv.paintFlags = holder.regular_price_tv.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        // Runs after the price checks, so a discount of 100%, 0% or empty hides the sale price and
        // discount even when the sale price is lower.
        if (cartProductsModel.discountPercentage =="100%" || cartProductsModel.discountPercentage =="0%" ||  cartProductsModel.discountPercentage  =="") {
            holder.sale_price_tv.visibility = View.GONE
            holder.discount_tv.visibility = View.GONE
        }

        // averageRating must be non-null and numeric.
        holder.rating_rb.rating = cartProductsModel.averageRating!!.toFloat()
        holder.number_of_stars_tv.text = cartProductsModel.ratingCount.toString()
        holder.product_count_tv.text = cartProductsModel.quantity.toString()

        Glide.with(context).load(cartProductsModel.productDefaultImage)
            .placeholder(R.drawable.temp_product)
            .into(holder.product_image_iv)

        holder.varients_tv.text = cartProductsModel.stringVariations
        // This pass runs last. In edit mode it shows the sale price again, whatever the checks
        // above chose. In read-only mode it leaves only the regular field, overwritten with the
        // currency symbol and the price field.
        if (showAddRemove) {
            holder.add_iv.visibility = View.VISIBLE
            holder.remove_iv.visibility = View.VISIBLE
            holder.delete_product_iv.visibility = View.VISIBLE
            holder.product_count_tv.visibility = View.VISIBLE
            holder.sale_price_tv.visibility = View.VISIBLE
        } else {
            holder.add_iv.visibility = View.GONE
            holder.remove_iv.visibility = View.GONE
            holder.delete_product_iv.visibility = View.GONE
            holder.sale_price_tv.visibility = View.GONE
            holder.product_count_tv.visibility = View.VISIBLE
            holder.discount_tv.visibility = View.GONE
            holder.regular_price_tv.visibility = View.VISIBLE
            holder.regular_price_tv.text = "${cartProductsModel.currencySymbol} ${cartProductsModel.price}"

        }

        // Listeners are rebound on every bind so that they carry this row's current position.
        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Because each position has its own view type, a holder is reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var company_tv = view.findViewById<TextView>(R.id.company_tv)
        var product_image_iv = view.findViewById<ImageView>(R.id.product_image_iv)
        var product_name_tv = view.findViewById<TextView>(R.id.product_name_tv)
        var sale_price_tv = view.findViewById<TextView>(R.id.sale_price_tv)
        var regular_price_tv = view.findViewById<TextView>(R.id.regular_price_tv)
        var discount_tv = view.findViewById<TextView>(R.id.discount_tv)
        var rating_rb = view.findViewById<RatingBar>(R.id.rating_rb)
        var number_of_stars_tv = view.findViewById<TextView>(R.id.number_of_stars_tv)
        var add_iv = view.findViewById<ImageView>(R.id.add_iv)
        var product_count_tv = view.findViewById<TextView>(R.id.product_count_tv)
        var remove_iv = view.findViewById<ImageView>(R.id.remove_iv)
        var delete_product_iv = view.findViewById<ImageView>(R.id.delete_product_iv)
        var varients_tv = view.findViewById<TextView>(R.id.varients_tv)

        fun rootClick(position: Int, listener: ClickListener) {
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            view.setOnLongClickListener {
                listener.onRootLongClick(position)
                true
            }
            view.setOnClickListener { listener.onRootClick(position) }
            delete_product_iv.setOnClickListener {
                listener.onDelete(position)
            }
            add_iv.setOnClickListener{
                listener.onAdd(position)
            }
            remove_iv.setOnClickListener{
                listener.onRemove(position)
            }
        }
    }

    interface ClickListener {
        fun onRootLongClick(position: Int)
        fun onRootClick(position: Int)
        fun onDelete(position: Int)
        fun onAdd(position:Int)
        fun onRemove(position: Int)
    }
}
