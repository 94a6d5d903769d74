/*
 * Holds one hotel booking's details in the shape Gson maps from JSON. Each property's
 * @SerializedName gives the exact JSON key, case and underscores included, and @Expose marks it
 * for a Gson built to honour that annotation. Amounts come in mixed types: some are text and some
 * are nullable doubles, so readers must parse or null-check them before doing arithmetic. Java
 * serialization of an instance also walks the nested pax, room, add-on and PhoneContacts objects,
 * and these must themselves be serializable.
 */
package com.app.rehlat.hotels.payment.model.bookingdetails

import com.app.rehlat.hotels.dao.AddOn
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties are plain vars with initializers, so when Gson builds the object through the
 * no-argument constructor, a key missing from the JSON leaves that property at its initial value.
 * Properties without a default stay null.
 */
class MyBookingDetails : Serializable {

    /**
     * Defaults to the text "0.0" rather than null, so a response without this key still gives a
     * string that parses as zero.
     */
    @Expose
    @SerializedName("Convenience_Fee")
    var convenienceFee: String = "0.0"

    /**
     * Carried as text, like totalAmount, markedTotalAmt and parentCurrencyAmount. It must be
     * parsed before it is combined with Double amounts such as couponAmount.
     */
    @SerializedName("actualAmountToPay")
    @Expose
    var actualAmountToPay: String? = null

    @SerializedName("booking_status")
    @Expose
    var bookingStatus: String? = null

    @SerializedName("burnRuleId")
    @Expose
    var burnRuleId: Int? = null

    @SerializedName("clientId")
    @Expose
    var clientId: Int? = null

    @SerializedName("identifier")
    @Expose
    var identifier: String? = null

    @SerializedName("CreatedBy")
    @Expose
    var createdBy: String? = null

    /**
     * Nullable, so a missing key reads as null, which callers must tell apart from false.
     */
    @SerializedName("IsFromPython")
    @Expose
    var isFromPython: Boolean? = null

    @SerializedName("contractRemarks")
    @Expose
    var contractRemarks: String? = null

    /**
     * Typed Any, so Gson fills it with whatever JSON arrives: a String, a Double for any number, a
     * map for an object or a list for an array. The same holds for couponCode, markUpCurrency,
     * postalCode and walletPointType.
     */
    @SerializedName("supplierRef")
    @Expose
    var supplierRef: Any? = null

    /** The booking date (yyyy-MM-dd'T'HH:mm:ss) that the trip details show, handed on with the rest. */
    @SerializedName("updatedOn")
    @Expose
    var updatedOn: String? = null

    @SerializedName("couponAmount")
    @Expose
    var couponAmount: Double? = null

    @SerializedName("couponCode")
    @Expose
    var couponCode: Any? = null

    @SerializedName("couponWalletPoint")
    @Expose
    var couponWalletPoint: Double? = null

    @SerializedName("dateFrom")
    @Expose
    var dateFrom: String? = null

    @SerializedName("dateTo")
    @Expose
    var dateTo: String? = null

    @SerializedName("discountAmount")
    @Expose
    var discountAmount: Double? = null

    @SerializedName("hotelCode")
    @Expose
    var hotelCode: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("login_user")
    @Expose
    var loginUser: String? = null

    @SerializedName("markUpCurrency")
    @Expose
    var markUpCurrency: Any? = null

    @SerializedName("markUpType")
    @Expose
    var markUpType: String? = null

    /**
     * Parsed as Int, so a whole number such as 5 fits, but a fractional one such as 5.5 makes
     * Gson's parse of the response fail.
     */
    @SerializedName("markUpValue")
    @Expose
    var markUpValue: Int? = null

    @SerializedName("markedTotalAmt")
    @Expose
    var markedTotalAmt: String? = null

    @SerializedName("MasterWalletPointId")
    @Expose
    var masterWalletPointId: Int? = null

    @SerializedName("cityName")
    @Expose
    var cityName: String? = null

    @SerializedName("countryName")
    @Expose
    var countryName: String? = null

