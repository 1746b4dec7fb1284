/*
 * One review with an integer rating and string date, author name and text.
 */
package com.company.incartoo.model

class ReviewsModel {
    var rating: Int? = null
    var createdDate: String? = null
    var userName: String? = null
    var descriptionMessage: String? = null
}
