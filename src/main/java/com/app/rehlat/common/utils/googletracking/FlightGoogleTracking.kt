/*
 * Turns flight-booking screens and user actions into analytics calls on a GoogleAnalyticsTracker
 * passed in by the caller, either trackScreen with a fixed screen name or trackEvent with three
 * strings. The class keeps no state: every method takes the tracker, and most also take
 * PreferencesManager, whose oneSignalUUID is read on each call and joined with an underscore ahead
 * of the event's own values. Labels are built by plain string concatenation, so numbers, booleans
 * and nulls appear in their Kotlin text form. A few methods read from a JSONObject, lists or
 * nested DTOs, and these can throw when an expected key or element is absent.
 */
package com.app.rehlat.common.utils.googletracking

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields, so any instance works and methods can be called in any order; each call sends
 * at most one screen or event.
 */
class FlightGoogleTracking {

    //HomeScreen tracker
    fun getFlightHomeScreen(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackScreen("HomeScreen")
    }

    /**
     * jrnyType is passed straight through as the second argument and the third is an empty string,
     * so the journey type alone distinguishes these events.
     */
    fun getFlightSearch(googleAnalyticsTracker: GoogleAnalyticsTracker, jrnyType: String) {
        googleAnalyticsTracker.trackEvent(
            "Flights_Home",
            jrnyType,
            ""
        )
    }

    /**
     * The third argument is oneSignalUUID, an underscore, then result; for example, a result of
     * abc gives "<uuid>_abc".
     */
    fun getFlightSearchInfo(googleAnalyticsTracker: GoogleAnalyticsTracker,result:String,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent(
            "Flights_Home",
            "SearchInfo",
            mPreferencesManager.oneSignalUUID + "_"+result
        )
    }

    //Traveller
    fun getExistingTraveller(googleAnalyticsTracker: GoogleAnalyticsTracker,context: Context) {
        // The third argument comes from the coupon_validation_email string resource, so its text
        // follows the context's current configuration and not any value from the booking.
        googleAnalyticsTracker.trackEvent(
            "TraveLler",
            "Couponcode",
            context.getString(R.string.coupon_validation_email)
        )
    }

    @Throws(JSONException::class)
    fun getFlightPaymentOption(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,jsonObject: JSONObject) {
        googleAnalyticsTracker.trackEvent(
            "Flights_PaymentOptions",
            "PNRID",
            mPreferencesManager.oneSignalUUID + "_"+ jsonObject.getString("pnrId")
        )
    }

    /**
     * pnrid may be null; because the left side is already a String, Kotlin appends it as the text
     * null, giving "<uuid>_null".
     */
    fun getFlightNameofThePaymentOption(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,pnrid:String?) {
        googleAnalyticsTracker.trackEvent(
            "Flights_PaymentOptions",
            "NameofPaymentOptionSelected",
            mPreferencesManager.oneSignalUUID + "_"+ pnrid
        )
    }

    /**
     * The label has three underscore-separated parts; pnrid P1 and yesNo Yes give "<uuid>_P1_Yes",
     * and a null pnrid shows as null in the middle.
     */
    fun getFlightBankOfferApplied(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,pnrid:String?,yesNo:String) {
        googleAnalyticsTracker.trackEvent(
            "Flights_PaymentOptions",
            "BankOfferApplied",
            mPreferencesManager.oneSignalUUID + "_"+ pnrid+"_"+yesNo
        )
    }

    /**
     * Same label layout as the bank-offer event above; only the second argument differs, so the
     * two can be told apart by that value alone.
     */
    fun getFlightKaramWalledApplied(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,pnrid:String?,yesNo:String) {
        googleAnalyticsTracker.trackEvent(
            "Flights_PaymentOptions",
            "KaramWallet",
            mPreferencesManager.oneSignalUUID + "_"+ pnrid+"_"+yesNo
        )
    }

    //Booking Review
    fun getAddTravellerDetails(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        // The second and third arguments carry the same fixed text, so these events differ only in
        // when they are sent.
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "addtravellerdetails_br",
            "addtravellerdetails_br"
        )
    }

    //Booking Review
    fun getEditTravellerDetails(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "edittravellerdetails_br",
            "edittravellerdetails_br"
        )
    }

    fun getBookingReviewScreen2(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackScreen("BookingReviewScreen2")
    }

