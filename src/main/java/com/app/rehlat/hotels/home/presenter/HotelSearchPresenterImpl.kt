/*
 * Connects the search view to HotelSearchInteractorImpl. validate forwards the form with this
 * presenter as the listener, and the callbacks become view calls: the search dialog opens on
 * error, and success navigates to results.
 */
package com.app.rehlat.hotels.home.presenter

import android.content.Context
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import java.util.ArrayList

class HotelSearchPresenterImpl(hotelSearchView: HotelSearchView, hotelSearchInteractorImpl: HotelSearchInteractorImpl) : HotelSearchPresenter,HotelSearchInteractor.onHotelSearchFinishedListener {

    /**
     * validate works on the SearchModel passed to it, not on this instance.
     */
    public val searchModel = SearchModel()
    var mHotelSearchView: HotelSearchView? = hotelSearchView
    var mHotelSearchInteractorImpl: HotelSearchInteractorImpl? = hotelSearchInteractorImpl

    override fun hotelNameError() {
        mHotelSearchView?.openSearchDialog()
    }

    override fun onSuccess(hotelJsonObject: String, hotelPricesJsonObject: String, sourceType: String?) {
        // After onDestroy the safe call ignores the late result.
        mHotelSearchView?.navigateToSRP(hotelJsonObject, hotelPricesJsonObject, sourceType)
    }
    override fun validate(
        mcontext: Context,
        hotel: String,
        dateCheckin: String,
        dateCheckout: String,
        rooms: Int,
        adults: Int,
        child: Int,
        searchModel: SearchModel,
        language: String,
        roomsList: ArrayList<Room>
    ) {
        // The interactor field is set in the constructor and never cleared here, so !! holds.
        mHotelSearchInteractorImpl!!.hotelSearch(mcontext, hotel, dateCheckin, dateCheckout, rooms, adults, child,
            searchModel, this,language,roomsList)
    }

    /**
     * Only the view is released; the interactor stays referenced.
     */
    override fun onDestroy() {
        mHotelSearchView = null
    }
}
