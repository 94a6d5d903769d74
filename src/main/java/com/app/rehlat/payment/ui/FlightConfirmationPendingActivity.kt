/*
 * Shows the summary of a flight booking whose confirmation is pending, built from a JSON string in
 * the launching intent. onCreate loads the saved search from preferences, then hands the intent's
 * JSON to GetMyBookingAsync, which maps it to a MyTripsFlightsBean off the main thread; its
 * onPostExecute stores the FlightInfo and calls initViews. initViews fills the screen, splits
 * segments into onward and return lists, collects per-traveller check-in allowances and starts a
 * baggage request whose callback sets the hand-baggage text. Click handlers open the baggage
 * dialog, the fare breakup dialog and the itinerary, all reading state that initViews and the
 * callback filled in.
 */
package com.app.rehlat.payment.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.mytrips.utils.MyTripsFlightsitineraryDialog
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import java.util.Locale
import java.util.Scanner
import org.json.JSONObject

/**
 * mPreferencesManager, mCallBackItem, mHttpConnectionManager and mActivity are used here without
 * being declared in this class. Every view lookup goes through findViewById at the point of use,
 * so the layout set in onCreate must contain all the ids read in initViews.
 */
class FlightConfirmationPendingActivity : BaseActivity() {
    /**
     * Set to this activity in onCreate; being lateinit, any read before onCreate throws.
     * disPlayBaggageDialog casts it back to Activity, which holds because of that assignment.
     */
    private lateinit var mContext: Context
    /**
     * Stays null until GetMyBookingAsync.onPostExecute finds a flightInfo in the parsed bean;
     * initViews, the baggage callback and the click handlers all run after that and use !! on it.
     */
    private var mFlightInfo: FlightInfo? = null

    /**
     * Hand-baggage text shown in the baggage dialog. It starts empty and gets a value only through
     * methodforOnwardSettingBaggage, which the baggage success callback calls with the allowance
     * picked for the cabin class.
     */
    private var onWardHandBaggage: String = "";
    /**
     * Comma-joined check-in allowances built from animOnwardTravellersBagg by
     * methodforOnwardSettingBaggage; it stays empty if no traveller type had a usable allowance.
     */
    private var onWardCheckInBaggage: String = "";
    /**
     * Filled by setAdultBaggage, one entry per traveller type, in the order adult, child, infant.
     * Each entry is a traveller label, a space, and the weight text, e.g. the adult label followed
     * by "30" and the kg label. It is appended to and never cleared.
     */
    private val animOnwardTravellersBagg: ArrayList<String> = ArrayList();
    private val animReturnTravellersBagg: ArrayList<String> = ArrayList()
    /**
     * Segments whose availJrnyNum is "1". initViews appends to it without clearing, and the
     * baggage dialog, the route labels and the itinerary dialog all read from it.
     */
    val onwardSegmentInfoList: ArrayList<SegmentInfo> = ArrayList()
    /**
     * Segments whose availJrnyNum is "2". They are only passed on to
     * MyTripsFlightsitineraryDialog.
     */
    val returnSegmentInfoList: ArrayList<SegmentInfo> = ArrayList()
    /**
     * Replaced in onCreate by the search stored in preferences. Of its members, initViews reads
     * only adults, to build the passenger count label.
     */
    private var searchObject = SearchObject()
  /**
   * The order matters here. The layout must be set before any findViewById call, and mContext must
   * be assigned before getBundleData starts work that later uses it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_confirmation_pending)
        mContext=this
        val gson = Gson()
        // The preferences hold the search as a JSON string, which Gson maps back to a
        // SearchObject.
        searchObject =
            gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        // The booking is parsed asynchronously, so initViews runs only after onCreate has returned
        // and the AsyncTask has finished.
        getBundleData()
    }


    /**
     * Reads the booking JSON from the "mytripsflights_details_object" extra. If the extra is
     * absent, no task starts and the screen keeps its layout defaults.
     */
    private fun getBundleData() {

        if (intent != null && intent.getStringExtra("mytripsflights_details_object") != null) {
            val mOject = JSONObject(intent.getStringExtra("mytripsflights_details_object"))
            // The parsed JSONObject is handed to the task, which turns it back into text for Gson
            // in the background.
            GetMyBookingAsync(
                mOject
            ).execute()

        }
    }
    /**
     * As an inner class, the task keeps a reference to the activity so that onPostExecute can set
     * mFlightInfo and call initViews. The annotation silences lint's warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync constructor(private val mJsonObject: JSONObject) :
        AsyncTask<Void, Int?, MyTripsFlightsBean>() {

        /**
         * Runs on a background thread and does only the Gson mapping of the JSON text to
         * MyTripsFlightsBean, with no view access.
         */
        override fun doInBackground(vararg params: Void): MyTripsFlightsBean {
            return Gson().fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
        }

