/*
 * Holds one city's id and name, both stored as strings.
 */
package com.company.incartoo.model

class City {

    var id: String = ""
    var name: String = ""

}
