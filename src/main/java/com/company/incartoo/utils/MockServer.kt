/*
 * Builds fixed sample data: each getter fills a new list in a loop and returns it, so a caller can
 * change its list without affecting later calls. Every list has ten entries, except the languages
 * list, which has two.
 */
package com.company.incartoo.utils

import com.company.incartoo.model.AddressModel
import com.company.incartoo.model.CartPaymentModel
import com.company.incartoo.model.LanguageModel
import com.company.incartoo.model.ProductsModel
import com.company.incartoo.model.ShipmentMethodModel

class MockServer {
    companion object {
        /**
         * Copies type unchanged onto all ten products. productID runs from 0 to 9, and ratingCount
         * is the index squared, so index 3 has a rating count of 9 and the last product has 81.
         */
        fun getCartProduct(type: Int): ArrayList<ProductsModel> {
            val data = arrayListOf<ProductsModel>()
            for (i in 0..9) {
                val model =
                    ProductsModel()
                model.productID = i.toLong()
                model.brandName = "apple"
                model.name = "apple i phone 7 S 6 GB ram with black color cover"
                model.salePrice = 100.toString()
                model.regularPrice = 150.toString()
                model.discountPercentage = "20%"
                model.averageRating = 3.5
                model.quantity = 1
                model.ratingCount = i * i
                model.type = type
                data.add(model)
            }
            return data
        }

        fun getAddress(): ArrayList<AddressModel> {
            // The entries differ only by id, 0 to 9, and all share the same first address line.
            var address = ArrayList<AddressModel>()
            for (i in 0..9) {
                val model = AddressModel()
                model.id = i
                model.address1 = "Joher town"
                address.add(model)
            }
            return address
        }

        /**
         * Each name is the prefix followed by the loop index, from "State 0" to "State 9".
         * getCities builds its names the same way.
         */
        fun getReions(): ArrayList<String> {
            var regions = ArrayList<String>()
            for (i in 0..9) {
                regions.add("State $i")
            }
            return regions
        }

        fun getCities(): ArrayList<String> {
            var cities = ArrayList<String>()
            for (i in 0..9) {
                cities.add("City $i")
            }
            return cities
        }

        /**
         * The entries are default-constructed with no fields set, so each carries only
         * ShipmentMethodModel's defaults.
         */
        fun getCartShippingInfo(): ArrayList<ShipmentMethodModel> {
            val data = arrayListOf<ShipmentMethodModel>()
            for (i in 0..9) {
                data.add(
                    ShipmentMethodModel()
                )
            }
            return data
        }

        fun getCartPayment(): ArrayList<CartPaymentModel> {
            val data = arrayListOf<CartPaymentModel>()
            for (i in 0..9) {
                val model = CartPaymentModel()
                model.title = "Payment Type $i"
                data.add(model)
            }
            return data
        }

        /**
         * English is added before Urdu, so index 0 is always English.
         */
        fun getLanguages(): ArrayList<LanguageModel> {
            val data = arrayListOf<LanguageModel>()

            val english = LanguageModel()
            english.language = "English"

            val urdu = LanguageModel()
            urdu.language = "Urdu"

            data.add(english)
            data.add(urdu)
            return data
        }

    }
}
