/*
 * Pairs one thumbnail URL string with a selection flag that starts false.
 */
package com.app.rehlat.hotels.hotelDetails.model

class ThumbUrl {
    var thumbUrl:String = ""
    var isSelected = false
}
