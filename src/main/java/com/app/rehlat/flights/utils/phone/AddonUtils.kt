/*
 * Builds, for one passenger and one newly chosen extra service, a fresh JSONObject with six add-on
 * ids: outbound and inbound baggage, speed service and check-in. Each of the eighteen functions
 * pairs one passenger list type (AdultBean, ChildBean or InfantBean) with one of the six keys. It
 * puts the chosen FareQuoteExtraServiceMystiflyBean's extraServiceId under that key and copies the
 * other five from the passenger's jsonObject, writing JSONObject.NULL where the object, the key or
 * its value is missing. Passenger objects are only read, so a later call sees this choice only if
 * the caller stores the result where that call reads.
 */
package com.app.rehlat.flights.utils.phone

import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.FlightsApiConstants.MystiflyKeys
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONObject.NULL

// Builds the extra-service JSON payloads for outbound flight bookings and check-in charges.
/**
 * Builds the JSON request parts for baggage, speedex and check-in extra services,
 * for infant and adult passengers on outbound and inbound legs.
 *
 * Stateless helper. Each method returns a new JSONObject with the same six add-on keys and only
 * reads the infant's jsonObject, so the caller decides whether to store the result.
 */
object AddonUtils {

    /**
     * Adult, outbound check-in: returns the six-key object for the adult at position, with
     * MYSTIFLY_CHECKINEXSERVICEID set from the entry at index in the filtered outbound list.
     * position indexes adultBeanList and index indexes the service list. If either is out of
     * range, IndexOutOfBoundsException is thrown and nothing is returned. Both lists are only
     * read, although they are typed MutableList.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeOutBoundData(
        adultBeanList: MutableList<AdultBean>,
        position: Int,
        index: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {

        // Created fresh on every call, so the result holds only what this call puts. A key from an
        // earlier result survives only if the adult's jsonObject still holds it.
        val extraService = JSONObject()

        // Copy test applied to every inherited key. The adult must have a jsonObject, and isNull
        // must be false, which org.json reports only when the key exists and its value is not
        // JSONObject.NULL. The let then checks what getString returned. If any part fails, the
        // else branch runs and the key is not read.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                .let { it != null }
        ) {

            // Copies the adult's stored outbound bag id. Because it is read through getString, the
            // result holds it as a String; a stored "B12" comes out as "B12".
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )

        } else {

            // The fallback writes JSONObject.NULL instead of skipping the key, so the key is
            // always present and serializes as JSON null when the adult has no bag id on record.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }



        // The inbound bag id is inherited by the same three-part test, so choosing an outbound
        // check-in leaves any inbound baggage choice in place.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            // The stored inbound bag value is copied as a String, exactly as the outbound one
            // above.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )

        } else {

            // If the inbound bag id is missing, the key is still written, as JSONObject.NULL.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }



        // The outbound speed service id is inherited by the same rule; this builder never changes
        // it.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                .let { it != null }
        ) {

            // Copies the adult's outbound speed id unchanged.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            )

        } else {
            // The speed key falls back to JSONObject.NULL when the adult has no jsonObject or no
            // value under it.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                JSONObject.NULL
            )
        }

        // The inbound speed service id is inherited the same way, so both speed slots pass through
        // untouched.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            // Copies the adult's inbound speed id.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )

        } else {

            // NULL fallback for the inbound speed slot.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }






        // The one slot this call decides: any check-in id already in the adult's jsonObject is
        // ignored and replaced. For example, if the adult holds "C1" and the entry at index 2 has
        // extraServiceId "C9", the result holds "C9". If extraServiceId is ever a null reference,
        // JSONObject.put removes the key instead of storing NULL, and only five keys remain.
        extraService.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[index].extraServiceId
        )

        // Inbound check-in is inherited, so the outbound and inbound check-in slots are filled
        // independently and may hold different services.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                .let { it != null }
        ) {

            // Copies the adult's stored inbound check-in id as a String.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )

        } else {

            // The NULL fallback keeps the inbound check-in key in the output, even for an adult
            // whose jsonObject is null.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }


        // Returns a new object and leaves the adult's jsonObject untouched. Later builder calls
        // read only that jsonObject, so they see this check-in choice only if the caller stores
        // the result there.
        return extraService

    }


    /**
     * Adult, outbound speed service: same shape as the check-in builder above, but the chosen
     * entry's extraServiceId goes under MYSTIFLY_SPEEDEXSERVICEID and the outbound check-in id is
     * copied instead. position picks the adult and index picks the service entry. Swapping them
     * reads the wrong elements or throws IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBookingOutBoundData(
        adultBeanList: MutableList<AdultBean>,
        position: Int,
        index: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {

        // Fresh object per call; the function keeps no state between calls.
        val extraService = JSONObject()

        // Example of the copy test: a jsonObject holding MYSTIFLY_BAGEXSERVICEID "B4" yields "B4".
        // If the key is absent, is set to JSON null, or the whole jsonObject is null, the result
        // gets JSONObject.NULL.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                .let { it != null }
        ) {

            // The stored outbound bag id is carried into the speed result unchanged.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )

        } else {

            // With no bag id on record, the key is still written, as NULL.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }



        // The inbound bag id is inherited by the same three checks.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            // Copies the inbound bag id as read by getString.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            )

        } else {

            // NULL fallback keeps the inbound bag key present.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }



        // Overwrites whatever outbound speed id the adult had, so calling again with another index
        // simply replaces the earlier pick. Insertion order has no effect on lookups by key in the
        // result.
        extraService.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[index].extraServiceId
        )

        // Only the outbound speed slot is decided here. The inbound one is copied, so an outbound
        // pick never clears an inbound pick.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                .let { it != null }
        ) {

            // Copies the adult's stored inbound speed id.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            )

        } else {
            // NULL when the adult has no inbound speed id.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                JSONObject.NULL
            )
        }


        // Outbound check-in is only inherited here; fillCheckinChargeOutBoundData is the adult
        // builder that sets it from a list.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                .let { it != null }
        ) {

            // The outbound check-in id is carried through as a String.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            )

        } else {
            // NULL fallback for the outbound check-in key.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                JSONObject.NULL
            )
        }

        // Inbound check-in is inherited by the same test.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!
                .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) &&
            adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                .let { it != null }
        ) {

            // Copies the adult's inbound check-in id.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )

        } else {

            // NULL fallback for the inbound check-in key.
            extraService.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                JSONObject.NULL
            )
        }



        // The result does not depend on any earlier result; storing it is left to the caller.
        return extraService

    }

    /**
     * Adult, outbound baggage: the entry at extraIndex supplies MYSTIFLY_BAGEXSERVICEID, and the
     * five other keys are inherited from the adult at position. The parameters are read-only List
     * types, so any list implementation can be passed. The service list is indexed first, so a bad
     * extraIndex fails before position is ever used.
     */
    @Throws(JSONException::class)
    fun fillBaggageOutBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        extraIndex: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // Starts empty. The chosen bag id goes in first and does not depend on the adult's
        // jsonObject, so it is set even when that object is null.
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
            // Inherits the inbound bag id. The condition runs the same three checks as the
            // builders above, written without let.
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
            // Copies the outbound speed id through getString, so it is stored as a String.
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
            // The inbound speed id is copied the same way; a baggage choice never alters either
            // speed slot.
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
            // Copies the outbound check-in id, the slot that fillCheckinChargeOutBoundData sets,
            // unchanged.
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
            // Copies the inbound check-in id. Each inherited key falls back to JSONObject.NULL on
            // its own, so an adult can end up with some keys filled and others null.
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            JSONObject.NULL
        )
        // Always contains the chosen bag id plus five inherited values or NULLs.
        return vJsonObject
    }


    /**
     * Child, outbound check-in: the ChildBean counterpart of fillCheckinChargeOutBoundData. The
     * entry at extraIndex sets MYSTIFLY_CHECKINEXSERVICEID, and the bag, speed and inbound
     * check-in ids are inherited from the child at position. An out-of-range position or
     * extraIndex throws IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeOutBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        extraIndex: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // A new object, so this call never modifies the child's jsonObject.
        val vJsonObject = JSONObject()

        // bag Id
        if (childBeanList[position].jsonObject != null && !childBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
            ) && childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
        ) {
            // Inherits the outbound bag id. If the child has no jsonObject, this key and every
            // other inherited key become JSONObject.NULL, and only the chosen check-in id is set.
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
            // Inbound bag id, inherited by the same checks.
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
            // Outbound speed id, inherited unchanged.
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
            // Inbound speed id, inherited unchanged.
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
        // Inbound check-in is a separate slot from the outbound one just set, so a child can hold
        // one service on each leg. For example, a stored inbound "C3" with a chosen outbound "C5"
        // fills both keys.
        if (childBeanList[position].jsonObject != null && !childBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
            ) && childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
        ) {
            // Copies the child's stored inbound check-in id as a String.
            vJsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                childBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            )
        } else vJsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            JSONObject.NULL
        )
        // Returns the child's six-key object; the child bean itself is untouched.
        return vJsonObject
    }

    /**
     * Child, outbound speed service: the entry at i sets MYSTIFLY_SPEEDEXSERVICEID, and the other
     * five keys come from the child at position. It uses nested ifs instead of one combined
     * condition, but each key ends up with the same value as under the && form used by the other
     * builders.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBookingOutBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // Fresh result object for this child.
        val jsonObject = JSONObject()
        // Outer level: a child without a jsonObject gets NULL for the outbound bag key.
        if (childBeanList.get(position).jsonObject != null) {
            // Middle level: when isNull is true, because the key is absent or holds JSON null,
            // NULL is written.
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            ) {
                // Inner level: only a value that passes this check is copied; otherwise NULL is
                // written.
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
                ) {
                    // Copies the child's outbound bag id as getString returns it.
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        childBeanList.get(position).jsonObject!!
                            .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                    )
                } else {
                    jsonObject.put(
                        FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                        JSONObject.NULL
                    )
                }
            } else {
                // NULL is the imported JSONObject.NULL, the same sentinel spelled out elsewhere,
                // so both spellings serialize identically.
                jsonObject.put(
                    FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    NULL
                )
            }
        } else {
            // Writes NULL when the child has no jsonObject at all.
            jsonObject.put(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, NULL)
        }

        // Inbound bag id, with the same three nested checks.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
                ) {
                    // Copies the stored inbound bag id.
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
            // Writes NULL when the child has no jsonObject.
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                NULL
            )
        }
        // The chosen outbound speed id replaces whatever the child had under this key. It is put
        // regardless of the child's jsonObject.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(i)
                .extraServiceId
        )


        // Inbound speed is inherited, so both speed slots may be filled at once.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
                ) {
                    // Copies the stored inbound speed id.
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


        // Outbound check-in is inherited and is not affected by the speed choice.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
                ) {
                    // Copies the stored outbound check-in id.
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


        // Inbound check-in is inherited.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
                ) {
                    // Copies the stored inbound check-in id.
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
        // Returns six keys: the chosen speed id plus five inherited values or NULLs.
        return jsonObject
    }

    /**
     * Child, outbound baggage: the entry at i supplies MYSTIFLY_BAGEXSERVICEID, and everything
     * else is inherited from the child at position through nested checks. i is read first, so an
     * out-of-range i throws before the child list is touched.
     */
    @Throws(JSONException::class)
    fun fillBaggageOutBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // New object; the child's jsonObject stays as it was.
        val jsonObject = JSONObject()
        // The chosen bag id is put unconditionally. For example, a child whose jsonObject is null,
        // with entry i holding "B7", gets "B7" here and JSONObject.NULL for the other five keys.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(i)
                .extraServiceId
        )


        // Inbound bag id is inherited, so the outbound and inbound baggage choices stay separate.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) != null
                ) {
                    // Copies the stored inbound bag id.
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
        // Outbound speed id is inherited through the three nested checks.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) != null
                ) {
                    // Copies the stored outbound speed id.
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

        // Inbound speed id is inherited.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) != null
                ) {
                    // Copies the stored inbound speed id.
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


        // Outbound check-in id is inherited.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) != null
                ) {
                    // Copies the stored outbound check-in id.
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

        // Inbound check-in id is inherited.
        if (childBeanList.get(position).jsonObject != null) {
            if (!childBeanList.get(position).jsonObject!!
                    .isNull(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
            ) {
                if (childBeanList.get(position).jsonObject!!
                        .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) != null
                ) {
                    // Copies the stored inbound check-in id.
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
        // The caller gets the complete object; nothing is written back to childBeanList.
        return jsonObject
    }

    /**
     * Infant, outbound check-in: indexOfSelectedItem picks the entry whose extraServiceId goes
     * under MYSTIFLY_CHECKINEXSERVICEID, and the other keys come from the infant at position. Keys
     * are referenced through the imported MystiflyKeys, which is the same
     * FlightsApiConstants.MystiflyKeys used elsewhere. Both lists are only read.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeOutBoundInfantData(
        infantBeanList: MutableList<InfantBean>,
        position: Int,
        indexOfSelectedItem: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        // New infant object; the infant's own jsonObject is read but never changed.
        val infantPassengerData = JSONObject()
        // Nested checks for each key; any failing level writes JSONObject.NULL.
        if (infantBeanList.get(position).jsonObject != null) {
            // isNull is true for an absent key as well as for an explicit JSON null, so both lead
            // to NULL.
            if (!infantBeanList.get(position).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)) {
                // The if and else branches each hold a single put, written without braces.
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

        // Inbound bag id, inherited by the same three levels.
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

        // Outbound speed id, inherited.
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

        // Inbound speed id, inherited.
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

        // The chosen outbound check-in id is put regardless of the infant's jsonObject. For
        // example, if the entry at indexOfSelectedItem 0 has extraServiceId "C2", the result holds
        // "C2" even when the infant has no stored data.
        infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(
                indexOfSelectedItem
            ).extraServiceId
        )

        // Inbound check-in is inherited, so it stays independent of the outbound pick.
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

        // Returns the infant's six-key object.
        return infantPassengerData
    }
    /**
     * Infant, outbound speed service: the entry at indexOfSelectedItem sets
     * MYSTIFLY_SPEEDEXSERVICEID, and the rest is inherited from the infant at position. The
     * structure matches fillCheckinChargeOutBoundInfantData, with the check-in slot inherited here
     * instead of chosen.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBookingOutBoundInfantData(
        infantBeanList: MutableList<InfantBean>,
        position: Int,
        indexOfSelectedItem: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        // Fresh object for this infant.
        val infantPassengerData = JSONObject()
        // If there is no jsonObject, no key is present, or the value is JSON null, the outbound
        // bag slot gets NULL.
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

        // Inbound bag id, inherited.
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


        // The chosen outbound speed id overrides any stored one and is set even without a
        // jsonObject.
        infantPassengerData.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList.get(
                indexOfSelectedItem
            ).extraServiceId
        )


        // Inbound speed is inherited, so only the outbound speed slot changes.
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

        // Outbound check-in id, inherited.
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

        // Inbound check-in id, inherited.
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

        // Returns the new object; the infant bean is unchanged.
        return infantPassengerData
    }


    /**
     * Adult, inbound check-in: the entry at i in the filtered inbound list supplies
     * MYSTIFLY_CHECKINEXSERVICEINBOUND. All five other slots, including the outbound check-in, are
     * inherited from the adult at position. i must index the inbound list, not an outbound one.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeInBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // New object per call.
        val jsonObject = JSONObject()
        // Single combined test: jsonObject present, key neither absent nor JSON null, value read
        // by getString.
        if (adultBeanList[position].jsonObject != null && !adultBeanList[position].jsonObject!!.isNull(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
            ) && adultBeanList[position].jsonObject!!.getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) != null
        ) {
            // Copies the adult's outbound bag id.
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                adultBeanList[position].jsonObject!!
                    .getString(FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            )
        } else {
            // Writes NULL when any part of the test fails.
            jsonObject.put(
                FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                JSONObject.NULL
            )
        }


        // Inbound bag id, inherited.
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

        // Outbound speed id, inherited.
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

        // Inbound speed id, inherited.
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

        // The outbound check-in is inherited, so an inbound check-in choice leaves an earlier
        // outbound one intact. For example, a stored "C1" stays "C1" while the inbound key takes
        // the new id.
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

        // Put last and unconditionally, so whatever the adult already stored under
        // MYSTIFLY_CHECKINEXSERVICEINBOUND is replaced by the entry at i.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )
        // Returns six keys with the inbound check-in freshly chosen.
        return jsonObject
    }

    /**
     * Infant, outbound baggage: the entry at i sets MYSTIFLY_BAGEXSERVICEID, and the five other
     * keys come from the infant at position. The service list is indexed before the infant list.
     */
    @Throws(JSONException::class)
    fun fillBaggageOutBoundInfantData(
        infantBeanList: List<InfantBean>,
        position: Int,
        i: Int,
        filteredFareQuoteOutBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // New object; the infant's jsonObject is only read.
        val jsonObject = JSONObject()
        // The chosen bag id is written first and does not depend on the infant's stored data.
        jsonObject.put(
            FlightsApiConstants.MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
            filteredFareQuoteOutBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )

        // Inbound bag id is inherited by the combined three-part test.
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

        // Outbound speed id, inherited.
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

        // Inbound speed id, inherited.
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

        // Outbound check-in id, inherited.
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

        // Inbound check-in id, inherited; a missing value becomes NULL.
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
        // Returns the infant's object with the new outbound bag id.
        return jsonObject
    }
    /**
     * Adult, inbound speed service: the entry at i in the filtered inbound list sets
     * MYSTIFLY_SPEEDEXSERVICEINBOUNDID, and the remaining keys come from the adult at position.
     * Out-of-range i or position throws IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBoardingInBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // Fresh object for this adult.
        val adultObj = JSONObject()
        // Two-level form: the outer if handles a null jsonObject, and the inner combined test
        // handles the key. Both else branches write NULL.
        if (adultBeanList.get(position).jsonObject != null) {
            // The inner test needs the key present, not JSON null, and read by getString.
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

        // Inbound bag id, inherited.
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

        // Outbound speed id, inherited, so choosing the inbound one does not clear it.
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

        // The chosen inbound speed id overrides the stored one. For example, a stored "S1" with
        // the entry at i holding "S4" gives "S4".
        adultObj.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList.get(i).extraServiceId
        )

        // Outbound check-in id, inherited.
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

        // Inbound check-in id, inherited.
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
        // Returns six keys, with only the inbound speed slot taken from the list.
        return adultObj
    }

    /**
     * Adult, inbound baggage: the entry at i in the filtered inbound list sets
     * MYSTIFLY_BAGEXSERVICEINBOUNDID, and the other five keys are inherited from the adult at
     * position.
     */
    @Throws(JSONException::class)
    fun fillBaggageInBoundData(
        adultBeanList: List<AdultBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {
        // New object; adultBeanList is not modified.
        val adultObj = JSONObject()
        // The outbound bag id is inherited and stays separate from the inbound bag chosen below.
        if (adultBeanList.get(position).jsonObject != null) {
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

        // The chosen inbound bag id replaces any stored one and is put even if the adult has no
        // jsonObject.
        adultObj.put(
            MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList.get(i).extraServiceId
        )

        // Outbound speed id, inherited.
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

        // Inbound speed id, inherited.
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


        // Outbound check-in id, inherited.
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

        // Inbound check-in id, inherited.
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
        // Returns the adult's object with the new inbound bag id.
        return adultObj
    }
    /**
     * Child, inbound speed service: the entry at i in the filtered inbound list sets
     * MYSTIFLY_SPEEDEXSERVICEINBOUNDID, and the other keys are inherited from the child at
     * position through three nested checks.
     */
    @Throws(JSONException::class)
    fun fillSpeedyBoardingInBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        // Fresh object for this child.
        val jsonObject1 = JSONObject()

        // Outer level: a child with a null jsonObject gets NULL here.
        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
            ) {
                // Inner level: only a value that getString returns and that passes this check is
                // copied.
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

        // Inbound bag id, inherited.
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

        // Outbound speed id, inherited, so the outbound speed choice survives an inbound pick.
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
        // The chosen inbound speed id overrides the stored one, whatever the child's jsonObject
        // holds.
        jsonObject1.put(
            MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )

        // Outbound check-in id, inherited.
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

        // Inbound check-in id, inherited.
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

        // Returns six keys: the chosen inbound speed id plus five inherited values or NULLs.
        return jsonObject1
    }

    /**
     * Child, inbound check-in: the entry at i in the filtered inbound list sets
     * MYSTIFLY_CHECKINEXSERVICEINBOUND, and the other five are inherited from the child at
     * position.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeInBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        i: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {
        // New object; nothing is written back to the child.
        val jsonObject1 = JSONObject()

        // Outbound bag id, inherited by the three nested checks.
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

        // Inbound bag id, inherited.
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

        // Outbound speed id, inherited.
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

        // Inbound speed id, inherited.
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

        // The outbound check-in is inherited, so the child keeps any earlier outbound check-in
        // choice.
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

        // Put last and unconditionally, so it overrides any stored inbound check-in id. For
        // example, a stored "C3" becomes the extraServiceId of the entry at i.
        jsonObject1.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[i].extraServiceId
        )
        // Returns the child's six-key object.
        return jsonObject1
    }


    /**
     * Child, inbound baggage: the entry at index in the filtered inbound list sets
     * MYSTIFLY_BAGEXSERVICEINBOUNDID, and the other keys come from the child at position.
     */
    @Throws(JSONException::class)
    fun fillBaggageInBoundChildData(
        childBeanList: List<ChildBean>,
        position: Int,
        index: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {

        // Fresh object per call.
        val jsonObj = JSONObject()

        // Outer null check on jsonObject, then one combined key test; both misses write NULL.
        if (childBeanList[position].jsonObject != null) {
            if (!childBeanList[position].jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) && childBeanList[position].jsonObject!!.getString(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    (childBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
        }

        // The chosen inbound bag id is put regardless of the child's stored data and replaces any
        // earlier inbound bag id.
        jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList.get(index).extraServiceId)

        // Outbound speed id, inherited.
        if (childBeanList[position].jsonObject != null) {
            if (!(childBeanList[position]).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) && (childBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    (childBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
        }

        // Inbound speed id, inherited.
        if (childBeanList[position].jsonObject != null) {
            if (!(childBeanList[position]).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) && (childBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    (childBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        // Outbound check-in id, inherited.
        if (childBeanList[position].jsonObject != null) {
            if (!(childBeanList[position]).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) && (childBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    (childBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
        }

        // Inbound check-in id, inherited.
        if (childBeanList[position].jsonObject != null) {
            if (!(childBeanList[position]).jsonObject!!.isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND) && (childBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
                    (childBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND, JSONObject.NULL)
        }

        // Returns the child's object with the new inbound bag id.
        return jsonObj
    }


    /**
     * Infant, inbound check-in: the entry at index in the filtered inbound list sets
     * MYSTIFLY_CHECKINEXSERVICEINBOUND, and the rest is inherited from the infant at position.
     */
    @Throws(JSONException::class)
    fun fillCheckinChargeInBoundInfantData(
        infantBeanList: List<InfantBean>,
        position: Int,
        index: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: List<FareQuoteExtraServiceMystiflyBean>,
    ): JSONObject {

        // New object; the infant's jsonObject is only read.
        val jsonObj = JSONObject()

        // Outer null check, then the combined key test; any miss writes JSONObject.NULL.
        if (infantBeanList[position].jsonObject != null) {
            if (!(infantBeanList[position]).jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID) && (infantBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEID,
                    (infantBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
        }

        // Inbound bag id, inherited.
        if (infantBeanList[position].jsonObject != null) {
            if (!(infantBeanList[position]).jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID) && (infantBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
                    (infantBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        // Outbound speed id, inherited.
        if (infantBeanList[position].jsonObject != null) {
            if (!(infantBeanList[position]).jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID) && (infantBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID,
                    (infantBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEID, JSONObject.NULL)
        }

        // Inbound speed id, inherited.
        if (infantBeanList[position].jsonObject != null) {
            if (!(infantBeanList[position]).jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID) && (infantBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
                    (infantBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID, JSONObject.NULL)
        }

        // The outbound check-in id is inherited, so it is kept apart from the inbound one set
        // next.
        if (infantBeanList[position].jsonObject != null) {
            if (!(infantBeanList[position]).jsonObject!!
                    .isNull(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID) && (infantBeanList[position]).jsonObject!!
                    .getString(
                        MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID
                    ) != null
            ) {
                jsonObj.put(
                    MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID,
                    (infantBeanList[position]).jsonObject!!
                        .getString(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID)
                )
            } else {
                jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
            }
        } else {
            jsonObj.put(MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEID, JSONObject.NULL)
        }

        // The chosen inbound check-in id overrides any stored value, even when the infant has no
        // jsonObject.
        jsonObj.put(
            MystiflyKeys.MYSTIFLY_CHECKINEXSERVICEINBOUND,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[index].extraServiceId
        )

        // Returns the infant's six-key object.
        return jsonObj
    }

    // Builds the infant add-on payload with the selected inbound speedy boarding service,
    // copying the other add-on ids from the infant's existing JSON.
    fun fillSpeedyBoardingInBoundInfantData(
        infantBeanList: MutableList<InfantBean>,
        position: Int,
        selectedPosition: Int,
        filteredFareQuoteInBoundExtraServiceMystiflyBeenList: MutableList<FareQuoteExtraServiceMystiflyBean>
    ): JSONObject {

        // Local alias for the key holder, so the keys below are the same constants the other
        // builders use. Unlike the other builders, this function has no @Throws annotation, so
        // Java callers are not told about JSONException; Kotlin callers see no difference.
        val mystiflyKeys = FlightsApiConstants.MystiflyKeys
        // Fresh object for the infant at position.
        val addonObject = JSONObject()

        // The combined test writes NULL when jsonObject is missing or the key is absent or JSON
        // null. The ?. call runs only after the non-null check has passed.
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
            addonObject.put(mystiflyKeys.MYSTIFLY_BAGEXSERVICEID, JSONObject.NULL)
        }

        // Inbound bag id, inherited.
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

        // Outbound speed id, inherited, so an inbound speed choice leaves it as it was.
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

        // The entry at selectedPosition supplies the inbound speed id and replaces any stored one.
        // For example, if the entry at selectedPosition 1 holds "S2", the result holds "S2".
        addonObject.put(
            mystiflyKeys.MYSTIFLY_SPEEDEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[selectedPosition].extraServiceId
        )

        // Outbound check-in id, inherited.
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

        // Inbound check-in id, inherited.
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

        // Returns six keys; the infant bean is unchanged.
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

        // Alias for the same key constants; like the speed builder above, this function has no
        // @Throws annotation.
        val mystiflyKeys = FlightsApiConstants.MystiflyKeys
        // New object; infantBeanList is only read, although it is typed MutableList.
        val infantObject = JSONObject()

        // The outbound bag id is inherited and stays separate from the inbound bag choice.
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

        // The entry at selectedPosition supplies the inbound bag id, put regardless of the
        // infant's stored data. An out-of-range selectedPosition throws IndexOutOfBoundsException.
        infantObject.put(
            mystiflyKeys.MYSTIFLY_BAGEXSERVICEINBOUNDID,
            filteredFareQuoteInBoundExtraServiceMystiflyBeenList[selectedPosition].extraServiceId
        )

        // Outbound speed id, inherited.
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

        // Inbound speed id, inherited.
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

        // Outbound check-in id, inherited.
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

        // Inbound check-in id, inherited; a missing value becomes NULL.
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

        // Returns the infant's object with the new inbound bag id; storing it is left to the
        // caller.
        return infantObject
    }
}
