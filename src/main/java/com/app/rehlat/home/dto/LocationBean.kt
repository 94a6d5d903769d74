/*
 * Mutable holder joining coordinates and an Android Location with address parts and traveller
 * document details, all nullable except the coordinates.
 */
package com.app.rehlat.home.dto

import android.location.Location

class LocationBean {
    /**
     * Coordinates default to 0.0, so an unset bean reads as latitude 0.0 and longitude 0.0.
     */
    var latitude = 0.0
    var longitude = 0.0
    var location: Location? = null
    var issueCountry: String? = null
    var mobileNumber: String? = null
    var passportNumber: String? = null
    var nationalityName: String? = null
    var dateOfBirth: String? = null
    var expiryDate: String? = null
    var countryName: String? = null
    var countryCode: String? = null
    var countryIso: String? = null
    var postalCode: String? = null
    var localityName: String? = null
    var feature: String? = null
    var addressLine: String? = null
    var premises: String? = null
    var subLocality: String? = null
    var gender: String? = null
}
