/*
 * Feeds a two-level expandable list. Each group row shows a header's name and an icon loaded with
 * Glide, and each child row shows a sub-entry's name. Child lists are looked up in the map by the
 * header object itself, so counts and child rows depend on MenuModel's equals and hashCode
 * matching the keys used to fill the map.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.company.incartoo.R
import com.company.incartoo.model.MenuModel

/**
 * The drawer's side-menu categories: the headers are the groups, and only a header with children
 * has an entry in children.
 */
class MenuListAdapter(
    private val context: Context,
    private val headers: ArrayList<MenuModel>,
    private val children: HashMap<MenuModel, ArrayList<MenuModel>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = headers.size

    /**
     * A header with no entry in the map counts as having 0 children instead of throwing.
     */
    override fun getChildrenCount(groupPosition: Int): Int = children[headers[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): MenuModel = headers[groupPosition]

    /**
     * The !! throws for a header without an entry, so this must only be asked for positions below
     * getChildrenCount.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): MenuModel =
        children[headers[groupPosition]]!![childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Child ids are positions within their group, so they repeat across groups (each group's first
     * child is 0). Stable ids are reported as off.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // A recycled row from convertView is reused, so the text and the image are set again on
        // each call to replace the previous header's values.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_group, parent, false)
        val model = getGroup(groupPosition)
        view.findViewById<TextView>(R.id.menu_name_tv).text = model.menuName
        // Shows the placeholder image until the image at url has loaded.
        Glide.with(context).load(model.url).placeholder(R.drawable.categories_placeholder)
            .into(view.findViewById<ImageView>(R.id.menu_icon_iv))
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item, parent, false)
        view.findViewById<TextView>(R.id.menu_name_tv).text = getChild(groupPosition, childPosition).menuName
        return view
    }
}
