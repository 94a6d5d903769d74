/*
 * Serves fragments that were built beforehand, taking each one from fragList by its position. The
 * page count is therefore the list size, not tabCount. When the adapter is created, it reads the
 * hotel details from the app's Application object.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.app.rehlat.common.ui.Application
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelSRP.dto.Hotel

class HotelsFragmentPagerAdapter ( var mContext: Context,
                                      var mActivity: Activity , fm: FragmentManager,
                                            internal var tabCount: Int,
                                            var roomSelectCountCallback : CallBackUtils.RoomSelectingCountCallback,
                                            var bundle : Bundle,
                                            var roomGotSelected: Boolean,
                                            val roomSelectTapCallback : CallBackUtils.HotelRoomSelectTap,
                                            val fragList : ArrayList<Fragment>) : FragmentStatePagerAdapter(fm) {
    val hotel : Hotel?

    init {
        // The cast requires the activity's applicationContext to be the app's Application class;
        // otherwise construction throws ClassCastException.
        hotel = (mActivity.applicationContext as Application).getHotelDetails()
    }

    override fun getItem(position: Int): Fragment {
        return fragList[position]
    }

    override fun getCount(): Int {
        return fragList.size
    }

}
