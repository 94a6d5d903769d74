/*
 * Runs the price-lock countdown on PriceLockConfirmationActivity. Each tick turns the remaining
 * milliseconds into hours, minutes and seconds, updates the owner's progress and writes the
 * remaining-time text. onFinish switches the display to a green done label and opens the timer
 * alert. The timer and the owner share state through the owner's startTime, progress and
 * countDownTimer fields, so the owner must set countDownTimer before the timer runs.
 */
package com.app.rehlat.payment.ui

import android.os.CountDownTimer
import android.view.View

import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.fonts.widget.CustomFontTextView

class PriceLockConfirmationCountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    owner: PriceLockConfirmationActivity,
    private val totalHours: Int,
    private val hoursInMilli: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Activity whose views and fields every tick reads and writes; the init block sets it from the
     * constructor argument of the same name.
     */
    var owner: PriceLockConfirmationActivity
    override fun onTick(millisUntilFinished: Long) {
        // This runs before progress is recalculated below, so the bar shows the value left by the
        // previous tick.
        owner.setProgress(owner.progress, totalHours)
        // startTime drops by one on each tick and is then subtracted from the remaining time.
        // Example: 3,725,000 ms remaining, with startTime going from 0 to -1, gives 3,725,001 ms,
        // which is 1 hour, 2 minutes and 5 seconds when hoursInMilli is 3,600,000.
        owner.startTime = owner.startTime - 1
        val millisFinished = millisUntilFinished - owner.startTime
        val seconds = (millisFinished / 1000).toInt() % 60
        val minutes = (millisFinished / (1000 * 60) % 60).toInt()
        val hours = (millisFinished / hoursInMilli).toInt()
        println("---starttime-progre-->>" + owner.progress + "--tot>>" + totalHours + "--hours>>>" + hours + "--min->>" + minutes + "-sec->>" + seconds)
        // Progress counts elapsed hours: with totalHours 24 and 1 hour left, it becomes 23.
        owner.progress = totalHours - hours

        val currentHour = "$hours:$minutes:$seconds"

        // With an hour or more left, only hours and minutes are shown, and a single digit gets a
        // formatted zero in front; the 1 h 2 min 5 s example gives 0, 1, ':', 0, 2, each passed
        // through AppUtils.formatNumber.
        var hrs = ""
        if (hours > 0) {
            hrs = if (hours.toString().length == 1 && minutes.toString().length == 1) {
                AppUtils.formatNumber(0) + AppUtils.formatNumber(hours) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(minutes)

            } else if (hours.toString().length == 1 && seconds.toString().length == 1) {
                AppUtils.formatNumber(0) + AppUtils.formatNumber(hours) + ":" + AppUtils.formatNumber(minutes)

            } else if (minutes.toString().length == 1 && seconds.toString().length == 1) {
                AppUtils.formatNumber(hours) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(minutes)

            } else if (hours.toString().length == 1) {
                AppUtils.formatNumber(0) + AppUtils.formatNumber(hours) + ":" + AppUtils.formatNumber(minutes)

            } else if (minutes.toString().length == 1) {
                AppUtils.formatNumber(hours) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(minutes)

            } else if (seconds.toString().length == 1) {
                AppUtils.formatNumber(hours) + ":" + AppUtils.formatNumber(minutes)

            } else {
                AppUtils.formatNumber(hours) + ":" + AppUtils.formatNumber(minutes)

            }

        } else {
            // All three parts are zero only at the very end, and then a zero-padded hours, minutes
            // and seconds text is shown.
            if (currentHour == "0:0:0") {
                hrs =
                    AppUtils.formatNumber(0) + AppUtils.formatNumber(0) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(0) + ":" + AppUtils.formatNumber(
                        0
                    ) + AppUtils.formatNumber(0)

            } else {
                // Under an hour, hours is always 0, so only the lengths of minutes and seconds
                // decide the padding: 5 min 7 s gives 05:07, and 12 min 7 s gives 12:07.
                hrs = if (hours.toString().length == 1 && minutes.toString().length == 1
                    && seconds.toString().length == 1
                ) {
                    AppUtils.formatNumber(0) + AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(
                        seconds
                    )

                } else if (hours.toString().length == 1 && minutes.toString().length == 1) {
                    AppUtils.formatNumber(0) + AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(seconds)

                } else if (hours.toString().length == 1 && seconds.toString().length == 1) {
                    AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(seconds)

                } else if (minutes.toString().length == 1 && seconds.toString().length == 1) {
                    AppUtils.formatNumber(0) + AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(
                        seconds
                    )

                } else if (hours.toString().length == 1) {
                    AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(seconds)

                } else if (minutes.toString().length == 1) {
                    AppUtils.formatNumber(0) + AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(seconds)

                } else if (seconds.toString().length == 1) {
                    AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(0) + AppUtils.formatNumber(seconds)

                } else {
                    AppUtils.formatNumber(minutes) + ":" + AppUtils.formatNumber(seconds)

                }

            }

        }
        owner.findViewById<CustomFontTextView>(R.id.remaininghours).setText(hrs)

        if (owner.progress == totalHours && minutes * 60 + seconds < 0) {
            owner.countDownTimer!!.onFinish()
        }
    }

    /**
     * Cancels the owner's stored timer, so countDownTimer and context must be non-null here. It
     * then shows the done string in green, hides the hours label, refreshes the progress bar and
     * opens the price-lock alert dialog.
     */
    override fun onFinish() {
        owner.countDownTimer!!.cancel()
        owner.findViewById<CustomFontTextView>(R.id.remaininghours).setText(owner.getString(R.string.done))
        owner.findViewById<CustomFontTextView>(R.id.remaininghours)
            .setTextColor(ContextCompat.getColor(owner.context!!, R.color.green_color))
        owner.findViewById<CustomFontTextView>(R.id.hours).setVisibility(View.GONE)
        owner.setProgress(owner.progress, totalHours)
        owner.displayPriceLockTimerAlertDialog()
    }

    init {
        this.owner = owner
    }
}
