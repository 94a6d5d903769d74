/*
 * Shows one saved flight price alert from the launching intent, lets the user opt in or out of
 * watching it, shares it, and starts a flight search for it. onCreate loads the alert into
 * savePriceAlert, and every later method reads from it. If the alert has no fare yet,
 * getSrpResults searches flights, stores the cheapest fare and then calls watchPriceAlert, which
 * sends the opt flag held in isAdded and switches the watching views according to the reply.
 * Separately, getDeals fills the offers list and generateDynamicLink prepares the link used by
 * shareItem. Choosing passengers in PaxSelectionDialog calls back into onProceedClick, which
 * stores the search in preferences and opens FlightSrpActivity.
 */
package com.app.rehlat.pricealerts.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.ui.DealsDashBoardActivity
import com.app.rehlat.flights.viewmodels.FlightSrpViewModel
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.dto.TotalPriceInfoBean
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.pricealerts.adapters.DealsFlightAdapter
import com.app.rehlat.pricealerts.dto.Domain
import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.dto.Segment
import com.app.rehlat.pricealerts.interfaces.DealsCallback
import com.app.rehlat.pricealerts.interfaces.PaxCallback
import com.app.rehlat.pricealerts.utils.PaxSelectionDialog
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import org.json.JSONArray
import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Serves as the DealsCallback for the offers adapter, so a tapped deal arrives in onDealClick. It
 * also serves as the PaxCallback for PaxSelectionDialog, so the chosen passenger counts arrive in
 * onProceedClick.
 */
