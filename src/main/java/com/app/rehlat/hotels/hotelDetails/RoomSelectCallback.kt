/*
 * Forwards a room picked in the room popup to HotelDetailsActivity. It scrolls the activity's room
 * selection fragment to that position, if the fragment exists, then hides the popup.
 */
package com.app.rehlat.hotels.hotelDetails

import com.app.rehlat.hotels.hotelDetails.adapter.RoomPopupAdapter
import com.app.rehlat.ui.BaseFragment

class RoomSelectCallback(private val activity: HotelDetailsActivity) : RoomPopupAdapter.RoomPopupAdapterCallback {
    override fun roomSelect(position: Int) {
        val roomSelectionFragment: BaseFragment? = activity.roomSelectionFragment
        roomSelectionFragment?.scrollRoomList(position)
        activity.hidePopup()
    }
}
