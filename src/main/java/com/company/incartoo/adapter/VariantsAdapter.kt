/*
 * Lists variant values by slug, colours selected ones with the primary colour and the rest black,
 * and reports the tapped position to onItemClick. Selection is held in each Values' isSelected
 * flag, which this adapter only reads. The caller changes the flags and calls setData again to
 * recolour the rows.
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
import com.company.incartoo.model.Values

class VariantsAdapter(
    val context: Context,
    val listener: onItemClick
) :
    RecyclerView.Adapter<VariantsAdapter.viewHolder>() {

    private var variants: List<Values> = arrayListOf()

    /**
     * Swaps in the new list reference and redraws every row, so colours follow the current
     * isSelected flags.
     */
    fun setData(variants: List<Values>){
        this.variants = variants
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.variants_layout, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return variants.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {

        val values = variants[position]

        holder.valueTV.text = values.slug!!

        // Both branches set a colour because a recycled view keeps whatever colour its previous
        // row had.
        if (values.isSelected) {
            holder.valueTV.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            holder.valueTV.setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        holder.onBind(position, listener)
    }


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val valueTV = itemView.findViewById<TextView>(R.id.value_tv)


        fun onBind(position: Int, listener: onItemClick) {
            // Only the value text reacts to taps, not the whole row view.
            valueTV.setOnClickListener {
                listener.onClick(position)
            }
        }

    }

    interface onItemClick {
        fun onClick(pos: Int)
    }

}
