/*
 * Groups string key names into nested classes. The search keys sit in a companion object, so they
 * are read through the class, as in HotelsApiConstants.SearchHotelsApiKeys.HOTELS. The other three
 * classes declare instance properties, so callers must construct one first, as in
 * GetBookinApiKeys().LANG. No value is const, so none can be used where a compile-time constant is
 * required.
 */
package com.app.rehlat.hotels.utils

class HotelsApiConstants {

    class SearchHotelsApiKeys{
        companion object{
            val HAS_SOLD_OUTS="has_soldouts"
            val HAS_NEXT_AVAILABILITY="has_next_availability"
            /**
             * The value's letter case is mixed, unlike most keys here. Any match against it must
             * use "City_id" exactly as written.
             */
            val CITY_ID="City_id"
            val HOTELS="hotels"
            val HOTEL="hotel"
            val CONVENIENCE_FEE="convenience_fee"
            val COUNTRY="country"
            val NAME="name"
            val IMAGEURL="imageUrl"
            val IMAGELISTURL="imageListUrl"
            val LOCATION="location"
            val RATING="rating"
            val ROOMLIST="roomList"
            val AVAILTOKEN="availToken"
            val CONTRACTNAME="contractName"
            val CONTRACTCODE="contractCode"
            val CURRENCY="currency"
            val CURRENCYCODE="currencyCode"
            val HOTELCODE="hotelCode"
            val DESTINATIONCODE="destinationCode"
            val INOFFICECODE="inOfficeCode"
            val DESTINATIONTYPE="destinationType"
            val CANCELLATIONAMOUNT="cancellationAmount"
            val CANCELLATIONDATEFROM="cancellationDateFrom"
            val CANCELLATIONTIME="cancellationTime"
            val DAYMONTHFROM="dayMonthFrom"
            val DAYMONTHTO="dayMonthTo"
            val LSTHBGIATACONTENTFACILITY="lstHBGIATAContentFacility"
            val LOCATIONEN="locationEN"
            val LATITUDE="latitude"
            val LONGITUDE="longitude"
            val HOTELEMAIL="hotelEmail"
            val HOTELADDRESS="hotelAddress"
            val AMENITIES="amenities"
            val TRIPADV="tripAdv"
            val MINPRICE="minPrice"
            val NOOFNIGHTS="noOfNights"
            val POSTALCODE="postalCode"
            val BOARDTYPE="boardType"
            val CATEGORYNAME="categoryName"
            val HOTELNAME="hotelName"
            val TOTALHOTELS="totalHotels"
            val PRICE="price"
            val OLDPRICE="oldPrice"
            val CANCELLATIONPOLICIES="cancellationPolicies"
            val PROMOTIONS="promotions"
            val OFFERS="offers"
            val BOARDTYPES="boardTypes"
            val DISCOUNTRATE="discountRate"
            val DISCOUNTTYPE="discountType"
            val ADD_ONS="addons"
            val CANCELLATIONPOLICIES_DETAILS="cancellationPolicies_details"

        }

    }

    class GetBookinApiKeys{

        val REFERENCENUMBER="ReferenceNumber"
        val EMAILORPHONE="EmailOrPhone"
        val LANG="Lang"
        val CATEGORY="Category"
        val HOTELBOOKINGID="HotelBookingId"

    }

    /**
     * Shares the EMAILORPHONE and HOTELBOOKINGID values with GetBookinApiKeys. In place of the
     * reference number, language and category keys it has BOOKINGID, DOMAINNAME and CLIENTCODE.
     */
    class GePythontBookinApiKeys{

        val BOOKINGID="BookingId"
        val EMAILORPHONE="EmailOrPhone"
        val DOMAINNAME="DomainName"
        val CLIENTCODE="ClientCode"
        val HOTELBOOKINGID="HotelBookingId"

    }

    class EWalletPaymentApiKeys{

        val PAYMENTID="paymentId"
        val PAYMENTGATEWAY="paymentGateWay"
        val PAYMENTSTATUS="paymentStatus"
        /**
         * This value starts lowercase, while the HOTELBOOKINGID values in both booking classes
         * start uppercase. The constants therefore hold different strings and cannot stand in for
         * one another.
         */
        val HOTELBOOKINGID="hotelBookingId"

    }

}
