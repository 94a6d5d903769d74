/*
 * Holds one fare's price breakdown as a serializable bean. It covers counts, base prices, fuel
 * surcharges, taxes, markup and discount values for each passenger type (adult, child, infant),
 * plus totals, strike-off and coupon figures. Numbers and their display strings are separate
 * fields, and nothing here keeps them in step. Almost every field is nullable and starts null, so
 * readers must handle absence; totalFare and srpCouponDisc start at 0.0 instead.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

class PnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean : Serializable {
    var allAdultPriceWithMarkUp: Double? = null

    var disPlayAllAdultPriceWithMarkUp: String? = null

    var allChildPriceWithMarkUp: Double? = null

    var disPlayAllChildPriceWithMarkUp: String? = null

    var allInfantPriceWithMarkUp: Double? = null

    var disPlayAllInfantPriceWithMarkUp: String? = null

    var effectiveTaxes: Double? = null

    var disPlayEffectiveTax: String? = null

    var baseDecPos: Int? = null

    var baseFare: Double? = null

    var baseTaxes: Double? = null

    var conversionFactor: Double? = null

    var adultBasePriceWithMarkUp: Double? = null

    var adultTaxesWithMarkup: Double? = null

    var customDecPos: Int? = null

    var effectiveCurrency: String? = null

    var markUpCode: String? = null

    var markUpValue: Double? = null

    var discountCode: String? = null

    var discountValue: Double? = null

    var strikeOff: String? = null

    var strikeOffAmount: Double? = null

    var totalAmountwithMarkUp: Double? = null

    var taxesAndFees: Double? = null

    /**
     * Non-null, so an unset total reads as 0.0 rather than null.
     */
    var totalFare: Double = 0.0

    var srpCoupon: String? = null

    /**
     * Type is inferred as Double from the 0.0 default, so it is never null.
     */
    var srpCouponDisc = 0.0

    var adultNo: Int? = null

    var adultBasePrice: Double? = null

    var adultFuelSurcharge: Double? = null

    var adultTaxes: Double? = null

    /**
     * Starts as an empty list, never null; the child and infant tax lists start the same way.
     */
    var adultTaxDataAry: List<QuotaFareFlightSpecificAdultTaxDataAryBean> = ArrayList()

    var adultMarkUpValue: Double? = null

    var adultDiscountValue: Double? = null

    var childNo: Int? = null

    var childBasePrice: Double? = null

    var childFuelSurcharge: Double? = null

    var childTaxes: Double? = null

    var childTaxDataAry: List<QuotaFareFlightSpecificChildTaxDataAryBean> = ArrayList()

    var childMarkUpValue: Double? = null

    var childDiscountValue: Double? = null

    var infantTaxesWithMarkup: Double? = null

    var optionToMarkup: String? = null

    var optionToDiscount: String? = null

    var disPlayTotalAmountwithMarkUp: String? = null

    var disPlayStrikeOffAmount: String? = null

    var totCurrency: String? = null

    var childBasePriceWithMarkUp: Double? = null

    var childTaxesWithMarkup: Double? = null

    var infantNo: Int? = null

    var infantBasePrice: Double? = null

    var infantFuelSurcharge: Double? = null

    var infantTaxes: Double? = null

    // Exposed through explicit accessors: the getter is typed as Any
    private var infantTaxDataAry: List<QuotaFareFlightSpecificInfantTaxDataAryBean> = ArrayList()

    var infantMarkUpValue: Double? = null

    var infantDiscountValue: Double? = null

    var infantBasePriceWithMarkUp: Double? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()

    /**
     * Callers must cast the result to a list before reading entries; it returns the list last
     * passed to setInfantTaxDataAry.
     */
    fun getInfantTaxDataAry(): Any {
        return infantTaxDataAry
    }

    fun setInfantTaxDataAry(infantTaxDataAry: List<QuotaFareFlightSpecificInfantTaxDataAryBean>) {
        this.infantTaxDataAry = infantTaxDataAry
    }

    /**
     * A repeated name replaces the earlier value; the map instance is fixed at construction and
     * only its entries change.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }

}
