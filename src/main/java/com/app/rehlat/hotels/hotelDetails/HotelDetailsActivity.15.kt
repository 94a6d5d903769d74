package com.app.rehlat.hotels.hotelDetails

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.adapter.AmenityVerticalAdapter
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO
import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

/**
 * Hotel details screen. It fills in the address and the amenity strip, assigns supplier rates to
 * each requested room and logs profile and sold-out events.
 */
class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var amenitieListview: RecyclerView? = null
    private var mContext: Context? = null
    private var amenityAdapter: AmenityVerticalAdapter? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var boardTypeList:HashSet<String>? = null
    private var roomTypList:HashSet<String>? = null
    private var bundle: Bundle? = null
    private var hotelProfileJson: JSONObject? = null
    private var totalAmount: Double = 0.0
    private var taxesFee: Double = 0.0
    private var totalSrpDisc: Double = 0.0
    private var aminitiesListStr:String = ""
    private var isSoldOut:Boolean = false
    private var hotelProfileResponseTime:String = ""
    private var supplierName = "HotelBeds"
    /**
     * Shows the address in the app language and builds the amenity strip. Every known amenity is
     * listed, and the ones this hotel offers are ticked and placed first.
     */
    private fun settingAmenitisViews(hotel: Hotel) {
        val tvaddress = findViewById<TextView>(R.id.tv_address)
        findViewById<ShellLoadingLayout>(R.id.noaddreshshimmer).visibility = View.GONE


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (hotel.address_Ar != null)
                tvaddress.text = hotel.address_Ar!!.replace("\\s", "").trim()
            else
                tvaddress.text = getString(R.string.no_address_found)
        } else {
            if (hotel.address != null)
                tvaddress.text = hotel.address!!.replace("\\s", "").trim()
            else
                tvaddress.text = getString(R.string.no_address_found)
        }
        if (hotel.amenities != null && hotel.amenities!!.size > 0) {
            var count = hotel.amenities!!.size
            if (hotel.amenities!!.size > 4) {
                count = hotel.amenities!!.size - 4
            }
            AppUtils.formatDoubleNumber(count)
            val dynamicallyAddedAmenity = hotel.amenities
            val hotelAmenitiesResponse = ArrayList<Amenity>()
            val allAmenities =
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getAllAmenities(mContext)
            val allAmenitiesKeys =
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getAllAmenitiesKeys(mContext)

            // Collect the hotel's amenities that match a known amenity key
            if (dynamicallyAddedAmenity != null && dynamicallyAddedAmenity.size > 0) {

                // Outer loop over known keys, inner over the hotel's amenities. The break adds at
                // most one hotel amenity per key, so the result follows key order. Names match
                // after hyphens are removed and "Gym" is treated as "Fitness", ignoring case.
                for (i in allAmenitiesKeys.indices) {
                    for (j in dynamicallyAddedAmenity.indices) {
                        var templateAminityName = dynamicallyAddedAmenity[j].name

                        if (dynamicallyAddedAmenity[j].name.contains("-")) {
                            templateAminityName = dynamicallyAddedAmenity[j].name.replace("-", "")
                        }

                        if (templateAminityName.equals("Gym",true) || templateAminityName.equals("Fitness",true))
                            templateAminityName = "Fitness"

                        if (templateAminityName.lowercase(Locale.ENGLISH).equals(allAmenitiesKeys[i].name.lowercase(Locale.ENGLISH),true)) {
                            hotelAmenitiesResponse.add(dynamicallyAddedAmenity[j])
                            break
                        }
                    }
                }
            }
            // Mark the matching entries of the full amenity list as tickable
            if (hotelAmenitiesResponse.size > 0) {
                // allAmenities[i] is ticked by the index of allAmenitiesKeys[i], so both lists
                // must have the same size and order.
                for (i in allAmenitiesKeys.indices) {
                    for (j in hotelAmenitiesResponse.indices) {
                        var templateAminityName = hotelAmenitiesResponse[j].name

                        if (hotelAmenitiesResponse[j].name.contains("-")) {
                            templateAminityName = hotelAmenitiesResponse[j].name.replace("-", "")
                        }

                        if (templateAminityName.equals("Gym",true) || templateAminityName.equals("Fitness",true))
                            templateAminityName = "Fitness"



                        if (templateAminityName.lowercase(Locale.ENGLISH).equals(allAmenitiesKeys[i].name.lowercase(Locale.ENGLISH),true)) {
                            allAmenities[i].tickable = true
                            break
                        }
                    }
                }
            }

            // Tickable amenities first
            allAmenities.sortWith { o1: Amenity, o2: Amenity -> o2.tickable.compareTo(o1.tickable) }
            // For Arabic the layout is reversed so the strip runs right to left. This check is
            // case-sensitive, unlike the address check above.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = false)) {
                amenitieListview?.layoutManager = (LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, true))
            } else {
                amenitieListview?.layoutManager = (LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
            }

            // The cast throws if getAllAmenities does not return an ArrayList.
            amenityAdapter = AmenityVerticalAdapter(mContext, allAmenities, allAmenities as ArrayList<Amenity>?)
            amenitieListview?.adapter = amenityAdapter
            // googleAnalyticsTracker and mPreferencesManager must be set before this runs, or !!
            // throws.
            HotelGoogleTracking().amenitiesCheckTracking(googleAnalyticsTracker!!, mPreferencesManager!!,"Yes")
        } else {
            HotelGoogleTracking().amenitiesCheckTracking(googleAnalyticsTracker!!, mPreferencesManager!!,"No")
        }
    }

    /**
     * Splits the supplier's rates across the requested rooms by occupancy, stores them, and
     * handles the sold-out case.
     */
    private fun settingRoomsList(hotel: Hotel) {
        // If the app holds no rooms, the loop below never runs and no rates are assigned or
        // stored.
        var roomsList: ArrayList<Room> = (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getGetAllRooms()
        if (roomsList.size > 0) {
            roomsList = getSelectedRoomList(mPreferencesManager!!.getRoomsList())
            (mContext?.applicationContext as com.app.rehlat.common.ui.Application).setAllRooms(roomsList)
        }
        if (hotel.roomsList != null && hotel.roomsList!!.size > 0) {
            isSoldOut = false
            bundle = Bundle()
            // Bundle arrays must be ArrayLists, so the sets are copied. The copy happens before
            // the loop below adds more names, so the bundle only holds types collected earlier.
            val roomTypeListLocal: List<String>? = roomTypList?.let { ArrayList(it) }
            val boardTypeListLocal: List<String>? = boardTypeList?.let { ArrayList(it) }

            bundle?.putStringArrayList("boardtypelist", boardTypeListLocal as ArrayList<String>?)
            bundle?.putStringArrayList("roomtypelist", roomTypeListLocal as ArrayList<String>?)
            bundle?.putString("hotelprofilereq",hotelProfileJson.toString())
            bundle?.putString("supplierId",hotel.supplierId.toString())
            bundle?.putString("hotelcode",hotel.hotelCode)
            bundle?.putString("aminitylist",aminitiesListStr)

            val roomsListSRP = hotel.roomsList!!
            if (hotel.supplierName != null && hotel.supplierName!!.contains("HotelsPro",true)) {

            } else {
                // Rate matching and storage run only for suppliers other than HotelsPro.
                val rateRoomsList = ArrayList<Rate>()
                for (totalRoomsIndex in roomsList.indices) {
                    // Earlier rates are dropped so calling this again does not pile them up.
                    roomsList[totalRoomsIndex].getRateList().clear()
                    val listById = ArrayList<Rate>()

                    for (roomListSRPIndex in roomsListSRP.indices) {
                        val existingRoomsList: RoomsList = roomsListSRP[roomListSRPIndex]
                        roomTypList?.add(existingRoomsList.name)

                        for (rateIndex in 0 until existingRoomsList.rates.size) {
                            val rate = existingRoomsList.rates[rateIndex].clone()
                            // 0 means unmatched. A match sets the 1-based room index, so the
                            // second room (index 1) gets 2.
                            rate.roomNumber = 0
                            rate.roomType = existingRoomsList.name
                            rate.roomTypeAr = existingRoomsList.nameAr
                            boardTypeList?.add(rate.boardName)
                            DebugUtil.debugMessage("", "RateClass :" + rate.rateClass)
                            // A rate fits a room only when both adult and child counts are equal.
                            // A null count never matches. Rooms with the same occupancy each get
                            // their own entry.
                            if (rate.adults != null && rate.adults == roomsList[totalRoomsIndex].adultCount
                                    && rate.children != null && rate.children == roomsList[totalRoomsIndex].childCount) {
                                rate.roomNumber = totalRoomsIndex + 1
                                listById.add(rate)
                                rateRoomsList.add(rate)
                            }
                        }
                    }
                    // Normal-class rates first, the rest after
                    val normal = ArrayList<Rate>()
                    val partialRefund = ArrayList<Rate>()
                    for (i in listById.indices) {
                        // Rates of class "nor" (any case) come first. Null and other classes
                        // follow, and order within each group is kept.
                        if (listById[i].rateClass != null && listById[i].rateClass!!.lowercase(Locale.ENGLISH).equals("nor",true)) normal.add(listById[i]) else partialRefund.add(listById[i])
                    }
                    listById.clear()
                    listById.addAll(normal)
                    listById.addAll(partialRefund)
                    roomsList.get(totalRoomsIndex).setRateList(listById)
                }
                DebugUtil.debugMessage("", roomsList.toString() + "")
                val hotelSRPDAO = HotelSRPDAO(mContext!!)
                try {
                    // Old rates are deleted even when there are no new ones. Errors are swallowed,
                    // so the table may end up empty.
                    hotelSRPDAO.deleteHotelRatesData()
                    if (rateRoomsList.size > 0)
                        hotelSRPDAO.insertHotelsRateRoomList(rateRoomsList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            handlingNewFunctionality()
                //Firebase log for Profile
                val context = mContext
                if (context != null && mPreferencesManager != null) {
                    val profileBundel = Bundle()
                    profileBundel.putString(FirebaseConstants.PROFILE_RESPONSE_TIME, hotelProfileResponseTime)
                    profileBundel.putString(FirebaseConstants.SOLD_OUT,FirebaseConstants.NO)
                    // Logged total is amount plus taxes minus discount, e.g. 100.0 + 12.5 - 10.0 =
                    // 102.5 before formatting.
                    profileBundel.putString(FirebaseConstants.TOTAL_PRICE,AppUtils.decimalFormatAmountWithTwoDigits(context,totalAmount+taxesFee - totalSrpDisc))
                    addCommonDataForFireStoreEvents(profileBundel,hotel)
                    CommonFirebaseEventTracker.hotelProfileEvent(context,profileBundel,mPreferencesManager!!)
                }
        } else {
            isSoldOut = true
            HotelGoogleTracking().hotelUnavailableTracking(googleAnalyticsTracker!!, mPreferencesManager!!, "Yes")
            // A failure to show the dialog is ignored so the room reset below still runs.
            try {
                soldOutAlertDialog(FirebaseConstants.PROFILE_SCREEN)
            } catch (e: Exception) {
            }

            // Sold out: every room's rates are emptied so no stale rates remain.
            for (i in roomsList.indices) {
                roomsList[i].setRateList(ArrayList())
            }
        }
    }
}
