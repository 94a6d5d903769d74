/*
 * Reports onward and return picks as key strings, and header taps with the whole Result.
 */
package com.app.rehlat.flights2.callback

import com.app.rehlat.flights2.dto.Result

interface RoundTripCallback {
    fun onOnwardClick(depKey:String)
    fun onReturnClick(retKey:String)
    fun onHeaderClick(flightSrpItem: Result)
}
