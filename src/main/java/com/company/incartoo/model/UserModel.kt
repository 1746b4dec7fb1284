/*
 * Holds one user's profile, login and address data as a Gson-mapped bean with a no-argument
 * constructor. Keys absent from the JSON keep the empty string, zero or false defaults, while an
 * explicit JSON null sets the property to null, which is why every property is nullable.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class UserModel {
    var roleName: String? = ""
    /**
     * Gson reads and writes this property under the JSON key isCustomer, so renaming the Kotlin
     * property does not change the wire name.
     */
    @SerializedName("isCustomer")
    var customerIs: Boolean? = false
    var mainCountryName: String? = ""
    var mailingCountryName: String? = ""
    var otherCountryName: String? = ""
    var mainStateName: String? = ""
    var mailingStateName: String? = ""
    var otherStateName: String? = ""
    var token: String? = ""
    var customerID: Long? = 0L
    var fbID: String? = ""
    var gid: String? = ""
    var firstName: String? = ""
    var middleName: String? = ""
    var lastName: String? = ""
    var nameSuffix: String? = ""
    var gender: String? = ""
    var compString: String? = ""
    var customerTypeID: Int? = 0
    var customerStatusID: Int? = 0
    var defaultWarehouseID: Int? = 0
    var languageID: Int? = 0
    var createdDate: String? = ""
    var birthDate: String? = ""
    var canLogin: Boolean? = false
    var email: String? = ""
    var primaryPhone: String? = ""
    var secondaryPhone: String? = ""
    var mobilePhone: String? = ""
    var storeNumber: String? = ""
    var shopeName: String? = ""
    var mainAddress: String? = ""
    var mailingAddress: String? = ""
    var otherAddress: String? = ""
    var mainCity: String? = ""
    var mailingCity: String? = ""
    var otherCity: String? = ""
    var mainCountryID: Int? = 0
    /**
     * Unlike mainCountryID and mainStateID, the mailing IDs are strings, so each property's type
     * must stay matched to what the JSON sends.
     */
    var mailingCountryID: String? = ""
    var mainStateID: Int? = 0
    var mailingStateID: String? = ""
    var mainZipCode: String? = ""
    var mailingZipCode: String? = ""
    var paymentMethodID: Int? = 0
    var userName: String? = ""
    var password: String? = ""
    var profileImagePath: String? = ""
    var webAlias: String? = ""
    /**
     * Mapped to the JSON key isActive in the same way as customerIs.
     */
    @SerializedName("isActive")
    var activeIs: Boolean? = false
    var fullName: String? = ""
    var extraElements: String? = ""
    var id: String? = ""
    var totalRecords: Int? = 0
    var countryCode: String? = ""
    var otherCityId: String? = ""
    var otherCountryID: String? = ""
    var otherStateID: String? = ""
    var otherZipCode: String? = ""
}
