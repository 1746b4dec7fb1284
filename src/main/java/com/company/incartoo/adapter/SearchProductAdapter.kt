/*
 * Shows product search results as rows of name, price and image, and reports row taps to the
 * caller's onItemClick along with that row's image view. The list starts empty and is replaced as
 * a whole through setData. Each bind fills the row from the model at its position and attaches a
 * click listener that carries that position.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.ProductsModel

class SearchProductAdapter(private val context: Context, private val click: onItemClick) : RecyclerView.Adapter<SearchProductAdapter.viewHolder>() {

    private var list: List<ProductsModel> = arrayListOf()

    /**
     * Keeps the caller's list reference as given, then redraws every row, which also rebinds each
     * row's click position.
     */
    fun setData(list: List<ProductsModel>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.search_item_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {

        val model = list[position]

        holder.titleTV.text = model.name
        // The regular price is the default text. The sale price replaces it only when strictly
        // lower: sale "8" against regular "10" shows the symbol plus "8", while equal prices keep
        // the regular one. Both values are parsed as doubles for the comparison.
        holder.priceTV.text = model.currencySymbol + model.regularPrice

        if(model.salePrice!!.toDouble() < model.regularPrice!!.toDouble()){
            holder.priceTV.text = model.currencySymbol + model.salePrice
        }

        Glide.with(context)
            .load(model.productDefaultImage)
            .asBitmap()
            .placeholder(R.drawable.temp_product)
            .into(holder.iconIV)

        // The listener captures the position from this bind, so it is attached again each time a
        // recycled view is rebound.
        holder.onBind(position, click)
    }


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleTV: TextView = itemView.findViewById(R.id.title_tv)
        val priceTV: TextView = itemView.findViewById(R.id.price_tv)
        val iconIV: ImageView = itemView.findViewById(R.id.icon_iv)


        fun onBind(position: Int, click: onItemClick) {
            itemView.setOnClickListener {
                click.onClick(position, iconIV)
            }
        }
    }

    interface onItemClick {
        fun onClick(position: Int, iconIV: ImageView)
    }
}
