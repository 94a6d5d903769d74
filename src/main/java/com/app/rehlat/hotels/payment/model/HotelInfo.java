/*
 * Holds one hotel booking record as Gson reads it from JSON, and lets that record travel between
 * Android components inside a Parcel. Gson fills each field from the key named in its
 * @SerializedName and leaves any absent key null. Callers then read or replace values through
 * plain getters and setters, none of which check, convert or derive anything. writeToParcel
 * flattens all 102 fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two sequences of calls form one shared contract.
 * Fields typed Object carry whatever Gson produced for their key, and they must stay values that
 * Parcel can marshal.
 */
package com.app.rehlat.hotels.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.rehlat.mytrips.dto.hoteldetails.HotelPax;
import com.app.rehlat.mytrips.dto.hoteldetails.Something;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is mutable, and equals and hashCode are not overridden. Two instances holding the
 * same values therefore compare unequal, and a parcel round trip yields a distinct object rather
 * than the one that was written.
 */
public class HotelInfo implements Parcelable {
    /**
     * Because this field is typed Object, Gson stores whatever JSON shape arrives under the key.
     * Text becomes a String, any number becomes a Double (5 becomes 5.0), true or false becomes a
     * Boolean, an object becomes a LinkedTreeMap and an array becomes an ArrayList. A missing or
     * null key leaves the field null. The same holds for every other Object field in this class.
     */
    @Expose
    @SerializedName("hbMappingDestinationCode")
    private Object hbMappingDestinationCode;
    /**
     * Gson ties this field to its key only through the annotation string. Even where the key and
     * the Java name match, as here, the Java field can be renamed without changing which key it
     * reads. Editing the annotation string, however, changes the JSON it accepts and produces.
     */
    @Expose
    @SerializedName("hotelsProRefNumber")
    private Object hotelsProRefNumber;
    /**
     * The field is Integer rather than int, so a missing key stays null instead of becoming 0.
     * Gson fails the whole parse if the JSON value here has a fraction such as 3.5, while 3.0 is
     * accepted as 3.
     */
    @Expose
    @SerializedName("clientId")
    private Integer clientId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("imageUrl")
    private Object imageUrl;
    /**
     * location is typed String, while cityName and hotelLocation below are Object. A JSON number
     * under this key is kept as its text, but a JSON object or array here makes Gson fail the
     * parse.
     */
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("cityName")
    private Object cityName;
    @Expose
    @SerializedName("hotelLocation")
    private Object hotelLocation;
    /**
     * The rating is stored as text exactly as received. Nothing in this class turns it into a
     * number, so any comparison, sorting or star display must parse it wherever the value is used.
     */
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("contractName")
    private Object contractName;
    @Expose
    @SerializedName("contractCode")
    private Integer contractCode;
    @Expose
    @SerializedName("apiCurrencyCode")
    private String apiCurrencyCode;
    @Expose
    @SerializedName("hotelCode")
    private String hotelCode;
    @Expose
    @SerializedName("destinationCode")
    private String destinationCode;
    @Expose
    @SerializedName("destinationCode_Supplier")
    private String destinationCodeSupplier;
    @Expose
    @SerializedName("inOfficeCode")
    private Integer inOfficeCode;
    @Expose
    @SerializedName("destinationType")
    private Object destinationType;
    /**
     * supplierId and profileId are text. An identifier that looks numeric therefore keeps its
     * exact form; for example, the string 007 stays 007 rather than becoming the number 7.
     */
    @Expose
    @SerializedName("supplierId")
    private String supplierId;
    @Expose
    @SerializedName("profileId")
    private String profileId;
    @Expose
    @SerializedName("fileNumber")
    private String fileNumber;
    /**
     * Dates arrive as plain strings and are stored unparsed. The class holds several pairs:
     * dateFrom and dateTo, formatedDateFrom and formatedDateTo, dateCheckIn and dateCheckOut, and
     * checkInDate and checkOutDate. Each field is filled only from its own key, so nothing keeps
     * one pair consistent with another or checks that the end falls after the start.
     */
    @Expose
    @SerializedName("dateFrom")
    private String dateFrom;
    @Expose
    @SerializedName("dateTo")
    private String dateTo;
    @Expose
    @SerializedName("contractRemarks")
    private String contractRemarks;
    /**
     * Amounts use two number types. This field, totalAmount, actualAmountToPay and
     * parentCurrencyAmount are Double and accept fractions. The markup, charge, discount, tax,
     * cancellation and coupon amounts are Integer and reject fractions. A JSON value of 12.5 is
     * stored here as 12.5, but the same value under discountAmount fails the parse.
     */
    @Expose
    @SerializedName("markedTotalAmt")
    private Double markedTotalAmt;
    @Expose
    @SerializedName("markUpCode")
    private Object markUpCode;
    @Expose
    @SerializedName("markUpValue")
    private Integer markUpValue;
    @Expose
    @SerializedName("markUpType")
    private String markUpType;
    @Expose
    @SerializedName("markUpCurrency")
    private String markUpCurrency;
    @Expose
    @SerializedName("userCurrency")
    private String userCurrency;
    @Expose
    @SerializedName("transactionCharge")
    private Integer transactionCharge;
    @Expose
    @SerializedName("strikeOffAmount")
    private Integer strikeOffAmount;
    @Expose
    @SerializedName("discountAmount")
    private Integer discountAmount;
    @Expose
    @SerializedName("taxesAndFeesAmount")
    private Integer taxesAndFeesAmount;
    @Expose
    @SerializedName("cancellationCharges")
    private Integer cancellationCharges;
    @Expose
    @SerializedName("rltCancellationCharges")
    private Integer rltCancellationCharges;
    @Expose
    @SerializedName("couponAmount")
    private Integer couponAmount;
    @Expose
    @SerializedName("couponCode")
    private Object couponCode;
    /**
     * No method here derives this total from the other amounts. It holds only what the JSON or a
     * setter put in, so changing discountAmount or couponAmount through a setter does not update
     * it.
     */
    @Expose
    @SerializedName("totalAmount")
    private Double totalAmount;
    /**
     * The phone number, mobileCode and countryCode are separate strings that are never combined or
     * validated here.
     */
    @Expose
    @SerializedName("primaryPhoneNumber")
    private String primaryPhoneNumber;
    @Expose
    @SerializedName("mobileCode")
    private String mobileCode;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    @Expose
    @SerializedName("countryName")
    private String countryName;
    @Expose
    @SerializedName("primaryEmail")
    private String primaryEmail;
    @Expose
    @SerializedName("spui")
    private String spui;
    @Expose
    @SerializedName("purchaseToken")
    private Object purchaseToken;
    @Expose
    @SerializedName("hotelEmail")
    private String hotelEmail;
    @Expose
    @SerializedName("hotelWeb")
    private Object hotelWeb;
    @Expose
    @SerializedName("hotelAddress")
    private String hotelAddress;
    @Expose
    @SerializedName("postalCode")
    private String postalCode;
    /**
     * This field is Object despite its is prefix. A JSON true arrives as Boolean.TRUE but is
     * returned by the getter as Object and needs a cast, while a quoted "true" arrives as a String
     * instead.
     */
    @Expose
    @SerializedName("isRoomerFlex")
    private Object isRoomerFlex;
    @Expose
    @SerializedName("roomerFlexRTResponse")
    private Object roomerFlexRTResponse;
    @Expose
    @SerializedName("formatedDateFrom")
    private String formatedDateFrom;
    @Expose
    @SerializedName("dateCheckIn")
    private String dateCheckIn;
    @Expose
    @SerializedName("formatedDateTo")
    private String formatedDateTo;
    @Expose
    @SerializedName("dateCheckOut")
    private String dateCheckOut;
    /**
     * This price is held as a String, unlike the numeric amount fields. It is stored and parcelled
     * as text, so any arithmetic needs a parse first.
     */
    @Expose
    @SerializedName("apiPrice")
    private String apiPrice;
    /**
     * The night count is read as given, not computed from the check-in and check-out strings, so
     * it can disagree with them.
     */
    @Expose
    @SerializedName("noOfNight")
    private Integer noOfNight;
    @Expose
    @SerializedName("vatNumber")
    private String vatNumber;
    @Expose
    @SerializedName("supplierName")
    private Object supplierName;
    @Expose
    @SerializedName("supplierRef")
    private String supplierRef;
    @Expose
    @SerializedName("cancellationReference")
    private Object cancellationReference;
    @Expose
    @SerializedName("cancelledDate")
    private Object cancelledDate;
    /**
     * Because this factor is Integer, a fractional factor in the JSON fails the parse. Nothing in
     * this class multiplies any amount by it.
     */
    @Expose
    @SerializedName("conversionFactor")
    private Integer conversionFactor;
    /**
     * This count is independent of the hotelPax list. Setting either one leaves the other
     * unchanged, so the count and the list size can differ.
     */
    @Expose
    @SerializedName("paxCount")
    private Integer paxCount;
    @Expose
    @SerializedName("availRoomInfo")
    private Object availRoomInfo;
    @Expose
    @SerializedName("roomInfos")
    private Object roomInfos;
    /**
     * Each list field starts null and stays null when its key is absent, so check for null before
     * iterating. On the write side, writeList records a null list as a size of -1, and that marker
     * is how the list comes back as null.
     */
    @Expose
    @SerializedName("hotelPax")
    private List<HotelPax> hotelPax = null;
    @Expose
    @SerializedName("uid")
    private String uid;
    /**
     * RoomList is used without an import, so it resolves from this package. As with the other list
     * fields, each entry is written through writeValue, so it must be a type that Parcel can
     * marshal.
     */
    @Expose
    @SerializedName("roomList")
    private List<RoomList> roomList = null;
    @Expose
    @SerializedName("something")
    private List<Something> something = null;
    @Expose
    @SerializedName("primaryCustomerName")
    private Object primaryCustomerName;
    @Expose
    @SerializedName("hotelContacts")
    private Object hotelContacts;
    @Expose
    @SerializedName("phoneContacts")
    private Object phoneContacts;
    @Expose
    @SerializedName("urlType")
    private String urlType;
    @Expose
    @SerializedName("additionalContactInfo")
    private Object additionalContactInfo;
    @Expose
    @SerializedName("exclusiveCoupon")
    private Object exclusiveCoupon;
    @Expose
    @SerializedName("domainName")
    private Object domainName;
    @Expose
    @SerializedName("clientName")
    private Object clientName;
    @Expose
    @SerializedName("fclid")
    private Object fclid;
    /**
     * The wallet fields are walletPointValue, burnRuleId and couponWalletPoint as Integer, plus
     * walletPointType as text. They sit side by side, but nothing ties any of them to another
     * field or to the amounts.
     */
    @Expose
    @SerializedName("walletPointValue")
    private Integer walletPointValue;
    @Expose
    @SerializedName("burnRuleId")
    private Integer burnRuleId;
    @Expose
    @SerializedName("walletPointType")
    private String walletPointType;
    @Expose
    @SerializedName("hotelWallet")
    private Object hotelWallet;
    @Expose
    @SerializedName("couponWalletPoint")
    private Integer couponWalletPoint;
    @Expose
    @SerializedName("opsDifferenceAmount")
    private Integer opsDifferenceAmount;
    @Expose
    @SerializedName("bookingConfirmationSession_Guid")
    private Object bookingConfirmationSessionGuid;
    @Expose
    @SerializedName("actualAmountToPay")
    private Double actualAmountToPay;
    @Expose
    @SerializedName("parentCurrencyAmount")
    private Double parentCurrencyAmount;
    @Expose
    @SerializedName("checkInDate")
    private String checkInDate;
    @Expose
    @SerializedName("checkOutDate")
    private String checkOutDate;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("cancellationPolicies")
    private List<String> cancellationPolicies = null;
    @Expose
    @SerializedName("invoicePdfURL")
    private String invoicePdfURL;
    @Expose
    @SerializedName("voucherURL")
    private String voucherURL;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    @Expose
    @SerializedName("updatedBy")
    private Object updatedBy;
    @Expose
    @SerializedName("createdOn")
    private String createdOn;
    @Expose
    @SerializedName("updatedOn")
    private String updatedOn;
    @Expose
    @SerializedName("tokenId")
    private Object tokenId;
    @Expose
    @SerializedName("apiStatus")
    private Object apiStatus;
    @Expose
    @SerializedName("apiMessage")
    private Object apiMessage;

