/*
 * Shows filter titles in a RecyclerView, colouring the selected entry and reporting taps by
 * position. Callers push a list through setData. onBindViewHolder reads title and isSelected from
 * that list and wires each row to the onItemClick callback.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.company.incartoo.R
import com.company.incartoo.model.FilterMainModel

class FilterMainAdapter (val context: Context,
                         val click:onItemClick
): RecyclerView.Adapter<FilterMainAdapter.viewHolder>() {

    private var list : List<FilterMainModel> = ArrayList()

    /**
     * Replaces the list reference and redraws every row; an empty list shows no rows.
     */
    fun setData(list : List<FilterMainModel>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.filter_main_item_row,parent,false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
       holder.titleTV.text = list[position].title
        holder.onBind(position,click)

        // Both branches set a colour, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (list[position].isSelected) {
            holder.titleTV.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary))
        } else {
            holder.titleTV.setTextColor(ContextCompat.getColor(context,R.color.black))
        }
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTV : TextView

        init {
            titleTV = itemView.findViewById(R.id.title_tv)
        }

        /**
         * A new listener is set on each bind, so the position passed to onClick is the one this
         * row was last bound to.
         */
        fun onBind(position: Int, click: onItemClick) {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    click.onClick(position)
                }
            })
        }
    }

    interface onItemClick{
        fun onClick(position: Int)
    }
}