        /**
         * Runs on the main thread, so initViews may touch views from here. A bean without
         * flightInfo leaves mFlightInfo null and the screen unfilled.
         */
        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)

            if (myTripsFlightsBean.flightInfo != null) {
                mFlightInfo = myTripsFlightsBean.flightInfo

                initViews()

            }

        }
    }
    private fun initViews() {

        // The booking id is shown through toString, whatever type the id field has.
        findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text = mFlightInfo?.id.toString()
        // A non-empty flight-level pnr wins. Otherwise the first segment's pnrId is shown, if
        // segments exist. If both are missing, the label keeps its layout text.
        if(!mFlightInfo?.pnr.isNullOrEmpty()){
            findViewById<AppCompatTextView>(R.id.flightPnrTxt).text = mFlightInfo?.pnr
        }
        else{

            if ( mFlightInfo?.segmentInfo!=null && !mFlightInfo?.segmentInfo!!.isEmpty()){
                findViewById<AppCompatTextView>(R.id.flightPnrTxt).text = mFlightInfo?.segmentInfo?.get(0)?.pnrId.toString()
            }
        }


        // The rest of this method needs segmentInfo to be non-null; the !! throws if it is null.
        val segSize: Int = mFlightInfo?.segmentInfo?.size!!

        // Segments are sorted by journey number, and numbers other than "1" and "2" are dropped.
        // Example: numbers 1, 1, 2 give two onward segments and one return segment, each in list
        // order.
        for (i in 0 until segSize) {
            val mFligtDetailsInfo: SegmentInfo = mFlightInfo!!.segmentInfo[i]
            if (mFligtDetailsInfo.availJrnyNum.equals("1", ignoreCase = true)) {
                onwardSegmentInfoList.add(mFligtDetailsInfo)
            }
            if (mFligtDetailsInfo.availJrnyNum.equals("2", ignoreCase = true)) {
                returnSegmentInfoList.add(mFligtDetailsInfo)
            }
        }

        // The route shows the start city of the first onward segment and the end city of the last
        // one. For legs A→B and B→C it shows A and C. At least one onward segment is required,
        // because an empty list throws IndexOutOfBoundsException here.
        findViewById<AppCompatTextView>(R.id.tv_from).text = onwardSegmentInfoList[0].startCityName
        findViewById<AppCompatTextView>(R.id.tv_to).text = onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName

        // The baggage request only starts here. The allowance list filled below is joined into
        // onWardCheckInBaggage once it is filled, and again when the baggage success callback
        // runs.
        if (onwardSegmentInfoList[0].airlineName.isNotEmpty()) {
            // The airline of the first onward segment alone decides which baggage data is
            // requested; an empty airline name skips the request entirely.
            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName)
        }
        // Allowances are taken only from the first onward segment. Null, empty, and the literal
        // text "null" are skipped. Lowercasing with Locale.ENGLISH keeps the "kg"/"pc" match in
        // setAdultBaggage independent of the device locale.
        if (onwardSegmentInfoList[0].adultBaggage != null) {
            val adultWeight = onwardSegmentInfoList[0].adultBaggage
            if (!adultWeight.equals("null", ignoreCase = true) && adultWeight.isNotEmpty()) {
                setAdultBaggage(adultWeight.lowercase(Locale.ENGLISH), mContext.getString(R.string.adult))
            }
        }
        if (onwardSegmentInfoList[0].childBaggage != null) {
            // For child and infant, "--" is removed before checking, so a value that is only "--"
            // becomes empty and is skipped. The adult value is not stripped this way.
            val childBaggage = onwardSegmentInfoList[0].childBaggage.replace("--", "")
            if (!childBaggage.equals("null", ignoreCase = true) && childBaggage.isNotEmpty()) {
                setAdultBaggage(childBaggage.lowercase(Locale.ENGLISH), mContext.getString(R.string.child))
            }
        }
        if (onwardSegmentInfoList[0].infantBaggage != null) {
            val infantBaggage = onwardSegmentInfoList[0].infantBaggage.replace("--", "")
            if (!infantBaggage.equals("null", ignoreCase = true) && infantBaggage.isNotEmpty()) {
                setAdultBaggage(infantBaggage.lowercase(Locale.ENGLISH), mContext.getString(R.string.infant))
            }
        }
        // Passing the current onWardHandBaggage leaves the hand-baggage value unchanged while the
        // collected allowances are joined.
        methodforOnwardSettingBaggage(onWardHandBaggage)

        // The trip-type icon follows the journeyType stored in preferences. The itinerary click
        // further down uses mFlightInfo.tripType instead.
        if (mPreferencesManager.journeyType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_oneway))
        } else {
            findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_roundtrip))
        }
        // Only searchObject.adults is counted. A value above 1 uses the plural label, e.g. 2 gives
        // "2" plus the adults string; 1 and 0 use the singular label.
        val paxString = if (searchObject.adults > 1)
            "${searchObject.adults} ${getString(R.string.adults)}"
        else
            "${searchObject.adults} ${getString(R.string.adult)}"
        // The cabin code of the first segment is mapped: Y to economy, C to business, F to first.
        // Any other code gives an empty string, so the label ends in ", ".
        val cabinClass = when (mFlightInfo!!.segmentInfo[0].cabinClass) {
            "Y" -> mContext.getString(R.string.economy)
            "C" -> mContext.getString(R.string.business)
            "F" -> mContext.getString(R.string.first)
            else -> ""
        }
        findViewById<AppCompatTextView>(R.id.tv_dep_date).text = "$paxString, $cabinClass"
        // Contact details come from the first passenger. A paxInfo list that is non-null but empty
        // throws here.
        findViewById<AppCompatTextView>(R.id.tv_mobile).text = mFlightInfo?.paxInfo?.get(0)?.phoneNumber
        findViewById<AppCompatTextView>(R.id.tv_email).text = mFlightInfo?.paxInfo?.get(0)?.email

        // A null total shows as a formatted 0.0.
        val mTotalAmount:Double =  mFlightInfo?.totalAmount ?: 0.0

        // This total uses the display currency from preferences, while the price dialog labels its
        // amounts with the booking's baseCurr.
        findViewById<AppCompatTextView>(R.id.totalAmtTxt).text= "${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmount(mContext, mTotalAmount)}"

        if(mFlightInfo!=null){
            findViewById<AppCompatTextView>(R.id.hotelConfirmPriceDetailsTextView).setOnClickListener {
                // The dialog is built fresh on each tap from the FlightInfo held at that moment.
                displayPriceDialog(mFlightInfo!!)
            }
        }

        findViewById<MaterialRippleLayout>(R.id.trips_home_back_materialRipple).setOnClickListener {

            // The saved language is applied to this activity again before the cross-fade to
            // HomeActivity. No bundle is passed here.
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
        }

        findViewById<AppCompatTextView>(R.id.bookHotelTextview).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            // Same transition as the back button, but with a bundle whose "selected" key is
            // "hotel".
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
        }

        findViewById<AppCompatTextView>(R.id.cancelBookingTextview).setOnClickListener {

        }
        findViewById<AppCompatTextView>(R.id.callUsBtn).setOnClickListener {
            CallSupportDialog(mContext, mActivity)

        }

        findViewById<AppCompatTextView>(R.id.emailBtn).setOnClickListener {
            // The first argument joins the booking id and the user's domain name with an
            // underscore, e.g. id 12345 and domain "kw" give "12345_kw".
            AppUtils.emailUs(
                 mFlightInfo?.id.toString() + "_" + mPreferencesManager.userSelectedDomainName,
                mActivity)
        }
        findViewById<AppCompatTextView>(R.id.hotelBaggageDetailsTextview).setOnClickListener {
            // The dialog reads the baggage strings when tapped. Before the baggage callback has
            // arrived, the hand-baggage value is still empty.
            disPlayBaggageDialog()
        }
        findViewById<RelativeLayout>(R.id.rl_contact_title).setOnClickListener {
            // The contact details and their divider are toggled together, with the divider
            // following the details' current visibility.
            if (findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
                findViewById<View>(R.id.contact_devider).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.VISIBLE
                findViewById<View>(R.id.contact_devider).visibility = View.VISIBLE
            }
        }

        findViewById<RelativeLayout>(R.id.itineraryContainer).setOnClickListener {
            // tripType is compared through toString with "OneWay", ignoring case. Any other value,
            // including a null tripType, opens the dialog in "roundTrip" mode. Both segment lists
            // are passed either way.
            if (mFlightInfo!!.tripType.toString().equals("OneWay", ignoreCase = true)) {
                MyTripsFlightsitineraryDialog(mContext, "oneway", onwardSegmentInfoList, returnSegmentInfoList, mFlightInfo!!)

            } else {
                MyTripsFlightsitineraryDialog(mContext, "roundTrip", onwardSegmentInfoList, returnSegmentInfoList, mFlightInfo!!)

            }
        }

    }

    /**
     * Does nothing when offline, in which case the hand-baggage text stays as it was. Any
     * exception while building or sending the request is printed and dropped.
     */
    private fun methodForCallingOnwardBaggage(onWardAirlinename: String) {
        if (AppUtils.isOnline(mContext)) {
            try {
                val `object` = JSONObject()
                `object`.put("AirLine", onWardAirlinename)
                // The listener is registered on mCallBackItem before posting, so the response
                // reaches httpGetBaggageCallBackListener.
                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                val url = getString(R.string.api_flightbaggageinfo)
                val versioncode = ConfigUtils.getVersionNumber(mContext)
                // The request body is the single field AirLine, posted to the baggage-info URL
                // resource along with the app version number.
                mHttpConnectionManager.postBaggageRequest(
                    mCallBackItem.httpGetBaggageCallBackListener,
                    `object`,
                    url,
                    15,
                    versioncode
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Property initialisers run when the activity is constructed, so this listener already exists
     * when initViews calls methodForCallingOnwardBaggage, even though it is declared below that
     * method.
     */
    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {


        // Hides the progress dialog first. A missing apiStatus, or one equal to "fail", leaves
        // handBaggage empty, and that empty value is still passed on. Otherwise each class's
        // allowance defaults to "0" when its key is null. Arabic keys are read when the language
        // is "ar".
        override fun setSuccessResponse(jsonObject: JSONObject) {

            AppUtils.hideProgressDialog()
            try {
                var handBaggage = ""
                when {
                    !jsonObject.isNull("apiStatus") &&
                            !jsonObject.getString("apiStatus")
                                .equals("fail", ignoreCase = true) -> {
                        var economyHandBaggage = "0"
                        var bussinessHandBaggage = "0"
                        var firstClassHandBaggage = "0"
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            if (!jsonObject.isNull("economyHandLuggage_Ar")) {
                                economyHandBaggage = jsonObject.getString("economyHandLuggage_Ar")
                            }
                            if (!jsonObject.isNull("businessClass_Ar")) {
                                bussinessHandBaggage = jsonObject.getString("businessClass_Ar")
                            }
                            if (!jsonObject.isNull("firstClass_Ar")) {
                                firstClassHandBaggage = jsonObject.getString("firstClass_Ar")
                            }
                        } else {

                            if (!jsonObject.isNull("economyHandLuggage")) {
                                economyHandBaggage = jsonObject.getString("economyHandLuggage")
                            }
                            if (!jsonObject.isNull("businessClass")) {
                                bussinessHandBaggage = jsonObject.getString("businessClass")
                            }
                            if (!jsonObject.isNull("firstClass")) {
                                firstClassHandBaggage = jsonObject.getString("firstClass")
                            }

                        }


                        // The first segment's cabin class picks the allowance. Example: cabin Y in
                        // English with economyHandLuggage "7 kg" gives handBaggage "7 kg". An
                        // unknown class leaves handBaggage empty.
                        when (mFlightInfo!!.segmentInfo[0].cabinClass) {
                            "F" -> handBaggage = firstClassHandBaggage
                            "C" -> handBaggage = bussinessHandBaggage
                            "Y" -> handBaggage = economyHandBaggage
                        }
                    }
                }

                // This also re-joins animOnwardTravellersBagg. Since that list is not cleared,
                // onWardCheckInBaggage comes out the same as before.
                methodforOnwardSettingBaggage(handBaggage)
            } catch (e: Exception) {
                // On any exception, methodforOnwardSettingBaggage is skipped, so the earlier
                // hand-baggage text stays.
                e.printStackTrace()
            }
        }

        // Shows the API's error message in a dialog that cannot be cancelled by touch or back. The
        // cancel-confirmation view is hidden, so OK is the only way out; it dismisses the dialog
        // and calls onBackPressed.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()

            val dialog =
                AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.dailog_ticket_cancel_confirmation).visibility =
                View.GONE
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.dialog_ticket_ok).setOnClickListener {
                dialog.dismiss()
                onBackPressed()
            }

        }
    }

    /**
     * Always stores handBaggage. The list is joined with commas and no spaces, e.g. two entries "A
     * 30 kg" and "C 20 kg" give "A 30 kg,C 20 kg". A single entry is used as it is. An empty list
     * leaves onWardCheckInBaggage unchanged.
     */
    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        onWardHandBaggage = handBaggage
        if (animOnwardTravellersBagg.size > 0) {
            when (animOnwardTravellersBagg.size) {
                1 -> {
                    onWardCheckInBaggage = animOnwardTravellersBagg[0]
                }
                else -> {
                    var logText = ""
                    for (i in 0 until animOnwardTravellersBagg.size) {
                        if (i != animOnwardTravellersBagg.size - 1) {
                            logText = "${logText}${animOnwardTravellersBagg[i]},"
                        } else {
                            logText += animOnwardTravellersBagg[i]
                        }
                    }
                    onWardCheckInBaggage = logText
                }
            }
        }
    }


    /**
     * Used for adult, child and infant alike, with travellerType giving the label. The Scanner
     * splits on runs of non-digits and takes the first run of digits as the weight. For example,
     * "30kg" gives 30, "2 pc" gives 2, and "7.5kg" gives 7, so that value is shown as 7 with the
     * kg label. A digit run too big for Int makes nextInt throw, and nothing here catches it.
     */
    private fun setAdultBaggage(adultWeight: String, travellerType: String) {
        val scanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val weightInt = if (scanner.hasNext()) scanner.nextInt() else 0

        // Only a number whose letters are exactly "kg" or "pc", e.g. "30kg" or "2 pc", gets the
        // localized unit, with Arabic going through AppUtils.formatDoubleNumber. Any other value,
        // a bare unit included, is added as given after the traveller label. Callers already pass
        // the value lowercased.
        when (adultWeight.filter { it.isLetter() }.takeIf { adultWeight.any { it.isDigit() } }) {
            "kg" -> {
                var adultBaggage = "$weightInt ${getString(R.string.kg)}"
                // For Arabic, the integer weight goes through AppUtils.formatDoubleNumber before
                // the unit label is appended.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    adultBaggage =
                        AppUtils.formatDoubleNumber(weightInt) + " " + getString(R.string.kg)
                }
                // The label and weight are separated by one space. Entries keep the call order
                // adult, child, infant, which is also the joined order.
                animOnwardTravellersBagg.add("$travellerType $adultBaggage")
            }
            "pc" -> {
                var adultBaggage = "$weightInt ${getString(R.string.pc)}"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    adultBaggage =
                        AppUtils.formatDoubleNumber(weightInt) + " " + getString(R.string.pc)
                }
                animOnwardTravellersBagg.add("$travellerType $adultBaggage")
            }
            else -> {
                // Values with other letters stay as given, e.g. "30 kg/person" has the letters
                // "kgperson" and is added as the label, a space, and "30 kg/person".
                animOnwardTravellersBagg.add("$travellerType $adultWeight")
            }
        }
    }

    /**
     * Builds a new dialog on each call: device width, full height, dismissible by tapping outside
     * or pressing back.
     */
    private fun disPlayBaggageDialog() {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.flight_baggage_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.findViewById<AppCompatImageView>(R.id.close_icon).setOnClickListener { dialog.dismiss() }
        // Shows whatever the baggage strings hold at this moment; either can still be empty.
        val cabinBaggageText: CharSequence = "$onWardHandBaggage " + getString(R.string.hand_baggage)
        dialog.findViewById<AppCompatTextView>(R.id.cabinBaggageTxt).text = cabinBaggageText
        val checkingBaggageText: CharSequence = "$onWardCheckInBaggage " + getString(R.string.checkin_baggage)
        dialog.findViewById<AppCompatTextView>(R.id.checkingBaggageTxt).text = checkingBaggageText

        // The origin shows the first onward segment's startAirp, and the destination the last
        // onward segment's endCityName.
        dialog.findViewById<AppCompatTextView>(R.id.fromToTxt).text =
            "${onwardSegmentInfoList[0].startAirp} - ${onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName}"
        dialog.findViewById<AppCompatTextView>(R.id.flightNoTxt).text = onwardSegmentInfoList[0].fltNum
        // The logo URL is the first path resource, then the first onward segment's airV code, then
        // the second path resource.
        val onwardLogo =
            mContext.getString(R.string.imageurl_path1) + onwardSegmentInfoList[0].airV + mContext.getString(R.string.imageurl_path2)
        AppUtils.glideImageLoadMethod(mContext, onwardLogo, dialog.findViewById(R.id.onwardAirlineImg),R.mipmap.multiairline)


        // The dialog is shown only if it is not already showing and the activity is not finishing.
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }
    }
    /**
     * Builds the fare breakup. Each optional charge row is shown only when its flag or amount is
     * positive, and hidden otherwise. In Arabic the formatted amount comes first, followed by a
     * styled currency span. In other languages spannableStringWithColor joins the currency and the
     * amount.
     */
    private fun displayPriceDialog(flightInfo: FlightInfo) {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        if (dialog.window != null) {
            val window = dialog.window
            window!!.setLayout(AppUtils.getDeviceWidth(
                mContext
            ), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The price panel pops in with popup_show. The close button plays popup_hide before
        // dismissing.
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).visibility =
            View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
            .animation = animation
        // In Arabic, only the price panel's layout direction is switched to right-to-left.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).layoutDirection =
                View.LAYOUT_DIRECTION_RTL
        }

        // The passenger count is the size of paxInfo, e.g. three passengers give the base fare
        // label followed by "(3" plus the pax label and ")".
        val base_fare =
            getString(R.string.base_fare) + " (" + flightInfo.paxInfo.size + " " + getString(R.string.pax) + ")"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text =
            base_fare

        // currencyArb defaults to empty and stays empty if the application's currency list is null
        // or empty. In Arabic it is the currency_Arb of the first entry matching baseCurr
        // (ignoring case), or empty if none matches. In other languages it is baseCurr itself.
        val currencyBeanListArb = (mContext.applicationContext as Application).currencyBeanList
        var currencyArb: String = ""
        if (currencyBeanListArb != null && currencyBeanListArb.size > 0) {
            currencyArb = if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                val list =
                    currencyBeanListArb.filter { it.currency.equals(flightInfo.baseCurr, true) }
                list.firstOrNull()?.currency_Arb ?: ""
            } else {
                flightInfo.baseCurr
            }
        }

        // The pdg row depends on the ispdg flag alone, not on pdgAmount being positive.
        if (flightInfo.ispdg) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                val currency =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
                        currencyArb,
                        0f,
                        "#1e1c66"
                    )
                val adultprice: CharSequence = "${
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.pdgAmount
                    )
                } $currency"
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text =
                    adultprice
            } else {

                val currency = "$currencyArb "
                val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                    currency,
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.pdgAmount
                    ), 0f, "#616093"
                )
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text =
                    adultprice
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE
        }



        // The ftAmount row appears only for a positive amount and uses the same Arabic and
        // non-Arabic formatting as the other charge rows.
        if (flightInfo.ftAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.flexiblePayLayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                val currency =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
                        currencyArb,
                        0f,
                        "#1e1c66"
                    )
                val adultprice: CharSequence = "${
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.ftAmount
                    )
                } $currency"
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text =
                    adultprice
            } else {
                val currency = "$currencyArb "
                val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                    currency,
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.ftAmount
                    ), 0f, "#616093"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = adultprice
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.flexiblePayLayout).visibility = View.GONE
        }

        // The kpAmount row appears only for a positive amount.
        if (flightInfo.kpAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.extraKaramLayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                val currency =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
                        currencyArb,
                        0f,
                        "#1e1c66"
                    )
                val adultprice: CharSequence = "${
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.kpAmount
                    )
                } $currency"
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text =
                    adultprice
            } else {
                val currency = "$currencyArb "
                val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                    currency,
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.kpAmount
                    ), 0f, "#616093"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = adultprice
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.extraKaramLayout).visibility = View.GONE
        }


                    // The first two branches render noShowAmount the same way, so the row shows it
                    // whenever it is positive, whatever isNoShow says. Only when it is not
                    // positive does the preference fallback apply: with the IS_noshow_ADDED flag
                    // set and a stored amount of, say, 5.0, the row shows 5.0.
                    if (flightInfo.isNoShow && flightInfo.noShowAmount > 0) {
        dialog.findViewById<LinearLayout>(R.id.generic_refund_layout).visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val adultprice: CharSequence = "${AppUtils.decimalFormatAmount(mContext, flightInfo.noShowAmount)} $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = adultprice
        } else {
        val currency = "$currencyArb "
        val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
        currency, AppUtils.decimalFormatAmount(mContext, flightInfo.noShowAmount), 0f, "#616093"
        )
        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = adultprice
        }
        } else if (flightInfo.noShowAmount > 0) {
        dialog.findViewById<LinearLayout>(R.id.generic_refund_layout).visibility = View.VISIBLE

        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val adultprice: CharSequence = "${ AppUtils.decimalFormatAmount( mContext, flightInfo.noShowAmount ) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = adultprice
        } else {

        val currency = "$currencyArb "
        val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency,
        AppUtils.decimalFormatAmount(
        mContext,
        flightInfo.noShowAmount
        ), 0f, "#616093"
        )
        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = adultprice
        }
        } else if (mPreferencesManager.getIS_noshow_ADDED() && mPreferencesManager.noshowAmount != null && mPreferencesManager.noshowAmount > 0) {
        dialog.findViewById<LinearLayout>(
        R.id.generic_refund_layout
        ).visibility = View.VISIBLE

        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", ignoreCase = true)
        ) {
            val currency =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
                    currencyArb,
                    0f,
                    "#1e1c66"
                )
            val adultprice: CharSequence = "${AppUtils.decimalFormatAmount(mContext, mPreferencesManager.noshowAmount)} $currency"
            dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = adultprice
        } else {

            val currency = "$currencyArb "
            val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                currency,
                AppUtils.decimalFormatAmount(
                    mContext,
                    mPreferencesManager.noshowAmount
                ), 0f, "#616093"
            )
            dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = adultprice
        }

        } else {
        dialog.findViewById<LinearLayout>(
        R.id.generic_refund_layout
        ).visibility = View.GONE
        }



        // The base fare row has no condition and is always filled, even when baseFare is zero.
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val adultprice: CharSequence = "${AppUtils.decimalFormatAmount(mContext, flightInfo.baseFare)} $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text =
        adultprice
        } else {

        val currency = "$currencyArb "
        val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
        currency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.baseFare), 0f, "#616093"
        )
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text =
        adultprice
        }


                    // Outside Arabic, the seat price uses the preference display currency, with no
                    // trailing space and a 1.2 size factor, instead of currencyArb.
                    if (flightInfo.totalSeatPrice > 0) {
                        dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)) {

        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val seatPrice: CharSequence =
        "${ AppUtils.decimalFormatAmount(mContext, flightInfo.totalSeatPrice) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = seatPrice
        } else {
        val seatPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
        mPreferencesManager.displayCurrency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.totalSeatPrice),
        1.2f,
        "#1e1c66"
        )
        dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = seatPrice
        }
        } else {
        dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }


        // Taxes and fees are always shown, with no positive check.
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val adultprice: CharSequence = "${AppUtils.decimalFormatAmount(mContext, flightInfo.taxesAndFees)} $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = adultprice
        } else {

        val currency = "$currencyArb "
        val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
        currency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.taxesAndFees), 0f, "#616093"
        )
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = adultprice
        }

        // The cfarAmount row appears only for a positive amount.
        if (flightInfo.cfarAmount > 0) {
        dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val adultprice: CharSequence =
        "${ AppUtils.decimalFormatAmount(mContext, flightInfo.cfarAmount) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = adultprice
        } else {
        val currency = "$currencyArb "

        val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.cfarAmount), 0f, "#616093")
        dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = adultprice
        }

        }
        else {
        dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
        }

        // This row uses the preference display currency in both languages, not currencyArb.
        if (flightInfo.extraServiceAmt > 0) {
        dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility =
        View.VISIBLE
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {

        val seatPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
        mPreferencesManager.displayCurrency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.extraServiceAmt),
        1.2f,
        "#1e1c66"
        )
        dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text =
        seatPrice
        } else {
        val currency = "${mPreferencesManager.displayCurrency} "
        val totalfareprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
        currency, AppUtils.decimalFormatAmount(mContext, flightInfo.extraServiceAmt), 1.2F, "#1e1c66")
        dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text =
        totalfareprice
        }

        } else {
        dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE
        }

        if ((applicationContext as Application).tuneInsuranceSelected) {
        dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE

        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {

        val tuneInsurance: Double =
        (Application.context as Application).seatDetailsObject.getJSONObject(
        "tuneInsurance"
        )
        .get("markupAmount").toString().toDouble()
        val totalAmount = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
        mPreferencesManager.displayCurrency,
        AppUtils.decimalFormatAmount(mContext, tuneInsurance),
        1.2f,
        "#1e1c66")

        dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = totalAmount
        } else {
        val tuneInsurance: Double =
        (Application.context as Application).seatDetailsObject.getJSONObject(
        "tuneInsurance"
        )
        .get("markupAmount").toString().toDouble()
        val currency = mPreferencesManager.displayCurrency

        val totalAmount = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(currency,
        AppUtils.decimalFormatAmount(mContext, tuneInsurance), 1.2f, "#1e1c66")

        dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = totalAmount
        }
        } else {
        dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
        }

        // Set to true by the coupon, baggage-tracking, online check-in and convenience rows. It
        // decides whether the taxes-and-fees divider is shown.
        var isBaggageLayoutVisible = false

        if (flightInfo.couponDiscount > 0) {
        isBaggageLayoutVisible = true
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.VISIBLE


        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        // The coupon is shown as a deduction, with "( - )" ahead of the amount in both languages.
        val totalfareprice: CharSequence = "${ "( - )" } ${ AppUtils.decimalFormatAmount( mContext, flightInfo.couponDiscount ) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = totalfareprice
        } else {

        val currency = "$currencyArb "
        val totalfareprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
        currency,
        AppUtils.decimalFormatAmount(
        mContext,
        flightInfo.couponDiscount
        ), 0f, "#616093"
        )

        val markup = "( - ) $totalfareprice"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = markup
        }

        } else {
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE
        }

        // fsAmount is read only when iswupOpted is true, and must be non-null then because of the
        // !!. Its row is hidden both when not opted in and when the amount is not positive.
        if (flightInfo.iswupOpted) {

        if (flightInfo.fsAmount!! > 0) {
        dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
        val lanCurFormat = AppUtils.decimalFormatAmount(this, flightInfo.fsAmount!!.toDouble())
        // A null formatted amount leaves the row's text null.
        val formatedLbgApiPrice = if (lanCurFormat != null) {
        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
        mPreferencesManager.displayCurrency,
        lanCurFormat,
        1.2F,
        "#1e1c66"
        )
        } else null
        dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = formatedLbgApiPrice
        } else {
        val lanCurFormat = AppUtils.decimalFormatAmount(this, flightInfo.fsAmount!!.toDouble())
        val formatedLbgApiPrice = if (lanCurFormat != null) {
        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
        mPreferencesManager.displayCurrency + " ",
        lanCurFormat,
        1.2F,
        "#1e1c66"
        )
        } else null
        dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = formatedLbgApiPrice
        }
        } else {
        dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
        }


        } else {
        dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
        }





        // The baggageTrackingCustomerServicePack row appears only for a positive amount.
        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
        dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility =
        View.VISIBLE
        isBaggageLayoutVisible = true

        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb, 0f,
        "#1e1c66"
        )

        val totalfareprice: CharSequence = "${AppUtils.decimalFormatAmount(mContext, flightInfo.baggageTrackingCustomerServicePack)} $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = totalfareprice
        } else {

        val currency = "$currencyArb "
        val totalfareprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
        currency, AppUtils.decimalFormatAmount(mContext, flightInfo.baggageTrackingCustomerServicePack), 0f, "#616093")
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = totalfareprice
        }
        } else {
        dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.GONE
        }


        // The online check-in charge comes only from the first segment: its status flag decides
        // the row, and its onlineCheckinAmt is the amount.
        if (flightInfo.segmentInfo[0].onlineCheckInStatus) {
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility =
        View.VISIBLE
        isBaggageLayoutVisible = true
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )


        val totalfareprice: CharSequence = "${ AppUtils.decimalFormatAmount( mContext, flightInfo.segmentInfo[0].onlineCheckinAmt ) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = totalfareprice
        } else {

        val currency = "$currencyArb "
        val totalfareprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.segmentInfo[0].onlineCheckinAmt), 0f, "#616093")
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = totalfareprice
        }

        } else {
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.GONE
        }

        // Negative transaction charges are clamped to 0.0, which hides the convenience row; e.g.
        // -2.0 gives 0.0.
        val mSubtotalAmount: Double =
        (if (flightInfo.transactionCharge > 0) flightInfo.transactionCharge else 0.0)

        if (mSubtotalAmount > 0) {
        isBaggageLayoutVisible = true
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val adultprice: CharSequence =
        "${AppUtils.decimalFormatAmount(mContext, mSubtotalAmount)} $currency"
        dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = adultprice
        } else {

        val currency = "$currencyArb "
        val adultprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency,
        AppUtils.decimalFormatAmount(mContext, mSubtotalAmount), 0f, "#616093")
        dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = adultprice
        }
        } else {
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.GONE
        }

        // The divider is hidden first, then shown only if one of the four rows listed at
        // isBaggageLayoutVisible is visible.
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        if (isBaggageLayoutVisible) {
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        }

        // Payment rows add up to the total. Example: card 80 and Karam 20 give 100.
        var totalAmount = 0.0

        if (flightInfo.paidByCard > 0) {
        dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.VISIBLE

        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val vatprice: CharSequence = "${ AppUtils.decimalFormatAmount( mContext, flightInfo.paidByCard ) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).text = vatprice
        } else {

        val currency = "$currencyArb "
        val vatprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.paidByCard), 0f, "#616093")
        dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).text = vatprice
        }
        totalAmount += flightInfo.paidByCard
        } else {
        dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.GONE
        }


        if (flightInfo.paidByKaram > 0) {
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.VISIBLE

        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        0f,
        "#1e1c66"
        )
        val vatprice: CharSequence = "${ AppUtils.decimalFormatAmount( mContext, flightInfo.paidByKaram ) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = vatprice
        } else {

        val currency = "$currencyArb "
        val vatprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
        currency,
        AppUtils.decimalFormatAmount(mContext, flightInfo.paidByKaram), 0f, "#616093"
        )
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = vatprice
        }
        totalAmount += flightInfo.paidByKaram
        } else {
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE
        }


        // When neither payment amount is positive, the total falls back to totalFare minus
        // couponDiscount. Example: 120 minus 10 gives 110.
        if (totalAmount == 0.0)
        totalAmount = flightInfo.totalFare - flightInfo.couponDiscount

        // The total is drawn with a 1.2 size factor in both languages, larger than the 0 used for
        // the other currencyArb rows.
        if (LocaleHelper.getLanguage(mContext)
        .equals("ar", ignoreCase = true)
        ) {
        val currency =
        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
        currencyArb,
        1.2f,
        "#1e1c66"
        )

        val totalfareprice: CharSequence =
        "${ AppUtils.decimalFormatAmount( mContext, totalAmount ) } $currency"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = totalfareprice

        } else {
        val currency = "$currencyArb "
        val totalfareprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(currency,
        AppUtils.decimalFormatAmount(mContext, totalAmount), 1.2F, "#1E1C66")
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = totalfareprice
        }
        // The close button dismisses only after the hide animation ends. Back or an outside tap
        // still closes the dialog at once, because it is cancelable.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        // Dismiss the dialog once the hide animation has finished
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                dialog.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
        .startAnimation(animation)
        }
        // The check here uses mActivity.isFinishing, where the baggage dialog uses mContext cast
        // to Activity.
        if (!dialog.isShowing && !this.mActivity.isFinishing) {
        dialog.show()
        }
    }




}