    /**
     * Gson calls this no-argument constructor when it builds an instance. The field initializers
     * therefore run first, and every key missing from the JSON leaves its field null.
     */
    public HotelInfo() {

    }

    /**
     * Rebuilds an instance by reading the 102 values in exactly the order writeToParcel wrote
     * them. Each read consumes the next tagged value, so moving, adding or dropping one line
     * shifts every later field. The result is a ClassCastException at a cast, or a silently wrong
     * value in an Object field, which has no cast.
     */
    public HotelInfo(Parcel in) {
        // Object fields have no cast, so the written type tag alone decides what comes back. A
        // Double from Gson returns as a Double, but a LinkedTreeMap returns as a HashMap.
        hbMappingDestinationCode = in.readValue(Object.class.getClassLoader());
        hotelsProRefNumber = in.readValue(Object.class.getClassLoader());
        // The cast relies on the written tag. A null Integer was written as just a null tag and
        // comes back as null, so no unboxing happens here.
        clientId = (Integer) in.readValue(Integer.class.getClassLoader());
        // The class loader argument only matters for Parcelable or Serializable values. For
        // String, Integer and Double values, the tag alone says how to read, so the loader passed
        // here does not change the result.
        name = (String) in.readValue(String.class.getClassLoader());
        imageUrl = in.readValue(Object.class.getClassLoader());
        location = (String) in.readValue(String.class.getClassLoader());
        cityName = in.readValue(Object.class.getClassLoader());
        hotelLocation = in.readValue(Object.class.getClassLoader());
        rating = (String) in.readValue(String.class.getClassLoader());
        contractName = in.readValue(Object.class.getClassLoader());
        contractCode = (Integer) in.readValue(Integer.class.getClassLoader());
        apiCurrencyCode = (String) in.readValue(String.class.getClassLoader());
        hotelCode = (String) in.readValue(String.class.getClassLoader());
        destinationCode = (String) in.readValue(String.class.getClassLoader());
        destinationCodeSupplier = (String) in.readValue(String.class.getClassLoader());
        inOfficeCode = (Integer) in.readValue(Integer.class.getClassLoader());
        destinationType = in.readValue(Object.class.getClassLoader());
        supplierId = (String) in.readValue(String.class.getClassLoader());
        profileId = (String) in.readValue(String.class.getClassLoader());
        fileNumber = (String) in.readValue(String.class.getClassLoader());
        dateFrom = (String) in.readValue(String.class.getClassLoader());
        dateTo = (String) in.readValue(String.class.getClassLoader());
        contractRemarks = (String) in.readValue(String.class.getClassLoader());
        // A Double written as null returns null, and one written as 100.0 returns 100.0, because
        // Parcel stores the full double.
        markedTotalAmt = (Double) in.readValue(Double.class.getClassLoader());
        markUpCode = in.readValue(Object.class.getClassLoader());
        markUpValue = (Integer) in.readValue(Integer.class.getClassLoader());
        markUpType = (String) in.readValue(String.class.getClassLoader());
        markUpCurrency = (String) in.readValue(String.class.getClassLoader());
        userCurrency = (String) in.readValue(String.class.getClassLoader());
        transactionCharge = (Integer) in.readValue(Integer.class.getClassLoader());
        strikeOffAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        discountAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        taxesAndFeesAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        cancellationCharges = (Integer) in.readValue(Integer.class.getClassLoader());
        rltCancellationCharges = (Integer) in.readValue(Integer.class.getClassLoader());
        couponAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        couponCode = in.readValue(Object.class.getClassLoader());
        totalAmount = (Double) in.readValue(Double.class.getClassLoader());
        primaryPhoneNumber = (String) in.readValue(String.class.getClassLoader());
        mobileCode = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        countryName = (String) in.readValue(String.class.getClassLoader());
        primaryEmail = (String) in.readValue(String.class.getClassLoader());
        spui = (String) in.readValue(String.class.getClassLoader());
        purchaseToken = in.readValue(Object.class.getClassLoader());
        hotelEmail = (String) in.readValue(String.class.getClassLoader());
        hotelWeb = in.readValue(Object.class.getClassLoader());
        hotelAddress = (String) in.readValue(String.class.getClassLoader());
        postalCode = (String) in.readValue(String.class.getClassLoader());
        isRoomerFlex = in.readValue(Object.class.getClassLoader());
        roomerFlexRTResponse = in.readValue(Object.class.getClassLoader());
        formatedDateFrom = (String) in.readValue(String.class.getClassLoader());
        dateCheckIn = (String) in.readValue(String.class.getClassLoader());
        formatedDateTo = (String) in.readValue(String.class.getClassLoader());
        dateCheckOut = (String) in.readValue(String.class.getClassLoader());
        apiPrice = (String) in.readValue(String.class.getClassLoader());
        noOfNight = (Integer) in.readValue(Integer.class.getClassLoader());
        vatNumber = (String) in.readValue(String.class.getClassLoader());
        supplierName = in.readValue(Object.class.getClassLoader());
        supplierRef = (String) in.readValue(String.class.getClassLoader());
        cancellationReference = in.readValue(Object.class.getClassLoader());
        cancelledDate = in.readValue(Object.class.getClassLoader());
        conversionFactor = (Integer) in.readValue(Integer.class.getClassLoader());
        paxCount = (Integer) in.readValue(Integer.class.getClassLoader());
        availRoomInfo = in.readValue(Object.class.getClassLoader());
        roomInfos = in.readValue(Object.class.getClassLoader());
        // readArrayList yields null for a null list and a fresh list otherwise
        hotelPax = in.readArrayList(HotelPax.class.getClassLoader());
        uid = (String) in.readValue(String.class.getClassLoader());
        // Entries are read with the RoomList class loader, so any Parcelable entries resolve
        // against the classes that RoomList loads from. The returned list is a new ArrayList, not
        // the instance that was written.
        roomList = in.readArrayList(RoomList.class.getClassLoader());
        something = in.readArrayList(Something.class.getClassLoader());
        primaryCustomerName = in.readValue(Object.class.getClassLoader());
        hotelContacts = in.readValue(Object.class.getClassLoader());
        phoneContacts = in.readValue(Object.class.getClassLoader());
        urlType = (String) in.readValue(String.class.getClassLoader());
        additionalContactInfo = in.readValue(Object.class.getClassLoader());
        exclusiveCoupon = in.readValue(Object.class.getClassLoader());
        domainName = in.readValue(Object.class.getClassLoader());
        clientName = in.readValue(Object.class.getClassLoader());
        fclid = in.readValue(Object.class.getClassLoader());
        walletPointValue = (Integer) in.readValue(Integer.class.getClassLoader());
        burnRuleId = (Integer) in.readValue(Integer.class.getClassLoader());
        walletPointType = (String) in.readValue(String.class.getClassLoader());
        hotelWallet = in.readValue(Object.class.getClassLoader());
        couponWalletPoint = (Integer) in.readValue(Integer.class.getClassLoader());
        opsDifferenceAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        bookingConfirmationSessionGuid = in.readValue(Object.class.getClassLoader());
        actualAmountToPay = (Double) in.readValue(Double.class.getClassLoader());
        parentCurrencyAmount = (Double) in.readValue(Double.class.getClassLoader());
        checkInDate = (String) in.readValue(String.class.getClassLoader());
        checkOutDate = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        // For String entries, each entry's own tag decides how it is read, so the loader passed
        // here plays no part.
        cancellationPolicies = in.readArrayList(String.class.getClassLoader());
        invoicePdfURL = (String) in.readValue(String.class.getClassLoader());
        voucherURL = (String) in.readValue(String.class.getClassLoader());
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        createdBy = (String) in.readValue(String.class.getClassLoader());
        updatedBy = in.readValue(Object.class.getClassLoader());
        createdOn = (String) in.readValue(String.class.getClassLoader());
        updatedOn = (String) in.readValue(String.class.getClassLoader());
        tokenId = in.readValue(Object.class.getClassLoader());
        apiStatus = in.readValue(Object.class.getClassLoader());
        // This is the final read. Afterwards the Parcel's position sits just past this object's
        // data, which matters when several objects are written into one Parcel one after another.
        apiMessage = in.readValue(Object.class.getClassLoader());
    }

