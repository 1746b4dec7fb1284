/*
 * Shows a fixed list of reviews, each row with a star rating, creation date text, an author line
 * and the message. The list and the all flag are set once at construction, and no method replaces
 * the list. When all is false each message is cut to two lines; when true the length is left to
 * the layout.
 */
package com.company.incartoo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.ReviewsModel

class ReviewsAdapter(val list : List<ReviewsModel> , val all : Boolean) : RecyclerView.Adapter<ReviewsAdapter.viewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.reviews_item_row, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val model = list[position]
        // A null rating throws here.
        holder.ratingBar.rating = model.rating!!.toFloat()
        holder.timeTV.text = model.createdDate
        holder.titleTV.text = "By: ${model.userName}"
        holder.descriptionTV.text = model.descriptionMessage

        // maxLines is only ever set, never reset, so with all true the layout's own setting
        // applies.
        if (!all){
            holder.descriptionTV.maxLines =2
        }

    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout missing one of these ids fail when the holder is created rather
         * than at bind.
         */
        val ratingBar = itemView.findViewById<RatingBar>(R.id.rating_bar)!!
        val timeTV = itemView.findViewById<TextView>(R.id.time_tv)!!
        val titleTV = itemView.findViewById<TextView>(R.id.title_tv)!!
        val descriptionTV = itemView.findViewById<TextView>(R.id.description_tv)!!
    }
}
