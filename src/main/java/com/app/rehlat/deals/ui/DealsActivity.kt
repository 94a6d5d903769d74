/*
 * Shows the deals screen: cached deals from the Application object are drawn first, then fresh
 * deals come from DealsPresenter when online or from the TripsResultsDao cache when offline.
 * Loaded deals are sorted, split into a horizontal carousel of top deals and a grid of the rest,
 * and category tabs then filter that grid by each deal's dealFor value. A second flow loads wallet
 * points, from the network or from a cached JSON string in PreferencesManager, and writes them
 * into the Karam panel while also sending them to WebEngage as user attributes. The presenter
 * reports back through the DealsView overrides here, and most helpers force-unwrap mContext, so
 * they rely on onCreate having run first.
 */
package com.app.rehlat.deals.ui

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.CustomRecyclerView
import com.app.rehlat.common.ui.MyGridView
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.deals.adapter.DealsAdapter
import com.app.rehlat.deals.adapter.HorizontalDealsRecyclerAdapter
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.presenters.DealsPresenter
import com.app.rehlat.deals.presenters.DealsPresenterImpl
import com.app.rehlat.deals.view.DealsView
import com.app.rehlat.flights.utils.FlightResultsSortingUtils
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.RecyclerItemClickListener
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.presenters.deals.DealsInteractorImpl
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils.crossFadeAnimation
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Response

class DealsActivity : BaseActivity(), DealsView {


