/*
 * Wraps a preferences model and starts with a blank one rather than null.
 */
package com.company.incartoo.model

class PreferenceData {
    var preferences: PreferenceModel? = PreferenceModel()
}
