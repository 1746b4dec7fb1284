/*
 * Shows a fixed list of titles, one row each. Clicking a row passes that row's position to the
 * onItemClick callback given to the constructor.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.PopularityDialogModel

class PopularityDialogAdapter(val context: Context, val list: List<PopularityDialogModel>, private val click: onItemClick) : RecyclerView.Adapter<PopularityDialogAdapter.viewHolder>(){

    interface onItemClick{
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.popularity_dialog_item_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        holder.titleTV.text = list[position].title
        holder.onBind(position, click)
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val titleTV: TextView = itemView.findViewById<TextView>(R.id.title_tv)!!

        /**
         * Sets the row's click listener again on each bind, capturing the position it was bound
         * with, so a recycled row reports its current position.
         */
        fun onBind(position: Int, click: onItemClick) {
            itemView.setOnClickListener {
                click.onClick(position)
            }
        }
    }
}
