package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AutoScrollViewPager.CirclePageIndicator
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelOffersAdapter
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoInteractorImpl
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import org.json.JSONObject

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,HotelPaymentInfoView,HotelCouponCallback{

    private var mContext: Context? = null
    private var hotelOffersAdapter : HotelOffersAdapter? = null
    private var hotelOffersRemoteConfig : HotelOffersRemoteConfig? = null
    /**
     * Stays null until an offer is clicked.
     */
    private var hotelOffersRemoteConfigPosition : Int? = null

    private fun fetchRehlatMoney() {

        // When offline or logged out, no wallet request is made; the amount is shown straight
        // away.
        if (!AppUtils.isOnline(mContext) || !mPreferencesManager.userLoginStatus) {
            showFinalAmount()
            return
        }
        val view = HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
        val jsonObject = JSONObject().apply {
            put("Rooms", selectedRooms.size)
            put("Nights", mPreferencesManager.getHotelTripDuration())
            // Total sent for the wallet lookup: fare, taxes, roomerFlex, the add-on total last
            // stored by calculateFinalAmt and the convenience fee (0 when absent), less the
            // coupon. For example 100 + 10 + 5 + 20 + 2 - 15 = 122. Unlike calculateFinalAmt, it
            // adds the convenience fee and never subtracts rehlatMoney.
            put("TotalAmount", originalFare + taxedFees + roomerFlex + addOnsPrice + (hotelCheckRates?.convenienceFee?.convenienceAmount
                    ?: 0.0) - couponAmt)
            put("Domain", mPreferencesManager.getUserSelectedDomainName())
            put("HotelCodes", hotelCode)
            put("Email", mPreferencesManager.profileUserMail)
            put("Currency", mPreferencesManager.currencyType)
            put("ClientCode", "MOBAPP")
        }
        val tempUrl = getString(R.string.api_walletpointbyemailhotel)
        // This check runs after the request body is built; if either value is null, the method
        // returns without a request and without showing an amount.
        if (mContext == null || httpConnectionManager == null)
            return
        view.getKaramPoints(mContext!!, jsonObject, CallBackItem(), httpConnectionManager!!, tempUrl )
    }

    private fun showCoupons() {

        if (hotelsOffers.size > 0) {
            findViewById<LinearLayout>(R.id.offersLltContaier).visibility =  View.VISIBLE
            findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_h_coupon).visibility = View.VISIBLE
            hotelOffersAdapter = HotelOffersAdapter(this, hotelsOffers,object : HotelOffersAdapter.HotelOffersCallback{
                override fun onOfferClick(position: Int, config: HotelOffersRemoteConfig) {
                    hotelOffersRemoteConfig = config
                    hotelOffersRemoteConfigPosition = position
                    // Throws if the offer has no image URL. The code is written into the field
                    // before couponApplyPreCheck runs.
                    showOfferAppliedImage(config.offerImgUrl!!)
                    findViewById<AppCompatEditText>(R.id.et_coupon_code).setText(config.couponCode)
                    couponApplyPreCheck()
                }

                override fun onOfferRemove(position: Int, config: HotelOffersRemoteConfig) {
                    removeCouponCode()
                    showOfferRemovedImage(config.offerImgUrl!!)
                }

            })

            findViewById<ViewPager>(R.id.offerViewPager).adapter = hotelOffersAdapter

            var appliedOfferPosition = 0
            // The last offer flagged isApplide sets the start page; with none flagged, the first
            // page is used.
            for (i in 0 until hotelsOffers.size){
                if (hotelsOffers[i].isApplide){
                    appliedOfferPosition = i
                }
            }

            findViewById<CirclePageIndicator>(R.id.hotelOfferPageIndicator).setViewPager(findViewById(R.id.offerViewPager),appliedOfferPosition,hotelsOffers.size)
            findViewById<ViewPager>(R.id.offerViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                    // nothing to do
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // nothing to do
                }

                override fun onPageSelected(position: Int) {
                    // Pages beyond the current offers list are ignored.
                    if (position < hotelsOffers.size) {
                        val config = hotelsOffers[position]
                        if (config.isApplide)
                            showOfferAppliedImage(config.offerImgUrl!!)
                        else
                            showOfferRemovedImage(config.offerImgUrl!!)
                    }

                }
            })
            couponCurroselInit()
        }
    }

    // Advances the offers carousel every 2 seconds until a coupon apply is attempted
    private fun couponCurroselInit(){
        var car = 0
        // This Handler is bound to the looper of the thread that calls it.
        val handla = Handler()
        handla.postDelayed(object : Runnable{
            override fun run() {
                if (!getCouponApplyAttempt()) {
                    // With 3 offers the counter moves 1, 2, 3 and then resets to 0. If the adapter
                    // is null, -1 never matches, so the counter only increases.
                    if (car == (hotelOffersAdapter?.count ?: -1)) {
                        car = 0
                        findViewById<ViewPager>(R.id.offerViewPager).setCurrentItem(car, true)

                    } else {

                        car++
                        findViewById<ViewPager>(R.id.offerViewPager).setCurrentItem(car, true)
                    }
                    // Rescheduling happens only inside this branch, so the loop ends for good once
                    // a coupon apply has been attempted.
                    handla.postDelayed(this, 2000)
                }
            }

        },2000)
    }

    private fun showOfferAppliedImage(offerImgUrl : String){
        findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(R.drawable.hotel_offer_apply_background)
        // An empty URL keeps whatever image is already shown.
        if (offerImgUrl.length > 0)
            AppUtils.glideImageLoadMethod(mContext, offerImgUrl, findViewById<AppCompatImageView>(R.id.offerImg), R.mipmap.hotel_image_default)
    }
    private  fun showOfferRemovedImage(offerImgUrl: String){
        findViewById<RelativeLayout>(R.id.offerImgRltContainer).setBackgroundResource(R.drawable.rounded_ractangle_10dp_green)
        // The default drawable is set first, so an empty URL leaves it in place.
        findViewById<AppCompatImageView>(R.id.offerImg).setImageResource(R.drawable.offer_default)
        val selectedLang = LocaleHelper.getLanguage(mContext)
        // Arabic uses its own background variant; any other language gets the default one.
        if (selectedLang.equals("ar", ignoreCase = true))
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(R.drawable.hotel_coupon_bg_green_ar)
        else
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(R.drawable.hotel_coupon_bg_green)

        if (offerImgUrl.length > 0)
            AppUtils.glideImageLoadMethod(mContext, offerImgUrl, findViewById<AppCompatImageView>(R.id.offerImg), R.mipmap.hotel_image_default)

    }

    private fun showCouponEnterView(state: Boolean) {
        if (state) {
            findViewById<RelativeLayout>(R.id.rl_coupon_view).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_coupon_cancel).setOnClickListener{
                findViewById<RelativeLayout>(R.id.rl_coupon_view).visibility = View.GONE
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_coupon_view).visibility = View.GONE
        }
    }

    private fun selectMaleGender() {
        gender = "Male"
        // Stored so the next hotel booking starts with this selection.
        mPreferencesManager.setHotelPreviousBookingGenderSelection(gender)
        findViewById<AppCompatTextView>(R.id.maleTxt).setBackgroundResource(R.drawable.hotel_gender_select_background)
        findViewById<AppCompatTextView>(R.id.femaleTxt).setBackgroundResource(R.drawable.hotel_gender_deselect_background)
        // Below API M, the older Resources.getColor is used to resolve the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(ContextCompat.getColor(this, R.color.black))
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(ContextCompat.getColor(this, R.color.grey_color))
        } else {
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(resources.getColor(R.color.black))
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(resources.getColor(R.color.grey_color))
        }
    }

    private fun selectFemaleGender() {
        gender = "Female"
        mPreferencesManager.setHotelPreviousBookingGenderSelection(gender)
        findViewById<AppCompatTextView>(R.id.femaleTxt).setBackgroundResource(R.drawable.hotel_gender_select_background)
        findViewById<AppCompatTextView>(R.id.maleTxt).setBackgroundResource(R.drawable.hotel_gender_deselect_background)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(ContextCompat.getColor(this, R.color.black))
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(ContextCompat.getColor(this, R.color.grey_color))
        } else {
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(resources.getColor(R.color.black))
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(resources.getColor(R.color.grey_color))
        }
    }

    private fun expandRoomDetailsView(state: Boolean) {

        findViewById<ConstraintLayout>(R.id.roomDetailsConLltContainer).visibility = if (state) View.VISIBLE else View.GONE
        if (state) {
            // The rating bar is shown only when the details are expanded and the rating is above
            // 0.
            if (hotelRating > 0)
                findViewById<RatingBarSvg>(R.id.star_ratingbar).visibility = View.VISIBLE
            else
                findViewById<RatingBarSvg>(R.id.star_ratingbar).visibility = View.GONE
        } else {
            findViewById<RatingBarSvg>(R.id.star_ratingbar).visibility = View.GONE
        }

        findViewById<AppCompatTextView>(R.id.hotel_address_txt).visibility = if (state) View.VISIBLE else View.GONE
        // The room type line is the reverse of the details: it is visible only when collapsed.
        findViewById<AppCompatTextView>(R.id.roomTypeTxt).visibility = if (state) View.GONE else View.VISIBLE
    }

    private var finalPrice = 0.00

    /**
     * Side effect: this recomputes addOnsPrice from the selected add-ons. finalPrice keeps the
     * total before add-ons and wallet. For example 100 + 10 + 5 - 15 = 100; with add-ons of 20
     * that is 120; a checked wallet of 150 gives -30, which is returned as 0. The convenience fee
     * is not included.
     */
    private fun calculateFinalAmt(): Double {
        finalPrice = originalFare + taxedFees + roomerFlex- couponAmt
        var tempAddOnPrice = 0.00
        for (add in addOsList)
            if (add.isSelected)
                tempAddOnPrice = tempAddOnPrice.plus(add.price)
        addOnsPrice = tempAddOnPrice
        var amount = finalPrice + addOnsPrice
        if (findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked) {
            amount -= rehlatMoney
        }
        // Never returns a negative amount.
        return if (amount < 0) 0.0 else amount
    }

    private var originalFare = 0.00
    private var taxedFees = 0.00
    private var roomerFlex = 0.00
    private var addOnsPrice = 0.00
    private var rehlatMoney = 0.00
    private var couponAmt = 0.00

    private var hotelCheckRates : HotelCheckRates? = null


    private var httpConnectionManager : HttpConnectionManager? = null

    /**
     * True as soon as any add-on is selected; false for an empty list.
     */
    private fun isAddOnSelected(): Boolean {
        for (addOn in addOsList)
            if (addOn.isSelected)
                return true
        return false
    }

    private var hotelRating = 0
    private var addOsList: ArrayList<AddOn> = ArrayList()
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var hotelCode: String = ""

    /**
     * Starts as "Male" until a gender is selected.
     */
    private var gender = "Male"

    private var hotelsOffers: ArrayList<HotelOffersRemoteConfig> = ArrayList()

}
