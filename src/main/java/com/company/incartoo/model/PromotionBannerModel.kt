/*
 * Holds a promotion banner's image and link URL, both defaulting to empty.
 */
package com.company.incartoo.model

class PromotionBannerModel {
    var bannerImage: String? = ""
    var bannerUrl: String? = ""
}
