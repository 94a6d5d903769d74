/*
 * Plain holder of a domain string and thirteen nullable slot values P1 through P13, with nothing
 * here that orders or checks them.
 */
package com.app.rehlat.home.dto

class DynamicCardPriorities {
    var domain: String? = null
    var P1:String? = null
    var P2:String? = null
    var P3:String? = null
    var P4:String? = null
    var P5:String? = null
    var P6:String? = null
    var P7:String? = null
    var P8:String? = null
    var P9:String? = null
    var P10:String? = null
    var P11:String? = null
    var P12:String? = null
    var P13:String? = null
}
