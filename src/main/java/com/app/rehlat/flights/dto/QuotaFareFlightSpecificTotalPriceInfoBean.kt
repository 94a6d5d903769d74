/*
 * Holds one flight's total price breakdown as a serializable bean of mutable properties. It covers
 * overall totals and currencies, and for adult, child and infant it covers base prices, taxes,
 * markups, discounts, passenger counts and tax lists, plus decimal-position settings. It does no
 * calculation; it only stores values, and extra entries go into a separate map.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class QuotaFareFlightSpecificTotalPriceInfoBean : Serializable {

    var effectiveCurrency: String? = null

    var totCurrency: String? = null

    /**
     * totalFare and the three base-price-with-markup fields default to 0.0 rather than null, so
     * reading them needs no null check.
     */
    var totalFare: Double = 0.0

    var taxesAndFees: Double? = null

    var childPriceWithMarkUp: Double? = null

    var adultPriceWithMarkUp: Double? = null

    var infantPriceWithMarkUp: Double? = null

    var adultBasePriceWithMarkup: Double = 0.0

    var adultTaxesWithMarkup: Double? = null

    var childBasePriceWithMarkup: Double = 0.0

    var childTaxesWithMarkup: Double? = null

    var infantBasePriceWithMarkup: Double = 0.0

    var infantTaxesWithMarkup: Double? = null

    var adultDiscountValue: Double? = null

    var childDiscountValue: Double? = null

    var infantDiscountValue: Double? = null

    var adultMarkUpValue: Double? = null

    var childMarkUpValue: Double? = null

    var infantMarkUpValue: Double? = null

    var adultBasePrice: Double? = null

    var adultBaseTax: Double? = null

    var childBasePrice: Double? = null

    var childBaseTax: Double? = null

    var infantBasePrice: Double? = null

    var infantBaseTax: Double? = null

    var strikeOff: String? = null

    var discountCode: String? = null

    var markUpCode: String? = null

    var optionToMarkup: String? = null

    var optionToDiscount: String? = null

    var totalTax: Double? = null

    var totalTaxWithDocPos: Double? = null

    var adultNo: Int? = null

    var childNo: Int? = null

    var infantNo: Int? = null

    var adultTaxDataAry: MutableList<AdultTaxDataAryBean> = mutableListOf()

    /**
     * Typed as read-only List, so through this property callers can only replace the list, unlike
     * adultTaxDataAry, which can be appended to in place.
     */
    var childTaxDataAry: List<ChildTaxDataAryBean> = mutableListOf()

    var infantTaxDataAry: List<InfantTaxDataAryBean> = mutableListOf()

    var effectiveTax: Double? = null

    var conversionFactor: Double? = null

    var baseDecPos: Int? = null

    var customDecPos: Int? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * A repeated name overwrites the earlier value.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
