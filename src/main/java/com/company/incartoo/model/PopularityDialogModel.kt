/*
 * Pairs a display title with a key, and both default to blank.
 */
package com.company.incartoo.model

class PopularityDialogModel {
    var title: String = ""
    var key: String = ""
}
