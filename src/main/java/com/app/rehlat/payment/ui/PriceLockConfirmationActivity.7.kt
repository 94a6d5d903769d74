package com.app.rehlat.payment.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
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
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.PaymentDetail
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class PriceLockConfirmationActivity : BaseActivity(), View.OnClickListener {
    companion object {
        private val TAG = PaymentConfirmationActivity::class.java
            .getSimpleName()
    }
    override fun onRequestPermissionsResult(requestCode: Int
                                            , permissions: Array<String>
                                            , grantResults: IntArray)
    {
        // An empty result array means the request was interrupted. Only the first result is
        // checked, and requestCode is ignored, so any granted request from this screen adds the
        // reminder.
        if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            addReminderToCalendar(mmFlightInfo)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun criteoEventFiring(flightInfo: FlightInfo?)
    {

        // This throws when flightInfo is null.
        val transactionID = flightInfo!!.getId().toString()
        val orderID = (getMPreferencesManager().getDepAirportCode() + "-" + getMPreferencesManager().getArrAirportCode()
                )

        val tripType = getMPreferencesManager().getTripType()
        val oneway = "oneway"
        val isOneway = tripType.equals(oneway, ignoreCase = true)

        // A null or empty date, or one not in "dd MMM yyyy", leaves the calendar at the current
        // time.
        if (depDate != null)
        {
            if (depDate!!.isNotEmpty())
            {
                val calendar = GregorianCalendar()
                val depDateDesireDate = Constants
                    .getParseFormattoDate(depDate!!, "dd MMM yyyy")
                if (depDateDesireDate != null) calendar.time = depDateDesireDate

            }
        }

        if (endDate != null)
        {
            if (endDate!!.isNotEmpty())
            {
                val calendar = GregorianCalendar()
                val depDateDesireDate = Constants
                    .getParseFormattoDate(endDate!!, "dd MMM yyyy")
                if (depDateDesireDate != null) calendar.time = depDateDesireDate

            }
        }
    }
    private fun onwardOperatedAirlineInfoOnclickListener(airlineName : String): View.OnClickListener
    {
        return View.OnClickListener {
            operatedAirlineInfoDialog(airlineName)
        }
    }

    private fun operatedAirlineInfoDialog(airlineName : String)
    {
        // The two resource strings are joined directly around the airline name, so they must hold
        // their own spacing.
        val dialogContent = getString(R.string.operated_by_info) + airlineName + getString(R.string.operated_by_info1)
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_operatedbyairline)
        if (dialog.getWindow() != null)
        {
            dialog.getWindow()!!.setLayout(AppUtils.getDeviceWidth(context!!)
                , ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val layout = dialog.findViewById<LinearLayout>(R.id.linearofCondition)
        layout.setAnimation(animation)
        val dialogHeading = dialog.findViewById<View>(R.id.dialogHeading)  as TextView
        dialogHeading.text = dialogContent

        val dialogCancel = dialog.findViewById<View>(R.id.dialog_cancel)
        dialogCancel.setOnClickListener { dialog.dismiss() }
        // Showing a dialog on a finishing activity fails with a bad window token, so the dialog is
        // dropped in that case. This cast requires context to be an Activity.
        if(!(context as Activity).isFinishing)
        {
            dialog.show()
        }

    }
    // ------------------Flight ticket success web engage analytics-------------------------
    private fun configureWebEngageCart1Keys(flightInfo: FlightInfo?)
    {
        val analytics = WebEngage.get().analytics()
        val attributesFlightsuccess = HashMap<String, Any?>()
        // The flightInfo!! and get(0) calls throw if flightInfo is null or has no segments. This
        // method checks neither, while the coupon method does.
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.FROM_CITY_CODE] =
            (flightInfo!!.getSegmentInfo()
                .get(0) as SegmentInfo)
                .getStartAirp()
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.BOOKINGSTATUS] =
            "SUCCESS"
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.FROM_CITY_NAME] =
            (flightInfo.getSegmentInfo().get(0) as SegmentInfo).getStartCityName()
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.BOOKINGID] =
            flightInfo.getId()
                .toString()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try
        {
            val list = ArrayList<Any>()

            // Only segments tagged "1" are collected, and the last of them supplies the
            // destination code and name. With none tagged, both TO_CITY attributes are left out.
            for (i in 0 until flightInfo.getSegmentInfo().size)
            {
                if ((flightInfo.getSegmentInfo()
                        .get(i) as SegmentInfo).getAvailJrnyNum()
                        .equals("1", ignoreCase = true)
                )
                {
                    list.add(flightInfo.getSegmentInfo().get(i))
                }
            }

            if (!list.isEmpty())
            {
                attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_CODE] =
                    (list[list.size - 1] as SegmentInfo).getEndAirp()
                attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_NAME] =
                    (list[list.size - 1] as SegmentInfo).getEndCityName()
            }
            val onwardDateWebEngagetime =
                ((flightInfo.getSegmentInfo().get(0) as SegmentInfo).getStartTime())
            // The start time is glued between "T" and ":00Z", so it must be "HH:mm". A
            // ParseException here jumps to the catch, which skips START_DATE and RETURN_DATE but
            // keeps the TO_CITY values already set.
            val onwardDateWebEngage =
                sdf.parse(getMPreferencesManager().getOnwardDateWebEngage() + "T" + onwardDateWebEngagetime + ":00Z")
            attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.START_DATE] =
                onwardDateWebEngage

            for (i in 0 until flightInfo.getSegmentInfo().size)
            {
                if ((flightInfo.getSegmentInfo()
                        .get(i) as SegmentInfo).getAvailJrnyNum()
                        .equals("2", ignoreCase = true)
                )
                {
                    val returnDateWebEngagetime =
                        ((flightInfo.getSegmentInfo().get(i) as SegmentInfo).getStartTime())
                    val returnDateWebEngage =
                        sdf.parse(getMPreferencesManager().getReturnDateWebEngage() + "T" + returnDateWebEngagetime + ":00Z")
                    attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.RETURN_DATE] =
                        returnDateWebEngage
                    // Only the first segment tagged "2" supplies the return date. Later ones are
                    // ignored.
                    break
                }
            }

        }
        catch (e: ParseException)
        {
            e.printStackTrace()
        }

        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.PAYMENTSTATUS] =
            "SUCCESS"                //Payment successful
        // Only the first payment's card type is sent, and it goes under both gateway keys. With no
        // payment details, both keys are left out.
        if (flightInfo.getPaymentDetails() != null
            && flightInfo.getPaymentDetails().size != 0)
        {
            attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.PAYMENTGATEWAY] =
                (flightInfo.getPaymentDetails()
                    .get(0) as PaymentDetail).getCardType()
            attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.PAYMENT_GATEWAY] =
                (flightInfo.getPaymentDetails()
                    .get(0) as PaymentDetail).getCardType()
        }
        attributesFlightsuccess[WebEngageConstantKeys.FlightTicketSuccess.SEARCHDATE] =
            Date()
        // This throws if context was never set or the application object is not Application.
        attributesFlightsuccess[WebEngageConstantKeys.FlightCart2.Nationality] =
            (context!!.applicationContext as Application).userNationality

        analytics.track(WebEngageConstantKeys.FlightTicketSuccess.FLIGHTTICKETSUCCESS,
            attributesFlightsuccess)
    }



    //-----------------WEBENGAGE COUPONCODE KEYS --------------------------

    private fun configureWebEngageCouponKeys(flightInfo: FlightInfo?)
    {
        val analytics = WebEngage.get().analytics()
        val attributesFlightcoupon = HashMap<String, Any?>()
        // If there is no coupon code, the event is still tracked, just without CODENAME.
        if (flightInfo!!.getCouponCode() != null)
        {
            attributesFlightcoupon[WebEngageConstantKeys.FlightCoupon.CODENAME] =
                flightInfo.getCouponCode()!!
        }

        var couponUsedate: String? = null
        if (flightInfo.getSegmentInfo() != null && !flightInfo.getSegmentInfo().isEmpty())
        {
            couponUsedate = (flightInfo.getSegmentInfo().get(0) as SegmentInfo).getCreatedOn()
        }
        if (couponUsedate != null)
        {
            // createdOn must match "yyyy-MM-dd'T'HH:mm:ss". USEDDATE is then midnight UTC of that
            // day.
            val usedmonth = Constants.getEngRequiredTimeFormat(couponUsedate!!,
                "yyyy-MM-dd'T'HH:mm:ss", "MMM")
            attributesFlightcoupon[WebEngageConstantKeys.FlightCoupon.USEDMONTH] = usedmonth
            val useddatetimeformat = Constants.getEngRequiredTimeFormat(couponUsedate!!,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
            val sdfcoupon = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try
            {
                // If the formatted day comes back null, the template produces "null". That fails
                // to parse, so USEDDATE is left out.
                val usedDate = sdfcoupon.parse("$useddatetimeformat" + "T00:00:00Z")
                attributesFlightcoupon[WebEngageConstantKeys.FlightCoupon.USEDDATE] =
                    usedDate
            }
            catch (e: ParseException)
            {
                e.printStackTrace()
            }

        }
        analytics.track(WebEngageConstantKeys.FlightCoupon.FLIGHTCOUPON,
            attributesFlightcoupon)
    }

    private var mmFlightInfo: FlightInfo? = null
    internal var context: Context? = null
    private var navFrom: String? = null
    private var startTime: Long = System.currentTimeMillis()

    private var depDate: String? = null
    private var endDate: String? = null

    private var onwardAnimLytHeight = 0
    private var returnAnimLytHeight = 0
    private fun composeEmail(pnr: String, bookingstatus: Int, cancel: String)
    {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_EMAIL,
            arrayOf(context!!.getString(R.string.customercare_mailaddress)))
        intent.putExtra(Intent.EXTRA_SUBJECT,
            cancel + pnr + " - " + bookingstatus + " - " + getMPreferencesManager()
                .getUserSelectedDomainName())
        intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly cancel my booking")
        val pm = context!!.packageManager
        val matches = pm.queryIntentActivities(intent, 0)

        // Prefer a Gmail client when one is installed
        var best: ResolveInfo? = null
        for (info in matches)
            // Every qualifying match overwrites the previous one, so the last match in query order
            // wins. With no match the intent stays implicit and the system resolves it.
            if (info.activityInfo.packageName.endsWith(".gm") ||
                info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail")
            ) best = info
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name)
        // This is thrown when no installed app handles a text/plain send, including when the
        // chosen class cannot be started.
        try
        {
            context!!.startActivity(intent)
        }
        catch (exa: ActivityNotFoundException)
        {
            Toast.makeText(context, "There are no email clients installed.",
                Toast.LENGTH_SHORT).show()
        }

    }
    override fun onBackPressed() {
        // When opened from trips, back behaves normally. Otherwise the saved language is reapplied
        // before cross-fading to HomeActivity.
        if (navFrom != null && navFrom!!.equals("trips", ignoreCase = true)) {
            super.onBackPressed()
        } else {
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity
                ::class.java, null, true, true)
        }
    }

    private fun methodForCallingOnwardBaggage(onWardAirlinename: String) {
        // When offline, no request is sent and no callback ever fires.
        if (AppUtils.isOnline(context!!)) {
            try {
                val baggagejsonobj = JSONObject()
                baggagejsonobj.put("AirLine", onWardAirlinename)// request parameters
                getMCallBackItem().httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                val url = getString(R.string.api_flightbaggageinfo)
                val versionNumber = ConfigUtils.getVersionNumber(context)
                getMHttpConnectionManager()
                    .postBaggageRequest(getMCallBackItem().httpGetBaggageCallBackListener,
                        baggagejsonobj, url, 15, versionNumber)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun methodForCallingReturnBaggage(returnAirlineName: String) {
        if (AppUtils.isOnline(context!!)) {
            try {
                val baggagejsonobj = JSONObject()
                baggagejsonobj.put("AirLine", returnAirlineName)// request
                // This stores the return listener in the same slot the onward request uses,
                // replacing whatever was there.
                getMCallBackItem().httpGetBaggageCallBackListener = httpGetReturnBaggageCallBackListener
                val url = getString(R.string.api_flightbaggageinfo)
                val versionNumber = ConfigUtils.getVersionNumber(context)
                getMHttpConnectionManager()
                    .postBaggageRequest(getMCallBackItem().httpGetBaggageCallBackListener,
                        baggagejsonobj, url, 15, versionNumber)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun expand(v: View, isOnward: Boolean) {
        v.visibility = View.VISIBLE
        // The height animates from 0 up to the stored height for that leg over 300 ms. If that
        // height is still 0, the view becomes visible but stays 0 pixels tall.
        var valanim = ValueAnimator.ofInt(0, returnAnimLytHeight)
        if (isOnward) {
            valanim = ValueAnimator.ofInt(0, onwardAnimLytHeight)
        }
        valanim.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            // The value is an Int because the animator was built with ofInt.
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valanim.interpolator = DecelerateInterpolator()
        valanim.duration = 300
        valanim.start()
    }

    /**
     * The animation starts from the current laid-out height. For a view not yet measured this is
     * 0, so the animation runs from 0 to targetHeight.
     */
    fun collapse(v: View, duration: Int, targetHeight: Int) {
        val prevHeight = v.height
        val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }
    private fun callingMytripsApi() {
        // Bookings are fetched only for a logged-in user who is online. Otherwise the method does
        // nothing.
        if (getMPreferencesManager().getUserLoginStatus()) {
            if (AppUtils.isOnline(context!!)) {
                try {
                    val bookingsJsonobj = JSONObject()
                    DebugUtil.debugMessage(TAG, "---------------GET  USER ID-->>>>>>>>-->>>"
                            + getMPreferencesManager().getProfileUserId())

                    bookingsJsonobj.put("EmailId"
                        ,  getMPreferencesManager().getProfileUserMail())
                    bookingsJsonobj
                        .put("FlightOrHotel", "f")
                    bookingsJsonobj.put("tokenId", ConfigUtils.getTokenId(context))
                    getMCallBackItem().getBookingsCallBack = getBookingsCallBack
                    val url = getString(R.string.api_getbookings)
                    getMHttpConnectionManager()
                        .postBookingsReuest(getMCallBackItem().getBookingsCallBack,
                            bookingsJsonobj, url, 12, getVersion())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun getBookingsResponseHandling(jsonObject: JSONObject) {
        try {
            val flightArrayjson = jsonObject
                .getJSONArray("flight_MyBookings")
            // An empty bookings array starts no async work. A missing "flight_MyBookings" key
            // throws and is caught below.
            if (flightArrayjson.length() > 0) {
                val getBookingEtlasListAsync = SearchResultsListAsync(jsonObject)
                getBookingEtlasListAsync.execute()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
