/*
 * Shows a signed-in user's saved flight price alerts, capped at five, and shows guests an empty
 * state with an intro video and social login buttons. onCreate builds a currency table, sets up
 * the shared login flow, then calls initUi. For signed-in users, initUi loads alerts through
 * PriceAlertViewModel; otherwise it shows the guest layout. onResume reloads the alerts each time
 * a signed-in user returns. priceWatchItemList holds the current alerts: setAdapter replaces it on
 * every load, and deletePriceWatch trims it once the server confirms a delete. Adapter taps come
 * back through the PriceWatchList callbacks and open the detail screen, the add screen or a delete
 * dialog. Completed login restarts the activity with an isSignin extra.
 */
package com.app.rehlat.pricealerts.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.pricealerts.adapters.PriceWatchListAdapter
import com.app.rehlat.pricealerts.callbacks.PriceWatchCallbacks
import com.app.rehlat.pricealerts.dto.Domain
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.vacation.ui.YouTubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.app.rehlat.vacation.utils.FullScreenHelper
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.onesignal.OneSignal
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import java.util.regex.Pattern

/**
 * Extends BaseActivity, which supplies mPreferencesManager, mActivity, mGoogleSignInClient and the
 * other inherited members used here. Also receives the list adapter's tap callbacks.
 */
class PriceAlertsActivity : BaseActivity(), PriceWatchCallbacks.PriceWatchList {
    private lateinit var priceAlertViewModel: PriceAlertViewModel
    /**
     * Request code passed to startActivityForResult when the Google sign-in intent is launched in
     * signIn.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Current alerts shown in the list. setAdapter replaces it on every load, and a confirmed
     * delete removes one entry by index. Its size drives the five-alert cap checks and the counter
     * text.
     */
    private var priceWatchItemList = ArrayList<PriceAlert>()
    private var callbackManager: CallbackManager? = null
    private var commonLoginFlow: CommonLoginFlow? = null
    /**
     * Built by setDomainMapping for guests only and passed to the login flow together with
     * updateDataAfterLoginCallback.
     */
    private var countryDomainList: MutableList<CountryDomain>? = null
    /**
     * Collects the per-country entries that preparingDomainName creates; it is reset on each
     * setDomainMapping call.
     */
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    /**
     * Currency table filled once by createCurrency; each entry holds a domain code, a currency
     * code and a symbol.
     */
    var domainList = ArrayList<Domain>()
    /**
     * Set in createCurrency before initUi runs, so it is non-null by the time onPriceWatchTap and
     * setAdapter dereference it with !!.
     */
    var selectedDomain: Domain? = null
    /**
     * True when the activity was relaunched after login with the isSignin extra. An empty alert
     * list then sends the user straight to the add screen. navigateToAddPriceWatchtScreen clears
     * it so later reloads do not repeat the jump.
     */
    private var signin: Boolean = false
    lateinit var fullScreenHelper: FullScreenHelper
    lateinit var listener: YouTubePlayerListener
    lateinit var mContext: Context
    /**
     * Default video address; initUi overwrites it according to the app language before the player
     * loads it.
     */
    var youTubeUrl = "https://youtu.be/pzBAkTScel4"
    /**
     * setAdapter runs on every load, including each onResume. This flag makes a deep-linked alert
     * open its detail screen only once per activity instance.
     */
    var isShown: Boolean = true
    private var loginButton: LoginButton? = null
    var gso: GoogleSignInOptions? = null
    private var client: TwitterAuthClient? = null
    /**
     * Records whether Twitter was the last login option started. The Twitter button sets it to
     * true; the Facebook and Google paths reset it to false.
     */
    private var isTwitterClick: Boolean = false

    /**
     * Order matters here. createCurrency must run before initUi because setAdapter uses
     * selectedDomain!!. The CallbackManager must exist before commonLoginFlowFunctionality
     * registers the Facebook callback with it. The view model must exist before initUi calls
     * getSavedPriceAlerts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pricealert_activity)
        mContext = this
        createCurrency()
        callbackManager = CallbackManager.Factory.create()
        priceAlertViewModel = ViewModelProvider(this)[PriceAlertViewModel::class.java]
        commonLoginFlowFunctionality()
        initUi()
    }

    /**
     * Adds 13 domain entries, then picks the one whose domain matches the stored user domain. For
     * example, a stored "SA" selects the SAR entry. A stored value missing from the table falls
     * back to a new COM/KWD entry.
     */
    private fun createCurrency() {
        domainList.add(Domain("AE", "AED", "د.إ"))
        domainList.add(Domain("COM", "KWD", "د.ك"))
        domainList.add(Domain("SA", "SAR", "ر.س"))
        domainList.add(Domain("QA", "QAR", "ر.ق"))
        domainList.add(Domain("EG", "EGP", "ج.م"))
        domainList.add(Domain("BH", "BHD", "د.ب"))
        domainList.add(Domain("OM", "OMR", "ر.ع"))
        domainList.add(Domain("JO", "JOD", "د.ا"))
        domainList.add(Domain("DZ", "DZD", "د.ج"))
        domainList.add(Domain("TN", "TND", "د.ت"))
        domainList.add(Domain("MA", "MAD", "د.م"))
        domainList.add(Domain("CO", "USD", "د.أ"))
        domainList.add(Domain("EUR", "EUR", "يورو"))
        // Domain codes in the table are distinct, so the filter yields at most one match and the
        // first element is used.
        domainList.filter {
            it.domain.equals(mPreferencesManager.getUserSelectedDomainName())
        }.let {
            if (it.isNotEmpty()) {
                selectedDomain = it[0]
            } else {
                selectedDomain = Domain("COM", "KWD", "د.ك")
            }
        }
    }

