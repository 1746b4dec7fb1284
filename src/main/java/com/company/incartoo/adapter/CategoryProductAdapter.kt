/*
 * Shows categories as rows with an image and a name, taken from a fixed list passed in at
 * construction. A tap on a row is passed to onItemClick with that row's position. Glide loads each
 * row's tiny image as a bitmap and shows a placeholder while it loads.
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
import com.company.incartoo.model.CategoryProductModel

class CategoryProductAdapter(
    val context: Context,
    val list: List<CategoryProductModel>,
    val click: onItemClick
) :
    RecyclerView.Adapter<CategoryProductAdapter.viewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.categories_products_item_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {

        val model = list[position]
        // centerCrop crops the bitmap to fill the icon view, and the placeholder drawable shows
        // until the image arrives.
        Glide.with(context).load(model.tinyImage).asBitmap()
            .placeholder(R.drawable.categories_placeholder)
            .centerCrop()
            .into(holder.iconIV)

        holder.titleTV.text = model.categoryName

        holder.onBind(position, click)

    }

    interface onItemClick {
        fun onClick(position: Int)
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The !! makes holder creation throw if the layout lacks title_tv or icon_iv.
         */
        val titleTV = itemView.findViewById<TextView>(R.id.title_tv)!!
        val iconIV = itemView.findViewById<ImageView>(R.id.icon_iv)!!
        fun onBind(position: Int, click: onItemClick) {
            itemView.setOnClickListener {
                click.onClick(position)
            }
        }
    }
}
