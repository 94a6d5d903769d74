/*
 * Reads the hotel held by the Application, lists its general and popular amenities in two vertical
 * RecyclerViews, and may report an amenities analytics event. onCreateView does all the work in
 * order: it copies the amenity lists and the first room's cancellation texts, derives the rating,
 * counts and review flag, sends the event, and only then inflates the layout and binds adapters to
 * the same list objects. The event needs both mActivity and supplierName to be set first. If
 * hotelDetails is null, the adapters get empty lists and no event is sent.
 */
package com.app.rehlat.hotels.hotelDetails.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.adapter.AmenityAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.PopularAmentiesAdapter
import com.app.rehlat.hotels.hotelDetails.model.GeneralAmenity
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.dto.Amenity
import com.app.rehlat.ui.BaseFragment

import java.util.ArrayList

class HotelAmentiesFragment : BaseFragment {

    private val TAG: String = HotelAmentiesFragment::class.java.simpleName
    private var mview: View? = null
    private var holeAmenities: ArrayList<Amenity>? = null
    private var genralList: ArrayList<GeneralAmenity>? = null
    private var popularList: ArrayList<PopularAmenity>? = null
    var roomSelectTapCallback: CallBackUtils.HotelRoomSelectTap? = null
    private var amenitiesList: ArrayList<GeneralAmenity>? = null
    /**
     * Running total of cancellation policies over the first room's rates. Unlike the lists,
     * onCreateView does not reset it, so each new view adds to it again.
     */
    private var cancellationPolicySize = 0
    private var cancellationPolicyTextArr = ArrayList<String>()
    var genralAmenityCount = 0
    var popularAmenityCount = 0
    var reviewsAvaliable = "No"
    var supplierName: String? = null
    var mContext: Context? = null
    var mActivity: Activity? = null

    /**
     * With this constructor mContext and mActivity stay null, so no analytics event is sent.
     */
    constructor() {}

    @SuppressLint("ValidFragment")
    constructor(mContext: Context, mActivity: Activity) : this() {
        this.mContext = mContext
        this.mActivity = mActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The lists are replaced on every view creation, so recreating the view does not add
        // duplicate entries.
        genralList = ArrayList()
        popularList = ArrayList()
        cancellationPolicyTextArr = ArrayList()
        val mAppApplication = this.activity?.applicationContext as Application
        val mHotels = mAppApplication.hotelDetails

        if (mHotels != null) {
            if (mHotels.generalAmenities != null) {
                genralList!!.addAll(mHotels.generalAmenities!!)
            }
            if (mHotels.popularAmenities != null) {
                popularList!!.addAll(mHotels.popularAmenities!!)
            }

            if (mHotels.roomsList != null) {
                val roomsListarray = mHotels.roomsList

                // Only the first room's rates are read. For example, rates with 2 and 1 policies
                // give cancellationPolicySize 3, and their texts are appended in rate order.
                for (rate in roomsListarray!!.get(0).rates) {
                    if (rate.cancellationPolicies != null) {
                        cancellationPolicySize += rate.cancellationPolicies!!.size
                        cancellationPolicyTextArr.addAll(rate.cancellationPoliciesText)
                    }
                }
            }
            // A missing rating is reported as 0.0.
            var hotelRating = 0.0
            val rating = mHotels.rating
            if (rating != null) {
                hotelRating = rating.toDouble()

            }
            // Reported as 0 when the hotel has no room list.
            val roomListSize = mHotels.roomsList?.size ?: 0

            // The flag only ever changes from "No" to "Yes". Nothing in this class sets it back.
            if (mHotels.ta != null) {
                reviewsAvaliable = "Yes"
            }
            popularAmenityCount = popularList!!.size
            genralAmenityCount = genralList!!.size
            // The event carries only the first cancellation text, or an empty string when no rate
            // has policies.
            var policyDesc = ""
            if (cancellationPolicyTextArr.size > 0) {
                policyDesc = cancellationPolicyTextArr.get(0)
            }
            if (this.mActivity != null) {
                // supplierName is public and starts null, so a caller must set it before the view
                // is created or the event is skipped.
                if (this.supplierName != null) {
                    HotelsFirebaseAnalyticsTracker(this.mActivity!!).hotelProfileAmenitiesEvent(
                        mPreferencesManager, mHotels.hotelName,
                        mHotels.hotelCode,
                        mPreferencesManager.hotelHeaderTitle,
                        mHotels.countryName,
                        "Yes",
                        policyDesc,
                        this.supplierName!!, hotelRating,
                        "Yes", popularAmenityCount,
                        genralAmenityCount,
                        reviewsAvaliable, roomListSize
                    )
                }
            }
        }
        mview = inflater.inflate(R.layout.hotel_details_amenities_view, container, false)

        mview!!.findViewById<RecyclerView>(R.id.genral_recyclerview)?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // The adapters receive the same list instances filled above, so they show whatever was
        // copied from hotelDetails.
        val mititleAdapter = AmenityAdapter(this.mContext, genralList!!)
        mview!!.findViewById<RecyclerView>(R.id.genral_recyclerview)?.adapter = mititleAdapter

        mview!!.findViewById<RecyclerView>(R.id.popular_recyclerview)?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val mititleAdapter1 = PopularAmentiesAdapter(this.mContext, popularList!!)
        mview!!.findViewById<RecyclerView>(R.id.popular_recyclerview)?.adapter = mititleAdapter1

        return mview

    }

}
