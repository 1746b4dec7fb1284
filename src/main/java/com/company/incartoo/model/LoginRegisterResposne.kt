/*
 * Login or register reply; the JSON field "data" fills userModel, which starts as an empty
 * UserModel.
 */
package com.company.incartoo.model

import com.google.gson.annotations.SerializedName

class LoginRegisterResposne {
    var status: Int? = null
    var message: String? = null
    @SerializedName("data")
    var userModel: UserModel = UserModel()
}
