/*
 * Builds the contents of a Google Maps marker info window from the Hotel stored as the marker's
 * tag. getInfoWindow returns null, so the map keeps its default window frame and calls
 * getInfoContents instead. Each call to getInfoContents inflates a fresh layout, fills in the
 * name, address and currency-prefixed price, then hands the view to fillstars for the rating. The
 * context given to the constructor must be an Activity, because it is cast to one to reach the
 * layout inflater.
 */
package com.app.rehlat.hotels.hotelSRP.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * A custom implementation for info window GoogleMap
 */
class CustomInfoWindowGoogleMap(ctx: Context) : GoogleMap.InfoWindowAdapter {
    /**
     * Both fields are nullable but are always assigned in init.
     */
    private var context: Context? = null
    private var mPreferencesManager: PreferencesManager? = null

    init {
        context = ctx
        mPreferencesManager = PreferencesManager.instance(ctx)
    }

    override fun getInfoContents(marker: Marker): View {
        // This cast throws ClassCastException if the adapter was built with a non-Activity
        // context.
        val view = (context as Activity).layoutInflater
                .inflate(R.layout.map_info_window_layout, null)
        val hotel_name_txtview = view.findViewById<TextView>(R.id.hotel_name_txtview)
        val address_txtview = view.findViewById<TextView>(R.id.address_txtview)
        val price_txtview = view.findViewById<TextView>(R.id.price_txtview)
        val taRating = view.findViewById<ImageView>(R.id.taRating)

        // A marker without a tag gets the layout with no text and no stars set.
        if (marker.tag != null) {
            val hotel = marker.tag as Hotel

            // If either field is missing, the window is asked to hide, but the view is still
            // returned and the stars are still filled.
            if (hotel.hotelName != null && hotel.address != null) {
                hotel_name_txtview.text = hotel.hotelName
                address_txtview.text = hotel.address
                price_txtview.text = mPreferencesManager?.displayCurrency + " " + hotel.price.toString()
            } else {
                marker.hideInfoWindow()
            }
            fillstars(view, hotel.taRating)
        }
        return view
    }

    /**
     * Loading the star images
     */
    fun fillstars(view: View, rating: Int?) {
        // Stars are filled from the first one onward, so a rating of 3 fills starone through
        // starthree. A null rating, or any value outside 1 to 5, leaves every star with the
        // layout's default image.
        val starone = view.findViewById<ImageView>(R.id.starone)
        val startwo = view.findViewById<ImageView>(R.id.startwo)
        val starthree = view.findViewById<ImageView>(R.id.starthree)
        val starfour = view.findViewById<ImageView>(R.id.starfour)
        val starfive = view.findViewById<ImageView>(R.id.starfive)

        //check the starrating or say numberOfStars for assigning the stars
        if (rating != null && rating == 1) {
            starone.setImageResource(R.mipmap.filled_star)
        } else if (rating != null && rating == 2) {
            starone.setImageResource(R.mipmap.filled_star)
            startwo.setImageResource(R.mipmap.filled_star)
        } else if (rating != null && rating == 3) {
            starone.setImageResource(R.mipmap.filled_star)
            startwo.setImageResource(R.mipmap.filled_star)
            starthree.setImageResource(R.mipmap.filled_star)
        } else if (rating != null && rating == 4) {
            starone.setImageResource(R.mipmap.filled_star)
            startwo.setImageResource(R.mipmap.filled_star)
            starthree.setImageResource(R.mipmap.filled_star)
            starfour.setImageResource(R.mipmap.filled_star)
        } else if (rating != null && rating == 5) {
            starone.setImageResource(R.mipmap.filled_star)
            startwo.setImageResource(R.mipmap.filled_star)
            starthree.setImageResource(R.mipmap.filled_star)
            starfour.setImageResource(R.mipmap.filled_star)
            starfive.setImageResource(R.mipmap.filled_star)
        }
    }

    /**
     * Returning null makes the map draw its default frame around the view from getInfoContents.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

}
