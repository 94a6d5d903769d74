/*
 * Shows one booked flight trip built from a JSON extra: GetMyBookingAsync maps it with Gson off
 * the main thread, then fillMyBookingUi fills the screen. Segments are split into onward and
 * return lists by journey number, and each list gets layover times, a sector title and a
 * baggage-info request. Baggage text is rendered twice per direction: first from check-in
 * allowances, then from setFlightBaggageInfoSuccess with hand baggage for the stored cabin class.
 * The accumulating baggage fields, measured heights and toggle flags are shared by these methods
 * and the click listeners they install. Price breakdown, travellers and operated-by details open
 * as dialogs, and a boarding pass PDF downloads on a worker thread.
 */
package com.app.rehlat.mytrips.ui

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AppUtils.decimalFormatAmount
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableStringWithColor
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableStringWithColorArabic
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithArColorString
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithColorString
import com.app.rehlat.mytrips.adapters.TravellersListAdapter
import com.app.rehlat.mytrips.adapters.TripDetailsFlightLayoverItemAdapter
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.mytrips.dto.flightsdetails.PaxInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.presenters.baggageinfo.BaggageInfoInteractorImpl
import com.app.rehlat.presenters.baggageinfo.BaggageInfoPresenterImpl
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Scanner

import org.json.JSONObject

import retrofit2.Response

/**
 * Implements BaggageView so the baggage presenter can report back; the isOnWard flag on each
 * callback picks which direction's views get updated. It implements View.OnClickListener only for
 * the back button that fillMyBookingUi registers.
 */
class MytripsFlightDetailsActivity : BaseActivity(), BaggageView, View.OnClickListener {


    /**
     * Natural heights of the onward and return baggage panels. They are measured in a posted
     * runnable inside the two baggage setting methods and used by expand() as its animation
     * target. Both stay 0 until that runnable has run.
     */
    private var onwardAnimLytHeight = 0
    private var returnAnimLytHeight = 0
    private var returnLayoverHeight = 0
    /**
     * Open state of the return layover list, flipped by the return strip's click listener.
     */
    private var isReturnLayoutStripShow = false
    /**
     * Open state of the onward and return baggage panels. Each tap on a panel header flips the
     * flag and expands or collapses that panel.
     */
    private var isOnwardbaggageShow: Boolean = false
    private var isreturnbaggageShow: Boolean = false
    /**
     * Sums of the numeric check-in allowances for each direction, added to by setAdultBaggage and
     * setAdultReturnBaggage. Example: an adult "30kg" and a child "20kg" give 50.
     */
    private var onwardcheckinBagg: Int = 0
    private var returncheckinBagg: Int = 0
    /**
     * One display entry per traveller type that has an allowance, for example the adult label
     * followed by "30 kg". The entries are joined with commas into the expanded panel text, and
     * nothing in this class clears them.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()
    /**
     * Holds raw allowance text that is neither kg nor pc, and is shown only while the numeric sum
     * stays 0. The PcorKg fields hold the unit label set by the last kg or pc entry seen.
     */
    private var onwardcheckinBaggStr = ""
    private var onwardPcorKg = ""
    private var returncheckinBaggStr = ""
    private var returnPcorKg = ""
    /**
     * Set to this activity in onCreate; the many context!! uses throughout the class depend on
     * that assignment.
     */
    private var context: Context? = null
    /**
     * True when the comingfrompayment extra says so. Back navigation then opens HomeActivity
     * instead of finishing this screen.
     */
    private var comingFromPayment = false
    /**
     * Boarding pass URL and online check-in message, both from the intent. The download button
     * appears only when the path is non-empty, and the message replaces the layout text only when
     * non-empty.
     */
    private var boardingPassFilePath: String? = ""
    private var onlineCheckingMsg: String? = ""
    /**
     * Downloaded boarding pass. It is written by the download thread and read by the view thread,
     * and stays null until a download succeeds.
     */
    private var file: File? = null
    /**
     * File name under the external storage root that downloadFile writes to.
     */
    internal var destFilePath = "boardingpass.pdf"
    var callBackItem: CallBackItem? = null

