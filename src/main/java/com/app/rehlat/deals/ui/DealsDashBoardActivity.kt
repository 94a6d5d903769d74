/*
 * Shows one deal passed in through the launching intent, fetches its full record from the server,
 * and routes the user onward when they tap the coupon, redeem or skip controls. onCreate reads the
 * extras, wires the touch listeners and, when online, asks DealsDetailsPresenter for the record.
 * The presenter answers through getDealDetailsSuccess or getDealDetailsFailure from
 * DealsDetailsView. While the request runs, a CountDownTimer cycles loader facts every four
 * seconds, and both callbacks cancel it. lstDealsPromo, read from the intent, is the state that
 * the listeners, the skip button and the share builders dereference, so they depend on the
 * deal_object extra being supplied.
 */
package com.app.rehlat.deals.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider

import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.presenters.DealsDetailsPresenter
import com.app.rehlat.deals.presenters.DealsDetailsPresenterImpl
import com.app.rehlat.deals.view.DealsDetailsView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.presenters.deals.DealsDetailsInteractorImpl
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.vacation.ui.ChaletSrpActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements DealsDetailsView so the DealsDetailsPresenterImpl created in onCreate with this
 * activity can deliver the fetched deal or an error message back through the override methods near
 * the end of the class.
 */
class DealsDashBoardActivity : BaseActivity(), DealsDetailsView {

    var callBackItem: CallBackItem? = null
    /**
     * Created in onCreate before intentData runs. flightDealsDetailApiCall dereferences it with
     * !!, so it must be assigned before the request is issued.
     */
    private var detailsDetailsPresenter: DealsDetailsPresenter? = null
    private var mContext: Context? = null
    internal var scale: Float = 0.toFloat()
    private var dealsHubName: String? = ""
    /**
     * Stays -1 unless the deal has a description and the intent carries a deal_img_pos other than
     * -1. For example, deal_img_pos 3 with a described deal sets it to 3.
     */
    private var gradientPos = -1
    /**
     * Deal summary taken from the deal_object extra, and null when that extra is absent. The touch
     * listeners, the skip button and the share builders all dereference it with !!, so they need
     * it set.
     */
    private var lstDealsPromo: LstDealsPromo? = null
    internal var to: String? = null
    lateinit var dealsPojo: DealsDetailsBean
    /**
     * Value of the dealsfor extra, or an empty string when it is absent.
     * tapAndProceedCouponCodeTouchListener picks one of two groups of routing checks depending on
     * whether this is empty.
     */
    private var dealsFor: String = ""
    private var dealsType: String = ""
    var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Set from the comingfromdeeplink extra. onBackPressed uses it to decide whether back opens
     * DealsActivity instead of returning to the previous screen.
     */
    private var comingFromDeepLink = false
    /**
     * Toggle for the coupon text view: the first tap copies the code and the next one clears the
     * clipboard. isTapped1 is the separate toggle for the redeem button, so taps on one control do
     * not change the other's state.
     */
    private var isTapped = false
    private var isTapped1 = false
    private var validTill:String? = null
    /**
     * Start time read from the res_time extra, in the same milliseconds as Date.time. It is 0 when
     * the extra is missing, because Bundle.getLong defaults to 0.
     */
    private var difSec :Long = 0
    /**
     * Formatted offer end date, set by displayTermsConditions and forwarded to the terms screen.
     * It stays empty until a response with offerValidity arrives.
     */
    var validityDate:String = ""
    /**
     * Assigned in initiateLoader. The success and failure callbacks and the skip button all cancel
     * it, so it must be assigned before any of them runs, or the lateinit access throws.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * Index of the fact currently on screen. It starts at -1 so that the first timer tick moves it
     * to 0.
     */
    var loaderFactCount: Int = -1
    var factsArray =  arrayOf<String>()
    /**
     * Last network alert shown from onResume, kept so that the next resume can dismiss it before
     * posting another.
     */
    private var offlineDialog: Dialog? = null

