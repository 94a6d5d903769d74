/*
 * Declares the search check: hotelSearch examines the form inputs and answers through the
 * listener, either with an error or with the two serialized request bodies.
 */
package com.app.rehlat.hotels.home.presenter

import android.content.Context
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import java.util.ArrayList

interface HotelSearchInteractor {
    interface onHotelSearchFinishedListener {
        fun hotelNameError()
        /**
         * sourceType is nullable because it comes from SearchModel.getSource.
         */
        fun onSuccess(hotelJsonObject: String, hotelPricesJsonObject: String, sourceType: String?)
    }

    fun hotelSearch(
        mContext: Context, hotel: String, dateCheckin: String, dateCheckout: String, rooms: Int, adults: Int, child: Int,
        searchModel: SearchModel, onHotelSearchFinishedListener: onHotelSearchFinishedListener, language: String,
        roomsList: ArrayList<Room>
    )
}
