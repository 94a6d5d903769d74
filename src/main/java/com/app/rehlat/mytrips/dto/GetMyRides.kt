/*
 * Holds one ride booking record as Gson maps it from JSON, one field per key named in its
 * @SerializedName. Every field starts as null and stays null when its key is missing from the
 * payload, so each reader must handle null. Text fields are private and reached through a getter
 * that returns String? and a setter that takes a non-null String, so code can replace a value but
 * can never clear it back to null through a setter. The amount, rating and id fields are plain
 * public nullable properties with no wrapper methods.
 */
package com.app.rehlat.mytrips.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class through its no-argument constructor, so the null defaults below are
 * already in place before any key is read.
 */
class GetMyRides {

    @SerializedName("bookingDate")
    @Expose
    private var bookingDate: String? = null

    /**
     * Returns the text exactly as received; nothing here parses or checks the date format.
     */
    fun getBookingDate(): String? = bookingDate

    /**
     * Takes a non-null String, so a value set here replaces the old one but cannot turn it back
     * into null.
     */
    fun setBookingDate(bookingDate: String) {
        this.bookingDate = bookingDate
    }

    /**
     * Kept as text and separate from the numeric id key further down; this class does not link the
     * two values.
     */
    @SerializedName("bookingId")
    @Expose
    private var bookingId: String? = null

    fun getBookingId(): String? = bookingId

    fun setBookingId(bookingId: String) {
        this.bookingId = bookingId
    }

    @SerializedName("bookingType")
    @Expose
    private var bookingType: String? = null

    fun getBookingType(): String? = bookingType

    fun setBookingType(bookingType: String) {
        this.bookingType = bookingType
    }

    @SerializedName("campaign")
    @Expose
    private var campaign: String? = null

    fun getCampaign(): String? = campaign

    fun setCampaign(campaign: String) {
        this.campaign = campaign
    }

    /**
     * A public Kotlin property, so Kotlin generates getCancelAmount and setCancelAmount itself,
     * and that setter, unlike the hand-written ones, accepts null.
     */
    @SerializedName("cancelAmount")
    @Expose
    var cancelAmount: Double? = null

    /**
     * Like every text field here, a JSON number under this key is read by Gson as its text rather
     * than failing.
     */
    @SerializedName("cancelETA")
    @Expose
    private var cancelETA: String? = null

    fun getCancelETA(): String? = cancelETA

    fun setCancelETA(cancelETA: String) {
        this.cancelETA = cancelETA
    }

    @SerializedName("cardId")
    @Expose
    private var cardId: String? = null

    fun getCardId(): String? = cardId

    fun setCardId(cardId: String) {
        this.cardId = cardId
    }

    @SerializedName("client")
    @Expose
    private var client: String? = null

    fun getClient(): String? = client

    fun setClient(client: String) {
        this.client = client
    }

    @SerializedName("createdBy")
    @Expose
    private var createdBy: String? = null

    fun getCreatedBy(): String? = createdBy

    fun setCreatedBy(createdBy: String) {
        this.createdBy = createdBy
    }

    @SerializedName("createdOn")
    @Expose
    private var createdOn: String? = null

    fun getCreatedOn(): String? = createdOn

    fun setCreatedOn(createdOn: String) {
        this.createdOn = createdOn
    }

    @SerializedName("currency")
    @Expose
    private var currency: String? = null

    fun getCurrency(): String? = currency

    fun setCurrency(currency: String) {
        this.currency = currency
    }

    /**
     * A boxed nullable Double, so arithmetic with it needs a null check or a default such as 0.0
     * first.
     */
    @SerializedName("discountPrice")
    @Expose
    var discountPrice: Double? = null

    @SerializedName("driverName")
    @Expose
    private var driverName: String? = null

    fun getDriverName(): String? = driverName

    fun setDriverName(driverName: String) {
        this.driverName = driverName
    }

    @SerializedName("driverNotes")
    @Expose
    private var driverNotes: String? = null

    fun getDriverNotes(): String? = driverNotes

    fun setDriverNotes(driverNotes: String) {
        this.driverNotes = driverNotes
    }

    @SerializedName("driverNumber")
    @Expose
    private var driverNumber: String? = null

    fun getDriverNumber(): String? = driverNumber

    fun setDriverNumber(driverNumber: String) {
        this.driverNumber = driverNumber
    }

    @SerializedName("driverPicture")
    @Expose
    private var driverPicture: String? = null

