package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsApiConstants.MystiflyKeys
import org.json.JSONException
import org.json.JSONObject

// Builds the JSON payloads for infant extra-service (bag, speedy and check-in)
// selections on outbound flights.
class AddonUtils {

    /**
     * Returns a fresh payload for the infant at position with all six extra-service keys. The
     * outbound check-in id comes from the selected item; the other five are carried over from the
     * infant's current jsonObject. Throws IndexOutOfBoundsException if position or
     * indexOfSelectedItem is outside its list.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeOutBoundInfantData(
        infantBeanList: MutableList<InfantBean>,
        position: Int,
        indexOfSelectedItem: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        // Built from scratch rather than edited in place. Any key in the infant's jsonObject other
        // than these six does not reach the result.
        val infantPassengerData = JSONObject()
        // Each carried-over key falls back to JSONObject.NULL when the infant has no jsonObject or
        // the key is absent or JSON null. So every key is always written, and the receiver sees an
        // explicit null rather than a missing field. isNull is also true for a missing key, so
        // getString is only reached for a present, non-null value.
        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)

        // Inbound selections are copied unchanged even though this method handles an outbound
        // choice. Picking an outbound check-in therefore keeps the return-leg bag, speedy and
        // check-in values.
        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)) {
                if (infantBeanList.get(position).jsonObject!!.getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            JSONObject.NULL
        )

        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)

        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            JSONObject.NULL
        )

        // Only the outbound check-in slot takes the new selection. Each key is written exactly
        // once, so the order of these steps does not change the result. If extraServiceId is null,
        // org.json's put leaves the key out instead of storing JSON null.
        infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(
                indexOfSelectedItem
            ).extraServiceId
        )

        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        } else infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            JSONObject.NULL
        )

        return infantPassengerData
    }
    /**
     * Same layout as fillCheckinChargeOutBoundInfantData, but the selected item fills the outbound
     * speedy slot. The existing outbound check-in id is copied instead of replaced.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBookingOutBoundInfantData(
        infantBeanList: MutableList<InfantBean>,
        position: Int,
        indexOfSelectedItem: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        val infantPassengerData = JSONObject()
        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)

        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)) {
                if (infantBeanList.get(position).jsonObject!!.getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            JSONObject.NULL
        )


        // Replaces whatever speedy id the infant had before. The inbound speedy id below is still
        // copied, so only the outbound leg changes.
        infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(
                indexOfSelectedItem
            ).extraServiceId
        )


        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            JSONObject.NULL
        )

        // Outbound check-in is carried over here, so a check-in chosen earlier survives a later
        // speedy selection.
        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        } else infantPassengerData.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)

        if (infantBeanList.get(position).jsonObject != null) {
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)) {
                if (infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
                ) infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    infantBeanList.get(position).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                )
                else infantPassengerData.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    JSONObject.NULL
                )
            } else infantPassengerData.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        } else infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            JSONObject.NULL
        )

        return infantPassengerData
    }
}
