package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2
import com.app.rehlat.common.utils.WebEngageConstantKeys.SearchFlight
import com.app.rehlat.common.utils.WebEngageConstantKeys.SelectedFlight
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Receives journey, baggage, profile, contact, passport, fare, add-on and result callbacks.
 * pnrCreationAfterValidation turns the collected state into analytics and a PNR creation request.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {

    private var tripType = ""
    private var couponCode: String? = null
    var mContext: Context? = null
    private var mActivity: Activity? = null
    lateinit var mPreferencesManager: PreferencesManager
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var emailAddress1: String? = null
    private var mobileCode: String? = null
    private var phno: String? = null
    private var gender = "male"
    private var adultBeanList: List<AdultBean>? = null
    private var isDataModified = false
    private var diffSec: Long = 0
    private var adultPax: AdultBean? = null
    var isCouponApplied = false
    var isContinueClicked = false
    var supplierId: String? = null
    var couponPrice: String? = "0"
    var totalPrice: String? = null
    var userName: String? = null
    private var originalTravellersist: List<AdultBean>? = null
    private var whatsappEnabled: Boolean = false
    private var whatsAppDisplayAmt: Double = 0.0
    private var brbEnableStatus: Boolean = false
    private var onlineCheckin: Boolean = false
    private var withCancellationProtection: Boolean = false
    private var originalFare = 0.0
    private var pgResponseTime: Date? = null
    private var tuneamount = 0.0
    private var onwardAddBaggageAmt = 0.0
    private var returnAddBaggageAmt = 0.0
    var cFarAmount: Double? = 0.0
    var webEngStopType = "Direct"
    protected var addonsSelected = ArrayList<String>()
    protected var addonsUnchecked = ArrayList<String>()
    var addOnsSelectedTotal = 0.0

    var flightGoogleTracking: FlightGoogleTracking? = null

    /**
     * Collects the fare with selected extras, sends review-screen events to Firebase, Firestore
     * and WebEngage, then starts PNR creation with the contact details.
     */
    private fun pnrCreationAfterValidation() {
        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
        var totalFareAmount = 0.0
        mFlightsBeans?.let { fareValue ->
            fareValue.totalPriceInfoVM?.let {
                totalFareAmount = it.totalAmountwithMarkUp
            }
        }
        var outBoundFlightDetails = ""
        // This is the airline code of the first outbound segment, or empty when there are none. It
        // is sent later as the WebEngage AIRLINECODE.
        if (mFlightsBeans!!.getOutBoundflightDetails().isNotEmpty()) {
            outBoundFlightDetails =
                mFlightsBeans!!.getOutBoundflightDetails().get(0).airV!!

        }

        // This sits outside the try, so a missing result or price info stops the method before any
        // tracking or booking.
        val totalPriceInfo = resultBean!!.getTotalPriceInfo()!!
        val srpCouponCode = totalPriceInfo.getSrpCoupon()
        var cpnDiscount = 0.0
        if (isCouponApplied) {
            // A coupon matching the result's own SRP coupon (case-insensitive) uses the discount
            // stored on the result. Any other coupon uses couponPrice, which must parse as a
            // number.
            if (srpCouponCode.equals(couponCode, ignoreCase = true)) cpnDiscount =
                resultBean!!.getTotalPriceInfo()!!.getSrpCouponDisc()
            else
                cpnDiscount = couponPrice!!.toDouble()
        }


        pgResponseTime = Date()
        flightGoogleTracking!!.getContactInfoPhone(
            googleAnalyticsTracker,
            "${mPreferencesManager.getOneSignalUUID()}_"
        )
        flightGoogleTracking!!.getContactInfoEmail(
            googleAnalyticsTracker,
            "${mPreferencesManager.getOneSignalUUID()}_"
        )
        visaCheckoutApiCall()

        mPreferencesManager.setMobileNumber(phno)

        flightGoogleTracking!!.getContinueBr(googleAnalyticsTracker)
        flightGoogleTracking!!.getContinueToPaymentOption(
            googleAnalyticsTracker,
            mPreferencesManager
        )
        if (mFlightsBeans == null) {
            return
        }
        supplierId = mFlightsBeans!!.supplierId
        // Requires at least one traveller, taking the first entry's names.
        userName = adultBeanList!![0].firstName.toString() + " " + adultBeanList!![0].lastName.toString()
        isDataModified = true
        // This turns "(+965)" into "+965", so both strings built for PNR creation hold no
        // brackets.
        if (mobileCode!!.contains("(")) {
            mobileCode = mobileCode!!.replace("(", "")
            mobileCode = mobileCode!!.replace(")", "")
        }
        // Seat types are copied from the original adult travellers by index, and only when the
        // adult counts match exactly. With any other count the current seat types are kept.
        val filterOriginalPaxList = ArrayList<AdultBean>()
        originalTravellersist?.let { originalListData ->
            if (originalListData.size > 0) {
                originalTravellersist!!.forEach {
                    if (it.paxType.equals("adult", ignoreCase = true))
                        filterOriginalPaxList.add(it)
                }
                filterOriginalPaxList?.let {
                    if (adultBeanList!!.size == it.size) {
                        for (i in 0 until adultBeanList!!.size) {
                            adultBeanList!![i].seatType = it[i].seatType
                        }
                    }
                }
            }
        }

        // Local running total of the fare with the selected extras; the field itself stays unchanged
        var originalFare = this.originalFare
        // Each extra yields "YES_amount_currency" or "NO_amount_currency" for analytics, and only
        // a YES adds to the local fare. For example, WhatsApp enabled at 0.5 in KWD gives
        // "YES_0.5_KWD" and adds 0.5.
        var whatsAppPrice = ""
        if (whatsappEnabled) {
            originalFare += whatsAppDisplayAmt
            whatsAppPrice = "YES_" + whatsAppDisplayAmt + "_" + mPreferencesManager.displayCurrency
        } else {
            whatsAppPrice = "NO_" + whatsAppDisplayAmt + "_" + mPreferencesManager.displayCurrency
        }
        var brbBackToBackPrice = ""
        if (brbEnableStatus) {
            originalFare += mFlightsBeans!!.getDisplayBgbAmount()
            brbBackToBackPrice =
                "YES_" + mFlightsBeans!!.getDisplayBgbAmount() + "_" + mPreferencesManager.displayCurrency
        } else
            brbBackToBackPrice =
                "NO_" + mFlightsBeans!!.getDisplayBgbAmount() + "_" + mPreferencesManager.displayCurrency
        var onlineCheckInBooking = ""
        if (onlineCheckin) {
            originalFare += mFlightsBeans!!.getOnlineCheckinAmt()
            onlineCheckInBooking =
                "YES_" + mFlightsBeans!!.getOnlineCheckinAmt() + "_" + mPreferencesManager.displayCurrency
        } else
            onlineCheckInBooking =
                "NO_" + mFlightsBeans!!.getOnlineCheckinAmt() + "_" + mPreferencesManager.displayCurrency
        var cancleInsuranceBooking = ""
        if (withCancellationProtection) {
            originalFare += cFarAmount!!
            cancleInsuranceBooking =
                "YES_" + cFarAmount.toString() + "_" + mPreferencesManager.displayCurrency
        } else
            cancleInsuranceBooking =
                "NO_" + cFarAmount.toString() + "_" + mPreferencesManager.displayCurrency
        var TuneInsuranceBooking = ""
        // The Tune insurance choice is read from the Application object, not from a field of this
        // fragment.
        if ((mContext!!.applicationContext as com.app.rehlat.common.ui.Application).tuneInsuranceSelected) {
            originalFare += tuneamount
            TuneInsuranceBooking =
                "YES_" + tuneamount + "_" + mPreferencesManager.displayCurrency
        } else
            TuneInsuranceBooking =
                "NO_" + tuneamount + "_" + mPreferencesManager.displayCurrency

        // The PDG amount raises the fare but produces no YES/NO string.
        if (mPreferencesManager.isPdgAdded) {
            originalFare = originalFare + mFlightsBeans!!.getPdgAmount()
        }

        // Unlike the extras above, this is a bare "NO" when both amounts are zero. It uses
        // currencyType rather than displayCurrency, so onward 3.0 with return 2.0 gives
        // "YES_5.0_<currencyType>".
        var additionalBaggageBooking = "NO"
        if (onwardAddBaggageAmt != 0.0 || returnAddBaggageAmt != 0.0) {
            additionalBaggageBooking =
                "YES_" + (onwardAddBaggageAmt + returnAddBaggageAmt) + "_" + mPreferencesManager.currencyType
        }
        // Every analytics step below runs inside this try. A failure anywhere, such as a null
        // totalPrice or an unparsable stored search, is only printed, and the PNR creation after
        // the block still runs.
        try {
            var airlineCodesList = ""
            // This gives comma-joined "airV_fltNum" pairs for every outbound segment, such as
            // "KU_101,KU_102". An empty segment list gives an empty string.
            for (flightDetailsData in resultBean!!.getOutBoundFlightDetails()) {
                if (airlineCodesList.isNotEmpty())
                    airlineCodesList = (airlineCodesList + "," + (flightDetailsData.airV
                            + "_" + (flightDetailsData.fltNum))
                            )
                else
                    airlineCodesList = (flightDetailsData.airV
                            + "_" + (flightDetailsData.fltNum))
            }
            val tripProvider = "${resultBean!!.getOutBoundFlightDetails()
                    .get(0).airV!!} ${resultBean?.getOutBoundFlightDetails()
                ?.get(0)?.fltNum}"
            val jsonObject = firebaseAnalyticsTracker.firebaseSinglePaxReviewBooking(
                mPreferencesManager,
                adultPax!!,
                airlineCodesList,
                couponCode,
                cpnDiscount,
                srpCouponCode,
                whatsAppPrice,
                brbBackToBackPrice,
                TuneInsuranceBooking,
                cancleInsuranceBooking,
                onlineCheckInBooking,
                diffSec.toInt(),
                resultBean!!.totalPriceInfo.totalAmountwithMarkUp,
                originalFare,
                resultBean!!,
                additionalBaggageBooking, addonsSelected, addonsUnchecked,
                addOnsSelectedTotal, mobileCode + phno
            )
            // The tracker's JSON is reparsed into a Gson object so the shared device and user
            // fields can be added to it.
            val gsonObj = JsonParser().parse(jsonObject.toString()).asJsonObject
            gsonObj.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
            gsonObj.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            gsonObj.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.lowercase(Locale.ROOT)
            )
            gsonObj.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            gsonObj.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            gsonObj.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

            // The UUID falls back to the Google ad id when the OneSignal id is null or empty.
            if (mPreferencesManager.oneSignalUUID != null) {
                if (mPreferencesManager.oneSignalUUID.length > 0)
                    gsonObj.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
                else
                    gsonObj.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            } else
                gsonObj.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            gsonObj.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT)
            )
            gsonObj.addProperty(FirebaseConstants.CLIENT, "android")
            gsonObj.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            if (mPreferencesManager.userLoginStatus) {
                gsonObj.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
                gsonObj.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
                )
                // Profile phone numbers are sent with digits only, without '+', '(' or ')'.
                gsonObj.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "")
                        .replace(")", "")
                )
                if (mPreferencesManager.profileGender.isNotEmpty())
                    gsonObj.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                    )
                // The stored DOB in "yyyy-MM-dd'T'HH:mm:ss" form is sent as "dd/MM/yyyy".
                if (mPreferencesManager.profileDOB.isNotEmpty())
                    gsonObj.addProperty(
                        FirebaseConstants.DOB,
                        Constants.formatDate(
                            mPreferencesManager.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                        )
                    )
            }

            gsonObj.addProperty("source", mPreferencesManager.newUtmSource)

            val map: Map<String, String> =
                Gson().fromJson(gsonObj, object : TypeToken<Map<String?, String?>?>() {}.type)

            callFirestore(gsonObj, "F_Review_Travellers_Screen")

            val rootObj = JsonObject()
            rootObj.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
            rootObj.addProperty("Tool", "Firebase")
            rootObj.addProperty("EventName", "F_Review_Travellers_Screen")
            rootObj.addProperty("CreatedBy", "Android")
            // Attributes carries the tracker's original JSON, not gsonObj, so none of the
            // language, domain, device or user fields added above appear here.
            rootObj.addProperty("Attributes", jsonObject.toString())

            val isUserLoggedIn = mPreferencesManager != null && mPreferencesManager.userLoginStatus
            val isEconomyOrBusiness = mPreferencesManager.classType.equals("y", ignoreCase = true) ||
                    mPreferencesManager.classType.equals("c", ignoreCase = true)
            val isFirstClass = mPreferencesManager.classType.equals("f", ignoreCase = true)
            if (mPreferencesManager.tripType.equals("oneway", ignoreCase = true)) {
                val departureDate: String = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1
                )
            } else {
                val departureDate: String = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1
                )
                val arrivalDate: String = Constants.getParseFormattoString(
                    mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1
                )
            }

            val searchObject =
                Gson().fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)
            val adults: Int = searchObject.getAdults()
            val children: Int = searchObject.getChildren()
            val infant: Int = searchObject.getInfant()
            val totalPAX = adults + children + infant

            val wEngage = WebEngage.get().analytics();
            val attributes: MutableMap<String, Any> = HashMap()
            // This throws if totalPrice is null or not numeric. The outer catch then skips the
            // whole WebEngage event.
            attributes[FlightCart1.PRICE] = totalPrice!!.toDouble()
            attributes[FlightCart1.AIRLINENAME] = mPreferencesManager.getAirlineNameEn()
            attributes[FlightCart1.USERCURRENCY] = mPreferencesManager.passingCurrencyType
            attributes[FlightCart1.FROM_CITY_CODE] =
                mPreferencesManager.getDepAirportCode()
            attributes[FlightCart1.TO_CITY_CODE] =
                mPreferencesManager.getArrAirportCode()
            attributes[FlightCart1.FROM_CITY_NAME] = mPreferencesManager.getDepCityName()
            attributes[FlightCart1.TO_CITY_NAME] = mPreferencesManager.getArrCityName()
            attributes[FlightCart1.TOT_PAX] = totalPAX
            attributes[FlightCart1.CLASS] =
                mPreferencesManager.getClassType().uppercase(Locale.ENGLISH)

            attributes[FlightCart1.ADULT] = searchObject.adults
            attributes[FlightCart1.CHILDREN] = searchObject.children
            attributes[FlightCart1.INFANT] = searchObject.infant
            attributes[FlightCart1.TRIPTYPE] = mPreferencesManager.getTripType()
            attributes[FlightCart1.LANGUAGE] = LocaleHelper.getLanguage(mContext)


            val onwardDateWebEngage = mPreferencesManager.getOnwardDateWebEngage()

            // The end time of the last outbound segment, whatever the trip type.
            val returnDate =
                mFlightsBeans!!.getOutBoundflightDetails().get(mFlightsBeans!!.getOutBoundflightDetails().size - 1).endDt

            attributes[SearchFlight.RETURN_DATE] = returnDate.toString()


            // The 'Z' is quoted, so it is matched as a literal and the date is read in the
            // device's default time zone, not UTC. A parse failure skips START_DATE, Domain and
            // SEARCHDATE, but the event is still tracked.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            try {
                val date = format.parse("$onwardDateWebEngage"+"T"+"00:00:00"+"Z");
                attributes[SearchFlight.START_DATE] = date

                attributes["Domain"] =
                    mPreferencesManager.userSelectedDomainName.uppercase(Locale.ENGLISH)

                attributes[SearchFlight.SEARCHDATE] = Date()
            } catch (e: ParseException) {
                e.printStackTrace();
            }
            (mContext!!.applicationContext as com.app.rehlat.common.ui.Application).getResultBean()

            attributes[SelectedFlight.AIRLINECODE] = outBoundFlightDetails
            attributes[SelectedFlight.ROUTING_TYPE] = webEngStopType
            attributes[SelectedFlight.AIRLINE_TPYE] = mPreferencesManager.getAirlineNameEn()
            // The number saved earlier from phno is sent here stripped of brackets and '+'.
            attributes[FlightCart2.BOOKINGPHONENUMBER] =
                mPreferencesManager.mobileNumber.replace("(", "").replace(")", "")
                    .replace("+", "")
            attributes[FlightCart2.ISONLINECHECKIN] = onlineCheckin.toString()

            // Nationality is sent only when the Application holds one.
            if ((mContext!!.applicationContext as com.app.rehlat.common.ui.Application).userNationality != null) {
                attributes[FlightCart2.nationality] =
                    (mContext!!.applicationContext as com.app.rehlat.common.ui.Application).userNationality
            }
            wEngage.track(WebEngageConstantKeys.GeneralKeys.FLIGHTREVIEWTRAVELLER, attributes);


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This always runs when the method gets this far, whether or not the analytics above
        // succeeded. The phone number is passed twice: joined ("+965" and "12345678" give
        // "+96512345678") and colon-separated ("+965:12345678").
        PnrCreationAsync(
            mFlightsBeans!!,
            "${mobileCode}${phno}",
            "${mobileCode}:${phno}",
            emailAddress1
        ).execute()

    }

}
