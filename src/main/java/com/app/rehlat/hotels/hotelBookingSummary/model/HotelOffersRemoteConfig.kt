/*
 * Coupon offer with text in two languages, an enable flag and an order; isApplide and isEntered
 * start false.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model

data class HotelOffersRemoteConfig(
    val couponCode: String,
    val couponDescription: String,
    val couponDescriptionAr: String,
    val enable: Boolean,
    val displayOrder: Int,
    var isApplide:Boolean=false,
    var offerImgUrl: String,
    var isEntered: Boolean = false)
