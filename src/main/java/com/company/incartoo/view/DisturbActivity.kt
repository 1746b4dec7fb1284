/*
 * Lets the user toggle one boolean preference stored under MyPreferences.DISTURB and shows it as
 * on or off. setupDataFromPref runs in every onResume and shows the stored value, treating an
 * unset key as off. A tap on disturb_ll flips the stored flag and sets the label and color
 * directly, without re-reading. The toolbar shows the newsletter preferences title, and back or up
 * finishes the screen.
 */
package com.company.incartoo.view

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.company.incartoo.R
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.preferences.MyPreferences
import kotlinx.android.synthetic.main.activity_disturb.*

class DisturbActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disturb)

        initUI()
        setupToolbar()

    }

    override fun onResume() {
        super.onResume()
        // Reading in onResume rather than onCreate refreshes the label each time the screen comes
        // back to the front.
        setupDataFromPref()
    }

    private fun initUI()
    {
        disturb_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The flag is read fresh on each tap. When true, false is written and "off"
                // appears in colorPrimary; otherwise true is written and "on" appears in green.
                // These label and color pairs must match setupDataFromPref, or the display would
                // change after the next resume.
                if (MyPreferences(this@DisturbActivity).getBooleanFlagPrefrence(MyPreferences.DISTURB,false))
                {
                    disturb_tv.text = getString(R.string.off)
                    MyPreferences(this@DisturbActivity).saveBooleanFlagInPrefrence(MyPreferences.DISTURB,false)
                    disturb_tv.setTextColor(ContextCompat.getColor(this@DisturbActivity,R.color.colorPrimary))
                }
                else
                {
                    disturb_tv.text = getString(R.string.on)
                    MyPreferences(this@DisturbActivity).saveBooleanFlagInPrefrence(MyPreferences.DISTURB,true)
                    disturb_tv.setTextColor(ContextCompat.getColor(this@DisturbActivity,R.color.green))
                }
            }

        })
    }

    private fun setupDataFromPref()
    {
        // false is the default, so a missing key shows "off".
        if (MyPreferences(this).getBooleanFlagPrefrence(MyPreferences.DISTURB,false))
        {
            disturb_tv.text = getString(R.string.on)
            disturb_tv.setTextColor(ContextCompat.getColor(this,R.color.green))
        }
        else
        {
            disturb_tv.text = getString(R.string.off)
            disturb_tv.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar()
    {
        setSupportActionBar(toolbar)
        if(supportActionBar!= null) {
            supportActionBar!!.title = getString(R.string.newsletter_preferences)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onBackPressed() {
        finish()
    }

}
