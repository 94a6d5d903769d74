/*
 * Implements the room-select tap callback, doing nothing when tapped.
 */
package com.app.rehlat.hotels.hotelDetails

import com.app.rehlat.hotels.callbacks.CallBackUtils

class RoomSelectTapCallback: CallBackUtils.HotelRoomSelectTap {
    override fun onRoomSelectTap() {
    }
}
