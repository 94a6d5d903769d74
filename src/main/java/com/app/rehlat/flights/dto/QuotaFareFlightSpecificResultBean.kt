/*
 * Holds one flight-specific fare quote as public mutable properties that callers fill and read:
 * the itinerary segment lists, passenger and price breakdowns, baggage, and the flags and amounts
 * for optional add-ons. The JSONObject fields are @Transient, so Java serialization skips them and
 * they come back null after deserialization; every other field travels with the object. Keys with
 * no matching property go into a private map, written through setAdditionalProperty and read
 * through getAdditionalProperties.
 */
package com.app.rehlat.flights.dto

import java.io.Serializable
import org.json.JSONObject

class QuotaFareFlightSpecificResultBean : Serializable {
    var visatext: String = ""
    var visatexT_AR: String = ""
    var extraServiceAmt: String? = null
    var deDate: String? = null

    /**
     * JSONObject is not Serializable, so without transient a non-null value here would make
     * writing this object fail; readers after deserialization must rely on the parsed fields
     * instead.
     */
    @Transient
    var resultJsonObject: JSONObject? = null
    var totalBaseFare: String? = null
    var pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean: PnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean? =
        null
    /**
     * The three segment lists default to empty rather than null, so callers can iterate them
     * unchecked; their declared type is read-only List even though the default is an ArrayList.
     */
    var flightDetails: List<QuotaFareFlightSpecificFlightDetailBean> = ArrayList<QuotaFareFlightSpecificFlightDetailBean>()
    var outBoundflightDetails: List<QuotaFareFlightSpecificOutBoundFlightDetailBean> =
        ArrayList<QuotaFareFlightSpecificOutBoundFlightDetailBean>()
    var inBoundflightDetails: List<QuotaFareFlightSpecificInBoundFlightDetailBean> =
        ArrayList<QuotaFareFlightSpecificInBoundFlightDetailBean>()
    var pax: String? = null
    var totalPaxInfo: QuotaFareFlightSpecificTotalPaxInfoBean? = null
    var totalPriceInfo: QuotaFareFlightSpecificTotalPriceInfoBean? = null
    var totalPriceInfoVM: QuotaFareFlightSpecificTotalPriceInfoVMBean? = null
    /**
     * Unlike the segment lists, this is typed as ArrayList, so extra fares can be appended to it
     * in place.
     */
    var additionFares: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean> = ArrayList()



    /**
     * Transient for the same reason as resultJsonObject.
     */
    @Transient
    var tuneInsurance: JSONObject? = null


    @Transient
    var totalPriceInfoJsonObjectVM: JSONObject? = null

    @Transient
    var totalPriceInfoJsonObject: JSONObject? = null
    var airlineRefList: String? = null
    var tripType: String? = null

    var baggageInfo: QuotaFareFlightSpecificBaggareInfoBean? = null
    var fromCity: String? = null
    var toCity: String? = null
    var city: String? = null
    var airV: String? = null
    var fareType: String? = null
    var pricingSourceType: String? = null
    var supplierId: String? = null
    var pnrHistory: String? = null
    var pnrCreateRs: String? = null
    var baseCurrency: String? = null
    /**
     * The optional add-on flags all default to false and their amounts to 0.0, so an unset add-on
     * adds nothing to a total built from these fields.
     */
    var isCfarApplicable: Boolean = false
    var cfarAmount: Double = 0.0
    var cfarRefundPer: Double = 0.0

    var cfarDisplayAmount: Double = 0.0
    var pdgTrack: Double = 0.0
    var apiStatus: String? = null
    var apiMessage: String? = null
    var urlType: String? = null
    var profileId: Int? = null
    var clientCode: String? = null

    var ispassport: Boolean = false


    var ispdg: Boolean = false

    var ispdgShow: Boolean = false

    var iscfar: Boolean = false

    var tokenId: String? = null


    var pdgAmount: Double = 0.0
    var pdgPerPaxAmount: Double = 0.0
    var sessionId: String? = null
    var isNoShowRefund: Boolean = false
    var noShowRefundPreSelect: Boolean = false
    var noShowAmount: Double = 0.0
    var noShowRefundPerPaxAmount: Double = 0.0

    var isWhatsApp: Boolean = false
    /**
     * Nullable, so it has three states: null means no coupon result has been set, as opposed to an
     * explicit true or false.
     */
    var couponStatus : Boolean? = null
    var id: Int? = null


    var isftShow: Boolean = false

    var ftPreSelect: Boolean = false
    var ftAmount: Double = 0.0
    var ftPerPaxAmount: Double = 0.0
    var isFareJumpPnr: Boolean = false
    var displayFSAmount: Double = 0.0
    var fsAmount: Double = 0.0

    var isOnlineCheckinStatus: Boolean = false
    var onlineCheckinAmt: Double = 0.0
    var isDomestic: Boolean = false
    var onlineCheckinAirline: String? = null


    var isbrb: Boolean = false
    var displayBgbAmount: Double = 0.0


    var pdsPreSelect: Boolean = false


    var kpPreSelect: Boolean = false
    var kpAmount: Double = 0.0
    var kpBenefitPercent: Int = 0
    var kpPerPaxAmount: Double = 0.0


    var kpCashBack: Double = 0.0

    var couponCode: String? = null

    var passportDetailsDisplayStatus: Boolean = false
    var passportDetailsDisplayStatusType: String? = null

    var baggageOutBound: String? = null
    var baggageInBound: String? = null

    var fareSourceType: String? = null
    var sabreTokenId: String? = null

    var source: String? = null

    var fareSourceCode: String? = null


    var iskpShow: Boolean = false

    var iswupOn: Boolean = false

    var iswupOpted: Boolean = false

    var pltCarrer: String? = null


    /**
     * Null and an empty list are distinct states here, so readers need a null check.
     */
    var fareQuoteExtraServiceMystiflyBeen:List<FareQuoteExtraServiceMystiflyBean>?=null

    /**
     * This map is serialized with the object, so every value stored in it must itself be
     * Serializable, or writing the object fails.
     */
    private val additionalProperties: HashMap<String, Any> = HashMap()

    // Exposed read-only; entries are added through setAdditionalProperty.
    fun getAdditionalProperties(): Map<String, Any> = additionalProperties

    /**
     * Writing a name that is already present replaces its earlier value, and the change shows
     * through any map returned earlier, since the getter hands out this same instance.
     */
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }


}
