/*
 * Lists specification entries as title and description pairs from a list fixed at construction.
 * The adapter has no update method, so different data needs a new adapter.
 */
package com.company.incartoo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.incartoo.R
import com.company.incartoo.model.SpecModel

class SpecAdapter(val list: List<SpecModel>) : RecyclerView.Adapter<SpecAdapter.viewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.spec_item_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Appends a colon to the title, so "Weight" shows as "Weight:" next to its description.
        holder.titleTV.text = "${list[position].title}:"
        holder.description.text = list[position].description
    }


    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleTV: TextView = itemView.findViewById(R.id.title_tv)
        val description: TextView = itemView.findViewById(R.id.description_tv)
    }
}
