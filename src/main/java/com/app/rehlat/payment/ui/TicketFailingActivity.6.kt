package com.app.rehlat.payment.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.webengage.sdk.android.WebEngage

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

// TicketFailingActivity: dialogs, WebEngage ticket and coupon tracking, baggage
// requests, view expand and collapse animations, and the bookings lookup.
// Members used here but declared elsewhere in the class:
//   private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener
//   private var httpGetReturnBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener
//   private var getBookingsCallBack: CallBackUtils.GetBookingsCallBack
//   fun ticketFailBranchEvent(isNewCustomer: String)
//   class SearchResultsListAsync : AsyncTask

class TicketFailingActivity : BaseActivity(), View.OnClickListener {
    private val TAG = TicketFailingActivity::class.java.simpleName
    private var context: Context? = null

    private var onwardAnimLytHeight = 0
    private var returnAnimLytHeight = 0
    private var returnLayoverHeight = 0


    private fun displayPriceDialogLambda19(activity: TicketFailingActivity, frameLayoutFlightPriceDetails: FrameLayout, mFlightPriceDialog: Dialog, it: View) {
        activity.apply {
            val callHideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            callHideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}

                // The dialog is dismissed only after the hide animation ends, so the animation
                // plays on a window that is still attached.
                override fun onAnimationEnd(animation: Animation) {
                    mFlightPriceDialog.dismiss()
                }
            })
            frameLayoutFlightPriceDetails.startAnimation(callHideAnimation)
        }
    }


    private fun composeEmail(pnr: String?, trackId: Int?, dept: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf<String>(context!!.getString(R.string.customercare_mailaddress))
        )
        // Nulls are concatenated as the text "null". dept and pnr are joined with no separator:
        // dept "X-", pnr "AB12", trackId 42 gives "X-AB12 - 42 - <domain>".
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            dept + pnr + " - " + trackId + " - " + mPreferencesManager.userSelectedDomainName
        )
        intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly cancel my booking")

        val packageManager = context!!.packageManager
        val activities = packageManager.queryIntentActivities(intent, 0)

        // Prefer a Gmail client when one is installed
        var gmail: ResolveInfo? = null
        // Any package ending in ".gm" or an activity name containing "gmail" counts as Gmail. If
        // several match, the last one wins.
        for (app in activities) {
            if (((app.activityInfo.packageName.endsWith(".gm"))
                        || (app.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail")))
            ) {
                gmail = app
            }
        }

        // Without a Gmail match, the intent stays implicit and the system resolves the handler.
        if (gmail != null) {
            val activity = gmail.activityInfo
            intent.setClassName(activity.packageName, activity.name)
        }
        try {
            // ActivityNotFoundException is raised when no app handles ACTION_SEND with this type.
            // It is shown as a toast instead of crashing.
            context!!.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onwardOperatedAirlineInfoOnclickListener(airlineName: String): View.OnClickListener {


        return View.OnClickListener {
            operatedAirlineInfoDialog(airlineName)

        }
    }

    private fun operatedAirlineInfoDialog(airlineName: String) {
        val message =
            this@TicketFailingActivity.getString(R.string.operated_by_info) + airlineName + this@TicketFailingActivity.getString(
                R.string.operated_by_info1
            )

        val promoCodeAlertDialog =
            Dialog(context!!, R.style.Theme_CustomDialog_dialog)

        promoCodeAlertDialog.setContentView(R.layout.dialog_operatedbyairline)

        if (promoCodeAlertDialog.window != null) {
            promoCodeAlertDialog.window!!.setLayout(
                AppUtils.getDeviceWidth(context!!),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        promoCodeAlertDialog.setCancelable(true)
        promoCodeAlertDialog.setCanceledOnTouchOutside(true)

        val callHideAnimation = AnimationUtils.loadAnimation(
            context, R.anim.popup_show
        )

        val framelayout = promoCodeAlertDialog.findViewById<LinearLayout>(R.id.dialog_operatedby_info_LinearLayout)
        framelayout.animation = callHideAnimation

        val infoTV = promoCodeAlertDialog.findViewById<TextView>(R.id.operated_by_info)
        infoTV.text = message


        promoCodeAlertDialog.findViewById<View>(R.id.dialog_agree_to_terms_and_cond_close_IV)
            .setOnClickListener(View.OnClickListener {
                promoCodeAlertDialog.dismiss()
            })

        // Showing a dialog for a finishing activity can fail because its window is going away. The
        // cast also requires context to be an Activity.
        if (!(context as Activity).isFinishing) {
            promoCodeAlertDialog.show()
        }
    }


    /**
     * segmentInfo[0] is read outside the try, so an empty segment list throws
     * IndexOutOfBoundsException instead of skipping the event. Only ParseException is caught.
     */
    private fun configureWebEngageCart1Keys(flightInfo: FlightInfo) {
        val WeEngage_flight_ticketPending_eventData: MutableMap<String, Any>

        val analytics = WebEngage.get().analytics()

        WeEngage_flight_ticketPending_eventData = HashMap()
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.FROM_CITY_CODE] =
            flightInfo.segmentInfo.get(0).getStartAirp()
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.BOOKINGSTATUS] =
            "FAILURE"
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.FROM_CITY_NAME] =
            flightInfo.segmentInfo[0].getStartCityName()
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.DOMAIN] =
            mPreferencesManager.userSelectedDomainName
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.BOOKINGID] =
        "${flightInfo.id}"

        // 'Z' is quoted, so it is a literal and the text is parsed in the device's default time
        // zone rather than UTC.
        val requiredDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            val timeStartTime: String
            val date: Date
            //TO_CITY, DATE
            val segmentsTmpList = ArrayList<Any?>()
            // The destination comes from the last segment whose journey number is "1", which is
            // the final leg of the onward trip.
            for (index in flightInfo.segmentInfo.indices) {
                if (flightInfo.segmentInfo[index].getAvailJrnyNum().equals("1", ignoreCase = true)
                ) {
                    segmentsTmpList.add(flightInfo.segmentInfo[index])
                }
            }
            if (segmentsTmpList.size > 0) {
                WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_CODE] =
                    (segmentsTmpList[segmentsTmpList.size - 1] as SegmentInfo).endAirp
                WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_NAME] =
                    (segmentsTmpList[segmentsTmpList.size - 1] as SegmentInfo).endCityName
            }


            timeStartTime = flightInfo.segmentInfo.get(0).startTime
            // The stored onward date and the segment's time are joined, so a start time of "14:30"
            // becomes "<date>T14:30:00Z". A parse failure leaves out START_DATE and RETURN_DATE,
            // but the city keys set above are still sent.
            date = requiredDateFormat.parse(
                mPreferencesManager.onwardDateWebEngage
                        + "T" + timeStartTime + ":00Z"
            )

            WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.START_DATE] = date

            // Only the first segment with journey number "2" sets RETURN_DATE. One-way bookings
            // send no return date.
            for (index in flightInfo.segmentInfo.indices) {
                var timeEndTime: String
                var returnDate: Date
                if (flightInfo.segmentInfo[index].getAvailJrnyNum().equals("2", ignoreCase = true)
                ) {
                    timeEndTime = flightInfo.segmentInfo.get(index).startTime

                    returnDate = requiredDateFormat.parse(
                        mPreferencesManager.returnDateWebEngage
                                + "T" + timeEndTime + ":00Z"
                    )
                    WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.RETURN_DATE] =
                        returnDate
                    break
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.PAYMENTSTATUS] =
            "SUCCESS"
        WeEngage_flight_ticketPending_eventData[WebEngageConstantKeys.FlightTicketPending.SEARCHDATE] =
            Date()

        analytics.track(
            WebEngageConstantKeys.FlightTicketPending.FLIGHTTICKETPENDING,
            WeEngage_flight_ticketPending_eventData
        )
    }

    private fun configureWebEngageCouponKeys(flightInfo: FlightInfo) {
        val WeEngage_flight_coupon_eventData: MutableMap<String, Any>
        val analytics = WebEngage.get().analytics()
        WeEngage_flight_coupon_eventData = HashMap()

        // A null coupon code leaves CODENAME out, yet the coupon event is still tracked.
        if (flightInfo.couponCode != null) {
            WeEngage_flight_coupon_eventData[WebEngageConstantKeys.FlightCoupon.CODENAME] =
                flightInfo.couponCode!!
        }


        var createdOnDate: String? = null
        if (flightInfo.segmentInfo != null && !flightInfo.segmentInfo.isEmpty()) {
            createdOnDate = flightInfo.segmentInfo.get(0).createdOn
        }
        // createdOn is reformatted twice: once to a month name ("MMM") and once to "yyyy-MM-dd",
        // which is then parsed as midnight of that day.
        if (createdOnDate != null) {
            val maxUsedMonthDate = Constants.getEngRequiredTimeFormat(
                createdOnDate,
                "yyyy-MM-dd'T'HH:mm:ss", "MMM"
            )
            WeEngage_flight_coupon_eventData[WebEngageConstantKeys.FlightCoupon.USEDMONTH] =
                maxUsedMonthDate
            val maxUsedDate = Constants.getEngRequiredTimeFormat(
                createdOnDate,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"
            )
            val requiredDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try {
                val bookedDate = requiredDateFormat.parse(
                    maxUsedDate
                            + "T00:00:00Z"
                )
                WeEngage_flight_coupon_eventData[WebEngageConstantKeys.FlightCoupon.USEDDATE] =
                    bookedDate
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        analytics.track(
            WebEngageConstantKeys.FlightCoupon.FLIGHTCOUPON,
            WeEngage_flight_coupon_eventData
        )
    }


    private fun methodForCallingOnwardBaggage(onWardAirlinename: String?) {
        // When offline, no request is made and nothing is reported to the caller.
        if (AppUtils.isOnline(context!!)) {
            try {

                var mPostBaggageJsonObject = JSONObject()
                mPostBaggageJsonObject.put("AirLine", onWardAirlinename)


                // Onward and return requests share mCallBackItem.httpGetBaggageCallBackListener.
                // It is reassigned just before each request, so the field only holds the listener
                // of the latest call.
                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener

                val subUrlBaggage: String = getString(R.string.api_flightbaggageinfo)
                val versionBaggage = ConfigUtils.getVersionNumber(context)
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem
                        .httpGetBaggageCallBackListener, mPostBaggageJsonObject, subUrlBaggage,
                    15, versionBaggage
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun methodForCallingReturnBaggage(returnAirlineName: String?) {
        if (AppUtils.isOnline(context!!)) {
            try {

                var mPostBaggageJsonObject = JSONObject()
                mPostBaggageJsonObject.put("AirLine", returnAirlineName)


                // This overwrites the onward listener in the shared field, so the return response
                // goes to httpGetReturnBaggageCallBackListener.
                mCallBackItem.httpGetBaggageCallBackListener = httpGetReturnBaggageCallBackListener

                val subUrlReturnBaggage: String = getString(R.string.api_flightbaggageinfo)
                val versionReturnBaggage = ConfigUtils.getVersionNumber(context)
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem
                        .httpGetBaggageCallBackListener, mPostBaggageJsonObject, subUrlReturnBaggage,
                    15, versionReturnBaggage
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * The target height is read from onwardAnimLytHeight or returnAnimLytHeight. If it has not
     * been measured yet, it is 0 and the view becomes visible with no height.
     */
    fun expand(v: View, isOnward: Boolean) {
        v.visibility = View.VISIBLE
        val mAnimator = if (isOnward) {
            ValueAnimator.ofInt(0, onwardAnimLytHeight)
        } else{
            ValueAnimator.ofInt(0, returnAnimLytHeight)
        }

        // The fixed pixel height is written on every frame. When the animation ends, the view
        // stays at that height rather than wrapping its content.
        mAnimator.addUpdateListener { valueAnimator ->
            val layoutParams = v.layoutParams
            val value = valueAnimator.animatedValue as Int

            layoutParams.height = value
            v.requestLayout()

        }
        mAnimator.interpolator = DecelerateInterpolator()
        mAnimator.setDuration(300)

        mAnimator.start()
    }

    /**
     * This works like expand but uses returnLayoverHeight and runs for 500 ms instead of 300.
     */
    fun recExpand(v: View) {
        v.visibility = View.VISIBLE
        val mAnimator =
            ValueAnimator.ofInt(0, returnLayoverHeight)

        mAnimator.addUpdateListener { valueAnimator ->
            val layoutParams = v.layoutParams
            val value = valueAnimator.animatedValue as Int

            layoutParams.height = value
            v.requestLayout()

        }
        mAnimator.interpolator = DecelerateInterpolator()
        mAnimator.setDuration(500)

        mAnimator.start()
    }


    /**
     * Animates the height of the view from its current height down to [targetHeight].
     *
     * @param duration length of the animation in milliseconds
     * @param targetHeight the height of the view when it is closed
     */
    fun collapse(v: View, duration: Int, targetHeight: Int) {
        // The start value is the current laid-out height. A view that has not been laid out starts
        // from 0.
        val prevHeight = v.height


        val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.interpolator = DecelerateInterpolator()
        // The view is never hidden, so it remains VISIBLE at targetHeight.
        valueAnimator.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.setDuration(duration.toLong())
        valueAnimator.start()
    }

    private fun callingMytripsApi() {
        // The bookings lookup runs only for a logged-in user who is online. Otherwise it silently
        // does nothing.
        if (mPreferencesManager.userLoginStatus) {
            if (AppUtils.isOnline(context!!)) {
                try {
                    val mPostBookingsJsonObject = JSONObject()

                    DebugUtil.debugMessage(
                        TAG,
                        "---------------GET  USER ID-->>>>>>>>-->>>"
                                + mPreferencesManager.profileUserId
                    )

                    // The request is keyed by the profile email. The user id is only logged.
                    mPostBookingsJsonObject.put("EmailId", mPreferencesManager.profileUserMail)

                    mPostBookingsJsonObject.put("FlightOrHotel", "f")
                    mPostBookingsJsonObject.put("tokenId", ConfigUtils.getTokenId(context))

                    mCallBackItem.getBookingsCallBack = getBookingsCallBack

                    val subUrlOld: String = getString(R.string.api_getbookings)
                    mHttpConnectionManager.postBookingsReuest(
                        mCallBackItem
                            .getBookingsCallBack, mPostBookingsJsonObject, subUrlOld,
                        12, version
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * An empty "flight_MyBookings" array fires no branch event and starts no search. Only a
     * missing key or another exception reports "Yes", so a new customer is recognised by the
     * failed lookup.
     */
    private fun getBookingsResponseHandling(jsonObject: JSONObject) {
        try {
            // getJSONArray throws if the key is absent, which sends control to the catch below.
            if (jsonObject.getJSONArray("flight_MyBookings").length() > 0) {
                ticketFailBranchEvent("No")
                SearchResultsListAsync(jsonObject).execute()
            }

        } catch (e: Exception) {

            ticketFailBranchEvent("Yes")

            e.printStackTrace()
        }

    }


}
