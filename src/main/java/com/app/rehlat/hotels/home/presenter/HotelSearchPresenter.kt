/*
 * Presenter contract for the search screen: validate hands the form values on for checking, and
 * onDestroy detaches the screen.
 */
package com.app.rehlat.hotels.home.presenter

import android.content.Context
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import java.util.ArrayList

interface HotelSearchPresenter {
    fun onDestroy()
    fun validate(
        mcontext: Context, hotel: String, dateCheckin: String, dateCheckout: String, rooms: Int, adults: Int, child: Int,
        searchModel: SearchModel, language: String, roomsList: ArrayList<Room>
    )
}