//Traveller
    fun getTravellerApliedCoupon(googleAnalyticsTracker: GoogleAnalyticsTracker,couponCode: String) {
        // couponCode is sent without the oneSignalUUID prefix, unlike most events in this class.
        googleAnalyticsTracker.trackEvent(
            "TraveLler",
            "CouponApply",
            couponCode.toString()
        )
    }
    //contact
    fun getRehlatPgChecking(googleAnalyticsTracker: GoogleAnalyticsTracker,jsonObject: JSONObject) {
        // The whole JSONObject is serialised with toString into the third argument, so its size
        // and content depend entirely on what the caller put in it.
        googleAnalyticsTracker.trackEvent(
            "rehlatpg_checking",
            "rehlatpg_checking",
            jsonObject.toString()
        )
    }

    //contact
    fun getFlightContatctInfo(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,phno:String) {
        // phno is appended exactly as given after the UUID prefix; no formatting or validation
        // happens here.
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "phone_br",
            mPreferencesManager.oneSignalUUID + "_"+ phno
        )
    }

    /**
     * Reads the value under FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE; a missing
     * key makes getString throw JSONException before trackEvent is reached.
     */
    @Throws(JSONException::class)
    fun getFlightContactCouponInfo(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,jsonObject: JSONObject) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "Coupon",
            mPreferencesManager.oneSignalUUID + "_"+
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
        )
    }


    /**
     * Sends the caller's label with no UUID prefix, under the same first two arguments as the
     * coupon events around it.
     */
    fun getCouponCodeDetails(googleAnalyticsTracker: GoogleAnalyticsTracker,label:String) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "Coupon",
            label?.toString()
        )
    }

    //contact
    fun getBankAvailOfCoupon(googleAnalyticsTracker: GoogleAnalyticsTracker,preferencesManager: PreferencesManager, isBankOfferAvail: Boolean) {
        // The Boolean renders as true or false, giving for example "<uuid>_false". The first two
        // arguments match the coupon-message event, so only the shape of the label tells them
        // apart.
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "Coupon",
            preferencesManager.oneSignalUUID + "_"+isBankOfferAvail
        )
    }
//booking
    fun getAdultContinueDetails(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        // The adult, child and infant variants send identical arguments, so the event itself does
        // not record which traveller type it came from.
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "continue_traveller_details_no",
            "continue_traveller_details_no"
        )
    }
    fun getChildContinueDetails(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "continue_traveller_details_no",
            "continue_traveller_details_no"
        )
    }

    fun getInfantContinueDetails(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "continue_traveller_details_no",
            "continue_traveller_details_no"
        )
    }
    
    fun getContinueBr(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "acceptance_br2",
            "continue_br2"
        )
    }

    /**
     * The literal true is concatenated, so the label is always "<uuid>_true".
     */
    fun getContinueToPaymentOption(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "Continue to Payment Options",
            mPreferencesManager.oneSignalUUID + "_"+ true
        )
    }

    fun getOnlineChecking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "OnlineCheckin",
            mPreferencesManager.oneSignalUUID + "_"+ true
        )
    }

    //Booking Review
    fun getFareIncreaseValue(googleAnalyticsTracker: GoogleAnalyticsTracker,value: String) {
        // value is forwarded untouched; getFareIncreaseAmount below sends the same first two
        // arguments.
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "fareincrease_amount",
            value
        )
    }

    //Booking Review
    fun getFareValue(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,originalFare: Double) {
        // There is no separator between the fare and the suffix. originalFare 120.5 yields
        // "<uuid>_120.5fareincrease_no", and a whole fare still prints as 120.0 because it is a
        // Double.
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "fareincrease_no",
            mPreferencesManager.oneSignalUUID + "_"+originalFare+"fareincrease_no"
        )
    }

    /**
     * Builds exactly the same event as getFareValue for the same inputs.
     */
    fun getFareDetailsValue(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,originalFare: Double) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "fareincrease_no",
            mPreferencesManager.oneSignalUUID + "_"+originalFare+"fareincrease_no"
        )
    }

    //Booking Review
    fun getFareIncreaseAmount(googleAnalyticsTracker: GoogleAnalyticsTracker,increaseAmt: String) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "fareincrease_amount",
            increaseAmt?.toString()
        )
    }
    /**
     * Fare and difference are separated by an underscore, but the suffix is attached directly;
     * 100.0 and 15.5 give "<uuid>_100.0_15.5fareincrease_yes".
     */
    fun getFareIncreasedValue(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,originalFare: Double,diff: Double) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "fareincrease_yes",
            mPreferencesManager.oneSignalUUID + "_"+originalFare+"_"+diff+"fareincrease_yes"
        )
    }
    /**
     * yes is rendered as true or false after the UUID, whatever its value, even though the second
     * argument is always TimeChange_yes; getTimeChangeNo sends a fixed false under TimeChange_no.
     */
    fun getTimeChange(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,yes: Boolean) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "TimeChange_yes",
            mPreferencesManager.oneSignalUUID + "_"+ yes
        )
    }

    /**
     * The flag becomes _Yes or _No, attached right after diff; 100.0, 15.5 and true give
     * "<uuid>_100.0_15.5_Yes".
     */
    fun getSelectedFlightFareJump(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,originalFare: Double,diff: Double, isFareJump: Boolean) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "FairJump",
            mPreferencesManager.oneSignalUUID + "_"+ originalFare+"_"+diff+ (if (isFareJump) "_Yes" else "_No")
        )
    }
    fun getTimeChangeNo(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "TimeChange_no",
            mPreferencesManager.oneSignalUUID + "_"+ false
        )
    }
