/*
 * Holds one hotel booking's details as Gson maps them from JSON. Each annotated property takes the
 * value of the key named in its @SerializedName, and any key the JSON lacks leaves the Kotlin
 * default in place. Because the class implements Serializable with a fixed serialVersionUID, a
 * filled instance can also go through Java serialization. That also pulls in the nested HotelPax,
 * RoomList, Something, AddOn and HotelWallet objects it references. Apart from these mappings the
 * class has no logic, so any parsing, arithmetic or formatting of its strings and amounts happens
 * in the code that uses it.
 */
package com.app.rehlat.mytrips.dto.hoteldetails

import com.app.rehlat.hotels.dao.AddOn
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The empty primary constructor gives Gson a no-argument constructor to call, so the property
 * initialisers below run before fields are filled; without it Gson would allocate the object
 * without running them, and absent keys would leave String and List properties null.
 */
class HotelInfo() : Serializable {
    companion object {
        /**
         * Fixed so that instances serialised earlier still deserialise after compatible edits to
         * the class; changing it makes older stored streams fail with InvalidClassException.
         */
        private const val serialVersionUID = -3003613329889792788L
    }
    /**
     * Properties typed Any? receive whatever Gson builds for an untyped value: a String, a Double
     * for any number, a Boolean, a List, or a Map for an object. Readers must therefore check the
     * type before casting; for example, JSON 3 arrives as 3.0.
     */
    @SerializedName("destinationType")
    @Expose
    var destinationType: Any? = null
    /**
     * Amount fields default to 0.0, so a missing key and an explicit zero look the same to
     * callers.
     */
    @SerializedName("actualAmountToPay")
    @Expose
    var actualAmountToPay: Double = 0.0

    @SerializedName("couponAmount")
    @Expose
    var couponAmount: Double = 0.0

    @SerializedName("couponCode")
    @Expose
    var couponCode: Any? = null

    @SerializedName("walletPointValue")
    @Expose
    var walletPointValue: Double = 0.0

    @SerializedName("couponWalletPoint")
    @Expose
    var couponWalletPoint: Double = 0.0

    @SerializedName("apiMessage")
    @Expose
    var apiMessage: Any? = null

    @SerializedName("apiStatus")
    @Expose
    var apiStatus: Any? = null

    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("purchaseToken")
    @Expose
    var purchaseToken: Any? = null

    @SerializedName("availRoomInfo")
    @Expose
    var availRoomInfo: Any?= null

    @SerializedName("hotelContacts")
    @Expose
    var hotelContacts: Any? = null

    @SerializedName("phoneContacts")
    @Expose
    var phoneContacts: Any? = null

    @SerializedName("hotelEmail")
    @Expose
    var hotelEmail: Any? = null

    @SerializedName("hotelLocation")
    @Expose
    var hotelLocation: Any? = null

    @SerializedName("hotelWeb")
    @Expose
    var hotelWeb: Any? = null

    @SerializedName("hotelsProRefNumber")
    @Expose
    var hotelsProRefNumber: Any? = null

    /**
     * An explicit JSON null still overwrites the "" default, since Gson sets fields by reflection
     * and ignores Kotlin's non-null type; code reading these String properties can then hit a
     * NullPointerException.
     */
    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String = ""

    @SerializedName("postalCode")
    @Expose
    var postalCode: Any? = null

    @SerializedName("location")
    @Expose
    var location: String = ""

    @SerializedName("cityName")
    @Expose
    var cityName: String= ""

    @SerializedName("rating")
    @Expose
    var rating: String= ""

    @SerializedName("apiCurrencyCode")
    @Expose
    var apiCurrencyCode: String= ""

    @SerializedName("hotelCode")
    @Expose
    var hotelCode: String= ""

    @SerializedName("destinationCode_Supplier")
    @Expose
    var destinationCodeSupplier: String= ""

    @SerializedName("destinationCode")
    @Expose
    var destinationCode: String= ""

    @SerializedName("supplierId")
    @Expose
    var supplierId: String= ""

    @SerializedName("profileId")
    @Expose
    var profileId: String= ""

    /**
     * Dates stay as raw strings. The several date pairs in this class (dateFrom, formatedDateFrom,
     * dateCheckIn, checkInDate and their end counterparts) each map a separate key, so setting one
     * never updates the others.
     */
    @SerializedName("dateFrom")
    @Expose
    var dateFrom: String = ""

