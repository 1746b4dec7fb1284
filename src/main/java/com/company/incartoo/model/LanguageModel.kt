package com.company.incartoo.model

/**
 * Row of the `language` table; id 0 lets the table assign the next id on insert.
 */
class LanguageModel {
    var id: Int = 0
    var language: String? = null
    var selected: Boolean? = false
}
