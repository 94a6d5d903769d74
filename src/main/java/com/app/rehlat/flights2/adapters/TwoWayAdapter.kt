/*
 * Binds round-trip flight search results to RecyclerView rows built from the round-trip list item
 * layout. For each row, onBindViewHolder reads one Result and works out the shown price from the
 * marked-up total, the coupon discount and the wallet money stored in PreferencesManager. It then
 * fills the outbound and inbound cities, times, durations, stop text, tag and struck-through
 * price, choosing Arabic or default fields by the current locale. Taps go back to the screen
 * through FlightSrpCallback. applyRehlatMoney rebinds every row after preference values change,
 * and animateTextView steps an amount shown in a TextView on a timer.
 */
package com.app.rehlat.flights2.adapters

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result

/**
 * Adapter over the results list, where row position equals list index. Every bind reads the shared
 * PreferencesManager, so display currency, login state and wallet settings always come from
 * current preferences rather than from values captured at construction.
 */
class TwoWayAdapter(
    var mContext: Context,
    var results: List<Result>,
    var remoteConfigEarnKarmValue: String,
    var airlineBeanList: List<AirlineBean>?,
    var flightSrpCallback: FlightSrpCallback,
    var showResults: Boolean
) : RecyclerView.Adapter<TwoWayAdapter.ViewHolder>() {

    /**
     * Set once in init from the constructor's context and used by every bind and by
     * animateTextView.
     */
    lateinit var mPreferencesManager: PreferencesManager
    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    /**
     * Inflates with parent but attachToRoot false, as RecyclerView attaches the row itself; layout
     * params still come from parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.list_item_srp_roundtrip, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each call overwrites every text, visibility and listener on the recycled row, so no state
     * from the previous result stays visible. Several steps below exist only to reset views for
     * rows that lack data.
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val resultBean = results[position]
        // Currency label with a trailing space, used as the currency part of the struck-through
        // coupon price.
        val s2 = mPreferencesManager.displayCurrency + " "
        // Price after deductions, derived in steps, for example total 100, coupon 10 and wallet
        // money 30 give 100 - 10 - 30 = 60. totalPriceInfo must be non-null or !! throws here.
        var priceAfterRemoveRL: Double? = resultBean.totalPriceInfo!!.totalAmountwithMarkUp
        if (resultBean.totalPriceInfo.srpCouponDisc > 0){
            priceAfterRemoveRL = resultBean.totalPriceInfo.totalAmountwithMarkUp- resultBean.totalPriceInfo!!.srpCouponDisc
        }
        if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus) {
            val userRehlatMoney = mPreferencesManager.userRehlatMoney
            priceAfterRemoveRL = priceAfterRemoveRL!! - userRehlatMoney.toDouble()
        }
        // Clamps to zero when deductions exceed the fare, for example total 100 with wallet money
        // 120 gives -20, which is shown as 0.
        if (priceAfterRemoveRL!! <= 0) {
            priceAfterRemoveRL = 0.0
        }

        // The listener is set again on every bind, replacing the previous row's listener, and it
        // captures this bind's position and result.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).setOnClickListener {
            // Disables the view for one second so rapid repeat taps do not fire onFlightSelected
            // more than once.
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).isEnabled= false
            Handler().postDelayed({
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).isEnabled= true
            }, 1000)
            flightSrpCallback.onFlightSelected(position, resultBean)

        }

        // Every bind posts this; three seconds after the latest bind the number-animation
        // preference is set to false.
        Handler().postDelayed({
            mPreferencesManager.setShowNumberAnimaton(false)
        }, 3000)

        // The more-options bar appears only when the result has grouped alternatives and the
        // screen passed showResults true. Each X in the string resource is replaced by the
        // formatted count, for example 3 alternatives give that text with X replaced by 3.
        if(resultBean.flightSrpResults != null && resultBean.flightSrpResults.size > 0
            && showResults){
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_more_options).text = mContext.getString(R.string.view_more_options_at_same_price).replace("X",
                AppUtils.formatNumber(resultBean.flightSrpResults.size))
        }else{
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).visibility = View.GONE

        }

        // Only the final row shows the footer. Every other row hides it explicitly because views
        // are recycled.
        if (position == (results.size - 1)){
            holder.itemView.findViewById<View>(R.id.footer).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.footer).visibility = View.GONE

        }

        val v1 = AppUtils.decimalFormatAmountWithTwoDigits(
            mContext, resultBean.totalPriceInfo.totalAmountwithMarkUp - resultBean.totalPriceInfo.srpCouponDisc
        )

        // With the wallet feature on, the deducted and clamped price is shown. Otherwise the total
        // minus the coupon is shown with no clamp to zero.
        if(mPreferencesManager.isRehlatEnabled) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_display_price).text = AppUtils.decimalFormatAmountWithTwoDigits(
                mContext,
              priceAfterRemoveRL
            )
        }
       else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_display_price).text = AppUtils.decimalFormatAmountWithTwoDigits(
                mContext,
                resultBean.totalPriceInfo.totalAmountwithMarkUp - resultBean.totalPriceInfo.srpCouponDisc
            )
        }



        // Both currency views are filled here. The locale branch below decides which one is
        // visible.
        holder.itemView.findViewById<TextView>(R.id.tv_en_currency).text = mPreferencesManager.currencyType
        holder.itemView.findViewById<TextView>(R.id.tv_ar_currency).text = mPreferencesManager.displayCurrency

        // The Arabic locale uses the Arb name fields and the Arabic currency view. Any other
        // language uses the default fields. outBoundFlightDetails must hold at least one segment
        // or index 0 throws.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
            val s = mPreferencesManager.displayCurrency
            holder.itemView.findViewById<TextView>(R.id.tv_airline_name).text = resultBean.outBoundFlightDetails[0].airlineNameArb
            holder.itemView.findViewById<TextView>(R.id.tv_dep_onward).text = resultBean.outBoundFlightDetails[0].startCityArb
            holder.itemView.findViewById<TextView>(R.id.tv_ar_currency).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_en_currency).visibility = View.GONE
            // Arrival city is the end of the last outbound segment, so a multi-stop trip shows its
            // final destination. A single segment uses its own end city.
            if (resultBean.outBoundFlightDetails.size > 1){
                holder.itemView.findViewById<TextView>(R.id.tv_arr_onward).text = resultBean.outBoundFlightDetails[resultBean.outBoundFlightDetails.size-1].endCityArb
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_arr_onward).text = resultBean.outBoundFlightDetails[0].endCityArb
            }

            // The return cities are set only when an inbound leg exists. The empty case is cleared
            // further down.
            if (resultBean.inBoundFlightDetails.size > 0){
                holder.itemView.findViewById<TextView>(R.id.tv_dep_return).text = resultBean.inBoundFlightDetails[0].startCityArb
                if (resultBean.inBoundFlightDetails.size > 1){
                    holder.itemView.findViewById<TextView>(R.id.tv_arr_return).text =
                        resultBean.inBoundFlightDetails[resultBean.inBoundFlightDetails.size-1].endCityArb
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_arr_return).text =
                        resultBean.inBoundFlightDetails[0].endCityArb
                }
            }

        } else{
            holder.itemView.findViewById<TextView>(R.id.tv_ar_currency).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_en_currency).visibility = View.VISIBLE
            val s = mPreferencesManager.currencyType
            holder.itemView.findViewById<TextView>(R.id.tv_airline_name).text = resultBean.outBoundFlightDetails[0].airlineName
            holder.itemView.findViewById<TextView>(R.id.tv_dep_onward).text = resultBean.outBoundFlightDetails[0].startCity

            if (resultBean.outBoundFlightDetails.size > 1){
                holder.itemView.findViewById<TextView>(R.id.tv_arr_onward).text =
                    resultBean.outBoundFlightDetails[resultBean.outBoundFlightDetails.size-1].endCity
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_arr_onward).text =
                    resultBean.outBoundFlightDetails[0].endCity
            }

            if (resultBean.inBoundFlightDetails.size > 0){
                holder.itemView.findViewById<TextView>(R.id.tv_dep_return).text =
                    resultBean.inBoundFlightDetails[0].startCity

                if (resultBean.inBoundFlightDetails.size > 1){
                    holder.itemView.findViewById<TextView>(R.id.tv_arr_return).text =
                        resultBean.inBoundFlightDetails[resultBean.inBoundFlightDetails.size-1].endCity
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_arr_return).text =
                        resultBean.inBoundFlightDetails[0].endCity
                }
            }
        }
        // jrnyTm is taken as minutes, and 1440 is one day. Example: 1500 gives 1500 / 1440 = 1,
        // shown as +1 with Day(s) below. Exactly 1440 is not greater than 1440, so the badge stays
        // hidden.
        if((resultBean.outBoundFlightDetails[0].jrnyTm).toLong() > 1440){
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days).visibility = View.VISIBLE
            val days = (resultBean.outBoundFlightDetails[0].jrnyTm).toLong() / 1440
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days).text = "+$days"+"\nDay(s)"
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days).visibility = View.GONE
        }
        // The return badge uses the same rule on the first inbound segment and is hidden when
        // there is no inbound leg.
        if (resultBean.inBoundFlightDetails.size > 0){
            if(resultBean.inBoundFlightDetails[0].jrnyTm.toLong() > 1440){
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days_return).visibility = View.VISIBLE
                val daysreturn = resultBean.inBoundFlightDetails[0].jrnyTm.toLong() / 1440
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days_return).text = "+$daysreturn"+"\nDay(s)"
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days_return).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days_return).visibility = View.GONE
        }

        // The whole row is disabled for two seconds after a tap to ignore repeat taps.
        holder.itemView.setOnClickListener{
            holder.itemView.isEnabled = false
            Handler().postDelayed({
                holder.itemView.isEnabled = true
            }, 2000)
            // Rows with grouped alternatives open the selection flow only when the stored
            // round-trip flag is on. Otherwise the tap goes to onRouteClick.
            if (resultBean.flightSrpResults.size > 0 && mPreferencesManager.firebasesrpRoundTripEnabled)  {
                flightSrpCallback.onFlightSelected(position, resultBean)
            } else {
                flightSrpCallback.onRouteClick(position, resultBean)
            }



        }
        // Only one tag is shown, checked in the order best, cheapest, fastest. A result marked
        // both cheapest and fastest shows cheapest.
        if (resultBean.isBest){
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).text = mContext.getString(R.string.best)
        } else if (resultBean.isCheapest){
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).text = mContext.getString(R.string.cheapest)
        } else if (resultBean.isFastest){
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).text = mContext.getString(R.string.fastest)
        } else{
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.GONE
        }
        // With a coupon discount, the struck-through price is the undiscounted marked-up total.
        // Arabic puts the amount before the currency, other languages put it after.
        if (resultBean.totalPriceInfo!!.srpCouponDisc > 0){
            val totalBaseFare = resultBean.totalPriceInfo.totalAmountwithMarkUp
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                val s1: String =
                    AppUtils.decimalFormatAmount(mContext, totalBaseFare) + " " + s2
                holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).text = s1
            } else {
                val s1: String =
                    s2 + AppUtils.decimalFormatAmount(mContext, totalBaseFare)
                holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).text = s1
            }
            // The strike flag is OR-ed into the existing paint flags, so the TextView's other
            // paint settings are kept.
            holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).paintFlags = holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // In Arabic the text is still set, but the view is hidden.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).visibility = View.VISIBLE
            }
        }else {
            if(resultBean.totalPriceInfo != null && resultBean.totalPriceInfo.discountCode != null && (resultBean.totalPriceInfo.strikeOff.equals("Y",ignoreCase = true)
                        || resultBean.totalPriceInfo.discountCode.contains("FLASHSALEDC", ignoreCase = true)) &&
                resultBean.totalPriceInfo.disPlayStrikeOffAmount.isNotEmpty() && resultBean.totalPriceInfo.disPlayStrikeOffAmount.toDouble() > 0.0
            ){
                val totalBaseFare = resultBean.totalPriceInfo.disPlayStrikeOffAmount.toDouble()
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                    val s1: String =
                        AppUtils.decimalFormatAmount(
                            mContext,
                            totalBaseFare
                        ) + " " + s2

                    holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).text = s1
                } else {

                    // This branch prefixes currencyType, whereas the coupon branch above uses
                    // displayCurrency.
                    val s1: String =
                        mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            totalBaseFare
                        )

                    holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).text = s1
                }
                holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).paintFlags = holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                    holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).visibility = View.VISIBLE
                }
            }
            else{
                // Hidden for results with neither a coupon nor a strike-off amount, so a recycled
                // row does not keep an old price.
                holder.itemView.findViewById<TextView>(R.id.tv_strikoff_price).visibility = View.GONE
            }}

        // Outbound segments. fDetailsbean is the first segment, giving departure time, duration
        // and airline code. returnfDetailsbean is the last outbound segment, giving arrival time.
        val fDetailsList: List<OutBoundFlightDetailBean> = resultBean.outBoundFlightDetails
        val fDetailsbean = fDetailsList[0]
        val returnfDetailsbean = fDetailsList[fDetailsList.size - 1]
        // Logo URL is built as the first path resource, the first segment's airV value and then
        // the second path resource. It is loaded into iv_airline with 0 as the last argument.
        val imageUrl: String =
            (mContext.getString(R.string.imageurl_path1) + fDetailsbean.airV
                    + mContext.getString(R.string.imageurl_path2))
        AppUtils.glideImageLoadMethod(
            mContext,
            imageUrl,
            holder.itemView.findViewById(R.id.iv_airline),
            0
        )
        // One segment means non-stop and hides the stop marker. Two or more segments show the
        // marker and read via plus the first segment's end city, which is the first stop.
        if (fDetailsList.size == 1) {
            holder.itemView.findViewById<View>(R.id.view_nonstop).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_nonstop).text =
                mContext!!.getString(R.string.non_stop)
        } else {
            if (fDetailsList.size > 2) {
                holder.itemView.findViewById<View>(R.id.view_nonstop).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<View>(R.id.view_nonstop).visibility = View.VISIBLE
            }

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                val s = mContext.getString(R.string.via) + " " + resultBean.outBoundFlightDetails[0].endCityArb
                holder.itemView.findViewById<TextView>(R.id.tv_nonstop).text = s
            } else{
                val s = mContext.getString(R.string.via) + " " + resultBean.outBoundFlightDetails[0].endCity
                holder.itemView.findViewById<TextView>(R.id.tv_nonstop).text = s
            }
        }

        // The inbound leg fills the return views by the same rules as the outbound leg. The first
        // segment gives departure and duration, and the last segment gives arrival.
        if (resultBean.inBoundFlightDetails.size > 0){
            val bDetailsList: List<OutBoundFlightDetailBean> =
                resultBean.inBoundFlightDetails

            val bDetailsbean = bDetailsList[0]
            if (bDetailsList.size == 1) {
                holder.itemView.findViewById<View>(R.id.view_nonstop_return).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_nonstop_return).text =
                    mContext!!.getString(R.string.non_stop)
            } else if (bDetailsList.size > 1) {
                holder.itemView.findViewById<View>(R.id.view_nonstop_return).visibility =
                    View.VISIBLE

                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                    val t = mContext.getString(R.string.via) + " " + resultBean.inBoundFlightDetails[0].endCityArb
                    holder.itemView.findViewById<TextView>(R.id.tv_nonstop_return).text = t
                }else {
                    val t = mContext.getString(R.string.via) + " " + resultBean.inBoundFlightDetails[0].endCity
                    holder.itemView.findViewById<TextView>(R.id.tv_nonstop_return).text = t
                }

            }

            // Splits minutes into two-digit strings for the Arabic formatter. Example: 65 gives 1
            // and 5, padded to 01 and 05. Hours of 100 or more keep all their digits.
            val hrs = (bDetailsbean.jrnyTm).toInt() / 60
            val mins = (bDetailsbean.jrnyTm).toInt() % 60
            var k: String = hrs.toString()
            var l: String = mins.toString()
            if (k.length == 1) {
                k = "0$k"
            }
            if (l.length == 1) {
                l = "0$l"
            }
            // Arabic builds the duration from the padded parts. Other languages pass the raw
            // minute count to getTimeDifference.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                val durationDepart: String = AppUtils.arabicJourneyTime(mContext, k, l)
                holder.itemView.findViewById<TextView>(R.id.tv_duration_return).text = durationDepart
            }
            else {
                holder.itemView.findViewById<TextView>(R.id.tv_duration_return).text =
                    AppUtils.getTimeDifference(bDetailsbean.jrnyTm.toInt())
            }

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
                // Arabic times come from Constants.getArabic24HoursFormat, applied to the raw
                // start and end strings.
                val startTime = Constants.getArabic24HoursFormat(mContext, bDetailsbean.startTm)
                val endTime = Constants.getArabic24HoursFormat(
                        mContext,
                        bDetailsList[bDetailsList.size - 1].endTm
                    )
                holder.itemView.findViewById<TextView>(R.id.tv_deptime_return).text = startTime
                holder.itemView.findViewById<TextView>(R.id.tv_arrtime_return).text = endTime
            }else {
                // Text after the first two characters of the start time. Its length decides how
                // the minutes part is cut just below.
                val fstd = bDetailsbean.startTm!!.substring(2, bDetailsbean.startTm!!.length)
                // minutes part: drop the trailing character when more than two remain
                val strd: String = if (fstd.length > 2) {
                    bDetailsbean.startTm!!.substring(2, bDetailsbean.startTm!!.length - 1)
                } else {
                    bDetailsbean.startTm!!.substring(2, bDetailsbean.startTm!!.length)
                }

                val flastd: String =  bDetailsList[bDetailsList.size - 1].endTm!!.substring(
                        2, bDetailsList[bDetailsList.size - 1].endTm!!.length)

                val lstd: String = if (flastd.length > 2) {
                    bDetailsList[bDetailsList.size - 1].endTm!!.substring(
                        2,  bDetailsList[bDetailsList.size - 1].endTm!!.length - 1)
                } else {
                    bDetailsList[bDetailsList.size - 1].endTm!!.substring(
                        2,  bDetailsList[bDetailsList.size - 1].endTm!!.length)
                }


                // Hours are the first two characters. Example: 0930 gives 09 : 30, while 09305 has
                // three characters after the hours, so the last is dropped and it also gives 09 :
                // 30. Start and end strings must be non-null with at least two characters, or
                // substring throws.
                val ATD: String = bDetailsbean.startTm!!.substring(0, 2) + " : " + strd
                val ATA: String =  bDetailsList[bDetailsList.size - 1].endTm!!.substring(0, 2) + " : " + lstd
                holder.itemView.findViewById<TextView>(R.id.tv_deptime_return).text = ATD
                holder.itemView.findViewById<TextView>(R.id.tv_arrtime_return).text = ATA
            }
        } else {
            // Without a return leg, every return field is emptied and the marker hidden, so a
            // recycled row does not show another result's return flight.
            holder.itemView.findViewById<TextView>(R.id.tv_dep_return).text = ""
            holder.itemView.findViewById<TextView>(R.id.tv_arr_return).text = ""
            holder.itemView.findViewById<TextView>(R.id.tv_deptime_return).text = ""
            holder.itemView.findViewById<TextView>(R.id.tv_arrtime_return).text = ""
            holder.itemView.findViewById<TextView>(R.id.tv_duration_return).text = ""
            holder.itemView.findViewById<TextView>(R.id.tv_nonstop_return).text = ""
            holder.itemView.findViewById<View>(R.id.view_nonstop_return).visibility = View.GONE
        }

        // The outbound duration uses the same padding and locale rule as the return leg, applied
        // to the first outbound segment.
        val hrs = (fDetailsbean.jrnyTm).toInt() / 60
        val mins = (fDetailsbean.jrnyTm).toInt() % 60
        var k: String = hrs.toString()
        var l: String = mins.toString()
        if (k.length == 1) {
            k = "0$k"
        }
        if (l.length == 1) {
            l = "0$l"
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
            val durationDepart: String = AppUtils.arabicJourneyTime(mContext, k, l)
            holder.itemView.findViewById<TextView>(R.id.tv_duration).text = durationDepart
        }
        else {
            holder.itemView.findViewById<TextView>(R.id.tv_duration).text =
                AppUtils.getTimeDifference(fDetailsbean.jrnyTm.toInt())
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase =  true)) {
            val startTime = Constants.getArabic24HoursFormat(mContext, fDetailsbean.startTm)
            // Arrival is the last outbound segment's end time, so a connecting trip shows arrival
            // at its final destination.
            val endTime = Constants.getArabic24HoursFormat(mContext, returnfDetailsbean.endTm)
            holder.itemView.findViewById<TextView>(R.id.tv_deptime_oneway).text = startTime
            holder.itemView.findViewById<TextView>(R.id.tv_arrtime_oneway).text = endTime
        }else {
            // Same two-character hour and minute cut as the return times. Example: 1415 gives 14 :
            // 15.
            val fstd = fDetailsbean.startTm!!.substring(2, fDetailsbean.startTm!!.length)

            val strd: String = if (fstd.length > 2) {
                fDetailsbean.startTm!!.substring(2, fDetailsbean.startTm!!.length - 1)
            } else {
                fDetailsbean.startTm!!.substring(2, fDetailsbean.startTm!!.length)
            }

            val flastd: String =
                returnfDetailsbean.endTm!!.substring(2, returnfDetailsbean.endTm!!.length)

            val lstd: String = if (flastd.length > 2) {
                returnfDetailsbean.endTm!!.substring(2, returnfDetailsbean.endTm!!.length - 1)
            } else {
                returnfDetailsbean.endTm!!.substring(2, returnfDetailsbean.endTm!!.length)
            }
            val ATD: String = fDetailsbean.startTm!!.substring(0, 2) + " : " + strd
            val ATA: String = returnfDetailsbean.endTm!!.substring(0, 2) + " : " + lstd
            holder.itemView.findViewById<TextView>(R.id.tv_deptime_oneway).text = ATD
            holder.itemView.findViewById<TextView>(R.id.tv_arrtime_oneway).text = ATA
        }
    }

    /**
     * One row per result. An empty list binds no rows, so the footer is not shown.
     */
    override fun getItemCount(): Int {
        return results.size
    }

    /**
     * Holds no view fields. Every bind looks views up through findViewById on itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
    /**
     * Rebinds all rows so prices are recomputed from the current wallet preferences and login
     * state.
     */
    fun applyRehlatMoney(){
        notifyDataSetChanged()

    }

    /**
     * Step size is one sixth of the gap between the two values. Each tick subtracts it from
     * element itself, not from startValue. Example: element 100 and startValue 160 give a step of
     * 10, so the first tick shows 90 and the second shows 80.
     */
    fun animateTextView(
        element: Double,
        textview: TextView,
        startValue: Double
    ) {
        val difference = Math.abs(startValue - element) / 6
        var endValue = element

        // counts the shown amount down by one step every 500 ms for 3 s
        val mCountDownTimer =
            object : CountDownTimer(3000L, 500L) {
                override fun onTick(millisUntilFinished: Long) {
                    endValue -= difference
                    // Formats each intermediate value with two decimals through the same helper
                    // used for row prices.
                    textview.setText(AppUtils.decimalFormatAmountWithTwoDigits(mContext, endValue))
                    val fadeAnimator =
                        ObjectAnimator.ofFloat(textview, View.ALPHA, 1f, 1f)
                    fadeAnimator.duration = 500L
                    fadeAnimator.start()
                }

                // Nothing runs at the end, so the last tick's value stays shown.
                override fun onFinish() {}
            }
        mCountDownTimer.start()
    }
}