    /**
     * Reads the trip JSON and flags from the intent, starts background mapping, requests storage
     * permissions and wires the screenshot button. The trip views themselves are filled later,
     * when GetMyBookingAsync finishes.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade transition for entering this screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_mytrips_flight_details)

        context = this

        callBackItem = CallBackItem()
        val webEngage = WebEngage.get()
        val analytics = webEngage.analytics()

        //Hide try again btn
        findViewById<CustomFontTextView>(R.id.tryagain_btn).setVisibility(View.GONE)
        // Records this screen as navigated in WebEngage analytics.
        analytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_MY_TRIP_DETAILS)
        try {

            // Without the JSON extra nothing is parsed and the screen keeps its layout defaults. A
            // malformed JSON string throws JSONException, which the catch below only logs.
            if (intent != null && intent.getStringExtra("mytripsflights_details_object") != null) {

                boardingPassFilePath = intent.getStringExtra("boardingfilepath")

                onlineCheckingMsg = intent.getStringExtra("onlinecheckingmessage")


                // The string is first parsed into a JSONObject; GetMyBookingAsync turns it back
                // into text for Gson, which does the real mapping to MyTripsFlightsBean.
                val mJsonObject = JSONObject(intent.getStringExtra("mytripsflights_details_object"))
                GetMyBookingAsync(mJsonObject).execute()

                val bundle = intent.extras
                // bundle is non-null here because an extra was just read from it. containsKey
                // keeps the default of false when the key is absent.
                if (bundle!!.containsKey("comingfrompayment")) {
                    comingFromPayment = intent.getBooleanExtra("comingfrompayment", false)

                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<LinearLayout>(R.id.flights_trip_info_heeader).setVisibility(View.GONE)

        //Check External storage request permissions if they were not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            ActivityCompat.requestPermissions(mActivity,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_REQUEST_CALENDAR)
        }
        // Screenshot button: it asks for the storage permissions again when they are not granted,
        // and otherwise captures the screen through AppUtils.takeScreenshot. Only
        // displayFooterNavigationView makes this button visible, and only for upcoming TXNS
        // bookings.
        findViewById<ImageView>(R.id.mytripScreenShot).setOnClickListener {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted
                ActivityCompat.requestPermissions(mActivity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        MY_PERMISSIONS_REQUEST_CALENDAR)
            } else {
                AppUtils.takeScreenshot(mActivity)
            }
        }
        //Screen Name Track
        val googleAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        googleAnalyticsTracker.trackCurrentScreen("Flight Trip Details")
        // Stores in preferences that the trip details screen has been opened.
        PreferencesManager.instance(this).setNaviageTripDetailsStatus(true)
    }

    /**
     * Fills the screen from the mapped FlightInfo. It reads index 0 of segmentInfo and paxInfo
     * directly, so both lists must contain at least one entry. The steps run in this order:
     * analytics, total price, the fixed actions, online check-in, contact details, then segments
     * and status. The status step uses the onward list built just before it.
     */
    private fun fillMyBookingUi(mFlightInfo: FlightInfo) {
        //Cart1 Stage WebEngage Track for dropoff
        configureWebEngageCart1Keys(mFlightInfo)
        //Calculate Total Price
        var mTotalPrice = mFlightInfo.segmentInfo[0].effectiveFare + mFlightInfo.segmentInfo[0].effectiveTax + mFlightInfo.segmentInfo[0].markUpValue + mFlightInfo.segmentInfo[0].bgbAmount + mFlightInfo.segmentInfo[0].cfarAmount + mFlightInfo.segmentInfo[0].onlineCheckinAmt + mFlightInfo.segmentInfo[0].transactionCharge

        // fsAmount is nullable; the !! requires every opted booking to carry a value.
        if (mFlightInfo.iswupOpted)
            mTotalPrice += mFlightInfo.fsAmount!!

        //Reduce Discount Amount

        mTotalPrice -= mFlightInfo.segmentInfo[0].discountValue

        //Reduce CouponValue
        mTotalPrice -= mFlightInfo.segmentInfo[0].couponValue

        //trips_details_hotels_back_btn
        findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setOnClickListener(this)

        //Display Traveller List
        val travellersList = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellersListTextView)
        travellersList.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_passenger_details), null, AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null)
        // Opens the traveller dialog with every passenger record, not just the first one shown on
        // the main screen.
        travellersList.setOnClickListener { displayTravellerListDialog(mFlightInfo.paxInfo) }

        //online CheckingKeyTextView
        if (!mFlightInfo.segmentInfo.isEmpty() && mFlightInfo.segmentInfo[0].onlineCheckInStatus) {

            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).setVisibility(View.VISIBLE)

            if (onlineCheckingMsg != null && onlineCheckingMsg!!.length > 0) {
                findViewById<CustomFontTextView>(R.id.subscribedOnlineCheckinTextView).setText(onlineCheckingMsg)
            }
            if (boardingPassFilePath != null && boardingPassFilePath!!.length > 0) {
                findViewById<CustomFontTextView>(R.id.downloadBoardingPass).setVisibility(View.VISIBLE)
            }

            // When user clicks on this buttons, downloadFile(dwnload_file_path);
            // will be called.
            findViewById<CustomFontTextView>(R.id.downloadBoardingPass).setOnClickListener {
                // The download runs on a plain worker thread because downloadFile does blocking
                // network and file I/O. The result goes into the shared file field, and on success
                // the UI thread swaps the download button for the view button. On failure
                // downloadFile returns null and both buttons stay as they are.
                if (boardingPassFilePath != null) {
                    val background = Thread(Runnable { // Store the return value of following call into instance.
                        file = downloadFile(boardingPassFilePath)
                        if (file != null) {
                            runOnUiThread {
                                // When file is ready you should hide Download button,
                                // And Show once "View File" button.
                                findViewById<CustomFontTextView>(R.id.downloadBoardingPass).setVisibility(View.GONE)
                                findViewById<CustomFontTextView>(R.id.viewBoardingPass).setVisibility(View.VISIBLE)
                            }
                        }
                    })
                    background.start()
                }
            }
            // When user clicks on this buttons, You will open Intent to access
            // PdfReader Application
            findViewById<CustomFontTextView>(R.id.viewBoardingPass).setOnClickListener {

                // Builds a content URI through the FileProvider registered under the package name
                // plus ".provider", so a PDF viewer can read the file. If no app handles
                // application/pdf, the ActivityNotFoundException leads to a toast posted to the UI
                // thread. The tap does nothing while file is null.
                val backgroundpdf = Thread(Runnable {
                    if (file != null) {
                        try {
                            // Get File Path in FileProvider
                            val fileuri = FileProvider.getUriForFile(context!!, context!!.getApplicationContext().getPackageName() + ".provider",
                                    file!!)
                            val intent = Intent(Intent.ACTION_VIEW)
                            // NEW_TASK and CLEAR_TOP are set on the viewer intent. The read-URI
                            // grant lets the viewer open the content URI without needing any
                            // storage permission of its own.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.setDataAndType(fileuri, "application/pdf")
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Try to Start Activity Must Open PdfReader Applications
                            startActivity(intent)
                        } catch (anfe: ActivityNotFoundException) {
                            // PdfReader is not installed so Show Toast Message
                            runOnUiThread {
                                Toast.makeText(context, "PDF Reader application is not installed in your device", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                })
                backgroundpdf.start()
            }
        } else findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).setVisibility(View.GONE)
        //Showing Layout Based On BRB Amount Greater Than Zero
        if (mFlightInfo.baggageTrackingCustomerServicePack > 0) {
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).setVisibility(View.VISIBLE)
        } else {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).setVisibility(View.GONE)
        }
        findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).setOnClickListener {

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true))
                AppUtils.launchWebView(context, getString(R.string.brb_url_ar))
             else
                AppUtils.launchWebView(context, getString(R.string.brb_url))

        }

        //Display Book Hotel
        val bookHotel = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmBookHotelTextView)
        bookHotel.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_book_hotel), null, AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null)

        // Book hotel returns to HomeActivity with "selected" set to "hotel" in the bundle.
        bookHotel.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
        }
        //Display Price Details
        val priceDetails = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview)
        priceDetails.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_price_details), null, AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null)
        // Passes in the total computed at the top of this method; the value is fixed at this
        // point.
        priceDetails.setOnClickListener { displayPriceDialog(mFlightInfo, mTotalPrice) }

        findViewById<LinearLayout>(R.id.flights_trip_info_heeader).setVisibility(View.GONE)

        //Mail us
        val mailus = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat)
        mailus.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_mail_rehlat), null, null, null)

        mailus.setOnClickListener {
            // The subject is the booking id, an underscore, then the user's selected domain name
            // from preferences, for example 123456_ followed by that name.
            val mailStr = mFlightInfo.id.toString() + "_" + mPreferencesManager!!.userSelectedDomainName
            val i = Intent(Intent.ACTION_SEND)
            i.setType("text/plain")
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@mail.example"))
            i.putExtra(Intent.EXTRA_SUBJECT, mailStr)
            startActivity(Intent.createChooser(i, "Send Email"))
        }
        //Feedback replaces the mail listener on the same view
        val feedBack = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat)
        feedBack.setOnClickListener { AppUtils.feedBack(context!!) }

        //Call Rehlat
        val callRehlat = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmCallRehlat)
        callRehlat.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_call_rehlat), null, null, null)
        // Logs a screen event and opens the support call dialog.
        callRehlat.setOnClickListener {
            googleAnalyticsTracker.trackScreen("CallSupportScreen")
            CallSupportDialog(this, mActivity)
        }
        //Booking Id
        val bookingID = "" + mFlightInfo.id
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsBookingId).setText(bookingID)

        // A non-empty top-level PNR takes priority. Otherwise the first segment's airline PNR is
        // used, and if neither applies the view keeps its layout text.
        if (mFlightInfo.pnr != null && mFlightInfo.pnr!!.length > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAirlinePnr).setText(mFlightInfo.pnr)
        } else if (!mFlightInfo.segmentInfo.isEmpty() && mFlightInfo.segmentInfo[0].airLinePNR != null)
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAirlinePnr).setText(mFlightInfo.segmentInfo[0].airLinePNR.toString())

        //Display Traveller Details
        val mgivenName = getString(R.string.hotel_confirm_name) + AppUtils.getColoredSpanned(" " + mFlightInfo.paxInfo[0].firstName + " " + mFlightInfo.paxInfo[0].lastName, "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerName).setText(HtmlCompat.fromHtml(mgivenName, HtmlCompat.FROM_HTML_MODE_LEGACY))

        val mMobileNo = getString(R.string.hotel_confirm_mobileno) + AppUtils.getColoredSpanned(" " + mFlightInfo.paxInfo[0].phoneNumber, "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMobileNo).setText(HtmlCompat.fromHtml(mMobileNo, HtmlCompat.FROM_HTML_MODE_LEGACY))

        val mmailId = getString(R.string.hotel_confirm_emailid) + AppUtils.getColoredSpanned(" " + mFlightInfo.paxInfo[0].email, "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMailId).setText(HtmlCompat.fromHtml(mmailId, HtmlCompat.FROM_HTML_MODE_LEGACY))

        //Display Segment Info
        val onwardSegmentInfoList = ArrayList<SegmentInfo>()
        val returnSegmentInfoList = ArrayList<SegmentInfo>()
        if (!mFlightInfo.segmentInfo.isEmpty()) {
            // availJrnyNum "1" marks onward segments and "2" marks return segments, and any other
            // value is left out of both lists. List order follows segmentInfo order, which the
            // layover and sector-title calculations rely on.
            for (i in mFlightInfo.segmentInfo.indices) {
                val mSegmentInfo = mFlightInfo.segmentInfo[i]
                if (mSegmentInfo.availJrnyNum != null && mSegmentInfo.availJrnyNum.equals("1", ignoreCase = true))
                    onwardSegmentInfoList.add(mSegmentInfo)
                if (mSegmentInfo.availJrnyNum != null && mSegmentInfo.availJrnyNum.equals("2", ignoreCase = true))
                    returnSegmentInfoList.add(mSegmentInfo)
            }
        }
        //Calculate Layover Time
        if (!onwardSegmentInfoList.isEmpty())
            displayOnwardSegmentInfo(onwardSegmentInfoList)
        // A one-way trip has an empty return list, so displayReturnSegmentInfo is not called and
        // the return container is never made visible here.
        if (!returnSegmentInfoList.isEmpty())
            displayReturnSegmentInfo(returnSegmentInfoList)
        // TXNF (failed) and TXNS both go through displayFooterNavigationView. CANR, CANP and CANC
        // show red cancellation text and hide the footer, while REFP and REFD show refund text and
        // only REFD hides the footer. Every branch except TXNS resets the scroll padding to 0, and
        // a code not listed here leaves the status views untouched.
        if (mFlightInfo.currentStatus.equals("TXNF", ignoreCase = true)) {
            findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.transaction_fail))
            displayFooterNavigationView(mFlightInfo, onwardSegmentInfoList)
        } else if (mFlightInfo.currentStatus.equals("CANR", ignoreCase = true)) {
            findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).setVisibility(View.GONE)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancellation_requested))
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
        } else if (mFlightInfo.currentStatus.equals("CANP", ignoreCase = true)) {
            findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).setVisibility(View.GONE)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancellation_in_progress))
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
        } else if (mFlightInfo.currentStatus.equals("CANC", ignoreCase = true)) {
            findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).setVisibility(View.GONE)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancelled_lbl))
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
        } else if (mFlightInfo.currentStatus.equals("REFP", ignoreCase = true)) {
            findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.refund_in_progress))
        } else if (mFlightInfo.currentStatus.equals("REFD", ignoreCase = true)) {
            findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).setVisibility(View.GONE)
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.refunded))
        } else if (mFlightInfo.currentStatus.equals("TXNS", ignoreCase = true)) {
            displayFooterNavigationView(mFlightInfo, onwardSegmentInfoList)
        }


    }

    /**
     * Shows or hides the bottom action bar depending on whether the first onward segment departs
     * after the current time. The departure is parsed with the yyyy-MM-dd'T'HH:mm:ss pattern, and
     * the 50 px bottom padding keeps the scroll content clear of the bar. An empty onward list or
     * an unparsable date is treated as a completed trip.
     */
    private fun displayFooterNavigationView(mFlightInfo: FlightInfo?, onwardSegmentInfoList: List<SegmentInfo>) {
        findViewById<NestedScrollView>(R.id.tripdetailsNSV)!!.setPadding(0, 0, 0, 50)
        val date = if (!onwardSegmentInfoList.isEmpty()) Constants.getParseFormattoDate(onwardSegmentInfoList[0].departDateTime, "yyyy-MM-dd'T'HH:mm:ss") else null
        if (date != null && date.after(Date())) {
            // Only TXNS gets the upcoming label and the screenshot button; for TXNF the caller's
            // failure text stays, but the action bar is still shown. When departure has already
            // passed, the else branch replaces whatever status text the caller set with the
            // completed label.
            if (mFlightInfo!!.currentStatus.equals("txns", ignoreCase = true)) {
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.upcoming))
                findViewById<ImageView>(R.id.mytripScreenShot).setVisibility(View.VISIBLE)
            } else
                findViewById<ImageView>(R.id.mytripScreenShot).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).setVisibility(View.VISIBLE)
            findViewById<CustomFontTextView>(R.id.tickettext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_ticket), null, null)
            // Ticket opens ticketURL in the in-app web view. Cancel and modify both compose a
            // support email whose subject starts with the matching request label.
            findViewById<MaterialRippleLayout>(R.id.tripdetails_ticketllyt).setOnClickListener { AppUtils.launchWebView(context, mFlightInfo!!.ticketURL) }

            findViewById<CustomFontTextView>(R.id.canceltext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_cancel), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_cancelllt).setOnClickListener { composeEmail(mFlightInfo!!.pnr, mFlightInfo.id, context!!.getString(R.string.cancel_request)) }

            findViewById<CustomFontTextView>(R.id.modifytext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_modify), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_modifyllt).setOnClickListener { composeEmail(mFlightInfo!!.pnr, mFlightInfo.id, context!!.getString(R.string.modify_request)) }
        } else {
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.completed))
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).setVisibility(View.GONE)
        }
    }

    /**
     * Fills the onward section from a non-empty list, which the caller checks. It sets layover
     * times, the sector title, the operated-by row, the layover list and the check-in allowances,
     * then does the first baggage render. The hand-baggage reply requested here renders the
     * baggage again later through methodforOnwardSettingBaggage.
     */
    private fun displayOnwardSegmentInfo(onwardSegmentInfoList: List<SegmentInfo>) {
        // A segment's layover is the gap between its arrival and the next segment's departure, and
        // the last segment gets none. Example: arriving at 10:00 with the next departure at 12:30
        // stores getDiffBetTwoTimes of that two-and-a-half-hour gap. If either date fails to
        // parse, layourtime is left unset.
        for (i in onwardSegmentInfoList.indices) {
            if (i != onwardSegmentInfoList.size - 1) {
                val date1 = Constants.getParseFormattoDate(onwardSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                val date2 = Constants.getParseFormattoDate(onwardSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                if (date1 != null && date2 != null) {
                    val mLayoverTime = AppUtils.getDiffBetTwoTimes(date1, date2)
                    onwardSegmentInfoList[i].layourtime=mLayoverTime
                }
            }
        }
        var onwardDestinationStr: String? = ""
        // The title runs from the first segment's start city to the last segment's end city, so
        // legs A to B and B to C read "A - C". English names are used when the language is en, and
        // Arabic names for any other language.
        onwardDestinationStr = if (!onwardSegmentInfoList.isEmpty()) {
            if (onwardSegmentInfoList.size > 1) {
                if (LocaleHelper.getLanguage(this.context).equals("en", ignoreCase = true))
                    onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
                else
                    onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityNameArb
            } else {
                if (LocaleHelper.getLanguage(this.context).equals("en", ignoreCase = true))
                    onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[0].endCityName
                else
                    onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[0].endCityNameArb
            }
        } else
            ""
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlights_trip_sector_textview).setText(onwardDestinationStr)
        // The baggage request uses the first segment's airline name and is skipped when that name
        // is null or empty. In that case the onward views keep the first render, with no hand
        // baggage.
        if (onwardSegmentInfoList[0].airlineName != null && onwardSegmentInfoList[0].airlineName!!.length > 0)
            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName!!)

        // Operated-by appears only when both carrier codes are present and differ ignoring case,
        // and the Arabic operator name is used for ar. A null name hides the row; otherwise a tap
        // on it opens operatedAirlineInfoDialog.
        if (onwardSegmentInfoList[0].airV != null && onwardSegmentInfoList[0].mAirV != null && (!onwardSegmentInfoList[0].airV!!.equals(onwardSegmentInfoList[0].mAirV, ignoreCase = true))) {
            var operatorAirline = onwardSegmentInfoList[0].operatedAirlineName
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true))
                operatorAirline = onwardSegmentInfoList[0].operatedAirlineNameArb
            if (operatorAirline == null) {
                findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).setVisibility(View.GONE)
            } else {
                val operaterdby: String
                operaterdby = getString(R.string.operated_by) + " " + operatorAirline
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName)!!.text = operaterdby
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName)!!.setOnClickListener(onwardOperatedAirlineInfoOnclickListener(operatorAirline))
            }
        } else
            findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).setVisibility(View.GONE)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).setLayoutManager(layoutManager)

        // Change animations are switched off so item updates don't cross-fade. The cast assumes
        // the RecyclerView's default animator, which is a SimpleItemAnimator.
        val itemAnimator = findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter receives the same list objects, which now carry the layover times set above.
        val layoverAdapter = TripDetailsFlightLayoverItemAdapter(context!!, onwardSegmentInfoList)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).setAdapter(layoverAdapter)
        // Allowances come from the first segment only. Adult text is used as is, while child and
        // infant text first has "--" removed, so a bare "--" placeholder becomes empty and is
        // skipped. The literal string "null" is skipped too. Example: adult "30KG" is lowercased
        // to "30kg" and counted as 30 kg.
        if (onwardSegmentInfoList[0].adultBaggage != null) {

            var adultWeight = onwardSegmentInfoList[0].adultBaggage

            if (adultWeight != null && !adultWeight.equals("null", ignoreCase = true) && adultWeight.length > 0)
                setAdultBaggage(adultWeight.toLowerCase(Locale.ENGLISH), context!!.getString(R.string.adult))

        }
        if (onwardSegmentInfoList[0].childBaggage != null) {

            var adultWeight = onwardSegmentInfoList[0].childBaggage

            adultWeight = adultWeight!!.replace("--", "")

            if (!adultWeight.equals("null", ignoreCase = true) && adultWeight.length > 0)
                setAdultBaggage(adultWeight.toLowerCase(Locale.ENGLISH), context!!.getString(R.string.child))

        }
        if (onwardSegmentInfoList[0].infantBaggage != null) {

            var adultWeight = onwardSegmentInfoList[0].infantBaggage

            adultWeight = adultWeight!!.replace("--", "")
            if (!adultWeight.equals("null", ignoreCase = true) && adultWeight.length > 0)
                setAdultBaggage(adultWeight.toLowerCase(Locale.ENGLISH), context!!.getString(R.string.infant))

        }
        // First render, with no hand-baggage text; setFlightBaggageInfoSuccess renders again once
        // the text arrives.
        methodforOnwardSettingBaggage("")

    }

    /**
     * Return counterpart of displayOnwardSegmentInfo, running the same layover, title, operated-by
     * and baggage steps on the return views. It also makes the return container visible and wires
     * the layover strip as an expand and collapse toggle. Unlike the onward path, an empty
     * operator name here also hides the operated-by row.
     */
    private fun displayReturnSegmentInfo(returnSegmentInfoList: List<SegmentInfo>) {
        for (i in returnSegmentInfoList.indices) {
            if (i != returnSegmentInfoList.size - 1) {
                val date1 = Constants.getParseFormattoDate(returnSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                val date2 = Constants.getParseFormattoDate(returnSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                if (date1 != null && date2 != null) {
                    val mLayoverTime = AppUtils.getDiffBetTwoTimes(date1, date2)
                    returnSegmentInfoList[i].layourtime=mLayoverTime
                }
            }
        }
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoverLlyt).setVisibility(View.VISIBLE)
        var returnDestinationStr: String? = ""
        if (!returnSegmentInfoList.isEmpty()) {

            if (returnSegmentInfoList.size > 1) {
                if (LocaleHelper.getLanguage(this.context).equals("en", ignoreCase = true))
                    returnDestinationStr = returnSegmentInfoList[0].startCityName + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].endCityName
                else
                    returnDestinationStr = returnSegmentInfoList[0].startCityNameArb + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].endCityNameArb
            } else {
                if (LocaleHelper.getLanguage(this.context).equals("en", ignoreCase = true))
                    returnDestinationStr = returnSegmentInfoList[0].startCityName + " - " + returnSegmentInfoList[0].endCityName
                else
                    returnDestinationStr = returnSegmentInfoList[0].startCityNameArb + " - " + returnSegmentInfoList[0].endCityNameArb
            }
        }
        if (returnSegmentInfoList[0].airlineName != null && returnSegmentInfoList[0].airlineName!!.length > 0)
            // The request is flagged as return, so the reply is routed to
            // methodforReturnSettingBaggage.
            methodForCallingReturnBaggage(returnSegmentInfoList[0].airlineName!!)

        if (returnSegmentInfoList[0].airV != null && returnSegmentInfoList[0].mAirV != null && (!returnSegmentInfoList[0].airV!!.equals(returnSegmentInfoList[0].mAirV, ignoreCase = true))) {
            var operatorAirline: String? = returnSegmentInfoList[0].operatedAirlineName
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true))
                operatorAirline = returnSegmentInfoList[0].operatedAirlineNameArb

            if (operatorAirline == null || operatorAirline.length == 0) {
                findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).setVisibility(View.GONE)
            } else {
                val operatedBy: String
                operatedBy = getString(R.string.operated_by) + " " + operatorAirline
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).setText(operatedBy)
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename)!!.setOnClickListener(onwardOperatedAirlineInfoOnclickListener(operatorAirline))
            }
        } else
            findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).setVisibility(View.GONE)

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturn_trip_sector_textview).setText(returnDestinationStr)

        val returnLayoverRecycleView = findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView)
        val layoutManagerForLayoverReturn = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        returnLayoverRecycleView.setLayoutManager(layoutManagerForLayoverReturn)
        val itemAnimatorReturn = returnLayoverRecycleView.itemAnimator
        (itemAnimatorReturn as SimpleItemAnimator).supportsChangeAnimations = false

        val returnLayoverAdapter = TripDetailsFlightLayoverItemAdapter(context!!, returnSegmentInfoList)
        returnLayoverRecycleView.setAdapter(returnLayoverAdapter)
        // Each tap flips isReturnLayoutStripShow and shows or hides the layover list without
        // animation, swapping the arrow image to match.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoutStrip).setOnClickListener {
            if (isReturnLayoutStripShow == false) {
                isReturnLayoutStripShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_top)
                returnLayoverRecycleView.setVisibility(View.VISIBLE)
            } else {
                isReturnLayoutStripShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_down)
                returnLayoverRecycleView.setVisibility(View.GONE)
            }
        }
        if (returnSegmentInfoList[0].adultBaggage != null) {
            var adultWeight = returnSegmentInfoList[0].adultBaggage
            if (adultWeight != null && !adultWeight.equals("null", ignoreCase = true) && adultWeight.length > 0)
                setAdultReturnBaggage(adultWeight.toLowerCase(Locale.ENGLISH), context!!.getString(R.string.adult))
        }
        if (returnSegmentInfoList[0].childBaggage != null) {
            var adultWeight = returnSegmentInfoList[0].childBaggage
            adultWeight = adultWeight!!.replace("--", "")
            if (!adultWeight.equals("null", ignoreCase = true) && adultWeight.length > 0)
                setAdultReturnBaggage(adultWeight.toLowerCase(Locale.ENGLISH), context!!.getString(R.string.child))
        }
        if (returnSegmentInfoList[0].infantBaggage != null) {
            var adultWeight = returnSegmentInfoList[0].infantBaggage
            adultWeight = adultWeight!!.replace("--", "")
            if (!adultWeight.equals("null", ignoreCase = true) && adultWeight.length > 0)
                setAdultReturnBaggage(adultWeight.toLowerCase(Locale.ENGLISH), context!!.getString(R.string.infant))
        }
        methodforReturnSettingBaggage("")
    }

    /**
     * Parses one traveller type's onward allowance into the onward totals. The scanner treats any
     * run of non-digits as a delimiter, so the first run of digits becomes the number: "30kg"
     * gives 30, "2 pc" gives 2, and text with no digits gives 0. kg is checked before pc, and any
     * other text is kept raw. For Arabic the number goes through formatDoubleNumber; otherwise it
     * is printed as an integer.
     */
    private fun setAdultBaggage(adultWeight: String, travellerType: String) {

        val scanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val bagWeight = if (scanner.hasNext()) scanner.nextInt() else 0
        if (adultWeight.toLowerCase(Locale.ENGLISH).contains("kg")) {
            onwardcheckinBagg += bagWeight
            onwardPcorKg = getString(R.string.kg)
            val displayStr = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true))
                "${AppUtils.formatDoubleNumber(bagWeight.toDouble())} ${getString(R.string.kg)}"
            else
                "$bagWeight ${getString(R.string.kg)}"
            animOnwardTravellersBagg.add("$travellerType $displayStr")
        } else if (adultWeight.toLowerCase(Locale.ENGLISH).contains("pc")) {
            onwardcheckinBagg += bagWeight
            onwardPcorKg = getString(R.string.pc)
            val displayStr = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true))
                "${AppUtils.formatDoubleNumber(bagWeight.toDouble())} ${getString(R.string.pc)}"
            else
                "$bagWeight ${getString(R.string.pc)}"
            animOnwardTravellersBagg.add("$travellerType $displayStr")
        } else {
            // This assignment overwrites rather than appends, so the summary line keeps only the
            // last non-kg, non-pc entry. Every entry still gets its own line in the expanded list.
            onwardcheckinBaggStr = adultWeight
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Renders onward baggage from the accumulated fields plus the given hand-baggage text, and
     * rewires the panel-header toggle. It runs once with "" and again after the baggage reply,
     * each time rebuilding everything from the shared fields and replacing the earlier click
     * listener. It only reads the accumulators, so the second call does not double-count them.
     */
    private fun methodforOnwardSettingBaggage(mHandKeyString: String) {
        val onwardBaggageStr = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview)
        val handbaggage = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg)
        val checkBaggage = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg)
        // The summary uses the numeric total and unit when the total is non-zero, and the raw text
        // otherwise. Example: a total of 50 with unit kg gives the check-in label, then "50" from
        // formatNumber, then the kg label.
        var baggageKeyStr = context!!.getString(R.string.check_in) + " " + onwardcheckinBaggStr
        if (onwardcheckinBagg != 0)
            baggageKeyStr = context!!.getString(R.string.check_in) + " " + AppUtils.formatNumber(onwardcheckinBagg) + " " + onwardPcorKg
        val mBaggageStr = StringBuilder()
        // With hand baggage the summary reads the hand baggage label and text, then " + " and the
        // check-in part. Without it, the hand line is hidden and only the check-in part is shown.
        if (mHandKeyString.length > 0) {
            mBaggageStr.append(context!!.getString(R.string.hand_baggage) + ": " + mHandKeyString)
            handbaggage.text = HtmlCompat.fromHtml(context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(mHandKeyString, "#8E8DB2"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            mBaggageStr.append(" + "+ baggageKeyStr)
        } else {
            handbaggage.setVisibility(View.GONE)
            mBaggageStr.append(baggageKeyStr)
        }
        onwardBaggageStr.text = mBaggageStr.toString()
        // The expanded panel lists each traveller entry joined by commas, with none after the
        // last, so entries A, B and C become "A,B,C". An empty list hides the check-in line.
        if (!animOnwardTravellersBagg.isEmpty()) {
            checkBaggage.setVisibility(View.VISIBLE)
            var mSelectedTravellerBagg = ""
            if (animOnwardTravellersBagg.size == 1)
                mSelectedTravellerBagg = animOnwardTravellersBagg[0]
            else {
                for (i in animOnwardTravellersBagg.indices) {
                    if (i != animOnwardTravellersBagg.size - 1) {
                        mSelectedTravellerBagg = mSelectedTravellerBagg + animOnwardTravellersBagg[i] + ","
                    } else {
                        mSelectedTravellerBagg = mSelectedTravellerBagg + animOnwardTravellersBagg[i]
                    }
                }
            }
            checkBaggage.text = HtmlCompat.fromHtml(context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(mSelectedTravellerBagg, "#8E8DB2"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            checkBaggage.setVisibility(View.GONE)
        }
        val llytLayout = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout)
        llytLayout.setVisibility(View.VISIBLE)
        // The natural height is measured after the texts above are set, inside a posted runnable.
        // measure(0, 0) uses unspecified specs, so the result is the content height regardless of
        // the layout-params height. expand() uses this value as its target.
        llytLayout.post {
            llytLayout.measure(0, 0)
            onwardAnimLytHeight = llytLayout.getMeasuredHeight()
        }


        // Starts the panel collapsed with a 10 ms animation from its current height down to 0.
        collapse(llytLayout, 10, 0)


        // Header toggle. Opening replaces the summary with the baggage info label and animates the
        // panel open. Closing animates it back to 0 over 300 ms and restores both the summary
        // captured in mBaggageStr and its color.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsOnward_bg_rlyt).setOnClickListener {
            if (isOnwardbaggageShow == false) {
                isOnwardbaggageShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down)!!.setImageResource(R.drawable.ic_less_baggage_info)
                onwardBaggageStr.text = context!!.getString(R.string.baggage_info)
                onwardBaggageStr.setTextColor(Color.parseColor("#1e1c66"))
                val llytLayout = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout)
                expand(llytLayout, true)
            } else {
                isOnwardbaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down)!!.setImageResource(R.drawable.ic_more_baggage_info)
                val llytLayout = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout)
                collapse(llytLayout, 300, 0)
                onwardBaggageStr.text = mBaggageStr.toString()
                onwardBaggageStr.setTextColor(Color.parseColor("#616093"))
            }
        }
    }

    /**
     * Same parsing as setAdultBaggage, but it feeds the return totals, unit and entry list
     * instead.
     */
    private fun setAdultReturnBaggage(adultWeight: String, travellerType: String) {

        val scanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val bagWeight = if (scanner.hasNext()) scanner.nextInt() else 0
        if (adultWeight.toLowerCase(Locale.ENGLISH).contains("kg")) {
            returncheckinBagg += bagWeight
            returnPcorKg = getString(R.string.kg)

            val displayStr = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true))
                "${AppUtils.formatDoubleNumber(bagWeight.toDouble())} ${getString(R.string.kg)}"
            else
                "$bagWeight ${getString(R.string.kg)}"

            animReturnTravellersBagg.add("$travellerType $displayStr")
        } else if (adultWeight.toLowerCase(Locale.ENGLISH).contains("pc")) {
            returncheckinBagg += bagWeight
            returnPcorKg = getString(R.string.pc)

            val displayStr = if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true))
                "${AppUtils.formatDoubleNumber(bagWeight.toDouble())} ${getString(R.string.pc)}"
            else
                "$bagWeight ${getString(R.string.pc)}"

            animReturnTravellersBagg.add("$travellerType $displayStr")
        } else {
            returncheckinBaggStr = adultWeight
            animReturnTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Return counterpart of methodforOnwardSettingBaggage. Here the numeric total is printed with
     * toString instead of formatNumber, and the summary color is not changed on toggle. Closing
     * also hides the panel at once rather than animating it, and the next open animates again from
     * 0.
     */
    private fun methodforReturnSettingBaggage(mHandKeyString: String) {
        val returnBaggageTextview = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview)
        val handReturnBaggage = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg)
        val returnCheckBaggage = findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg)
        var baggageKeyStr = context!!.getString(R.string.check_in) + " " + returncheckinBaggStr
        if (returncheckinBagg != 0)
            baggageKeyStr = context!!.getString(R.string.check_in) + " " + returncheckinBagg.toString() + " " + returnPcorKg
        val mBaggageStr = StringBuilder()
        if (mHandKeyString.length > 0) {
            mBaggageStr.append(context!!.getString(R.string.hand_baggage) + ": " + mHandKeyString)
            handReturnBaggage.text = HtmlCompat.fromHtml(context!!.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(mHandKeyString, "#8E8DB2"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            mBaggageStr.append(" + " + baggageKeyStr)
        } else {
            handReturnBaggage.setVisibility(View.GONE)
            mBaggageStr.append(baggageKeyStr)
        }
        returnBaggageTextview.text = mBaggageStr.toString()
        if (!animReturnTravellersBagg.isEmpty()) {
            returnCheckBaggage.setVisibility(View.VISIBLE)
            var mSelectedTravellerBagg = ""
            if (animReturnTravellersBagg.size == 1)
                mSelectedTravellerBagg = animReturnTravellersBagg[0]
            else {
                for (i in animReturnTravellersBagg.indices) {
                    if (i != animReturnTravellersBagg.size - 1) {
                        mSelectedTravellerBagg = mSelectedTravellerBagg + animReturnTravellersBagg[i] + ","
                    } else {
                        mSelectedTravellerBagg = mSelectedTravellerBagg + animReturnTravellersBagg[i]
                    }
                }
            }
            returnCheckBaggage.text = HtmlCompat.fromHtml(context!!.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(mSelectedTravellerBagg, "#8E8DB2"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else
            returnCheckBaggage.setVisibility(View.GONE)
        val llytLayout = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout)
        llytLayout.setVisibility(View.VISIBLE)
        llytLayout.post {
            llytLayout.measure(0, 0)
            returnAnimLytHeight = llytLayout.getMeasuredHeight()
        }

        collapse(llytLayout, 10, 0)

        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsReturn_bg_rlyt).setOnClickListener {
            if (isreturnbaggageShow == false) {
                isreturnbaggageShow = true
                returnBaggageTextview.text = context!!.getString(R.string.baggage_info)
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                val returnllytLayout = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout)
                expand(returnllytLayout, false)
            } else {
                isreturnbaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                val returnllytLayout = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout)
                returnllytLayout.visibility = View.GONE
                returnBaggageTextview.text = mBaggageStr.toString()
            }
        }
    }

    /**
     * Handles only the back button registered in fillMyBookingUi. After a payment flow, the saved
     * language is applied again and HomeActivity opens with a cross-fade instead of returning to
     * the previous screen.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.trips_details_hotels_back_btn -> if (!comingFromPayment) {
                finish()
            } else {
                LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
                CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
            }

            else -> {
            }
        }
    }

    /**
     * Shows every passenger in a full-width dialog backed by TravellersListAdapter. The close
     * button plays popup_hide and dismisses only in onAnimationEnd, so the hide animation is
     * visible, while a tap outside dismisses at once. The dialog is shown only while the activity
     * is not finishing, so no window is attached to a closing activity.
     */
    private fun displayTravellerListDialog(paxInfolist: List<PaxInfo>) {
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.getWindow()
        window!!.setLayout(AppUtils.getDeviceWidth(context!!), WindowManager.LayoutParams.MATCH_PARENT)
        val animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val travellerListLayout = dialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details)
        travellerListLayout.setVisibility(View.VISIBLE)
        travellerListLayout.setAnimation(animShow)
        val travellerListRecyclerView = dialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList)
        val travellerDetailsLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        travellerListRecyclerView.setLayoutManager(travellerDetailsLayoutManager)

        val itemAnimatorTraveller = travellerListRecyclerView.itemAnimator
        (itemAnimatorTraveller as SimpleItemAnimator).supportsChangeAnimations = false

        val adapter = TravellersListAdapter(context!!, paxInfolist)
        travellerListRecyclerView.setAdapter(adapter)
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_travellerslist).setOnClickListener {
            val animHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Dismiss the dialog once the hide animation is done
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            travellerListLayout.startAnimation(animHide)
        }
        if (!dialog.isShowing && !mActivity.isFinishing)
            dialog.show()
    }

    /**
     * Builds the fare breakdown dialog. Each optional row shows only when its amount is positive
     * (or, for pdg, when ispdg is set) and is hidden otherwise. In Arabic the amount comes first,
     * followed by a colored currency span; other languages use a helper that puts the currency
     * before the amount. The total is derived from the payment amounts, not from totalAmt, except
     * for PriceLock bookings.
     */
    private fun displayPriceDialog(mFlightInfo: FlightInfo, totalAmt: Double) {
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        var mTotalPrice = 0.0
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        if (dialog.window != null)
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(context!!), WindowManager.LayoutParams.MATCH_PARENT)
        val animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val travellerListLayout = dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
        travellerListLayout.setVisibility(View.VISIBLE)
        travellerListLayout.setAnimation(animShow)

        val farebreakupheader = getString(R.string.base_fare)
        // The base fare label carries the passenger count: three pax records give the base fare
        // label, then "(3 ", the pax label and ")".
        val baseFarePaxCount = "$farebreakupheader (" + mFlightInfo.paxInfo.size.toString() + " " + getString(R.string.pax) + ")"

        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).setText(baseFarePaxCount)
        var mCurrencyBeanNew: String = ""
        // The currency label is, for Arabic, the currency_Arb of the entry whose currency matches
        // baseCurr, and otherwise baseCurr itself. If the app-wide list is null or empty, or no
        // Arabic match exists, the label stays empty.
        val dataList = (context!!.applicationContext as Application).currencyBeanList

        if (dataList != null && !dataList.isEmpty()) {
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                for (baseCurr in dataList)
                    if (baseCurr.currency.equals(mFlightInfo.baseCurr, ignoreCase = true)) {
                        mCurrencyBeanNew = baseCurr.currency_Arb
                        break
                    }
            } else {
                mCurrencyBeanNew = mFlightInfo.baseCurr
            }
        }

        //DisplayBreakupFarePrice
        if (mFlightInfo.ftAmount > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsflexiblepaylayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.ftAmount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew+ " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.ftAmount)
                val ftGap = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).setText(ftGap)
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsflexiblepaylayout).setVisibility(View.GONE)

        //DisplayBreakupFarePrice
        if (mFlightInfo.kpAmount > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailskpAmountlayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.kpAmount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.kpAmount)
                val kpAmount = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).setText(kpAmount)
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailskpAmountlayout).setVisibility(View.GONE)

        //DisplayBreakupFarePrice
        if (mFlightInfo.ispdg) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.pdgAmount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.pdgAmount)
                val pdgPrice = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).setText(pdgPrice)
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).setVisibility(View.GONE)


        // The no-show amount has three sources, tried in order: the booking's flag with its
        // amount, the booking amount alone, and a value stored in preferences. The first two
        // render the same way, so any positive noShowAmount shows the row. The preference value is
        // used only when the booking itself has none.
        if (mFlightInfo.isNoShow && mFlightInfo.noShowAmount > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetails_noshow_layout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.noShowAmount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.noShowAmount)
                val noShowGap = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(noShowGap)
            }
        } else if (mFlightInfo.noShowAmount > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetails_noshow_layout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.noShowAmount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.noShowAmount)
                val nextShowGap = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(nextShowGap)
            }
        } else if (mPreferencesManager!!.getIS_noshow_ADDED() && mPreferencesManager!!.getNoshowAmount() != null && mPreferencesManager!!.getNoshowAmount() > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetails_noshow_layout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mPreferencesManager!!.getNoshowAmount().toDouble()) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mPreferencesManager!!.getNoshowAmount().toDouble())
                val noShowAmount = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(noShowAmount)
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetails_noshow_layout).setVisibility(View.GONE)
        }

        //ForadultfareCharges
        if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
            val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
            val mPrice = decimalFormatAmount(this.context, mFlightInfo.baseFare) + " " + displayCurrency
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).setText(mPrice)
        } else {
            val displayCurrency = mCurrencyBeanNew + " "
            val mPrice = decimalFormatAmount(this.context, mFlightInfo.baseFare)
            val baseFare = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).setText(baseFare)
        }
        if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
            val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
            val mPrice = decimalFormatAmount(this.context, mFlightInfo.taxesAndFees) + " " + displayCurrency
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).setText(mPrice)
        } else {
            val displayCurrency = mCurrencyBeanNew + " "
            val mPrice = decimalFormatAmount(this.context, mFlightInfo.taxesAndFees)
            val taxesAndFees = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).setText(taxesAndFees)
        }

        //FareKeeperText
        if (mFlightInfo.tpAmount != 0.0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.tpAmount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.tpAmount)
                val tpAmount = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).setText(tpAmount)
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).setVisibility(View.GONE)
        }

        if (mFlightInfo.cfarAmount > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.cfarAmount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.cfarAmount)
                val cfarAmount = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).setText(cfarAmount)
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).setVisibility(View.GONE)
        }


        // The extra services amount uses the display currency from preferences, not the booking's
        // currency label, and draws it in a larger 1.2 span.
        if (mFlightInfo.extraServiceAmt > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = mPreferencesManager!!.getDisplayCurrency()
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.extraServiceAmt)
                val extraServiceAmt = spannableWithArColorString(displayCurrency, mPrice, 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).setText(extraServiceAmt)
            } else {
                val displayCurrency = mPreferencesManager!!.getDisplayCurrency() + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.extraServiceAmt)
                val extraServiceAmt = spannableWithColorString(displayCurrency, mPrice, 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).setText(extraServiceAmt)
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).setVisibility(View.GONE)
        }

        //Coupon
        var isCouponDiscountAdded = false
        // isCouponDiscountAdded and the similar flags below feed only the visibility decision for
        // the taxes divider.
        if (mFlightInfo.couponDiscount > 0.0) {
            isCouponDiscountAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = "( - )" + " " + decimalFormatAmount(this.context, mFlightInfo.couponDiscount) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.couponDiscount)
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).setText("( - )" + " " + spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093"))
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).setVisibility(View.GONE)

        //WhatsApp updates payment
        if (mFlightInfo.iswupOpted && mFlightInfo.fsAmount!! > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val mprice = if (mFlightInfo.fsAmount != null) decimalFormatAmount(this.context, mFlightInfo.fsAmount!!.toDouble()) else null
                val amt = if (mprice != null) spannableWithArColorString(mCurrencyBeanNew, mprice, 1.2f, "#1e1c66") else null
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).setText(amt)
            } else {

                val mprice = if (mFlightInfo.fsAmount != null) decimalFormatAmount(this.context, mFlightInfo.fsAmount!!.toDouble()) else null
                val amt = if (mprice != null) spannableWithColorString("$mCurrencyBeanNew ", mprice, 1.2f, "#1e1c66") else null
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).setText(amt)
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).setVisibility(View.GONE)
        var isBRBApplied = false
        if (mFlightInfo.baggageTrackingCustomerServicePack > 0) {
            isBRBApplied = true
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.baggageTrackingCustomerServicePack) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.baggageTrackingCustomerServicePack)
                val baggageTrackingServices = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).setText(baggageTrackingServices)
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).setVisibility(View.GONE)
        //displayOnlineCheckin
        var isOnlineCheckingAdded = false
        if (mFlightInfo.segmentInfo[0].onlineCheckInStatus) {
            isOnlineCheckingAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.segmentInfo[0].onlineCheckinAmt) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.segmentInfo[0].onlineCheckinAmt)
                val onlineCheckingAmt = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).setText(onlineCheckingAmt)
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).setVisibility(View.GONE)
        //Seat Price
        if (mFlightInfo.totalSeatPrice>0.0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val mSeatCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val totalSeatPrice = decimalFormatAmount(this.context, mFlightInfo.totalSeatPrice.toDouble())
                val mPrice = "$totalSeatPrice $mSeatCurrency"
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).setText(mPrice)
            } else {
                val mSeatCurrency = mPreferencesManager!!.getDisplayCurrency()
                val totalSeatPrice = decimalFormatAmount(this.context, mFlightInfo.totalSeatPrice.toDouble())
                val mPrice = spannableWithColorString(mSeatCurrency, totalSeatPrice, 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).setText(mPrice)
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).setVisibility(View.GONE)
        }
        //Display Convinienc Fee
        var isConveniensFeeApplied = false
        // The convenience fee is transactionCharge when positive: 2.5 shows 2.5, while 0 or a
        // negative value hides the row.
        var mConvienienceCharges = 0.0
        if (mFlightInfo.transactionCharge > 0)
            mConvienienceCharges += mFlightInfo.transactionCharge
        if (mConvienienceCharges > 0) {
            isConveniensFeeApplied = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mConvienienceCharges) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mConvienienceCharges)
                val convenienceFee = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).setText(convenienceFee)
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).setVisibility(View.GONE)
        }
        // The divider under taxes shows when at least one of the coupon, BRB, online check-in or
        // convenience rows is visible; other optional rows don't affect it.
        if (isCouponDiscountAdded || isBRBApplied || isOnlineCheckingAdded || isConveniensFeeApplied) {
            dialog.findViewById<View>(R.id.taxesandfeesdevider).setVisibility(View.VISIBLE)
        } else
            dialog.findViewById<View>(R.id.taxesandfeesdevider).setVisibility(View.GONE)


        // Paid by card sets the total and the Karam payment adds to it. Example: card 80 and Karam
        // 20 give a total of 100; with neither positive the total stays 0.
        if (mFlightInfo.paidByCard > 0) {
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.paidByCard) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.paidByCard)
                val cardAmount = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).setText(cardAmount)
            }
            mTotalPrice = mFlightInfo.paidByCard
        } else
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).setVisibility(View.GONE)
        //Displaying Kp Layout if Applied
        if (mFlightInfo.paidByKaram > 0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
                val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 0f, "#1e1c66")
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.paidByKaram) + " " + displayCurrency
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).setText(mPrice)
            } else {
                val displayCurrency = mCurrencyBeanNew + " "
                val mPrice = decimalFormatAmount(this.context, mFlightInfo.paidByKaram)
                val paidByKaram = spannableStringWithColor(displayCurrency, mPrice, 0f, "#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).setText(paidByKaram)
            }
            mTotalPrice += mFlightInfo.paidByKaram
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).setVisibility(View.GONE)
        //Total mPrice Set
        if (mFlightInfo.segmentInfo[0].bookingStatus.equals("PriceLock", ignoreCase = true))
            mTotalPrice = totalAmt
        if (LocaleHelper.getLanguage(this.context).equals("ar", ignoreCase = true)) {
            val displayCurrency = spannableStringWithColorArabic(mCurrencyBeanNew, 1.2f, "#1e1c66")
            val mPrice = decimalFormatAmount(this.context, mTotalPrice) + " " + displayCurrency
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).setText(mPrice)
        } else {
            val displayCurrency = mCurrencyBeanNew + " "
            val mPrice = decimalFormatAmount(this.context, mTotalPrice)
            val totalPrice = spannableWithColorString(displayCurrency, mPrice, 1.2f, "#1E1C66")
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).setText(totalPrice)
        }

        // Same close behavior as the traveller dialog: the hide animation plays first, and the
        // dialog is dismissed when it ends.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
            val animHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Dismiss the dialog once the hide animation is done
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            travellerListLayout.startAnimation(animHide)
        }
        if (!dialog.isShowing && !mActivity.isFinishing)
            dialog.show()
    }

    /**
     * Opens a mail composer addressed to the customer care string resource. The subject joins the
     * label, PNR, booking id and domain name: label L, PNR "ABC123" and id 456 give "LABC123 - 456
     * - " followed by the domain. A null PNR or id is printed as "null".
     */
    private fun composeEmail(mPnr: String?, mBookingId: Int?, pnr: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context!!.getString(R.string.customercare_mailaddress)))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, pnr + mPnr + " - " + mBookingId + " - " + mPreferencesManager!!.userSelectedDomainName)
        // The cancel body is added only when the label contains the lowercase word cancel, so
        // whether it appears depends on the text of the string resource.
        if (pnr.contains("cancel"))
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly cancel my booking")

        val pm = context!!.getPackageManager()
        val matches = pm.queryIntentActivities(emailIntent, 0)

        // Among the apps that accept the intent, the last one whose package ends in .gm or whose
        // activity name contains gmail is targeted directly. Without such a match, the system
        // picks the handler.
        var best: ResolveInfo? = null
        for (info in matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail"))
                best = info
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name)
        // The try catches the case where no app handles text/plain sends and shows a short toast
        // instead.
        try {
            context!!.startActivity(emailIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this.context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Same routing as the back button in onClick. BaggageView's failure path also ends here.
     */
    override fun onBackPressed() {
        if (!comingFromPayment)
            super.onBackPressed()
        else {
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
        }
    }

    /**
     * Wraps operatedAirlineInfoDialog in a listener bound to one operator name; both directions
     * use it.
     */
    private fun onwardOperatedAirlineInfoOnclickListener(mOperatedString: String): View.OnClickListener {
        return View.OnClickListener { operatedAirlineInfoDialog(mOperatedString) }
    }

    /**
     * Shows the operator name between two string resources in a full-width dialog, and the close
     * button dismisses it directly. The Activity cast relies on context being this activity, which
     * onCreate sets.
     */
    private fun operatedAirlineInfoDialog(mOperatedAirline: String) {
        val sb = getString(R.string.operated_by_info) + mOperatedAirline + getString(R.string.operated_by_info1)
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_operatedbyairline)
        if (dialog.window != null)
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(context!!), WindowManager.LayoutParams.MATCH_PARENT)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val animHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
        dialog.findViewById<LinearLayout>(R.id.operatedByAirlineLinearLayout)!!.setAnimation(animShow)
        dialog.findViewById<CustomFontTextView>(R.id.operatedByAirlineInfo)!!.text = sb
        dialog.findViewById<ImageView>(R.id.closeOperatedByDialog)!!.setOnClickListener { dialog.dismiss() }

        if (!(context as Activity).isFinishing)
            dialog.show()
    }

    /**
     * Requests hand-baggage data for one airline, but only when the device is online, sending a
     * JSON body with the AirLine key plus the app version. The true flag comes back as isOnWard in
     * the BaggageView callbacks, which routes the reply to the onward views. A new presenter is
     * created for each request.
     */
    private fun methodForCallingOnwardBaggage(onWardAirlinename: String) {
        if (AppUtils.isOnline(context!!))
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("AirLine", onWardAirlinename)
                val mVersionNumber = ConfigUtils.getVersionNumber(this.context)
                val onwardBaggageInfoPresenterImpl = BaggageInfoPresenterImpl(this, BaggageInfoInteractorImpl())
                onwardBaggageInfoPresenterImpl.getBaggageApiRequest(context!!, jsonObject, mVersionNumber, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Same request for the return direction, flagged false.
     */
    private fun methodForCallingReturnBaggage(returnAirlineName: String) {
        if (AppUtils.isOnline(context!!))
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("AirLine", returnAirlineName)
                val mVersionNumber = ConfigUtils.getVersionNumber(this.context)
                val returnBaggageInfoPresenterImpl = BaggageInfoPresenterImpl(this, BaggageInfoInteractorImpl())
                returnBaggageInfoPresenterImpl.getBaggageApiRequest(context!!, jsonObject, mVersionNumber, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Makes the view visible and animates its layout height from 0 up to the stored natural height
     * of the onward or return panel, over 300 ms with deceleration. The height stays at that pixel
     * value afterwards. If the posted measurement has not run yet, the target is 0 and the panel
     * stays closed.
     */
    fun expand(v: View, isOnward: Boolean) {
        v.visibility = View.VISIBLE

        var animator = ValueAnimator.ofInt(0, returnAnimLytHeight)


        if (isOnward)
            animator = ValueAnimator.ofInt(0, onwardAnimLytHeight)

        animator.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            // animatedValue is an Int because the animator was created with ofInt.
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }

        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        animator.start()
    }

    fun recExpand(v: View) {
        v.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(0, returnLayoverHeight)

        animator.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }

        animator.interpolator = DecelerateInterpolator()
        animator.duration = 500
        animator.start()
    }

    /**
     * Animates the layout height from the view's current height to targetHeight over the given
     * number of milliseconds, for example 300 ms from 180 px down to 0. The view stays VISIBLE at
     * height 0, so expand can start again from there.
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

    /**
     * Sends the WebEngage pending-ticket event for this booking. Origin comes from the first
     * segment and destination from the last, with BOOKINGSTATUS fixed to FAILURE, PAYMENTSTATUS to
     * SUCCESS and the current time as the search date. Start and return dates are rebuilt from
     * dates stored in preferences plus segment start times.
     */
    private fun configureWebEngageCart1Keys(mflightInfo: FlightInfo?) {
        val webEngage = WebEngage.get()
        val analytics = webEngage.analytics()
        val map = HashMap<String, Any?>()
        map[WebEngageConstantKeys.FlightTicketPending.FROM_CITY_CODE] = mflightInfo!!.segmentInfo[0].startAirp
        map[WebEngageConstantKeys.FlightTicketPending.BOOKINGSTATUS] = "FAILURE"
        map[WebEngageConstantKeys.FlightTicketPending.FROM_CITY_NAME] = mflightInfo.segmentInfo[0].startCityName
        map[WebEngageConstantKeys.FlightTicketPending.TO_CITY_CODE] = mflightInfo.segmentInfo[mflightInfo.segmentInfo.size - 1].endAirp
        map[WebEngageConstantKeys.FlightTicketPending.TO_CITY_NAME] = mflightInfo.segmentInfo[mflightInfo.segmentInfo.size - 1].endCityName
        // The quoted 'Z' is matched as a literal character, so parsing uses the formatter's
        // default time zone. Example: a startTime of "09:45" yields the stored onward date
        // followed by "T09:45:00Z", so startTime must be in HH:mm form for the pattern to match.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            val time = mflightInfo.segmentInfo[0].startTime
            val onDate = mPreferencesManager!!.getOnwardDateWebEngage() + "T" + time + ":00Z"
            val onwardDate = df.parse(onDate)

            map[WebEngageConstantKeys.FlightTicketPending.START_DATE] = onwardDate


            // The return date uses the first segment with journey number 2. A ParseException skips
            // any date keys not yet set, but the event is still sent.
            for (i in mflightInfo.segmentInfo.indices) {
                if (mflightInfo.segmentInfo[i].availJrnyNum != null && mflightInfo.segmentInfo[i].availJrnyNum.equals("2", ignoreCase = true)) {
                    val returnTime = mflightInfo.segmentInfo[i].startTime
                    val returnDate = mPreferencesManager!!.getReturnDateWebEngage() + "T" + returnTime + ":00Z"
                    val returnwardDate = df.parse(returnDate)
                    map[WebEngageConstantKeys.FlightTicketPending.RETURN_DATE] = returnwardDate
                    break
                }
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        map[WebEngageConstantKeys.FlightTicketPending.PAYMENTSTATUS] = "SUCCESS"
        map[WebEngageConstantKeys.FlightTicketPending.SEARCHDATE] = Date()
        analytics.track(WebEngageConstantKeys.FlightTicketPending.FLIGHTTICKETPENDING, map)

    }



    /**
     * Writes to the external storage root under destFilePath, so each download overwrites the
     * previous boarding pass. A null or malformed path returns null. Any failure, including one
     * mid-transfer, deletes the partially written file and returns null.
     */
    internal fun downloadFile(dwnload_file_path: String?): File? {
        var file: File? = null
        var conn: HttpURLConnection? = null
        var completed = false
        try {
            val url = URL(dwnload_file_path)
            // The connection is instrumented by Firebase Performance Monitoring for network
            // tracing, then used as a plain HttpURLConnection.
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            // Kept outside the try body so that finally can disconnect it on every path.
            conn = connection
            connection.requestMethod = "GET"
            connection.connect()
            val sdCardRoot = Environment.getExternalStorageDirectory()
            file = File(sdCardRoot, destFilePath)
            // use closes both streams even on failure. The output file is created or truncated
            // before the first byte is read.
            FileOutputStream(file).use { output ->
                // download the file
                connection.inputStream.use { input ->
                    val data = ByteArray(1024 * 1024)
                    var count: Int = input.read(data)
                    while (count > 0) {
                        output.write(data, 0, count)
                        count = input.read(data)
                    }
                }
            }
            // Set only after both streams have closed, so an error while closing also counts as a
            // failure.
            completed = true
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            conn?.disconnect()
            if (!completed) {
                file?.delete()
                file = null
            }
        }

        return file
    }

    /**
     * Receives the baggage reply for one direction and renders that direction's baggage again,
     * with the hand-baggage text for the cabin class stored in preferences: Y economy, C business,
     * F first, anything else empty. Arabic reads the _Ar fields, and a missing field becomes "0".
     * A missing or "fail" apiStatus renders again with empty text; a null body or a parse error
     * leaves the first render in place.
     */
    override fun setFlightBaggageInfoSuccess(response: Response<JsonObject>, isOnWard: Boolean) {
        AppUtils.hideProgressDialog()
        try {

            if (response.body() != null) {
                // The Gson JsonObject body is turned into text and parsed again as an org.json
                // JSONObject for the isNull and getString lookups.
                val mFlightJsonObject = JSONObject(response.body().toString())
                var sb = ""
                if (isOnWard) {
                    var mEconomyClass = ""
                    var mBussinessClass = ""
                    var mFirstClass = ""
                    // Only a present apiStatus that is not "fail" fills the class strings;
                    // otherwise sb stays empty.
                    if (!mFlightJsonObject.isNull("apiStatus") && !mFlightJsonObject.getString("apiStatus").equals("fail", ignoreCase = true)) {
                        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                            mEconomyClass = if (!mFlightJsonObject.isNull("economyHandLuggage_Ar"))
                                mFlightJsonObject.getString("economyHandLuggage_Ar")
                            else
                                "0"
                            mBussinessClass = if (!mFlightJsonObject.isNull("businessClass_Ar"))
                                mFlightJsonObject.getString("businessClass_Ar")
                            else
                                "0"
                            mFirstClass = if (!mFlightJsonObject.isNull("firstClass_Ar"))
                                mFlightJsonObject.getString("firstClass_Ar")
                            else
                                "0"
                        } else {
                            mEconomyClass = if (!mFlightJsonObject.isNull("economyHandLuggage"))
                                mFlightJsonObject.getString("economyHandLuggage")
                            else
                                "0"
                            mBussinessClass = if (!mFlightJsonObject.isNull("businessClass"))
                                mFlightJsonObject.getString("businessClass")
                            else
                                "0"
                            mFirstClass = if (!mFlightJsonObject.isNull("firstClass"))
                                mFlightJsonObject.getString("firstClass")
                            else
                                "0"
                        }
                        sb = if (mPreferencesManager!!.getClassType().equals("Y", ignoreCase = true))
                            mEconomyClass
                        else if (mPreferencesManager!!.getClassType().equals("C", ignoreCase = true))
                            mBussinessClass
                        else if (mPreferencesManager!!.getClassType().equals("F", ignoreCase = true))
                            mFirstClass
                        else
                            ""
                    }

                    // Rebuilds the onward text, now with hand baggage, reusing the accumulators
                    // from the first render without adding to them.
                    methodforOnwardSettingBaggage(sb)
                } else {
                    var mEconomyClass = ""
                    var mBussinessClass = ""
                    var mFirstClass = ""
                    if (!mFlightJsonObject.isNull("apiStatus") && !mFlightJsonObject.getString("apiStatus").equals("fail", ignoreCase = true)) {

                        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                            mEconomyClass = if (!mFlightJsonObject.isNull("economyHandLuggage_Ar"))
                                mFlightJsonObject.getString("economyHandLuggage_Ar")
                            else
                                "0"
                            mBussinessClass = if (!mFlightJsonObject.isNull("businessClass_Ar"))
                                mFlightJsonObject.getString("businessClass_Ar")
                            else
                                "0"
                            mFirstClass = if (!mFlightJsonObject.isNull("firstClass_Ar"))
                                mFlightJsonObject.getString("firstClass_Ar")
                            else
                                "0"
                        } else {
                            if (!mFlightJsonObject.isNull("airlineName")) {
                                mFlightJsonObject.getString("airlineName")
                            }
                            mEconomyClass = if (!mFlightJsonObject.isNull("economyHandLuggage"))
                                mFlightJsonObject.getString("economyHandLuggage")
                            else
                                "0"
                            mBussinessClass = if (!mFlightJsonObject.isNull("businessClass"))
                                mFlightJsonObject.getString("businessClass")
                            else
                                "0"
                            mFirstClass = if (!mFlightJsonObject.isNull("firstClass"))
                                mFlightJsonObject.getString("firstClass")
                            else
                                "0"
                        }
                        sb = if (mPreferencesManager!!.getClassType().equals("Y", ignoreCase = true))
                            mEconomyClass
                        else if (mPreferencesManager!!.getClassType().equals("C", ignoreCase = true))
                            mBussinessClass
                        else if (mPreferencesManager!!.getClassType().equals("F", ignoreCase = true))
                            mFirstClass
                        else
                            ""
                    }
                    // Same rebuild for the return views, as flagged by isOnWard false.
                    methodforReturnSettingBaggage(sb)
                }
            }
        } catch (jse: Exception) {
            jse.printStackTrace()
        }

    }

    /**
     * Shows the error in a dialog that cannot be cancelled. OK dismisses it and runs
     * onBackPressed, so a failed baggage request for either direction leaves the screen, or goes
     * to HomeActivity after a payment.
     */
    override fun setFlightBaggageInfoFail(error: String, isOnWard: Boolean) {
        val dialog = AppUtils.displayDialog(context, error)
        // Hides the generic heading so that only the error text remains.
        dialog.findViewById<TextView>(R.id.someThingWentWrong).setVisibility(View.GONE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<TextView>(R.id.okBtn).setOnClickListener {
            dialog.dismiss()
            onBackPressed()
        }
    }


    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * Runs the Gson mapping on a background thread and hands the bean to fillMyBookingUi on the
     * main thread. As an inner class it holds a reference to the activity. A null flightInfo
     * leaves the screen unfilled.
     */
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) : AsyncTask<Void, Int, MyTripsFlightsBean>() {
        override fun doInBackground(vararg params: Void): MyTripsFlightsBean {
            return Gson().fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
        }

        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)
            if (myTripsFlightsBean.flightInfo != null)
                fillMyBookingUi(myTripsFlightsBean.flightInfo!!)
        }
    }


    companion object {
        private val TAG = MytripsFlightDetailsActivity::class.java.simpleName

        /**
         * Request code sent with the storage permission request, both in onCreate and in the
         * screenshot listener.
         */
        private val MY_PERMISSIONS_REQUEST_CALENDAR = 1229

    }

}
