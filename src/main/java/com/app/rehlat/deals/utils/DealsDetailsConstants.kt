/*
 * Holds the JSON key names read by the deal parsers, one constant per field, each matching the
 * server key exactly, case included. DealsDetailsUtils looks up every field through these names,
 * so changing a value changes which key is read. ID, IMAGE, LANGTYPE, ISACTIVE and the created and
 * updated keys are shared by the deal parser and the route parser, so a change affects both.
 */
package com.app.rehlat.deals.utils

object DealsDetailsConstants {

    /**
     * Response-level keys for status, message, the route array and the deal objects, as opposed to
     * the per-field keys that follow.
     */
    const val APISTATUS: String = "apiStatus"
    const val APIMESSAGE: String = "apiMessage"
    const val LSTDEALSROUTES: String = "lstDealsRoutes"
    const val DEALINFO: String = "_DealsInfoMobile"
    const val DEALPROMO: String = "dealPromo"
    const val ID: String = "id"
    const val DEALSPROMOSID: String = "dealsPromosId"
    const val DEALNAME: String = "dealName"
    const val DEALPAGEURL: String = "dealPageURL"
    const val DEALPAGEMAGABANNER:String="dealPageMagaBanner"
    const val MOBILEDEALPAGEMAGABANNER:String="mobileDealPageMagaBanner"
    const val MAGABANNERALT:String="magaBannerAlt"
    const val MAGABANNERTITLE:String="magaBannerTitle"
    const val STARTDATE:String="startDate"
    const val ENDDATE:String="endDate"
    const val APPLICABLE:String="applicable"
    const val OFFERVALIDITY:String="offerValidity"
    const val FARESTARTSCURRENCY:String="fareStartsCurrency"
    const val FARESTARTS:String="fareStarts"
    const val FARESTARTSSTRIKEOFF:String="fareStartsStrikeOff"
    const val SEOTAGS:String="seoTags"
    const val SEOCONTENT:String="seoContent"
    const val TERMSANDCONDITIONS:String="termsAndConditions"
    const val LANGTYPE:String="langType"
    const val SEOCONTENTHEADER:String="seoContentHeader"
    const val ISACTIVE:String="isActive"
    const val CREATEDON:String="createdOn"
    const val UPDATEDON:String="updatedOn"
    const val CREATEDBY:String="createdBy"
    const val UPDATEDBY:String="updatedBy"
    /**
     * Also read for each route, alongside the route-only MOBILEIMAGE further down.
     */
    const val IMAGE:String="image"
    const val COUPON:String="coupon"
    const val ISCOUPON:String="isCoupon"
    const val COUPONDESCRIPTION:String="couponDescription"
    const val OFFERDESCRIPTION:String="offerDescription"
    const val FARESTARTINGFROM:String="fareStartingFrom"
    const val COUPONCODE:String="couponCode"
    /**
     * Keys from here on describe a single entry of the route array.
     */
    const val DEPARTING: String="departing"
    const val RETURNING: String="returning"
    const val DEPARTINGSTR: String="departingStr"
    const val RETURNINGSTR: String="returningStr"
    const val ADULTS: String="adults"
    const val CHILD: String="child"
    const val INFANTS: String="infants"
    const val PREFERREDAIRLINE: String="preferredAirline"
    const val PREFERREDAIRLINENAME: String="preferredAirlineName"
    /**
     * The value is "class", which the route parser stores in a field named class_.
     */
    const val CLASS: String="class"
    const val NONSTOP: String="nonstop"
    const val REFUNDABLE: String="refundable"
    const val SORTORDER: String="sortOrder"
    const val TRIPTYPE: String="tripType"
    const val ROUTEFROM: String="routeFrom"
    const val ROUTEFROMCODE: String="routeFromCode"
    const val ROUTETO: String="routeTo"
    const val CURRENCY: String="currency"
    const val ROUTETOCODE: String="routeToCode"
    const val ISSTRIKEOFF: String="isStrikeOff"
    const val STRIKEOFFPRICE: String="strikeOffPrice"
    const val CURRENTPRICE: String="currentPrice"
    const val FLATOFF: String="flatOff"
    const val LANDINGURL: String="landingURL"
    const val MOBILEIMAGE: String="mobileImage"
    const val ALT: String="alt"
    const val TITLE: String="title"
    const val TOKENID:String="tokenId"
}
