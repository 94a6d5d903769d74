/*
 * Reports a tapped date together with its list position.
 */
package com.app.rehlat.flights2.callback

import java.util.Date

interface DatesCallback {
    fun onDateClick(pos:Int,date: Date)
}