    fun getDriverPicture(): String? = driverPicture

    fun setDriverPicture(driverPicture: String) {
        this.driverPicture = driverPicture
    }

    @SerializedName("dropoffLatitude")
    @Expose
    private var dropoffLatitude: String? = null

    fun getDropoffLatitude(): String? = dropoffLatitude

    fun setDropoffLatitude(dropoffLatitude: String) {
        this.dropoffLatitude = dropoffLatitude
    }

    @SerializedName("dropoffLongitude")
    @Expose
    private var dropoffLongitude: String? = null

    fun getDropoffLongitude(): String? = dropoffLongitude

    fun setDropoffLongitude(dropoffLongitude: String) {
        this.dropoffLongitude = dropoffLongitude
    }

    @SerializedName("dropoffName")
    @Expose
    private var dropoffName: String? = null

    fun getDropoffName(): String? = dropoffName

    fun setDropoffName(dropoffName: String) {
        this.dropoffName = dropoffName
    }

    @SerializedName("email")
    @Expose
    private var email: String? = null

    fun getEmail(): String? = email

    fun setEmail(email: String) {
        this.email = email
    }

    /**
     * estimatedPrice, discountPrice and price are read from separate keys, and nothing in this
     * class derives one from another.
     */
    @SerializedName("estimatedPrice")
    @Expose
    var estimatedPrice: Double? = null

    @SerializedName("eta")
    @Expose
    private var eta: String? = null

    fun getEta(): String? = eta

    fun setEta(eta: String) {
        this.eta = eta
    }

    /**
     * Unlike bookingId this is an Int; a fractional value such as 3.5, or a number above
     * 2147483647, fails the whole parse instead of being rounded.
     */
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("ipAddress")
    @Expose
    private var ipAddress: String? = null

    fun getIpAddress(): String? = ipAddress

    fun setIpAddress(ipAddress: String) {
        this.ipAddress = ipAddress
    }

    /**
     * Start and end times are separate strings; nothing here checks that the end time comes after
     * the start time.
     */
    @SerializedName("journeyEndTime")
    @Expose
    private var journeyEndTime: String? = null

    fun getJourneyEndTime(): String? = journeyEndTime

    fun setJourneyEndTime(journeyEndTime: String) {
        this.journeyEndTime = journeyEndTime
    }

    @SerializedName("journeyStartTime")
    @Expose
    private var journeyStartTime: String? = null

    fun getJourneyStartTime(): String? = journeyStartTime

    fun setJourneyStartTime(journeyStartTime: String) {
        this.journeyStartTime = journeyStartTime
    }

    @SerializedName("lang")
    @Expose
    private var lang: String? = null

    fun getLang(): String? = lang

    fun setLang(lang: String) {
        this.lang = lang
    }

    @SerializedName("licensePlate")
    @Expose
    private var licensePlate: String? = null

    fun getLicensePlate(): String? = licensePlate

    fun setLicensePlate(licensePlate: String) {
        this.licensePlate = licensePlate
    }

    /**
     * Make, model and licensePlate are filled independently, so any one of them can be null while
     * the others are set.
     */
    @SerializedName("make")
    @Expose
    private var make: String? = null

    fun getMake(): String? = make

    fun setMake(make: String) {
        this.make = make
    }

    @SerializedName("medium")
    @Expose
    private var medium: String? = null

    fun getMedium(): String? = medium

    fun setMedium(medium: String) {
        this.medium = medium
    }

    @SerializedName("model")
    @Expose
    private var model: String? = null

    fun getModel(): String? = model

    fun setModel(model: String) {
        this.model = model
    }

    @SerializedName("modifiedBy")
    @Expose
    private var modifiedBy: String? = null

    fun getModifiedBy(): String? = modifiedBy

    fun setModifiedBy(modifiedBy: String) {
        this.modifiedBy = modifiedBy
    }

    @SerializedName("modifiedOn")
    @Expose
    private var modifiedOn: String? = null

    fun getModifiedOn(): String? = modifiedOn

    fun setModifiedOn(modifiedOn: String) {
        this.modifiedOn = modifiedOn
    }

    /**
     * Payment status is a free string with no fixed set of values, so any comparison against it is
     * an exact, case-sensitive string match.
     */
    @SerializedName("paymentStatus")
    @Expose
    private var paymentStatus: String? = null

    fun getPaymentStatus(): String? = paymentStatus

