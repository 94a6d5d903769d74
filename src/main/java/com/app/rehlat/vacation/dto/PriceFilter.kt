/*
 * Keeps three min/max price pairs and an applied flag, all defaulting to false or 0.0.
 */
package com.app.rehlat.vacation.dto

data class PriceFilter(
    var isapplied : Boolean = false,
    var originalMin : Double = 0.0,
    var originalMax : Double = 0.0,

    var min : Double = 0.0,
    var max : Double = 0.0,

    var finalMin : Double = 0.0,
    var finalMax : Double = 0.0

)
