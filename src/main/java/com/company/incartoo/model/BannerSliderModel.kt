/*
 * Holds the nullable image path and URL for one banner slider entry.
 */
package com.company.incartoo.model

class BannerSliderModel {

    var imagePath: String? = ""
    var url: String? = ""

}
