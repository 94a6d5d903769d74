/*
 * Describes one extra service offered with a fare quote, such as a baggage allowance, with its
 * price, currency, weight, quantity and whether it is mandatory.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class FareQuoteExtraServiceMystiflyBean : Serializable {
    private val additionalProperties: HashMap<String, Any> = HashMap()
    var amount: Double? = null
    var bagType: String? = null
    var behavior: String? = null
    var currencyCode: String? = null
    var description: String? = null
    var extraServiceId: String? = null
    var fullDescription: String? = null
    var isMandatory = false
    var kgs: String? = null
    var pieceIn: String? = null
    var checkInType: String? = null
    var quantity = 0
    var type: String? = null
    var bagValue = ""
    var bagValueAr = ""

    fun getAdditionalProperties(): Map<String, Any> {
        return additionalProperties
    }

    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

    companion object {
        /**
         * Returns true at the first bean whose behavior contains the given text as a substring, so
         * "BAG" matches "EXTRABAG"; an empty list gives false. Every bean must have a non-null
         * behavior, since !! throws otherwise.
         */
        fun containsId(list: List<FareQuoteExtraServiceMystiflyBean>, behaviour: String): Boolean {
            for (bean in list) {
                if (bean.behavior!!.contains(behaviour)) {
                    return true
                }
            }
            return false
        }
    }
}
