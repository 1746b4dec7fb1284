/*
 * Lists languages as radio buttons whose checked state comes from each model's selected flag. The
 * adapter never changes the selection itself. Taps and long presses go to ClickListener by
 * position, so a new choice shows only after the models change and are pushed again through
 * setData, which redraws all rows.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.company.incartoo.R
import com.company.incartoo.model.LanguageModel

class LanguageAdapter (private val context: Context,
                       private val listener: ClickListener
) : RecyclerView.Adapter<LanguageAdapter.MyHolder>(){

    private var items : ArrayList<LanguageModel> = ArrayList<LanguageModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageAdapter.MyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_language,parent,false)
        return MyHolder(view)
    }

    fun setData(items: ArrayList<LanguageModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LanguageAdapter.MyHolder, position: Int) {
        val model = items[position]
        holder.language_rb.text = model.language
        // selected must be non-null, or binding throws. isChecked is set from the model on every
        // bind rather than left as the button had it.
        holder.language_rb.isChecked = model.selected!!

        holder.rootClick(position, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal positions, so they follow slots in the list rather than particular languages.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position reports its own view type, so RecyclerView reuses a holder only for the
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyHolder(view: View) : RecyclerView.ViewHolder(view) {

        var view: View
        var language_rb: RadioButton

        init {

            this.view = view

            language_rb = view.findViewById(R.id.language_rb)
        }


        fun rootClick(position: Int, listener: ClickListener) {
            // Long presses are taken on the row view and return true to consume the event. Plain
            // taps are taken from the radio button.
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    listener.onRootLongClick(position)
                    return true
                }
            })

            language_rb.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onRootClick(position)
                }
            })


        }
    }

    interface ClickListener {
        fun onRootClick(position: Int)
        fun onRootLongClick(position: Int)
    }
}
