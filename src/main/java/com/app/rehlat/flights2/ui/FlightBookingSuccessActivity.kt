/*
 * Displays the activity_flight_booking_success layout when created, reading no intent extras,
 * saved state or preferences of its own.
 */
package com.app.rehlat.flights2.ui

import android.content.Context
import android.os.Bundle

import com.app.rehlat.R
import com.app.rehlat.ui.BaseActivity

class FlightBookingSuccessActivity : BaseActivity() {

    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_booking_success)
    }
}
