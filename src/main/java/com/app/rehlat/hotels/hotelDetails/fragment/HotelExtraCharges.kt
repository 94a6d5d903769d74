/*
 * Builds the hotel policy and extra-charges view from the hotel held by the Application. It
 * applies the saved language, inflates the layout, then derives the review flag, rating, room
 * count and first cancellation text from the first room's rates. Next it sends a policy analytics
 * event when mActivity is set, and fills the RecyclerView only when the hotel has a policy list.
 * Unlike the amenities screen, it needs hotelDetails to be present. It also sends the event
 * without a supplier name, using an empty string instead.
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
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.model.HotelPolicies
import com.app.rehlat.ui.BaseFragment

import java.util.ArrayList

class HotelExtraCharges : BaseFragment {


    private val TAG: String = HotelExtraCharges::class.java.simpleName
    private var policyList: ArrayList<HotelPolicies>? = null
    private var roomSelectTapCallback: CallBackUtils.HotelRoomSelectTap? = null
    private var cancellationPolicySize: Int = 0
    private var cancellationPolicyTextArr = ArrayList<String>()
    private var supplierName: String? = null
    private var mview: View? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    var reviewsAvaliable = "No"

    /**
     * With this constructor mActivity is null, so the event is skipped, and the adapter uses the
     * fragment's own context.
     */
    constructor() {}

    @SuppressLint("ValidFragment")
    constructor(mContext: Context, mActivity: Activity) : this() {
        this.mContext = mContext
        this.mActivity = mActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        policyList = ArrayList()
        cancellationPolicyTextArr = ArrayList()

        // The locale is applied before the layout is inflated, so the view is built after the
        // language is set.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        mview = inflater.inflate(R.layout.hotel_extra_charges_fragment_layout, container, false)


        val mAppApplication = activity?.applicationContext as Application

        val mHotels = mAppApplication.hotelDetails

        // Here hotelDetails and its roomsList must be non-null; a missing rating counts as 0.0.
        if (mHotels!!.ta != null) {
            reviewsAvaliable = "Yes"
        }

        val hotelRating = mHotels!!.rating?.toDouble() ?: 0.0

        val roomsListarray = mHotels!!.roomsList

        val roomListSize = roomsListarray!!.size
        // Only the first room's rates count. For example, two rates with 1 and 3 policies give
        // cancellationPolicySize 4.
        for (rate in roomsListarray.get(0).rates) {
            if (rate.cancellationPolicies != null) {
                cancellationPolicySize += rate.cancellationPolicies!!.size
                cancellationPolicyTextArr.addAll(rate.cancellationPoliciesText)
            }
        }

        // Stays empty when no rate has cancellation texts.
        var policyDesc = ""
        if (cancellationPolicyTextArr.size > 0) {
            policyDesc = cancellationPolicyTextArr.get(0)
        }


        if (mActivity != null) {

            // mContext is forced non-null here. The two-argument constructor sets it together with
            // mActivity, which keeps this call valid.
            HotelsFirebaseAnalyticsTracker(mActivity!!).hotelProfilePolicyEvent(
                mPreferencesManager!!, mHotels.hotelName,
                mHotels.hotelCode,
                mPreferencesManager!!.hotelHeaderTitle,
                mHotels.countryName,
                "Yes",
                policyDesc,
                supplierName ?: "",
                hotelRating, "Yes", reviewsAvaliable,
                roomListSize, mContext!!
            )
        }

        // The layout manager and list are set only when the hotel has a policy list. The adapter
        // also needs a context.
        if (mHotels!!.hotelPilicyList != null) {
            mview!!.findViewById<RecyclerView>(R.id.extra_charges_recycler_view)?.setLayoutManager(
                LinearLayoutManager(
                    mContext,
                    RecyclerView.VERTICAL,
                    false
                )
            )

            policyList!!.addAll(mHotels!!.hotelPilicyList!!)
            // mContext is preferred over the fragment's context. If both are null, the list gets a
            // layout manager but no adapter.
            val adapterContext = mContext ?: context
            if (adapterContext != null) {
                val mititleAdapter = ExtraChargesFragmentAdapter(adapterContext, policyList!!)
                mview!!.findViewById<RecyclerView>(R.id.extra_charges_recycler_view).setAdapter(mititleAdapter)
            }
        }

        return mview
    }


}