    fun setPaymentStatus(paymentStatus: String) {
        this.paymentStatus = paymentStatus
    }

    @SerializedName("paymentType")
    @Expose
    private var paymentType: String? = null

    fun getPaymentType(): String? = paymentType

    fun setPaymentType(paymentType: String) {
        this.paymentType = paymentType
    }

    @SerializedName("phoneNumber")
    @Expose
    private var phoneNumber: String? = null

    fun getPhoneNumber(): String? = phoneNumber

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    /**
     * Uses the same string form as the dropoff coordinates, so both points need the same
     * conversion before distances or map positions can be worked out.
     */
    @SerializedName("pickupLatitude")
    @Expose
    private var pickupLatitude: String? = null

    fun getPickupLatitude(): String? = pickupLatitude

    fun setPickupLatitude(pickupLatitude: String) {
        this.pickupLatitude = pickupLatitude
    }

    @SerializedName("pickupLongitude")
    @Expose
    private var pickupLongitude: String? = null

    fun getPickupLongitude(): String? = pickupLongitude

    fun setPickupLongitude(pickupLongitude: String) {
        this.pickupLongitude = pickupLongitude
    }

    @SerializedName("pickupName")
    @Expose
    private var pickupName: String? = null

    fun getPickupName(): String? = pickupName

    fun setPickupName(pickupName: String) {
        this.pickupName = pickupName
    }

    /**
     * Null here means the key was missing or explicitly null; it is not turned into 0.
     */
    @SerializedName("price")
    @Expose
    var price: Double? = null

    @SerializedName("productName")
    @Expose
    private var productName: String? = null

    fun getProductName(): String? = productName

    fun setProductName(productName: String) {
        this.productName = productName
    }

    /**
     * Kept as a Double, so a value such as 4.5 keeps its fraction.
     */
    @SerializedName("rating")
    @Expose
    var rating: Double? = null

    /**
     * The JSON key is the all-lowercase "reviewdesc"; the getter and setter names follow it, so
     * the key must stay spelled this way to match the payload.
     */
    @SerializedName("reviewdesc")
    @Expose
    private var reviewdesc: String? = null

    fun getReviewdesc(): String? = reviewdesc

    fun setReviewdesc(reviewdesc: String) {
        this.reviewdesc = reviewdesc
    }

    @SerializedName("serviceCategory")
    @Expose
    private var serviceCategory: String? = null

    fun getServiceCategory(): String? = serviceCategory

    fun setServiceCategory(serviceCategory: String) {
        this.serviceCategory = serviceCategory
    }

    @SerializedName("source")
    @Expose
    private var source: String? = null

    fun getSource(): String? = source

    fun setSource(source: String) {
        this.source = source
    }

    /**
     * Booking status is plain text with no enum behind it, so a value the app does not expect
     * still parses and passes through unchanged.
     */
    @SerializedName("status")
    @Expose
    private var status: String? = null

    fun getStatus(): String? = status

    fun setStatus(status: String) {
        this.status = status
    }

    /**
     * Travel date, distance and time are all strings; any units or formats are whatever the
     * payload carries.
     */
    @SerializedName("travelDate")
    @Expose
    private var travelDate: String? = null

    fun getTravelDate(): String? = travelDate

    fun setTravelDate(travelDate: String) {
        this.travelDate = travelDate
    }

    @SerializedName("travelDistance")
    @Expose
    private var travelDistance: String? = null

    fun getTravelDistance(): String? = travelDistance

    fun setTravelDistance(travelDistance: String) {
        this.travelDistance = travelDistance
    }

    @SerializedName("travelTime")
    @Expose
    private var travelTime: String? = null

    fun getTravelTime(): String? = travelTime

    fun setTravelTime(travelTime: String) {
        this.travelTime = travelTime
    }

    @SerializedName("travellerName")
    @Expose
    private var travellerName: String? = null

    fun getTravellerName(): String? = travellerName

    fun setTravellerName(travellerName: String) {
        this.travellerName = travellerName
    }

    /**
     * Read as a plain string; nothing here checks that it is a well-formed UUID.
     */
    @SerializedName("uuid")
    @Expose
    private var uuid: String? = null

    fun getUuid(): String? = uuid

    /**
     * Like the other setters, this one only replaces the stored value and does no validation or
     * trimming.
     */
    fun setUuid(uuid: String) {
        this.uuid = uuid
    }

}
