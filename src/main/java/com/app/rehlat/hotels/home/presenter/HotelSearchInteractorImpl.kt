/*
 * Validates a hotel search form and, if it passes, builds two org.json request bodies from a
 * SearchModel and the room list: one for the destination search, and one that adds dates and room
 * occupancy for pricing. hotelSearch stores the Context first because both builders fetch
 * PreferencesManager through it for login state, email and domain. Results return synchronously
 * through the listener, as hotelNameError on a failed check or onSuccess with both bodies as
 * strings.
 */
package com.app.rehlat.hotels.home.presenter

import android.content.Context
import android.text.TextUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class HotelSearchInteractorImpl : HotelSearchInteractor {

    /**
     * Assigned in hotelSearch only after validation passes; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mPreferencesManager: PreferencesManager
    override fun hotelSearch(
        context: Context,
        hotel: String,
        dateCheckin: String,
        dateCheckout: String,
        rooms: Int,
        adults: Int,
        child: Int,
        searchModel: SearchModel,
        onHotelSearchFinishedListener: HotelSearchInteractor.onHotelSearchFinishedListener,
        language: String,
        roomsList: ArrayList<Room>
    ) {
        // Every failed check, not only a bad destination, reports through hotelNameError, and the
        // checks stop at the first failure. rooms and adults are compared only with zero, and
        // child is not checked.
        if (hotel.isEmpty() || hotel.equals("Destination", ignoreCase = true)) {
            onHotelSearchFinishedListener.hotelNameError()
        } else {
            if (TextUtils.isEmpty(dateCheckin)) {
                onHotelSearchFinishedListener.hotelNameError()
            } else if (TextUtils.isEmpty(dateCheckout)) {

                onHotelSearchFinishedListener.hotelNameError()
            } else if (rooms == 0) {

                onHotelSearchFinishedListener.hotelNameError()
            } else if (adults == 0) {

                onHotelSearchFinishedListener.hotelNameError()
            } else {
                // Must come before both builders, which call
                // PreferencesManager.instance(mContext).
                this.mContext = context
                val hotelJsonData = getHotelJsonData(searchModel, language).toString()
                val hotelPriceJsonData =
                    getHotelPricesJsonData(dateCheckin, dateCheckout, searchModel, language, roomsList).toString()
                onHotelSearchFinishedListener.onSuccess(hotelJsonData, hotelPriceJsonData, searchModel.getSource())
            }
        }
    }

    private fun getHotelJsonData(searchModel: SearchModel, language: String): JSONObject {

        mPreferencesManager = PreferencesManager.instance(mContext)
        var profileUserMail = ""
        val jsonObject = JSONObject()
        jsonObject.put("Lang", "" + language)
        jsonObject.put("Identifier", searchModel.getidentifier())
        jsonObject.put("ClientCode", "MOBAPP")
        // A logged-out user is sent an empty userEmail rather than no key.
        if (mPreferencesManager.userLoginStatus) {
            profileUserMail = mPreferencesManager.profileUserMail
        }
        jsonObject.put("userEmail", profileUserMail)
        // The String? equals extension treats a null source as unequal, so null takes the else
        // branch. For Countries the whole code must parse: "123" gives the number 123, while "12a"
        // throws and is stored as the string.
        if (searchModel.getSource().equals("Countries", ignoreCase = false)) {
            try {
                jsonObject.put("SearchId", searchModel.getCode()!!.toInt())
            } catch (e: Exception) {
                // If the code is null, !! throws and is caught here; org.json's put with a null
                // value removes the key, so SearchId is then absent.
                jsonObject.put("SearchId", searchModel.getCode())
            }

        } else {
            // Only the part before the first comma is parsed: "45,67" gives 45, and if that part
            // is not a number, as in "abc,1", the full string is sent. A null code adds no
            // SearchId.
            if (searchModel.getCode() != null) {
                try {
                    jsonObject.put("SearchId", searchModel.getCode()!!.split(",".toRegex()).toTypedArray()[0].toInt())
                } catch (e: Exception) {
                    jsonObject.put("SearchId", searchModel.getCode())
                }

            }
        }
        jsonObject.put("SourceType", searchModel.getSource())
        jsonObject.put("DomainName", mPreferencesManager.userSelectedDomainName)

        return jsonObject
    }

    private fun getHotelPricesJsonData(
        checkinDate: String,
        checkOutDate: String,
        searchModel: SearchModel,
        language: String,
        roomsList: ArrayList<Room>
    ): JSONObject {
        val jsonObject = JSONObject()
        mPreferencesManager = PreferencesManager.instance(mContext)
        var profileUserMail = ""

        // Incoming dates are expected in this Date.toString-style pattern and are requested back
        // as yyyy-MM-dd for CheckInDate and CheckOutDate.
        val timeFormat = "EEE MMM dd HH:mm:ss Z yyyy"
        val newFormat = "yyyy-MM-dd"
        val fromDate = HotelConstants.getRequiredTimeFormat(checkinDate, timeFormat, newFormat)
        val toDate = HotelConstants.getRequiredTimeFormat(checkOutDate, timeFormat, newFormat)
        val domain = mPreferencesManager.userSelectedDomainName
        // Same SearchId rules as the destination body, so both requests carry the same id.
        if (searchModel.getSource().equals("Countries", ignoreCase = false)) {
            try {
                jsonObject.put("SearchId", searchModel.getCode()!!.toInt())
            } catch (e: Exception) {
                jsonObject.put("SearchId", searchModel.getCode())
            }

        } else {
            if (searchModel.getCode() != null) {
                try {
                    jsonObject.put("SearchId", searchModel.getCode()!!.split(",".toRegex()).toTypedArray()[0].toInt())
                } catch (e: Exception) {
                    jsonObject.put("SearchId", searchModel.getCode())
                }

            }
        }
        jsonObject.put("ClientCode", "MOBAPP")
        jsonObject.put("CheckInDate", fromDate)
        jsonObject.put("CheckOutDate", toDate)

        if (mPreferencesManager.userLoginStatus) {
            profileUserMail = mPreferencesManager.profileUserMail
        }


        jsonObject.put("userEmail", profileUserMail)

        val jsonArrayRoomCount = JSONArray()
        var roomsJsonObject: JSONObject
        // Each Room becomes one entry in Rooms, in list order.
        for (room in roomsList) {
            roomsJsonObject = JSONObject()
            roomsJsonObject.put("Adults", room.adultCount)
            roomsJsonObject.put("Children", room.childCount)
            val jsonArrayChildAges = JSONArray()
            // Child slot i reads its own age list, 0 the first, 1 the second, 2 the third; slots
            // from 3 up add nothing. Each list adds all its selected ages, so childCount 2 with 5
            // selected in the first list and 8 in the second gives [5, 8].
            for (i in 0 until room.childCount) {
                when (i) {
                    0 -> for (age in room.firsChildAgeList) {
                        if (age.isSelected) jsonArrayChildAges.put(age.age)
                    }
                    1 -> for (age in room.secondChildAgeList) {
                        if (age.isSelected) jsonArrayChildAges.put(age.age)
                    }
                    2 -> for (age in room.thirdChildAgeList) {
                        if (age.isSelected) jsonArrayChildAges.put(age.age)
                    }

                }
            }
            roomsJsonObject.put("ChildrenAges", jsonArrayChildAges)
            jsonArrayRoomCount.put(roomsJsonObject)
        }
        jsonObject.put("Rooms", jsonArrayRoomCount)

        jsonObject.put("SourceType", searchModel.getSource())
        jsonObject.put("DomainName", domain)
        jsonObject.put("Identifier", searchModel.getidentifier())

        return jsonObject
    }
}
