/*
 * Holds one vendor's details, with display defaults for delivery date and warranty.
 */
package com.company.incartoo.model

class VendorModel
{
    var venderID:Int? = 0
    var venderName:String?=""
    var venderShopName:String?=""
    var vendorAverageRating:Double?=0.0
    var date:String?="4-6 working days"

    var warranty:String?="No"
}
