/*
 * Holds one booking's flight-detail record as Gson decodes it from JSON, plus nested lists of
 * payment, segment and passenger entries. Gson creates the object with the no-argument
 * constructor, so every property starts at its initializer. It then writes each property whose key
 * is present in the JSON, going by the @SerializedName key rather than the Kotlin name. There is
 * no logic here, and the order in which the properties are read or written does not matter. The
 * class is also Java-serializable, so the whole graph, including the three lists, can be written
 * to a byte stream as one unit.
 */
package com.app.rehlat.mytrips.dto.flightsdetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * All properties have initializers, so Kotlin emits a no-argument constructor. Gson uses it, which
 * means the defaults below survive for any key the JSON omits.
 */
class FlightInfo : Serializable {
    /**
     * Gson decodes an Any? target by the JSON value's own type. Objects become maps, arrays become
     * lists, numbers become Double and strings become String, so readers must check the runtime
     * type before casting.
     */
    @Expose
    @SerializedName("apiMessage") var apiMessage: Any? = null

    /**
     * Gson sets fields by reflection and skips Kotlin's null checks. An explicit JSON null can
     * therefore leave this non-null String holding null, while a missing key keeps the empty
     * default.
     */
    @SerializedName("apiStatus")
    @Expose
    var apiStatus: String = ""

    /**
     * A missing key leaves 0.0, so an absent amount and a real zero look the same. The nullable
     * Double fields such as bookingPrice keep that difference as null.
     */
    @SerializedName("baggageTrackingCustomerServicePack")
    @Expose
    var baggageTrackingCustomerServicePack: Double = 0.0

    @Expose
    @SerializedName("bankPayType") var bankPayType: Any? = null

    @Expose
    @SerializedName("baseCurr") var baseCurr: String = ""

    @Expose
    @SerializedName("baseDecPos") var baseDecPos: Any? = null

    @Expose
    @SerializedName("baseFare") var baseFare: Double = 0.0

    @Expose
    @SerializedName("bookingDate") var bookingDate: Any? = null

    @Expose
    @SerializedName("bookingOn") var bookingOn: Any? = null

    /**
     * Nullable, so null means the key was absent or null in the JSON. A value of 0.0 means the
     * server sent zero.
     */
    @Expose
    @SerializedName("bookingPrice") var bookingPrice: Double? = null

    @Expose
    @SerializedName("cardType") var cardType: Any? = null

    @Expose
    @SerializedName("cfarAmount") var cfarAmount: Double = 0.0

    @Expose
    @SerializedName("clientId") var clientId: Double = 0.0

    @Expose
    @SerializedName("conversionFactor") var conversionFactor: Double = 0.0

    @Expose
    @SerializedName("couponCode") var couponCode: Any? = null

    @SerializedName("couponDiscount")
    @Expose
    var couponDiscount: Double = 0.0

    @Expose
    @SerializedName("couponKaramPlusPoint") var couponKaramPlusPoint: Double? = null

    @Expose
    @SerializedName("couponType") var couponType: String = ""

    @Expose
    @SerializedName("createdBy") var createdBy: Any? = null

    @Expose
    @SerializedName("createdOn") var createdOn: String = ""

    @Expose
    @SerializedName("currentStatus") var currentStatus: String = ""

    @Expose
    @SerializedName("departDate") var departDate: String = ""

    @SerializedName("discountCode")
    @Expose
    var discountCode: Any? = null

    @Expose
    @SerializedName("discountValue") var discountValue: Double = 0.0

    @Expose
    @SerializedName("domainFTL") var domainFTL: String? = null

    @Expose
    @SerializedName("domainFTLDisplay") var domainFTLDisplay: String? = null

    @Expose
    @SerializedName("domainTimeValidity") var domainTimeValidity: String? = null

    /**
     * The JSON key contains an underscore that the property name drops. Renaming the property is
     * safe, but the annotation string must keep matching the server key or the value is silently
     * left null.
     */
    @Expose
    @SerializedName("dsR_CollectedAmount") var dsRCollectedAmount: Double? = null

    @Expose
    @SerializedName("effectiveCurrency") var effectiveCurrency: Any? = null

    @Expose
    @SerializedName("effectiveDocPos") var effectiveDocPos: Any? = null

    @Expose
    @SerializedName("effectiveFare") var effectiveFare: Double = 0.0

    @Expose
    @SerializedName("effectiveTax") var effectiveTax: Double = 0.0

