/*
 * Pairs a rating value with how many ratings it received.
 */
package com.company.incartoo.model

class RatingUnitModel {
    var rating: Int? = 0
    var count: Int? = 0
}
