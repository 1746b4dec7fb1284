/*
 * Binds each ProductsModel into a product card row showing category, name, prices, discount,
 * rating and image, and forwards taps on the row, its delete icon and its buy button to a
 * ClickListener by row index. The owner supplies items through setData, which swaps the backing
 * list and redraws every row. Two flags given at construction, recently and showAddRemove, decide
 * on each bind which action views appear. Both are public vars, so a change to either only shows
 * on the next bind.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils

class RecentlySavedProductAdapter(
    private val context: Context,
    private val listener: ClickListener,
    recently: Boolean,
    showAddRemove: Boolean
) :
    RecyclerView.Adapter<RecentlySavedProductAdapter.MyHolder>() {
    /**
     * Replaced wholesale by setData; the adapter holds the caller's list object itself, so changes
     * made to it elsewhere appear only after a notify call.
     */
    private var items = ArrayList<ProductsModel>()
    var recently = false
    var showAddRemove = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.row_saved_product, parent, false)
        return MyHolder(v)
    }

    /**
     * notifyDataSetChanged rebinds every row, which also refreshes the positions captured by the
     * click handlers.
     */
    fun setData(items: ArrayList<ProductsModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val model = items[position]
        holder.company_tv.text = model.categoryName
        holder.product_name_tv.text = model.name
        // Both price texts are first written with the currency symbol; the branches below then
        // decide which of them stays visible.
        holder.sale_price_tv.text = model.currencySymbol.toString() + " " + model.salePrice
        holder.regular_price_tv.text = model.currencySymbol.toString() + " " + model.regularPrice
        // A sale price of zero or below counts as no sale, so only the sale field is shown and it
        // holds the regular price. A null salePrice throws here.
        if (model.salePrice!!.toDouble() <= 0) {
            holder.sale_price_tv.text = model.regularPrice
            holder.sale_price_tv.visibility = View.VISIBLE
            holder.regular_price_tv.visibility = View.GONE
        } else {
            // Example: sale 80 and regular 100 show both prices, the regular one struck through,
            // plus the discount label; sale 100 and regular 100 fall to the else branch and show
            // only the regular price.
            if (model.salePrice!!.toDouble() < model.regularPrice!!.toDouble()) {
                holder.discount_tv.visibility = View.VISIBLE
                holder.sale_price_tv.visibility = View.VISIBLE
                holder.regular_price_tv.visibility = View.VISIBLE
                Utils.strikeThroughTextView(holder.regular_price_tv)
            } else {
                holder.sale_price_tv.visibility = View.GONE
                holder.discount_tv.visibility = View.GONE
                holder.regular_price_tv.visibility = View.VISIBLE
                // Rows are recycled, so a strike-through set for an earlier item must be cleared;
                // the and with the inverted flag clears only that bit and keeps the other paint
                // flags.
                holder.regular_price_tv.paintFlags = holder.regular_price_tv.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
        holder.discount_tv.text = model.discountPercentage
        holder.rating_rb.rating = model.averageRating!!.toFloat()
        holder.number_of_stars_tv.text = model.ratingCount.toString()
        Glide.with(context).load(model.productDefaultImage).placeholder(R.drawable.temp_product)
            .into(holder.product_image_iv)
        // The showAddRemove block below runs later and sets the delete icon in both of its
        // branches, so its choice overrides the one made here.
        if (recently) {
            holder.delete_product_iv.visibility = View.GONE
        } else {
            holder.delete_product_iv.visibility = View.VISIBLE
        }

        if (showAddRemove) {
            holder.buy_btn.visibility = View.VISIBLE
            holder.delete_product_iv.visibility = View.VISIBLE
        } else {
            holder.buy_btn.visibility = View.GONE
            holder.delete_product_iv.visibility = View.GONE
        }
        // The handlers capture this bind's position, so they report the index as of the last bind.
        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only at the
     * same position and onCreateViewHolder runs once per distinct position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyHolder(var view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var company_tv: TextView = view.findViewById(R.id.company_tv)
        var product_image_iv: ImageView = view.findViewById(R.id.product_image_iv)
        var product_name_tv: TextView = view.findViewById(R.id.product_name_tv)
        var sale_price_tv: TextView = view.findViewById(R.id.sale_price_tv)
        var regular_price_tv: TextView = view.findViewById(R.id.regular_price_tv)
        var discount_tv: TextView = view.findViewById(R.id.discount_tv)
        var rating_rb: RatingBar = view.findViewById(R.id.rating_rb)
        var number_of_stars_tv: TextView = view.findViewById(R.id.number_of_stars_tv)
        var buy_btn: Button = view.findViewById(R.id.buy_btn)
        var delete_product_iv: ImageView = view.findViewById(R.id.delete_product_iv)

        /**
         * Sets fresh listeners on every bind, replacing those left from the row's previous item.
         * The long-click handler returns true to consume the event, so a long press does not also
         * fire the plain click.
         */
        fun rootClick(position: Int, listener: ClickListener) {
            view.setOnLongClickListener {
                listener.onRootLongClick(position)
                true
            }
            view.setOnClickListener(View.OnClickListener { listener.onRootClick(position,product_image_iv) })

            delete_product_iv.setOnClickListener {
                listener.onDelete(
                    position
                )
            }
            buy_btn.setOnClickListener { listener.onBuy(position) }
        }

    }

    interface ClickListener {
        fun onRootClick(position: Int, iconIV : ImageView)
        fun onRootLongClick(position: Int)
        fun onDelete(position: Int)
        fun onBuy(position: Int)
    }

    /**
     * Runs after the property initializers above, so the constructor flags replace their false
     * defaults.
     */
    init {
        this.recently = recently
        this.showAddRemove = showAddRemove
    }
}
