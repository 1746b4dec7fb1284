/*
 * Shows a list of orders as rows of the row_my_order layout, filling each row from a MyOrderModel
 * with the total and currency symbol, tracking id, order number, a colored status label and a
 * reformatted order date. setData swaps in a whole new list and redraws every row. Row clicks and
 * long clicks go back to the ClickListener with the row position, and dateFormater turns the
 * server's timestamp text into the date that is shown.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.MyOrderModel

import java.text.SimpleDateFormat
import java.util.Date

class MyOrderAdapter(
    private var context: Context,
    private var listener: ClickListener,
    var recently: Boolean,
    var showAddRemove: Boolean
) : RecyclerView.Adapter<MyOrderAdapter.MyHolder>() {

    /**
     * Starts empty, so getItemCount is zero until setData is called; setData keeps the caller's
     * list by reference rather than copying it.
     */
    private var items: ArrayList<MyOrderModel> = ArrayList()

    interface ClickListener {
        fun onRootClick(position: Int)
        fun onRootLongClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.row_my_order, parent, false)
        return MyHolder(v)
    }

    /**
     * Replaces the list and redraws all rows, since no finer change notification is sent.
     */
    fun setData(items: ArrayList<MyOrderModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val model = items[position]

        holder.total_tv.text = model.currencySymbol + " " + model.total
        holder.tracking_tv.text = model.trackingID
        holder.order_no_tv.text = model.orderID.toString()

        // Defaults for a status not listed below are the label N/A, a black background and white
        // text. Only an exact, case-sensitive match of orderStatus picks another color: "On hold"
        // gives a light orange background with black text, while "on hold" falls back to N/A.
        var status = "N/A"
        var bgColor = "#000000"
        var textColor = "#ffffff"

        when(model.orderStatus){
            "Pending Payment" ->{
                status = "Pending Payment"
                bgColor = "#f1a400" //orange dark
            }
            "On hold" ->{
                status = "On hold"
                bgColor = "#f88639"  //orange light
                textColor = "#000000"
            }
            "Refused" ->{
                status = "Refused"
                bgColor = "#d65100"  //brown
            }
            "Pending" ->{
                status = "Pending"
                bgColor = "#ffc000"  // yellow
                textColor = "#000000"
            }
            "Rejected" ->{
                status = "Rejected"
                bgColor = "#d6421a"  //red
            }
            "Confirmed" ->{
                status = "Confirmed"
                bgColor = "#29ad3e"  //green
            }
            "Reversal" -> {
                status = "Reversal"
                bgColor = "#d296d2"  //purple
                textColor = "#000000"
            }
            "Approved" -> {
                status = "Approved"
                bgColor = "#5eb8b9"  //blue
            }
            "Ready to ship" -> {
                status = "Ready to ship"
                bgColor = "#75b32b"  //green
            }
            "Unable to Contact" ->{
                status = "Unable to Contact"
                bgColor = "#e03f3f"  //light red
            }
            "Shipped" -> {
                status = "Shipped"
                bgColor = "#008000" //green
            }
        }

        // Background and text colors are set on every bind, so a recycled row never keeps the
        // previous order's colors.
        holder.status_tv.text = status
        holder.status_tv.setBackgroundColor(Color.parseColor(bgColor))
        holder.status_tv.setTextColor(Color.parseColor(textColor))

        try {
            // A null orderDate throws and is caught below, where date_tv is cleared so a recycled
            // row does not keep the previous order's date.
            holder.date_tv.text = dateFormater(model.orderDate!!, "MMM d, yyyy", "yyyy-MM-dd HH:mm:ss")
        }
        catch (e: Exception){
            Log.e("", e.toString())
            holder.date_tv.text = ""
        }
        // Click listeners are attached again on each bind so that they report the position this
        // row is now bound to.
        holder.rootClick(position, listener)
    }

    override fun getItemCount() = items.size

    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var date_tv: TextView
        var total_tv: TextView
        var tracking_tv: TextView
        var status_tv: TextView
        var order_no_tv: TextView

        init {
            date_tv = view.findViewById(R.id.date_tv)
            total_tv = view.findViewById(R.id.total_tv)
            tracking_tv = view.findViewById(R.id.tracking_tv)
            status_tv = view.findViewById(R.id.status_tv)
            order_no_tv = view.findViewById(R.id.order_no_tv)

        }

        /**
         * Replaces any earlier listeners on the row view, so a recycled holder reports only the
         * position it was last bound to.
         */
        fun rootClick(position: Int, listener: ClickListener) {
                view.setOnLongClickListener(View.OnLongClickListener {
                    listener.onRootLongClick(position)
                    true // return true so that click listener will not be fired
                })
                view.setOnClickListener { listener.onRootClick(position) }
        }
    }

    /**
     * Parses dateFromJSON with oldFormat and writes it out again with expectedFormat, both in the
     * default locale. With the patterns used above, text shaped like yyyy-MM-dd HH:mm:ss becomes a
     * short month name, the day and a four-digit year. A parse failure is printed and null is
     * returned instead of throwing.
     */
    fun dateFormater(
        dateFromJSON: String,
        expectedFormat: String,
        oldFormat: String
    ): String? {
        val sdf: SimpleDateFormat
        var s: String? = null
        sdf = SimpleDateFormat(oldFormat)
        try {
            val date: Date = sdf.parse(dateFromJSON)
            val appDateFormat = SimpleDateFormat(expectedFormat)
            s = appDateFormat.format(date)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return s
    }

    /**
     * Uses the position as the item id, so ids follow row order rather than the order itself.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position reports a distinct view type, so a row view is only reused for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
