package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.utils.FlightsApiConstants.MystiflyKeys
import org.json.JSONException
import org.json.JSONObject

// Builds the inbound extra-service JSON payloads for speedy boarding and baggage.
class AddonUtils {
    /**
     * Returns a six-key object for the adult at position. Speedy-boarding inbound comes from the
     * chosen service, and the other five ids are carried over from the adult's stored JSON.
     * position must be a valid index into adultBeanList.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBoardingInBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // A new object is built on every call. The adult's stored JSON is only read here and never
        // written back.
        val adultObj = JSONObject()
        if (adultBeanList.get(position).jsonObject != null) {
            // isNull is true both for an absent key and for a JSON null, so either case falls
            // through to the NULL branch. getString is reached only for a key holding a value.
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                    )
                )
            } else {
                // JSONObject.NULL is written rather than Kotlin null because org.json's put with a
                // null value removes the key. This way every key is always present and serializes
                // as null.
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    JSONObject.NULL
                )
            }
        } else {
            // With no stored JSON for this adult, every carried-over id becomes null. Only the id
            // taken from the chosen service gets a value.
            adultObj.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }

        // The stored baggage inbound id is kept as is, so choosing speedy boarding does not clear
        // an earlier baggage choice.
        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }

        // The outbound speedy-boarding id is still copied from the stored JSON. Only the inbound
        // id below is set from the chosen service.
        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }

        // The inbound speedy-boarding id is always taken from the selected service at index i,
        // never from the adult's stored JSON, so it replaces whatever was saved before. i must be
        // a valid index into the filtered list, or get throws IndexOutOfBoundsException.
        adultObj.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList.get(i).extraServiceId
        )

        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        // The check-in inbound key has no ID suffix, unlike the other five keys, and is read and
        // written under that same name.
        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }
        // The result always holds exactly six keys, whatever the adult's stored JSON contained.
        return adultObj
    }

    /**
     * Mirrors fillSpeedyBoardingInBoundData, except that the baggage inbound id comes from the
     * chosen service and the speedy-boarding inbound id is carried over from the adult's stored
     * JSON. Both methods emit the same six keys.
     */
    @Throws(JSONException::class)
    fun fillBaggageInBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        val adultObj = JSONObject()
        if (adultBeanList.get(position).jsonObject != null) {
            // Same copy-or-null rule as above. An absent or null stored baggage id yields a NULL
            // entry in the output.
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }

        // The inbound baggage id is always taken from the selected service at index i, replacing
        // any stored value. i must be a valid index into the filtered list, or get throws
        // IndexOutOfBoundsException.
        adultObj.put(
            MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList.get(i).extraServiceId
        )

        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) &&
                adultBeanList.get(position).jsonObject!!.getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }

        // Unlike the speedy-boarding builder, this method copies the speedy-boarding inbound id
        // from the stored JSON instead of setting it from the list.
        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }


        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        if (adultBeanList.get(position).jsonObject != null) {
            if (!adultBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) &&
                adultBeanList.get(position).jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
                ) != null
            ) {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    adultBeanList.get(position).jsonObject!!.getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
                    )
                )
            } else {
                adultObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    JSONObject.NULL
                )
            }
        } else {
            adultObj.put(
                MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }
        return adultObj
    }

}