    /**
     * Order matters here. The layout must be set before intentData and onclickeventsoftheActivity
     * look up views. The presenter must exist before intentData can start the request.
     * initiateLoader runs last, so the timer is created only after the request has been issued.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.deals_revamp)
        // Loaded before initiateLoader, which sizes the timer from this array.
        val facts = resources.getStringArray(R.array.deals_loader_facts)
        factsArray = facts
        mActivity = this
        mContext = mActivity
        eventOfTheActivity()
        detailsDetailsPresenter = DealsDetailsPresenterImpl(this, DealsDetailsInteractorImpl())
        this.scale = this.applicationContext.resources.displayMetrics.density
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(this)
        onclickeventsoftheActivity()
        scale = applicationContext.resources.displayMetrics.density
        // Reading the property runs its getter. The getter parses the extras, wires the coupon
        // listeners and starts the request; its value is only Unit.
        intentData
        validTill = resources.getString(R.string.valid_till)
        to = resources.getString(R.string.to)
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Deal Details")
        // Shows the loader and starts the fact timer. This is what assigns countDownTimer, which
        // both response callbacks cancel.
        initiateLoader()
    }

    /**
     * Getter with side effects rather than a stored value. When the intent or its extras are null,
     * the whole block is skipped: no listeners are attached, lstDealsPromo stays null and no
     * request is sent.
     */
    private val intentData: Unit
        get() {
            if (intent != null && intent.extras != null) {
                // A missing key and a stored false both leave comingFromDeepLink false.
                comingFromDeepLink = if (intent.extras!!.containsKey("comingfromdeeplink")) {
                    intent.extras!!.getBoolean("comingfromdeeplink", false)
                } else {
                    false
                }
                difSec = intent.extras!!.getLong("res_time")
                dealsHubName = intent.extras!!.getString("deal_hub_name")
                dealsFor=intent.extras!!.getString("dealsfor","")
                dealsType=intent.extras!!.getString("dealType","")
                // The extra is read twice: once to test for null, then again to cast it. A value
                // of another type would throw ClassCastException here.
                if (intent.extras!!.getSerializable("deal_object") != null) {
                    lstDealsPromo = intent.extras!!.getSerializable("deal_object") as LstDealsPromo
                }
                val mDealsID = intent.extras!!.getInt("deal_img_pos",-1)
                val deal_details_img = findViewById<ImageView>(R.id.dealDetailImageView)
                if (lstDealsPromo?.dealsHubDescription != null) {
                    if (lstDealsPromo?.dealsHubDescription != null) {
                        if (mDealsID != -1) {
                            gradientPos = mDealsID
                        }
                    }
                }
                // Deal types containing either cab-related word are checked after English
                // lowercasing, so case does not matter. For these types the redeem button is
                // hidden, and only the coupon view remains tappable.
                if(lstDealsPromo?.dealType != null){
                    if(lstDealsPromo?.dealType!!.lowercase(Locale.ENGLISH).contains("careem") || lstDealsPromo?.dealType!!.lowercase(
                            Locale.ENGLISH).contains("cab")){
                        findViewById<AppCompatTextView>(R.id.redeem_now).visibility = View.GONE
                    }
                }
                // A non-empty coupon code gets the copy-toggle listener on the code view and the
                // routing listener on the redeem button. Otherwise both views share
                // nonCouponOntouchListener and the coupon block is hidden. uiFilling may later
                // show the block again if the fetched record has a code.
                if (lstDealsPromo?.couponCode != null && lstDealsPromo?.couponCode!!.length > 0) {
                    findViewById<AppCompatTextView>(R.id.couponn_code).setOnTouchListener(couponCodeTouchListener())
                    findViewById<AppCompatTextView>(R.id.redeem_now).setOnTouchListener(tapAndProceedCouponCodeTouchListener(findViewById<AppCompatTextView>(R.id.redeem_now)))
                } else {
                    findViewById<AppCompatTextView>(R.id.couponn_code).setOnTouchListener(nonCouponOntouchListener())
                    findViewById<AppCompatTextView>(R.id.redeem_now).setOnTouchListener(nonCouponOntouchListener())
                    findViewById<RelativeLayout>(R.id.couponcode_lllyt).visibility =
                        View.GONE//couponn_code show and hide
                    findViewById<RelativeLayout>(R.id.couponcode_lllyt).visibility =
                        View.GONE
                }
                // When offline, the request is not sent. onResume shows the network dialog
                // instead, and the loader keeps cycling until the skip button appears.
                if (AppUtils.isOnline(mContext)) {
                    flightDealsDetailApiCall()
                }
            }
        }