    /**
     * Returns the raw value Gson produced. Check its runtime type with instanceof before casting,
     * because it may be a String, Double, Boolean, map, list or null.
     */
    public Object getHbMappingDestinationCode() {
        return hbMappingDestinationCode;
    }

    /**
     * Accepts any object. If the instance will later be written to a Parcel, only values that
     * writeValue can marshal may be stored here.
     */
    public void setHbMappingDestinationCode(Object hbMappingDestinationCode) {
        this.hbMappingDestinationCode = hbMappingDestinationCode;
    }

    public Object getHotelsProRefNumber() {
        return hotelsProRefNumber;
    }

    public void setHotelsProRefNumber(Object hotelsProRefNumber) {
        this.hotelsProRefNumber = hotelsProRefNumber;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Object imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Object getCityName() {
        return cityName;
    }

    public void setCityName(Object cityName) {
        this.cityName = cityName;
    }

    public Object getHotelLocation() {
        return hotelLocation;
    }

    public void setHotelLocation(Object hotelLocation) {
        this.hotelLocation = hotelLocation;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Object getContractName() {
        return contractName;
    }

    public void setContractName(Object contractName) {
        this.contractName = contractName;
    }

    public Integer getContractCode() {
        return contractCode;
    }

    public void setContractCode(Integer contractCode) {
        this.contractCode = contractCode;
    }

    public String getApiCurrencyCode() {
        return apiCurrencyCode;
    }

    public void setApiCurrencyCode(String apiCurrencyCode) {
        this.apiCurrencyCode = apiCurrencyCode;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getDestinationCodeSupplier() {
        return destinationCodeSupplier;
    }

    public void setDestinationCodeSupplier(String destinationCodeSupplier) {
        this.destinationCodeSupplier = destinationCodeSupplier;
    }

    public Integer getInOfficeCode() {
        return inOfficeCode;
    }

    public void setInOfficeCode(Integer inOfficeCode) {
        this.inOfficeCode = inOfficeCode;
    }

    public Object getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(Object destinationType) {
        this.destinationType = destinationType;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getContractRemarks() {
        return contractRemarks;
    }

    public void setContractRemarks(String contractRemarks) {
        this.contractRemarks = contractRemarks;
    }

    public Double getMarkedTotalAmt() {
        return markedTotalAmt;
    }

    public void setMarkedTotalAmt(Double markedTotalAmt) {
        this.markedTotalAmt = markedTotalAmt;
    }

    public Object getMarkUpCode() {
        return markUpCode;
    }

    public void setMarkUpCode(Object markUpCode) {
        this.markUpCode = markUpCode;
    }

    public Integer getMarkUpValue() {
        return markUpValue;
    }

    public void setMarkUpValue(Integer markUpValue) {
        this.markUpValue = markUpValue;
    }

    public String getMarkUpType() {
        return markUpType;
    }

    public void setMarkUpType(String markUpType) {
        this.markUpType = markUpType;
    }

    public String getMarkUpCurrency() {
        return markUpCurrency;
    }

    public void setMarkUpCurrency(String markUpCurrency) {
        this.markUpCurrency = markUpCurrency;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public Integer getTransactionCharge() {
        return transactionCharge;
    }

    public void setTransactionCharge(Integer transactionCharge) {
        this.transactionCharge = transactionCharge;
    }

    public Integer getStrikeOffAmount() {
        return strikeOffAmount;
    }

    public void setStrikeOffAmount(Integer strikeOffAmount) {
        this.strikeOffAmount = strikeOffAmount;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Integer getTaxesAndFeesAmount() {
        return taxesAndFeesAmount;
    }

    public void setTaxesAndFeesAmount(Integer taxesAndFeesAmount) {
        this.taxesAndFeesAmount = taxesAndFeesAmount;
    }

    public Integer getCancellationCharges() {
        return cancellationCharges;
    }

    public void setCancellationCharges(Integer cancellationCharges) {
        this.cancellationCharges = cancellationCharges;
    }

    public Integer getRltCancellationCharges() {
        return rltCancellationCharges;
    }

    public void setRltCancellationCharges(Integer rltCancellationCharges) {
        this.rltCancellationCharges = rltCancellationCharges;
    }

    public Integer getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(Integer couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Object getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(Object couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Returns a boxed Double that is null when the key was absent. Unboxing it into a double
     * without a null check throws NullPointerException.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPrimaryPhoneNumber() {
        return primaryPhoneNumber;
    }

    public void setPrimaryPhoneNumber(String primaryPhoneNumber) {
        this.primaryPhoneNumber = primaryPhoneNumber;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getSpui() {
        return spui;
    }

    public void setSpui(String spui) {
        this.spui = spui;
    }

    public Object getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(Object purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getHotelEmail() {
        return hotelEmail;
    }

    public void setHotelEmail(String hotelEmail) {
        this.hotelEmail = hotelEmail;
    }

    public Object getHotelWeb() {
        return hotelWeb;
    }

    public void setHotelWeb(Object hotelWeb) {
        this.hotelWeb = hotelWeb;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Object getIsRoomerFlex() {
        return isRoomerFlex;
    }

    public void setIsRoomerFlex(Object isRoomerFlex) {
        this.isRoomerFlex = isRoomerFlex;
    }

    public Object getRoomerFlexRTResponse() {
        return roomerFlexRTResponse;
    }

    public void setRoomerFlexRTResponse(Object roomerFlexRTResponse) {
        this.roomerFlexRTResponse = roomerFlexRTResponse;
    }

    public String getFormatedDateFrom() {
        return formatedDateFrom;
    }

    public void setFormatedDateFrom(String formatedDateFrom) {
        this.formatedDateFrom = formatedDateFrom;
    }

    public String getDateCheckIn() {
        return dateCheckIn;
    }

    public void setDateCheckIn(String dateCheckIn) {
        this.dateCheckIn = dateCheckIn;
    }

    public String getFormatedDateTo() {
        return formatedDateTo;
    }

    public void setFormatedDateTo(String formatedDateTo) {
        this.formatedDateTo = formatedDateTo;
    }

    public String getDateCheckOut() {
        return dateCheckOut;
    }

    public void setDateCheckOut(String dateCheckOut) {
        this.dateCheckOut = dateCheckOut;
    }

    public String getApiPrice() {
        return apiPrice;
    }

    public void setApiPrice(String apiPrice) {
        this.apiPrice = apiPrice;
    }

    /**
     * Like the other boxed getters, this can return null. Compare Integer values with equals, not
     * ==; for example, two separately boxed values of 200 compare false with ==, because only
     * small values near zero share cached instances.
     */
    public Integer getNoOfNight() {
        return noOfNight;
    }

    public void setNoOfNight(Integer noOfNight) {
        this.noOfNight = noOfNight;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public Object getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(Object supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierRef() {
        return supplierRef;
    }

    public void setSupplierRef(String supplierRef) {
        this.supplierRef = supplierRef;
    }

    public Object getCancellationReference() {
        return cancellationReference;
    }

    public void setCancellationReference(Object cancellationReference) {
        this.cancellationReference = cancellationReference;
    }

    public Object getCancelledDate() {
        return cancelledDate;
    }

    public void setCancelledDate(Object cancelledDate) {
        this.cancelledDate = cancelledDate;
    }

    public Integer getConversionFactor() {
        return conversionFactor;
    }

    public void setConversionFactor(Integer conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public Integer getPaxCount() {
        return paxCount;
    }

    public void setPaxCount(Integer paxCount) {
        this.paxCount = paxCount;
    }

    public Object getAvailRoomInfo() {
        return availRoomInfo;
    }

    public void setAvailRoomInfo(Object availRoomInfo) {
        this.availRoomInfo = availRoomInfo;
    }

    public Object getRoomInfos() {
        return roomInfos;
    }

    public void setRoomInfos(Object roomInfos) {
        this.roomInfos = roomInfos;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to it changes this object and what
     * writeToParcel later writes, and the result may be null.
     */
    public List<HotelPax> getHotelPax() {
        return hotelPax;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setHotelPax(List<HotelPax> hotelPax) {
        this.hotelPax = hotelPax;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<RoomList> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomList> roomList) {
        this.roomList = roomList;
    }

    public List<Something> getSomething() {
        return something;
    }

    public void setSomething(List<Something> something) {
        this.something = something;
    }

    public Object getPrimaryCustomerName() {
        return primaryCustomerName;
    }

    public void setPrimaryCustomerName(Object primaryCustomerName) {
        this.primaryCustomerName = primaryCustomerName;
    }

    public Object getHotelContacts() {
        return hotelContacts;
    }

    public void setHotelContacts(Object hotelContacts) {
        this.hotelContacts = hotelContacts;
    }

    public Object getPhoneContacts() {
        return phoneContacts;
    }

    public void setPhoneContacts(Object phoneContacts) {
        this.phoneContacts = phoneContacts;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public Object getAdditionalContactInfo() {
        return additionalContactInfo;
    }

    public void setAdditionalContactInfo(Object additionalContactInfo) {
        this.additionalContactInfo = additionalContactInfo;
    }

    public Object getExclusiveCoupon() {
        return exclusiveCoupon;
    }

    public void setExclusiveCoupon(Object exclusiveCoupon) {
        this.exclusiveCoupon = exclusiveCoupon;
    }

    public Object getDomainName() {
        return domainName;
    }

    public void setDomainName(Object domainName) {
        this.domainName = domainName;
    }

    public Object getClientName() {
        return clientName;
    }

    public void setClientName(Object clientName) {
        this.clientName = clientName;
    }

    public Object getFclid() {
        return fclid;
    }

    public void setFclid(Object fclid) {
        this.fclid = fclid;
    }

    public Integer getWalletPointValue() {
        return walletPointValue;
    }

    public void setWalletPointValue(Integer walletPointValue) {
        this.walletPointValue = walletPointValue;
    }

    public Integer getBurnRuleId() {
        return burnRuleId;
    }

    public void setBurnRuleId(Integer burnRuleId) {
        this.burnRuleId = burnRuleId;
    }

    public String getWalletPointType() {
        return walletPointType;
    }

    public void setWalletPointType(String walletPointType) {
        this.walletPointType = walletPointType;
    }

    public Object getHotelWallet() {
        return hotelWallet;
    }

    public void setHotelWallet(Object hotelWallet) {
        this.hotelWallet = hotelWallet;
    }

    public Integer getCouponWalletPoint() {
        return couponWalletPoint;
    }

    public void setCouponWalletPoint(Integer couponWalletPoint) {
        this.couponWalletPoint = couponWalletPoint;
    }

    public Integer getOpsDifferenceAmount() {
        return opsDifferenceAmount;
    }

    public void setOpsDifferenceAmount(Integer opsDifferenceAmount) {
        this.opsDifferenceAmount = opsDifferenceAmount;
    }

    public Object getBookingConfirmationSessionGuid() {
        return bookingConfirmationSessionGuid;
    }

    public void setBookingConfirmationSessionGuid(Object bookingConfirmationSessionGuid) {
        this.bookingConfirmationSessionGuid = bookingConfirmationSessionGuid;
    }

    public Double getActualAmountToPay() {
        return actualAmountToPay;
    }

    public void setActualAmountToPay(Double actualAmountToPay) {
        this.actualAmountToPay = actualAmountToPay;
    }

    public Double getParentCurrencyAmount() {
        return parentCurrencyAmount;
    }

    public void setParentCurrencyAmount(Double parentCurrencyAmount) {
        this.parentCurrencyAmount = parentCurrencyAmount;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This getter shares its list the same way getHotelPax does, and it may also return null.
     */
    public List<String> getCancellationPolicies() {
        return cancellationPolicies;
    }

    public void setCancellationPolicies(List<String> cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public String getInvoicePdfURL() {
        return invoicePdfURL;
    }

    public void setInvoicePdfURL(String invoicePdfURL) {
        this.invoicePdfURL = invoicePdfURL;
    }

    public String getVoucherURL() {
        return voucherURL;
    }

    public void setVoucherURL(String voucherURL) {
        this.voucherURL = voucherURL;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Object getTokenId() {
        return tokenId;
    }

    public void setTokenId(Object tokenId) {
        this.tokenId = tokenId;
    }

    public Object getApiStatus() {
        return apiStatus;
    }

    public void setApiStatus(Object apiStatus) {
        this.apiStatus = apiStatus;
    }

    public Object getApiMessage() {
        return apiMessage;
    }

    public void setApiMessage(Object apiMessage) {
        this.apiMessage = apiMessage;
    }

    /**
     * Flattens the object into dest with one writeValue per scalar and one writeList per list, in
     * the order the Parcel constructor reads them back. The flags argument is ignored. Each Object
     * field must hold something writeValue can marshal, such as null, String, a boxed number,
     * Boolean, a Map or a List, because writeValue throws a RuntimeException for an unsupported
     * type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue puts a type tag before the payload, so a null costs only the tag. For
        // example, a null field becomes a single int in the Parcel, while a String becomes the tag
        // followed by the string data.
        dest.writeValue(hbMappingDestinationCode);
        dest.writeValue(hotelsProRefNumber);
        dest.writeValue(clientId);
        dest.writeValue(name);
        dest.writeValue(imageUrl);
        dest.writeValue(location);
        dest.writeValue(cityName);
        dest.writeValue(hotelLocation);
        dest.writeValue(rating);
        dest.writeValue(contractName);
        dest.writeValue(contractCode);
        dest.writeValue(apiCurrencyCode);
        dest.writeValue(hotelCode);
        dest.writeValue(destinationCode);
        dest.writeValue(destinationCodeSupplier);
        dest.writeValue(inOfficeCode);
        dest.writeValue(destinationType);
        dest.writeValue(supplierId);
        dest.writeValue(profileId);
        dest.writeValue(fileNumber);
        dest.writeValue(dateFrom);
        dest.writeValue(dateTo);
        dest.writeValue(contractRemarks);
        dest.writeValue(markedTotalAmt);
        dest.writeValue(markUpCode);
        dest.writeValue(markUpValue);
        dest.writeValue(markUpType);
        dest.writeValue(markUpCurrency);
        dest.writeValue(userCurrency);
        dest.writeValue(transactionCharge);
        dest.writeValue(strikeOffAmount);
        dest.writeValue(discountAmount);
        dest.writeValue(taxesAndFeesAmount);
        dest.writeValue(cancellationCharges);
        dest.writeValue(rltCancellationCharges);
        dest.writeValue(couponAmount);
        dest.writeValue(couponCode);
        dest.writeValue(totalAmount);
        dest.writeValue(primaryPhoneNumber);
        dest.writeValue(mobileCode);
        dest.writeValue(countryCode);
        dest.writeValue(countryName);
        dest.writeValue(primaryEmail);
        dest.writeValue(spui);
        dest.writeValue(purchaseToken);
        dest.writeValue(hotelEmail);
        dest.writeValue(hotelWeb);
        dest.writeValue(hotelAddress);
        dest.writeValue(postalCode);
        dest.writeValue(isRoomerFlex);
        dest.writeValue(roomerFlexRTResponse);
        dest.writeValue(formatedDateFrom);
        dest.writeValue(dateCheckIn);
        dest.writeValue(formatedDateTo);
        dest.writeValue(dateCheckOut);
        dest.writeValue(apiPrice);
        dest.writeValue(noOfNight);
        dest.writeValue(vatNumber);
        dest.writeValue(supplierName);
        dest.writeValue(supplierRef);
        dest.writeValue(cancellationReference);
        dest.writeValue(cancelledDate);
        dest.writeValue(conversionFactor);
        dest.writeValue(paxCount);
        dest.writeValue(availRoomInfo);
        dest.writeValue(roomInfos);
        // writeList writes the list size, or -1 for a null list, and then each element through
        // writeValue. A list of three entries therefore writes 3 followed by three tagged values.
        dest.writeList(hotelPax);
        dest.writeValue(uid);
        dest.writeList(roomList);
        dest.writeList(something);
        dest.writeValue(primaryCustomerName);
        dest.writeValue(hotelContacts);
        dest.writeValue(phoneContacts);
        dest.writeValue(urlType);
        dest.writeValue(additionalContactInfo);
        dest.writeValue(exclusiveCoupon);
        dest.writeValue(domainName);
        dest.writeValue(clientName);
        dest.writeValue(fclid);
        dest.writeValue(walletPointValue);
        dest.writeValue(burnRuleId);
        dest.writeValue(walletPointType);
        dest.writeValue(hotelWallet);
        dest.writeValue(couponWalletPoint);
        dest.writeValue(opsDifferenceAmount);
        dest.writeValue(bookingConfirmationSessionGuid);
        dest.writeValue(actualAmountToPay);
        dest.writeValue(parentCurrencyAmount);
        dest.writeValue(checkInDate);
        dest.writeValue(checkOutDate);
        dest.writeValue(status);
        // The entries are written as tagged strings, which readArrayList reads back as String
        // values.
        dest.writeList(cancellationPolicies);
        dest.writeValue(invoicePdfURL);
        dest.writeValue(voucherURL);
        dest.writeValue(id);
        dest.writeValue(createdBy);
        dest.writeValue(updatedBy);
        dest.writeValue(createdOn);
        dest.writeValue(updatedOn);
        dest.writeValue(tokenId);
        dest.writeValue(apiStatus);
        // This last write must stay paired with the last read in the Parcel constructor. A field
        // added to the class needs a matching write and read at the same position in both
        // sequences.
        dest.writeValue(apiMessage);
    }

    /**
     * Returns 0, which flags no file descriptors in the parcel. The value is fixed and does not
     * inspect what the Object fields contain.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a HotelInfo,
     * so both the name and the modifiers must stay exactly as they are.
     */
    public static final Creator<HotelInfo> CREATOR = new Creator<HotelInfo>() {
        @Override
        public HotelInfo createFromParcel(Parcel in) {
            // Hands the Parcel to the reading constructor, which does all the field-by-field work.
            return new HotelInfo(in);
        }

        @Override
        public HotelInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length. Parcel fills it when it reads an
            // array of this type.
            return new HotelInfo[size];
        }
    };
}
