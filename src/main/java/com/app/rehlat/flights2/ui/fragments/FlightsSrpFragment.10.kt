package com.app.rehlat.flights2.ui.fragments

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import java.util.ArrayList

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback, UpdateSearchCallback {
    private var flightSrpResults = FlightsSearchResultsBean()

    // Sets the header price and journey time text for the fastest and cheapest results.
    private fun setHeaderPrices() {

        // FASTEST
        var fastestList = ArrayList<Result>()
        // Only the first result flagged isFastest is shown, so at least one result must carry the
        // flag or fastestList[0] throws IndexOutOfBoundsException.
        for (result in flightSrpResults.resultsList){
            if (result.isFastest){
                fastestList.add(result)
            }
        }
        // totalPrice and timeInMinutes are reused by the fastest and cheapest sections. Each
        // section assigns them before reading them.
        var totalPrice: Double
        var timeInMinutes: Int
        var minute = ""
        var hour = ""
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            // Any trip type other than the localized onward string counts as a return trip, which
            // then needs an inbound leg.
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                // Only the first outbound leg's jrnyTm is read, taken as whole minutes: 125 gives
                // hour "2" and minute "5" before padding.
                timeInMinutes = fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =((timeInMinutes)/60).toString()
                // The hour and minute strings are padded to two digits for arabicJourneyTime, so
                // 125 minutes becomes "02" and "05". An hour value of 100 or more keeps all its
                // digits.
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                // The shown price is the marked-up total minus the SRP coupon discount. Rehlat
                // money is subtracted as well only when the feature is enabled and the user is
                // logged in.
                totalPrice = fastestList[0].totalPriceInfo.totalAmountwithMarkUp - fastestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                // The price is clamped so it never shows below zero. For example, 50.0 - 5.0 - 60
                // gives -15.0, which is shown as 0.0.
                if (totalPrice < 0.0){
                    totalPrice = 0.0
                }

                // In Arabic the formatted amount comes before displayCurrency, followed by the
                // padded journey time.
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text =
                        "${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } ${mPreferencesManager.displayCurrency} | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"

            }
            else{
                // For a return trip, the first outbound and first inbound jrnyTm values are
                // summed. For example, 90 + 130 = 220 minutes, which pads to "03" and "40".
                timeInMinutes = fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + fastestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =(timeInMinutes/60).toString()
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                totalPrice = fastestList[0].totalPriceInfo.totalAmountwithMarkUp - fastestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                if (totalPrice < 0){
                    totalPrice = 0.0
                }
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text =
                        "${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } ${mPreferencesManager.displayCurrency} | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"
            }
        } else {
            // Outside Arabic the price is worked out once, before the trip-type split, because
            // both branches show the same amount.
            totalPrice = fastestList[0].totalPriceInfo.totalAmountwithMarkUp - fastestList[0].totalPriceInfo.srpCouponDisc
            if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
            }
            if (totalPrice < 0){
                totalPrice = 0.0
            }
            // Outside Arabic the label uses currencyType rather than displayCurrency.
            // getTimeDifference receives raw minutes, not the padded strings.
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
            else{
                // The return-trip duration is the sum of the first outbound and first inbound
                // jrnyTm, the same as in the Arabic branch.
                rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        fastestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + fastestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
        }

        // CHEAPEST
        var cheapestList = ArrayList<Result>()
        // Only the first isCheapest result is shown, so at least one result must carry the flag. A
        // single result may be both fastest and cheapest.
        for (result in flightSrpResults.resultsList){
            if (result.isCheapest){
                cheapestList.add(result)
            }
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                timeInMinutes = cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =((timeInMinutes)/60).toString()
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                totalPrice = cheapestList[0].totalPriceInfo.totalAmountwithMarkUp - cheapestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                if (totalPrice < 0){
                    totalPrice = 0.0
                }
                // For the cheapest label in Arabic, displayCurrency comes before the amount.
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text =
                        "${mPreferencesManager.displayCurrency} ${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"
            }
            else{
                timeInMinutes = cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + cheapestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                minute = (timeInMinutes%60).toString()
                hour =((timeInMinutes)/60).toString()
                minute = if(minute.length == 1){
                    ("0$minute")
                } else {
                    minute
                }
                hour = if(hour.length == 1){
                    ("0$hour")
                } else {
                    hour
                }
                totalPrice = cheapestList[0].totalPriceInfo.totalAmountwithMarkUp - cheapestList[0].totalPriceInfo.srpCouponDisc
                if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                    totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
                }
                if (totalPrice < 0){
                    totalPrice = 0.0
                }
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text =
                        "${mPreferencesManager.displayCurrency} ${
                            AppUtils.decimalFormatAmountWithTwoDigits(
                                mContext,
                                totalPrice
                            )
                        } | ${
                            AppUtils.arabicJourneyTime(
                                mContext, hour, minute
                            )
                        }"
            }
        }
        else{
            totalPrice = cheapestList[0].totalPriceInfo.totalAmountwithMarkUp - cheapestList[0].totalPriceInfo.srpCouponDisc
            if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus){
                totalPrice -= mPreferencesManager.userRehlatMoney.toDouble()
            }
            if (totalPrice < 0){
                totalPrice = 0.0
            }
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)){
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
            else{
                rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).text = "${
                    mPreferencesManager.currencyType} ${AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    totalPrice
                )} | ${
                    AppUtils.getTimeDifference(
                        cheapestList[0].outBoundFlightDetails[0].jrnyTm.toInt() + cheapestList[0].inBoundFlightDetails[0].jrnyTm.toInt()
                    )
                }"
            }
        }
    }
}
