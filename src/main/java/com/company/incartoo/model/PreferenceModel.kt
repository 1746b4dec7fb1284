/*
 * Holds per-platform app version strings, policy and FAQ links, and two subscription flags.
 */
package com.company.incartoo.model

class PreferenceModel {
    var androidAppVersion: String? = ""
    var iosAppVersion: String? = ""
    var privacyPolicyUrl: String? = ""
    var faqUrl: String? = ""
    var isNewsLetterSubscribed: Boolean? = false
    var isPushNotificationSubscribed: Boolean? = false
}