    /**
     * Sends the dealsDetailsJson body together with version. Any exception thrown while issuing
     * the call is printed and swallowed, so the loader keeps running until its timer shows the
     * skip option.
     */
    private fun flightDealsDetailApiCall() {
        try {

            detailsDetailsPresenter!!.getMobileDealsDetailsApiCallRequest(
                mContext!!,
                version,
                dealsDetailsJson
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks run in a fixed order and the first match wins. For example, the dealType "Flight +
     * Hotel" lowercases to a string containing hotel, so it takes the hotel branch before the
     * flight check is reached. Only deal types that match none of the dealType words fall through
     * to the dealFor checks, and anything still unmatched opens HomeActivity with no bundle.
     */
    private fun nonCouponOntouchListener(): View.OnTouchListener {
        // This listener acts only on ACTION_UP. Returning true for every event consumes the
        // gesture, so no click listener on the view fires.
        return View.OnTouchListener { v, event ->
            if (event.action != MotionEvent.ACTION_UP) {
                return@OnTouchListener true
            }
            // Hotel deals store the code, a redeemed flag, the validity and the type in
            // preferences, then open HomeActivity with selected=hotel. The writes come before the
            // navigation call.
            if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                    Locale.ENGLISH
                ).contains("hotel")
            ) {
                mPreferencesManager.dealHotelCouponCode = lstDealsPromo!!.couponCode
                mPreferencesManager.setIsHotelCouponRedeemed(true)
                mPreferencesManager.setHotelDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
                return@OnTouchListener true
            }
            if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                    Locale.ENGLISH
                ).contains("careem")
            ) {
                // Cab-related types end the gesture here without navigating anywhere.
                val loggedStatus = mPreferencesManager.userLoginStatus
                return@OnTouchListener true
            }
            if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                    Locale.ENGLISH
                ).contains("cab")
            ) {
                val loggedStatus = mPreferencesManager.userLoginStatus
                return@OnTouchListener true
            }
            // Same steps as the hotel branch, but with the flight preference setters and
            // selected=flight. setDealCouponType is shared by both branches.
            if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                    Locale.ENGLISH
                ).contains("flight")
            ) {
                mPreferencesManager.dealFlightCouponCode = lstDealsPromo!!.couponCode
                mPreferencesManager.setIsCouponRedeemed(true)
                mPreferencesManager.setDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
                return@OnTouchListener true
            }
            // Opens TransactionHistoryActivity for logged-in users and ClubKaramHomeActivity
            // otherwise. Both receive comingfromhomemenu=true.
            if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                    Locale.ENGLISH
                ).contains("karam")
            ) {
                val bundle = Bundle()
                bundle.putBoolean("comingfromhomemenu", true)
                if (mPreferencesManager.userLoginStatus) {
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity,
                        TransactionHistoryActivity::class.java,
                        bundle,
                        false,
                        false
                    )
                } else {
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity,
                        ClubKaramHomeActivity::class.java,
                        bundle,
                        false,
                        false
                    )
                }
                return@OnTouchListener true
            }
            // Both login states open NewReferAndEarnActivity with the same arguments.
            if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                    Locale.ENGLISH
                ).contains("refer")
            ) {
                if (mPreferencesManager.userLoginStatus) {
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity,
                        NewReferAndEarnActivity::class.java,
                        null,
                        true,
                        true
                    )
                } else {
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity,
                        NewReferAndEarnActivity::class.java,
                        null,
                        true,
                        true
                    )
                }
                return@OnTouchListener true
            }
            // dealFor comparisons ignore case, so Hotel, HOTEL and hotel all match. This branch
            // opens the hotel tab without writing any coupon preferences, unlike the dealType
            // hotel branch above.
            if (lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("hotel",true)) {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
                return@OnTouchListener true
            }
            // Reached only when dealType matched none of the words above. It writes the flight
            // coupon preferences before opening the flight tab.
            if (lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("Flight",true)) {
                mPreferencesManager.dealFlightCouponCode = lstDealsPromo!!.couponCode
                mPreferencesManager.setIsCouponRedeemed(true)
                mPreferencesManager.setDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
                return@OnTouchListener true

            }
            // Fallback for deals that matched no type and no dealFor value.
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                HomeActivity::class.java,
                null,
                true,
                true
            )

            return@OnTouchListener true
        }
    }

    /**
     * Called only from getDealDetailsSuccess when dealInfo is non-null, inside a try block that
     * prints and swallows exceptions. A non-empty code shows the coupon block again and installs a
     * fresh copy-toggle listener. The toggle state lives in isTapped, so it carries over from the
     * listener set in intentData.
     */
    private fun uiFilling(dealsDetailsBeenList: DealsDetailsBean) {
        if (dealsDetailsBeenList.dealInfo!!.couponCode != null && dealsDetailsBeenList.dealInfo!!.couponCode!!.isNotEmpty()) {
            findViewById<RelativeLayout>(R.id.couponcode_lllyt).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.couponn_code).setOnTouchListener(couponCodeTouchListener())
            findViewById<AppCompatTextView>(R.id.couponn_code).setOnClickListener{couponCodeTouchListener()}
        }
        if (dealsDetailsBeenList.dealInfo != null && dealsDetailsBeenList.dealInfo!!.mobileDealPageMagaBanner != null && dealsDetailsBeenList.dealInfo!!.mobileDealPageMagaBanner!!.isNotEmpty()) {
                val dealsImage = dealsDetailsBeenList.dealInfo!!.mobileDealPageMagaBanner
                // Both listener methods hide the loader and return false. Returning false lets
                // Glide finish its normal handling of the target view, instead of treating the
                // event as consumed.
                Glide.with(mContext!!).load(dealsImage).listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            findViewById<View>(R.id.loader).visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            findViewById<View>(R.id.loader).visibility = View.GONE
                            return false
                        }
                    }).into(findViewById<ImageView>(R.id.flightDummyPopularDestinationImageView))
        }
        // Fills the validity label before the terms link is wired, so the label is updated even if
        // no one taps terms.
        displayTermsConditions(dealsDetailsBeenList)
        // The terms link first snapshots the banner into a file. If the banner view has zero width
        // or height, the snapshot throws, the exception is caught in shareTerms, and no screen
        // opens.
        findViewById<AppCompatTextView>(R.id.terms_conditions).setOnClickListener {
            shareTerms(
                dealsDetailsBeenList
            )
        }
    }

    /**
     * Draws the banner view into a bitmap and writes it as a quality-100 JPEG in externalCacheDir,
     * named by the current Calendar milliseconds. It then passes the file to openTerms. Any
     * failure, including a missing cache directory, an unwritable file or an exception from
     * openTerms, is caught as Throwable and printed.
     */
    fun shareTerms(dealsDetailsBeenList: DealsDetailsBean) {
        val now = Date()
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now)
        try {
            val mPath = externalCacheDir.toString() + "/" + Calendar.getInstance().timeInMillis + ".jpg"
            val v1 = findViewById<ImageView>(R.id.flightDummyPopularDestinationImageView)
            val bitmap = getBitmapFromView(v1)
            val imageFile = File(mPath)
            val outputStream = FileOutputStream(imageFile)
            val quality = 100
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()
            openTerms(imageFile, dealsDetailsBeenList)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Turns the file into a content URI through FileProvider with the given authority.
     * getUriForFile throws IllegalArgumentException when that authority's configured paths do not
     * cover the file, and shareTerms catches it. The bundle gives TermsAndConditionsActivity the
     * full record, the deal's dealFor, the formatted validity, the image URI as a string and the
     * share text.
     */
    private fun openTerms(
        imageFile: File,
        dealsDetailsBeenList: DealsDetailsBean
    ) {
        val uri: Uri = FileProvider.getUriForFile(
            this,
            "com.app.rehlat.provider",
            imageFile
        )
        val intent = Bundle()
        intent.putSerializable("deals", dealsDetailsBeenList)
        intent.putString("dealsfor", lstDealsPromo!!.dealFor)
        intent.putString("dealsValidity", validityDate)
        intent.putString("dealImageurl", uri.toString())

        // The share text is the localized lead-in, then the deal name, then a link. The link's
        // query carries dealsHubName from the intent as Text, plus the deal name and description
        // with spaces replaced by %20; for example, "Summer Sale" becomes Summer%20Sale. Only
        // spaces are replaced. A null name or description throws here, and the caller's catch
        // absorbs it.
        var share = mContext!!.getString(R.string.deals_share_text) + "\n" + lstDealsPromo!!.dealsHubName + "\n" + "https://share.example/Awayc/asi9?_dl=" + "DealsDetails" + "&Text=" + dealsHubName + "&title=" + lstDealsPromo!!.dealsHubName!!.replace(
            " ",
            "%20"
        ) + "&description=" + lstDealsPromo!!.dealsHubDescription!!.replace(" ", "%20")
        intent.putString("dealLinkUrl", share)
        CrossFadeUtils.crossFadeAnimation(
            this,
            TermsAndConditionsActivity::class.java,
            intent,
            false
        )
    }


    /**
     * Acts on ACTION_UP only, and returns true for every event, which consumes the gesture. The
     * first up copies the code view's text and shows a toast. The next up clears the clipboard by
     * copying an empty string, and then the cycle repeats.
     */
    private fun couponCodeTouchListener(): View.OnTouchListener {
        return View.OnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (!isTapped) {

                        isTapped = true
                        // Copies the text currently displayed in the view, not
                        // lstDealsPromo.couponCode.
                        copyText(findViewById<AppCompatTextView>(R.id.couponn_code)!!.text.toString())
                        Toast.makeText(applicationContext, getString(R.string.your_couponcodeiscopied), Toast.LENGTH_SHORT).show()

                    } else {
                        isTapped = false
                        copyText("")
                    }
                }
            }
            true
        }
    }

    /**
     * Redeem-button handler, attached only when the intent's deal has a coupon code. On the first
     * ACTION_UP it shows the copied toast and routes by deal type. The next ACTION_UP only resets
     * isTapped1 and clears the clipboard, so that tap never navigates.
     */
    private fun tapAndProceedCouponCodeTouchListener(couponCodeBottom: TextView): View.OnTouchListener {
        return View.OnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (!isTapped1) {

                        isTapped1 = true
                        Toast.makeText(applicationContext, getString(R.string.your_couponcodeiscopied), Toast.LENGTH_SHORT).show()
                        // The hotel, cab, karam and refer checks compare the whole dealType after
                        // English lowercasing, while flight uses contains. So "Hotel Offer"
                        // matches here, but "Hotel Deal" skips this branch and reaches the later
                        // contains("hotel") check, which applies only when dealsFor is empty.
                        if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ) == "hotel offer"
                        ) {
                            mPreferencesManager.dealHotelCouponCode = lstDealsPromo!!.couponCode
                            mPreferencesManager.setIsHotelCouponRedeemed(true)
                            mPreferencesManager.setHotelDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                            mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                            val bundle = Bundle()
                            bundle.putString("selected", "hotel")
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                            return@OnTouchListener true
                        }
                        if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ) == "careem cabs"
                        ) {
                            return@OnTouchListener true
                        }
                        if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ).contains("flight")
                        ) {
                            mPreferencesManager.dealFlightCouponCode =
                                lstDealsPromo!!.couponCode
                            mPreferencesManager.setIsCouponRedeemed(true)
                            mPreferencesManager.setDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                            mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                            val bundle = Bundle()
                            bundle.putString("selected", "flight")
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                            return@OnTouchListener true
                        }
                        if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ) == "karam"
                        ) {
                            val bundle = Bundle()
                            bundle.putBoolean("comingfromhomemenu", true)
                            if (mPreferencesManager.userLoginStatus) {
                                CrossFadeUtils.crossFadeAnimation(
                                    mActivity,
                                    TransactionHistoryActivity::class.java,
                                    bundle,
                                    false,
                                    false
                                )
                            } else {
                                CrossFadeUtils.crossFadeAnimation(
                                    mActivity,
                                    ClubKaramHomeActivity::class.java,
                                    bundle,
                                    false,
                                    false
                                )
                            }
                            return@OnTouchListener true
                        }
                        if (lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ) == "refer"
                        ) {
                            if (mPreferencesManager.userLoginStatus) {
                                CrossFadeUtils.crossFadeAnimation(
                                    mActivity,
                                    NewReferAndEarnActivity::class.java,
                                    null,
                                    true,
                                    true
                                )
                            } else {
                                CrossFadeUtils.crossFadeAnimation(
                                    mActivity,
                                    NewReferAndEarnActivity::class.java,
                                    null,
                                    true,
                                    true
                                )
                            }
                            return@OnTouchListener true
                        }
                        // From here the branch depends on the dealsfor extra. When it is empty,
                        // dealType words and then dealFor decide. When it is set, h opens the
                        // hotel tab with coupon preferences, c does nothing, and any other value
                        // opens HomeActivity. Case does not matter, so H and h behave the same.
                        if (dealsFor.isEmpty() && lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ).contains("hotel")
                        ) {
                            mPreferencesManager.dealHotelCouponCode =
                                lstDealsPromo!!.couponCode
                            mPreferencesManager.setIsHotelCouponRedeemed(true)
                            mPreferencesManager.setHotelDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                            mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                            val bundle = Bundle()
                            bundle.putString("selected", "hotel")
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                        } else if (dealsFor.isEmpty() && lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ).contains("careem")
                        ) {
                            return@OnTouchListener true
                        } else if (dealsFor.isEmpty() && lstDealsPromo!!.dealType != null && lstDealsPromo!!.dealType!!.lowercase(
                                Locale.ENGLISH
                            ).contains("cab")
                        ) {
                            return@OnTouchListener true
                        } else if (dealsFor.isEmpty() && lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("hotel",true)) {
                            val bundle = Bundle()
                            bundle.putString("selected", "hotel")
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                            return@OnTouchListener true
                        } else if (dealsFor.isEmpty() && lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("Flight",true)) {
                            mPreferencesManager.dealFlightCouponCode =
                                lstDealsPromo!!.couponCode
                            mPreferencesManager.setIsCouponRedeemed(true)
                            mPreferencesManager.setDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                            mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                            val bundle = Bundle()
                            bundle.putString("selected", "flight")
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                            return@OnTouchListener true

                        } else if(dealsFor.isEmpty() && lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("Chalet",true)){
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                ChaletSrpActivity::class.java,
                                null,
                                false,
                                false
                            )
                            return@OnTouchListener true
                        }
                        else if (dealsFor.isEmpty()) {
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                null,
                                true,
                                true
                            )
                        } else if (dealsFor.lowercase(Locale.ENGLISH).equals("h",true)) {
                            mPreferencesManager.dealHotelCouponCode =
                                lstDealsPromo!!.couponCode
                            mPreferencesManager.setIsHotelCouponRedeemed(true)
                            mPreferencesManager.setHotelDealCouponExpiry(lstDealsPromo!!.dealsHubValidity)
                            mPreferencesManager.setDealCouponType(lstDealsPromo!!.dealType)
                            val bundle = Bundle()
                            bundle.putString("selected", "hotel")
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                        } else if (dealsFor.lowercase(Locale.ENGLISH).equals("c",true)) {

                        } else {
                            CrossFadeUtils.crossFadeAnimation(
                                mActivity,
                                HomeActivity::class.java,
                                null,
                                true,
                                true
                            )
                        }
                    } else {
                        // Second tap: resets the toggle so that the next tap routes again.
                        isTapped1 = false
                        copyText("")
                    }
                }
            }
            true
        }
    }

    /**
     * Wraps the terms in an HTML body whose direction follows the language: right-to-left for ar,
     * left-to-right otherwise. It writes the result to the debug log. The validity label is set
     * whether or not terms exist.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun displayTermsConditions(dealsDetailsBeenList: DealsDetailsBean) {
        if (dealsDetailsBeenList.dealInfo!!.termsAndConditions != null && dealsDetailsBeenList.dealInfo!!.termsAndConditions!!.isNotEmpty()) {
            var text = ""
            text = if(LocaleHelper.getLanguage(mContext).equals("ar",true))
                "<html><body dir=\"rtl\"; style=\"text-align:right;\">"
            else
                "<html><body dir=\"ltr\"; style=\"text-align:left;\">"
            text = text + dealsDetailsBeenList.dealInfo!!.termsAndConditions
            DebugUtil.debugMessage(TAG, "----TEXT CONTAINSSSSSSSS---->>>>" + text.contains("<B>"))
            text = "$text</body></html>"
            DebugUtil.debugMessage(TAG, "----tv_trip_type--->>>$text")
        }
        // Parses the server's yyyy-MM-dd'T'HH:mm:ss value into the locale's display pattern from
        // Constants. A null or empty value leaves validityDate unchanged.
        if (dealsDetailsBeenList.dealInfo!!.offerValidity != null && dealsDetailsBeenList.dealInfo!!.offerValidity!!.length > 0){
            val fromDate = Constants.getParseFormattoStringArabic(
                dealsDetailsBeenList.dealInfo?.offerValidity,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.getDealsDetailsDateSimpleDateFormat(mContext),
                mContext
            )
            validityDate = fromDate
        }
        // The label is validTill, a space, then validityDate. With no validity it shows the prefix
        // followed by a trailing space.
        val dealValidity = "$validTill $validityDate"
        findViewById<AppCompatTextView>(R.id.dealsOfferValidityy).text = dealValidity


    }

    /**
     * Resets the stored dealType to deals whenever the screen is destroyed, the same reset the
     * back arrow performs.
     */
    override fun onDestroy() {
        mPreferencesManager.dealType="deals"
        super.onDestroy()
    }


    /**
     * Replaces the primary clip with plain text labeled couponcode. Passing an empty string is how
     * both toggles clear a copied code.
     */
    private fun copyText(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("couponcode", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * The back arrow resets dealType and then goes through onBackPressed, so the deep-link rule
     * still applies. The share icon snapshots the banner.
     */
    private fun onclickeventsoftheActivity() {
        findViewById<AppCompatImageView>(R.id.deals_back).setOnClickListener {
            mPreferencesManager.dealType="deals"
            onBackPressed()
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        findViewById<AppCompatImageView>(R.id.share_deals).setOnClickListener { takeScreenshot() }
    }

    /**
     * Same snapshot-to-cache steps as shareTerms, but it hands the file to openScreenshot for a
     * system share sheet instead of the terms screen.
     */
    private fun takeScreenshot() {
        val now = Date()
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now)
        try {
            val mPath = externalCacheDir.toString() + "/" + Calendar.getInstance().timeInMillis + ".jpg"

            val v1 = findViewById<ImageView>(R.id.flightDummyPopularDestinationImageView)
            val bitmap = getBitmapFromView(v1)
            val imageFile = File(mPath)
            val outputStream = FileOutputStream(imageFile)
            val quality = 100
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()
            openScreenshot(imageFile)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun openScreenshot(imageFile: File) {

        val uri: Uri = FileProvider.getUriForFile(
            this,
            "com.app.rehlat.provider",
            imageFile
        )

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        var share = mContext!!.getString(R.string.deals_share_text) + "\n" + lstDealsPromo!!.dealsHubName + "\n" + "https://share.example/Awayc/asi9?_dl=" + "DealsDetails" + "&Text=" + dealsHubName + "&title=" + lstDealsPromo!!.dealsHubName!!.replace(" ", "%20") + "&description=" + lstDealsPromo!!.dealsHubDescription!!.replace(" ", "%20")
        intent.putExtra(Intent.EXTRA_TEXT, share)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "Share via"))
    }

    /**
     * Draws the view at its current laid-out size onto a new ARGB_8888 bitmap of width × height ×
     * 4 bytes; for example, 1080 × 600 takes about 2.6 MB. A zero width or height makes
     * createBitmap throw IllegalArgumentException, which the callers' catch blocks absorb.
     */
    fun getBitmapFromView(view: View): Bitmap? {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return returnedBitmap
    }

    private fun eventOfTheActivity() {
        // Records the deals-details screen view with WebEngage. onCreate calls this before
        // anything else is wired.
        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.DEALS_DETAILS)
    }

    private fun webengaeEventOfTheActivity() {

    }

    /**
     * Entries from a deep link go to DealsActivity with notificationnavigation=MyDeals and
     * comingfromdeeplink=true. All other entries use the default back behavior.
     */
    override fun onBackPressed() {
        if(comingFromDeepLink) {
            val intent = Bundle()
            intent.putString("notificationnavigation", "MyDeals")
            intent.putBoolean("comingfromdeeplink", true)
            // Applies the saved language again before the transition starts.
            LocaleHelper.setLocale(mContext,LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                this,
                DealsActivity::class.java,
                intent,
                true,
                true
            )
        }else{
            super.onBackPressed()
        }
    }


    /**
     * The three progress hooks are empty. Progress is shown by the fact loader, which
     * initiateLoader starts and the response callbacks stop.
     */
    override fun showingStatus() {
            }

    override fun showProgress() {
            }

    override fun hideProgress() {
            }

    /**
     * Stops the fact timer first so that no further tick overwrites the screen. A missing dealInfo
     * shows the not-valid dialog with only its confirm button; that button goes back, following
     * the deep-link rule, and then dismisses the dialog.
     */
    override fun getDealDetailsSuccess(dealsDetailsBeenList: DealsDetailsBean) {
        countDownTimer.cancel()
        dealsPojo=dealsDetailsBeenList
        if (dealsDetailsBeenList.dealInfo != null) {
            try {
                uiFilling(dealsDetailsBeenList)
               } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            val context = mContext!!
            val dialog= AppUtils.displayDialog(context,context.resources.getString(R.string.not_valid_deal))
            (dialog.findViewById(R.id.error_no) as View).visibility=View.GONE
            dialog.findViewById<View>(R.id.error_yes).setOnClickListener {
                onBackPressed()
                dialog.dismiss()
            }
        }
        // Elapsed seconds since res_time, truncated. For example, a res_time 3,700 ms ago gives 3.
        // With no res_time extra, difSec is 0 and the value is seconds since the epoch. This is
        // logged with the deal name even when dealInfo was missing.
        val diff = Date()
        val resTime = (diff.time-difSec)/1000
        val bundle = Bundle()
        bundle.putLong(FirebaseConstants.RES_TIME, resTime)
        bundle.putString(FirebaseConstants.DEAL_NAME, lstDealsPromo?.dealsHubName)
        CommonFirebaseEventTracker.dealPageLoaded(mContext!!,bundle,mPreferencesManager)
        }

    /**
     * Hides the loader and stops the timer before showing the server message, so the skip text
     * does not appear behind the dialog later.
     */
    override fun getDealDetailsFailure(errorMsg: String) {
        findViewById<View>(R.id.loader).visibility = View.GONE
        countDownTimer.cancel()
        AppUtils.displayDialog(mContext, errorMsg)
    }

    /**
     * Request body for the details call. Text is the hub name from the intent, followed by
     * language, token and platform. Gson stores a null hub name as JSON null.
     */
    private val dealsDetailsJson: JsonObject
        get() {
            val jsonObject = JsonObject()
            jsonObject.addProperty("Text", dealsHubName)
            jsonObject.addProperty("lang", LocaleHelper.getLanguage(this))
            jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            jsonObject.addProperty("type", "Android")
            return jsonObject
        }

    /**
     * Checks whether any flight or hotel trips are cached so the offline dialog can offer them,
     * then dismisses any showing offline dialog. When offline, a new dialog is posted one second
     * later on this thread's looper. A DAO failure is printed and treated as no cached trips.
     */
    override fun onResume() {
        super.onResume()
        var isCachedataExisted = false
        try {
            val dao = TripsResultsDao(mContext!!)
            val jsonArrayFlight = dao.getFlightTripsJsonArray()
            val jsonArrayHotel = dao.getHotelsTripsJsonArray()

            isCachedataExisted =
                if ((jsonArrayFlight != null && jsonArrayFlight!!.length() > 0) || (jsonArrayHotel != null && jsonArrayHotel!!.length() > 0)) {
                    true
                } else {
                    false
                }
        }

        catch (e: Exception) {
            e.printStackTrace()
        }
        if (offlineDialog != null && offlineDialog!!.isShowing()) {
            if (offlineDialog != null) {
                offlineDialog!!.dismiss()
            }
        }
        if (!AppUtils.isOnline(mContext)) {
            Handler().postDelayed({
                offlineDialog = AppUtils.networkalertdialog(
                    mContext,
                    gotoTripsCallbackListener,
                    isCachedataExisted,
                    true
                )
            }, 1000)
        }
    }
    /**
     * Callback given to the offline dialog; it opens MyTripsDashBoardActivity.
     */
    val gotoTripsCallbackListener=
        CallBackUtils.GotoTripsCallbackListener { CrossFadeUtils.crossFadeAnimation(this, MyTripsDashBoardActivity::class.java,null,false,false) }

    /**
     * The timer runs 4000 ms per fact with a 4000 ms tick. For example, 5 facts give a 20000 ms
     * timer showing facts 0 to 4 in turn. The skip listener is wired here too, although the button
     * only becomes visible when the facts run out.
     */
    private fun initiateLoader(){
        findViewById<View>(R.id.loader).visibility = View.VISIBLE
        val factTimeInterval:Long = 4
        val oneInterval:Long = factTimeInterval*1000
        val digitTimeMillisecond:Long = (factTimeInterval*1000)*factsArray.size.toLong()
        countDownTimer = object : CountDownTimer(digitTimeMillisecond, oneInterval) {
            override fun onTick(p0: Long) {
                // The first tick moves the count from -1 to 0 and each later tick adds one. The
                // tick on which the count reaches factsArray.size stops the timer and shows the
                // skip text. onFinish produces the same end state if the time runs out first. With
                // no facts the duration is 0, so onFinish runs immediately.
                loaderFactCount++
                if (loaderFactCount >= factsArray.size) {
                    cancel()
                    findViewById<AppCompatTextView>(R.id.skipBtnTxt).visibility=View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.factTxt).text = getString(R.string.sorry_it_is_taking_too_long)
                } else {
                    // prev is the number of facts still to show, counting this one, so size - prev
                    // equals loaderFactCount. With 5 facts and a count of 2, prev is 3 and the
                    // index is 2.
                    val prev = factsArray.size - loaderFactCount
                    val animation =
                        AnimationUtils.loadAnimation(mContext, R.anim.myslideup)
                    findViewById<LinearLayout>(R.id.factTxtContainer).startAnimation(
                        animation
                    )
                    findViewById<AppCompatTextView>(R.id.factTxt).text = factsArray[factsArray.size - prev]
                }
            }

            override fun onFinish() {
                findViewById<AppCompatTextView>(R.id.skipBtnTxt).visibility=View.VISIBLE
                findViewById<AppCompatTextView>(R.id.factTxt).text = getString(R.string.sorry_it_is_taking_too_long)
            }
        }.start()
        // Skip stops the timer and leaves based on dealFor alone, ignoring dealType. hotel or
        // Flight open the matching HomeActivity tab, Chalet opens ChaletSrpActivity, and anything
        // else opens HomeActivity. It dereferences lstDealsPromo, so it needs the deal_object
        // extra.
        findViewById<AppCompatTextView>(R.id.skipBtnTxt).setOnClickListener {
            countDownTimer.cancel()
            if (lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("hotel",true)) {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
            }
            else
            if (lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("Flight",true)) {
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bundle,
                    true,
                    true
                )
            } else if(lstDealsPromo!!.dealFor != null && lstDealsPromo!!.dealFor!!.contains("Chalet",true)){
                 CrossFadeUtils.crossFadeAnimation(
                mActivity,
                ChaletSrpActivity::class.java,
                null,
                false,
                false
            )
            }else {
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    null,
                    true,
                    true
                )
            }
        }
    }
    companion object {
        /**
         * Tag for the debug log lines written in displayTermsConditions.
         */
        private val TAG = DealsDashBoardActivity::class.java.simpleName
    }
}
