/*
 * Carries payment request fields: amount, store id, callback URL, order reference, time, hash,
 * redirect flag and requested URL. It is Parcelable, so it can pass through an Android Parcel.
 */
package com.company.incartoo.model

import android.os.Parcel
import android.os.Parcelable

class EasyPaisaModel() : Parcelable {

    var amount: String = ""
    var storeId: String = ""
    var callBackURL: String = "https://www.google.com/"
    var orderRefNum: String = ""
    var currentTime: String = ""
    var merchantHashReq: String = ""
    var autoRedirect: String = "1"
    var requestedUrl: String? = ""

    /**
     * Reads fields in the same order writeToParcel writes them, so the callBackURL and
     * autoRedirect defaults are replaced by the parcelled values. requestedUrl is read without !!,
     * so a null survives; a null in any other string throws.
     */
    constructor(parcel: Parcel) : this() {
        amount = parcel.readString()!!
        storeId = parcel.readString()!!
        callBackURL = parcel.readString()!!
        orderRefNum = parcel.readString()!!
        currentTime = parcel.readString()!!
        merchantHashReq = parcel.readString()!!
        autoRedirect = parcel.readString()!!
        requestedUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(storeId)
        parcel.writeString(callBackURL)
        parcel.writeString(orderRefNum)
        parcel.writeString(currentTime)
        parcel.writeString(merchantHashReq)
        parcel.writeString(autoRedirect)
        parcel.writeString(requestedUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object under the name CREATOR. newArray returns an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<EasyPaisaModel> {
        override fun createFromParcel(parcel: Parcel): EasyPaisaModel {
            return EasyPaisaModel(parcel)
        }

        override fun newArray(size: Int): Array<EasyPaisaModel?> {
            return arrayOfNulls(size)
        }
    }
}
