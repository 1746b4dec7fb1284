/*
 * RecyclerView adapter that shows addresses and forwards taps to a ClickListener. setData swaps in
 * the list and redraws every row. Each bind fills the address lines and wires three handlers, for
 * a tap, a long press and the edit icon, all reporting the position captured at bind time.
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
import com.company.incartoo.model.AddressModel

class AddressAdapter(private var context: Context,private var listener: ClickListener) :
        RecyclerView.Adapter<AddressAdapter.MyHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private var items = ArrayList<AddressModel>()

    fun setData(items: ArrayList<AddressModel>) {
        // The caller's list is stored as given, so later edits to it reach the screen only after
        // another notify call.
        this.items = items;
        notifyDataSetChanged()
    }

    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var name_tv = view.findViewById<TextView>(R.id.name_tv)
        var address_1_tv = view.findViewById<TextView>(R.id.address_1_tv)
        var address_2_tv = view.findViewById<TextView>(R.id.address_2_tv)
        var mobile_tv = view.findViewById<TextView>(R.id.mobile_tv)
        var edit_iv = view.findViewById<ImageView>(R.id.edit_iv)

        /**
         * Handlers are reset on every bind, so a rebound holder reports its new position. The long
         * press returns true to consume the event, so a plain click does not also fire.
         */
        fun rootClick(position: Int, listener: ClickListener) {
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    listener.onRootLongClick(position)
                    return true
                }

            })
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onRootClick(position)
                }

            })
            edit_iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onEdit(position)
                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_address, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val model = items[position];
        // AddressModel has no name or mobile, so name_tv and mobile_tv stay empty.
        holder.address_1_tv.text = model.address1
        // City, state and country are joined with commas; for example, "X", "Y" and "Z" show as
        // "X, Y, Z".
        holder.address_2_tv.text = model.cityName + ", " + model.stateName + ", " + model.countryName
        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so row 3 has id 3; RecyclerView uses them only when stable ids are
        // turned on.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position becomes its own view type, so a holder made for one row is reused only
        // for that same row.
        return position
    }

    interface ClickListener {
        fun onRootLongClick(position: Int)
        fun onRootClick(position: Int)
        fun onEdit(position: Int)
    }

}
