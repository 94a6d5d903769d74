/*
 * Holds a mutable list of strings that starts empty on construction.
 */
package com.app.rehlat.hotels.hotelDetails.model

class ImageList {

    var imageList = ArrayList<String>()
}
