package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {

    // coupons


    private lateinit var couponsList: ArrayList<CouponsBean>
    private var couponPrice: String? = "0"

    private var mview: View? = null
    var mContext: Context? = null
    lateinit var mPreferencesManager: PreferencesManager
    private var isCouponApplied = false
    private var couponStatus = false
    private var couponCode: String? = null
    private var srpCouponCode: String? = null
    private var srpCoupon: CouponsBean? = null
    private var srpCouponDiscount = 0.0
    private var flightCouponCodeJsonObject: JSONObject? = null


    private var isBankOfferAvail = false


    override fun availableCouponListSuccess(couponsBeanList: List<CouponsBean>) {
        try {
            // The list is rebuilt on every call, so entries from an earlier response are dropped.
            couponsList = ArrayList()


            if (mPreferencesManager!!.isCouponRedeemed && mPreferencesManager!!.dealFlightCouponCode != null && mPreferencesManager!!.dealFlightCouponCode.isNotEmpty()) {


                var diff = AppUtils.getDiffDates(mPreferencesManager!!.dealCouponExpiry, AppUtils.getDateTimeEnglish())
                // The deal coupon is considered only while getDiffDates reports a positive
                // difference between the stored expiry and now.
                if (diff > 0) {
                    val dealCoupon = ArrayList<CouponsBean>()
                    for (item in couponsBeanList) {
                        if (item.couponCode == mPreferencesManager!!.dealFlightCouponCode) {
                            dealCoupon.add(item);
                        }
                    }
                    // If the server already returned the deal code, that entry is flagged in place
                    // and nothing is added. Otherwise a synthetic deal entry with amount 0.0 is
                    // added ahead of the server list.
                    if (dealCoupon.size != 0) {

                        for (i in couponsBeanList.indices) {
                            if (mPreferencesManager!!.dealFlightCouponCode == couponsBeanList[i].couponCode) {
                                couponsBeanList[i].couponStatus = true
                                couponsBeanList[i].displayOrder = 0
                                couponsBeanList[i].selectedStatus = false
                            }

                        }
                    } else {


                        val dealsCoupons = CouponsBean()

                        dealsCoupons.couponCode = mPreferencesManager!!.dealFlightCouponCode
                        dealsCoupons.displayOrder = 0
                        dealsCoupons.couponName = "DealCoupon"
                        if (isCouponApplied) {

                            // The applied code is compared with the deal code ignoring case.
                            if (couponCode.equals(mPreferencesManager!!.dealFlightCouponCode, true))
                                dealsCoupons.selectedStatus = true
                            else
                                dealsCoupons.selectedStatus = false
                        } else
                            dealsCoupons.selectedStatus = false
                        dealsCoupons.couponStatus = true
                        dealsCoupons.currencyCode = mPreferencesManager!!.displayCurrency
                        dealsCoupons.amount = 0.0
                        dealsCoupons.couponType = "DealCoupon"
                        dealsCoupons.domain = mPreferencesManager!!.userSelectedDomainName;
                        couponsList.add(dealsCoupons)

                    }
                }
            }

            if (srpCouponCode != null) {

                // If a coupon is already redeemed, the search-result coupon is listed but left
                // unselected. Otherwise it is auto-applied: state flags, offer panels, prices and
                // the booking coupon JSON are all set here.
                if (mPreferencesManager!!.isCouponRedeemed) {

                    val srpCouponNew = CouponsBean()
                    srpCouponNew.couponCode = srpCouponCode;

                    var offerText: String? = null
                    mContext?.getString(R.string.flat_x_kwd_discount_available)?.let {
                        // offerText replaces the "{x KWD}" placeholder with the formatted discount
                        // plus the display currency. It stays null when there is no context. The
                        // same text is used for the Arabic field.
                        offerText = it.replace("{x KWD}", AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, srpCouponDiscount) + " " + mPreferencesManager!!.displayCurrency, false)
                    }
                    srpCouponNew.offerText = offerText
                    srpCouponNew.offerTextAr = offerText
                    srpCouponNew.displayOrder = 0
                    srpCouponNew.couponName = "srpcoupon"
                    srpCouponNew.selectedStatus = false
                    srpCouponNew.couponStatus = true
                    srpCouponNew.currencyCode = mPreferencesManager!!.displayCurrency
                    srpCouponNew.amount = srpCouponDiscount
                    srpCouponNew.couponType = "SRPCoupon"
                    srpCouponNew.domain = mPreferencesManager!!.userSelectedDomainName;
                    couponsList.add(srpCouponNew)


                } else {
                    val srpCouponNew = CouponsBean()
                    srpCouponNew.couponCode = srpCouponCode;

                    var offerText: String? = null
                    mContext?.getString(R.string.flat_x_kwd_discount_available)?.let {
                        offerText = it.replace("{x KWD}", AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, srpCouponDiscount) + " " + mPreferencesManager!!.displayCurrency, false)
                    }
                    srpCouponNew.offerText = offerText
                    srpCouponNew.offerTextAr = offerText
                    srpCouponNew.displayOrder = 0
                    srpCouponNew.couponName = "srpcoupon"
                    srpCouponNew.selectedStatus = true
                    srpCouponNew.couponStatus = true
                    srpCouponNew.currencyCode = mPreferencesManager!!.displayCurrency
                    srpCouponNew.amount = srpCouponDiscount
                    srpCouponNew.couponType = "SRPCoupon"
                    srpCouponNew.domain = mPreferencesManager!!.userSelectedDomainName;

                    couponsList.add(srpCouponNew)

                    this.couponCode = srpCouponCode!!
                    isCouponApplied = true
                    couponStatus = true
                    // Stored as a plain Double string, so a discount of 2.5 becomes "2.5" rather
                    // than the formatted two-digit text.
                    couponPrice = srpCouponDiscount.toString()
                    mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.GONE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.VISIBLE
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code).text = srpCouponCode
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price).text = " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, srpCouponDiscount) + " " + mPreferencesManager!!.displayCurrency
                    // This runs only after couponPrice and the applied flags have been updated.
                    setPrices()
                    flightCouponCodeJsonObject = JSONObject()
                    // In org.json, putting a null value removes the key, so this object carries no
                    // ID entry.
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.ID, null)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPONCODE, couponCode)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPONTYPE, srpCouponNew.couponType)
                    // When a bank offer is available, the booking amount is sent as 0.0, while the
                    // listed coupon keeps its real discount.
                    if (isBankOfferAvail) {
                        flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.AMOUNT, 0.0)
                    } else {
                        flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.AMOUNT, srpCouponNew.amount)
                    }
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.CURRENCYCODE, srpCouponNew.currencyCode)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPONSTATUS, srpCouponNew.couponStatus)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPON_WALLET_POINT, srpCouponNew.couponWalletPoint)
                }
            }

            // Server coupons go after the locally built deal and search-result coupons, so those
            // local entries take the front places that survive the three-item cut.
            couponsList.addAll(couponsBeanList)

            // The offer button is enabled only once a coupon list has been received.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_apply_offer_default).isEnabled = true

            // at most the first three coupons, ordered by display order
            var adapterList = if (couponsList.size > 3) ArrayList(couponsList.subList(0, 3)) else couponsList
            // Truncation happens before sorting, so only the first three list entries are ever
            // ranked. An entry with display order 0 in fourth place or later is never shown.
            var mArrayListCouponsBean: ArrayList<CouponsBean> = ArrayList(adapterList.sortedBy { it.displayOrder })

            if ((mContext!!.applicationContext as Application).dealsModified != null && (mContext!!.applicationContext as Application).dealsModified.lstDealsPromos != null) {

                val screenSpecificDeal = getScreenSpecificDeal()
                if (screenSpecificDeal != null && mArrayListCouponsBean.size > 0) {
                    if (srpCoupon == null) {
                        // The deal is inserted at index 1, after the first coupon. The size check
                        // keeps index 1 in bounds; with one coupon it simply appends.
                        mArrayListCouponsBean.add(1, screenSpecificDeal)
                    } else {
                        mArrayListCouponsBean.add(1, screenSpecificDeal)
                    }
                }
            }


        } catch (e: Exception) {
            // Any exception is only printed. couponsList may then be partly built and the offer
            // button may stay disabled.
            e.printStackTrace()
        }
    }
}
