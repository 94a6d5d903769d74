package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the JSON request parts for baggage, speedex and check-in extra services,
 * for infant and adult passengers on outbound and inbound legs.
 */
class AddonUtils {


    /**
     * Builds the extra-service object for one adult when an inbound check-in service is picked.
     * The adult's five other saved ids are copied over, and only the inbound check-in slot takes
     * the new selection. position must index adultBeanList and i must index the filtered inbound
     * list, or the list access throws.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeInBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // A fresh object is built on each call, so any inbound check-in id stored earlier is
        // replaced, not merged.
        val jsonObject = JSONObject()
        // isNull is true both for a missing key and for a JSON null, and it is checked before
        // getString. Because of that order, an adult with no saved baggage id falls through to the
        // else branch instead of throwing JSONException.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                adultBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )
        } else {
            // The key is written as JSONObject.NULL rather than left out. JSONObject.put with a
            // plain null would remove the key, so every slot is always present in the result.
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }


        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                adultBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                adultBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        // This slot is always overwritten from the chosen inbound service and never taken from the
        // adult's saved object. If extraServiceId were null, put would drop the key entirely.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )
        return jsonObject
    }

    /**
     * Mirror of the adult method for an infant picking outbound baggage. Here the outbound baggage
     * slot takes the new selection and the five remaining ids come from the infant's saved object.
     * Missing ids become JSONObject.NULL.
     */
    @Throws(JSONException::class)
    fun fillBaggageOutBoundInfantData(
        infantBeanList: List<InfantBean>,
        position: Int,
        i: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        val jsonObject = JSONObject()
        // Set directly from list index i with no check of the saved object, so a previous outbound
        // baggage choice is discarded.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )

        // Same guard pattern as the adult method: a null jsonObject, a missing key or a JSON null
        // all yield JSONObject.NULL for this slot.
        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
            ) && infantBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                infantBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
            ) && infantBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                infantBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
            ) && infantBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                infantBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
            ) && infantBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                infantBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        // Unlike the adult method, the inbound check-in id is carried over from the saved object
        // here rather than taken from the filtered list.
        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
            ) && infantBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
        ) {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                infantBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }
        // The result always holds all six service keys, each with an id or JSONObject.NULL.
        return jsonObject
    }

}