    /**
     * Called from the adapter's add item. It routes through the same notification check as the
     * other add paths and does not check the list size here.
     */
    override fun onAddPriceWatchTap(){
        navigateToAddPriceWatchtScreen()
    }

    /**
     * Mutates the tapped alert in place, marking it opted and stamping the selected currency code.
     * It then passes the alert serialized under "SavedAlert" to PriceAlertsViewActivity with a
     * cross-fade.
     */
    override fun onPriceWatchTap(pos: Int, savedPriceAlert: PriceAlert) {
        val bundle = Bundle()
        savedPriceAlert.setOpted(true)
        savedPriceAlert.setCurrency(selectedDomain!!.currenyEn)
        bundle.putSerializable("SavedAlert", savedPriceAlert)
        val pw_details = Bundle()
        // The analytics sector is the two city values joined by an underscore. For example, from
        // "KWI" and to "DXB" it becomes "KWI_DXB".
        pw_details.putString("sector", savedPriceAlert.getFromCity() + "_" + savedPriceAlert.getToCity())
        pw_details.putDouble("fare", savedPriceAlert.getOptedFare().toDouble())
        pw_details.putInt("count_alerts", priceWatchItemList.size)
        pw_details.putDouble("current_fare", savedPriceAlert.getCurrentFare().toDouble())
        // Removing the dashes turns a year-month-day string into an eight-digit number for the
        // event. toInt throws if any other non-digit character remains.
        pw_details.putInt("watch_date", savedPriceAlert.getDepartDate().replace("-", "").toInt())
        FireBaseAnalyticsTracker(this as Activity).pricewatctEventsWithBundle(mContext, pw_details, "u_pw_details")
        CrossFadeUtils.crossFadeAnimation(this, PriceAlertsViewActivity::class.java, bundle, false, false)
    }


    /**
     * Builds and shows the delete confirmation for one alert. The alert is deleted only when Yes
     * is pressed; No simply closes the dialog. Touches outside the dialog do not close it.
     */
    private fun timeDifferenceInformationDialog(pos: Int, savedPriceAlert: PriceAlert): Dialog {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.delete_price_confirmation)
        dialog.setCanceledOnTouchOutside(false)
        // Stretches the dialog window to the device width and the full height instead of the
        // theme's default size.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.findViewById<AppCompatTextView>(R.id.tv_delete_title).text = mContext.getString(R.string.delete) + " " + savedPriceAlert.getFromCity() + " " + mContext.getString(R.string.to) + " " + savedPriceAlert.getToCity() + " ?"
        dialog.findViewById<AppCompatTextView>(R.id.flightFareDifference)
            .setText(mContext.getString(R.string.delete_confirmation_msg_price_watch))
        val upAnim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        // The pop-up animation is attached to the inner container before show, so it plays as the
        // dialog appears.
        dialog.findViewById<LinearLayout>(R.id.information_fare_differ).animation = upAnim

