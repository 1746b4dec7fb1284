/*
 * Holds an address with ids and names for its city, state and country. It is Parcelable, so it can
 * be written to and rebuilt from an Android Parcel.
 */
package com.company.incartoo.model

import android.os.Parcel
import android.os.Parcelable

class AddressModel() : Parcelable {

    var address1: String = ""
    var cityId: String = ""
    var cityName: String = ""
    var stateName: String = ""
    var countryName: String = ""
    var zip: String = ""
    var id: Int = 0
    var stateId: Int = 0
    var countryId: Int = 0

    /**
     * Reads fields in the exact order writeToParcel writes them: id, address1, cityId, stateId,
     * countryId, cityName, stateName, countryName, zip. Changing one side alone misaligns every
     * later field. A null string read back throws at !!.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        address1 = parcel.readString()!!
        cityId = parcel.readString()!!
        stateId = parcel.readInt()
        countryId = parcel.readInt()
        cityName = parcel.readString()!!
        stateName = parcel.readString()!!
        countryName = parcel.readString()!!
        zip = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(address1)
        parcel.writeString(cityId)
        parcel.writeInt(stateId)
        parcel.writeInt(countryId)
        parcel.writeString(cityName)
        parcel.writeString(stateName)
        parcel.writeString(countryName)
        parcel.writeString(zip)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR to rebuild instances. newArray returns an
     * array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<AddressModel> {
        override fun createFromParcel(parcel: Parcel): AddressModel {
            return AddressModel(parcel)
        }

        override fun newArray(size: Int): Array<AddressModel?> {
            return arrayOfNulls(size)
        }
    }
}
