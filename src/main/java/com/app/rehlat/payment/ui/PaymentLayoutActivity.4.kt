package com.app.rehlat.payment.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.payment.presenters.PaymentInteractorImpl
import com.app.rehlat.payment.presenters.PaymentPresenter
import com.app.rehlat.payment.presenters.PaymentPresenterImpl
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.Locale
import kotlinx.android.synthetic.main.activity_payment_layout.*
import org.json.JSONObject

/**
 * Flight payment screen. It implements PaymentInfoView so the presenter built in onCreate can
 * report back to it. Login, gift banner and analytics setup all depend on the login status read
 * once in onCreate.
 */
class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {
    private var mContext:Context? =null
    private var result: Result? = null
    private var pnrID: String?=null
    private var fireBaseAnalyticsTracker: FireBaseAnalyticsTracker? = null
    private var paymentPresenter: PaymentPresenter? = null
    private var commonLoginFlow: CommonLoginFlow?=null
    private var countryDomainList: List<CountryDomain>?=null
    private var callbackManager: CallbackManager? =null
    private var loginButton: LoginButton?=null
    private var client: TwitterAuthClient? =null
    private var isTwitterClick: Boolean = false
    private var currencyMap: Map<String, String>?=null
    private var currency: String?=null
    private var mmJsonObject: JSONObject?=null
    private var isTravellersListShowing: Boolean=false
    private var travellersListHeight: Int = 0
    private var bookingAlmostDialogShown: Boolean=false
    private var dealsDiscount: String = ""
    private val srpPromos: ArrayList<LstDealsPromo> = ArrayList()
    private var pricLockcurrency: String = ""
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? =null
    private val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback


