/*
 * Lists countries with a flag, a name and a dial code, and reports taps and long taps by row
 * position. setData replaces the list and redraws all rows. Each bind loads the flag with Glide
 * and attaches the click handlers again, so the listener gets the position the row had when it was
 * last bound.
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
import com.company.incartoo.model.Country

class CountryCodeAdapter(private val context: Context, private val listener: ClickListener) :
    RecyclerView.Adapter<CountryCodeAdapter.MyHolder>() {

    /**
     * Empty until setData supplies countries, so getItemCount is zero at first.
     */
    private var items = ArrayList<Country>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.row_country_code, parent, false)

        return MyHolder(v)
    }

    fun setData(items: ArrayList<Country>) {
        this.items = items
        notifyDataSetChanged()
    }

    interface ClickListener {
        fun onRootClick(position: Int)
        fun onRootLongClick(position: Int)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = items[position]
        // Glide loads whatever item.flag holds into the image view, and no placeholder is set.
        Glide.with(context).load(item.flag).into(holder.flag_iv)
        holder.name_tv.text = item.name
        holder.code_tv.text = item.dial_code
        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives each row its own view type, so holders are not shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var flag_iv = view.findViewById<ImageView>(R.id.flag_iv)
        var name_tv = view.findViewById<TextView>(R.id.name_tv)
        var code_tv = view.findViewById<TextView>(R.id.code_tv)

        fun rootClick(position: Int, listener: ClickListener) {
            // Returning true marks the long press as handled, so the plain click listener does not
            // also fire.
            view.setOnLongClickListener {
                listener.onRootLongClick(position)
                true
            }

            view.setOnClickListener {
                listener.onRootClick(position)
            }

        }
    }


}