class PriceAlertsViewActivity : BaseActivity(), DealsCallback, PaxCallback {
    var bitmap: Bitmap? = null
    lateinit var mContext: Context
    lateinit var priceAlertViewModel: PriceAlertViewModel
    lateinit var flightSrpViewModel: FlightSrpViewModel
    /**
     * The alert this screen shows. onCreate replaces it with the "SavedAlert" extra when one is
     * present, and getSrpResults overwrites its currentFare with the cheapest search result.
     * Without that extra it stays a fresh PriceAlert, and generateDynamicLink still reads its
     * alertID.
     */
    var savePriceAlert: PriceAlert = PriceAlert()
    /**
     * watchPriceAlert sends this as isOpt, where true means watch and false means stop watching.
     * The delete icon sets it to false before resending. The watching row sets it back to true
     * only when it is currently false, so tapping the row while already watching sends nothing.
     */
    var isAdded = true
    var domainList = ArrayList<Domain>()
    /**
     * Overwritten by generateDynamicLink() with the long alert link, then with the short link if that
     * request succeeds. Sharing uses whichever value is current.
     */
    private var dynamicShortenLink = "https://stage.travel-app.example/?pNav=f_pricewatch"
    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null
    /**
     * Time in milliseconds recorded just before each save request. callFirebaseAddEvent subtracts
     * it from the current time to report how long the save took.
     */
    var responsetime: Long = 0
    /**
     * Optional city details from the "fromCity" and "toCity" extras. onProceedClick uses their
     * English and Arabic city and country names when present. Otherwise it falls back to the
     * alert's plain city strings and empty country names.
     */
    private var fromCity: GetCitiesBean? = null
    private var toCity: GetCitiesBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_alert_view)
        mContext = this
        // Must be created before getDeals runs, because getDeals calls this view model.
        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        getDeals()
        if (intent!!.extras != null) {
            // Everything below, including the fare display and the watching listener, runs only
            // when a "SavedAlert" extra exists. The delete listener further down is attached
            // whenever the intent has any extras at all.
            if (intent!!.extras!!.get("SavedAlert") != null) {
                savePriceAlert = intent!!.extras!!.getSerializable("SavedAlert") as PriceAlert
                createCurrency()
                findViewById<AppCompatTextView>(R.id.tv_from).text = savePriceAlert.fromCity
                findViewById<AppCompatTextView>(R.id.tv_to).text = savePriceAlert.toCity
                // departDate is read as yyyy-MM-dd in the English locale and shown as MMM dd in
                // the device locale. SimpleDateFormat.parse throws ParseException when the string
                // does not match that pattern.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val dateFormat2 = SimpleDateFormat("MMM dd", Locale.getDefault())
                val date: Date = dateFormat.parse(savePriceAlert.departDate)
                findViewById<AppCompatTextView>(R.id.tv_date).text = dateFormat2.format(date)
                // Tapping the row re-opts only when isAdded is false, which happens after a
                // delete.
                findViewById<RelativeLayout>(R.id.rl_watching).setOnClickListener {
                    if (!isAdded) {
                        isAdded = true
                        watchPriceAlert()
                    }
                }
                // A positive current fare means the price is already known, so it is shown at
                // once. A fare of zero takes the else branch, which runs a search to find a fare
                // before the alert is saved.
                if (savePriceAlert.currentFare.toDouble() > 0.0) {
                    findViewById<ProgressBar>(R.id.price_pb).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_strike_price).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.iv_tick).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_watching).text =
                        mContext.getString(R.string.you_are_watching)
                    // An alert that is not yet opted in is saved immediately with isAdded still
                    // true. The delete icon stays hidden until watchPriceAlert gets an "ok" reply
                    // and shows it.
                    if (!savePriceAlert.isOpted) {
                        watchPriceAlert()
                        findViewById<AppCompatImageView>(R.id.iv_delete).visibility = View.GONE
                    } else {
                        findViewById<AppCompatImageView>(R.id.iv_delete).visibility = View.VISIBLE
                    }
                    // The earlier opted fare is shown struck through for comparison. When it
                    // equals the current fare there is nothing to compare, so the struck-through
                    // view is hidden, although its text is still set.
                    if (savePriceAlert.optedFare.toDouble() > 0.0) {
                        if (savePriceAlert.optedFare == savePriceAlert.currentFare) {
                            findViewById<AppCompatTextView>(R.id.tv_strike_price).visibility = View.GONE
                        }
                        AppUtils.showPriceInEnArView(
                            mContext,
                            savePriceAlert.optedFare,
                            findViewById<AppCompatTextView>(R.id.tv_strike_price)
                        )
                        // Show the previously opted fare struck through
                        findViewById<AppCompatTextView>(R.id.tv_strike_price)!!.paintFlags =
                            findViewById<AppCompatTextView>(R.id.tv_strike_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        // With no opted fare there is no earlier price, so the struck-through view
                        // stays hidden.
                        findViewById<AppCompatTextView>(R.id.tv_strike_price).visibility = View.GONE
                    }
                    AppUtils.showPriceInEnArView(
                        mContext,
                        savePriceAlert.currentFare,
                        findViewById<AppCompatTextView>(R.id.tv_price_watch)
                    )
                } else {
                    findViewById<AppCompatImageView>(R.id.iv_tick).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_watching).text =
                        mContext.getString(R.string.watch_now)
                    findViewById<RelativeLayout>(R.id.rl_you_are_watching).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                    // This view model is created only in this branch. getSrpResults uses it, so it
                    // has to be assigned before the call below.
                    flightSrpViewModel = ViewModelProvider(this).get(FlightSrpViewModel::class.java)
                    findViewById<ProgressBar>(R.id.price_pb).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.tv_strike_price).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_price_watch).visibility = View.GONE
                    // Searches for one adult with no children or infants on the alert's date, only
                    // to learn the current fare. The JSONObject is turned into a string and parsed
                    // again into a Gson object inside getSrpResults.
                    getSrpResults(getSearchResultsJsonObject(savePriceAlert.departDate, 1, 0, 0).toString())
                }
            }
            // Delete clears isAdded and resends the alert, which asks the server to stop watching
            // it. The views switch to the "watch now" state when the reply arrives.
            findViewById<AppCompatImageView>(R.id.iv_delete).setOnClickListener {
                isAdded = false
                watchPriceAlert()
            }
        }
        // Runs after the alert extra is read, because the link embeds savePriceAlert.alertID.
        generateDynamicLink()
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("fromCity")) {
                // The !! throws when the key exists but its value is null.
                fromCity = (intent.extras!!.getSerializable("fromCity") as GetCitiesBean?)!!
            }
            if (intent.extras!!.containsKey("toCity")) {
                toCity = (intent!!.extras!!.getSerializable("toCity") as GetCitiesBean?)!!
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_share).setOnClickListener {
            val bundle = Bundle()
            // The share icon is disabled for 3000 ms so that quick repeated taps do not open
            // several choosers. The delayed handler turns it back on.
            findViewById<AppCompatImageView>(R.id.iv_share).isEnabled = false
            Handler().postDelayed({
                findViewById<AppCompatImageView>(R.id.iv_share).isEnabled = true
            }, 3000)
            bundle.putString("sector", savePriceAlert.fromCity + "_" + savePriceAlert.toCity)
            bundle.putDouble("fare", savePriceAlert.optedFare!!.toDouble())
            bundle.putDouble("current_fare", savePriceAlert.currentFare!!.toDouble())
            // Removing the hyphens turns a yyyy-MM-dd date into an eight-digit number before
            // toInt. Any other character left in the string makes toInt throw
            // NumberFormatException.
            bundle.putInt("watch_date", savePriceAlert.departDate!!.replace("-", "").toInt())
            FireBaseAnalyticsTracker(this).pricewatctEventsWithBundle(mContext, bundle, "u_pw_results_viewflights")
            shareItem()
        }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.tv_view_flights).setOnClickListener {
            // The dialog reports the chosen counts through onProceedClick, because this activity
            // is passed in as its PaxCallback.
            PaxSelectionDialog(this, this)
        }
        findViewById<AppCompatTextView>(R.id.tv_name).text =
            mContext.getString(R.string.hey_name).replace("(XYZ)", mPreferencesManager.profileUserFirstName)
        findViewById<AppCompatTextView>(R.id.tv_text_comment).text = mContext.getString(R.string.hey)
    }

    /**
     * Joins two string resources with a newline, then replaces XXXX, YYYY, CURRENCY and PRICE in
     * that order with the origin, the destination, the display currency and the current fare.
     */
    fun shareItem() {
        var shareContent: String = mContext.getString(R.string.share_price_watch_itenary_one)+"\n" + mContext.getString(
            R.string.share_price_watch_itenary_two
        )
        shareContent = shareContent.replace("XXXX", savePriceAlert.fromCity!!)
        shareContent = shareContent.replace("YYYY", savePriceAlert.toCity!!)
        shareContent = shareContent.replace(
            "CURRENCY",
            mPreferencesManager.displayCurrency
        )!!.replace("PRICE", savePriceAlert.currentFare.toString())
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // The link added here is whatever dynamicShortenLink holds at the moment of the tap. That
        // is the short link if the async request has finished, and the long link otherwise. The
        // Spanned from Html.fromHtml becomes plain text through string concatenation.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, (mContext.getString(R.string.price_watch_title)+"\n" + shareContent+"\n" + Html.fromHtml(dynamicShortenLink)))
        sharingIntent.type = "text/html"
        startActivity(Intent.createChooser(sharingIntent, "Share to"))
    }

    companion object {
        private val TAG = PriceAlertsViewActivity::class.java.simpleName
    }
    /**
     * Returns null when the drawable is not a BitmapDrawable. Otherwise it writes the bitmap as a
     * PNG with a millisecond timestamp in the name to the app's external pictures folder and
     * returns a file Uri. If writing throws IOException it returns null. PNG is lossless, so the
     * quality value 90 has no effect.
     */
    fun getLocalBitmapUri(imageView: ImageView): Uri? {
        // Extract Bitmap from ImageView drawable
        var bmp: Bitmap?
        if (imageView.drawable is BitmapDrawable) {
            bmp = (imageView.drawable as BitmapDrawable).bitmap
        } else {
            return null
        }

        // Store image to the app's external pictures directory
        var bmpUri: Uri? = null
        try {
            val file =
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            bmpUri = Uri.fromFile(file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }

    /**
     * Writes the bitmap the same way as getLocalBitmapUri but returns a content Uri from
     * FileProvider instead of a file Uri. The authority string must match a provider declared in
     * the manifest. Otherwise getUriForFile throws IllegalArgumentException, which the IOException
     * catch does not handle.
     */
    fun getBitmapFromDrawable(bmp: Bitmap): Uri? {
        var bmpUri: Uri? = null
        try {
            val file =
                File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png"
                )
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            bmpUri = FileProvider.getUriForFile(this, "com.codepath.fileprovider", file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }

    /**
     * When results arrive, they are sorted by totalAmountwithMarkUp in ascending order and the
     * first one's fare becomes currentFare. For example, fares of 120, 95 and 130 give 95. Whether
     * results are found or not, the alert is then saved. When nothing is found, the price row is
     * hidden and the fare stays at zero.
     */
    private fun getSrpResults(jsonObject: String) {
        val jsonParser = JsonParser()
        val mainJsonObject: JsonObject =
            jsonParser.parse(jsonObject).asJsonObject
        // The observer is tied to this activity's lifecycle, and every value the LiveData emits
        // runs watchPriceAlert again.
        flightSrpViewModel.getSrpResults(mContext, mainJsonObject).observe(this, Observer {

            if (it != null && it.resultsList != null && it.resultsList.size != 0) {
                findViewById<ProgressBar>(R.id.price_pb).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_price_watch).visibility =
                    View.VISIBLE
                val sortedList: ArrayList<Result>? = it.resultsList

                val itemGroups = sortedList!!.sortedWith(compareBy { it.totalPriceInfo.totalAmountwithMarkUp })
                val info: TotalPriceInfoBean = itemGroups!!.get(0).totalPriceInfo!!
                savePriceAlert.currentFare = info.totalAmountwithMarkUp
                AppUtils.showPriceInEnArView(
                    mContext,
                    savePriceAlert.currentFare,
                    findViewById<AppCompatTextView>(R.id.tv_price_watch)
                )

                watchPriceAlert()


            } else {
                findViewById<LinearLayout>(R.id.ll_price).visibility =
                    View.GONE
                watchPriceAlert()
            }
        })
    }

    /**
     * Sets the long link right away so that sharing works before the async request finishes. On
     * success it is replaced by the short link. On failure the error is only logged and the long
     * link stays in place.
     */
    private fun generateDynamicLink() {
        val link = "https://travel-app.example/?pNav=F_pricewatch&alert_id=" + savePriceAlert.alertID
        dynamicShortenLink = Uri.parse(link).toString()

        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse(link))
            .setDynamicLinkDomain("travelapp.page.link")
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.app.rehlat").build())
            .setIosParameters(DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID").setAppStoreId("YOUR_APP_STORE_ID").build())
            .buildShortDynamicLink()
            .addOnFailureListener { e ->
                DebugUtil.debugMessage(TAG,"---------ONFAILUREEEEEEEE->>RESULTTTTTTTTT>>>>>>>>>>>>>>>>" + e.message)
            }
            .addOnSuccessListener { shortDynamicLink ->
                // Short link created
                dynamicShortenLink = shortDynamicLink.shortLink.toString()
                DebugUtil.debugMessage(TAG,"---------ONFAILUREEEEEEEE-SUCCESS>>>RESULTTTTTTTTT>>>>>>>>>>>>>>>$dynamicShortenLink")
            }
    }

    /**
     * Builds a SavePriceAlert from preferences and savePriceAlert, with isOpt taken from isAdded,
     * and shows the progress bar while the request runs. Any non-null reply hides the progress
     * bar. Only an ApiStatus of "ok" (ignoring case) refreshes the saved alerts, logs an add or
     * delete event and switches the views according to isAdded. A null reply leaves the progress
     * bar showing.
     */
    private fun watchPriceAlert() {
        findViewById<RelativeLayout>(R.id.rl_you_are_watching).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        val alert = SavePriceAlert()
        alert.currency = mPreferencesManager.currencyType
        alert.createdBy = mPreferencesManager.profileUserMail
        alert.currentFare = savePriceAlert.currentFare
        alert.fromCity = savePriceAlert.fromCity
        alert.toCity = savePriceAlert.toCity
        alert.departDate = savePriceAlert.departDate
        alert.domain = mPreferencesManager.userSelectedDomainName
        alert.isOpt = isAdded
        // Upper-casing with Locale.ROOT keeps the result the same whatever the device locale is.
        // In a Turkish locale, for example, "i" would otherwise become a dotted capital I.
        alert.language = LocaleHelper.getLanguage(this).toUpperCase(Locale.ROOT)
        alert.luid = mPreferencesManager.webEngageID
        alert.client = "MOBAPP"
        alert.tripType = mContext.getString(R.string.onward)
        // Recorded just before the request so that callFirebaseAddEvent measures the save round
        // trip.
        responsetime = System.currentTimeMillis()
        priceAlertViewModel.savePriceAlert(this@PriceAlertsViewActivity, alert)
            .observe(this@PriceAlertsViewActivity, Observer {
                if (it != null) {
                    val priceObject = it



                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_you_are_watching).visibility = View.VISIBLE


                    if (priceObject["ApiStatus"] != null) {
                        if (priceObject["ApiStatus"].asString.equals(
                                "ok",
                                ignoreCase = true
                            )
                        ) {
                            val jsonObject = JsonObject()
                            jsonObject.addProperty(
                                "CreatedBy",
                                mPreferencesManager.profileUserMail
                            )
                            jsonObject.addProperty(
                                "Domain",
                                mPreferencesManager.userSelectedDomainName
                            )
                            // Called with the creator's email and domain so the saved alerts are
                            // reloaded after the change. Its result is not observed here.
                            priceAlertViewModel.getSavedPriceAlerts(mContext, jsonObject)

                            if (isAdded) {
                                callFirebaseAddEvent()
                                findViewById<AppCompatImageView>(R.id.iv_delete).visibility =
                                    View.VISIBLE
                                findViewById<AppCompatImageView>(R.id.iv_tick).visibility =
                                    View.VISIBLE
                                findViewById<AppCompatTextView>(R.id.tv_watching).text =
                                    mContext.getString(R.string.you_are_watching)
                            } else {
                                callFirebaseDeleteEvent()
                                findViewById<AppCompatImageView>(R.id.iv_delete).visibility =
                                    View.GONE
                                findViewById<AppCompatImageView>(R.id.iv_tick).visibility =
                                    View.GONE
                                findViewById<AppCompatTextView>(R.id.tv_watching).text =
                                    mContext.getString(R.string.watch_now)
                            }
                        } else {
                            // Any status other than "ok" puts the screen back in the "watch now"
                            // state, whatever isAdded holds.
                            findViewById<AppCompatImageView>(R.id.iv_delete).visibility =
                                View.GONE
                            findViewById<AppCompatImageView>(R.id.iv_tick).visibility =
                                View.GONE
                            findViewById<AppCompatTextView>(R.id.tv_watching).text =
                                mContext.getString(R.string.watch_now)
                        }
                    }
                }
            })
    }

    /**
     * Logs "u_pw_delete" with the sector formatted as from_to, the opted fare as fare, the current
     * fare and the digits-only watch date.
     */
    private fun callFirebaseDeleteEvent() {
        val params_matrix_exp = Bundle()
        params_matrix_exp.putString(
            "sector",
            savePriceAlert.fromCity + "_" + savePriceAlert.toCity
        )
        params_matrix_exp.putDouble("fare", savePriceAlert.optedFare!!.toDouble())
        params_matrix_exp.putDouble("current_fare", savePriceAlert.currentFare!!.toDouble())
        params_matrix_exp.putInt(
            "watch_date",
            savePriceAlert.departDate!!.replace("-", "").toInt()
        )
        FireBaseAnalyticsTracker(this@PriceAlertsViewActivity).pricewatctEventsWithBundle(mContext, params_matrix_exp, "u_pw_delete")
    }

    /**
     * res_time is whole seconds rounded down by integer division. For example, a response time of
     * 2500 ms gives 2.
     */
    private fun callFirebaseAddEvent() {
        val params_matrix_exp = Bundle()
        params_matrix_exp.putInt(
            "watch_date",
            savePriceAlert.departDate!!.replace("-", "").toInt()
        )
        params_matrix_exp.putInt(
            "res_time", ((System.currentTimeMillis() - responsetime) / 1000).toInt()
        )
        params_matrix_exp.putString(
            "sector",
            savePriceAlert.fromCity + "_" + savePriceAlert.toCity
        )
        params_matrix_exp.putDouble("fare", savePriceAlert.currentFare!!.toDouble())
        FireBaseAnalyticsTracker(this@PriceAlertsViewActivity).pricewatctEventsWithBundle(mContext, params_matrix_exp, "u_pw_results_res_time")
    }

    /**
     * Keeps promos that have a non-empty validity, are active, are Android deals and are valid
     * today or later. It then keeps only those whose dealFor is "flight", ignoring case. A null or
     * empty reply leaves the offers list without an adapter.
     */
    private fun getDeals() {
        priceAlertViewModel.getDeals(this, getDealsRequestJson())
            .observe(this@PriceAlertsViewActivity, Observer {
                if (it != null && it.lstDealsPromos != null && it.lstDealsPromos!!.size != 0) {
                    val arrList: ArrayList<LstDealsPromo> = ArrayList<LstDealsPromo>()
                    for (promo in it.lstDealsPromos!!) {
                        if (promo.dealsHubValidity != null && promo.dealsHubValidity!!.length > 0) {
                            val dealValidity: Date? =
                                promo.dealsHubValidity?.let {
                                    Constants.getParseFormattoDate(
                                        it,
                                        "yyyy-MM-dd'T'HH:mm:ss"
                                    )
                                }
                            // Both dates are cut to midnight so that only the day is compared. A
                            // deal valid until today at 23:00, checked at 10:00, gives two equal
                            // dates and is kept. A deal valid until yesterday is dropped.
                            val cal = Calendar.getInstance()
                            cal.time = dealValidity
                            cal[Calendar.HOUR_OF_DAY] = 0
                            cal[Calendar.MINUTE] = 0
                            cal[Calendar.SECOND] = 0
                            cal[Calendar.MILLISECOND] = 0
                            val calCurrent = Calendar.getInstance()
                            calCurrent[Calendar.HOUR_OF_DAY] = 0
                            calCurrent[Calendar.MINUTE] = 0
                            calCurrent[Calendar.SECOND] = 0
                            calCurrent[Calendar.MILLISECOND] = 0
                            val currentDate: Date = calCurrent.time

                            if (promo.isActive!! && (cal.time.after(currentDate) || cal.time == currentDate) && promo.isAndroidDeal) {

                                arrList.add(promo)
                            }
                        }
                    }
                    val flightsDealsList: ArrayList<LstDealsPromo> = ArrayList<LstDealsPromo>()
                    for (list in arrList!!) {
                        if (list.dealFor.equals("flight", true)) flightsDealsList!!.add(list)
                    }
                    setDealsAdapter(flightsDealsList!!)
                }
            })
    }

    /**
     * Passing this activity as the callback sends taps on deal items to onDealClick.
     */
    private fun setDealsAdapter(lstDealsPromos: ArrayList<LstDealsPromo>) {
        findViewById<RecyclerView>(R.id.rv_offers).layoutManager = LinearLayoutManager(this)

        val dealsFlightAdapter = DealsFlightAdapter(this, lstDealsPromos, this)
        findViewById<RecyclerView>(R.id.rv_offers).adapter = dealsFlightAdapter
    }

    /**
     * Any exception is logged and swallowed, and the method returns whatever properties were added
     * before it.
     */
    private fun getDealsRequestJson(): JsonObject {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("lang", LocaleHelper.getLanguage(this))
            jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(this))
            jsonObject.addProperty("type", "Android")
            jsonObject.addProperty("Email", mPreferencesManager.profileUserMail)
            jsonObject.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Records the deal type in preferences and bundles the deal URL, its type and the whole deal
     * object. It re-applies the current locale and then cross-fades to DealsDashBoardActivity.
     */
    override fun onDealClick(pos: Int, dealPromo: LstDealsPromo?) {
        mPreferencesManager.setDealType("dealsdetails")
        val bundle = Bundle()
        bundle.putString("deal_hub_name", dealPromo!!.dealsHubURL)
        bundle.putString("dealType", dealPromo.dealType)
        bundle.putSerializable("deal_object", dealPromo)
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        CrossFadeUtils.crossFadeAnimation(
            this,
            DealsDashBoardActivity::class.java,
            bundle,
            false,
            false
        )
    }

    /**
     * Builds an org.json search request for a one-way trip with a single segment, the date in
     * digits only, cabin class "Y" and the given passenger counts. Each call also creates a new
     * key and stores it in preferences, so calling it changes stored state.
     */
    private fun getSearchResultsJsonObject(
        depDate: String,
        numberOfAdults: Int,
        numberOfChildrens: Int,
        numberOfInfants: Int
    ): JSONObject {
        val searchResultsJsonObject = JSONObject()
        try {
            searchResultsJsonObject.put("TripType", mContext.getString(R.string.onward))
            val multiSegment = JSONArray()
            val singleSegment = JSONObject()
            singleSegment.put("From", savePriceAlert.fromCity)
            singleSegment.put("To", savePriceAlert.toCity)
            singleSegment.put("DepartureDate", depDate.replace("-", ""))
            multiSegment.put(singleSegment)
            searchResultsJsonObject.put("Segments", multiSegment)
            searchResultsJsonObject.put("Adults", numberOfAdults)
            searchResultsJsonObject.put("Children", numberOfChildrens)
            searchResultsJsonObject.put("Infant", numberOfInfants)
            searchResultsJsonObject.put("Class", "Y")

            val uuid = mPreferencesManager.oneSignalUUID
            searchResultsJsonObject.put("UUID", uuid)
            // The key is saved to preferences before it is placed in the request, so the stored
            // key and the sent key are the same.
            val key = Constants.sessionKey()
            mPreferencesManager.setKey(key)
            searchResultsJsonObject.put("Key", key)
            searchResultsJsonObject.put("SessionKey", mPreferencesManager.sessionKey)
            var currencyType = mPreferencesManager.currencyType
            // A null or empty currency preference falls back to "kwd".
            if (currencyType == null || currencyType.isEmpty()) {
                currencyType = "kwd"
            }
            searchResultsJsonObject.put("Currency", currencyType)
            // Produces a path of the form /language/, for example "/en/" when the language is en.
            searchResultsJsonObject.put("Url", "/" + LocaleHelper.getLanguage(mContext) + "/")
            searchResultsJsonObject.put("ClientCode", "MOBAPP")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return searchResultsJsonObject
    }

    /**
     * Stores the JSON search and a Gson-serialised SearchObject in preferences. It logs the
     * Firebase and Webengage "u_pw_results_viewflights" events and opens FlightSrpActivity. The
     * passenger count is the sum of all three pickers: for example, 2 adults, 1 child and 0
     * infants give 3.
     */
    override fun onProceedClick(
        adultNumberPicker: Int,
        childNumberPicker: Int,
        infantNumberPicker: Int,
        alertDialog: Dialog?
    ) {
        val depDate: String = savePriceAlert.departDate!!
        val jsonObject: JSONObject =
            getSearchResultsJsonObject(depDate, adultNumberPicker, childNumberPicker, infantNumberPicker)
        mPreferencesManager.setSearchJsonObject(jsonObject.toString())
        mPreferencesManager.tripType = mContext.getString(R.string.onward)
        val bundle = Bundle()
        bundle.putString("jrny_type", mContext.getString(R.string.onward))
        bundle.putBoolean("fromDeepLink", true)
        val searchObject = SearchObject()
        searchObject.adults = adultNumberPicker
        searchObject.children = childNumberPicker
        searchObject.infant = infantNumberPicker
        val segment = Segment()
        searchObject.depDate =
            savePriceAlert.departDate!!.replace("-", "")
        searchObject.from = savePriceAlert.fromCity
        searchObject.to = savePriceAlert.toCity
        searchObject.tripType = mContext.getString(R.string.onward)
        searchObject.classtype = mPreferencesManager.classType
        // City details passed in through the extras are used when present. Otherwise the alert's
        // city string fills both the English and the Arabic names, and the country names are left
        // empty.
        if (fromCity != null) {
            searchObject.fromCity = fromCity!!.cityName_En
            searchObject.fromCityAr = fromCity!!.cityName_Arb
            searchObject.fromCountryAr = fromCity!!.countryName_Arb
            searchObject.fromCountry = fromCity!!.countryName_En
        } else {
            searchObject.fromCity = savePriceAlert.fromCity
            searchObject.fromCityAr = savePriceAlert.fromCity
            searchObject.fromCountryAr = ""
            searchObject.fromCountry = ""
        }
        if (toCity != null) {
            searchObject.toCity = toCity!!.cityName_En
            searchObject.toCityAr = toCity!!.cityName_Arb
            searchObject.toCountryAr = toCity!!.countryName_Arb
            searchObject.toCountry = toCity!!.countryName_En
        } else {
            searchObject.toCity = savePriceAlert.toCity
            searchObject.toCityAr = savePriceAlert.toCity
            searchObject.toCountryAr = ""
            searchObject.toCountry = ""
        }
        val searchObjectJson = Gson().toJson(searchObject)
        mPreferencesManager.searchObject = searchObjectJson
        val params_matrix_exp = Bundle()
        params_matrix_exp.putString(
            "sector",
            savePriceAlert.fromCity + "_" + savePriceAlert.toCity
        )
        params_matrix_exp.putDouble(
            "lowest_calender_fare",
            savePriceAlert.currentFare!!.toDouble()
        )
        params_matrix_exp.putInt(
            "pax_count",
            adultNumberPicker + childNumberPicker + infantNumberPicker
        )
        params_matrix_exp.putInt(
            "s_date",
            savePriceAlert.departDate!!.replace("-", "").toInt()
        )
        FireBaseAnalyticsTracker(this@PriceAlertsViewActivity).pricewatctEventsWithBundle(mContext, params_matrix_exp, "u_pw_results_viewflights")

        val params_matrix_exp_moe = java.util.HashMap<String, Any>()
        params_matrix_exp_moe.put(
            "sector",
            savePriceAlert.fromCity + "_" + savePriceAlert.toCity
        )
        params_matrix_exp_moe.put(
            "lowest_calender_fare",
            savePriceAlert.currentFare!!.toDouble()
        )
        params_matrix_exp_moe.put(
            "pax_count",
            adultNumberPicker + childNumberPicker + infantNumberPicker
        )
        // The Webengage event takes the departure date as a formatted date string, while the
        // Firebase bundle above takes it as a digits-only integer.
        val depDateString = Constants.getWebengageDate(
            savePriceAlert.departDate,
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
        params_matrix_exp_moe.put(
            "s_date", depDateString
        )
        CommonWebengageEventsTracker.priceWatchEventsWithBundle(
            mContext,
            params_matrix_exp_moe,
            "u_pw_results_viewflights"
        )

        if (mPreferencesManager.flightNewMultipaxFlowEnable) {
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                FlightSrpActivity::class.java,
                bundle,
                true,
                false
            )
        } else {
            val pax = adultNumberPicker + childNumberPicker + infantNumberPicker
            if (pax == 1) {
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    FlightSrpActivity::class.java,
                    bundle,
                    true,
                    false
                )
            } else {
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    FlightSrpActivity::class.java,
                    bundle,
                    true,
                    false
                )
            }
        }
        // The dialog passed back by PaxSelectionDialog must not be null, because !! throws before
        // dismiss.
        alertDialog!!.dismiss()
    }

    private fun createCurrency() {
    }
}
