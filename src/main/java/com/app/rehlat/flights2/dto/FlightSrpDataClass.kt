/*
 * Constructor takes two text labels but stores neither as a property.
 */
package com.app.rehlat.flights2.dto

class FlightSrpDataClass(textmonth: String, textdate: String) {
}
