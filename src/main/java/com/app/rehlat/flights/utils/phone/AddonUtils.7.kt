package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.utils.FlightsApiConstants.MystiflyKeys
import org.json.JSONException
import org.json.JSONObject

// Builds JSON payloads for add-on services (baggage, speedy boarding and check-in extras)
// for a child passenger, reading the existing per-child JSON and the selected inbound extra service.
class AddonUtils {
    /**
     * Returns a new object for the child at position. Bag, speedy-boarding and check-in keys are
     * copied from that child's stored JSON, except the speedy-boarding inbound id, which takes the
     * extraServiceId of entry i in the filtered inbound list. The child's own JSON is only read
     * here, never changed.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBoardingInBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        // Every branch below writes its key, so the result always holds all six keys. A value that
        // is not set becomes JSONObject.NULL instead of being left out.
        val jsonObject1 = JSONObject()

        // isNull is true both for a missing key and for an explicit JSON null. getString below is
        // therefore only reached when a value is present, and it cannot throw for a missing key.
        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    JSONObject.NULL
                )
            }
        }
        else{
            // A child with no stored JSON still gets an explicit null for each key, so readers of
            // the result can call isNull on every key.
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }

        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        // The speedy-boarding outbound value is carried over unchanged. Only the inbound side is
        // replaced in this method.
        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }
        // This replaces any speedy-boarding inbound id the child had stored. Index i must be
        // within the filtered list, or this throws IndexOutOfBoundsException. If extraServiceId is
        // null, org.json's put removes the key instead of storing a null.
        jsonObject1.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )

        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        // The check-in inbound key is copied here, not set, so an earlier check-in inbound choice
        // survives a new speedy-boarding selection.
        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }

        return jsonObject1
    }

    /**
     * Same shape as fillSpeedyBoardingInBoundChildData, with the roles of two keys swapped. The
     * speedy-boarding inbound id is now copied from the child's JSON, and the check-in inbound key
     * takes the selected service's extraServiceId. position indexes childBeanList and i indexes
     * the filtered inbound list; either one out of range throws IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeInBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        // This is a new object, so the caller decides whether it replaces the child's stored JSON.
        val jsonObject1 = JSONObject()

        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }

        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }

        // This is copied rather than overwritten, so a speedy-boarding inbound choice is kept
        // while check-in changes.
        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            ) {
                if (childBeanList[position].jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
                ) {
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        childBeanList[position].jsonObject!!
                            .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                    )
                }
                else{
                    jsonObject1.put(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject1.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    JSONObject.NULL
                )
            }
        }
        else{
            jsonObject1.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        // Written last and always. For example, with position 0 and i 2, any check-in inbound
        // value stored on child 0 is ignored and the id of the third filtered service is used.
        jsonObject1.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )
        return jsonObject1
    }
}
