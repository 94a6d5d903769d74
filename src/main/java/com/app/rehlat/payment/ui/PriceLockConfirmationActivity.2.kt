package com.app.rehlat.payment.ui

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.ui.BaseActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PriceLockConfirmationActivity : BaseActivity(), View.OnClickListener {

    var context: Context? = null
    private var countDownTimer: CountDownTimer? = null
    private var totalHours = 0
    private var progress = 0
    private var startTime: Long = System.currentTimeMillis()
    private var domainFtlDate: Date? = null

    private fun priceLockTicketAPISuccess(response: FlightInfo) {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        domainFtlDate = format.parse(response.domainFTL)
        println("--domainftl-->>$domainFtlDate")
        val domainFtlTime = domainFtlDate!!.time
        val bookedDateinDate = format.parse(response.segmentInfo[0].createdOn)
        println("--domainftl-bookeddt->>$bookedDateinDate")
        val diff = domainFtlDate!!.time - bookedDateinDate.time
        // Whole hours from booking to the lock deadline, truncated: 50h 30m gives 50.
        val seconds = (diff / (1000 * 60 * 60)).toInt()
        totalHours = seconds
        println("--domainftl-actual-diff in sec->>$totalHours")
        startTime = System.currentTimeMillis()
        val bookedDate = domainFtlDate!!.time - startTime
        // Whole hours left from now, where 0 means under an hour left and a negative value means
        // the deadline has passed.
        val counterValue = bookedDate / (1000 * 60 * 60)
        println("--domainftl-actual-diff in sec->>$bookedDate")
        // Rotating -90 degrees about the centre starts the arc at the top, and fillAfter keeps
        // that rotation once the animation ends.
        val rotate = RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.fillAfter = true
        findViewById<ProgressBar>(R.id.circularProgressbar).startAnimation(rotate)
        // With at least an hour left the timer ticks each minute and the label reads hours; under
        // an hour it ticks each second and the label reads minutes.
        if (counterValue >= 0) {
            if (counterValue.toInt() > 0) {
                countdown(domainFtlTime, totalHours, (1000 * 60).toLong())
                findViewById<CustomFontTextView>(R.id.hours).text = getString(R.string.hours_full)
            } else {
                countdown(domainFtlTime, totalHours, 1000.toLong())
                findViewById<CustomFontTextView>(R.id.hours).text = getString(R.string.minutes_full)
            }
        } else {
            findViewById<CustomFontTextView>(R.id.remaininghours).text = getString(R.string.done)
            findViewById<CustomFontTextView>(R.id.remaininghours).setTextColor(ContextCompat.getColor(context!!, R.color.green_color))
            findViewById<CustomFontTextView>(R.id.hours).visibility = View.GONE
        }
        fillMyBookingUi(response)
    }

    private fun countdown(
        domainFTLDate: Long,
        totalHours: Int,
        countDownInterval: Long,
    ) {
        // Cancel any earlier timer so only one keeps updating the views.
        try {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
        } catch (e: Exception) {
            e.message
        }
        val hourMillis = 1000L * 60 * 60
        // Progress is elapsed hours: with totalHours 48 and 10 hours left it is 38.
        progress = totalHours - ((domainFtlDate!!.time - startTime) / hourMillis).toInt()
        findViewById<ProgressBar>(R.id.circularProgressbar).secondaryProgress = totalHours
        findViewById<ProgressBar>(R.id.circularProgressbar).progress = progress
        val myCountDownTimer = object : CountDownTimer(domainFTLDate, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Progress is measured in elapsed hours of the lock period
                val remainingMillis = domainFtlDate!!.time - System.currentTimeMillis()
                progress = totalHours - (remainingMillis / hourMillis).toInt()
                findViewById<ProgressBar>(R.id.circularProgressbar).progress = progress
                // A minute interval means an hour or more was left at start, so show hours;
                // otherwise show minutes.
                findViewById<CustomFontTextView>(R.id.remaininghours).text =
                    if (countDownInterval >= 60000L) (remainingMillis / hourMillis).toString()
                    else (remainingMillis / 60000L).toString()
            }

            override fun onFinish() {
                findViewById<CustomFontTextView>(R.id.remaininghours).text = getString(R.string.done)
            }
        }
        countDownTimer = myCountDownTimer
        myCountDownTimer.start()
    }

    override fun onResume() {
        super.onResume()
        // Recompute from the clock so progress reflects time passed while the screen was not in
        // front.
        startTime = System.currentTimeMillis()
        if (countDownTimer != null) {
            progress = totalHours - ((domainFtlDate!!.time - startTime) / (1000 * 60 * 60)).toInt()
            findViewById<ProgressBar>(R.id.circularProgressbar).progress = progress
            countDownTimer!!.start()
        }
    }

    fun setProgress(startTime: Int, endTime: Int) {
        // The bar's max is endTime, with secondary progress filling the whole track.
        findViewById<ProgressBar>(R.id.circularProgressbar).max = endTime
        findViewById<ProgressBar>(R.id.circularProgressbar).secondaryProgress = endTime
        findViewById<ProgressBar>(R.id.circularProgressbar).progress = startTime
    }

}
