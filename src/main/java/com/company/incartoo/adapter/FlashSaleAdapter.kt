/*
 * Binds flash-sale products to rows that show name, prices, rating and image, and forwards row and
 * cart taps to itemClickListener. The list comes from the constructor and can be swapped through
 * setData, which redraws all rows. For each product, onBindViewHolder picks which price views
 * appear and whether the regular price is struck through. It then loads the image with Glide and
 * attaches the click handlers.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.utils.Utils

class FlashSaleAdapter (private val context: Context,
                        private var list : List<ProductsModel>,
                        private val listener: itemClickListener
): RecyclerView.Adapter<FlashSaleAdapter.viewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.flash_sale_item_row,parent,false)
        return viewHolder(view)
    }

    fun setData(list : List<ProductsModel>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val model = list[position]

        holder.titleTV.text = model.name
        holder.discountTV.text = model.currencySymbol + " " + model.salePrice
        holder.priceTV.text = model.currencySymbol + " " + model.regularPrice
        // salePrice and regularPrice must be non-null numeric strings, or binding throws. A sale
        // price of 0 or less means no sale: the regular price alone goes into discountTV, without
        // the currency symbol. With sale 80 and regular 100, both lines show and the regular price
        // is struck through. With sale 100 and regular 100, the sale line is hidden.
        if (model.salePrice!!.toDouble() <= 0) {
            holder.discountTV.text = model.regularPrice
            holder.discountTV.visibility = View.VISIBLE
            holder.priceTV.visibility = View.GONE
        } else if (model.salePrice!!.toDouble() < model.regularPrice!!.toDouble()) {
            holder.discountTV.visibility = View.VISIBLE
            holder.priceTV.visibility = View.VISIBLE
            Utils.strikeThroughTextView(holder.priceTV)
        } else {
            holder.discountTV.visibility = View.GONE
            holder.priceTV.visibility = View.VISIBLE
            // Clears the strike-through flag, because a recycled holder may still carry it from an
            // earlier discounted product.
            holder.priceTV.paintFlags = holder.priceTV.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // This runs after the price branches, so a "100%" discount hides the sale line whatever
        // those branches chose.
        if (model.discountPercentage == "100%"){
            holder.discountTV.visibility = View.GONE
        }
        // averageRating must be non-null and numeric. The placeholder shows while Glide loads the
        // product image.
        holder.ratingBar.rating = model.averageRating!!.toFloat()
        Glide.with(context).load(model.productDefaultImage).placeholder(R.drawable.product_placeholder).into(holder.iconIV)
        holder.onBind(position,listener)

    }

    class viewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        private val mainLL : LinearLayout = itemView.findViewById(R.id.main_ll)
        val iconIV : ImageView = itemView.findViewById(R.id.icon_iv)
        val  titleTV : TextView = itemView.findViewById(R.id.title_tv)
        val ratingBar  : RatingBar = itemView.findViewById(R.id.rating_bar)
        val  discountTV : TextView= itemView.findViewById(R.id.discount_price_tv)
        val priceTV : TextView = itemView.findViewById(R.id.price_tv)
        private  val cartIV : ImageView = itemView.findViewById(R.id.cart_iv)

        /**
         * Row taps also pass iconIV to the listener, while cart taps pass only the position.
         */
        fun onBind(position:Int,listener: itemClickListener){
            mainLL.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    listener.onItemClick(position,iconIV)
                }

            })

            cartIV.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    listener.onCartClick(position)
                }

            })
        }

    }

    interface itemClickListener{
        fun onItemClick(position: Int,iconIV: ImageView)

        fun onCartClick(position: Int)
    }
}
