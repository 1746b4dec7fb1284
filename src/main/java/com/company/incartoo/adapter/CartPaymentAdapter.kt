/*
 * Shows payment options as RecyclerView rows, each a radio button with a description. setData
 * swaps the list and redraws every row. Binding checks and reveals the description for the default
 * option, or for the option whose paymentID matches the session's stored payment, and hides it on
 * the others. Clicks, long clicks and radio taps are passed to ClickListener with the row's bound
 * position.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.CartPaymentModel
import com.company.incartoo.utils.SessionController

import java.util.ArrayList

class CartPaymentAdapter(
    private var context: Context,
    private var listener: ClickListener
) :
    RecyclerView.Adapter<CartPaymentAdapter.MyHolder>() {
    private var items: ArrayList<CartPaymentModel> = ArrayList<CartPaymentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.row_cart_payment, parent, false)
        return MyHolder(view)
    }

    /**
     * The passed list itself becomes the backing list, and every row is redrawn rather than
     * diffed.
     */
    fun setData(items: ArrayList<CartPaymentModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val model: CartPaymentModel = items[position]
        holder.payment_rb.setText(model.title)
        // Throws NullPointerException when isDefault is null.
        holder.payment_rb.setChecked(model.isDefault!!)
        holder.detail_tv.setText(model.description)
        if (model.isDefault!!) {
            holder.detail_tv.setText(model.description)
            holder.detail_tv.setVisibility(View.VISIBLE)
        } else if (SessionController.getInstance().cartPaymentModel.paymentID
            == model.paymentID
        ) {
            holder.detail_tv.setVisibility(View.VISIBLE)
            holder.payment_rb.setChecked(true)
        } else {
            holder.detail_tv.setVisibility(View.GONE)
        }
        // Listeners are set again on every bind so callbacks carry this row's current position.
        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so position 3 returns 3 and holders are never reused
     * across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var payment_rb: RadioButton

        var detail_tv: TextView
        fun rootClick(position: Int, listener: ClickListener) {
            view.setOnLongClickListener(View.OnLongClickListener {
                listener.onRootLongClick(position)
                true
            })
            view.setOnClickListener { listener.onRootClick(position) }
            payment_rb.setOnClickListener { listener.onSelect(position) }
        }

        init {
            payment_rb = view.findViewById(R.id.payment_rb)
            detail_tv = this.view.findViewById(R.id.detail_tv)
        }
    }

    interface ClickListener {
        fun onRootClick(position: Int)
        fun onRootLongClick(position: Int)
        fun onSelect(position: Int)
    }

}
