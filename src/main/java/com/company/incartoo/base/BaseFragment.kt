/*
 * Gives each fragment that extends it the same session and helper singletons that BaseActivity
 * gives activities.
 */
package com.company.incartoo.base

import androidx.fragment.app.Fragment
import com.company.incartoo.utils.CommonFunctions
import com.company.incartoo.utils.SessionController

open class BaseFragment : Fragment() {
    val sessionController: SessionController = SessionController.getInstance()
    val commonFunctions: CommonFunctions = CommonFunctions.instance
}