    @SerializedName("dateTo")
    @Expose
    var dateTo: String= ""

    /**
     * For an Int field, Gson rejects a JSON number with a fractional part such as 2.5 by throwing,
     * so the whole parse fails rather than truncating.
     */
    @SerializedName("paxCount")
    @Expose
    var paxCount: Int = 0

    @SerializedName("primaryCustomerName")
    @Expose
    var primaryCustomerName: Any? = null

    @SerializedName("tokenId")
    @Expose
    var tokenId: Any? = null

    @SerializedName("clientId")
    @Expose
    var clientId: Int = 0
    @SerializedName("domainName")
    @Expose
    var domainName: Any? = null

    @SerializedName("parentCurrencyAmount")
    @Expose
    var parentCurrencyAmount: Double = 0.0

    @SerializedName("totalAmount")
    @Expose
    var totalAmount: Double = 0.0

    @SerializedName("exclusiveCoupon")
    @Expose
    var exclusiveCoupon: Any? = null

    @SerializedName("discountAmount")
    @Expose
    var discountAmount: Double = 0.0

    @SerializedName("totalcancellationcharges")
    @Expose
    var cancellationCharges: Double = 0.0

    @SerializedName("rltCancellationCharges")
    @Expose
    var rltCancellationCharges: Double = 0.0

    @SerializedName("cancellationReference")
    @Expose
    var cancellationReference: Any? = null

    @SerializedName("markedTotalAmt")
    @Expose
    var markedTotalAmt: Double = 0.0

    @SerializedName("taxesAndFeesAmount")
    @Expose
    var taxesAndFeesAmount: Double = 0.0

    @SerializedName("roomInfos")
    @Expose
    var roomInfos: Any? = null

    @SerializedName("isRoomerFlex")
    @Expose
    var isRoomerFlex: Boolean = false

    @SerializedName("roomerFlexRTResponse")
    @Expose
    var roomerFlexRTResponse: Any? = null

    @SerializedName("opsDifferenceAmount")
    @Expose
    var opsDifferenceAmount: Double = 0.0

    @SerializedName("strikeOffAmount")
    @Expose
    var strikeOffAmount: Double = 0.0

    @SerializedName("fileNumber")
    @Expose
    var fileNumber: String = ""
    @SerializedName("markUpType")
    @Expose
    var markUpType: String= ""
    @SerializedName("markUpCurrency")
    @Expose
    var markUpCurrency: String= ""
    @SerializedName("markUpCode")
    @Expose
    var markUpCode: Any? = null
    @SerializedName("markUpValue")
    @Expose
    var markUpValue: Double = 0.0
    @SerializedName("userCurrency")
    @Expose
    var userCurrency: String= ""
    @SerializedName("noOfNight")
    @Expose
    var noOfNight: Int = 0
    @SerializedName("hbMappingDestinationCode")
    @Expose
    var hbMappingDestinationCode: Any? = null
    @SerializedName("primaryPhoneNumber")
    @Expose
    var primaryPhoneNumber: String= ""
    @SerializedName("mobileCode")
    @Expose
    var mobileCode: String= ""
    @SerializedName("countryCode")
    @Expose
    var countryCode: String= ""
    @SerializedName("countryName")
    @Expose
    var countryName: String= ""
    @SerializedName("primaryEmail")
    @Expose
    var primaryEmail: String= ""
    @SerializedName("additionalContactInfo")
    @Expose
    var additionalContactInfo: Any? = null
    @SerializedName("spui")
    @Expose
    var spui: String= ""
    @SerializedName("hotelAddress")
    @Expose
    var hotelAddress: String= ""
    @SerializedName("formatedDateFrom")
    @Expose
    var formatedDateFrom: String= ""
    @SerializedName("dateCheckIn")
    @Expose
    var dateCheckIn: String= ""
    @SerializedName("formatedDateTo")
    @Expose
    var formatedDateTo: String= ""
    @SerializedName("dateCheckOut")
    @Expose
    var dateCheckOut: String= ""
    @SerializedName("apiPrice")
    @Expose
    var apiPrice: String= ""

    var roomPrice: Double = 0.0

    @SerializedName("payment_type")
    @Expose
    var paymentType: String? = null

    @SerializedName("vatNumber")
    @Expose
    var vatNumber: String= ""

