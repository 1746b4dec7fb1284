package com.company.incartoo.view

import android.view.View
import com.company.incartoo.listeners.DateListener
import com.company.incartoo.utils.Utils
import kotlinx.android.synthetic.main.activity_my_profile.*

/**
 * Opens the date picker (past dates allowed) and writes the picked date of birth as MM/dd/yyyy.
 */
class DobClickListener(private val activity: MyProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.datePickerDialog(activity, true, object : DateListener {
            override fun onDatePick(year: String, month: String, day: String, date: String) {
                activity.dob_et.setText(date)
            }
        })
    }
}
