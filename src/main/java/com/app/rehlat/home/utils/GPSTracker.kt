/*
 * Reads a one-off device location when an instance is built: the init block calls getLocation,
 * which checks which providers are enabled, takes the network provider's last known fix, and falls
 * back to GPS only if that gave nothing. It then copies the coordinates into latitude and
 * longitude. The instance is registered as the LocationListener only while that call runs and is
 * removed before it returns, and its callbacks are empty. Callers read the cached result
 * afterwards through getLatitude and getLongitude, which give 0.0 when no fix was found.
 */
package com.app.rehlat.home.utils

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder

import androidx.core.content.ContextCompat

class GPSTracker(private val mContext: Context) : Service(), LocationListener {
    // flag for GPS status
    private var isGPSEnabled = false

    // flag for network status
    private var isNetworkEnabled = false

    // flag for whether any location provider is enabled
    private var canGetLocation = false
    /**
     * Holds the fix found by getLocation. It stays null when neither provider is enabled, neither
     * provider has a last known fix, or a call threw.
     */
    internal var location // location
            : Location? = null
    /**
     * The cached coordinates start at 0.0 and keep that value when no fix is found.
     */
    internal var latitude // latitude
            = 0.0
    internal var longitude // longitude
            = 0.0

    // Declaring a Location Manager
    private var locationManager: LocationManager? = null

    /**
     * Function to get location
     *
     * @return the last known location, or null if none is available
     */
    private fun getLocation(): Location? {
        // Any exception, such as a SecurityException from the location calls when permission is
        // missing, goes to the catch below, and the method still returns whatever location held by
        // then.
        try {
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            locationManager =
                mContext.getSystemService(LOCATION_SERVICE) as LocationManager
            // getting GPS status
            isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // getting network status
            isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no provider is enabled
            } else {
                canGetLocation = true
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    locationManager!!.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(), this
                    )
                    if (locationManager != null) {
                        location =
                            locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                        if (location != null) {
                            latitude = location!!.latitude
                            longitude = location!!.longitude
                        }
                    }
                }
                if (isGPSEnabled) {
                    // GPS is consulted only when the network step left location null, so a network
                    // fix always wins when both providers are enabled.
                    if (location == null) {
                        locationManager!!.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(),
                            this
                        )
                        if (locationManager != null) {
                            location =
                                locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                            if (location != null) {
                                latitude = location!!.latitude
                                longitude = location!!.longitude
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Drops the listener registrations made above before returning. The ?. skips this when
        // getSystemService threw before locationManager was assigned.
        locationManager?.removeUpdates(this)
        return location
    }

    /**
     * Re-reads from location when one is present, otherwise returns the last cached value, which
     * is 0.0 if no fix was ever found.
     */
    fun getLatitude(): Double {
        if (location != null) {
            latitude = location!!.latitude
        }
        return latitude
    }

    /**
     * Follows the same rule as getLatitude, for longitude.
     */
    fun getLongitude(): Double {
        if (location != null) {
            longitude = location!!.longitude
        }
        return longitude
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onLocationChanged(location: Location) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }

    /**
     * Update thresholds passed to requestLocationUpdates: 1000 * 60 * 1 = 60000 ms, and 10 m,
     * which is converted to Float at the call sites.
     */
    companion object {
        // The minimum distance to change Updates in meters
        private const val MIN_DISTANCE_CHANGE_FOR_UPDATES: Long = 10 // 10 meters

        // The minimum time between updates in milliseconds
        private const val MIN_TIME_BW_UPDATES = (1000 * 60 * 1).toLong() // 1 minute
    }

    /**
     * Placed after all property declarations because Kotlin runs initializers and init blocks in
     * source order. If it were placed earlier, the field initializers would run after getLocation
     * and reset location and the coordinates to null and 0.0.
     */
    init {
        getLocation()
    }
}
