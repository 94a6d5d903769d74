package com.app.rehlat.hotels.home.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelSearchCallback
import com.app.rehlat.common.callbacks.CallBackUtils.LocationPermissionCallback
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackUtils.HotelRecentSearch
import com.app.rehlat.hotels.callbacks.CallBackUtils.NavigateToHotelDetailsCallBack
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HotelHomeViewFragment : BaseFragment(),
    HotelSearchView {


    lateinit var navigateToHotelDetailsCallBack: NavigateToHotelDetailsCallBack


    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var myView: View? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var insertRecentSearchesDAO: InsertRecentSearchesDao? = null
    private var mLocationPermissionCallback: LocationPermissionCallback? = null

    private var mCallBackItem: CallBackItem? = null

    private lateinit var hotelRecentSearchCallback: HotelRecentSearch

    val gotoTripsCallbackListener: CallBackUtils.GotoTripsCallbackListener




    private fun settingRecentSearches() {
        // Results arrive through hotelRecentSearchCallback. mContext and insertRecentSearchesDAO
        // must be set first, or this throws.
        insertRecentSearchesDAO!!.getHotelSearchResults(mContext!!, hotelRecentSearchCallback)
    }

    override fun openSearchDialog() {
        val bundle = Bundle()
        bundle.putString("selected", "hotel")
        // Goes to HomeActivity with "selected" set to "hotel" so it opens on the hotel search.
        CrossFadeUtils.crossFadeAnimation(mActivity!!, HomeActivity::class.java, bundle, false, true)
    }

    /**
     * Stores the callback only; nothing in this class calls it.
     */
    fun settingLocationPermissionCallback(locationPermissionCallback: LocationPermissionCallback) {
        mLocationPermissionCallback = locationPermissionCallback
    }

    // Builds the hotel auto-search URL from the configured base, the search term and the app language
    @SuppressLint("DefaultLocale")
    private fun methodForSearchHotelssApiCall(search: String) {
        val mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext!!)
        var jigarurl: String = mContext!!.getString(R.string.api_jigar_hotel_search)
        // A non-empty auto-search URL saved in preferences replaces the one bundled in resources.
        if (mPreferencesManager.hotelAutoSearchApi != null && mPreferencesManager.hotelAutoSearchApi!!.isNotEmpty()) {
            jigarurl = mPreferencesManager.hotelAutoSearchApi!!
        }
        // Lowercasing with Locale.ENGLISH keeps the term the same on devices whose default locale
        // changes letter casing, such as Turkish.
        val mHotelCode = search.lowercase(Locale.ENGLISH)
        val baseurl =
            jigarurl + mHotelCode + "&lang=" + LocaleHelper.getLanguage(mContext!!).lowercase(
                Locale.ENGLISH
            )

        // The callback is stored on mCallBackItem first, and the request is given that stored
        // reference.
        mCallBackItem!!.httpHotelSearchCallback = httpHotelSearchRequestCallBack
        httpConnectionManager!!.getSearchHotelsRequest(
            mCallBackItem!!.httpHotelSearchCallback,
            baseurl,
            0,
            "0"
        )

    }


    private lateinit var httpHotelSearchRequestCallBack: HttpHotelSearchCallback
    /**
     * Filters deals on a background thread, then updates views in onPostExecute on the main
     * thread.
     */
    inner class DealsAsync : AsyncTask<List<LstDealsPromo?>?, Void?, List<LstDealsPromo>>() {
        override fun doInBackground(vararg lstDealsPromo: List<LstDealsPromo?>?): List<LstDealsPromo> {
            val mBPromoList = ArrayList<LstDealsPromo>()

            // Only the first vararg list is read; any further lists passed to execute are ignored.
            for (LstDealsPromo in lstDealsPromo[0]!!) {
                DebugUtil.debugMessage(
                    TAG,
                    "----------LSD DEALS PROMOOO--->>>${LstDealsPromo!!.dealsHubValidity}--->>>${LstDealsPromo.dealSource}--->>>${LstDealsPromo.isActive}"
                )
                // Deals with no validity text are dropped. Only deals whose source is null or "f"
                // (any case) go on to the date check.
                if (LstDealsPromo!!.dealsHubValidity != null && LstDealsPromo!!.dealsHubValidity!!.isNotEmpty()) {
                    if (LstDealsPromo!!.dealSource == null || LstDealsPromo!!.dealSource!!.equals(
                            "f",
                            true
                        )
                    ) {
                        // The validity must match "yyyy-MM-dd'T'HH:mm:ss". A null parse result
                        // throws on the next line.
                        val dealsValidity = Constants.getParseFormattoDate(
                            LstDealsPromo!!.dealsHubValidity!!, "yyyy-MM-dd'T'HH:mm:ss"
                        )
                        val promoCalendar = Calendar.getInstance()
                        promoCalendar.time = dealsValidity!!

                        // Both calendars are cut to midnight so only the calendar date is
                        // compared. A deal valid until 23:59 today and a current time of 10:00
                        // both become today at 00:00, compare equal, and the deal is kept.
                        promoCalendar[Calendar.HOUR_OF_DAY] = 0
                        promoCalendar[Calendar.MINUTE] = 0
                        promoCalendar[Calendar.SECOND] = 0
                        promoCalendar[Calendar.MILLISECOND] = 0
                        val cal = Calendar.getInstance()
                        cal[Calendar.HOUR_OF_DAY] = 0
                        cal[Calendar.MINUTE] = 0
                        cal[Calendar.SECOND] = 0
                        cal[Calendar.MILLISECOND] = 0
                        val currentDateTime: Date = cal.time

                        DebugUtil.debugMessage(
                            TAG,
                            "----------LSD DEALS PROMO--VALID->>>${currentDateTime.toString()}--->>>${promoCalendar.time.after(currentDateTime)}--->>>${promoCalendar.time == currentDateTime}--->>${promoCalendar.time.toString()}"
                        )
                        // A deal is kept only if it is active and its validity date is today or
                        // later. A null isActive throws here.
                        if ((LstDealsPromo.isActive!!) && (promoCalendar.time.after(
                                currentDateTime
                            ) || promoCalendar.time == currentDateTime)
                        ) {
                            mBPromoList.add(LstDealsPromo)
                        }
                    }
                }
            }

            return mBPromoList
        }

        override fun onPostExecute(lstDealsPromos: List<LstDealsPromo>) {
            super.onPostExecute(lstDealsPromos)
            // On an empty result the stored deals count, the layouts and the listeners are all
            // left as they were.
            if (lstDealsPromos.isNotEmpty()) {

                if (lstDealsPromos!!.isNotEmpty()) {
                    // The stored count covers every active, unexpired deal, not just the hotel
                    // deals picked below.
                    mPreferencesManager.setDealsCount(lstDealsPromos!!.size);
                } else {
                    mPreferencesManager.setDealsCount(0);
                }

                // A hotel deal must not be for the app home screen, must be for "hotel" (any
                // case), must be an Android deal, and its type must not be "karam" or end in
                // "refer". A null isAppHomeScreen, isAndroidDeal or dealType throws.
                val hotelDealsList = ArrayList<LstDealsPromo>()
                for (i in 0 until lstDealsPromos!!.size) {
                    if (!lstDealsPromos!![i].isAppHomeScreen!!) {
                        if (lstDealsPromos!![i].dealFor.equals("hotel", true)) {
                            if (lstDealsPromos!![i].isAndroidDeal!!) {
                                if (!lstDealsPromos!![i].dealType!!.lowercase(Locale.ENGLISH)
                                        .equals("karam", true)
                                ) {
                                    if (!lstDealsPromos!![i].dealType!!.lowercase(Locale.ENGLISH)
                                            .endsWith("refer", true)
                                    )
                                        hotelDealsList.add(lstDealsPromos!![i]!!)
                                }
                            }
                        }
                    }
                }

                if (hotelDealsList.size > 0) {
                    // Only the first entry of the sorted list is shown, both in the top banner and
                    // in the overlay.
                    val lstDeals: ArrayList<LstDealsPromo> = AppUtils.sortDealsDisplayOrderList(hotelDealsList)

                    myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_top_layout).visibility =
                        View.VISIBLE
                    dealsByHotelApiCall(lstDeals.get(0))

                    myView!!.findViewById<CustomFontTextView>(R.id.hotels_home_deals_name).setText(
                        lstDeals.get(
                            0
                        ).dealsHubName
                    )
                    // Without a coupon code the plain description is shown. Otherwise the
                    // localized coupon label, ": " and the code come before the description.
                    if (lstDeals.get(0).couponCode == null) {
                        myView!!.findViewById<CustomFontTextView>(R.id.hotels_home_deals_dis_text)
                            .setText(
                                lstDeals.get(0).dealsHubDescription
                            )
                    } else {
                        val couponCode: String =
                            mContext!!.getString(R.string.couponcode) + ": " + lstDeals.get(0).couponCode
                        val fullCouponString: String =
                            couponCode + " " + lstDeals.get(0).dealsHubDescription
                        val spannableString = SpannableString(fullCouponString)

                        val sizeSpan = RelativeSizeSpan(1.3f)
                        // The span ends where the coupon label and code end, so the description
                        // after the space keeps the normal size and colour.
                        spannableString.setSpan(sizeSpan, 13, couponCode.length, 0)

                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF6583"))
                        spannableString.setSpan(colorSpan, 13, couponCode.length, 0)
                        myView!!.findViewById<CustomFontTextView>(R.id.hotels_home_deals_dis_text)
                            .setText(
                                spannableString
                            )
                    }
                    myView!!.findViewById<CustomFontTextView>(R.id.overlayhotels_deals_avaliable_discount)
                        .setText(
                            lstDeals.get(0).dealsHubName
                        )
                    myView!!.findViewById<CustomFontTextView>(R.id.overlayhotels_deals_coupon_code_dis_text)
                        .setText(
                            lstDeals.get(0).dealsHubDescription
                        )

                    myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_top_layout).setOnClickListener {
                        dealsDetailsClick()

                    }
                } else {
                    myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_top_layout).visibility =
                        View.GONE
                    myView!!.findViewById<RelativeLayout>(R.id.overlay_deals_top_layout).visibility =
                        View.GONE
                }
                // The overlay collapse listeners are set on every non-empty result, even when no
                // hotel deal passed the filter.
                val deals_under_map_rlyout =
                    myView!!.findViewById<RelativeLayout>(R.id.overlay_deals_top_layout)
                // One fade-out animation is loaded here and shared by both collapse handlers.
                val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)

                myView!!.findViewById<ImageView>(R.id.overlaydealsexpand_img)
                    .setOnClickListener(View.OnClickListener {
                        deals_under_map_rlyout.setVisibility(View.GONE)
                        deals_under_map_rlyout.startAnimation(
                            AnimationUtils.loadAnimation(
                                mContext,
                                R.anim.slidedown
                            )
                        )
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setVisibility(View.GONE)
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setAnimation(fadeOutAnimation)
                    })

                myView!!.findViewById<View>(R.id.overlaydealsexpandLayout)
                    .setOnClickListener(View.OnClickListener {
                        deals_under_map_rlyout.setVisibility(View.GONE)

                        val expImg: ImageView =
                            myView!!.findViewById<ImageView>(R.id.overlaydealsexpand_img)

                        expImg.setColorFilter(mContext!!.getResources().getColor(R.color.txt_color))

                        deals_under_map_rlyout.startAnimation(
                            AnimationUtils.loadAnimation(
                                mContext,
                                R.anim.slidedown
                            )
                        )
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setVisibility(View.GONE)
                        myView!!.findViewById<RelativeLayout>(R.id.hotels_deals_transparent_rlyout)
                            .setAnimation(fadeOutAnimation)
                    })

            }
        }

    }



    companion object {
        private val TAG = HotelHomeViewFragment::class.java.simpleName
    }

}
