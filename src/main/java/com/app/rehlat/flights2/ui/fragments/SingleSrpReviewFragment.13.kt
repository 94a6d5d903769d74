package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mview: View?=null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var resultBean : com.app.rehlat.flights2.dto.Result?= null
    private var convinienceFee : Double = 0.0
    private var percentValue : Double = 0.0
    private var isPercent : Boolean = false
    private var withCancellationProtection: Boolean = false
    private var addinalBaggagePrice = 0.0
    private var addOnsSelectedTotal = 0.0
    private var whatsAppDisplayAmt = 0.0
    private var tuneamount = 0.0
    private var cFarAmount: Double? = 0.0
    private var isCouponApplied:Boolean = false
    private var whatsappEnabled:Boolean = false
    private var brbEnableStatus:Boolean = false
    private var couponPrice: String? = "0"
    /**
     * Holds add-on codes such as "wa", "pds" or "addbag". A code that is not in this list is never
     * put in addonsUnchecked.
     */
    private var addOnsDisplayed = ArrayList<String>()
    private var addonsSelected = ArrayList<String>()
    private var addonsUnchecked = ArrayList<String>()

    private fun setPrices(){
        // Totals and code lists are rebuilt on every call, so calling again does not add amounts
        // twice.
        addOnsSelectedTotal = 0.0
        addonsSelected = arrayListOf()
        addonsUnchecked = arrayListOf()
        try {
            // Every failure in this block, such as a null read through !! or a couponPrice that is
            // not numeric, jumps to the empty catch. Labels set before the failure keep their new
            // text and later ones stay unchanged.
            var totalPrice: Double = mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp!! + addinalBaggagePrice

            // Each add-on follows one pattern. When active, its code goes into addonsSelected and
            // its amount is added to both addOnsSelectedTotal and totalPrice. When inactive, the
            // code goes into addonsUnchecked only if it appears in addOnsDisplayed.
            if(whatsappEnabled){
                addonsSelected.add("wa")
                addOnsSelectedTotal += whatsAppDisplayAmt
                totalPrice += whatsAppDisplayAmt
            }else if(addOnsDisplayed.contains("wa"))
                addonsUnchecked.add("wa")
            // The coupon is taken off before the percentage fee is applied, so the fee is charged
            // on the discounted amount.
            if(isCouponApplied){
                totalPrice -= couponPrice!!.toDouble()
            }
            if(mPreferencesManager.isPdgAdded){
                addonsSelected.add("pds")
                addOnsSelectedTotal += mFlightsBeans!!.pdgAmount
                totalPrice+= mFlightsBeans!!.pdgAmount
            }else if(addOnsDisplayed.contains("pds"))
                addonsUnchecked.add("pds")

            if(mPreferencesManager.is_noshow_ADDED){
                addonsSelected.add("mf")
                addOnsSelectedTotal += mFlightsBeans!!.noShowAmount
                totalPrice+= mFlightsBeans!!.noShowAmount
            }else if(addOnsDisplayed.contains("mf"))
                addonsUnchecked.add("mf")

            if(mPreferencesManager.isftAdded){
                addonsSelected.add("ft")
                addOnsSelectedTotal += mFlightsBeans!!.ftAmount
                totalPrice+= mFlightsBeans!!.ftAmount
            }else if(addOnsDisplayed.contains("ft"))
                addonsUnchecked.add("ft")

            if(mPreferencesManager.isKpAdded){
                addonsSelected.add("erm")
                addOnsSelectedTotal += mFlightsBeans!!.kpAmount
                totalPrice+= mFlightsBeans!!.kpAmount
            }else if(addOnsDisplayed.contains("erm"))
                addonsUnchecked.add("erm")

            if(withCancellationProtection){
                addonsSelected.add("cfar")
                addOnsSelectedTotal += cFarAmount!!
                totalPrice+= cFarAmount!!
            }else if(addOnsDisplayed.contains("cfar"))
                addonsUnchecked.add("cfar")

            // Tune insurance state is read from the Application object, not from a field of this
            // fragment, so it holds across screens.
            if((mContext!!.applicationContext as Application).tuneInsuranceSelected){
                addonsSelected.add("ti")
                addOnsSelectedTotal += tuneamount
                totalPrice+= tuneamount

            }else if(addOnsDisplayed.contains("ti"))
                addonsUnchecked.add("ti")

            if(brbEnableStatus){
                addonsSelected.add("secbag")
                addOnsSelectedTotal += mFlightsBeans!!.displayBgbAmount
                totalPrice+= mFlightsBeans!!.displayBgbAmount
            }else if(addOnsDisplayed.contains("secbag"))
                addonsUnchecked.add("secbag")

            // The baggage price is already part of totalPrice; only the add-on total is updated here
            if(addinalBaggagePrice > 0){
                addonsSelected.add("addbag")
                addOnsSelectedTotal += addinalBaggagePrice
            }else if(addOnsDisplayed.contains("addbag"))
                addonsUnchecked.add("addbag")

            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_currency).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency_olc).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency_olc).text = mPreferencesManager.displayCurrency

            // The currency labels are filled and then hidden, because the price labels already
            // include the currency text.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_currency).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency_olc).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency_olc).visibility = View.GONE

            // Total including the online check-in amount
            var onlineCheckin = mFlightsBeans!!.onlineCheckinAmt + totalPrice
            if(isPercent){
                // Both totals take the fee on their own running amount, after coupon and add-ons
                // but before wallet money. With totalPrice 100, online check-in 10 and 5 percent,
                // totalPrice becomes 105 and onlineCheckin 115.5. A flat fee of 3 gives 103 and
                // 113 instead.
                onlineCheckin += percentValue * onlineCheckin /100
                totalPrice += totalPrice * percentValue /100
            }else {
                totalPrice +=convinienceFee
                onlineCheckin +=convinienceFee
            }
            // Wallet money comes off after the fee, so the fee is worked out on the amount before
            // this deduction.
            if(mPreferencesManager.isRehlatEnabled){
                if(mPreferencesManager.userRehlatMoney.toDouble() > 0){
                    totalPrice-= mPreferencesManager.userRehlatMoney.toDouble()
                    onlineCheckin -= mPreferencesManager.userRehlatMoney.toDouble()
                }
            }
            // A coupon or wallet balance larger than the total would give a negative price; both
            // totals are floored at zero.
            if(totalPrice < 0)
                totalPrice = 0.0

            if (onlineCheckin < 0)
                onlineCheckin = 0.0

            // Arabic puts the amount first and then displayCurrency. Other languages put
            // currencyType first and then the amount.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
                // The first price label shows the online check-in total only while cb_online1 is
                // checked. The version2 and version3 labels have fixed _olc and plain variants.
                if(mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        AppUtils.decimalFormatAmount(mContext, onlineCheckin).toString() + " " + mPreferencesManager.displayCurrency
                    )
                }else{
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        AppUtils.decimalFormatAmount(mContext, totalPrice).toString() + " " + mPreferencesManager.displayCurrency
                    )
                }
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text = AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString() + " " + mPreferencesManager.displayCurrency
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price_olc).text = AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString() + " " + mPreferencesManager.displayCurrency
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price).setText(
                    AppUtils.decimalFormatAmount(mContext, totalPrice).toString() + " " + mPreferencesManager.displayCurrency
                )
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price).setText(
                    AppUtils.decimalFormatAmount(mContext, totalPrice).toString() + " " + mPreferencesManager.displayCurrency
                )

            }else{
                if(mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            onlineCheckin
                        ).toString()
                    )
                }
                else{
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            totalPrice
                        ).toString()
                    )
                }
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text = mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString()
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price_olc).text = mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString()

                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price).setText(
                    mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalPrice
                    ).toString()
                )
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price).setText(
                    mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalPrice
                    ).toString()
                )
            }
        }catch (e:Exception){

        }
    }

    /**
     * Sends the "f_branded_addon_selected" event for the first selected branded fare. It does so
     * only when the fare is Android-enabled, has add-ons, and its sector contains "from_to" for
     * the current search.
     */
    private fun callFareSelectedEvent(addonFare:AddonsFare?){
        if(addonFare!=null && addonFare.isIsAndroidEnabled && addonFare.addonsData.size > 0 &&  addonFare.sector.contains("${searchObject.from}_${searchObject.to}")){
            val fareSelectedObject = JsonObject()
            // If no add-on is selected, nothing is sent.
            val addonSelected = addonFare.addonsData.filter { it.isSelected }
            if(addonSelected.isNotEmpty()) {
                fareSelectedObject.addProperty(
                    "selected_branded_fare_name",
                    addonSelected[0].addonTitleEn
                )
                // Joins addonsInfo with commas, so ["a","b"] becomes "a,b". The first element is
                // cast to String, and the cast throws if that element is of another type.
                var str = ""
                addonSelected[0].addonsInfo.forEach {
                    if (str.isEmpty())
                        str = it as String
                    else str += "," + it
                }
                fareSelectedObject.addProperty(
                    "selected_branded_fare_addons",
                    str
                )
                fareSelectedObject.addProperty(
                    "selected_branded_fare_price",
                    addonSelected[0].addonPrice
                )
                // Reports the airline of the first outbound flight only. It needs resultBean to be
                // set and the list to be non-empty.
                fareSelectedObject.addProperty(
                    "flight_selected",
                    (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV
                )
                // Counts infants along with adults and children. For example, 2 adults, 1 child
                // and 1 infant is reported as 4.
                fareSelectedObject.addProperty(
                    "number_of_passengers",
                    searchObject.adults.plus(searchObject.children).plus(searchObject.infant)
                )
                FireBaseAnalyticsTracker(mActivity!!).callFirestoreSrp(
                    mContext!!,
                    mPreferencesManager,
                    fareSelectedObject,
                    "f_branded_addon_selected"
                )
            }
        }
    }
}
