/*
 * One state with an integer id and a name, neither of them nullable.
 */
package com.company.incartoo.model

class State {
    var stateID: Int = 0
    var stateName: String = ""
}