    /**
     * Context.getColor, used in the gift banner click handler, exists only from API 23 (M).
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before the Facebook LoginButton registers its callback further down.
        callbackManager = CallbackManager.Factory.create()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_payment_layout)
        // The wallet checkbox and the try-again state and index are reset on every entry, so an
        // earlier attempt does not carry over.
        getMPreferencesManager()!!.setFlightsIsWalletCheckedStatus(false)
        mContext = this
        setMActivity(this)
        fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        result = (mContext!!.applicationContext as Application).getResultBean()
        // If no search JSON is stored, Gson returns null, and the getSearchObject()!! calls for
        // the fb_num_* values later throw.
        setSearchObject(Gson().fromJson<SearchObject>(getMPreferencesManager()!!.getSearchObject(), SearchObject::class.java))
        getMPreferencesManager()!!.setCCAvenueTryAgainStatus(false)
        getMPreferencesManager()!!.setFlightsTryAgainStatusIndex(0)
        // Throws if no display currency is stored.
        pricLockcurrency = getMPreferencesManager()!!.getDisplayCurrency()!!
        payment_back_icon.setOnClickListener {
            // While the flag is false, back shows the booking-almost-done dialog instead of
            // leaving the screen.
            if(bookingAlmostDialogShown==false) {
                showBookingAlmostDoneDialog()
            }else {
                this@PaymentLayoutActivity.finish()
            }
        }
        //Function for Checking the all Pay Installments Details
        val paymentInteractor=PaymentInteractorImpl()
        paymentPresenter =PaymentPresenterImpl(this,paymentInteractor)
        currencyMap =(mContext!!.applicationContext as Application).getCurrencyHashMap()
        currency=getMPreferencesManager()!!.getCurrencyType()
        // A failure in either step is only printed, so onCreate goes on with whatever state was
        // set before the throw.
        try {
            settingRoutesInfo()
            gettingValuesFromIntent()
        }catch (e: Exception){
            e.printStackTrace()
        }

        fareimageinfo.setColorFilter(Color.parseColor("#1e1c66"))
        fareRippleLayoutinfo.setOnClickListener {
            displayFareBreakup()
        }

        paymentPresenter!!.getAllPayInstallmentsDetails(mContext!!)

        travellersListDialog()
        // The list is made visible only so it can be measured, then hidden again in the posted
        // block.
        paymenttravellersLLayout.visibility=View.VISIBLE
        // Measure the travellers list once it is laid out, then hide it
        paymenttravellersLLayout.post(Runnable {
            // measure(0, 0) passes UNSPECIFIED specs, so the height recorded is the list's full
            // content height, with no limit from the parent.
            paymenttravellersLLayout.measure(0, 0)
            travellersListHeight =paymenttravellersLLayout.getMeasuredHeight()
            paymenttravellersLLayout.visibility=View.GONE
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins are in pixels, so this top gap of 13 varies in dp with screen density.
            params.setMargins(0, 13, 0, 0)
            login_status_llyt.setLayoutParams(params)
        } )

        routeheaderrlyt.setOnClickListener{
            // The flag tracks whether the travellers list is expanded; each tap flips it and swaps
            // the arrow icon.
            if(isTravellersListShowing==false){
                isTravellersListShowing = true
                paymentdown.setImageResource(R.drawable.ic_less_baggage_info)
                expand ( paymenttravellersLLayout);
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, 0)
                paymenttravellersLLayout.setLayoutParams(params)
            }else{
                paymentdown.setImageResource(R.drawable.ic_more_baggage_info)
                isTravellersListShowing = false
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, 0)
                paymenttravellersLLayout.setLayoutParams(params)
                collapse( paymenttravellersLLayout,300,0);
            }

        }

        login_btn.setOnClickListener {
            if (getMPreferencesManager()!!.getUserLoginStatus()!!) {


            } else {
                getMPreferencesManager()!!.setPaymentNavigation("payment")
                // The saved language is applied again before the login popup is built, so the
                // dialog uses the app's language.
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(
                        mContext))
                // commonLoginFlow is created only when the user was logged out in onCreate.
                // Otherwise this safe call does nothing.
                commonLoginFlow?.showLoginPopupDialog()
                NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(getMPreferencesManager()!!, "flightpayments")
            }
        }
        // The listener is attached only if the user was logged out when the screen opened.
        if(!getMPreferencesManager()!!.getUserLoginStatus()!!){
            login_alert_text.setOnClickListener {
                AppUtils.karamCashInfoDialog(mContext)
            }
        }

        if(mmJsonObject != null) {
            settingPriceLockViews()
        }

        //Analytics

        FireBaseAnalyticsTracker(mActivity)!!.trackCurrentScreen("Flight PG Selection")

        //Login Flow Functionality.
        // Configure Google Sign In
        val  gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)
        //End of Google SignIn

        if(!getMPreferencesManager()!!.getUserLoginStatus()!!){
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val callBackItem = CallBackItem()
            val httpConnectionManager = HttpConnectionManager(mContext)
            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            // Any earlier Facebook session is cleared, so a Facebook login here always starts
            // fresh.
            LoginManager.getInstance().logOut()
            commonLoginFlow = CommonLoginFlow(mContext!!,mActivity!!,getMPreferencesManager()!!, mFirebaseAnalytics, callBackItem, versionNumber, httpConnectionManager!!,false)
            commonLoginFlow?.settingGlobalObjects(countryDomainList,updateDataAfterLoginCallback)
            commonLoginFlow?.settingLoginTitleDescription("flight","payment gateway")
            commonLoginFlow?.callingLatestRuleApi()

            // When offline, the overlay is shown with an empty click listener so it takes taps
            // meant for the Facebook button underneath.
            if(!AppUtils.isOnline(mContext)){
                overlayFaceBookRlyt.visibility= View.VISIBLE
                overlayFaceBookRlyt.setOnClickListener {
                }
            }else{
                overlayFaceBookRlyt.visibility= View.GONE
            }

            loginButton = findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(listOf("email","public_profile","user_friends"))
            loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // Records that this login did not come from the Twitter button.
                    isTwitterClick =false
                    commonLoginFlow?.settingFaceBookFunctionality()
                }

                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {
                    Toast.makeText(this@PaymentLayoutActivity, "onError $exception", Toast.LENGTH_LONG).show()
                }
            })

            // Set the dimensions of the sign-in button.
            val signInButton:SignInButton = findViewById(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)
            // Scopes are set only when the options carry at least one.
            if (gso.scopeArray != null && gso.scopeArray.isNotEmpty()) {
                signInButton.setScopes(gso.scopeArray)
            }
            sign_in_button.setOnClickListener {
                isTwitterClick = false
                signIn()
            }

            countryDomainList=setDomainMapping()
            client =TwitterAuthClient()
            twitterLoginfunctionality()
        }

        giftimage.setColorFilter(ContextCompat.getColor(mContext!!, R.color.pink) )
        forward_arrow.setColorFilter(ContextCompat.getColor(mContext!!, R.color.pink) )
        giftLayout.setOnClickListener {
            if (getMPreferencesManager()!!.getUserLoginStatus()!!) {
                giftimage.visibility = View.GONE
                giftHeading.text = mContext!!.getString(R.string.congratulations)
                giftHeading.setTextColor(mContext!!.getColor(R.color.green))
                giftLayout.setBackgroundColor(mContext!!.getColor(R.color.white))
                giftHeadingsecond.text = "You are rewarded for instant discount of" + dealsDiscount
                giftHeadingsecond.setTextColor(ContextCompat.getColor(mContext!!,R.color.blue))
            } else {
                // Logged-out users get the login popup instead of the reward.
                commonLoginFlow?.showLoginPopupDialog()
            }
        }
        // The banner shows only when the per-gateway PNR count is over 10000 (exactly 10000 hides
        // it) and at least one SRP promo exists.
        if(getMPreferencesManager()!!.getPnrCountPerPg()> 10000){
            if(srpPromos!!.size>0) {
                giftLayout.visibility = View.VISIBLE
                giftHeadingsecond.visibility = View.VISIBLE
            }else{
                giftLayout.visibility = View.GONE
                giftHeadingsecond.visibility = View.GONE
            }
        }else{
            giftLayout.visibility = View.GONE
            giftHeadingsecond.visibility = View.GONE
        }

        //FB Analytics
        val logger = AppEventsLogger.newLogger(mContext!!)
        val fbParams = Bundle()
        fbParams.putString("fb_content_type", "flight")
        var outboundFromDateString:String=""
        var outboundToDateString:String=""
        // With two or more outbound segments, the departure date comes from segment 0, and the
        // arrival date and destination come from segment 1. With 3 segments, segment 2 is never
        // read. A null or empty list leaves both dates as empty strings.
        if (mflightsBeans != null && mflightsBeans!!.outBoundflightDetails != null && mflightsBeans!!.outBoundflightDetails.size > 1) {

            outboundFromDateString=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(0).startDt.toString())
            outboundToDateString= Constants.getDateMonthFormatDatetoString( "yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(1).endDt.toString())
            fbParams.putString("fb_destination_airport",mflightsBeans!!.outBoundflightDetails.get(1).endAirp.toString())

        }else if(mflightsBeans!=null && mflightsBeans!!.outBoundflightDetails!=null && mflightsBeans!!.outBoundflightDetails.size > 0){

            outboundFromDateString=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(0).startDt.toString())
            outboundToDateString= Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(0).endDt.toString())
            fbParams.putString("fb_destination_airport",mflightsBeans!!.outBoundflightDetails.get(0).endAirp.toString())
        }
        fbParams.putString("fb_departing_arrival_date",outboundToDateString)
        fbParams.putString("fb_departing_departure_date",outboundFromDateString)
        if (mflightsBeans != null) {
            fbParams.putString("fb_origin_airport",mflightsBeans!!.outBoundflightDetails.get(0).startAirp.toString())
        }
        // For non-onward journeys, the destination is replaced by the inbound arrival airport. Any
        // exception here is swallowed, which leaves the return keys unset.
        if(!getMPreferencesManager()!!.getJourneyType().equals(mContext!!.getString(R.string.onward),true)){
            try {
                if(mflightsBeans!!.inBoundflightDetails.size >1){
                    val inboundFromDate=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(0).startDt.toString())
                    val inboundToDate=Constants.getDateMonthFormatDatetoString( "yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(1).endDt.toString())
                    fbParams.putString("fb_destination_airport",mflightsBeans!!.inBoundflightDetails.get(1).endAirp.toString())
                    fbParams.putString("fb_returning_arrival_date",inboundToDate)
                    fbParams.putString("fb_returning_departure_date",inboundFromDate)
                }else{
                    if(mflightsBeans!!.inBoundflightDetails.size >0) {
                        val inboundFromDate=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(0).startDt.toString())
                        val inboundToDate=Constants.getDateMonthFormatDatetoString( "yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(0).endDt.toString())
                        fbParams.putString("fb_destination_airport",mflightsBeans!!.inBoundflightDetails.get(0).endAirp.toString())
                        fbParams.putString("fb_returning_arrival_date",inboundToDate)
                        fbParams.putString("fb_returning_departure_date",inboundFromDate)
                    }else{
                        // Return dates are sent as empty strings when there are no inbound
                        // segments.
                        fbParams.putString("fb_returning_arrival_date","")
                        fbParams.putString("fb_returning_departure_date","")
                    }
                }

            }catch (e:java.lang.Exception){

            }

        }
        fbParams.putInt("fb_num_adults",getSearchObject()!!.adults)
        fbParams.putInt("fb_num_infants",getSearchObject()!!.infant)
        fbParams.putInt("fb_num_children",getSearchObject()!!.children)
        // The default is the localized resource string. Only the codes c, f and y map to the fixed
        // English names.
        var class_type= mContext!!.getString(R.string.economy)
        // Lower-casing with Locale.ENGLISH keeps the code match independent of the device locale.
        when(getMPreferencesManager()!!.getClassType()!!.toLowerCase(Locale.ENGLISH)){
            "c"->{
                class_type="Business"
            }
            "f"->{
                class_type="First"
            }
            "y"->{
                class_type="Economy"
            }
        }
        fbParams.putString("fb_travel_class",class_type)

        logger.logEvent("fb_mobile_initiated_checkout", fbParams)
        //Ending of FB Analytics

        getMPreferencesManager()!!.setDcFlightPgScreenAbandon(true)
        // Gson returns null for a null or empty stored JSON. In that case the abandon card is left
        // untouched.
        var dcFlightsObject = Gson().fromJson(getMPreferencesManager()!!.getDcFlightBookingReviewAbandonJson(), DynamicCard::class.java)
        if (dcFlightsObject != null) {
            dcFlightsObject.setFlightPFPnrid(pnrID)
            dcFlightsObject.setFlightBRADomain(getMPreferencesManager()!!.getUserSelectedDomainName())
            var json = Gson().toJson(dcFlightsObject)
            getMPreferencesManager()!!.setDcFlightPgScreenAbandonJson(json)
            // The payment-fail flag is cleared only when a review-abandon card exists to update.
            getMPreferencesManager()!!.setDcFlightPaymentFail(false)
        }
    }



}
