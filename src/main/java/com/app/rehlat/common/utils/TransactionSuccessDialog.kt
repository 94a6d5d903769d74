/*
 * Shows a full-screen feedback dialog with a star rating bar as soon as it is constructed; all
 * wiring happens in init. Moving the bar sets selectedAction, stores the rating text and relabels
 * the help_us button. Tapping help_us with 1–3 stars calls AppUtils.feedBack and with 4–5
 * AppUtils.playStoreRating, then dismisses and logs a Firebase rating event with product type,
 * booking id, "Given"/"Cancelled" and the star count. The close icon clears selectedAction and
 * dismisses. Inside init, setContentView must come before every findViewById.
 */
package com.app.rehlat.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker

class TransactionSuccessDialog constructor(
        var mContext: Context,
        var mActivity: Activity,
        var productType : String,
        var BookingId: String ) {

    /**
     * Assigned first in init, before any listener that captures it is registered.
     */
    private lateinit var dialog: Dialog
    private var bookingId: String=""
    private var actionClicked: String=""
    private lateinit var mPreferencesManager: PreferencesManager
    /**
     * Becomes true once the user moves the bar to a whole value from 1 to 5; decides whether the
     * logged action is "Given" or "Cancelled".
     */
    var selectedAction:Boolean=false
    /**
     * Float text of the rating, for example 4.0f gives "4.0".
     */
    var userSelectedRating : String = ""

    init {
        dialog = Dialog(
            mContext,
            R.style.Theme_CustomDialog_dialog
        )
        // Layout must be set here, before any findViewById below, or those lookups find no views.
        dialog.setContentView(R.layout.transaction_success_feedback_dialog)
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Asserts the window exists; MATCH_PARENT on both axes makes the dialog fill the screen.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Shown during construction, so creating an instance displays the dialog.
        dialog.show()
        dialog.findViewById<AppCompatImageView>(R.id.rehalt_close_image).setOnClickListener {

            selectedAction=false
            dialog.dismiss()
        }

        dialog.findViewById<AppCompatTextView>(R.id.help_us).setOnClickListener {
            if(selectedAction) {
                actionClicked="Given"
            }
            else{
                actionClicked="Cancelled"
            }

            // Rating is read from the bar at tap time: 1, 2 or 3 stars go to feedback, 4 or 5 to
            // store rating.
            if (dialog.findViewById<RatingBar>(R.id.star_ratingbar1).rating == 1.0f || dialog.findViewById<RatingBar>(R.id.star_ratingbar1).rating == 2.0f || dialog.findViewById<RatingBar>(
                    R.id.star_ratingbar1
                ).rating == 3.0f
            ) {
                AppUtils.feedBack(mContext)
                dialog.dismiss()
                // Leading character becomes the star count: "3.0" gives 3.
                FireBaseAnalyticsTracker(mActivity).firebaseRatingFeedBackEventCalling(mPreferencesManager, productType, BookingId, actionClicked, userSelectedRating.substring(0,1).toInt())

            } else if (dialog.findViewById<RatingBar>(R.id.star_ratingbar1).rating == 4.0f || dialog.findViewById<RatingBar>(
                    R.id.star_ratingbar1
                ).rating == 5.0f
            ) {
                AppUtils.playStoreRating(mContext)
                dialog.dismiss()
                FireBaseAnalyticsTracker(mActivity).firebaseRatingFeedBackEventCalling(mPreferencesManager, productType, BookingId, actionClicked, userSelectedRating.substring(0,1).toInt())
            }
        }


        // Sets the initial label from the bar's starting rating in the layout; 4 and 5 share the
        // store label.
        if (dialog.findViewById<RatingBar>(R.id.star_ratingbar1).rating == 1.0f || dialog.findViewById<RatingBar>(
                R.id.star_ratingbar1
            ).rating == 2.0f || dialog.findViewById<RatingBar>(
                R.id.star_ratingbar1
            ).rating == 3.0f
        ) {

            dialog.findViewById<AppCompatTextView>(R.id.help_us).text =
                mContext.getString(R.string.helpus_improve)

        } else if (dialog.findViewById<RatingBar>(R.id.star_ratingbar1).rating == 4.0f) {
            dialog.findViewById<AppCompatTextView>(R.id.help_us).text =
                mContext.getString(R.string.rate_on_playstore)

        } else if (dialog.findViewById<RatingBar>(R.id.star_ratingbar1).rating == 5.0f) {
            dialog.findViewById<AppCompatTextView>(R.id.help_us).text =
                mContext.getString(R.string.rate_on_playstore)
        }

        // Runs on each rating change; low ratings get the helpus_improve_feed label here, not the
        // helpus_improve label used initially.
        dialog.findViewById<RatingBar>(R.id.star_ratingbar1).onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if (rating == 1.0f || rating == 2.0f || rating == 3.0f) {
                    selectedAction=true
                    dialog.findViewById<AppCompatTextView>(R.id.help_us).text =
                        mContext.getString(R.string.helpus_improve_feed)

                } else if (rating == 4.0f || rating == 5.0f) {
                    selectedAction=true
                    dialog.findViewById<AppCompatTextView>(R.id.help_us).text =
                        mContext.getString(R.string.rate_on_playstore)
                }
                // Reads the bar again rather than using the rating parameter; both hold the same
                // value.
                userSelectedRating = dialog.findViewById<RatingBar>(R.id.star_ratingbar1).rating.toString()
                // Any rating change gives the button a fixed background colour.
                dialog.findViewById<AppCompatTextView>(R.id.help_us).setBackgroundColor(
                    Color.parseColor("#1e1666"))
            }
    }

    private fun playStoreRating(context: Context){
        val uri = Uri.parse("market://details?id=" + context.packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            context.startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                )
            )
        }
    }


}