    @SerializedName("supplierName")
    @Expose
    var supplierName: String= ""

    @SerializedName("supplierRef")
    @Expose
    var supplierRef: String= ""

    /**
     * The default empty list lets a booking without hotelPax be iterated without a null check,
     * unless the JSON sends null for the key.
     */
    @SerializedName("hotelPax")
    @Expose
    var hotelPax: List<HotelPax> = ArrayList()

    @SerializedName("uid")
    @Expose
    var uid: String= ""

    @SerializedName("roomList")
    @Expose
    var roomList: List<RoomList> = ArrayList()

    @SerializedName("something")
    @Expose
    var something: List<Something> = ArrayList()

    @SerializedName("urlType")
    @Expose
    var urlType: String= ""

    @SerializedName("walletPointType")
    @Expose
    var walletPointType: String= ""

    @SerializedName("bookingConfirmationSession_Guid")
    @Expose
    var bookingConfirmationSessionGuid: String= ""

    @SerializedName("checkInDate")
    @Expose
    var checkInDate: String= ""

    @SerializedName("checkOutDate")
    @Expose
    var checkOutDate: String= ""

    @SerializedName("status")
    @Expose
    var status: String= ""

    @SerializedName("cancellationPolicies")
    @Expose
    var cancellationPolicies: List<String> = ArrayList()

    @SerializedName("invoicePdfURL")
    @Expose
    var invoicePdfURL: String= ""

    @SerializedName("voucherURL")
    @Expose
    var voucherURL: String= ""

    @SerializedName("createdBy")
    @Expose
    var createdBy: String= ""

    @SerializedName("updatedBy")
    @Expose
    var updatedBy: Any? = null

    @SerializedName("createdOn")
    @Expose
    var createdOn: String= ""

    @SerializedName("updatedOn")
    @Expose
    var updatedOn: String= ""

    /**
     * Kept as a String with a "0.0" default, so callers must parse it to get a number. A JSON
     * number is also accepted here and stored as its text, so a non-numeric value only fails when
     * the caller parses it.
     */
    @SerializedName("Convenience_Fee")
    @Expose
    var convenienceFee: String = "0.0"

    /**
     * Nullable with no default, unlike most String properties here, so readers must handle null
     * even when the key is present.
     */
    @SerializedName("UserNationality")
    @Expose
    var userNationality: String? = null


    /**
     * The AddOn element type comes from the hotels package; Java serialization of this object also
     * serialises each element in the list.
     */
    @SerializedName("addons")
    @Expose
    var addons: List<AddOn> = ArrayList()
    /**
     * Nullable with no default object, so callers must handle a booking that carries no
     * hotelWallet.
     */
    @SerializedName("hotelWallet")
    @Expose
    var hotelWallet: HotelWallet? = null

    @SerializedName("transactionCharge")
    @Expose
    var transactionCharge: Double = 0.0
    @SerializedName("fclid")
    @Expose
    var fclid: Any? = null
    @SerializedName("booking_status")
    @Expose
    var bookingStatus: String? = null
    @SerializedName("partial_amount")
    @Expose
    var partialAmount: String? = null
    @SerializedName("payment_status")
    @Expose
    var paymentStatus: String? = null
    @SerializedName("contractName")
    @Expose
    var contractName: Any? = null
    @SerializedName("clientName")
    @Expose
    var clientName: Any? = null
    @SerializedName("contractRemarks")
    @Expose
    var contractRemarks: Any? = null
    /**
     * Int codes default to 0, which cannot be told apart from a missing key.
     */
    @SerializedName("inOfficeCode")
    @Expose
    var inOfficeCode: Int = 0
    @SerializedName("cancelledDate")
    @Expose
    var cancelledDate: Any? = null
    @SerializedName("contractCode")
    @Expose
    var contractCode: Int = 0
    /**
     * Holds a fractional value read straight from the JSON; with the 0.0 default, any caller that
     * multiplies an amount by it gets zero when the key is absent, e.g. 25.0 × 0.0 = 0.0.
     */
    @SerializedName("conversionFactor")
    @Expose
    var conversionFactor: Double = 0.0
    /**
     * Declared Double, so a JSON id of 7 reads back as 7.0 when turned into text.
     */
    @SerializedName("burnRuleId")
    @Expose
    var burnRuleId: Double = 0.0
}
