/*
 * Shows a full-width dialog summarizing one flight search result: its segments, refund status,
 * airport changes, journey duration, a low-seat warning and the fare after discounts. The
 * constructor does all setup in one pass. It reads the saved search from preferences, shows the
 * dialog and starts building a share link. It then renders the outbound leg through selectOnWard,
 * computes the displayed total and routes five views to onClick. onClick re-renders a leg, closes
 * the dialog, hands the result to the callback, or runs the share path: takeScreenshot, then
 * getBitmapFromView, then openScreenshot. The shared state is dialog, searchObject,
 * mPreferencesManager and dynamicShortenLink, which is written asynchronously by generateUrl and
 * read when sharing.
 */
package com.app.rehlat.flights2.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.text.format.DateFormat
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.adapters.FlightInfoAdapter
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every view lookup goes through the dialog, so the content view must be set before any
 * findViewById call. The constructor does this first. showFooter is read only during construction
 * to reveal the footer views.
 */
open class FlightSummaryDialog(
    var mContext: Context,
    var mActivity: Activity,
    var result: Result,
    var flightsrpCallback: FlightSrpCallback,
    showFooter: Boolean
) : View.OnClickListener {


    lateinit var mcontext: Context
    /**
     * Holds the full search URL at first, then the shortened link once shortening succeeds.
     * Sharing embeds whichever value is present at that moment.
     */
    private var dynamicShortenLink: Uri? = null
    lateinit var dialog: Dialog
    /**
     * Parsed once from the JSON search stored in preferences. It supplies the trip type, airports,
     * cities and passenger counts used for the URL, headings, airport-change checks and share
     * text.
     */
    lateinit var searchObject: SearchObject
    lateinit var mPreferencesManager: PreferencesManager
    init {
        mcontext = mContext
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_flight_summary)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        // The window is sized after setContentView: width comes from the device width helper and
        // height matches the parent.
        window!!.setLayout(AppUtils.getDeviceWidth(mcontext), RelativeLayout.LayoutParams.MATCH_PARENT)

        mPreferencesManager = PreferencesManager.instance(mContext)
        mPreferencesManager.sharedFlightKey = ""
        // The dialog needs a stored search. Every later step dereferences searchObject fields,
        // including the URL, the trip type check and the city names.
        searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        val popupAnimation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        val rl_dialog = dialog.findViewById<RelativeLayout>(R.id.rl_dialog)
        rl_dialog?.animation = popupAnimation
        // The cast requires the context to be an Activity. Showing is skipped while that activity
        // is finishing, but the views are still populated because the content view is already set.
        if (!((mcontext as Activity).isFinishing)) dialog.show()

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            dialog.findViewById<AppCompatImageView>(R.id.iv_logo)
                .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_home_arabic))
        } else {
            dialog.findViewById<AppCompatImageView>(R.id.iv_logo)
                .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_rehlat_logo))
        }
        if (showFooter) {
            dialog.findViewById<LinearLayout>(R.id.rl_footer).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.view_footer).visibility = View.VISIBLE
        }

        // The trip type is compared with the localized onward string. Onward searches omit
        // ReturnDate, and every other trip type adds it. The selected flight's uniqueKey is
        // appended before shortening.
        val urll: String = if (searchObject.tripType.equals(
                mContext.getString(
                    R.string.onward
                ), ignoreCase = true
            )
        ) {
            "https://travel.example/flightInfo/?TripType=" + searchObject.tripType + "&From=" + searchObject.from + "&To=" + searchObject.to + "&DepartureDate=" + searchObject.depDate + "&Adults=" + searchObject.adults + "&Children=" + searchObject.children + "&Infant=" + searchObject.infant + "&Class=" + searchObject.classtype + "&Timeperiod=4&UTM_Source=xxx&UTM_Medium=xxxx&UTM_Campaign=xxxx"
        } else {
            "https://travel.example/flightInfo/?TripType=" + searchObject.tripType + "&From=" + searchObject.from + "&To=" + searchObject.to + "&DepartureDate=" + searchObject.depDate + "&ReturnDate=" + searchObject.returnDate + "&Adults=" + searchObject.adults + "&Children=" + searchObject.children + "&Infant=" + searchObject.infant + "&Class=" + searchObject.classtype + "&Timeperiod=4&UTM_Source=xxx&UTM_Medium=xxxx&UTM_Campaign=xxxx"
        }
        // Shortening runs asynchronously. dynamicShortenLink holds the full link until the success
        // listener replaces it with the short one; on failure the full link stays.
        generateUrl("$urll&FlightSelected=" + result.uniqueKey)


        // Both branches render the outbound details with the onward tab selected. The only
        // difference is that the onward/return toggle row is hidden for onward-only searches.
        if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            dialog.findViewById<LinearLayout>(R.id.ll_trips).visibility = View.GONE
            val tv_onward = dialog.findViewById<AppCompatTextView>(R.id.tv_onward)
            val tv_return = dialog.findViewById<AppCompatTextView>(R.id.tv_return)
            selectOnWard(tv_onward, tv_return, result.outBoundFlightDetails, true)
        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_trips).visibility = View.VISIBLE
            val tv_onward = dialog.findViewById<AppCompatTextView>(R.id.tv_onward)
            val tv_return = dialog.findViewById<AppCompatTextView>(R.id.tv_return)
            selectOnWard(tv_onward, tv_return, result.outBoundFlightDetails, true)


        }
        dialog.findViewById<AppCompatTextView>(R.id.tv_currency).text =
            mPreferencesManager.displayCurrency
        // The displayed total is the marked-up amount minus the coupon discount, minus the stored
        // user money when that preference flag is on, floored at zero. For example, 120.0 - 20.0 -
        // 150 = -50.0, which is shown as 0.0.
        var total = result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
        if(mPreferencesManager.isRehlatEnabled){
            val  redeemed_amnt = mPreferencesManager.userRehlatMoney
            total -= redeemed_amnt.toDouble()
        }
        if (total < 0.0) {
            total = 0.0
        }
        dialog.findViewById<AppCompatTextView>(R.id.tv_total_fare)
            .setText(AppUtils.decimalFormatAmountWithTwoDigits(mContext, total))
        // The share button's icon depends on whether that package is installed. The click behavior
        // is the same either way.
        if (AppUtils.isPackageExists(mContext, "com.whatsapp")) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_share_itenary)
                .setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        mContext,
                        R.drawable.ic_whatsapp
                    ), null, null, null
                )
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.tv_share_itenary)
                .setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        mContext,
                        R.drawable.share_flight
                    ), null, null, null
                )
        }

        // All five clickable views share this object as listener, and onClick tells them apart by
        // view identity.
        dialog.findViewById<AppCompatTextView>(R.id.tv_onward).setOnClickListener(this)
        dialog.findViewById<AppCompatTextView>(R.id.tv_return).setOnClickListener(this)
        dialog.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        dialog.findViewById<AppCompatTextView>(R.id.tv_share_itenary).setOnClickListener(this)
        dialog.findViewById<AppCompatTextView>(R.id.tv_proceed).setOnClickListener(this)
    }

    /**
     * Renders one leg into the shared views. The first text view gets the selected style and the
     * second the unselected one, so callers swap the two arguments when showing the return leg.
     * The flag chooses which search endpoints the leg is compared against. flightdetails must hold
     * at least one segment, because the first and last elements are indexed directly.
     */
    private fun selectOnWard(
        tv_onward: AppCompatTextView?,
        tv_return: AppCompatTextView?,
        flightdetails: List<OutBoundFlightDetailBean>,
        onward: Boolean
    ) {
        tv_onward!!.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        tv_return!!.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
        tv_onward.background =
            ContextCompat.getDrawable(this.mContext, R.drawable.trip_selected)
        tv_return.background =
            ContextCompat.getDrawable(this.mContext, R.drawable.trip_unselected)
        // A fresh layout manager and adapter are set on every call, replacing the previous leg's
        // list entirely.
        dialog.findViewById<RecyclerView>(R.id.rv_flight_info).layoutManager =
            LinearLayoutManager(this.mContext)
        dialog.findViewById<RecyclerView>(R.id.rv_flight_info).adapter =
            FlightInfoAdapter(this.mContext, flightdetails)
        // Any refundable value other than the localized refundable string, compared
        // case-insensitively, is shown as non-refundable.
        if (result.refundable.equals(mContext.getString(R.string.refundable), ignoreCase = true)) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_refundable)
                .text = mContext.getString(R.string.refundable)
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.tv_refundable)
                .text = mContext.getString(R.string.non_refundable)
        }

        // The Arabic locale uses the Arabic city fields. In both branches the airport code and
        // city part of each sentence is bolded: the arrival line uses the last segment's end, and
        // the departure line uses the first segment's start.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val arrivallong = mContext.getString(R.string.this_flight_arrives_at) + " " + flightdetails[flightdetails.size - 1].endAirp + " " + flightdetails[flightdetails.size - 1].endCityArb
            val departurelong = mContext.getString(R.string.this_flight_departs_from) + " " + flightdetails[0].startAirp + " " + flightdetails[0].startCityArb

            dialog.findViewById<AppCompatTextView>(R.id.tv_arr_change).text = AppUtils.makeSectionOfTextBold(
                    arrivallong,
                    flightdetails[flightdetails.size - 1].endAirp + " " + flightdetails[flightdetails.size - 1].endCityArb
                )
            dialog.findViewById<AppCompatTextView>(R.id.tv_dep_change)
                .text = AppUtils.makeSectionOfTextBold(
                    departurelong,
                    flightdetails[0].startAirp + " " + flightdetails[0].startCityArb
                )
        } else {
            val arrivallong = mContext.getString(R.string.this_flight_arrives_at) + " " + flightdetails[flightdetails.size - 1].endAirp + " " + flightdetails[flightdetails.size - 1].endCity
            val departurelong = mContext.getString(R.string.this_flight_departs_from) + " " + flightdetails[0].startAirp + " " + flightdetails[0].startCity
            dialog.findViewById<AppCompatTextView>(R.id.tv_arr_change)
                .text = AppUtils.makeSectionOfTextBold(
                    arrivallong,
                    flightdetails[flightdetails.size - 1].endAirp + " " + flightdetails[flightdetails.size - 1].endCity
                )
            dialog.findViewById<AppCompatTextView>(R.id.tv_dep_change)
                .text = AppUtils.makeSectionOfTextBold(
                    departurelong,
                    flightdetails[0].startAirp + " " + flightdetails[0].startCity
                )
        }
        // The first segment's departure time is parsed from the ISO-like pattern, reformatted to
        // weekday, day, month and year, then followed by a bullet and the total duration label.
        // The duration value is appended below.
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val output = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())
        var oneWayTripDate = ""
        oneWayTripDate = try {
            val t = input.parse(flightdetails[0].deptDateTime)
            output.format(t!!) + " \u2022 " + mContext.getString(R.string.total_duration)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            ""
        }
        // jrnyTm holds minutes. 125 gives hours 2 and minutes 5, which are zero-padded to "02" and
        // "05" for the Arabic formatter.
        var hours = flightdetails[0].jrnyTm.toInt() / 60 //since both are ints, you get an int
        var minutes = flightdetails[0].jrnyTm.toInt() % 60

        var hh = hours.toString()
        var mm = minutes.toString()
        if (hh.length == 1) {
            hh = "0$hh"
        }
        if (mm.length == 1) {
            mm = "0$mm"
        }
        // Only the Arabic path uses the padded hh and mm strings. The other path passes the raw
        // minute count to getTimeDifference.
        oneWayTripDate += if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            AppUtils.arabicJourneyTime(mContext, hh,mm)
        } else {
            AppUtils.getTimeDifference(flightdetails[0].jrnyTm.toInt())
        }


        dialog.findViewById<AppCompatTextView>(R.id.tv_flight_duration).text =
            oneWayTripDate
        // The warning appears only for 1 to 5 seats. For example, 3 shows it with "XXXX" replaced
        // by the formatted number, while 0 or 6 hides the row.
        if (flightdetails[0].noOfSeats != null && flightdetails[0].noOfSeats.toInt() > 0 && flightdetails[0].noOfSeats.toInt() < 6) {
            dialog.findViewById<RelativeLayout>(R.id.rl_seats).visibility = View.VISIBLE
            dialog.findViewById<AppCompatTextView>(R.id.tv_seats_left).setText(
                mContext.getString(R.string.seats_left_hurry).replace(
                    "XXXX",
                    AppUtils.formatNumber(
                        flightdetails[0].noOfSeats
                            .toInt()
                    )
                )
            )
        } else {
            dialog.findViewById<RelativeLayout>(R.id.rl_seats).visibility = View.GONE
        }
        // For the outbound leg, the heading reads from city to destination city. The first
        // segment's start is compared with the searched origin, and the last segment's end with
        // the searched destination. A mismatch shows the matching airport-change banner.
        if (onward) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) dialog.findViewById<AppCompatTextView>(
                R.id.tv_from_to
            ).text = searchObject.fromCityAr + " " + mContext.getString(
                R.string.to
            ) + " " + searchObject.toCityAr else dialog.findViewById<AppCompatTextView>(
                R.id.tv_from_to
            ).text = searchObject.fromCity + " " + mContext.getString(
                R.string.to
            ) + " " + searchObject.toCity
            if (!flightdetails[0].startAirp.equals(searchObject.from, ignoreCase = true)) {
                dialog.findViewById<RelativeLayout>(R.id.rl_dep_change).visibility =
                    View.VISIBLE
            } else {
                dialog.findViewById<RelativeLayout>(R.id.rl_dep_change).visibility =
                    View.GONE
            }
            if (!flightdetails[flightdetails.size - 1].endAirp.equals(
                    searchObject.to,
                    ignoreCase = true
                )
            ) {
                dialog.findViewById<RelativeLayout>(R.id.rl_arr_change).visibility =
                    View.VISIBLE
            } else {
                dialog.findViewById<RelativeLayout>(R.id.rl_arr_change).visibility = View.GONE
            }
        } else {
            // The inbound leg runs backwards, so the heading and both comparisons swap origin and
            // destination: the start is checked against the searched destination and the end
            // against the searched origin.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                dialog.findViewById<AppCompatTextView>(R.id.tv_from_to)
                    .text = searchObject.toCityAr + " " + mContext.getString(R.string.to) + " " + searchObject.fromCityAr
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.tv_from_to)
                    .text = searchObject.toCity + " " + mContext.getString(R.string.to) + " " + searchObject.fromCity
            }
            if (!flightdetails[0].startAirp.equals(searchObject.to, ignoreCase = true)) {
                dialog.findViewById<RelativeLayout>(R.id.rl_dep_change).visibility =
                    View.VISIBLE
            } else {
                dialog.findViewById<RelativeLayout>(R.id.rl_dep_change).visibility =
                    View.GONE
            }
            if (!flightdetails[flightdetails.size - 1].endAirp.equals(
                    searchObject.from,
                    ignoreCase = true
                )
            ) {
                dialog.findViewById<RelativeLayout>(R.id.rl_arr_change).visibility =
                    View.VISIBLE
            } else {
                dialog.findViewById<RelativeLayout>(R.id.rl_arr_change).visibility = View.GONE
            }
        }
    }


    /**
     * Captures the flight-details area as a JPEG in the external cache and hands it to
     * openScreenshot. Any Throwable, from file I/O, a missing view or bitmap creation, is printed,
     * and the share sheet then does not open.
     */
    private fun takeScreenshot() {
        DateFormat.format(
            "yyyy-MM-dd_hh:mm:ss",
            Date()
        )
        try {
            // The permission request is asynchronous: its result goes to the activity under
            // request code 0, and the capture continues at once without waiting for it.
            ActivityCompat.requestPermissions(
                mActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0
            )
            // The file name is the current time in milliseconds, so each share writes a new file
            // instead of overwriting an earlier one.
            val mPath =
                mContext.externalCacheDir.toString() + "/" + Calendar.getInstance().timeInMillis + ".jpg"
            val v1 = dialog.findViewById<View>(R.id.rl_flight_details)
            val bitmapFromView = getBitmapFromView(v1)
            val imageFile = File(mPath)
            val outputStream = FileOutputStream(imageFile)
            val quality = 100
            // The JPEG is written at quality 100. The stream is flushed and closed before the file
            // is shared, so the receiving app reads a complete image.
            bitmapFromView!!.compress(
                Bitmap.CompressFormat.JPEG,
                quality,
                outputStream
            )
            outputStream.flush()
            outputStream.close()
            openScreenshot(imageFile)
        } catch (e: Throwable) {
            // Several errors may come out with file handling
            e.printStackTrace()
        }
    }

    /**
     * Draws the view's current layout into a new ARGB_8888 bitmap the size of the view. A view
     * with zero width or height makes createBitmap throw, and takeScreenshot catches that. Because
     * the method is open, subclasses can supply a different capture.
     */
    open fun getBitmapFromView(view: View): Bitmap? {
        view.isDrawingCacheEnabled = false
        view.buildDrawingCache(true)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * The full URL is stored synchronously, so a share made before shortening finishes still
     * carries a working link. The Firebase builder sets the link domain prefix plus Android and
     * iOS app parameters. The success listener replaces the field on completion, and failures are
     * ignored.
     */
    private fun generateUrl(url: String) {
        dynamicShortenLink = Uri.parse(url)
        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(url))
            .setDomainUriPrefix("https://links.example")
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.app.rehlat").build())
            .setIosParameters(
                DynamicLink.IosParameters.Builder("IOS_BUNDLE_ID")
                    .setAppStoreId("APP_STORE_ID")
                    .build()
            )
            .buildShortDynamicLink()
            .addOnFailureListener { }
            .addOnSuccessListener { shortDynamicLink ->
                dynamicShortenLink = shortDynamicLink.shortLink
                // Short link created
            }
    }

    private fun openScreenshot(imageFile: File) {
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws. That exception reaches the catch in takeScreenshot.
        val uri = FileProvider.getUriForFile(mContext!!, "com.app.rehlat.provider", imageFile)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/*"
        // The localized template's placeholders are filled in order: XXXX and YYYY with the origin
        // and destination cities (Arabic names in the Arabic locale), then CURRENCY and PRICE.
        var message = mContext!!.getString(R.string.share_price_watch_itenary_one) + "\n"
        message = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            message.replace("XXXX", searchObject.fromCityAr)
                .replace("YYYY", searchObject.toCityAr)
        } else {
            message.replace("XXXX", searchObject.fromCity)
                .replace("YYYY", searchObject.toCity)
        }
        message = message.replace("CURRENCY", mPreferencesManager.displayCurrency)
        // The shared price is the marked-up amount minus the coupon discount only. Unlike the
        // on-screen total, it has no user-money deduction and no zero floor.
        message = message.replace(
            "PRICE",
            AppUtils.decimalFormatAmountWithTwoDigits(
                mContext,
                result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
            )
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "$message   $dynamicShortenLink"
        )
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.setType("image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Both branches build the same chooser. FLAG_GRANT_READ_URI_PERMISSION lets the chosen app
        // read the FileProvider URI.
        if (AppUtils.isPackageExists(mContext, "com.whatsapp")) {
            intent.putExtra(Intent.EXTRA_TEXT, "$message$dynamicShortenLink")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setType("image/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mContext.startActivity(Intent.createChooser(intent, "Share via"))
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, "$message$dynamicShortenLink")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setType("image/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mContext.startActivity(Intent.createChooser(intent, "Share via"))
        }
        // Hides the logo again after the chooser is launched. onClick makes it visible only for
        // the duration of the capture.
        dialog.findViewById<AppCompatImageView>(R.id.iv_logo).visibility = View.GONE
    }

    /**
     * Double taps are guarded before dispatch. Each branch compares the clicked view by identity
     * with views looked up from the dialog, so ids missing from the layout never match.
     */
    override fun onClick(v: View) {
        AppUtils.avoidDoubleClick(v)
        if (v === dialog.findViewById<View>(R.id.tv_onward)) {
            val tv_onward = dialog.findViewById<View>(R.id.tv_onward)as AppCompatTextView?
            val tv_return =  dialog.findViewById<View>(R.id.tv_return) as AppCompatTextView?
            selectOnWard(tv_onward, tv_return, result.outBoundFlightDetails, true)
        } else if (v === dialog.findViewById<View>(R.id.tv_return)) {
            // The return tab is passed first so it receives the selected style, and the false flag
            // makes selectOnWard compare the inbound segments with the reversed endpoints.
            val tv_onward =  dialog.findViewById<View>(R.id.tv_onward) as AppCompatTextView?
            val tv_return = dialog.findViewById<View>(R.id.tv_return) as AppCompatTextView?
            selectOnWard(tv_return, tv_onward, result.inBoundFlightDetails, false)
        } else if (v === dialog.findViewById<View>(R.id.iv_close)) {
            dialog.dismiss()
        } else if (v === dialog.findViewById<View>(R.id.tv_share_itenary)) {
            // The logo is shown before capture so it appears in the image. The no-argument Handler
            // posts to the looper of the calling thread, which for click callbacks is the main
            // thread.
            dialog.findViewById<AppCompatImageView>(R.id.iv_logo).visibility = View.VISIBLE

            // Give the logo time to show before capturing the screenshot
            Handler().postDelayed({ takeScreenshot() }, 500)

        } else if (v === dialog.findViewById<View>(R.id.tv_proceed)) {
            // Hands the result to the callback with 0 as the first argument, then dismisses the
            // dialog.
            flightsrpCallback.onFlightSelected(0, result)
            dialog.dismiss()
        }
    }
}
