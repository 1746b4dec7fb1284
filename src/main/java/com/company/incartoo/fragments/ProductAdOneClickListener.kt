/*
 * A single stateless object whose clicks have no effect at all.
 */
package com.company.incartoo.fragments

import android.view.View

object ProductAdOneClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        //do nothing
    }
}
