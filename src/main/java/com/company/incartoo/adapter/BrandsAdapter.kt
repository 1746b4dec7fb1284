/*
 * RecyclerView adapter that shows brand logos and reports taps by position. Each bind loads the
 * logo through Glide with a placeholder, sets the click handler and may start a fade animation.
 * lastPosition links the binds together, so a row animates only the first time scrolling forward
 * reaches it.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.BrandsModel

class BrandsAdapter(val context: Context, val listener: onItemClickListener) :
    RecyclerView.Adapter<BrandsAdapter.viewHolder>() {


    private var list: List<BrandsModel> = ArrayList()
    /**
     * Highest position animated so far. The value -1 lets position 0 animate on the first bind,
     * and setData does not reset it.
     */
    private var lastPosition = -1

    fun setData(list: List<BrandsModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.brands_item_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
         return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The placeholder drawable stays in the ImageView until the logo loads, which also clears
        // a recycled holder's previous logo.
        Glide.with(context)
            .load(list[position].brandLogoImage)
            .placeholder(R.drawable.brandlogo_placeholder)
            .into(holder.iconIV)
        holder.onBind(position, listener)
        setAnimation(holder.itemView, position)
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        // Example: after rows 0 to 5 have shown, scrolling back to row 2 skips the animation,
        // while row 6 plays it and moves lastPosition to 6.
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
            viewToAnimate.startAnimation(animation)
            lastPosition = position;
        }
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation throw if the inflated row has no icon_iv.
         */
        val iconIV: ImageView = itemView.findViewById<ImageView>(R.id.icon_iv)!!

        fun onBind(position: Int, listener: onItemClickListener) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onClick(position)
                }
            })
        }

    }

    interface onItemClickListener {
        fun onClick(position: Int)
    }
}
