/*
 * Shows category groups as image-and-title rows that report taps by position. An entry animation
 * plays the first time each new position is bound. The list is fixed at construction and has no
 * setter. lastPosition holds the furthest position animated so far, and setAnimation checks
 * against it on every bind.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.GroupsModel
import de.hdodenhof.circleimageview.CircleImageView

class GroupsAdapter (private val context: Context,
                     private val list : List<GroupsModel>,
                     private val listener: onClickListener
) : RecyclerView.Adapter<GroupsAdapter.viewHolder>(){

    /**
     * Starts at -1 so that the first bind of position 0 animates.
     */
    private var lastPosition = -1
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.group_item_row,viewGroup,false)
        return GroupsAdapter.viewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GroupsAdapter.viewHolder, position: Int) {
        val model = list[position]
        // tinyImage and categoryName must be non-null, or binding throws. dontAnimate skips
        // Glide's own transition when the image appears.
        Glide.with(context).load(model.tinyImage!!).placeholder(R.drawable.placeholder_icon).dontAnimate().into(holder.iconIV)
        holder.dealTitle.text = model.categoryName!!
        holder.onbind(position,listener)
        setAnimation(holder.itemView,position)
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val iconIV : CircleImageView = itemView.findViewById(R.id.deal_iv)
        val dealTitle: TextView = itemView.findViewById(R.id.title_tv)

        fun onbind(position: Int, listener: onClickListener) {
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    listener.onClick(position)
                }

            })
        }
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        // Only positions beyond every earlier one animate. After positions 0 to 5 are bound,
        // lastPosition is 5. Rebinding 3 while scrolling back then plays nothing, while position 6
        // animates.
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(context,
                R.anim.fade_out
            )
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    interface onClickListener{
        fun onClick(position: Int)
    }

}
