/*
 * Gathers all home-screen sections into one object. Each field starts as an empty list or a blank
 * model, but its nullable type still allows null to be assigned.
 */
package com.company.incartoo.model

class HomeData {
    var bannerSlider: ArrayList<BannerSliderModel>? = ArrayList()
    var flashSale: FlashSaleModel? = FlashSaleModel()
    var justForYouProducts: ArrayList<ProductsModel>? = ArrayList()
    /**
     * Reuses the flash-sale shape, so it also carries an id, an end date and products.
     */
    var dealOfTheMonth: FlashSaleModel? = FlashSaleModel()
    var brands: ArrayList<BrandGroupModel>? = ArrayList()
    var popularCategories: ArrayList<CategoryProductModel>? = ArrayList()
    var promotionBanner: PromotionBannerModel? = PromotionBannerModel()
    var categoryGroups: ArrayList<GroupsModel>? = ArrayList()
    var sideMenuCategories: ArrayList<MenuCategoryModel>? = ArrayList()
    var topPopularCategories: ArrayList<GroupsModel>? = ArrayList()
    var couponBanner: ArrayList<String>? = ArrayList()
}
