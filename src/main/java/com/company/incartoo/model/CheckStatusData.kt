/*
 * Holds the logout and update flags, which are nullable Ints, along with their messages.
 */
package com.company.incartoo.model

class CheckStatusData {

    var forceLogout: Int? = 0
    var forceLogoutRequired: Int? = 0
    var logoutMessage: String? = ""
    var updateRequired: Int? = 0
    var forceUpdateRequired: Int? = 0
    var updateRequiredMessage: String? = ""
}
