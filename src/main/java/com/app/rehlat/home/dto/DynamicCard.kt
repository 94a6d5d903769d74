/*
 * Holds the data for one card as a plain mutable object: a card-type string plus many independent
 * var fields for flight, hotel, reward and deal data. It has no constructor parameters, methods or
 * validation, so each field keeps the default shown until a caller assigns it. Nullable fields
 * start at null, and the rest start at zero, false, one or an empty string, so an unset numeric
 * field cannot be told apart from a real zero.
 */
package com.app.rehlat.home.dto

import com.app.rehlat.deals.dto.LstDealsPromo

/**
 * All field groups live on the same instance, and nothing in the class ties which fields are
 * filled to the value of cardType.
 */
class DynamicCard {
    /**
     * Non-null and preset to main_deal, so a card whose type is never assigned still reports that
     * value rather than null.
     */
    var cardType = "main_deal"
    var mainDealImgUrl: String? = null
    var flightPGSelected: String? = null
    var hotelPGSelected: String? = null
    var flightBookingId: String? = null
    var flightPnrNum: String? = null
    var flightPFPnrid: String? = null
    var flightAirlineName: String? = null
    var flightAirlineNum: String? = null
    var flightDepCity: String? = null
    var flightArrCity: String? = null
    var flightDepAirport: String? = null
    var flightArrAirport: String? = null
    var flightStopsNum: String? = null
    var flightDepTime: String? = null
    var flightArrTime: String? = null
    var flightDepDate: String? = null
    var flightArrDate: String? = null
    var flightBRADomain: String? = null
    var flightSADomain: String? = null
    var flightBRACurency: String? = null
    var flightSACurency: String? = null
    var flightBRAJourneyType: String? = null
    var flightSAJourneyType1: String? = null
    var flightSAJourneyType2: String? = null
    var flightSAJourneyType3: String? = null
    var flightBRAFrom: String? = null
    var flightSAFrom: String? = null
    var flightBRATo: String? = null
    var flightSATo: String? = null
    var flightBRAFromAr: String? = null
    var flightSAFromAr: String? = null
    var flightBRAToAr: String? = null
    var flightSAToAr: String? = null
    var flightTripType: String? = null
    var flightBRADepAirPort: String? = null
    var flightBRADepAirPortAr: String? = null
    var flightBRAArrAirport: String? = null
    var flightBRAArrAirportAr: String? = null
    var flightBRAOnwardDepTerminal: String? = null
    var flightBRAOnwardArrTerminal: String? = null
    var flightBRAOnwardDepDate: String? = null
    var flightBRAOnwardArrDate: String? = null
    var flightBRAOnwardDepTime: String? = null
    var flightBRAOnwardArrTime: String? = null
    /**
     * Stop counts are Int fields defaulting to 0, unlike flightStopsNum, which is a nullable
     * String, so absent data looks different in the two.
     */
    var flightBRAOnwardStops = 0
    var flightBRAReturnDepDate: String? = null
    var flightBRAReturnArrDate: String? = null
    var flightBRAReturnDepTime: String? = null
    var flightBRAReturnArrTime: String? = null
    var flightBRAReturnStops = 0
    var flightBRAReturnDepTerminal: String? = null
    var flightBRAReturnArrTerminal: String? = null
    /**
     * The three SA prices are parallel slots numbered 1 to 3, like the numbered journey-type and
     * date fields. An unset slot reads 0.0, whereas flightBRAPrice is a nullable Double and reads
     * null.
     */
    var flightSAPrice1 = 0.0
    var flightSAPrice2 = 0.0
    var flightSAPrice3 = 0.0
    var flightBRAPrice: Double? = null
    var flightSAAirlineName: String? = null
    var flightSAAirlineNameAr: String? = null
    var flightSAFlightNum: String? = null
    var flightSADepTime: String? = null
    var flightSAArrTime: String? = null
    var flightSADepDate1: String? = null
    var flightSADepDate2: String? = null
    var flightSADepDate3: String? = null
    var flightSARetDepDate1: String? = null
    var flightSARetDepDate2: String? = null
    var flightSARetDepDate3: String? = null
    var flightSAArrDate1: String? = null
    var flightSAArrDate2: String? = null
    var flightSAArrDate3: String? = null
    var flightSARetArrDate1: String? = null
    var flightSARetArrDate2: String? = null
    var flightSARetArrDate3: String? = null
    var flightTerminalNum: String? = null
    var flightRetDepDate: String? = null
    var flightRetArrDate: String? = null
    var onlineCheckInMsg: String? = null
    var boardingPassFilePath: String? = null
    var hotelPnrId: String? = null
    var hotelBookingId: String? = null
    var hotelName: String? = null
    var hotelLocation: String? = null
    var hotelCheckinDate: String? = null
    var hotelCheckoutDate: String? = null
    var hotelGuestCount: String? = null
    var hotelGuestName: String? = null
    var hotelRating = 0
    /**
     * userRatting is a Float while hotelRating is an Int; both start at zero.
     */
    var userRatting = 0f
    var hotelRoomSelected: String? = null
    var hotelCity: String? = null
    var hotelSAHotelName1: String? = null
    var hotelSAHotelNameAr1: String? = null
    var hotelSAHotelName2: String? = null
    var hotelSAHotelNameAr2: String? = null
    var hotelSACheckinDate1: String? = null
    var hotelSACheckinDate2: String? = null
    var hotelSACheckoutDate1: String? = null
    var hotelSACheckoutDate2: String? = null
    var hotelSARooms = 0
    var hotelSAPassenger = 0
    var hotelSADestination: String? = null
    var hotelSADestinationAr: String? = null
    var hotelSAHotelPrice1: Double? = null
    /**
     * Passenger totals start at 1, not 0, so an unassigned card already holds one passenger.
     */
    var flightSATotalPax = 1
    var flightBRATotalPax = 1
    var hotelSAHotelPrice2: Double? = null
    var hotelSADestinationType: String? = null
    var hotelSAHotelCurency1: String? = null
    var hotelSAHotelCurency2: String? = null
    var hotelSAHotelRating1 = 0f
    var hotelSAHotelRating2 = 0f
    var hotelSADomain: String? = null
    var hotelSAIDS: String? = null
    /**
     * The numbered IDs pair with the other numbered hotel SA slots and sit alongside the
     * unnumbered hotelSAIDS.
     */
    var hotelSAIDS_1: String? = null
    var hotelSAIDS_2: String? = null
    var hotelPAHotelName: String? = null
    var hotelPAHotelNameAr: String? = null
    var hotelPACheckinDate: String? = null
    var hotelPACheckoutDate: String? = null
    var hotelPACheckinTime: String? = null
    var hotelPACheckoutTime: String? = null
    var hotelPARooms = 0
    var hotelPAPassenger = 0
    var hotelPADestination: String? = null
    var hotelPADestinationAr: String? = null
    var hotelPAAddress: String? = null
    var hotelPAAddressAr: String? = null
    /**
     * Price, base price and tax are separate nullable Doubles, and nothing here keeps the price
     * equal to base plus tax.
     */
    var hotelPAHotelPrice: Double? = null
    var hotelPAHotelBasePrice: Double? = null
    var hotelPAHotelTaxPrice: Double? = null
    var hotelPADestinationType: String? = null
    var hotelPADomain: String? = null
    var hotelPAHotelCurency: String? = null
    var hotelPAHotelRating = 0f
    var hotelPAIDS: String? = null
    var hotelResponseCode: String? = null
    var hotelReasonFailure: String? = null
    var hotelPaymentFailureReason: String? = null
    var hotelPaymentCode: String? = null
    /**
     * hotelPNRId differs from hotelPnrId only in letter case; they are two independent properties
     * with separate values.
     */
    var hotelPNRId: String? = null
    var pdgAmount = 0.0
    /**
     * Unlike most text fields here, referearnText and surpriseRewardDate are non-null and start as
     * empty strings.
     */
    var referearnText = ""
    var karam = 0
    var karamBalance: String? = null
    var karamCurency: String? = null
    /**
     * refererPoints is a Double while karam is an Int, and karamBalance is held as a String, so
     * these values need conversion before they are compared or combined.
     */
    var refererPoints = 0.0
    var isPdg = false
    /**
     * Holds a reference to a LstDealsPromo object and is null until assigned.
     */
    var lstDealsPromo: LstDealsPromo? = null
    var surpriseRewardDate = ""
}
