/*
 * Lists category suggestions for a search, each row reading "<search text> in <category>" with the
 * category part drawn in the primary colour. The owner calls setData with the matched categories
 * and the typed text, so both are replaced together and every row is redrawn with the same search
 * text. Tapping a row hands its model to the onItemClick listener.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.SearchCategoryModel

class SearchCategoryAdapter(
    private val context: Context,
    private val listener: onItemClick
) : RecyclerView.Adapter<SearchCategoryAdapter.ViewHolder>() {

    private var list: List<SearchCategoryModel> = mutableListOf()

    /**
     * Shared by every row; it stays empty until the first setData.
     */
    private var searchText = ""

    fun setData(list: List<SearchCategoryModel>, searchText : String) {
        this.list = list
        this.searchText = searchText
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.search_category_item_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.onBind(model, listener)
        // A null categoryName throws here.
        holder.search_text_tv.text = getSpanString(searchText,model.categoryName!!)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val search_text_tv: TextView = itemView.findViewById(R.id.search_text_tv)

        fun onBind(model : SearchCategoryModel, click : onItemClick) {
            // Set on every bind so a recycled row reports the model it now shows, not the one it
            // showed before.
            itemView.setOnClickListener {
                click.onClick(model)
            }
        }
    }

    interface onItemClick{
        fun onClick(model : SearchCategoryModel)
    }

    // Colours the category name that follows "<searchText> in ".
    private fun getSpanString(searchText : String , categoryName : String): SpannableString{
        val str = "$searchText in "
        // Example: searchText "shoe" gives the prefix "shoe in " of length 8; with categoryName
        // "Men" the span covers indices 8 to 11, exactly the name.
        val prefixLength =  str.length
        val nameLength =categoryName.length
        val s = SpannableString("$str$categoryName")
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
        // of the span.
        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)), prefixLength, prefixLength + nameLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return s
    }
}