    @SerializedName("location")
    @Expose
    var location: String? = null

    @SerializedName("mobileCode")
    @Expose
    var mobileCode: String? = null

    @SerializedName("noOfNight")
    @Expose
    var noOfNight: Int? = null

    @SerializedName("parentCurrencyAmount")
    @Expose
    var parentCurrencyAmount: String? = null

    @SerializedName("paxCount")
    @Expose
    var paxCount: Int? = null

    @SerializedName("payment_status")
    @Expose
    var paymentStatus: String? = null

    @SerializedName("payment_type")
    @Expose
    var paymentType: String? = null

    /**
     * Unlike its neighbours, the property name keeps the key's underscore, so Kotlin callers write
     * payment_option.
     */
    @SerializedName("payment_option")
    @Expose
    var payment_option: Int? = null

    @SerializedName("NonPromotionalBalInValue")
    @Expose
    var nonPromotionalBalInValue: Double? = null

    @SerializedName("NonPromotionalValue")
    @Expose
    var nonPromotionalValue: Double? = null

    @SerializedName("postalCode")
    @Expose
    var postalCode: Any? = null

    @SerializedName("PromotionalBalInValue")
    @Expose
    var promotionalBalInValue: Double? = null

    @SerializedName("PromotionalValue")
    @Expose
    var promotionalValue: Double? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("strikeOffAmount")
    @Expose
    var strikeOffAmount: Double? = null

    @SerializedName("supplierId")
    @Expose
    var supplierId: Int? = null

    @SerializedName("totalAmount")
    @Expose
    var totalAmount: String? = null

    @SerializedName("userCurrency")
    @Expose
    var userCurrency: String? = null

    @SerializedName("UserNationality")
    @Expose
    var userNationality: String? = null

    @SerializedName("walletPointType")
    @Expose
    var walletPointType: Any? = null

    @SerializedName("walletPointValue")
    @Expose
    var walletPointValue: Double? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("primaryPhoneNumber")
    @Expose
    var primaryPhoneNumber: String? = null

    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("destinationCode")
    @Expose
    var destinationCode: String? = null

    @SerializedName("totalcancellationcharges")
    @Expose
    var totalcancellationcharges: Double? = null

    @SerializedName("hotelPax")
    @Expose
    var hotelPax: List<HotelPax>? = null

    @SerializedName("roomList")
    @Expose
    var roomList: List<RoomList>? = null

    /**
     * Starts as an empty list, so callers can iterate it without a null check when the key is
     * absent.
     */
    @SerializedName("addons")
    @Expose
    var addons: List<AddOn> = arrayListOf()

    @SerializedName("specialRequest")
    @Expose
    var specialRequest: String? = null

    @SerializedName("primaryEmail")
    @Expose
    var primaryEmail: String? = null

    @SerializedName("phoneContacts")
    @Expose
    var phoneContacts: PhoneContacts? = null

    @SerializedName("hotelWeb")
    @Expose
    var hotelWeb: String? = null

    @SerializedName("hotelEmail")
    @Expose
    var hotelEmail: String? = null

    @SerializedName("hotelAddress")
    @Expose
    var hotelAddress: String? = null

    @Expose
    @SerializedName("is_paid")
    var isPaid: Boolean? = null

    @Expose
    @SerializedName("is_paylater")
    var isPaylater: Boolean? = null

    /**
     * Inferred as a non-null Double from the 0.0 initializer, so an absent key reads as zero
     * rather than null.
     */
    @Expose
    @SerializedName("partial_amount")
    var partialAmount = 0.0

    @Expose
    @SerializedName("urlType")
    var urlType: String? = null

    @Expose
    @SerializedName("paylater_deadline")
    var paylaterDeadline: String? = null

    @Expose
    @SerializedName("paylater_url")
    var paylaterUrl: String? = null

    companion object {
        /**
         * Keeps the Java serialization stream version fixed across compatible changes to the
         * class. Changing this value makes reading previously written instances fail.
         */
        private const val serialVersionUID: Long = -1358351004420618163
    }
}
