/*
 * Shows a hotel's location. onCreateView only inflates the map layout. When onMapReady is called
 * with a GoogleMap, it centres the camera on the hotel's coordinates and adds a marker with the
 * hotel's name as title and its address as snippet.
 */
package com.app.rehlat.hotels.hotelDetails.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.rehlat.R
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.ui.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class HotelLocationFragment(
    var mContext: Context,
    var mActivity: Activity,
    var hotel: Hotel
) : BaseFragment() {

    private val TAG: String = HotelLocationFragment::class.java.simpleName
    private var mview: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mview = inflater.inflate(R.layout.hotel_location_fragment, container, false)

        return mview
    }

    /**
     * The hotel's latitude and longitude must both be non-null. The camera moves straight to the
     * point at zoom level 13 without animating, and the marker sits on that same point.
     */
    fun onMapReady(googleMap: GoogleMap) {
        val sydney = LatLng(hotel.latitude!!.toDouble(), hotel.longitude!!.toDouble())
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 13f))
        googleMap.addMarker(
            MarkerOptions().title(hotel.hotelName)
                .snippet(hotel.address)
                .position(sydney)
        )
    }

}
