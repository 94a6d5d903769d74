/*
 * Shows the hotel policy layout as is. It keeps the context, activity and room-select callback
 * given at construction as properties.
 */
package com.app.rehlat.hotels.hotelDetails.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.hotels.callbacks.CallBackUtils

class HotelPolicyFragmnet(
    var mContext: Context,
    var mActivity: Activity,
    val roomSelectTapCallback: CallBackUtils.HotelRoomSelectTap
) : Fragment() {

    private val TAG: String = HotelPolicyFragmnet::class.java.simpleName

    private var mview: View? = null

    /**
     * Inflating with attachToRoot false leaves attaching the view to the fragment host.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mview = inflater.inflate(R.layout.hotel_policy_fragment, container, false)

        return mview
    }

}
