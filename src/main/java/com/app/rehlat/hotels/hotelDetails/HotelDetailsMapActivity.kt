/*
 * Shows a hotel's location on a Google map. onCreate reads the Hotel from the "Hotel" intent
 * extra, logs a screen-navigated event, fills the name label and requests the map asynchronously.
 * onMapReady then drops a marker with the hotel's name and address, opens its info window, enables
 * the my-location layer only when fine-location permission is granted, and centres the camera.
 * hotelData is set in onCreate before the map can report ready, and onMapReady relies on that
 * through !!. The select-rooms button and the close icon both just finish the activity.
 */
package com.app.rehlat.hotels.hotelDetails

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.webengage.sdk.android.WebEngage

class HotelDetailsMapActivity : BaseActivity(), OnMapReadyCallback {
    private var mContext: Context? = null
    private var mMap: GoogleMap? = null
    private var hotelName: String? = null
    private var hotelAddress: String? = null
    private var hotelNameTextView: TextView? = null
    private var selectRoom: Button? = null
    private var starImageView: ImageView? = null
    private var hotelData: Hotel? = null
    private var closeMapView: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotel_details_map)
        mContext = this
        val bundle = intent
        // The "Hotel" extra must be present and must be a Hotel, or this cast throws.
        hotelData = bundle.getSerializableExtra("Hotel") as Hotel
        hotelName = hotelData!!.hotelName
        hotelAddress = hotelData!!.address
        WebEngage.get().analytics()
            .screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_PROGILE)
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.hotel_deails_mapmap) as SupportMapFragment
        mapFragment.getMapAsync(this)
        hotelNameTextView = findViewById<View>(R.id.hotelname_textview) as TextView
        selectRoom = findViewById<View>(R.id.select_rooms) as Button
        starImageView = findViewById<View>(R.id.starone) as ImageView
        closeMapView = findViewById(R.id.close_hotel_map)
        hotelNameTextView!!.text = hotelName
        selectRoom!!.setOnClickListener { finish() }
        closeMapView!!.setOnClickListener { finish() }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The hotel's latitude and longitude must both be non-null here, or the !! below throws.
        mMap = googleMap

        // Add a marker at the hotel and move the camera
        val location = LatLng(
            hotelData!!.latitude!!.toDouble(),
            hotelData!!.longitude!!.toDouble()
        )
        val markerOptions = mMap!!.addMarker(
            MarkerOptions().position(location).snippet(hotelAddress).title(
                hotelName
            )
        )
        // addMarker's result is used through a safe call; showInfoWindow opens the title and
        // snippet bubble without the user having to tap the marker.
        markerOptions?.showInfoWindow()
        // Enabling the my-location layer without location permission throws a SecurityException,
        // so it is only turned on after the permission check passes.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mMap!!.isMyLocationEnabled = true
            mMap!!.uiSettings.isMyLocationButtonEnabled = true
        }
        // moveCamera jumps straight to the hotel without animation; zoom level 15 shows the
        // surrounding streets.
        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
