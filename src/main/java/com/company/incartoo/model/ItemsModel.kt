/*
 * Holds one item's display fields. The non-null defaults supply a placeholder title, a
 * description, a rating of 4.0 and ready-formatted price texts.
 */
package com.company.incartoo.model

class ItemsModel {
    var itemId:Int=0
    var itemSave:Boolean=false
    var itemTitle:String="Title"
    var itemDescription:String="Description"
    var itemRate:Double=4.0
    var itemPrice:String="Rs:100,000"
    var itemDiscount:String="Rs: 80,000"
    var itemBrand:String=""
    var itemIcon:String=""
}
