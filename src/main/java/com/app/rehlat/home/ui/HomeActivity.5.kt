package com.app.rehlat.home.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList
import com.app.rehlat.common.ui.CustomRecyclerView
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.adapters.HomeRewardsAdapter
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

// This file is an excerpt of the HomeActivity class. It covers the rewards blocks,
// Firebase remote configuration, RCL banner setup and the initial view wiring.
// Members declared in other parts and used here:
//   fun getMContext(): Context
//   fun init(needToCallUiAnimation: Boolean)
//   private fun updateHotelBookingDateView()
//   private fun getHotelRoomsList()
//   private fun settingFirebaseRemoteConfig()
//   private fun getFireBaseRemoteConfigData()
//   private fun checkForUpdateAvailableOrNot()
//   private fun requestGetingPromoCode()
//   private fun setHotels()
//   private fun setFlights()
//   private fun navigateToSpinAWheel()
class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener,
    DomainCallback {
    private var onboarding: String? = null
    private var selected = "flight"
    private var hotelIconJson: JSONObject? = null
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    private var newVersion: String? = null
    private var currentVersion: String? = null
    lateinit var mContext: Context

    private var searchModel = SearchModel()

    private var hotelCheckoutDatae = Date()
    private var hotelCheckinDatae = Date()

    /**
     * Only preview rewards are kept, sorted by ascending displayOrder. For example, orders 3, 1, 2
     * become 1, 2, 3. sortedWith is stable, so ties keep their input order.
     */
    private fun settingRewardsBlocksViews(rewards: List<ExclusiveRewardsResultList>) {
        val rewardsList = ArrayList<ExclusiveRewardsResultList>()
        if (rewards.size != 0) {
            for (i in rewards.indices) {
                if (rewards[i].isPreview) {
                    rewardsList.add(rewards[i])
                }
            }
        }

        if (rewardsList.size != 0) {
            var sortedList = rewardsList.sortedWith(compareBy { it.displayOrder })
            findViewById<RelativeLayout>(R.id.homeBestRewardsRlyt).visibility = View.VISIBLE
            findViewById<CustomRecyclerView>(R.id.bestRewardsRecy)?.layoutManager =
                LinearLayoutManager(
                    mContext, LinearLayoutManager.HORIZONTAL, false
                )
            var homeRewardsAdapter = HomeRewardsAdapter(mContext, sortedList, this)
            findViewById<CustomRecyclerView>(R.id.bestRewardsRecy).adapter = homeRewardsAdapter
            // The shimmer placeholder is hidden only here. On the empty path the whole block is
            // hidden instead.
            findViewById<LinearLayout>(R.id.shimmerbestrewards).visibility = View.GONE
        } else {
            // No preview rewards, including an empty input list, hides the whole section.
            findViewById<RelativeLayout>(R.id.homeBestRewardsRlyt).visibility = View.GONE
        }
    }

    /**
     * Callers must be on API 23 or higher, because this path calls initialize(), which carries the
     * same requirement.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun fireBaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(125)
            .build()

        // The XML defaults are what the getString and getBoolean calls below return for keys that
        // were not fetched.
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(remoteConfigSettings)

        // The fetch uses a 125-second cache expiration. Binding the listener to this activity
        // means it is dropped when the activity stops.
        mFirebaseRemoteConfig!!.fetch(125).addOnCompleteListener(
            this
        ) { task ->
            if (task.isSuccessful) {

                // This listener runs only after a successful fetch, and only once the fetched
                // values are active. initialize() and init(true) are reached only through this
                // path, so a failed fetch skips both.
                mFirebaseRemoteConfig!!.activate().addOnCompleteListener { task1 ->

                    onboarding = mFirebaseRemoteConfig!!.getString("New_onboarding_screen")
                    getFireBaseRemoteConfigData()

                    var srpBundleFlagAndroid =
                        mFirebaseRemoteConfig!!.getBoolean("fire_fsb_android")
                    mPreferencesManager.setFirebasesrpBundleEnabled(srpBundleFlagAndroid)

                    var flightDomainJson =
                        mFirebaseRemoteConfig!!.getString("flight_srp_suppliers_android")
                    mPreferencesManager.setFlightSuppliers(flightDomainJson)

                    var flightSrpMultiple =
                        mFirebaseRemoteConfig!!.getBoolean("flight_srp_multiple")
                    mPreferencesManager.setFirebaseMultipleEnabled(flightSrpMultiple)

                    var rehlatFlag =
                        mFirebaseRemoteConfig!!.getBoolean("android_rehlat_money")
                    mPreferencesManager.setIsRehlatEnabled(rehlatFlag)

                    var firebasePaymentAlert =
                        mFirebaseRemoteConfig!!.getString("payment_config_android")
                    mPreferencesManager.setPaymentAlert(firebasePaymentAlert)
                    // initialize() parses this value as a JSON object and throws JSONException if
                    // it is not one.
                    initialize(
                        onboarding!!,
                    )
                    checkForUpdateAvailableOrNot()

                    init(true)
                }
                // This runs as soon as activation is requested, without waiting for it.
                // settingFirebaseRemoteConfig() may therefore still see the previously active
                // values.
                if (intent != null) {
                    newVersion = intent.getStringExtra("new_version")

                    settingFirebaseRemoteConfig()
                }
            }
        }
        // This runs right away, before the fetch callback fires. If the package lookup fails,
        // currentVersion stays null.
        try {
            val pInfo = this.packageManager.getPackageInfo(packageName, 0)
            currentVersion = pInfo.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initialize(onboarding: String) {
        // "hotel_gifs" must be present. "default_selection" is only read when no icon is stored.
        val jsonObject = JSONObject(onboarding)
        hotelIconJson = jsonObject.getJSONObject("hotel_gifs")
        // Precedence: the intent's "selected" extra overrides the stored icon, and the stored icon
        // overrides the remote default.
        selected = if (mPreferencesManager.selectedIcon != null) {
            mPreferencesManager.selectedIcon!!
        } else {
            jsonObject.getString("default_selection")
        }

        if (intent != null && intent.extras != null && intent.extras!!.containsKey("selected")) {
            selected = intent.extras!!.getString("selected")!!
        }

        // Any value other than flight or hotel (ignoring case) calls neither setter.
        if (selected.equals("flight", ignoreCase = true)) {
            setFlights()
        } else if (selected.equals("hotel", ignoreCase = true)) {
            setHotels()

        }

        // The preference is rewritten on every toggle, so it always matches the last checkbox
        // state.
        findViewById<AppCompatCheckBox>(R.id.cb_f_nonstop)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mPreferencesManager.setIsFlightNonStopSelected(true)
                } else {
                    mPreferencesManager.setIsFlightNonStopSelected(false)
                }
            }


        // "spin_a_wheel" must be a JSON object with a boolean "isAndroidEnable", or this throws.
        val jsonString = mFirebaseRemoteConfig!!.getString("spin_a_wheel")
        val spinAWheelJson = JSONObject(jsonString)
        val isAndroidClubKaramEnable = spinAWheelJson.getBoolean("isAndroidEnable")

        // rclConfig maps domain names to per-domain objects, and also holds top-level keys such as
        // "rcl_enabled" and "click_type".
        if (mPreferencesManager.rclConfig.length > 0) {
            val rclDomainConfig = JSONObject(mPreferencesManager.rclConfig)
            var rclJsonObject = JSONObject()
            // If the selected domain has no entry, rclJsonObject stays empty. has("enable") is
            // then false, and control falls through to the spin-a-wheel branch.
            if (rclDomainConfig.has(mPreferencesManager.userSelectedDomainName)) {
                rclJsonObject =
                    rclDomainConfig.getJSONObject(mPreferencesManager.userSelectedDomainName)
                mPreferencesManager.setRCLDomainConfig(rclJsonObject.toString())
            }
            // The RCL banner is shown only when both the global "rcl_enabled" and the domain's
            // "enable" are true.
            if (rclDomainConfig.has("rcl_enabled") && rclJsonObject.has("enable") && rclDomainConfig.getBoolean(
                    "rcl_enabled"
                ) && rclJsonObject.getBoolean("enable")
            ) {
                var url =
                    if (LocaleHelper.getLanguage(getMContext()).equals("ar", ignoreCase = true)) {
                        rclJsonObject.getString("banner_ar")
                    } else {
                        rclJsonObject.getString("banner")
                    }
                AppUtils.glideImageLoadMethod(
                    getMContext(),
                    url,
                    findViewById(R.id.iv_home_rcl),
                    0
                )
                // A promo code is requested only for logged-in users.
                if (mPreferencesManager.userLoginStatus) {
                    requestGetingPromoCode()
                }
                findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener(
                    View.OnClickListener { view ->
                        if (!rclDomainConfig.isNull("click_type")) {
                            val clickType = rclDomainConfig.getString("click_type")
                            if (clickType.equals("whatsapp", ignoreCase = true)) {
                                // Open the link for the current language, falling back to the other one when it is empty
                                if (LocaleHelper.getLanguage(getMContext()).equals(
                                        "ar",
                                        ignoreCase = true
                                    )
                                ) {
                                    if (rclJsonObject.getString("click_url_ar") == null && rclJsonObject.getString(
                                            "click_url"
                                        ) == null
                                    ) return@OnClickListener
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(
                                        if (rclJsonObject.getString("click_url_ar").length > 0) {
                                            rclJsonObject.getString("click_url_ar")
                                        } else {
                                            rclJsonObject.getString("click_url")
                                        }
                                    )
                                    startActivity(intent)
                                } else {
                                    if (rclJsonObject.getString("click_url_ar") == null && rclJsonObject.getString(
                                            "click_url"
                                        ) == null
                                    ) return@OnClickListener
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(
                                        if (rclJsonObject.getString("click_url").length > 0) {
                                            rclJsonObject.getString("click_url")
                                        } else {
                                            rclJsonObject.getString("click_url_ar")
                                        }
                                    )
                                    startActivity(intent)
                                }
                            } else {
                                CrossFadeUtils.crossFadeAnimation(
                                    this@HomeActivity,
                                    RCLHomeActivity::class.java,
                                    null,
                                    false,
                                    false
                                )
                            }
                        } else {
                            CrossFadeUtils.crossFadeAnimation(
                                this@HomeActivity,
                                RCLHomeActivity::class.java,
                                null,
                                false,
                                false
                            )
                        }
                        // The event is logged after every banner click, whichever branch ran.
                        RclEventsTracker.rclBannerHome(getMContext())
                    })
                findViewById<CardView>(R.id.cv_rcl).visibility = View.VISIBLE
            } else if (isAndroidClubKaramEnable) {
                val url =
                    if (LocaleHelper.getLanguage(getMContext()).equals("ar", ignoreCase = true)) {
                        spinAWheelJson.getString("image_en")
                    } else {
                        spinAWheelJson.getString("image_en")
                    }

                AppUtils.glideImageLoadMethod(
                    getMContext(),
                    url,
                    findViewById(R.id.iv_home_rcl),
                    0
                )
                findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener(
                    View.OnClickListener { view: View? ->
                        navigateToSpinAWheel()
                    })
                findViewById<CardView>(R.id.cv_rcl).visibility = View.VISIBLE
            } else {
                findViewById<CardView>(R.id.cv_rcl).visibility = View.GONE

            }
        } else {
            if (isAndroidClubKaramEnable) {
                val url =
                    if (LocaleHelper.getLanguage(getMContext()).equals("ar", ignoreCase = true)) {
                        spinAWheelJson.getString("image_en")
                    } else {
                        spinAWheelJson.getString("image_en")
                    }

                AppUtils.glideImageLoadMethod(
                    getMContext(),
                    url,
                    findViewById(R.id.iv_home_rcl),
                    0
                )
                findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener(
                    View.OnClickListener { view: View? ->
                        navigateToSpinAWheel()
                    })
                findViewById<CardView>(R.id.cv_rcl).visibility = View.VISIBLE
            } else {
                findViewById<CardView>(R.id.cv_rcl).visibility = View.GONE
            }
        }
    }

    /**
     * Clicks on these views are routed to this activity's onClick. The free-cancellation checkbox
     * instead persists its state directly.
     */
    private fun initializeClickListeners() {
        findViewById<LinearLayout>(R.id.ll_flight)!!.setOnClickListener(this)


        findViewById<LinearLayout>(R.id.ll_hotel)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_chalets)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_chalets_search).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_h_enter_city)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_H_search)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_h_date)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_h_traveller)!!.setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_recent_F_H_search)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pricewatch)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.applyTxt).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_visa).setOnClickListener(this)
        findViewById<AppCompatCheckBox>(R.id.tv_h_free_cancel)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mPreferencesManager.setIsFreeCancellationSelected(true)
                } else {
                    mPreferencesManager.setIsFreeCancellationSelected(false)
                }
            }
    }

    /**
     * A non-empty saved search is restored, otherwise default dates are used. Room data is loaded
     * in both cases.
     */
    private fun initViews() {
        if (mPreferencesManager.hotelSrpSearchModel.length > 0) {
            populatePreviousHotelSearch()
        } else {
            populateDefaultHotelSearch()
        }
        getHotelRoomsList()
    }


    /**
     * Any exception during parsing falls back to default dates. searchModel keeps whatever was
     * assigned before the failure.
     */
    private fun populatePreviousHotelSearch() {
        try {
            val gson = Gson()
            val model = gson.fromJson(
                mPreferencesManager.hotelSrpSearchModel,
                SearchModel::class.java
            )

            if (model != null) {
                searchModel = model
                // Stored dates are reused only when check-in is still in the future. Otherwise the
                // dates are defaulted, but the hotel code and city name are still restored.
                if (Date(searchModel.getCheckInDate()).compareTo(Date()) > 0) {
                    hotelCheckinDatae = Date(searchModel.getCheckInDate())
                    hotelCheckoutDatae = Date(searchModel.getCheckOutDate())
                    updateHotelBookingDateView()
                } else {
                    populateDefaultHotelSearch()
                }
                mPreferencesManager.setSearchedHotelCode(searchModel.getCode())
                findViewById<AppCompatTextView>(R.id.tv_h_city).text =
                    searchModel.getName()
            }



        } catch (e: Exception) {
            populateDefaultHotelSearch()
        }
    }

    /**
     * Checkout is set to one calendar day after the current check-in, with the time of day kept.
     * For example, a check-in of the 10th at 14:00 gives a checkout of the 11th at 14:00. Check-in
     * itself is not changed here.
     */
    private fun populateDefaultHotelSearch() {
        val calendar = Calendar.getInstance()
        calendar.time = hotelCheckinDatae
        calendar.add(Calendar.DATE, 1)
        hotelCheckoutDatae = calendar.time
        updateHotelBookingDateView()
    }
}
