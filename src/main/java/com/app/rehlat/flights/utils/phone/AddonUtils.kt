package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import org.json.JSONException
import org.json.JSONObject

// Builds the extra-service JSON payloads for outbound flight bookings and check-in charges.
object AddonUtils {

    /**
     * Returns a passenger's extra-service payload with the outbound check-in choice taken from the
     * fare-quote list. Every other selection the passenger already has is carried over. position
     * indexes adultBeanList and index indexes the filtered list. Either one out of range throws
     * IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeOutBoundData(
        adultBeanList: MutableList<AdultBean>,
        position: Int,
        index: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {

        // Starts empty, so only the six keys written below ever appear in the result.
        val extraService = JSONObject()

        // isNull is true both when the key is missing and when it holds JSONObject.NULL. So
        // getString only runs on a key that exists with a non-null value, and does not throw for a
        // missing key. A null jsonObject sends every copied key to the else branch.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )

        } else {

            // JSONObject.NULL keeps the key in the payload as an explicit JSON null. A plain
            // Kotlin null passed to put would remove the key instead.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }



        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )

        } else {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }



        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )

        } else {
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )

        } else {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }






        // The outbound check-in id comes only from the chosen fare-quote entry. Nothing is read
        // from the passenger's jsonObject for this key.
        extraService.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[index].extraServiceId
        )

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )

        } else {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }


        // The result always carries six keys: bag, bag inbound, speed, speed inbound, check-in and
        // check-in inbound. Each one holds either a string or JSONObject.NULL, apart from the
        // check-in id, which holds whatever extraServiceId is.
        return extraService

    }


    /**
     * Same shape as fillCheckinChargeOutBoundData, but here the outbound speed service is the new
     * choice. The check-in ids are copied from the passenger's existing selections instead.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBookingOutBoundData(
        adultBeanList: MutableList<AdultBean>,
        position: Int,
        index: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {

        val extraService = JSONObject()

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )

        } else {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }



        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )

        } else {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }



        // The passenger's stored MYSTIFLY_SPEEDEXSERVICEID is never read here, so the selected
        // entry always defines the outbound speed id.
        extraService.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[index].extraServiceId
        )

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )

        } else {
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }


        // The check-in outbound id is copied, not set. This keeps a check-in choice made earlier
        // when speedy booking is picked afterwards, and it stays JSON null if none was made.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            )

        } else {
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                .let { it != null }
        ) {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )

        } else {

            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }



        return extraService

    }
}