        // Only shows the dialog while the activity is still alive; showing a dialog on a finishing
        // activity can fail with a window error.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        // The listener returns true for every key, so the dialog consumes all key events. Only the
        // back key dismisses it.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss() // dismiss the dialog
            }
            true
        })
        // Yes starts the delete request first, then closes the dialog. The list itself changes
        // later, when the server reply reaches the observer in deletePriceWatch.
        dialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
            deletePriceWatch(pos, savedPriceAlert)
            val viewGroup = dialog.findViewById<LinearLayout>(R.id.information_fare_differ)
            AppUtils.closingDailogAnim(dialog, viewGroup, this)
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
            val viewGroup = dialog.findViewById<LinearLayout>(R.id.information_fare_differ)
            AppUtils.closingDailogAnim(dialog, viewGroup, this)
            // No rebinds a fresh adapter to the unchanged list before closing.
            setAdapter(priceWatchItemList)
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Builds an opt-out request from the tapped alert plus the stored profile, domain and
     * language. It sends the request through the same save call used for saving alerts, with isOpt
     * false. The list changes only on an "ok" ApiStatus; a null reply or any other status leaves
     * it untouched.
     */
    private fun deletePriceWatch(pos: Int, savedPriceAlert: PriceAlert) {
        val savePriceAlert = SavePriceAlert()
        savePriceAlert.setCurrency(mPreferencesManager.getCurrencyType())
        savePriceAlert.setCreatedBy(mPreferencesManager.getProfileUserMail())
        savePriceAlert.setCurrentFare(savedPriceAlert.getCurrentFare())
        savePriceAlert.setFromCity(savedPriceAlert.getFromCity())
        savePriceAlert.setToCity(savedPriceAlert.getToCity())

        // Keeps only the first ten characters of the departure date, so a date with a trailing
        // time part is cut down to the date. substring throws if the stored value is shorter than
        // ten characters.
        val depDate = savedPriceAlert.getDepartDate().substring(0, 10)
        savePriceAlert.setDepartDate(depDate)

        savePriceAlert.setDomain(mPreferencesManager.getUserSelectedDomainName())
        savePriceAlert.setIsOpt(false)
        savePriceAlert.setLanguage(LocaleHelper.getLanguage(this).uppercase())
        savePriceAlert.setLUID(mPreferencesManager.webEngageID)
        // Alerts are always deleted as one-way trips, whatever the saved alert holds.
        savePriceAlert.setTripType("OneWay")

        val pw_delete = Bundle()
        pw_delete.putString("sector", savedPriceAlert.getFromCity() + "_" + savedPriceAlert.getToCity())
        pw_delete.putDouble("fare", savedPriceAlert.getOptedFare().toDouble())
        pw_delete.putDouble("current_fare", savedPriceAlert.getCurrentFare().toDouble())
        pw_delete.putInt("watch_date", savedPriceAlert.getDepartDate().replace("-", "").toInt())
        FireBaseAnalyticsTracker(this as Activity).pricewatctEventsWithBundle(mContext, pw_delete, "u_pw_delete")
        // Each delete call observes a new LiveData returned by the view model, tied to this
        // activity's lifecycle.
        priceAlertViewModel.savePriceAlert(this, savePriceAlert)
            .observe(this) {

                if (it != null) {
                    if (it.get("ApiStatus") != null && it.get("ApiStatus").asString.equals("ok", ignoreCase = true)) {
                        // pos is checked against the current size because a reload can replace the
                        // list before the reply arrives. Removal is by index, not by matching the
                        // alert.
                        if (pos < priceWatchItemList.size)
                            priceWatchItemList.removeAt(pos)
                        if (priceWatchItemList.size != 0) {


                            setAdapter(priceWatchItemList)
                        } else {
                            // When the last alert is removed, the counter and list are hidden and
                            // the empty-state layout is shown instead.
                            findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.VISIBLE
                            findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
                        }
                    }
                }
            }
    }

    /**
     * Deleting is always confirmed through the dialog rather than sent straight away.
     */
    override fun onDeletePrice(pos: Int, savedPriceAlert: PriceAlert) {
        timeDifferenceInformationDialog(pos, savedPriceAlert)
    }

    /**
     * Uses a lookbehind to take the text after "youtu.be/", "watch?v=", "/videos/" or "embed/", up
     * to the first "#", "&" or "?". For example, a short link ending in "abc123?t=5" yields
     * "abc123". When no marker matches, it returns the literal "error".
     */
    private fun getYouTubeId(youTubeUrl: String): String {
        val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val pattern2 = Pattern.compile(pattern)
        val matcher = pattern2.matcher(youTubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else {
            "error"
        }
    }

    /**
     * Runs at most once per activity, because the fullScreenHelper check returns early on later
     * calls; the empty-result path calls it twice. Registering the view as a lifecycle observer
     * lets the player follow the activity's lifecycle. The video id is read from youTubeUrl only
     * when the player reports ready, so the language-based URL from initUi is used.
     */
    private fun initYouTubePlayerView() {
        if (::fullScreenHelper.isInitialized) return
        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.youtube_player))
        fullScreenHelper = FullScreenHelper(findViewById<YouTubePlayerView>(R.id.youtube_player))
        findViewById<YouTubePlayerView>(R.id.youtube_player).addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val controller = DefaultPlayerUiController(findViewById<YouTubePlayerView>(R.id.youtube_player), youTubePlayer)
                findViewById<YouTubePlayerView>(R.id.youtube_player).setCustomPlayerUi(controller.rootView)
                val videoId = getYouTubeId(youTubeUrl)
                youTubePlayer.loadVideo(videoId, 0f)
            }
        })
    }

    /**
     * First picks the intro video by language. Signed-in users get the shimmer placeholder and an
     * alert load. Guests get the empty state, the video, and a home event logged with zero alerts.
     * Then the click and refresh listeners are wired.
     */
    private fun initUi() {
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)){
            youTubeUrl = "https://youtu.be/DlG7Ci9i3G4"
        }else{
            youTubeUrl = "https://youtu.be/pzBAkTScel4"
        }
        if (mPreferencesManager.getUserLoginStatus()) {
            findViewById<AppCompatTextView>(R.id.tv_signin).text = mContext.getString(R.string.add_price_watch_text)
            // The isSignin extra is present only when updateDataAfterLoginCallback restarted this
            // activity after login.
            if (intent.getExtras() != null && intent.getExtras().containsKey("isSignin")) {
                signin = intent.getExtras().getBoolean("isSignin")
            }
            findViewById<ShellLoadingLayout>(R.id.rl_shell_loading).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.GONE
            findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            // onResume follows onCreate and also calls getSavedPriceAlerts for signed-in users, so
            // the first signed-in launch requests the list from both places.
            getSavedPriceAlerts()
        } else {
            findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.VISIBLE
            findViewById<ShellLoadingLayout>(R.id.rl_shell_loading).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_signin).text = mContext.getString(R.string.signin_to_continue)
            initYouTubePlayerView()

            var isDeepLink = false
            if (intent.getExtras() != null) {
                // getBooleanExtra returns false when the key is absent, so isDeepLink is true only
                // when the launching intent sets it.
                isDeepLink = intent.getBooleanExtra("isDeepLink", false)
            }
            CommonWebengageEventsTracker.priceWatchHome(mContext, 0, isDeepLink)
            FireBaseAnalyticsTracker(this).priceWatchHome(mContext, 0, isDeepLink)
        }

        // Pull-to-refresh reloads only for signed-in users; for guests the spinner is cleared at
        // once.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            if (mPreferencesManager.getUserLoginStatus()) {
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
                getSavedPriceAlerts()
            } else {
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            }
        }

        // The same button means "sign in" for guests and "add" for signed-in users. Its text is
        // set above, according to the login status.
        findViewById<AppCompatTextView>(R.id.tv_signin).setOnClickListener {
            if (!mPreferencesManager.getUserLoginStatus()) {
                commonLoginFlow?.showLoginPopupDialog()
            } else {
                CommonWebengageEventsTracker.priceWatchSelection(mContext, "u_pw_addnow", 0)
                FireBaseAnalyticsTracker(this).priceWatchSelection(mContext, "u_pw_addnow", 0)
                navigateToAddPriceWatchtScreen()
            }
        }

        // Opens YouTubePlayerActivity with the current language's video address under the
        // "youtube" key.
        findViewById<ImageView>(R.id.fullscreen_button).setOnClickListener {
            val intent = Intent(this, YouTubePlayerActivity::class.java)
            val bundle = Bundle()
            bundle.putString("youtube", youTubeUrl)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // Enforces the five-alert cap. Below five, the add event is logged with the current count
        // and the add flow starts. At five or more, an error event is logged and the limit message
        // is shown in a snackbar.
        findViewById<RelativeLayout>(R.id.addPriceWatchItem).setOnClickListener {
            if (priceWatchItemList.size < 5) {
                CommonWebengageEventsTracker.priceWatchSelection(mContext, "u_pw_addpw", priceWatchItemList.size)
                FireBaseAnalyticsTracker(this).priceWatchSelection(mContext, "u_pw_addpw", priceWatchItemList.size)
                navigateToAddPriceWatchtScreen()
            } else {

                val params = Bundle()
                params.putString("message", "Limit Exceeded")
                FireBaseAnalyticsTracker(this).pricewatctEventsWithBundle(mContext, params, "u_pw_addpwerror")

                val snackbar =
                    Snackbar.make(findViewById<ScrollView>(R.id.scrollView), mContext.getString(R.string.rehlat_price_watch_delete), Snackbar.LENGTH_LONG)
                snackbar.setAction(mContext.getString(R.string.ok_text)) {
                    snackbar.dismiss()
                }
                val view = snackbar.view
                val textView = view.findViewById<TextView>(R.id.snackbar_text)
                // Raises the snackbar text's line limit to three so the longer limit message is
                // not cut short.
                textView.maxLines = 3
                snackbar.show()
            }
        }
    }

    /**
     * Before leaving, rebuilds a SearchObject from the individual search values in preferences and
     * stores it back as JSON. The back arrow also runs this through onBackPressed.
     */
    override fun onBackPressed() {
        val searchDetails = SearchObject()
        searchDetails.setInfant(mPreferencesManager.getInfantCount())
        searchDetails.setChildren(mPreferencesManager.getChildCount())
        searchDetails.setAdults(mPreferencesManager.getAdultCount())
        searchDetails.setClasstype(mPreferencesManager.getClassType())
        searchDetails.setDepDate(mPreferencesManager.getDepDate())
        searchDetails.setReturnDate(mPreferencesManager.getRetDate())
        searchDetails.setTripType(mPreferencesManager.getJourneyType())
        searchDetails.setFrom(mPreferencesManager.getDepAirportCode())
        searchDetails.setTo(mPreferencesManager.getArrAirportCode())
        searchDetails.setFromCountry(mPreferencesManager.getDepAirportCountry())
        searchDetails.setFromCountryAr(mPreferencesManager.getDepAirportCountryAr())
        searchDetails.setFromCity(mPreferencesManager.getDepCityName())
        searchDetails.setFromCityAr(mPreferencesManager.getDepCityNameAr())
        searchDetails.setToCountry(mPreferencesManager.getArrAirportCountry())
        searchDetails.setToCountryAr(mPreferencesManager.getArrAirportCountryAr())
        searchDetails.setToCity(mPreferencesManager.getArrCityName())
        searchDetails.setToCityAr(mPreferencesManager.getArrCityNameAr())
        mPreferencesManager.setSearchObject(Gson().toJson(searchDetails))

        super.onBackPressed()
    }

    /**
     * Requests the alerts for the stored profile email and domain. The reply resets the refresh
     * spinner, the shimmer and the add button that onResume disabled. A non-empty list is bound
     * and also stored on the Application instance. A null or empty reply shows the empty state
     * with the video.
     */
    private fun getSavedPriceAlerts() {
        findViewById<ShellLoadingLayout>(R.id.rl_shell_loading).startShimmerAnimation()
        val savePriceAlert = JsonObject()
        savePriceAlert.addProperty("CreatedBy", mPreferencesManager.getProfileUserMail())
        savePriceAlert.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
        priceAlertViewModel.getSavedPriceAlerts(mContext, savePriceAlert)
            .observe(this@PriceAlertsActivity) {
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                findViewById<RelativeLayout>(R.id.addPriceWatchItem).isEnabled = true
                findViewById<ShellLoadingLayout>(R.id.rl_shell_loading).visibility = View.GONE
                findViewById<ShellLoadingLayout>(R.id.rl_shell_loading).stopShimmerAnimation()
                if (it != null && it.size != 0) {
                    findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.GONE
                    setAdapter(it)
                    (applicationContext as Application).setPriceAlerts(it as ArrayList<PriceAlert>)
                    findViewById<ScrollView>(R.id.scrollView).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                    initYouTubePlayerView()
                    findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.VISIBLE
                    findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
                    initYouTubePlayerView()

                    var isDeepLink = false
                    if (intent.getExtras() != null) {
                        isDeepLink = intent.getBooleanExtra("isDeepLink", false)
                    }
                    FireBaseAnalyticsTracker(this).priceWatchHome(mContext, 0, isDeepLink)
                    // After a login restart, an empty list sends the user straight to the add
                    // screen. navigateToAddPriceWatchtScreen clears signin when it proceeds, so
                    // later reloads do not repeat this.
                    if (signin) {
                        CommonWebengageEventsTracker.priceWatchSelection(mContext, "u_pw_addnow", 0)
                        FireBaseAnalyticsTracker(this).priceWatchSelection(mContext, "u_pw_addnow", 0)
                        navigateToAddPriceWatchtScreen()
                    }
                }
            }
    }

    /**
     * Handles a pending deep link first, then updates the counter, and always builds a new layout
     * manager and adapter for the given list. A home event with the list size is logged only when
     * the intent has extras.
     */
    private fun setAdapter(savedPriceAlerts: List<PriceAlert>) {
        if (intent.getExtras() != null) {
            val isDeepLink: Boolean
            isDeepLink = intent.getBooleanExtra("isDeepLink", false)

            FireBaseAnalyticsTracker(this).priceWatchHome(mContext, savedPriceAlerts.size, isDeepLink)
            // The detail screen opens only for a deep-link launch that carries an alert_id, and
            // only the first time, because isShown is then cleared.
            if (isDeepLink && isShown) {
                if (intent.getExtras().containsKey("alert_id")) {

                    val alerId = intent.getStringExtra("alert_id")
                    var priceList = ArrayList<PriceAlert>()
                    for (item in savedPriceAlerts) {
                        // The alert_id extra is parsed to a Long for each item compared; a
                        // non-numeric id throws here.
                        if (item.getAlertID() == alerId.toLong()) {
                            priceList.add(item)
                        }
                    }
                    // If several alerts match the id, the first one found is opened.
                    if (priceList.size != 0) {
                        isShown = false
                        onPriceWatchTap(0, priceList[0])
                    }
                }
            }
        }

        // The passed list becomes the activity's list by reference, so the later delete removes
        // entries from the same object the adapter was built with.
        priceWatchItemList = savedPriceAlerts as ArrayList<PriceAlert>
        if (priceWatchItemList.size != 0) {
            findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)){
                // In Arabic the limit comes before the count, so three alerts read "5/3"; other
                // languages read "3/5". The digits are formatted by AppUtils.formatNumber.
                findViewById<AppCompatTextView>(R.id.tv_count).text = AppUtils.formatNumber(5) + "/"+ AppUtils.formatNumber(priceWatchItemList.size)
            }else{
                findViewById<AppCompatTextView>(R.id.tv_count).text =
                    AppUtils.formatNumber(priceWatchItemList.size) + "/"+ AppUtils.formatNumber(5)
            }
        }
        priceWatchItemList = savedPriceAlerts
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_price_watch).layoutManager = mLayoutManager
        // The adapter receives this activity as its callback and the selected domain for currency
        // display.
        findViewById<RecyclerView>(R.id.rv_price_watch).adapter = PriceWatchListAdapter(this, priceWatchItemList, this, selectedDomain!!)
    }

    /**
     * Always creates the CommonLoginFlow. Only guests get the rest: a Facebook logout, the rule
     * fetch, the domain list with the post-login callback, and the Facebook, Google and Twitter
     * wiring. The deep-link sign-up extra can open the login popup in either branch's aftermath,
     * but only for guests.
     */
    private fun commonLoginFlowFunctionality() {
        commonLoginFlow = CommonLoginFlow(mContext, mActivity, mPreferencesManager, mFirebaseAnalytics, mCallBackItem, version, mHttpConnectionManager, false)
        if (!mPreferencesManager.getUserLoginStatus()) {
            // Clears any existing Facebook login before the guest login options are set up.
            LoginManager.getInstance().logOut()
            commonLoginFlow?.callingLatestRuleApi()
            commonLoginFlow?.settingLoginTitleDescription("common", "home")
            countryDomainList = setDomainMapping()
            commonLoginFlow?.settingGlobalObjects(countryDomainList, updateDataAfterLoginCallback)


            // The display flag is stored in preferences, so this automatic login popup appears
            // only once across launches. Showing it also records the first launch as done and logs
            // the login source.
            if (!mPreferencesManager.getLoginPopupDisplayStatus()) {
                mPreferencesManager.setLoginPopupDisplayStatus(true)
                commonLoginFlow?.showLoginPopupDialog()
                mPreferencesManager.setFirstTimeLaunch(false)
                NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(mPreferencesManager, "pw_home")
            }

            // While offline, the overlay is shown with an empty click listener. The overlay
            // consumes taps so the social login buttons beneath cannot be used.
            if (!AppUtils.isOnline(mContext)) {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener(View.OnClickListener { })
            } else {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
            }
            loginButton = findViewById<LoginButton>(R.id.loginButton)
            // Facebook permissions requested by the login button; the result is routed through
            // callbackManager.
            loginButton!!.setPermissions(listOf("email", "public_profile", "user_friends"))
            loginButton?.registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    // A successful button login hands off to the shared login flow.
                    override fun onSuccess(result: LoginResult) {
                        isTwitterClick = false
                        commonLoginFlow?.settingFaceBookFunctionality()
                    }

                    override fun onCancel() {

                    }

                    override fun onError(error: FacebookException) {
                        Toast.makeText(mContext, "onError $error", Toast.LENGTH_LONG).show()
                    }
                }
            )

            // Asks Facebook for an existing login. If one is found, the same shared flow runs
            // without the user tapping the button.
            LoginManager.getInstance().retrieveLoginStatus(
                this
                , object : LoginStatusCallback {
                    override fun onCompleted(accessToken: AccessToken) {
                        isTwitterClick = false
                        commonLoginFlow?.settingFaceBookFunctionality()
                    }

                    override fun onFailure() {

                    }

                    override fun onError(exception: Exception) {
                        Toast.makeText(mContext, "onError $exception", Toast.LENGTH_LONG).show()
                    }
                }
            )

            val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)

            // Copies scopes to the Google button only when gso is set and its scope array is
            // non-empty.
            if (gso != null && gso!!.getScopeArray() != null && !gso!!.getScopeArray().isEmpty()) {
                val scopeArray = gso!!.getScopeArray()
                signInButton.setScopes(scopeArray)
            }

            // The Google button marks the login as non-Twitter and starts the sign-in intent.
            findViewById<SignInButton>(R.id.sign_in_button)!!.setOnClickListener {
                isTwitterClick = false
                signIn()
            }

            // The Twitter client is created before the button is wired, because the click handler
            // authorizes through it.
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }

        // A deep link with deeplink_signup_login set to true opens the login popup, but only for
        // guests. This can come after the first-launch popup shown above.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("deeplink_signup_login") && intent.extras!!.getBoolean("deeplink_signup_login", false)) {
            if (!mPreferencesManager.getUserLoginStatus() && intent.extras!!.containsKey("deeplink_signup_login") && intent.extras!!.getBoolean("deeplink_signup_login", false)) {
                commonLoginFlow?.showLoginPopupDialog()
            }
        }
    }

    /**
     * Returns a list holding a search header entry and a trailing "others" entry. The per-country
     * entries built from the domain_key_array resource go into domainWiseKaramPointsBeen through
     * preparingDomainName. Both lists are rebuilt on every call.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList<CountryDomain>()
        var domainsFromArray = mContext.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList<CountryDomain>()
        var searchHeader = CountryDomain()
        searchHeader.setCommonName(mContext.resources.getString(R.string.country_search))
        countryDomainList!!.add(searchHeader)
        for (i in domainsFromArray.indices) {
            val domainWiseKaramPointsBean = CountryDomain()
            // Each country entry starts with a total point value of "0".
            domainWiseKaramPointsBean.setTotalPoint("0")
            val domainStr = domainsFromArray[i]
            preparingDomainName(domainWiseKaramPointsBean, domainStr)
        }
        // The trailing "others" entry uses the Kuwait flag and name. For guests it also gets the
        // COM domain and KWD currency.
        val kuwaitObject = CountryDomain()
        kuwaitObject.setCommonName(mContext.resources.getString(R.string.others))
        kuwaitObject.setTotalPoint("0")
        kuwaitObject.setResid(R.mipmap.kuwaitfg)
        kuwaitObject.setName("Kuwait")
        if (!mPreferencesManager.getUserLoginStatus()) {
            kuwaitObject.setDomain("COM")
            kuwaitObject.setCurrency("KWD")
        }
        countryDomainList!!.add(kuwaitObject)

        return countryDomainList!!
    }

    /**
     * Maps one domain code from the resource array to a flag, names and, for guests, a domain and
     * currency, then adds it to domainWiseKaramPointsBeen. For example, "AE" gives the UAE flag
     * and name, with currency AED for a guest. A code not listed here adds nothing.
     */
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        if (domainStr == "AE") {
            domainWiseKaramPointsBean.setResid(R.mipmap.uaefg)
            domainWiseKaramPointsBean.setName("UAE")
            domainWiseKaramPointsBean.setArabicName("الإمارات العربية المتحدة")
            // For this entry the display name follows the app language: the Arabic name in Arabic,
            // the string resource otherwise.
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)){
                domainWiseKaramPointsBean.setCommonName("الإمارات العربية المتحدة")
            }else{
                domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.uae))
            }
            // Domain and currency are filled only for guests; for signed-in users they stay unset
            // on the entry. The same rule applies in every branch below.
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("AED")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "COM") {
            domainWiseKaramPointsBean.setResid(R.mipmap.kuwaitfg)
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)){
                domainWiseKaramPointsBean.setCommonName("الكويت")
            }else{
                domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.kuwait))
            }
            domainWiseKaramPointsBean.setArabicName("الكويت")
            domainWiseKaramPointsBean.setName("Kuwait")
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("KWD")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "SA") {
            domainWiseKaramPointsBean.setResid(R.mipmap.safg)
            domainWiseKaramPointsBean.setName("Saudi Arabia")
            domainWiseKaramPointsBean.setArabicName("المملكة العربية السعودية")
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)){
                domainWiseKaramPointsBean.setCommonName("المملكة العربية السعودية")
            }else{
                domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.saudi_arabia))
            }
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("SAR")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "QA") {
            domainWiseKaramPointsBean.setResid(R.mipmap.qatarfg)
            domainWiseKaramPointsBean.setName("Qatar")
            domainWiseKaramPointsBean.setArabicName("قطر")
            // Qatar always takes its display name from the string resource, whatever the language.
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.qatar))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("QAR")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "EG") {
            domainWiseKaramPointsBean.setResid(R.mipmap.egyptfg)
            domainWiseKaramPointsBean.setName("Egypt")
            domainWiseKaramPointsBean.setArabicName("مصر")
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)){
                domainWiseKaramPointsBean.setCommonName("مصر")
            }else{
                domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.egypt))
            }
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("EGP")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "BH") {
            domainWiseKaramPointsBean.setResid(R.mipmap.bahrainfg)
            domainWiseKaramPointsBean.setName("Bahrain")
            domainWiseKaramPointsBean.setArabicName("البحرين")
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.bahrain))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("BHD")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "OM") {
            domainWiseKaramPointsBean.setResid(R.mipmap.bahrainfg)
            domainWiseKaramPointsBean.setName("OMAN")
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.oman))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("OMR")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "JO") {
            domainWiseKaramPointsBean.setResid(R.mipmap.bahrainfg)
            domainWiseKaramPointsBean.setName("JORDAN")
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.jordan))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("JOD")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "DZ") {
            domainWiseKaramPointsBean.setResid(R.mipmap.bahrainfg)
            domainWiseKaramPointsBean.setName("ALGERIA")
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.algeria))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("DZD")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "TN") {
            domainWiseKaramPointsBean.setResid(R.mipmap.bahrainfg)
            domainWiseKaramPointsBean.setName("TUNISIA")
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.tunisia))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("TND")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "MA") {
            domainWiseKaramPointsBean.setResid(R.mipmap.bahrainfg)
            domainWiseKaramPointsBean.setName("MOROCCO")
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.morocco))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("MAD")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        } else if (domainStr == "CO") {
            // The CO code maps to the United States entry with a drawable flag and USD currency.
            domainWiseKaramPointsBean.setResid(R.drawable.f006)
            domainWiseKaramPointsBean.setName("United States")
            domainWiseKaramPointsBean.setArabicName("الولايات المتحدة الأمريكية")
            domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.united_states))
            if (!mPreferencesManager.getUserLoginStatus()) {
                domainWiseKaramPointsBean.setDomain(domainStr)
                domainWiseKaramPointsBean.setCurrency("USD")
            }
            domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
        }
    }

    /**
     * Launches the Google sign-in screen from the inherited client; the result comes back under
     * RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * The click handler clears cookies first when a Twitter session is active, then checks the
     * session again. If no session remains, it authorizes and fetches the email and image in the
     * success callback. If a session is still active, it fetches them right away.
     */
    fun twitterLoginfunctionality() {
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty).setOnClickListener {
            isTwitterClick = true
            if (null != getTwitterSession()) {
                AppUtil.clearTwitterCookies(mContext, mPreferencesManager)
            }
            if (null == getTwitterSession()) {
                client?.authorize(this, object : Callback<TwitterSession?>() {
                    override fun success(result: Result<TwitterSession?>) {
                        result.data
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    override fun failure(e: TwitterException) {
                        Toast.makeText(mContext, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    /**
     * Returns the active session from the Twitter session manager, or null when none is stored.
     */
    private fun getTwitterSession(): TwitterSession? {
        return TwitterCore.getInstance().sessionManager.activeSession
    }

    /**
     * With an active session, verifies the account and stores its profile image address in
     * preferences. Without a session, or on failure, it only shows a toast.
     */
    fun fetchTwitterImage() {
        if (getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            twitterApiClient.accountService.verifyCredentials(true, false, true).enqueue(object : Callback<User>() {
                override fun success(result: Result<User>) {
                    val userImageUrl = result.data.profileImageUrl
                    mPreferencesManager.setProfileImageUrl(userImageUrl)
                }

                override fun failure(exception: TwitterException) {
                    Toast.makeText(mContext, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT).show()
        }
    }

    fun fetchTwitterEmail() {
        // Assumes an active session, whose userId and userName are read in the callback. A success
        // with null data throws on the !!, and failure shows a toast.
        val session = TwitterCore.getInstance().sessionManager.activeSession
        // The email request uses a new TwitterAuthClient rather than the client field.
        val twitterAuthClient = TwitterAuthClient()
        twitterAuthClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                // Passes the email with the session's user id and name to the shared login flow,
                // which makes the external login request.
                commonLoginFlow?.let { it.twitterExternalLoginRequest(result?.data!!, session.userId, session.userName) }
            }

            override fun failure(exception: TwitterException?) {
                Toast.makeText(mContext, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * For signed-in users, disables the add button until the reload's observer re-enables it, so
     * the five-alert check does not run on a stale list. Guests skip the reload.
     */
    override fun onResume() {
        super.onResume()
        if (mPreferencesManager.getUserLoginStatus()) {
            findViewById<RelativeLayout>(R.id.addPriceWatchItem).isEnabled = false
            getSavedPriceAlerts()
        }
    }

    /**
     * Opening the add screen requires notifications to be on. When they are, signin is cleared and
     * AddPriceAlertActivity opens. Otherwise a snackbar offers to turn them on.
     */
    private fun navigateToAddPriceWatchtScreen() {
        if (mPreferencesManager.getNotificationStatus()) {
            signin = false
            CrossFadeUtils.crossFadeAnimation(this, AddPriceAlertActivity::class.java, null, false, false)
        } else {
            val snackbar = Snackbar.make(findViewById<ScrollView>(R.id.scrollView), mContext.getString(R.string.rehlat_enable_notification), Snackbar.LENGTH_LONG)
            snackbar.setAction(mContext.getString(R.string.turn_on)) {
                // Turning on re-enables push and stores the notification status as true before the
                // limit check.
                OneSignal.disablePush(false)
                mPreferencesManager.setNotificationStatus(true)
                snackbar.dismiss()
                // After turning notifications on, the five-alert cap is checked again. Below five,
                // the recursive call now takes the first branch because the status was just stored
                // as true. At five or more, the limit snackbar is shown instead.
                if (priceWatchItemList.size < 5) {
                    CommonWebengageEventsTracker.priceWatchSelection(mContext, "u_pw_addpw", priceWatchItemList.size)
                    FireBaseAnalyticsTracker(this).priceWatchSelection(mContext, "u_pw_addpw", priceWatchItemList.size)
                    navigateToAddPriceWatchtScreen()
                } else {
                    val limitSnackbar = Snackbar.make(findViewById<ScrollView>(R.id.scrollView), mContext.getString(R.string.rehlat_price_watch_delete), Snackbar.LENGTH_LONG)
                    limitSnackbar.setAction(mContext.getString(R.string.ok_text)) {
                        limitSnackbar.dismiss()
                    }
                    val view = limitSnackbar.view
                    val textView = view.findViewById<TextView>(R.id.snackbar_text)
                    textView.maxLines = 3
                    limitSnackbar.show()
                }
            }
            snackbar.show()

        }
    }

    // Restarts the screen with the signed-in flag once login completes
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        // Reuses the launching intent, so extras such as isDeepLink and alert_id carry over into
        // the new instance. That instance then runs the signed-in path in initUi.
        override fun updateDataAfterLoginCallBackListener() {
            val intent = intent
            intent!!.putExtra("isSignin", true)
            finish()
            startActivity(intent)
        }
    }

}
