package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONObject.NULL

// This file holds part of AddonUtils: the routines that build the outbound child
// extra-service JSON (baggage, speedy and check-in entries) and the outbound baggage
// child JSON for Mystifly bookings.
class AddonUtils {

    /**
     * Builds one child's outbound speedy-boarding entry. The outbound speedy id comes from the
     * chosen service at index i. The other five service ids are carried over from the child's
     * stored jsonObject, so choosing speedy boarding keeps the child's baggage and check-in
     * choices. Both position and i must be in range for their lists, or get throws
     * IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBookingOutBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // A fresh object on every call; the child's stored jsonObject is only read, never changed.
        val jsonObject = JSONObject()
        // With no stored jsonObject, each carried-over key is still written as JSONObject.NULL, so
        // the result always holds all six keys.
        if (childBeanList.get(position).jsonObject != null) {
            // isNull is true for a missing key and for a stored JSON null, so both cases write
            // NULL.
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                    )
                } else {
                    // JSONObject.NULL is used rather than Kotlin null because put with null
                    // removes the key, while NULL keeps it and serialises as null.
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    NULL
                )
            }
        } else {
            jsonObject.put(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, NULL)
        }

        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        JSONObject.NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                NULL
            )
        }
        // The outbound speedy id always comes from the filtered list and replaces any value the
        // child had stored under this key.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(i)
                .extraServiceId
        )


        // Inbound speedy is carried over unchanged; only the outbound leg is being chosen here.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                NULL
            )
        }


        // Check-in ids follow the same copy-or-NULL rule as the baggage ids above.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                NULL
            )
        }


        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                NULL
            )
        }
        // For example, a stored object with MYSTIFLY_BAGEXSERVICEID "B1" and no other keys, plus
        // extraServiceId "S2" at index i, gives BAGEXSERVICEID "B1" and SPEEDEXSERVICEID "S2",
        // with the other four keys set to null.
        return jsonObject
    }

    /**
     * Baggage counterpart of fillSpeedyBookingOutBoundChildData. The outbound bag id comes from
     * the filtered list at index i. The inbound bag id and the outbound and inbound speedy and
     * check-in ids are carried over from the child's stored jsonObject. It uses the same six keys,
     * the same NULL fallback and the same index preconditions.
     */
    @Throws(JSONException::class)
    fun fillBaggageOutBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        val jsonObject = JSONObject()
        // Written first and never overwritten later, so any outbound bag id already stored for the
        // child is replaced rather than kept.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(i)
                .extraServiceId
        )


        // A missing stored object, a missing key and a JSON null all end up as JSONObject.NULL, so
        // the key is always present.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                NULL
            )
        }
        // Here the outbound speedy id is copied from the stored object, the reverse of the speedy
        // routine, where it is set from the list and the bag id is copied.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                NULL
            )
        }

        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                NULL
            )
        }


        // Check-in choices made earlier survive a baggage change through this copy.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                NULL
            )
        }

        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
                ) {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                        NULL
                    )
                }
            } else {
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    NULL
                )
            }
        } else {
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                NULL
            )
        }
        // The result always has six keys: one from the selected service, and five either copied or
        // set to null.
        return jsonObject
    }
}