//contact
    fun getRehlatPgPaymentSuccess(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        // Success and failure share the first two arguments and differ only by the _Success or
        // _Fail suffix after the UUID, with no booking detail.
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "RehlatPGContactInfo",
            mPreferencesManager.oneSignalUUID + "_Success"
        )
    }

    fun getRehlatPgPaymentFail(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "RehlatPGContactInfo",
            mPreferencesManager.oneSignalUUID + "_Fail"
        )
    }

    fun getTravellerEmailId(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,travellerEmailId: String) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "email_br",
            mPreferencesManager.oneSignalUUID + "_"+travellerEmailId
        )
    }

    /**
     * The screen name BookingReviewScreen1 pairs with BookingReviewScreen2, which
     * getBookingReviewScreen2 sends.
     */
    fun getReviewJourenyDetailsActivity(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackScreen("BookingReviewScreen1")
    }

    fun getBookingReview(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,result: String) {
        googleAnalyticsTracker.trackEvent(
            "Flight_BookingReview",
            "Selected Flight",
            mPreferencesManager.oneSignalUUID + "_"+result
        )
    }

    //Contact Information
    fun getReviewContinueBR(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "acceptance_br1",
            "continue_br1"
        )
    }

    /**
     * Needs resultBean.outBoundFlightDetails to hold at least one entry, since element 0 is read
     * five times and indexing an empty collection throws. Trip type, the words from and to, both
     * airport codes and the airline name are joined with no separators. After that come, separated
     * by underscores, the departure date, start time, the literal _LayoverCount_ followed by
     * layoverTime, journey time, seat count, the marked-up total, the cancellation amount and
     * itinaryChangeFee. The closing _BaggageAllowanceSeg1_BaggageAllowanceSeg2 is fixed text, not
     * baggage values.
     */
    fun getFlightBookingReview(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,resultBean: Result,itinaryChangeFee: Double) {
        googleAnalyticsTracker.trackEvent(
            "Flight_BookingReview",
            "soldout",
             mPreferencesManager.oneSignalUUID + "_"+mPreferencesManager.tripType + "from" + mPreferencesManager
                .depAirportCode + "to" + mPreferencesManager.arrAirportCode + mPreferencesManager.airlineName + "_" + mPreferencesManager.departureDate + "_" +
            resultBean.outBoundFlightDetails[0].startTm + "_LayoverCount_" +
            resultBean.outBoundFlightDetails[0].layoverTime + "_" + resultBean.outBoundFlightDetails[0].jrnyTm + "_" +
                    resultBean.outBoundFlightDetails[0].noOfSeats + "_" + resultBean.totalPriceInfo.totalAmountwithMarkUp + "_" + resultBean.cancellationAmount + "_" +
            itinaryChangeFee + "_BaggageAllowanceSeg1_BaggageAllowanceSeg2"
        )
    }

    /**
     * This overload sends to Flight_BookingReview with a fixed _Yes label after the UUID.
     */
    fun getSelectedFlight(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent(
            "Flight_BookingReview",
            "Continue to Contact Info",
            mPreferencesManager.oneSignalUUID + "_Yes"
        )
    }
