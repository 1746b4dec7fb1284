/*
 * Holds the app's in-memory session as one shared mutable object: getInstance creates it on the
 * first call and returns the same object afterwards. Other code reads and writes its fields
 * directly; for example, the cart helpers check userLogin before any request and replace
 * productResponse after cart changes. Nothing here is persisted, so every field returns to its
 * default when the process restarts.
 */
package com.company.incartoo.utils

import com.company.incartoo.model.AddressModel
import com.company.incartoo.model.CartPaymentModel
import com.company.incartoo.model.EasyPaisaModel
import com.company.incartoo.model.FilterMainModel
import com.company.incartoo.model.HomeResponse
import com.company.incartoo.model.MenuCategoryModel
import com.company.incartoo.model.MobiCashModel
import com.company.incartoo.model.ProductResponse
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.ShipmentMethodModel
import com.company.incartoo.model.UserModel

class SessionController {

    companion object {
        private lateinit var controller: SessionController
        fun getInstance(): SessionController {
            // The isInitialized check avoids the exception that reading an unassigned lateinit
            // field would throw.
            if (!::controller.isInitialized)
                controller = SessionController()
            return controller
        }
    }

    var userModel: UserModel = UserModel()
    var userLogin: Boolean = false
    var cartList: ArrayList<ProductsModel> = arrayListOf()
    var shipmentMethodModel: ShipmentMethodModel = ShipmentMethodModel()
    var productResponse: ProductResponse = ProductResponse()
    var shippingAddress: AddressModel = AddressModel()
    var cartPaymentModel: CartPaymentModel = CartPaymentModel()
    /**
     * Unlike the other lists, this one is nullable, so readers must allow for null being assigned
     * later.
     */
    var sideMenus: ArrayList<MenuCategoryModel>? = ArrayList()
    var splash: Boolean = true
    var items: Int = 0
    var easyPaisaModel: EasyPaisaModel = EasyPaisaModel()
    var filtersArray: ArrayList<FilterMainModel> = arrayListOf()
    var minPrice = ""
    var maxPrice = ""
    var mobiCashModel: MobiCashModel = MobiCashModel()


    var homeResponse :HomeResponse = HomeResponse()

}
