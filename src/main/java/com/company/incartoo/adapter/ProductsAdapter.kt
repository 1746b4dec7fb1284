/*
 * Shows product records as RecyclerView rows, picking a list-row or grid layout from each record's
 * view type and, for grid items, a large single image or a small icon depending on the showSingle
 * flag. Callers push data through setData, which swaps the list, rebinds every row and can scroll
 * to a position. Each bind fills image, favourite state, rating, prices, brand and discount, then
 * wires click listeners that report the bound position to the onItemClick receiver. Rows slide in
 * only when a position higher than any bound before is shown.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils

class ProductsAdapter(val context: Context,private val click: onItemClick) :
    RecyclerView.Adapter<ProductsAdapter.viewHolder>() {
    private var list: List<ProductsModel> = arrayListOf()
    /**
     * Only affects items whose view type is not 2; list rows always use the icon image.
     */
    private var showSingle = false

    /**
     * Keeps the given list reference rather than copying it, and notifies before scrolling so the
     * position is read against the new list. A non-null recyclerView must already have a layout
     * manager, or the !! throws.
     */
    fun setData(list: List<ProductsModel>, recyclerView: RecyclerView?,position: Int,showSingle: Boolean) {
        this.list = list
        this.showSingle=showSingle
        notifyDataSetChanged()
        recyclerView?.let { it.layoutManager!!.scrollToPosition(position) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        // View type 2 uses the list row layout, everything else the grid item layout
        val view: View = if (viewType==2) {
            LayoutInflater.from(context).inflate(
                R.layout.products_list_item_row,
                parent,
                false
            )
        } else {
            LayoutInflater.from(context).inflate(
                R.layout.products_item_row,
                parent,
                false
            )
        }
        return viewHolder(view)
    }
    /**
     * The model's own type drives both the layout choice at creation and the image choice at bind
     * time.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].productViewType
    }
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, pos: Int) {
        val model = list[pos]

        // Type 2, or showSingle false, shows the icon; any other type with showSingle true shows
        // the single image. Both visibilities are set every time because recycled holders keep the
        // previous row's state.
        if(getItemViewType(pos)==2|| !showSingle){
            holder.singleIV.visibility=View.GONE
            holder.iconIV.visibility=View.VISIBLE

            Glide.with(context).load(model.productDefaultImage!!).asBitmap().placeholder(R.drawable.temp_product).into(holder.iconIV)
        }else{
            holder.singleIV.visibility=View.VISIBLE
            holder.iconIV.visibility=View.GONE

            Glide.with(context).load(model.productDefaultImage!!).asBitmap().placeholder(R.drawable.temp_product).into(holder.singleIV)
        }




        // isFavourite must not be null here, or the !! throws during binding.
        if (model.isFavourite!!) holder.favIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favoretactive_icon))
        else  holder.favIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favoret_icon))

        holder.favIV.setPadding(10,10,10,10)
        holder.titleTV.text = model.name
        holder.ratingBar.rating = model.averageRating!!.toFloat()
        holder.reviewsTV.text = model.ratingCount.toString()
        // A sale price above zero and below the regular price shows the sale price as main and the
        // regular one struck through, e.g. sale 80 against regular 100. Zero, negative or
        // non-lower sale prices show only the regular price, with priceTV left INVISIBLE so it
        // keeps its space.
        if (!(model.salePrice!!.toDouble() <= 0)) {
            if (model.salePrice!!.toDouble() < model.regularPrice!!.toDouble()) {
                holder.discountPriceTV.text = model.currencySymbol + " " + model.salePrice
                holder.priceTV.text = model.currencySymbol + " " + model.regularPrice
                holder.priceTV.visibility = View.VISIBLE
                Utils.strikeThroughTextView(holder.priceTV)
            } else {
                holder.priceTV.visibility = View.INVISIBLE
                holder.discountPriceTV.text = model.currencySymbol + " " + model.regularPrice
            }
        } else {
            holder.priceTV.visibility = View.INVISIBLE
            holder.discountPriceTV.text = model.currencySymbol + " " + model.regularPrice
        }
        holder.brandTV.text = model.brandName
        // The badge appears only when showDiscount is set and the percentage text is non-empty;
        // otherwise it stays INVISIBLE.
        if (model.showDiscount) {
            if (model.discountPercentage!!.isNotEmpty()) {
                holder.discountTV.visibility = View.VISIBLE
                holder.discountTV.text = model.discountPercentage
            } else {
                holder.discountTV.visibility = View.INVISIBLE
            }
        } else {
            holder.discountTV.visibility = View.INVISIBLE
        }

        // Listeners capture the position passed to this bind, not one looked up at click time.
        holder.onBind(pos, click)

        setAnimation(holder.itemView, pos);


    }


    /**
     * Highest position animated so far; starting at -1 lets position 0 animate. setData does not
     * reset it.
     */
    private var lastPosition = -1;

    private fun setAnimation(viewToAnimate: View, position: Int) {
        // Binding 5 after 4 animates; scrolling back and binding 3 does not.
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    /**
     * Views are looked up once per holder, and every id must exist in both inflated layouts or the
     * !! throws when the holder is created.
     */
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val favIV=itemView.findViewById<ImageView>(R.id.fav_iv)!!
        val iconIV = itemView.findViewById<ImageView>(R.id.product_iv)!!
        val singleIV = itemView.findViewById<ImageView>(R.id.single_product_iv)!!
        val titleTV = itemView.findViewById<TextView>(R.id.title_tv)!!
        val ratingBar = itemView.findViewById<RatingBar>(R.id.rating_bar)!!
        val reviewsTV = itemView.findViewById<TextView>(R.id.reviews_tv)!!
        val discountPriceTV = itemView.findViewById<TextView>(R.id.discount_price_tv)!!
        val discountTV = itemView.findViewById<TextView>(R.id.discount_tv)!!
        val priceTV = itemView.findViewById<TextView>(R.id.price_tv)!!
        val brandTV = itemView.findViewById<TextView>(R.id.brand_tv)!!
        private val cartIV = itemView.findViewById<ImageView>(R.id.cart_iv)!!
        private val mainLL = itemView.findViewById<LinearLayout>(R.id.main_ll)!!

        /**
         * Called on every bind, replacing the listeners set for the holder's previous row.
         */
        fun onBind(position: Int, click: onItemClick) {


            mainLL.setOnClickListener {
                // Passes the icon view along with the position, whichever image is currently
                // visible.
                click.onClick(position,iconIV)
            }
            cartIV.setOnClickListener {
                click.onCartClick(position)
            }
            favIV.setOnClickListener {
                click.onFavClick(position)
            }

        }
    }

    /**
     * Each callback receives the adapter position, which indexes the list last given to setData.
     */
    interface onItemClick {
        fun onClick(position: Int,iconIV:ImageView)
        fun onCartClick(position: Int)
        fun onFavClick(position: Int)
    }


}
