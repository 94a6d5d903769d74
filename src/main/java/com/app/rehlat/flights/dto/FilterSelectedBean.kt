/*
 * Holds outbound and inbound flight details as lists of lists, either of which may be null.
 */
package com.app.rehlat.flights.dto

import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import java.io.Serializable

class FilterSelectedBean : Serializable {

    var outBoundDetailBean: List<List<OutBoundFlightDetailBean>>? = null
    var inBoundDetailBean: List<List<OutBoundFlightDetailBean>>? = null
}