    @Expose
    @SerializedName("encPnrId") var encPnrId: String = ""

    @Expose
    @SerializedName("endCityName") var endCityName: Any? = null

    @SerializedName("extraServiceAmt")
    @Expose
    var extraServiceAmt: Double = 0.0

    @Expose
    @SerializedName("fareSourceCode") var fareSourceCode: Any? = null

    @Expose
    @SerializedName("fareSourceType") var fareSourceType: Any? = null

    @Expose
    @SerializedName("fareType") var fareType: Any? = null

    @Expose
    @SerializedName("fromCity") var fromCity: Any? = null

    @Expose
    @SerializedName("fromCityFTL") var fromCityFTL: String? = null

    @Expose
    @SerializedName("fromCityFTLDisplay") var fromCityFTLDisplay: String? = null

    @Expose
    @SerializedName("fromCityTimeValidity") var fromCityTimeValidity: String? = null

    @Expose
    @SerializedName("fsAmount") var fsAmount: Double? = null

    @Expose
    @SerializedName("ftAmount") var ftAmount: Double = 0.0

    /**
     * Gson's integer adapter rejects a value with a fractional part. For example, 5.0 parses as 5,
     * but 5.5 throws JsonSyntaxException and fails the whole decode.
     */
    @Expose
    @SerializedName("id") var id: Int = 0

    @Expose
    @SerializedName("insuranceGDSCF") var insuranceGDSCF: Double? = null

    /**
     * A nullable Boolean has three states. Null means not sent, which differs from an explicit
     * false, unlike the non-null flags such as isNoShow, which default to false.
     */
    @Expose
    @SerializedName("isFromWallet") var isFromWallet: Boolean? = null

    @Expose
    @SerializedName("isNoShow") var isNoShow: Boolean = false

    @Expose
    @SerializedName("isPriceLock") var isPriceLock: Boolean? = null

    @Expose
    @SerializedName("isSaudiVATApplicable") var isSaudiVATApplicable: Boolean? = null

    @Expose
    @SerializedName("isWalletDeducted") var isWalletDeducted: Boolean? = null

    @Expose
    @SerializedName("isccAvenueOrCheckout") var isccAvenueOrCheckout: Boolean? = null

    @Expose
    @SerializedName("iscfar") var iscfar: Boolean? = null

    @Expose
    @SerializedName("ispdg") var ispdg: Boolean = false

    @Expose
    @SerializedName("isrbdDiscApplied") var isrbdDiscApplied: Boolean? = null

    @Expose
    @SerializedName("iswupOpted") var iswupOpted: Boolean = false

    @Expose
    @SerializedName("key") var key: Any? = null

    @Expose
    @SerializedName("kpAmount") var kpAmount: Double = 0.0

    @Expose
    @SerializedName("kpCashBack") var kpCashBack: Double = 0.0

    @Expose
    @SerializedName("markUpCode") var markUpCode: Any? = null

    @Expose
    @SerializedName("markUpValue") var markUpValue: Double = 0.0

    @Expose
    @SerializedName("nasarrivtotPrice") var nasarrivtotPrice: Double? = null

    @Expose
    @SerializedName("noShowAmount") var noShowAmount: Double = 0.0

    @SerializedName("onlineCheckinAmt")
    @Expose
    var onlineCheckinAmt: Double = 0.0

    @Expose
    @SerializedName("paidByCard") var paidByCard: Double = 0.0

    @Expose
    @SerializedName("paidByKaram") var paidByKaram: Double = 0.0

    @Expose
    @SerializedName("payment") var payment: Any? = null

    /**
     * The declared element type tells Gson to build PaymentDetail objects for each array entry.
     * When the key is absent, readers get an empty list instead of null.
     */
    @Expose
    @SerializedName("paymentDetails") var paymentDetails: List<PaymentDetail> = ArrayList()

    @Expose
    @SerializedName("paymentStatus") var paymentStatus: Boolean = false

    @Expose
    @SerializedName("pdgAmount") var pdgAmount: Double = 0.0

    @Expose
    @SerializedName("pdgTrack") var pdgTrack: Double = 0.0

    @Expose
    @SerializedName("pgGameFee") var pgGameFee: Double = 0.0

    @Expose
    @SerializedName("pnr") var pnr: String = ""

    /**
     * Decoded as a Long through the same strict integer parsing as id. A missing key yields 0, and
     * that value is not distinguished from a real zero.
     */
    @Expose
    @SerializedName("pnrExpiryminutes") var pnrExpiryminutes: Long = 0

