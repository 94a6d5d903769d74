/*
 * Hooks that send a traveller's document back, either as new details or as edits, and toggle
 * cancellation protection with an optional amount.
 */
package com.app.rehlat.flights2.callback

import com.app.rehlat.flights.dto.AdultBean
import org.json.JSONObject

interface PassportCallback {
    fun onPassportDetails(travellerBeanList: AdultBean,document:String)
    fun onEditDetails(travellerBeanList: AdultBean,document:String)
    fun addCancellationProtection(isChecked:Boolean,cFarAmount:Double?,passTypeBaggage: JSONObject)
}
