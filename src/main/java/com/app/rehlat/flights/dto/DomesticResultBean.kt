/*
 * Carries one flight search result: session and supplier identifiers, airline and airport names,
 * stop counts, cancellation and itinerary-change charges, rules, baggage, fee and price
 * breakdowns. Fields start null except the two change amounts, which default to 0.0, and the
 * lists, which start empty so they can be iterated without null checks.
 */
package com.app.rehlat.flights.dto

import com.app.rehlat.flights2.dto.BaggareInfoBean
import com.app.rehlat.flights2.dto.FeeTypeBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.dto.RsvnRuleAmtInfosItem
import java.io.Serializable

class DomesticResultBean : Serializable {

    var sessionId: String? = null
    var airLineName: String? = null
    var airLineCode: String? = null
    var airLineImage: String? = null
    var supplierId: String? = null
    var fareSourceCode: String? = null
    var airportCode: String? = null
    var airportName: String? = null
    var startAirportName: String? = null
    var endAirportName: String? = null
    var numOfStop: Int? = null
    var flightDetails: String? = null
    var cancellationCurrency: String? = null
    var cancellationAmount: Double = 0.0
    var itenaryChangeCurrency: String? = null
    var itenaryChangeAmount: Double = 0.0
    var totalAmount: Int? = null
    var refundable: String? = null
    var rulesInfo: List<String> = ArrayList()
    var baggareInfo: BaggareInfoBean? = null
    var numOfStops: Int? = null
    var rsvnRuleAmtInfos: List<RsvnRuleAmtInfosItem> = ArrayList()
    var feeTypes: List<FeeTypeBean>  = ArrayList()
    var totalPriceInfo: com.app.rehlat.flights2.dto.TotalPriceInfoBean? = null
    var result: Result? = null
    /**
     * Extra properties set by name; getAdditionalProperties returns this same map rather than a
     * copy, so callers see later additions.
     */
    private val additionalProperties: HashMap<String, Any> = HashMap()

    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
