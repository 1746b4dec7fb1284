package com.company.incartoo.view

import android.view.View
import android.widget.AdapterView

/**
 * The city is read from the spinner when the profile is saved, so a pick needs no action.
 */
class CitySpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
