/*
 * Holds mutable Int tallies, one per filter option (meal and payment terms, property types, review
 * bands, amenities and star ratings), each starting at zero.
 */
package com.app.rehlat.hotels.dao

class FilterHotelCount {
    var freeBreakfast = 0
    var payLater = 0
    var freeCancellation = 0
    var hotel = 0
    var resorts = 0
    var apartment = 0
    var villa = 0
    var hostel = 0
    var lodge = 0
    var shattaf = 0
    var excellent = 0
    var veryGood = 0
    var good = 0
    var poor = 0
    var bad = 0
    var airportPickUp = 0
    var babysitting = 0
    var spa = 0
    var fitness = 0
    var laundryFacility = 0
    var swimmingPool = 0
    var wifi = 0
    var reception24Hour = 0
    var roomService = 0
    var airConditioning = 0
    /**
     * noRating is a separate counter from rating0Star, so unrated and zero-star counts stay apart.
     */
    var noRating = 0
    var rating0Star = 0
    var rating1Star = 0
    var rating2Star = 0
    var rating3Star = 0
    var rating4Star = 0
    var rating5Star = 0
    /**
     * gym is a separate counter from fitness; nothing here links the two.
     */
    var gym = 0
    var restaurant = 0
    var breakfastBuffet = 0
}
