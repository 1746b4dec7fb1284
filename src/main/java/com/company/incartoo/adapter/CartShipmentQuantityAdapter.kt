/*
 * Shows cart products in a RecyclerView as rows of name and quantity. Taps and long presses on a
 * row go to a ClickListener with that row's position. setData swaps in the caller's list and
 * redraws every row. Each bind re-attaches the click handlers so they carry the current position.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.ProductsModel

class CartShipmentQuantityAdapter(
    private var context: Context,
    private var listener: ClickListener
) : RecyclerView.Adapter<CartShipmentQuantityAdapter.MyHolder>() {
    /**
     * Empty until setData is called, so no rows show before then.
     */
    private var arrayList = ArrayList<ProductsModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_cart_shipment, parent, false)
        return MyHolder(view)
    }

    fun setData(items: ArrayList<ProductsModel>) {
        this.arrayList = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val cartProductsModel = arrayList[position]
        holder.product_name_tv.text = cartProductsModel.name
        holder.quantity_tv.text = cartProductsModel.quantity.toString()

        // Rebinding on every bind keeps the position passed to the listener in step with the row.
        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Because each position has its own view type, holders are reused only at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var product_name_tv = view.findViewById<TextView>(R.id.product_name_tv)
        var quantity_tv = view.findViewById<TextView>(R.id.quantity_tv)

        fun rootClick(position: Int, listener: ClickListener) {
            // Returning true consumes the long press, so onRootClick is not also called.
            view.setOnLongClickListener {
                listener.onRootLongClick(position)
                true
            }
            view.setOnClickListener { listener.onRootClick(position) }

        }
    }

    interface ClickListener {
        fun onRootLongClick(position: Int)
        fun onRootClick(position: Int)
    }
}
