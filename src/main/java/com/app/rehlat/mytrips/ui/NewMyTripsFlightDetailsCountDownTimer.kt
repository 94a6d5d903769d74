/*
 * Counts down the given milliseconds, writing the remaining time into paymentCountDown each
 * second, and when time runs out switches the flight details screen to a cancelled trip state. As
 * a CountDownTimer it does nothing until start() is called on it, and each tick looks its views up
 * afresh on the activity.
 */
package com.app.rehlat.mytrips.ui

import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R

import java.util.concurrent.TimeUnit

/**
 * The 1000 ms interval makes onTick run about once per second.
 */
class NewMyTripsFlightDetailsCountDownTimer(millisInFuture: Long,val activity: NewMyTripsFlightDetailsActivity ):CountDownTimer(millisInFuture
    ,1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Hours are shown in full; minutes and seconds are taken modulo 60. For example, 3,725,000 ms left shows 01:02:05.
        activity.findViewById<AppCompatTextView>(R.id.paymentCountDown)
            .text = String.format("%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
           TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) %
                   60)
    }

    /**
     * At zero, the payment card is hidden, and the note, toolbar and help container are shown. The
     * trip status turns to the cancelled label with the failed icon in red.
     */
    override fun onFinish() {
        activity.findViewById<AppCompatTextView>(R.id.nonPaymentNoteTxt)
            .visibility = View.VISIBLE
        activity.findViewById<RelativeLayout>(R.id.headerToolbar)
            .visibility = View.VISIBLE
        activity.findViewById<RelativeLayout>(R.id.needHelpContainer)
            .visibility=View.VISIBLE
        activity.findViewById<RelativeLayout>(R.id.paymentCard)
            .visibility=View.GONE
        activity.findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
            .text=activity.getString(R.string.cancelled_lbl)
        activity.findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_failed,0,0,0)
        activity.findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
            .setTextColor(activity.resources.getColor(R.color.red))
    }

}
