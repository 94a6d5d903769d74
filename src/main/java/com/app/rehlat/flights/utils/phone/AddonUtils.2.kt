package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import org.json.JSONException
import org.json.JSONObject

// Builds the per-passenger extra-service id JSON for the outbound add-ons.
class AddonUtils {

    /**
     * Returns a new object in which only the outbound baggage id comes from the chosen extra
     * service. The other five keys are copied from the adult's stored selections, so picking
     * baggage keeps the passenger's speed and check-in choices. Both indices must be in range, or
     * the list lookup throws.
     */
    @Throws(JSONException::class)
    fun fillBaggageOutBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        extraIndex: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // All six keys are always written, either with an id or with JSONObject.NULL. Putting a
        // plain null would remove the key instead, so NULL keeps every key present in the result.
        val vJsonObject = JSONObject()

        // Baggage id
        vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[extraIndex].extraServiceId
        )

        // Inbound baggage id
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
        ) {
            // isNull is true both when the key is missing and when it holds JSON null, so
            // getString only runs on a key that is present and cannot throw for a missing one.
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            JSONObject.NULL
        )

        // Speed service id
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            JSONObject.NULL
        )

        // Inbound speed service id
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            JSONObject.NULL
        )

        // Check-in service id
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
            JSONObject.NULL
        )

        // Inbound check-in service id
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            JSONObject.NULL
        )
        // For example, if the adult's stored object holds only a speed id, the result has the new
        // baggage id, that speed id, and NULL for the other four keys.
        return vJsonObject
    }


    /**
     * This is the child version, and it replaces the outbound check-in id instead of baggage. The
     * five other keys come from the child's stored object, and a child with no stored object gets
     * NULL for all five.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeOutBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        extraIndex: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // The stored child object is only read here, so the caller decides whether the returned
        // object takes its place.
        val vJsonObject = JSONObject()

        // bag Id
        if (childBeanList[position].jsonObject != null && !childBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
            ) && childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
            JSONObject.NULL
        )

        // Inbound baggage id
        if (childBeanList[position].jsonObject != null && !childBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
            ) && childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            JSONObject.NULL
        )

        // Speed service id
        if (childBeanList[position].jsonObject != null && !childBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
            ) && childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            JSONObject.NULL
        )

        // Inbound speed service id
        if (childBeanList[position].jsonObject != null && !childBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
            ) && childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            JSONObject.NULL
        )

        // Check-in service id
        vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[extraIndex].extraServiceId
        )
        // Only the outbound check-in id is replaced. The inbound check-in value is carried over,
        // so changing the outbound choice does not clear the return-leg selection.
        if (childBeanList[position].jsonObject != null && !childBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
            ) && childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
        ) {
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            JSONObject.NULL
        )
        return vJsonObject
    }

}
