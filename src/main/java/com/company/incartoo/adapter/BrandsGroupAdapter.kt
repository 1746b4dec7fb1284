/*
 * RecyclerView adapter for a row of brand group titles that highlights the selected ones.
 * Selection lives in each BrandGroupModel's isSelected flag and the adapter only reads it. Whoever
 * handles onClick must update the flags and then call setData or a notify method for the highlight
 * to move.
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
import com.company.incartoo.model.BrandGroupModel

class BrandsGroupAdapter(val context: Context, private  val listener: onItemClick) :
    RecyclerView.Adapter<BrandsGroupAdapter.viewHolder>() {


    /**
     * Starts empty, so no titles show before setData is called.
     */
    private var list: List<BrandGroupModel> = ArrayList()

    fun setData(list: List<BrandGroupModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.brands_title_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val model = list[position]
        holder.titleTV.text = model.title
        holder.onBind(position, listener)
        // Both branches set the background and the text color, because a recycled holder keeps the
        // colors of the row it last showed.
        if (model.isSelected) {
            holder.titleTV.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            holder.titleTV.setTextColor(ContextCompat.getColor(context, R.color.white))

        } else {
            holder.titleTV.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.titleTV.setTextColor(ContextCompat.getColor(context, R.color.black))
        }


    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTV: TextView = itemView.findViewById<TextView>(R.id.tabs_title_tv)!!

        /**
         * The listener gets the position as bound; if rows change without a rebind, the reported
         * index can be stale.
         */
        fun onBind(position: Int, listener: onItemClick) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onClick(position)
                }
            })
        }

    }

    interface onItemClick {
        fun onClick(position: Int)
    }
}
