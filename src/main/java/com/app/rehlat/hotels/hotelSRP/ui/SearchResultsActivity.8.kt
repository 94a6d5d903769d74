package com.app.rehlat.hotels.hotelSRP.ui

import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import org.json.JSONObject

// Resume handling of SearchResultsActivity: it reloads hotel results when the
// search criteria have changed, and otherwise removes a sold-out hotel from the
// currently shown list.
class SearchResultsActivity : BaseActivity(), HotelSRPView,
    GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {

    private var preferencesManager: PreferencesManager? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null

    private var hotelCriteriaUpdate = false

    private var hotelsAdapter: HotelsAdapter? = null
    private var hotelsJsonObjectData: String? = null

    private var hotelSrp: JSONObject? = null
    private var hotelPriceJsonObject: JSONObject? = null

    override fun onResume() {
        super.onResume()

        // Changed criteria rebuild the results: the list is reset, the price request updated and
        // the screen set up again before searching.
        if (preferencesManager!!.hotelCriteriaUpdate) {
            hotelCriteriaUpdate = true
            resetHotelSrp()
            updateHotelPriceRequest()
            init()
            // With no stored search data, no search call is made and the reset screen stays as it
            // is.
            hotelsJsonObjectData?.let {
                callSearchHotelsApiCall(it)
            }

        } else {
            // An empty sold-out code means nothing was sold out, so the shown list is left
            // unchanged.
            if (mPreferencesManager.soldOutHotelCode.isNotEmpty()) {
                // The H_SRP_Test flag picks which adapter holds the list on screen:
                // HotelsAdapterNew2 when true, HotelsAdapter otherwise.
                if (hotelSrp != null && (hotelSrp?.getBoolean("H_SRP_Test") ?: false)) {
                    val finalHotelList: ArrayList<Hotel>? =
                        hotelsAdapterNew?.hotelList

                    if (finalHotelList != null) {
                        val filteredList: ArrayList<Hotel> = ArrayList()
                        for (trips in finalHotelList) {
                            // Codes are compared ignoring case, so "ab1" matches "AB1".
                            if (trips.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ) {

                                filteredList.add(trips)
                            }
                        }
                        if (filteredList.size > 0) {
                            // Only the first hotel whose code matches, ignoring case, is removed,
                            // even when several match.
                            finalHotelList.remove(filteredList[0])
                            hotelsAdapterNew?.refreshingSRPResults(
                                finalHotelList,
                                hotelPriceJsonObject,
                                true,
                                true
                            )
                        }
                    }

                } else {
                    val finalHotelList: ArrayList<Hotel>? =
                        hotelsAdapter?.hotelList

                    if (finalHotelList != null) {
                        val filteredList: ArrayList<Hotel> = ArrayList()
                        for (trips in finalHotelList) {
                            if (trips.hotelCode.equals(
                                    mPreferencesManager.soldOutHotelCode,
                                    true
                                )
                            ) {

                                filteredList.add(trips)
                            }
                        }
                        if (filteredList.size > 0) {
                            // Same rule as above: only the first match is removed before
                            // refreshing.
                            finalHotelList.remove(filteredList[0])
                            hotelsAdapter?.refreshingSRPResults(
                                finalHotelList,
                                hotelPriceJsonObject,
                                true,
                                true
                            )
                        }
                    }

                }

            }

        }
    }


}
