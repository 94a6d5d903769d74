package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import org.json.JSONObject

/**
 * Stateless helper. Each method returns a new JSONObject with the same six add-on keys and only
 * reads the infant's jsonObject, so the caller decides whether to store the result.
 */
class AddonUtils {

    // Builds the infant add-on payload with the selected inbound speedy boarding service,
    // copying the other add-on ids from the infant's existing JSON.
    fun fillSpeedyBoardingInBoundInfantData(
        infantBeanList: MutableList<InfantBean>,
        position: Int,
        selectedPosition: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {

        // position must be a valid index into infantBeanList. If that infant's jsonObject is null,
        // every copied id becomes null and only the selected inbound speedy boarding id is set.
        val mystiflyKeys = FlightsApiConstants.MystiflyKeys
        val addonObject = JSONObject()

        // isNull is true both when the key is absent and when it holds JSONObject.NULL, so either
        // case falls through to an explicit null.
        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_BAGEXSERVICEID
            )
            && infantBeanList[position].jsonObject?.getString(mystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
        ) {
            addonObject.put(
                mystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )
        } else {
            // JSONObject.NULL keeps the key with an explicit null, while put(key, null) would
            // remove it. Every branch therefore writes its key, so the payload always carries all
            // six ids.
            addonObject.put(mystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
        ) {
            addonObject.put(
                mystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )
        } else {
            addonObject.put(mystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
        ) {
            addonObject.put(
                mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )
        } else {
            addonObject.put(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
        }

        // The selected service always overwrites the inbound speedy boarding id, whatever the
        // infant's JSON held. selectedPosition indexes the filtered list, not the full service
        // list, and must be in range or this throws. Example: existing {bag: "B1", speedy inbound:
        // "S9"} with selected service "S2" gives bag "B1", speedy inbound "S2" and the other four
        // keys null.
        addonObject.put(
            mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[selectedPosition].extraServiceId
        )

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
        ) {
            addonObject.put(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            )
        } else {
            addonObject.put(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
        ) {
            addonObject.put(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )
        } else {
            addonObject.put(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND, JSONObject.NULL)
        }

        return addonObject
    }

    // Builds the infant add-on payload with the selected inbound baggage service,
    // copying the other add-on ids from the infant's existing JSON.
    fun fillBaggageInBoundInfantData(
        infantBeanList: MutableList<InfantBean>,
        position: Int,
        selectedPosition: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>

    ): JSONObject {

        // position must be a valid index into infantBeanList. If that infant's jsonObject is null,
        // every copied id becomes null and only the selected inbound baggage id is set.
        val mystiflyKeys = FlightsApiConstants.MystiflyKeys
        val infantObject = JSONObject()

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_BAGEXSERVICEID
            )
            && infantBeanList[position].jsonObject?.getString(mystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
        ) {
            infantObject.put(
                mystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )
        } else {
            infantObject.put(mystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
        }

        // The selected service always overwrites the inbound baggage id. selectedPosition must be
        // a valid index into the filtered list. Example: existing {bag inbound: "X", checkin:
        // "C1"} with selected "B4" gives bag inbound "B4", checkin "C1" and the rest null.
        infantObject.put(
            mystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[selectedPosition].extraServiceId
        )

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
        ) {
            infantObject.put(
                mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )
        } else {
            infantObject.put(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
        ) {
            infantObject.put(
                mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )
        } else {
            infantObject.put(mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
        ) {
            infantObject.put(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            )
        } else {
            infantObject.put(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
        }

        if (infantBeanList[position].jsonObject != null && !infantBeanList[position].jsonObject!!.isNull(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
            )
            && infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
        ) {
            infantObject.put(
                mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                infantBeanList[position].jsonObject!!.getString(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )
        } else {
            infantObject.put(mystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND, JSONObject.NULL)
        }

        return infantObject
    }

}
