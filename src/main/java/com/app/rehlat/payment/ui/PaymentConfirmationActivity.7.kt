package com.app.rehlat.payment.ui

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCoupon
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightTicketSuccess
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.PaymentDetail
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {
    private var context: Context? = null

    private var onwardAnimLytHeight = 0
    private var returnAnimLytHeight = 0
    private var depDate: String? = null
    private var endDate: String? = null
    private var searchObject = SearchObject()


    private fun composeEmail(pnr: String, id: Int, type: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(context!!.getString(R.string.customercare_mailaddress))
        )
        // type is joined straight onto pnr, so any separator must be inside type. Type "X", pnr
        // "AB1", id 7 and domain "kw" give "XAB1 - 7 - kw".
        intent.putExtra(Intent.EXTRA_SUBJECT, "$type$pnr - $id - ${mPreferencesManager.userSelectedDomainName}")
        intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly cancel my booking")
        val pm: PackageManager = context!!.packageManager
        val matches: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)
        // Prefer the Gmail client when one is installed
        var best: ResolveInfo? = null
        // The loop keeps the last qualifying match, so if several clients qualify, the one listed
        // last by queryIntentActivities wins. Lowercasing with Locale.ENGLISH keeps the "gmail"
        // check independent of the device language.
        for (info in matches) if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.lowercase(
                Locale.ENGLISH
            ).contains("gmail")
        ) best = info
        // With no match the intent stays implicit and the system picks the handler.
        if (best != null) intent.setClassName(
            best.activityInfo.packageName,
            best.activityInfo.name
        )
        // startActivity throws ActivityNotFoundException when nothing handles text/plain
        // ACTION_SEND, and a toast replaces the crash.
        try {
            context!!.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT)
                .show()
        }
    }


    override fun onBackPressed() {
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        val mObjects = SearchObject()
        mObjects.infant = mPreferencesManager.infantCount
        mObjects.children = mPreferencesManager.childCount
        mObjects.adults = mPreferencesManager.adultCount
        mObjects.classtype = mPreferencesManager.classType
        mObjects.depDate = mPreferencesManager.depDate
        mObjects.returnDate = mPreferencesManager.retDate
        mObjects.tripType = mPreferencesManager.journeyType
        mObjects.from = mPreferencesManager.depAirportCode
        mObjects.to = mPreferencesManager.arrAirportCode
        mObjects.fromCountry = mPreferencesManager.depAirportCountry
        mObjects.fromCountryAr = mPreferencesManager.depAirportCountryAr
        mObjects.fromCity = mPreferencesManager.depCityName
        mObjects.fromCityAr = mPreferencesManager.depCityNameAr
        mObjects.toCountry = mPreferencesManager.arrAirportCountry
        mObjects.toCountryAr = mPreferencesManager.arrAirportCountryAr
        mObjects.toCity = mPreferencesManager.arrCityName
        mObjects.toCityAr = mPreferencesManager.arrCityNameAr
        // The search is rebuilt from stored preferences and saved as JSON before the home screen
        // is launched.
        mPreferencesManager.searchObject = Gson().toJson(mObjects)
        CrossFadeUtils.crossFadeAnimation(
            this,
            HomeActivity::class.java,
            null,
            true,
            true
        )

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        // requestCode is not compared and only the first result is read, so any request whose
        // first permission is granted adds the reminder for mmFlightInfo.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addReminderToCalendar(mmFlightInfo)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private var mmFlightInfo: FlightInfo? = null
    private fun criteoEventFiring(mFlightInfo: FlightInfo) {
        val price = mFlightInfo.id.toString()
        val itemId: String = StringBuilder().append(mPreferencesManager.depAirportCode)
            .append('-').append(mPreferencesManager.arrAirportCode).toString()


        val tTripType: String? = mPreferencesManager.tripType
        val isOneWay: Boolean = tTripType.equals("oneway", ignoreCase = true)
        if (!depDate.isNullOrEmpty()) {
            val startDate: Date? = depDate.let { Constants.getParseFormattoDate(it,"dd MMM yyyy") }
            val startDatee = GregorianCalendar()
            if (startDate != null) {
                startDatee.time = startDate
            }
        }
        if (!endDate.isNullOrEmpty()) {
            val endDates: Date? = endDate.let {
                Constants.getParseFormattoDate(
                    it,
                    "dd MMM yyyy"
                )
            }
            val endDatee = GregorianCalendar()
            if (endDates != null) {
                endDatee.time = endDates
            }
        }

    }


    private fun onwardOperatedAirlineInfoOnclickListener(airlineName: String): View.OnClickListener {
        return View.OnClickListener {
            operatedAirlineInfoDialog(airlineName)
        }
    }

    private fun operatedAirlineInfoDialog(airLineName: String) {
        val dialogTitleeng: String =
            getString(R.string.operated_by_info) + airLineName + getString(R.string.operated_by_info1)
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_operatedbyairline)
        if (dialog.window != null) {
            dialog.window!!.setLayout(
                AppUtils.getDeviceWidth(context!!),
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val popUpView = dialog.findViewById<LinearLayout>(R.id.popup_window)
        popUpView.animation = animShow
        val messageText = dialog.findViewById<TextView>(R.id.parkingmes)
        messageText.text = dialogTitleeng
        val okButton = dialog.findViewById<View>(R.id.confirm_btn)
        okButton.setOnClickListener { dialog.dismiss() }
        // context must be this Activity. Showing a dialog on a finishing activity fails with a bad
        // window token.
        if (!(context as Activity).isFinishing) dialog.show()
    }

    private fun configureWebEngageCart1Keys(mFlightData: FlightInfo) {
        val analytics: Analytics = WebEngage.get().analytics()
        val fields = HashMap<String, Any?>()
        fields[FlightTicketSuccess.FROM_CITY_CODE] =
            (mFlightData.segmentInfo[0] as SegmentInfo).startAirp
        fields[FlightTicketSuccess.BOOKINGSTATUS] = "SUCCESS"
        fields[FlightTicketSuccess.FROM_CITY_NAME] =
            (mFlightData.segmentInfo[0] as SegmentInfo).startCityName
        fields[FlightTicketSuccess.DOMAIN] = mPreferencesManager.userSelectedDomainName
        fields[FlightTicketSuccess.BOOKINGID] = mFlightData.id.toString()
        // Trailing Z is a quoted literal, so these strings are parsed in the device's default time
        // zone, not UTC.
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            val tempActsegmentOnward = ArrayList<SegmentInfo>()
            for (i in mFlightData.segmentInfo.indices) {
                if ((mFlightData.segmentInfo[i] as SegmentInfo).availJrnyNum.equals("1", true)) {
                    tempActsegmentOnward.add((mFlightData.segmentInfo[i] as SegmentInfo))
                }
            }
            // The last segment marked "1" supplies the destination city.
            if (tempActsegmentOnward.isNotEmpty()) {
                fields[FlightTicketSuccess.TO_CITY_CODE] =
                    tempActsegmentOnward[tempActsegmentOnward.size - 1].endAirp
                fields[FlightTicketSuccess.TO_CITY_NAME] =
                    tempActsegmentOnward[tempActsegmentOnward.size - 1].endCityName
            }
            val depTime = (mFlightData.segmentInfo[0] as SegmentInfo).startTime

            // Onward date (yyyy-MM-dd) plus startTime, which must be HH:mm because ":00" is
            // appended, gives yyyy-MM-ddTHH:mm:00Z.
            val datee = input.parse(mPreferencesManager.onwardDateWebEngage+"T$depTime:00Z")

            fields[FlightTicketSuccess.START_DATE] = datee


            for (i in mFlightData.segmentInfo.indices) {

                if ((mFlightData.segmentInfo[i] as SegmentInfo).availJrnyNum.equals("2", true)) {
                    val retTime = (mFlightData.segmentInfo[i] as SegmentInfo).startTime
                    fields[FlightTicketSuccess.RETURN_DATE] =
                       input.parse(mPreferencesManager.returnDateWebEngage+"T$retTime:00Z")
                    // Only the first segment marked "2" supplies the return time.
                    break
                }
            }


        } catch (e: ParseException) {
            // A parse failure skips the rest of the try, leaving START_DATE, RETURN_DATE or the
            // TO_CITY fields unset, but the event is still tracked.
            e.printStackTrace()
        }
        fields[FlightTicketSuccess.PAYMENTSTATUS] = "SUCCESS"
        fields[FlightTicketSuccess.SEARCHDATE] = Date()

        // Both gateway keys get the cardType of the first payment detail only.
        if (mFlightData.paymentDetails != null && mFlightData.paymentDetails.size != 0) {
            fields[FlightTicketSuccess.PAYMENTGATEWAY] =
                (mFlightData.paymentDetails[0] as PaymentDetail).cardType
            fields[FlightTicketSuccess.PAYMENT_GATEWAY] =
                (mFlightData.paymentDetails[0] as PaymentDetail).cardType
        }

        // Nationality is sent only when the application holds one.
        if ((context!!.applicationContext as Application).userNationality != null) fields[FlightCart2.nationality] =
            (context!!.applicationContext as Application).userNationality
        val tempActsegment = ArrayList<SegmentInfo>()
        for (i in mFlightData.segmentInfo.indices) {
            if ((mFlightData.segmentInfo[i] as SegmentInfo).availJrnyNum.equals("1", true)) {
                tempActsegment.add((mFlightData.segmentInfo[i] as SegmentInfo))
            }
        }
        // This parse sits outside the try, so a malformed arrivalDateTime ends the method before
        // track. It expects at least one segment with availJrnyNum "1" and yyyy-MM-dd'T'HH:mm:ss
        // text, with Z appended here.
        fields[FlightTicketSuccess.ARRIVAL_DATE] = input.parse(tempActsegment[tempActsegment.size-1].arrivalDateTime + "Z")
        fields[FlightTicketSuccess.ADULT] = searchObject.adults
        fields[FlightTicketSuccess.CHILDREN] = searchObject.children
        // Infants count toward TOTAL_PAX only, so 2 adults, 1 child and 1 infant send ADULT 2,
        // CHILDREN 1 and TOTAL_PAX 4.
        fields[FlightTicketSuccess.TOTAL_PAX] =
            searchObject.adults + searchObject.children + searchObject.infant

        analytics.track(FlightTicketSuccess.FLIGHTTICKETSUCCESS, fields)
    }

    private fun configureWebEngageCouponKeys(mFlightInfoObj: FlightInfo) {
        val analytics: Analytics = WebEngage.get().analytics()
        var start: String? = null
        val fields = HashMap<String, Any?>()
        if ((mFlightInfoObj.couponCode != null)) {
            fields[FlightCoupon.CODENAME] = mFlightInfoObj.couponCode
        }
        if (!mFlightInfoObj.segmentInfo.isNullOrEmpty()) {
            if (mFlightInfoObj.segmentInfo.isNotEmpty()) {

                start = (mFlightInfoObj.segmentInfo[0] as SegmentInfo).createdOn
            }
        }

        if (start != null) {
            val month: String? = Constants.getEngRequiredTimeFormat(
                start,"yyyy-MM-dd'T'HH:mm:ss","MMM"
            )
            fields[FlightCoupon.USEDMONTH] = month
            val date: String? = Constants.getEngRequiredTimeFormat(
                start,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd"
            )

            val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try {
                // A null date from the formatter makes this "nullT00:00:00Z", which fails to parse
                // and leaves USEDDATE unset. Otherwise USEDDATE is midnight of the creation day,
                // with the time of day dropped.
                val datee = input.parse( date + "T00:00:00Z")
                fields[FlightCoupon.USEDDATE] = datee
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // Tracked even when no coupon code or creation date was found.
        analytics.track(FlightCoupon.FLIGHTCOUPON, fields)
    }


    private fun methodForCallingOnwardBaggage(onWardAirlinename: String) {

        // When offline nothing is sent and no callback fires.
        if (AppUtils.isOnline(context!!)) {
            try {


                val reqObj = JSONObject()
                reqObj.put("AirLine", onWardAirlinename)

                // The shared listener field is reassigned before each request, so the listener
                // passed here is the onward one set just above.
                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem.httpGetBaggageCallBackListener,
                    reqObj,
                    getString(R.string.api_flightbaggageinfo), 15,
                    ConfigUtils.getVersionNumber(
                        context
                    )
                )


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun methodForCallingReturnBaggage(returnAirlineName: String) {
        if (AppUtils.isOnline(context!!)) {
            try {
                val reqObj = JSONObject()
                reqObj.put("AirLine", returnAirlineName)
                // Same field as the onward request; this call passes the return listener.
                mCallBackItem.httpGetBaggageCallBackListener = httpGetReturnBaggageCallBackListener
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem.httpGetBaggageCallBackListener,
                    reqObj,
                    getString(R.string.api_flightbaggageinfo), 15,
                    ConfigUtils.getVersionNumber(context)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Animates the view open from zero to the onward or return layout height.
     *
     * @param v - the view to expand
     */
    fun expand(
        v: View,
        isOnward: Boolean
    ) {
        v.visibility = View.VISIBLE

        // Both heights stay 0 until assigned, in which case the view is made visible but animates
        // to height 0.
        val animation: ValueAnimator = ValueAnimator.ofInt(
            0,
            returnAnimLytHeight
        )
        if (isOnward) animation.setIntValues(
            0,
            onwardAnimLytHeight
        )
        animation.addUpdateListener(AnimatorUpdateListener { animation1: ValueAnimator ->
            val layoutParams1 = v.layoutParams
            // Height is rewritten every frame, and requestLayout makes each new value take effect.
            layoutParams1.height = animation1.animatedValue as Int
            v.requestLayout()
        })
        animation.interpolator = DecelerateInterpolator()
        animation.duration = 300
        animation.start()
    }

    /**
     * Animates the view from its current height to the given target height.
     *
     * @param v - the view to collapse
     */
    fun collapse(
        v: View,
        duration: Int,
        targetHeight: Int
    ) {
        // Starts from the current laid-out height, so a call during an expand continues from the
        // visible size. Visibility is left unchanged.
        val prevHeight = v.height


        val animation =
            ValueAnimator.ofInt(prevHeight, targetHeight)
        animation.interpolator = DecelerateInterpolator()
        animation.addUpdateListener(AnimatorUpdateListener { animation1: ValueAnimator ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation1.animatedValue as Int
            v.requestLayout()
        })
        animation.interpolator = DecelerateInterpolator()
        animation.duration = duration.toLong()
        animation.start()
    }

}
