/*
 * Mutable holder for one add-on's name, code, price and selection flag.
 */
package com.app.rehlat.flights2.dto

class AddonInfo {
    var addOnSelected: Boolean=false
    var addonPrice: Double=0.0
    var addonName: String=""
    var addonCode: String=""
}
