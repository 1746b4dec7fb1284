/*
 * Holds one mutable message string that callers read and assign.
 */
package com.raltalix.volleysinglecall

class LogoutModel {
    var message: String=""
}
