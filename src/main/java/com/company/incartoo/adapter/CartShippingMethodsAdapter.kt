/*
 * Shows shipping options as a list of rows and reports taps and long taps by row position. setData
 * swaps in a new list and redraws every row. onBindViewHolder fills each row from its model and
 * shows the tick when the method is the default or its ID matches the method held by the
 * SessionController singleton. Each bind attaches fresh click handlers that pass that row's
 * position to the ClickListener.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.ShipmentMethodModel
import com.company.incartoo.utils.SessionController

class CartShippingMethodsAdapter(private val context: Context, private val listener: ClickListener) :
    RecyclerView.Adapter<CartShippingMethodsAdapter.MyHolder>() {

    /**
     * Starts empty, so no rows show until setData is called.
     */
    private var items = ArrayList<ShipmentMethodModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.row_cart_shipping_methods, parent, false)

        return MyHolder(v)
    }

    /**
     * Keeps the caller's list object itself, so later edits to it show only after another notify
     * call.
     */
    fun setData(items: ArrayList<ShipmentMethodModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    interface ClickListener {
        fun onRootClick(position: Int)
        fun onRootLongClick(position: Int)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = items[position]
        holder.title_tv.text = item.title
        holder.shipping_fee_tv.text = item.amount
        holder.fee_info.text = item.description
        holder.delivery_time_tv.text = item.deliveryTime

        // isDefault must not be null here, since !! throws on null; a default method is ticked
        // without looking at the session.
        if (item.isDefault!!) {
            holder.selected_iv.visibility = View.VISIBLE
        } else {

            // A non-default row is ticked only when its ID equals the one in the session's
            // shipmentMethodModel.
            if (SessionController.getInstance().shipmentMethodModel.shippingMethodID == item.shippingMethodID) {
                holder.selected_iv.visibility = View.VISIBLE
            } else {
                holder.selected_iv.visibility = View.GONE
            }
        }

        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is reused only for the row at that same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var title_tv = view.findViewById<TextView>(R.id.title_tv)
        var shipping_fee_tv = view.findViewById<TextView>(R.id.shipping_fee_tv)
        var fee_info = view.findViewById<TextView>(R.id.fee_info)
        var delivery_time_tv = view.findViewById<TextView>(R.id.delivery_time_tv)
        var selected_iv = view.findViewById<ImageView>(R.id.selected_iv)

        fun rootClick(position: Int, listener: ClickListener) {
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