    @Expose
    @SerializedName("pnrStatus") var pnrStatus: Any? = null

    @Expose
    @SerializedName("priceLockAmount") var priceLockAmount: Double = 0.0

    @Expose
    @SerializedName("priceLockCurrency") var priceLockCurrency: Any? = null

    @Expose
    @SerializedName("priceLockPaidStatus") var priceLockPaidStatus: String? = null

    @Expose
    @SerializedName("priceLockPaymentLink") var priceLockPaymentLink: String? = null

    @Expose
    @SerializedName("profileId") var profileId: Int = 0

    @Expose
    @SerializedName("returnDate") var returnDate: Any? = null

    @Expose
    @SerializedName("roundOffAmt") var roundOffAmt: Double? = null

    @Expose
    @SerializedName("showPnrExpiry") var showPnrExpiry: Boolean = false

    @Expose
    @SerializedName("source") var source: Any? = null

    @Expose
    @SerializedName("splitPNR") var splitPNR: Any? = null

    @Expose
    @SerializedName("srpPriceLock") var srpPriceLock: Boolean? = null

    @Expose
    @SerializedName("supplierId") var supplierId: String = ""

    @Expose
    @SerializedName("taxesAndFees") var taxesAndFees: Double = 0.0

    /**
     * Unlike the other list properties, this one defaults to null. Readers must handle null when
     * the key is missing, as well as an empty list.
     */
    @Expose
    @SerializedName("termsAndConditions") var termsAndConditions: List<String>? = null

    @Expose
    @SerializedName("ticketURL") var ticketURL: String = ""

    @Expose
    @SerializedName("ticketingDate") var ticketingDate: String? = null

    @Expose
    @SerializedName("toCity") var toCity: Any? = null

    @Expose
    @SerializedName("tokenId") var tokenId: Any? = null

    @Expose
    @SerializedName("totCurrency") var totCurrency: Any? = null

    @Expose
    @SerializedName("totalAmount") var totalAmount: Double = 0.0

    @Expose
    @SerializedName("totalAmountwithMarkUp") var totalAmountwithMarkUp: Double = 0.0

    @Expose
    @SerializedName("totalAmtWithoutAddons") var totalAmtWithoutAddons: Double? = null

    @Expose
    @SerializedName("totalFare") var totalFare: Double = 0.0

    @Expose
    @SerializedName("totalSeatPrice") var totalSeatPrice: Double = 0.0

    @Expose
    @SerializedName("totalTax") var totalTax: Double = 0.0

    @Expose
    @SerializedName("tpAmount") var tpAmount: Double = 0.0

    @Expose
    @SerializedName("transactionCharge") var transactionCharge: Double = 0.0

    @Expose
    @SerializedName("transactionStatus") var transactionStatus: Any? = null

    @Expose
    @SerializedName("transactionStatusAR") var transactionStatusAR: Any? = null

    @Expose
    @SerializedName("tripType") var tripType: Any? = null

    @Expose
    @SerializedName("updatedBy") var updatedBy: Any? = null

    @Expose
    @SerializedName("updatedOn") var updatedOn: String = ""

    @Expose
    @SerializedName("utcTimeValidity") var utcTimeValidity: String? = null

    @Expose
    @SerializedName("uuid") var uuid: Any? = null

    @Expose
    @SerializedName("vatAmount") var vatAmount: Double? = null

    @Expose
    @SerializedName("walletPointValue") var walletPointValue: Double = 0.0
    /**
     * Declared as MutableList, so callers can add or remove segments after decoding. Gson fills it
     * with its own list instance when the key is present, replacing the ArrayList default.
     */
    @Expose
    @SerializedName("segmentInfo")
    var segmentInfo: MutableList<SegmentInfo> = ArrayList()
    /**
     * Same pattern as segmentInfo, holding one PaxInfo per JSON array element. It stays an empty
     * list when the key is absent.
     */
    @Expose
    @SerializedName("paxInfo")
    var paxInfo: MutableList<PaxInfo> = ArrayList()

    /**
     * A const val in the companion becomes a private static final field on FlightInfo, which is
     * where Java serialization looks up the version. Changing the number makes streams written
     * with the old value fail with InvalidClassException when read back.
     */
    companion object {
        private const val serialVersionUID = -1618395980754234452L
    }
}
