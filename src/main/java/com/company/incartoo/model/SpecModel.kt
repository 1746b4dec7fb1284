/*
 * A titled specification line with its description, both nullable strings.
 */
package com.company.incartoo.model

class SpecModel {
    var title: String? = null
    var description: String? = null
}
