/*
 * Groups a list of PriceWatch items with a year, en and ar month names, and a selection flag.
 */
package com.app.rehlat.pricealerts.dto

import java.util.ArrayList

class PriceWatchCalendar {
    var monthName_en: String = ""
    var monthName_ar: String = ""
    var year: Int = 0
    var list: ArrayList<PriceWatch> = ArrayList()
    var isSelected: Boolean = false

}
