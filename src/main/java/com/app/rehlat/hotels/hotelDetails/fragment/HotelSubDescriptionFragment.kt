/*
 * Builds the hotel description tab. When the view is created, it reads the hotel stored on the
 * Application object and adds up the cancellation policies of the first room's rates. It then
 * sends a profile-description analytics event, puts the hotel into the `bundle` field, and fills a
 * ListView with the hotel's content entries in the user's language. onCreateView does all of this
 * in order. settingContentViews relies on `mview` having been inflated first.
 */
package com.app.rehlat.hotels.hotelDetails.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.adapter.ContentAdapter
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.ui.BaseFragment

class HotelSubDescriptionFragment : BaseFragment {

    /**
     * Set only by the two-argument constructor. With the no-argument constructor these stay null,
     * so the analytics event is skipped and settingContentViews shows nothing.
     */
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var cancellationPolicySize = 0
    private var cancellationPolicyTextArr = ArrayList<String>()
    private var mview: View? = null
    private var roomSelectTapCallback: CallBackUtils.HotelRoomSelectTap? = null
    /**
     * Filled in onCreateView with the hotel under the key "hotelContent", and readable from
     * outside the fragment.
     */
    val bundle = Bundle()
    private var supplierName : String? = null
    private var roomGotSelected : Boolean? = null

    constructor()

    constructor(context: Context, activity : Activity) {
        mContext = context
        mActivity =activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before settingContentViews, which dereferences `mview` with `!!`.
        mview = inflater.inflate(R.layout.hotel_sub_dis_fragment, container, false)

        // Reset on each view creation so a recreated view does not append the policy texts a
        // second time.
        cancellationPolicyTextArr = ArrayList()
        // Needs an attached activity whose application is the app's Application class; the
        // unchecked cast throws otherwise.
        val mContext1 =(activity?.applicationContext as Application)

        // With no stored hotel, nothing is logged or shown and the bare inflated layout is
        // returned.
        mContext1.hotelDetails?.let { hotelDetails ->

            var rating = 0.0
            // The rating stays 0.0 when the hotel has none.
            hotelDetails.rating?.let {
                rating = it.toDouble()
            }

            // Collects the cancellation policies of every rate of the first room
            hotelDetails.roomsList?.let {
                // Only the first room's rates are read. For example, rates carrying 2 and 1
                // policies give a size of 3, with their texts appended in rate order.
                if (it.size > 0) {
                    for (rates in hotelDetails.roomsList!![0].rates) {
                        rates.cancellationPolicies?.let {
                            cancellationPolicySize += rates.cancellationPolicies.size
                            cancellationPolicyTextArr.addAll(rates.cancellationPoliciesText)
                        }
                    }
                }
            }

            val roomCount = hotelDetails.roomsList?.size ?: 0
            // Only the first collected policy text is reported, or an empty string when there is
            // none.
            val cancellationPolicyText =  if (cancellationPolicyTextArr.size > 0) cancellationPolicyTextArr[0] else ""
            val supplierName = this.supplierName  ?: ""
            mActivity?.let {
                HotelsFirebaseAnalyticsTracker(it).hotelProfileDescriptionEvent(
                    mPreferencesManager!!,
                    hotelDetails.hotelName,
                    hotelDetails.hotelCode,
                    mPreferencesManager!!.hotelHeaderTitle,
                    hotelDetails.countryName,
                    "Yes",
                    cancellationPolicyText,
                    supplierName,
                    rating,
                    "Yes",
                    roomCount,
                    mContext!!
                )
            }
            bundle.putSerializable("hotelContent", hotelDetails)
            settingContentViews(hotelDetails)
        }
        return mview
    }

    private fun settingContentViews(hotel: Hotel){

        // Uses `contents_AR` for the "ar" language and `contents` otherwise. A null or empty list
        // leaves the ListView without an adapter.
        if (LocaleHelper.getLanguage(mContext) == "ar") {
            hotel.contents_AR?.let {
                if(it.size>0){
                    mContext?.let { context ->
                        val adapter = ContentAdapter(context, it)
                        // The safe call skips setting the adapter if the layout has no view with
                        // this id.
                        mview!!.findViewById<ListView>(R.id.contentListView)?.also {
                            it.adapter = adapter
                        }
                    }
                }
            }
        }else{
            hotel.contents?.let {
                if(it.size>0){
                    mContext?.let { context ->
                        val adapter = ContentAdapter(context, it)
                        mview!!.findViewById<ListView>(R.id.contentListView)?.also {
                            it.adapter = adapter
                        }
                    }
                }
            }
        }


    }



}