//Booking Review

    fun getSoldoutDataDetails(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,result: String) {
        // No underscore is added between the UUID and result, so the caller's text is joined
        // directly: result _X gives "<uuid>_X", while X gives "<uuid>X".
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "soldout",
            mPreferencesManager.oneSignalUUID+result
        )
    }
//Booking Review

    fun getFareRefar(googleAnalyticsTracker: GoogleAnalyticsTracker,existingPrice: Double,originalFare: Double) {
        // Both Doubles go through string templates, so 100.0 and 115.0 give "PRICE INCREASED FROM
        // 100.0 TO 115.0"; the method does not compare the two values.
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "faredifference",
            "PRICE INCREASED FROM $existingPrice TO $originalFare"
        )
    }

    /**
     * Sends the same second and third arguments as getReviewContinueBR, but under Flight_Booking
     * Review rather than Flights_ContactInfo.
     */
    fun getBookingAccepatance(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Booking Review",
            "acceptance_br1",
            "continue_br1"
        )
    }
//booking Review
    fun getSelectedBaggageInsurance(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent(
            "Flight_BookingReview",
            "BaggageInsurance",
            mPreferencesManager.oneSignalUUID + "_"+ "Yes"
        )
}
    fun getAirlines(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackEvent(
                "Flight_Results",
                "Results-X",
                "All Airlines"
        )
}
//Result
    fun getFilterBeanResults(googleAnalyticsTracker: GoogleAnalyticsTracker,result: String) {
        // result is passed as-is under the same first two arguments that getAirlines uses with its
        // fixed All Airlines label.
        googleAnalyticsTracker.trackEvent("Flight_Results", "Results-X",result
        )
}
//Result
    fun getDashBoardTrackingScreen(googleAnalyticsTracker: GoogleAnalyticsTracker) {
    googleAnalyticsTracker.trackScreen("ResultsScreen")

    }
    fun getSortResult(googleAnalyticsTracker: GoogleAnalyticsTracker) {
    // The label is the fixed text Fastest; the method takes no sort argument.
    googleAnalyticsTracker.trackEvent("Flight_Results", "FilterSRP", "Fastest")
}

    //Result screen empty
    fun getResultScreen(googleAnalyticsTracker: GoogleAnalyticsTracker) {
    googleAnalyticsTracker.trackScreen("NoFlightsFound_oneway")
}
//result fragment
    fun getResultScreenTwoWayFrag(googleAnalyticsTracker: GoogleAnalyticsTracker) {
    googleAnalyticsTracker.trackScreen("ResultsScreen")
}
//result fragment

    fun getResultScreenOneWayFrag(googleAnalyticsTracker: GoogleAnalyticsTracker) {
        googleAnalyticsTracker.trackScreen("NoFlightsFound_twoway")
    }

    /**
     * Throws NullPointerException from !! when adultBeanList is null, and an index error when the
     * list is empty; only the first adult is reported, even when the list holds more.
     */
    fun getTravellerInfo(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,adultBeanList: List<AdultBean>?) {
        // The UUID is read once into a local and inserted through a string template.
        val oneSignalUUID = mPreferencesManager.oneSignalUUID
        // Seven fields of the first adult follow the UUID, each separated by an underscore; any
        // null field appears as the text null.
        googleAnalyticsTracker.trackEvent(
            "Flights_ContactInfo",
            "TravellerInfo",
            "${oneSignalUUID}_" + adultBeanList!![0].firstName + "_" +
                adultBeanList[0].middleName + "_" + adultBeanList[0].lastName + "_" +
                    adultBeanList[0].dobDate + "_" +adultBeanList[0].gender + "_" +
                adultBeanList[0].passportExpiryDate + "_" + adultBeanList[0].nationality
        )
    }

    fun getTravellerAdultBeanInfo(googleAnalyticsTracker: GoogleAnalyticsTracker,adultBean: AdultBean,eventAction: String) {
    }

    fun getTravellerChildBeanInfo(googleAnalyticsTracker: GoogleAnalyticsTracker,childBean: ChildBean,eventAction: String) {
    }

    fun getTravellerInfantBeanInfo(googleAnalyticsTracker: GoogleAnalyticsTracker,infantBean: InfantBean,eventAction: String) {
    }


    /**
     * Shares its name with the two-argument getSelectedFlight. Kotlin picks this overload when
     * result is passed, and it reports under Flight_Results with the caller's result instead of
     * Flight_BookingReview.
     */
    fun getSelectedFlight(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,result: String) {
        googleAnalyticsTracker.trackEvent(
            "Flight_Results",
            "Selected Flight",
            mPreferencesManager.oneSignalUUID + "_"+ result
        )
}


    /**
     * The label is only the UUID, with no underscore or suffix.
     */
    fun getTravellerCountAdapterAddDetailClick(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager) {
        googleAnalyticsTracker.trackEvent("Flights_ContactInfo", "TravellerInfo_Saved",
            mPreferencesManager.oneSignalUUID)
}

    fun getIntenaryDetails(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,itenaryDetails: String) {
        googleAnalyticsTracker.trackEvent("Flight_BookingReview", "itinerary_details",

            mPreferencesManager.oneSignalUUID + "_" + itenaryDetails)
}

    /**
     * The phone and email variants send identical first two arguments, so only the caller's label
     * separates them.
     */
    fun getContactInfoPhone(googleAnalyticsTracker: GoogleAnalyticsTracker,label: String) {
    googleAnalyticsTracker.trackEvent("Flights_ContactInfo", "ContactInfo",
        label)
}

    fun getContactInfoEmail(googleAnalyticsTracker: GoogleAnalyticsTracker,label: String) {
        googleAnalyticsTracker.trackEvent("Flights_ContactInfo", "ContactInfo",
            label)
}

    //Payment

    fun paymentStatusResponseTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,flightInfo: FlightInfo,paymentStatus: String,ticketStatus: String) {
        // The try block wraps both building the label and the trackEvent call, so an exception
        // from either is caught here; the caller carries on, and no event is sent.
        try {
            // Label parts in order: UUID, pnr, paymentStatus, ticketStatus, totalAmount, then the
            // parenthesised totalAmount plus walletPointValue, which is evaluated as its own
            // expression before being appended.
            googleAnalyticsTracker.trackEvent(
                "Flights_Payment_Response",
                "Payment_Status_Response",
                mPreferencesManager.oneSignalUUID + "_"+ flightInfo.pnr + "_"
                        + paymentStatus + "_" + ticketStatus + "_"
                        + flightInfo.totalAmount + "_"
                        + (flightInfo.totalAmount + flightInfo.walletPointValue)
            )
        } catch (e: Exception) {
            e.message

        }
    }

    fun bookingStatusResponseTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,flightInfo: FlightInfo,ticketStatus: String) {
        // Uses the same UUID and pnr prefix as the payment-status event, followed only by
        // ticketStatus.
        googleAnalyticsTracker.trackEvent("Flights_Payment_Response", "Booking_Status_Response",
            mPreferencesManager.oneSignalUUID + "_"+ flightInfo.pnr + "_" + ticketStatus)
}

    fun paymentSuccesAddCalendar(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,flightInfo: FlightInfo) {
        // Reads email and phone number from paxInfo[0], so paxInfo must hold at least one
        // passenger or indexing throws; other passengers are not reported.
        googleAnalyticsTracker.trackEvent("Flights_Payment_Response", "Payment_success_add_calendar",
            mPreferencesManager.oneSignalUUID + "_"+ flightInfo.pnr + "_" + flightInfo.paxInfo[0].email + "_" + flightInfo.paxInfo[0].phoneNumber)
}

    fun paymentMoreDetailsTracking(googleAnalyticsTracker: GoogleAnalyticsTracker,mPreferencesManager: PreferencesManager,flightInfo: FlightInfo) {
        // Builds the same label as paymentSuccesAddCalendar; only the second argument differs.
        googleAnalyticsTracker.trackEvent("Flights_Payment_Response", "PaymentMoreDetails",
            mPreferencesManager.oneSignalUUID + "_"+ flightInfo.pnr + "_" + flightInfo.paxInfo[0].email + "_" + flightInfo.paxInfo[0].phoneNumber)
}

    fun getMyProfileHomeTracking(googleAnalyticsTracker: GoogleAnalyticsTracker, mPreferencesManager: PreferencesManager)
{
}
    
}
