/*
 * Shows filter options as rows with a title, a product count and a tick that follows each model's
 * isSelected flag. Taps are reported by position to onItemClick. setData replaces the list and
 * redraws all rows, so the tick changes only after the adapter is notified again.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.FiltersListModel

class FilterListAdapter(
    val context: Context,
    val click: onItemClick
) : RecyclerView.Adapter<FilterListAdapter.viewHolder>() {

    /**
     * Starts as an empty list, so nothing shows before setData.
     */
    private var list: List<FiltersListModel> = ArrayList()

    fun setData(list: List<FiltersListModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.filter_list_item_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {

        holder.titleTV.text = list[position].title
        // availableProducts is turned into text with toString, so its value is shown unformatted.
        holder.productsTV.text = list[position].availableProducts.toString()
        // The tick is set as the view's background, not its image, and switches between the active
        // and plain drawables.
        if (list[position].isSelected)
            holder.selectIV.background =
                ContextCompat.getDrawable(context, R.drawable.tick_active_icon)
        else
            holder.selectIV.background = ContextCompat.getDrawable(context, R.drawable.tick_icon)

        holder.onBind(position, click)
    }

    interface onItemClick {
        fun onClick(position: Int)
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each !! throws at holder creation when the row layout lacks the matching view ID.
         */
        val titleTV = itemView.findViewById<TextView>(R.id.title_tv)!!
        val productsTV = itemView.findViewById<TextView>(R.id.total_products_tv)!!
        val selectIV = itemView.findViewById<ImageView>(R.id.select_iv)!!
        fun onBind(position: Int, click: onItemClick) {
            itemView.setOnClickListener {
                click.onClick(position)
            }
        }
    }
}
