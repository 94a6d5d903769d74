package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsApiConstants.MystiflyKeys
import org.json.JSONException
import org.json.JSONObject

// Builds the baggage and check-in extra-service JSON for child and infant passengers,
// copying the selected service ids into a JSON object.
class AddonUtils {


    /**
     * Returns a new object that always carries six keys: the outbound and inbound baggage, speed
     * and check-in service ids. Every id except the inbound baggage one comes from the child's
     * stored JSON. The inbound baggage id always comes from the filtered list. Throws
     * IndexOutOfBoundsException when position or index falls outside its list.
     */
    @Throws(JSONException::class)
    fun fillBaggageInBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        index: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {

        // A fresh object is built on each call, so the child's stored JSON is only read here and
        // never changed.
        val jsonObj = JSONObject()

        if (childBeanList[position].getJsonObject() != null) {
            // isNull is true both for a missing key and for an explicit JSON null. It has to pass
            // before getString, which throws JSONException on a missing key.
            if (!childBeanList[position].getJsonObject()!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) && childBeanList[position].getJsonObject()!!.getString(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    (childBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                )
            } else {
                // JSONObject.NULL keeps the key present with a JSON null. Putting a Kotlin null
                // would remove the key instead, and the result would then lack this field.
                jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
            }
        } else {
            // A child with no stored JSON still yields every copied key, each set to JSON null.
            jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
        }

        // This id is read from the filtered list, not the child's JSON, so an inbound baggage id
        // saved on the child is ignored. With index 2, the third entry's extraServiceId is used.
        jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList.get(index).extraServiceId)

        if (childBeanList[position].getJsonObject() != null) {
            if (!(childBeanList[position]).getJsonObject()!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) && (childBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    (childBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
        }

        if (childBeanList[position].getJsonObject() != null) {
            if (!(childBeanList[position]).getJsonObject()!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) && (childBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    (childBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        if (childBeanList[position].getJsonObject() != null) {
            if (!(childBeanList[position]).getJsonObject()!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) && (childBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    (childBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
        }

        if (childBeanList[position].getJsonObject() != null) {
            if (!(childBeanList[position]).getJsonObject()!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) && (childBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    (childBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND, JSONObject.NULL)
        }

        return jsonObj
    }


    /**
     * Works like the child method, with one difference in where the ids come from. Here the
     * infant's stored JSON supplies five ids, including inbound baggage. The list supplies the
     * inbound check-in id instead. Throws IndexOutOfBoundsException when position or index falls
     * outside its list.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeInBoundInfantData(
        infantBeanList: List<InfantBean>,
        position: Int,
        index: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {

        val jsonObj = JSONObject()

        // An infant with no stored JSON still gets all five copied keys set to JSON null, so the
        // result always has six keys.
        if (infantBeanList[position].getJsonObject() != null) {
            if (!(infantBeanList[position]).getJsonObject()!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) && (infantBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    (infantBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
        }

        if (infantBeanList[position].getJsonObject() != null) {
            if (!(infantBeanList[position]).getJsonObject()!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) && (infantBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    (infantBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        if (infantBeanList[position].getJsonObject() != null) {
            if (!(infantBeanList[position]).getJsonObject()!!
                    .isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) && (infantBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    (infantBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
        }

        if (infantBeanList[position].getJsonObject() != null) {
            if (!(infantBeanList[position]).getJsonObject()!!
                    .isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) && (infantBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    (infantBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        if (infantBeanList[position].getJsonObject() != null) {
            if (!(infantBeanList[position]).getJsonObject()!!
                    .isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) && (infantBeanList[position]).getJsonObject()!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    (infantBeanList[position]).getJsonObject()!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
        }

        // This key is written only here and always from the list, so an inbound check-in id saved
        // on the infant never reaches the result.
        jsonObj.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[index].extraServiceId
        )

        return jsonObj
    }

}