    /**
     * Set to this activity in onCreate; almost every method below force-unwraps it, so they may
     * only run after onCreate has started.
     */
    private var mContext: Context? = null
    private var dealsPresenter: DealsPresenter? = null
    /**
     * Only ever reset to false here, when the refer/Karam panel is dismissed by either of its
     * close handlers.
     */
    private var isKaramnReferDailogshow = false
    /**
     * Found in onCreate and read with safe calls, so the offline overlay code does nothing if the
     * view is absent from the layout.
     */
    var offlinelayoverllyt: LinearLayout? = null
    /**
     * Reassigned on each grid tap from the list held by the adapter shown at that moment, so the
     * tapped index matches the visible rows.
     */
    lateinit var filteredDeals: ArrayList<LstDealsPromo>
    /**
     * Replaced both by getDealsSuccess and by setDeals on every tab switch; the grid click handler
     * reads it when the tap happens, not when the handler is attached.
     */
    lateinit var dealsAdapter: DealsAdapter
    /**
     * Holds the non-top deals that have a promoBanner1 and feeds the All tab and every category
     * filter; it is lateinit, so readers must either check isInitialized or run after deals have
     * loaded.
     */
    lateinit var normalDeals: ArrayList<LstDealsPromo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_deals)

        offlinelayoverllyt = findViewById<LinearLayout>(R.id.mainofflinelayoverllyt)

        mContext = this
        mActivity = this
        eventOfTheActivity()

        // The cast only works because the app's application class is
        // com.app.rehlat.common.ui.Application; a cached non-empty list is drawn right away,
        // before any network answer.
        val dealsModified: DealsModified? = (mContext?.applicationContext as Application).dealsModified
        if (dealsModified != null && dealsModified.lstDealsPromos != null && dealsModified.lstDealsPromos!!.size != 0) {
            normalDeals = ArrayList()
            getDealsSuccess(dealsModified.lstDealsPromos!!)
        }

        // The presenter gets this activity as its DealsView, the interface whose overrides below
        // (getDealsSuccess, getDealsFailure, wallet callbacks, progress) display results.
        dealsPresenter = DealsPresenterImpl(this, DealsInteractorImpl())
        mPreferencesManager = PreferencesManager.instance(mContext)
        googleAnalyticsTracker = GoogleAnalyticsTracker(this)
        googleAnalyticsTracker.trackScreen("DealsScreen")

        // Wallet points only mean something for a logged-in user, so the wallet request is skipped
        // for guests.
        if (mPreferencesManager.userLoginStatus) {
            requestForGetWalletPoints()
        }

        try {
            // Online means a fresh request; offline falls back to deals JSON stored by
            // TripsResultsDao, and if none is stored nothing new is shown beyond the cached deals
            // above.
            if (mContext?.let { AppUtils.isOnline(it) }!!) {
                getDeals()
            } else {
                val tripsResultsDao = mContext?.let { TripsResultsDao(it) }
                val response: org.json.JSONObject? = tripsResultsDao!!.getFlightDealsJson()
                if (response != null)
                    dealsPresenter!!.getDealsOffLine(response)

            }
        } catch (e: java.lang.Exception) {
            // Any failure in either branch is only printed, so the screen still opens with
            // whatever was drawn from the Application cache.
            e.printStackTrace()
        }

        findViewById<ImageView>(R.id.deals_home_btn).setOnClickListener { view ->
            onBackPressed()
        }

        //Tracking the Deals Screen
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Deals")
        // Runs after the cached deals were applied, so the tab visibility checks inside initViews
        // already see them.
        initViews()
    }

    /**
     * Does not call super, so Back never just finishes this activity; it re-applies the saved
     * language and cross-fades to HomeActivity.
     */
    override fun onBackPressed() {
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
    }

    private fun initViews() {
        // Each tab handler follows the same order: reset all four tabs to black text and the
        // unselected background, then paint only the tapped tab white with the selected
        // background, then swap the grid's list.
        findViewById<LinearLayout>(R.id.dealsAllContainer).setOnClickListener {
            resetDealCategoryButtons()
            findViewById<AppCompatTextView>(R.id.tv_all).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<AppCompatImageView>(R.id.iv_all).setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
            findViewById<LinearLayout>(R.id.dealsAllContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            // The All tab shows normalDeals unfiltered, including deals whose dealFor matches none
            // of the category tabs.
            setDeals(normalDeals)
        }

        findViewById<LinearLayout>(R.id.dealsFlightContainer).setOnClickListener {
            resetDealCategoryButtons()
            findViewById<AppCompatTextView>(R.id.tv_flight).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<AppCompatImageView>(R.id.iv_flights).setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
            findViewById<LinearLayout>(R.id.dealsFlightContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(findViewById(R.id.totalDealsGridView))
            // Filtering is an exact, case-sensitive match on dealFor, so a deal marked "flight" in
            // lowercase would appear under All but not under this tab.
            setDeals(getProductBasedDeals("Flight"))
        }

        findViewById<LinearLayout>(R.id.dealsHotelContainer).setOnClickListener {
            resetDealCategoryButtons()
            findViewById<AppCompatTextView>(R.id.tv_hotels).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<AppCompatImageView>(R.id.iv_hotels).setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
            findViewById<LinearLayout>(R.id.dealsHotelContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(findViewById(R.id.totalDealsGridView))
            setDeals(getProductBasedDeals("Hotel"))
        }

        // The domain compare ignores case, so "COM" and "com" both show the chalet tab; every
        // other domain hides it and never gets a click handler.
        if (mPreferencesManager.userSelectedDomainName.equals("com", true)) {
            findViewById<LinearLayout>(R.id.dealsChaletContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.dealsChaletContainer).setOnClickListener {
                resetDealCategoryButtons()
                findViewById<AppCompatTextView>(R.id.tv_chalet).setTextColor(ContextCompat.getColor(this, R.color.white))
                findViewById<AppCompatImageView>(R.id.iv_chalet).setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
                findViewById<LinearLayout>(R.id.dealsChaletContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
                setDeals(getProductBasedDeals("Chalet"))
            }
        } else {
            findViewById<LinearLayout>(R.id.dealsChaletContainer).visibility = View.GONE
        }

        // These checks run after the domain check above and keep the chalet tab hidden off the
        // "com" domain. They read normalDeals when initViews runs, which at that point holds only
        // the cached deals from onCreate. getDealsSuccess re-runs them once deals load.
        updateDealCategoryTabs()
    }

    /**
     * Each category tab is shown only when at least one current deal has that dealFor; for example
     * normalDeals with dealFor values Flight, Flight and Hotel shows Flight and Hotel and hides
     * Chalet. Chalet is also hidden on any domain other than "com", even when chalet deals exist.
     */
    private fun updateDealCategoryTabs() {
        if (getProductBasedDeals("Chalet").size == 0 || !mPreferencesManager.userSelectedDomainName.equals("com", true)){
            findViewById<LinearLayout>(R.id.dealsChaletContainer).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.dealsChaletContainer).visibility = View.VISIBLE
        }
        if (getProductBasedDeals("Flight").size == 0){
            findViewById<LinearLayout>(R.id.dealsFlightContainer).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.dealsFlightContainer).visibility = View.VISIBLE
        }
        if (getProductBasedDeals("Hotel").size == 0){
            findViewById<LinearLayout>(R.id.dealsHotelContainer).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.dealsHotelContainer).visibility = View.VISIBLE
        }

    }

    /**
     * Returns a new list each call, so callers can hold or hand it to an adapter without it
     * changing when normalDeals is later replaced.
     */
    private fun getProductBasedDeals(dealFor: String): List<LstDealsPromo> {
        var productDeals: MutableList<LstDealsPromo> = ArrayList()
        // Before any deals have loaded normalDeals is unassigned; the check turns that case into
        // an empty list, which in updateDealCategoryTabs hides every category tab.
        if (this::normalDeals.isInitialized) {
            var normalDeals = normalDeals.filter { it.dealFor == dealFor }
            productDeals.addAll(normalDeals)
        }
        return productDeals
    }

    /**
     * An empty list shows the no-deals container and hides the list container instead of building
     * an empty adapter, so a category with nothing in it shows a message rather than a blank grid.
     */
    private fun setDeals(deals: List<LstDealsPromo>) {
        if (deals.size > 0) {
            // The old adapter is detached before the new one is attached, and the height helper
            // runs after the swap so it measures the new rows.
            findViewById<ListView>(R.id.totalDealsGridView).adapter = null
            dealsAdapter = DealsAdapter(mContext!!, R.layout.item_deals, deals)
            findViewById<ListView>(R.id.totalDealsGridView).adapter = dealsAdapter
            findViewById<ListView>(R.id.totalDealsGridView).isFocusable = false
            PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(findViewById<ListView>(R.id.totalDealsGridView))
            findViewById<RelativeLayout>(R.id.noDealsContainer).visibility = View.GONE
            findViewById<FrameLayout>(R.id.dealsListContainer).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.noDealsContainer).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.dealsListContainer).visibility = View.GONE
        }
    }

    private fun resetDealCategoryButtons() {
        findViewById<AppCompatTextView>(R.id.tv_all).setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_flight).setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_hotels).setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_chalet).setTextColor(ContextCompat.getColor(this, R.color.black))

        findViewById<AppCompatImageView>(R.id.iv_all).setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        findViewById<AppCompatImageView>(R.id.iv_flights).setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        findViewById<AppCompatImageView>(R.id.iv_hotels).setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        findViewById<AppCompatImageView>(R.id.iv_chalet).setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)

        findViewById<LinearLayout>(R.id.dealsAllContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        findViewById<LinearLayout>(R.id.dealsFlightContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        findViewById<LinearLayout>(R.id.dealsHotelContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        findViewById<LinearLayout>(R.id.dealsChaletContainer).background = resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
    }

    /**
     * Shows the shell loading grid first; the presenter's request carries the app version and the
     * body built by getDealsRequestJson.
     */
    private fun getDeals() {
        showProgress()
        dealsPresenter!!.getMobileDealsApiCallRequest(mContext!!, version, getDealsRequestJson())
    }

    /**
     * An empty list leaves the carousel untouched, with no layout manager or adapter set.
     */
    private fun fillAutoScrollViewPager(mDealsBeans: List<LstDealsPromo>) {

        if (!mDealsBeans.isEmpty()) {
            val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            findViewById<CustomRecyclerView>(R.id.dealsHorizontalListView).layoutManager = mLayoutManager

            var dealsBeans = mDealsBeans

            // For Arabic the order is reversed so the carousel reads right to left; asReversed
            // gives a reversed view of the same list, not a copy.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                dealsBeans = mDealsBeans.asReversed()
            }

            val horizontalDealsRecyclerAdapter = HorizontalDealsRecyclerAdapter(mContext!!, dealsBeans)
            findViewById<CustomRecyclerView>(R.id.dealsHorizontalListView).adapter = horizontalDealsRecyclerAdapter

            // The tap handler indexes dealsBeans, the possibly reversed list, so the tapped card
            // and the opened deal agree: with deals A, B, C in Arabic the cards read C, B, A and
            // tapping position 0 opens C.
            findViewById<CustomRecyclerView>(R.id.dealsHorizontalListView).addOnItemTouchListener(
                    RecyclerItemClickListener(mContext, object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            // The dealType preference and the bundle keys deal_hub_name,
                            // deal_img_pos, dealType and deal_object are what
                            // DealsDashBoardActivity receives; the grid tap below sends the same
                            // keys except deal_img_pos.
                            mPreferencesManager.dealType = "dealsdetails"
                            val bundle = Bundle()
                            bundle.putString("deal_hub_name", dealsBeans[position].dealsHubURL)
                            bundle.putInt("deal_img_pos", position)
                            bundle.putString("dealType", dealsBeans[position].dealType)
                            bundle.putSerializable("deal_object", dealsBeans[position])
                            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                            crossFadeAnimation(mContext as Activity, DealsDashBoardActivity::class.java, bundle, false, false)
                        }
                    })
            )
        }

    }

    /**
     * Triggering Events Of Activity
     */
    private fun eventOfTheActivity() {
        // Reports this screen to WebEngage as the deals screen; called from onCreate right after
        // the context fields are set.
        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.DEALS)
    }

    /**
     * CallingService For getting Wallet Amount
     */
    private fun requestForGetWalletPoints() {
        // Both branches end in settingWalletPointsViews, which reads only index 0 of its array, so
        // the offline branch wraps the single cached object in a one-element array to match the
        // online response shape.
        try {
            if (AppUtils.isOnline(mContext!!)) {
                dealsPresenter!!.getWalletPointsApiCallRequest(mContext!!, version, getWalletRequestJson())
            } else {
                // If the cached text is absent or not a JSON object this throws, the catch below
                // prints it, and the wallet views keep their layout defaults.
                val walletObject: org.json.JSONObject = org.json.JSONObject(mPreferencesManager.cacheWalletPoints)
                val walletArray: JSONArray = JSONArray()
                walletArray.put(walletObject)
                settingWalletPointsViews(walletArray)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the refer/Karam panel and then chooses by login state: logged-in users see the amount
     * texts and the percent row, guests see the alert texts instead.
     */
    private fun showHomeReferKaramDialog() {
        onClickEventsOfReferKaram()
        if (mPreferencesManager.userLoginStatus) {
            findViewById<CustomFontTextView>(R.id.karamplustext).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.karamplusalerttext).visibility = View.GONE

            findViewById<RelativeLayout>(R.id.hundrepertextrlyt).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.karamtext).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.karamalerttext).visibility = View.GONE
        } else {
            findViewById<CustomFontTextView>(R.id.karamplustext).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.karamplusalerttext).visibility = View.VISIBLE

            findViewById<RelativeLayout>(R.id.hundrepertextrlyt).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.karamtext).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.karamalerttext).visibility = View.VISIBLE
        }
    }

    private fun onClickEventsOfReferKaram() {
        // The outer overlay fades in while the inner content slides up from the bottom; the close
        // handlers below play the reverse pair, slide down and fade out.
        val animslideup = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        findViewById<LinearLayout>(R.id.homereferkaramllyt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.homereferkaramllyt).startAnimation(animslideup)
        val contenentslideup = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        findViewById<LinearLayout>(R.id.innerhomereferkaramllyt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.innerhomereferkaramllyt).startAnimation(contenentslideup)

        findViewById<ImageView>(R.id.overlayreferearnexpand_img).setColorFilter(ContextCompat.getColor(mContext!!, R.color.txt_color))
        // The expand image and the outer overlay run the same close steps, so tapping either
        // dismisses the panel.
        findViewById<ImageView>(R.id.overlayreferearnexpand_img).setOnClickListener { view ->
            findViewById<LinearLayout>(R.id.innerhomereferkaramllyt).visibility = View.GONE
            val animslidedown = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
            findViewById<LinearLayout>(R.id.innerhomereferkaramllyt).startAnimation(animslidedown)
            isKaramnReferDailogshow = false
            findViewById<LinearLayout>(R.id.homereferkaramllyt).visibility = View.GONE
            val animfdout = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
            findViewById<LinearLayout>(R.id.homereferkaramllyt).startAnimation(animfdout)
        }
        findViewById<LinearLayout>(R.id.homereferkaramllyt).setOnClickListener { view ->
            findViewById<LinearLayout>(R.id.innerhomereferkaramllyt).visibility = View.GONE
            val animslidedown = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
            findViewById<LinearLayout>(R.id.innerhomereferkaramllyt).startAnimation(animslidedown)
            isKaramnReferDailogshow = false
            findViewById<LinearLayout>(R.id.homereferkaramllyt).visibility = View.GONE
            val animfdout = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
            findViewById<LinearLayout>(R.id.homereferkaramllyt).startAnimation(animfdout)
        }
        // Logged-in users go straight to their transaction history; guests get paymentNavigation
        // set to "mywallet" first and are sent to ClubKaramHomeActivity instead.
        findViewById<LinearLayout>(R.id.karamplusllyt).setOnClickListener { view ->
            if (mPreferencesManager.userLoginStatus) {
                val bundle = Bundle()
                bundle.putBoolean("comingfromhomemenu", true)
                crossFadeAnimation(mActivity, TransactionHistoryActivity::class.java, bundle, false, false)
            } else {
                mPreferencesManager.paymentNavigation = "mywallet"
                val bundle = Bundle()
                bundle.putBoolean("comingfromhomemenu", true)
                crossFadeAnimation(mActivity, ClubKaramHomeActivity::class.java, bundle, false, false)
            }
        }
        // Both branches open NewReferAndEarnActivity with the same flag; the only difference is
        // that a guest also gets paymentNavigation set to "referandearn".
        findViewById<LinearLayout>(R.id.referearnllyt).setOnClickListener { view ->
            if (mPreferencesManager.userLoginStatus) {
                val bundle = Bundle()
                bundle.putBoolean("comingfromhotelssidemenu", true)
                crossFadeAnimation(mActivity, NewReferAndEarnActivity::class.java, bundle, false, false)
            } else {
                mPreferencesManager.paymentNavigation = "referandearn"
                val bundle = Bundle()
                bundle.putBoolean("comingfromhotelssidemenu", true)
                crossFadeAnimation(mActivity, NewReferAndEarnActivity::class.java, bundle, false, false)
            }
        }
    }

    /**
     * show progress
     */
    override fun showProgress() {
        // Only the grid shell placeholder is shown while loading; the horizontal shell stays
        // hidden in both this method and hideProgress.
        findViewById<CustomRecyclerView>(R.id.dealsHorizontalShellLoadingListView).visibility = View.GONE

        findViewById<MyGridView>(R.id.totalDealsGridViewShellLoading).visibility = View.VISIBLE
    }

    override fun hideProgress() {


        findViewById<CustomRecyclerView>(R.id.dealsHorizontalShellLoadingListView).visibility = View.GONE

        findViewById<MyGridView>(R.id.totalDealsGridViewShellLoading).visibility = View.GONE
    }

    /**
     * Handles the loaded deals list
     */
    override fun getDealsSuccess(lstDealsPromos: List<LstDealsPromo>) {
        // An empty list takes the else branch, which hides the grid and tabs and shows the
        // no-deals text but leaves the carousel as it was.
        if (!lstDealsPromos.isEmpty()) {

            // The stored count is the sorted total before the top/normal split and the banner
            // filter, so it can exceed the number of grid rows.
            val sortedDisplayDeals = FlightResultsSortingUtils.sortDealsDisplayOrder(lstDealsPromos)

            //Setting Deals Size in Preferences Manager for tracking
            mPreferencesManager.dealsCount = sortedDisplayDeals.size

            val topDeals = ArrayList<LstDealsPromo>()
            normalDeals = ArrayList()

            // Every deal needs a non-null isTopDeal, because the forced unwrap throws otherwise.
            // Example: 5 sorted deals with 2 marked top give a carousel of 2 and 3 grid
            // candidates.
            for (k in sortedDisplayDeals.indices) {
                if (sortedDisplayDeals[k].isTopDeal!!)
                    topDeals.add(sortedDisplayDeals[k])
                else
                    normalDeals.add(sortedDisplayDeals[k])
            }

            fillAutoScrollViewPager(topDeals)

            // Grid deals without a promoBanner1 are dropped; continuing the example, if one of the
            // 3 candidates has an empty banner the grid shows 2 while dealsCount stays 5.
            normalDeals = normalDeals.filter { !it.promoBanner1.isNullOrEmpty() } as ArrayList<LstDealsPromo>

            dealsAdapter = DealsAdapter(mContext!!, R.layout.item_deals, normalDeals)
            findViewById<ListView>(R.id.totalDealsGridView).adapter = dealsAdapter
            findViewById<ListView>(R.id.totalDealsGridView).isFocusable = false
            PaymentInfoUtils(mContext!!).setListViewHeightBasedOnChildren(findViewById(R.id.totalDealsGridView))

            // The handler reads dealsAdapter when the tap happens, so after a tab switch replaces
            // the adapter through setDeals, position i still indexes the filtered list on screen.
            findViewById<ListView>(R.id.totalDealsGridView).setOnItemClickListener { adapterView, view, i, l ->
                mPreferencesManager.dealType = "dealsdetails"
                val bundle = Bundle()

                filteredDeals = dealsAdapter.deals as ArrayList<LstDealsPromo>

                bundle.putString("deal_hub_name", filteredDeals[i].dealsHubURL)
                bundle.putString("dealType", filteredDeals[i].dealType)
                bundle.putSerializable("deal_object", filteredDeals[i])
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                crossFadeAnimation(mContext as Activity, DealsDashBoardActivity::class.java, bundle, false, false)
            }

            findViewById<HorizontalScrollView>(R.id.dealCategoryButtonsContainer).visibility = View.VISIBLE
            // Re-checks the tab visibility against the freshly loaded normalDeals, since initViews
            // may have run when only cached deals, or none, were present.
            updateDealCategoryTabs()

            //Firebase Analytics->Home Screen-->AllDeals
            if (mContext != null) {
                // Joins every grid deal's hub name with a comma after each one, so hubs A and B
                // give "A,B,", and sends it as the all-deals Firebase event.
                var analyticsDeals: String = ""
                normalDeals.forEach { lstDealsPromo ->
                    analyticsDeals = analyticsDeals + lstDealsPromo.dealsHubName + ","

                }

                val bundle = Bundle()
                bundle.putString(FirebaseConstants.ALL_DEALS_NAME, analyticsDeals)
                CommonFirebaseEventTracker.homeScreenAllDealsEvent(mContext!!, bundle, mPreferencesManager!!)
            }

        } else {
            findViewById<CustomFontTextView>(R.id.dealsNotAvailableTextView).visibility = View.VISIBLE
            findViewById<ListView>(R.id.totalDealsGridView).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.dealCategoryButtonsContainer).visibility = View.GONE
        }
    }

    override fun getDealsFailure(errorMsg: String?) {

        // Shows the error text in the AppUtils dialog with its title view hidden, so only the
        // message appears.
        val dialog = AppUtils.displayDialog(mContext, errorMsg)
        val titleDialogTextView = dialog.findViewById<View>(R.id.titleDialogTextView)
        titleDialogTextView.visibility = View.GONE
    }

    /**
     * showing status as NO Deals
     */
    override fun showingStatus() {
        findViewById<CustomFontTextView>(R.id.dealsNotAvailableTextView).visibility = View.VISIBLE

        findViewById<ListView>(R.id.totalDealsGridView).visibility = View.GONE
    }

    /**
     * getDeals Request Json
     */
    private fun getDealsRequestJson(): JsonObject {
        // Sends language, token, platform "Android", profile email and OneSignal UUID; if building
        // fails partway, the fields added so far are still returned.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("lang", LocaleHelper.getLanguage(mContext))
            jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            jsonObject.addProperty("type", "Android")
            jsonObject.addProperty("Email", mPreferencesManager.profileUserMail)
            jsonObject.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return jsonObject
    }

    /**
     * A null or empty body does nothing; otherwise the Gson array is turned back into text and
     * parsed with org.json, and a JSONException thrown by the parse or by the reads in
     * settingWalletPointsViews is caught without showing anything.
     */
    override fun getWalletDetailsSuccess(walletAmountResponse: Response<JsonArray>) {
        try {
            if (walletAmountResponse.body() != null && walletAmountResponse.body()!!.size() > 0) {
                settingWalletPointsViews(JSONArray(walletAmountResponse.body().toString()))
            }
        } catch (e: JSONException) {
            e.message
        }

    }

    /**
     * SettingWalletPoints and Karam Amount
     */
    private fun settingWalletPointsViews(walletArray: JSONArray?) {
        // Both amounts start as 0.0 formatted in the domain's currency. A key that is missing or
        // null keeps that zero and sets no WebEngage attribute. A present key is always sent to
        // WebEngage, even when 0, but changes the text only when non-zero. Example:
        // totalNonPromotionalPoints 12.5 with totalPromotionalPoints null puts 12.5 in
        // karamplustext and 0 in karamtext.
        val selectedCurrency = AppUtils.getCurrencyUsingDomainName(mPreferencesManager!!.userSelectedDomainName)
        var karamwalletValue: String? = ""
        var walletValue: String? = ""
        val selectedCurrencyValue = AppUtils.getCurrencyString(mContext!!, selectedCurrency)
        karamwalletValue = AppUtils.setStringPrice(selectedCurrencyValue, AppUtils.decimalFormatAmount(mContext, 0.0), mContext)
        walletValue = AppUtils.setStringPrice(selectedCurrencyValue, AppUtils.decimalFormatAmount(mContext, 0.0), mContext)
        val user = WebEngage.get().user()
        if (walletArray != null && walletArray.length() > 0) {
            val walletData = walletArray!!.getJSONObject(0)
            karamwalletValue = AppUtils.setStringPrice(selectedCurrencyValue, AppUtils.decimalFormatAmount(mContext, 0.0), mContext)
            if (!walletData.isNull("totalNonPromotionalPoints")) {
                // Triggering Events for User
                user.setAttribute(WebEngageConstantKeys.GeneralKeys.KARAMPLUSCASH, walletData.getDouble("totalNonPromotionalPoints"))
                karamwalletValue = AppUtils.setStringPrice(selectedCurrencyValue,
                        AppUtils.decimalFormatAmount(mContext, 0.0), mContext)
                if (walletData.getDouble("totalNonPromotionalPoints") != 0.0) {
                    karamwalletValue = AppUtils.setStringPrice(selectedCurrencyValue,
                            AppUtils.decimalFormatAmount(mContext, walletData.getDouble("totalNonPromotionalPoints")), mContext)
                }
            }

            walletValue = AppUtils.setStringPrice(selectedCurrencyValue, AppUtils.decimalFormatAmount(mContext, 0.0), mContext)
            if (!walletData.isNull("totalPromotionalPoints")) {
                user.setAttribute(WebEngageConstantKeys.GeneralKeys.KARAMCASH, walletData.getDouble("totalPromotionalPoints"))
                walletValue = AppUtils.setStringPrice(selectedCurrencyValue,
                        AppUtils.decimalFormatAmount(mContext, 0.0), mContext)
                if (walletData.getDouble("totalPromotionalPoints") != 0.0) {
                    walletValue = AppUtils.setStringPrice(selectedCurrencyValue,
                            AppUtils.decimalFormatAmount(mContext, walletData.getDouble("totalPromotionalPoints")), mContext)
                }
            }

        }

        // Whatever the login state, this always shows the amount texts and hides the guest alert
        // texts.
        findViewById<CustomFontTextView>(R.id.karamplustext).visibility = View.VISIBLE
        findViewById<CustomFontTextView>(R.id.karamplusalerttext).visibility = View.GONE
        findViewById<CustomFontTextView>(R.id.karamplustext).text = karamwalletValue

        findViewById<RelativeLayout>(R.id.hundrepertextrlyt).visibility = View.VISIBLE
        findViewById<CustomFontTextView>(R.id.karamtext).visibility = View.VISIBLE
        findViewById<CustomFontTextView>(R.id.karamalerttext).visibility = View.GONE
        findViewById<CustomFontTextView>(R.id.karamtext).text = walletValue
    }

    override fun getWalletDetailsFailure(errorMsg: String) {
        val dialog = AppUtils.displayDialog(mContext, errorMsg)
        // Unlike getDealsFailure this hides the someThingWentWrong view, and the cast means that
        // view must be a TextView.
        val titleDialogTextView = dialog.findViewById<View>(R.id.someThingWentWrong) as TextView
        titleDialogTextView.visibility = View.GONE
    }

    /**
     * getWallet Request Json
     */
    private fun getWalletRequestJson(): JsonObject {
        // The wallet lookup is keyed only by the profile email and the selected domain.
        val jsonObject = JsonObject()
        jsonObject.addProperty("EmailId", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        return jsonObject
    }

    /**
     * The empty click listener lets the overlay take taps so views beneath it do not react while
     * it is shown; the My Trips link appears only when cached data exists, and tapping it hides
     * the overlay and opens MyTripsDashBoardActivity.
     */
    private fun openOfflinealertlayoverDialog(isCachedataExisted: Boolean) {
        val animslide = AnimationUtils.loadAnimation(Application.context, R.anim.up_from_bottom)
        offlinelayoverllyt?.visibility = View.VISIBLE
        offlinelayoverllyt?.setOnClickListener { view -> }
        offlinelayoverllyt?.startAnimation(animslide)
        val mytripstextview = findViewById<TextView>(R.id.mytripstextview)
        if (isCachedataExisted) {
            mytripstextview.visibility = View.VISIBLE
        } else {
            mytripstextview.visibility = View.GONE
        }
        mytripstextview.setOnClickListener { view ->
            offlinelayoverllyt?.visibility = View.GONE
            val animsd = AnimationUtils.loadAnimation(Application.context, R.anim.slidedown)
            offlinelayoverllyt?.startAnimation(animsd)
            crossFadeAnimation(this@DealsActivity, MyTripsDashBoardActivity::class.java, null, false, false)
        }
    }


    companion object {
        private val TAG = DealsActivity::class.java.simpleName
    }


    override fun onResume() {
        super.onResume()
        try {
            //------------Offline handling: checking cached trips ------//
            val tripsResultsDao = TripsResultsDao(mContext!!)
            val flightCashedArray: JSONArray? = tripsResultsDao!!.getFlightTripsJsonArray()
            val hotelCashedArray: JSONArray? = tripsResultsDao!!.getHotelsTripsJsonArray()
            if (flightCashedArray != null && flightCashedArray.length() > 0) {

            } else {
                if (hotelCashedArray != null && hotelCashedArray.length() > 0) {

                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        //-----------Offline Handling End------------------------------------------------//
        if (offlinelayoverllyt != null && offlinelayoverllyt?.visibility!! == View.VISIBLE) {
        }
    }
}
