/*
 * Carries the price breakdown of one fare as mutable fields: counts, base prices, markups, taxes,
 * discounts and fuel surcharges for adults, children and infants, plus totals, display strings,
 * baggage and brand details. It has no logic of its own beyond accessors, so callers fill and read
 * the fields directly. The infant tax list and the extra-properties map are private and reached
 * only through explicit accessor pairs, which hand out the live objects rather than copies.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable

/**
 * Java serialization also writes the lists and the map, so every element put in them must be
 * serializable at runtime or writing fails.
 */
class QuotaFareFlightSpecificTotalPriceInfoVMBean : Serializable {
    var adultNo: Int? = null
    var adultBasePrice: Double? = null
    var adultBasePriceWithMarkUp: Double? = null
    var adultMarkUpValue: Double? = null
    var adultTaxes: Double? = null
    var adultTaxesWithMarkup: Double? = null
    var baseDecPos: Int? = null
    var customDecPos: Int? = null
    var totCurrency: String? = null
    var effectiveCurrency: String? = null
    var optionToDiscount: String? = null
    var optionToMarkup: String? = null
    /**
     * Non-null with a 0.0 default, unlike most price fields, so an unset total reads as zero
     * rather than null.
     */
    var totalFare: Double = 0.0
    var strikeOff: String? = null
    var strikeOffAmount: Double? = null
    var markUpCode: String? = null
    var markUpValue: Double? = null
    var allAdultPriceWithMarkUp: Double? = null
    var allChildPriceWithMarkUp: Double? = null
    var allInfantPriceWithMarkUp: Double? = null
    var disPlayAllAdultPriceWithMarkUp: String? = null
    var disPlayAllChildPriceWithMarkUp: String? = null
    var disPlayAllInfantPriceWithMarkUp: String? = null
    var disPlayStrikeOffAmount: String? = null
    var disPlayTotalAmountwithMarkUp: String? = null
    var disPlayEffectiveTax: String? = null
    var effectiveTaxes: Double? = null
    var taxesAndFees: Double? = null
    var totalAmountwithMarkUp: Double? = null
    var adultDiscountValue: Double? = null
    var childDiscountValue: Double? = null
    var infantDiscountValue: Double? = null
    var discountValue: Double? = null
    var discountCode: String? = null
    var srpCoupon: String? = null
    var srpCouponDisc: Double = 0.0
    var childNo: Int? = null
    var childBasePrice: Double? = null
    var childBasePriceWithMarkUp: Double? = null
    var childMarkUpValue: Double? = null
    var childTaxes: Double? = null
    var childTaxesWithMarkup: Double? = null
    var infantNo: Int? = null
    var infantBasePrice: Double? = null
    var infantBasePriceWithMarkUp: Double? = null
    var infantMarkUpValue: Double? = null
    var infantTaxes: Double? = null
    var infantTaxesWithMarkup: Double? = null
    var adultFuelSurcharge: Double? = null
    var childFuelSurcharge: Double? = null
    var infantFuelSurcharge: Double? = null
    var cabinBaggage: String? = null
    var checkin: String? = null
    var brandname: String? = null
    var brandId: String? = null
    var baseFare: Double? = null
    var conversionFactor: Double? = null
    var baseTaxes: Double? = null
    /**
     * These lists start empty, so callers can add to them without a null check.
     */
    var adultTaxDataAry: MutableList<QuotaFareFlightSpecificAdultTaxDataAryBean> = ArrayList()
    var childTaxDataAry: MutableList<QuotaFareFlightSpecificChildTaxDataAryBean> = ArrayList()
    private var infantTaxDataAry: MutableList<QuotaFareFlightSpecificInfantTaxDataAryBean> = ArrayList()
    var addlBaggageInfo: List<AddlBaggageInfoItem>? = null
    private val additionalProperties: HashMap<String, Any> = HashMap()

    // Exposed as a plain object rather than the typed list
    fun getInfantTaxDataAry(): Any {
        // Returns the live list itself, so a caller that casts it back can change the bean's
        // contents.
        return infantTaxDataAry
    }

    fun setInfantTaxDataAry(infantTaxDataAry: MutableList<QuotaFareFlightSpecificInfantTaxDataAryBean>) {
        this.infantTaxDataAry = infantTaxDataAry
    }

    fun getAdditionalProperties(): Map<String, Any> {
        // Returns the same map, typed read-only; later setAdditionalProperty calls show through
        // any reference returned earlier.
        return additionalProperties
    }

    fun setAdditionalProperty(name: String, value: Any) {
        // A repeated name overwrites the earlier value.
        additionalProperties[name] = value
    }
}
