/*
 * Shows product variation groups, each with a title and a grid of selectable values in a nested
 * VariantsAdapter, and limits later groups to values that fit the choices made in earlier ones.
 * The adapter holds two lists: productVariations is the full set, and productVariants is what is
 * shown, rebuilt by getVariants after every change. A value click or setSelection updates the
 * selection flags, copies them back into the full set by key and slug, filters again and redraws.
 * A click also sends the listener the id returned by CommonFunctions.instance.findMaxCountID,
 * together with the group position.
 */
package com.company.incartoo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.model.ProductVariations
import com.company.incartoo.model.Values
import com.company.incartoo.utils.CommonFunctions
import com.company.incartoo.utils.Utils

class ProductVariantsAdapter(
    val context: Context,
    productVariations: ArrayList<ProductVariations>,
    val listener: onItemClick
) : RecyclerView.Adapter<ProductVariantsAdapter.viewHolder>() {

    private var productVariations = ArrayList<ProductVariations>()
    private var productVariants = ArrayList<ProductVariations>()

    interface onItemClick {
        fun onClick(ids: String, position: Int)
    }

    /**
     * Both fields start as the same list; productVariants only becomes a separate list once
     * getVariants builds one for two or more groups.
     */
    init {
        this.productVariations = productVariations
        productVariants = productVariations
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.product_variants_layout, parent, false)
        return viewHolder(view, context)
    }

    override fun getItemCount(): Int {
        return productVariants.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val model = productVariants[position]
        holder.titleTV.text = model.key

        // A new VariantsAdapter is built on every bind, and its click handler closes over this
        // group's model and position.
        val adapter = VariantsAdapter(context, object : VariantsAdapter.onItemClick {
            override fun onClick(pos: Int) {
                // Makes the clicked value the only selected one in this group.
                for (i in model.value!!.indices) {
                    model.value!![i].isSelected = false
                }
                model.value!![pos].isSelected = true

                // Copies selection flags from the shown groups into the full set wherever both key
                // and slug match, so getVariants filters from the latest choices.
                for (v1 in productVariations) {
                    for (v2 in productVariants) {
                        if (v1.key == v2.key) {
                            for (k1 in v1.value!!) {
                                for (k2 in v2.value!!) {
                                    if (k1.slug == k2.slug) {
                                        k1.isSelected = k2.isSelected
                                    }
                                }
                            }
                        }
                    }
                }

                productVariants = getVariants(productVariations)

                listener.onClick(
                    CommonFunctions.instance.findMaxCountID(productVariants),
                    position
                )
                notifyDataSetChanged()
            }
        })
        holder.productVariationRV.adapter = adapter
        adapter.setData(model.value!!)
    }

    /**
     * Resets the group at position in the full set to its first value, then copies flags and
     * filters again as a click does, but without calling the listener. A group with no values
     * throws on the index.
     */
    fun setSelection(position: Int) {
        val model = productVariations[position]
        for (i in model.value!!.indices) {
            model.value!![i].isSelected = false
        }
        model.value!![0].isSelected = true

        for (v1 in productVariations) {
            for (v2 in productVariants) {
                if (v1.key == v2.key) {
                    for (k1 in v1.value!!) {
                        for (k2 in v2.value!!) {
                            if (k1.slug == k2.slug) {
                                k1.isSelected = k2.isSelected
                            }
                        }
                    }
                }
            }
        }

        productVariants = getVariants(productVariations)
        notifyDataSetChanged()
    }

    /**
     * Filters every group after the first by the pid lists of earlier selections. ids starts as
     * the pids of the selected values in group 0. Each later group keeps only the values whose
     * comma-separated pid shares an entry with ids, and then ids narrows to the entries of that
     * group's selected value that are also in ids. For example, if group 0 selects pid "1,2,3" and
     * group 1 holds "1,2" and "4", group 1 shows only "1,2"; if that value is selected, ids
     * becomes 1 and 2 for group 2.
     */
    private fun getVariants(currentVariants: ArrayList<ProductVariations>): java.util.ArrayList<ProductVariations> {
        val list = java.util.ArrayList<ProductVariations>()
        var ids = java.util.ArrayList<String>()
        if (currentVariants.size > 1) {
            for (k1 in currentVariants[0].value!!) {
                if (k1.isSelected) {
                    ids.add(k1.pid!!)
                }
            }
            list.add(currentVariants[0])

            for (z in 1 until currentVariants.size) {
                val matchingValues = java.util.ArrayList<Values>()

                // Later groups are new objects holding the same Values instances, so flag changes
                // made below also reach the full set.
                val model = ProductVariations()
                for (k2 in currentVariants[z].value!!) {
                    val aInnerValues = java.util.ArrayList<String>()
                    var isMatch = false
                    for (k in k2.pid!!.split(",")) {
                        if (matchStringInList(ids, k)) {
                            aInnerValues.add(k)
                            isMatch = true
                        }
                    }

                    if (isMatch) {
                        matchingValues.add(k2)
                    }
                }
                model.key = currentVariants[z].key
                model.value = matchingValues
                list.add(model)

                // If the group's selected value matches nothing in ids, ids becomes empty and
                // every later group is left with no values. If no value is selected, ids stays as
                // it was.
                for (k in currentVariants[z].value!!) {
                    if (k.isSelected) {
                        var aInnerValues = java.util.ArrayList<String>()
                        for (str in k.pid!!.split(",")) {
                            if (matchStringInList(ids, str)) {
                                aInnerValues.add(str)
                            }
                        }
                        ids = aInnerValues
                    }
                }
            }

            // Leaves exactly one selected value in each non-empty group: the first selected one
            // stays, later ones are cleared, and if none was selected the first value is chosen.
            for (productVariations in list) {
                var isSelected = false
                for (k in productVariations.value!!) {
                    if (k.isSelected && !isSelected) {
                        isSelected = true
                    } else if (k.isSelected && isSelected) {
                        k.isSelected = false
                    }
                }
                if (!isSelected) {
                    if (productVariations.value!!.size > 0) {
                        productVariations.value!![0].isSelected = true
                    }
                }
            }
        } else {
            // With zero or one group there is nothing to filter, so the input list itself is
            // returned.
            return currentVariants
        }
        return list
    }

    class viewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
        val titleTV: TextView = itemView.findViewById<TextView>(R.id.title_tv)!!
        val productVariationRV: RecyclerView = itemView.findViewById<RecyclerView>(R.id.products_variants_rv)!!

        init {
            // The column count is set once per holder and reused for every group bound to it.
            productVariationRV.layoutManager = GridLayoutManager(
                context,
                Utils.calculateNoOfColumns(context)
            )
        }

    }

    /**
     * True when key is one of the comma-separated ids of any entry, so key "1" matches entry
     * "1,12" but not entry "12". An empty list gives false.
     */
    private fun matchStringInList(list: ArrayList<String>, key: String): Boolean {
        var contain = false
        for (k in list) {
            // Both sides are trimmed, so an entry like "1, 2" still matches key "2".
            if (k.split(",").any { it.trim() == key.trim() }) {
                contain = true
            }
        }
        return contain
    }

}
