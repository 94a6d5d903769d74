/*
 * Binds one-way flight search results into list rows, one row per Result, and reports taps back
 * through FlightSrpCallback. Each bind reads the current PreferencesManager values (currency,
 * login state, feature flags), so the price and prompts shown follow whatever those settings hold
 * when the row is bound. Pricing, tags, struck-out fares, stops, times, seats and duration are all
 * derived from the Result and its outbound segment list. Calling applyRehlatMoney rebinds every
 * row, so a settings change reaches the rows already on screen. Some views are cached in
 * ViewHolder and the rest are looked up again on each bind.
 */
package com.app.rehlat.flights2.adapters

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result

/**
 * List adapter for one-way results; isLoginShow allows the login prompt on the third row, and
 * isshowDetails gates the cheapest/fastest tags and the more-options row.
 */
class OneWayAdapter(
    var mContext: Context,
    var flightsList: List<Result>,
    var flightSrpCallback: FlightSrpCallback,
    var isLoginShow: Boolean,
    var isshowDetails: Boolean
) : RecyclerView.Adapter<OneWayAdapter.ViewHolder>() {

    /**
     * Shared preferences instance, read again on every bind rather than cached per row.
     */
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemview: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_one_way, parent, false)
        return ViewHolder(itemview)
    }

    /**
     * Rebinds every part of the row on each call, including click listeners, because recycled
     * holders keep state from whatever row they showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = flightsList.get(position)

        val currency = mPreferencesManager.displayCurrency + " "
        // Starts from the marked-up total; a positive srpCouponDisc is taken off first.
        var totalSRPFare =result.totalPriceInfo.totalAmountwithMarkUp
        if (result.totalPriceInfo.srpCouponDisc>0)
        {
            totalSRPFare = result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
        }
        // Stored userRehlatMoney is subtracted only when isRehlatEnabled is set and the user is
        // logged in.
        if (mPreferencesManager.isRehlatEnabled && mPreferencesManager.userLoginStatus)
        {
            totalSRPFare -= mPreferencesManager.userRehlatMoney.toDouble()
        }
        // Clamps to zero. Example: markup 100, coupon 10, stored money 120 gives -30, which
        // becomes 0.
        if (totalSRPFare<=0)
        {
            totalSRPFare = 0.0
        }
        // actualprice keeps the amount after deductions and clamping. totalSRPFare is then
        // recomputed without the stored money or the clamp. Example: markup 100, coupon 10, money
        // 30 gives actualprice 60 but price "90.00".
        var actualprice = totalSRPFare
        totalSRPFare = result.totalPriceInfo.totalAmountwithMarkUp - result.totalPriceInfo.srpCouponDisc
        val price: String = AppUtils.decimalFormatAmountWithTwoDigits(mContext, totalSRPFare)

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
        {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airline_name).text =
                (result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineNameArb
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_airline_name).text =
                (result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airlineName
        }
        // jrnyTm is in minutes; above 1440 the row shows a "+N days" badge using integer division.
        // Example: 1500 minutes gives 1.
        val timeInmint = (result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm.toLong()
        if (timeInmint>24*60)
        {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days).setVisibility(View.VISIBLE)
            val days = (result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm.toLong() / (24*60)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days).setText("+"+days+"\n"+mContext.getString(R.string.days_new_srp))

        }else{
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_days).setVisibility(View.GONE)

        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).setOnClickListener{
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).setEnabled(false)
            Handler().postDelayed(java.lang.Runnable { holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).setEnabled(true) }, 2000)
            if (result.outBoundFlightDetails.size==1)
            {
                flightSrpCallback!!.onRouteClick(position, result)
            }else{

                flightSrpCallback!!.onRouteClick(position, result)

            }

        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_en_currency).setText(mPreferencesManager.displayCurrency)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_ar_currency).setText(mPreferencesManager.displayCurrency)

        // The footer view is shown only under the last row.
        if (position == flightsList.size - 1) {
            holder.itemView.findViewById<View>(R.id.footer).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.footer).visibility = View.GONE
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_endisplay_price).setText(price)
        holder.tv_display_price.setText(price)

        // With showNumberAnimation set, both price views show the amount after deductions instead
        // of price.
        if (mPreferencesManager.showNumberAnimation) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_endisplay_price).setText(AppUtils.decimalFormatAmountWithTwoDigits(mContext, actualprice))
            holder.tv_display_price.setText(AppUtils.decimalFormatAmountWithTwoDigits(mContext, actualprice))
        }
        else{
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_endisplay_price).setText(price)
            holder.tv_display_price.setText(price)
        }

        // More options at the same price
        if ((result.flightSrpResults != null) && (result.flightSrpResults.size > 0) && isshowDetails
            && mPreferencesManager.firebasesrpBundleEnabled
        ) {
            // tv_tag is hidden here, but the tag block further down sets its visibility again, so
            // its final state comes from there.
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.GONE
            // Each case-sensitive "X" in the string is replaced by the formatted count of bundled
            // results. Example: 3 results gives "...3...".
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_more_options).text =
                mContext.getString(R.string.view_more_options_at_same_price).replace(
                    "X", AppUtils.formatNumber(
                        result.flightSrpResults.size
                    ), false
                )
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).visibility = View.GONE
        }

        // The listener is attached even when rl_more is hidden; it hands over the bundled results
        // list as is.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_more).setOnClickListener(View.OnClickListener {
            flightSrpCallback!!.moreOptions(result.flightSrpResults)
        })

        // Disables the whole row for 2000 ms to damp double taps, then reports the bind-time
        // position and result.
        holder.itemView.setOnClickListener {
             holder?.itemView!!.isEnabled = false
                Handler().postDelayed(java.lang.Runnable {  holder?.itemView!!.isEnabled = true }, 2000)
            flightSrpCallback.onRouteClick(position, result!!)
        }

        // Changes the Result object itself: it becomes cheapest if any bundled result is cheapest,
        // and fastest only if that same bundled result is also fastest. Nothing here sets these
        // flags back to false.
        if (result.flightSrpResults.size > 0) {
            val flightSrpResults = result.flightSrpResults


            for (flightSrpResult in flightSrpResults) {
                if (flightSrpResult.isCheapest) {
                    result.isCheapest=true
                    if (flightSrpResult.isFastest) {
                        result.isFastest=true
                    }
                }

            }
        }
        // Tag priority is best, then cheapest, then fastest. The best tag shows whatever
        // isshowDetails is, while the other two need isshowDetails.
        if (result.isBest) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).text =
                mContext.getString(R.string.best)
        }
        else if (result.isCheapest) {
            if (isshowDetails)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.VISIBLE
            else
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).text = mContext.getString(R.string.cheapest)
        } else if (result.isFastest) {
            if (isshowDetails)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.VISIBLE
            else
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).text = mContext.getString(R.string.fastest)
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_tag).visibility = View.GONE
        }

        // Seats row clicks disable that row for 2000 ms and then report the route. This listener
        // replaces any set before on the same view.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).setOnClickListener {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).setEnabled(false)
            Handler().postDelayed(java.lang.Runnable { holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).setEnabled(true) }, 2000)
            flightSrpCallback!!.onRouteClick(position, result)
        }

        // OR-ing the underline flag into paintFlags leaves the flag set however many times the row
        // is rebound.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_login).paintFlags = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_login).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_flight_details).paintFlags = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_flight_details).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Sets the starting visibility of the two struck-out price views per language; the fare
        // branches below may set their text or hide them.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            holder.tv_strikeoff_price.visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).visibility = View.GONE

        } else {
            holder.tv_strikeoff_price.visibility = View.INVISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).visibility = View.VISIBLE
        }

         // A coupon discount takes precedence: the struck-out amount is then the full marked-up
         // total, with the formatted amount made bold.
         if ((result.getTotalPriceInfo().getSrpCouponDisc() > 0) )
        {
            val strikedOFFPrice: Double = result.getTotalPriceInfo().getTotalAmountwithMarkUp()
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // In Arabic the amount comes before the currency; currency already ends with a
                // space.
                val setbuilder =
                    AppUtils.decimalFormatAmount(mContext, strikedOFFPrice) + " " + currency
                holder.tv_strikeoff_price.setText(AppUtils.makeSectionOfTextBoldblack(setbuilder.toString(),AppUtils.decimalFormatAmount(mContext, strikedOFFPrice)))
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).setText(AppUtils.makeSectionOfTextBoldblack(setbuilder,AppUtils.decimalFormatAmount(mContext, strikedOFFPrice)))
            } else {
                val setbuilder =
                    mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(
                        mContext, strikedOFFPrice
                    )
                holder.tv_strikeoff_price.setText(AppUtils.makeSectionOfTextBoldblack(setbuilder.toString(),AppUtils.decimalFormatAmount(mContext, strikedOFFPrice)))
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).setText(AppUtils.makeSectionOfTextBoldblack(setbuilder,AppUtils.decimalFormatAmount(mContext, strikedOFFPrice)))
            }
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).paintFlags = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            holder.tv_strikeoff_price.paintFlags =
                holder.tv_strikeoff_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).paintFlags =holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
        }
        else if ((result.getTotalPriceInfo() != null) && ((result.getTotalPriceInfo().getStrikeOff()
                .equals("Y", ignoreCase = true)) || (result.getTotalPriceInfo()
                .getDiscountCode().contains(
                    "FLASHSALEDC", ignoreCase = true
                ))) && (result.getTotalPriceInfo().getDisPlayStrikeOffAmount()
                .length > 0) && (result.getTotalPriceInfo().getDisPlayStrikeOffAmount()
                .toDouble() > 0)
        ) {

            val strikedOFFPrice: Double = result.getTotalPriceInfo()
                .getDisPlayStrikeOffAmount().toDouble()

            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val setbuilder: String =
                    AppUtils.decimalFormatAmount(mContext, strikedOFFPrice).toString() + " " + currency
                holder.tv_strikeoff_price.setText(setbuilder)
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).setText(setbuilder)
            } else {

                val setbuilder: String =
                    (mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                        mContext, strikedOFFPrice
                    ))
                holder.tv_strikeoff_price.setText(setbuilder)
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).setText(setbuilder)
            }
            holder.tv_strikeoff_price.paintFlags =
                holder.tv_strikeoff_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).paintFlags =holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
        }
        else {
            // No struck-out fare applies, so both strike views are hidden.
            holder.tv_strikeoff_price.visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_enstrikoff_price).visibility = View.GONE
        }

        // Arabic shows the Arabic-side price, currency and book-now views; other languages make
        // those INVISIBLE so they keep their layout space and show the English-side views.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_booknow).visibility = View.VISIBLE
            holder.tv_display_price.visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_ar_currency).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_en_currency).visibility = View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_endisplay_price).visibility = View.GONE
        }
        else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_booknow).visibility = View.INVISIBLE
            holder.tv_display_price.visibility = View.INVISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_ar_currency).visibility = View.INVISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_en_currency).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_endisplay_price).visibility = View.VISIBLE

        }

        // Departure comes from the first segment and arrival from the last, so the list must hold
        // at least one segment.
        val onewayList: List<OutBoundFlightDetailBean> = result.getOutBoundFlightDetails()
        val departureOb: OutBoundFlightDetailBean = onewayList[0]
        val arrivalOb: OutBoundFlightDetailBean = onewayList[onewayList.size - 1]

        // Fetch image
        val airLineImageURL: String? = mContext.getString(R.string.imageurl_path1) + (departureOb.airV)+mContext.getString(R.string.imageurl_path2)
        AppUtils.glideImageLoadMethod(mContext, airLineImageURL, holder.iv_airline, 0)

        // One segment means non-stop. With more segments the row shows "via" plus the first
        // segment's end airport. Example: A→B, B→C, C→D reads "via B". The info icon appears only
        // for more than two segments.
        if (onewayList.size == 1) {

            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_info).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.view_nonstop).visibility = View.GONE
            holder.tv_nonstop.setText(mContext.getString(R.string.non_stop))
        }
        else {
            if (onewayList.size>2)
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_info).visibility = View.VISIBLE
            else
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_info).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.view_nonstop).visibility = View.VISIBLE
            val arpText =
                mContext.getString(R.string.via) + " " + (result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).endAirp
            holder.tv_nonstop.setText(arpText)
        }

        // Departure & Arrival time
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            val depTime: String? = Constants.getArabic24HoursFormat(mContext, departureOb.startTm)
            val arrTime: String? = Constants.getArabic24HoursFormat(mContext, arrivalOb.endTm)
            holder.tv_dep_time.setText(depTime)
            holder.tv_arr_time.setText(arrTime)
        }
        else{
            // Takes the first two characters as hours and keeps the rest, dropping the last
            // character when more than two remain. Example: "0930" gives "09 : 30" and "09300"
            // gives "09 : 30". Times need at least two characters.
            var depTime: String = departureOb.startTm.substring(2, departureOb.startTm.length)
            depTime = if (depTime.length > 2) departureOb.startTm.substring(
                2,
                departureOb.startTm.length - 2 + 1
            ) else departureOb.startTm.substring(2, departureOb.startTm.length)
            var arrTime: String = arrivalOb.endTm.substring(2, arrivalOb.endTm.length)
            arrTime = if (arrTime.length > 2) arrivalOb.endTm.substring(
                2,
                arrivalOb.endTm.length - 2 + 1
            ) else arrivalOb.endTm.substring(2, arrivalOb.endTm.length)

            val strDepTime: String = departureOb.startTm.substring(0, 2) + " : " + depTime
            val strarrTime: String = arrivalOb.endTm.substring(0, 2) + " : " + arrTime

            holder.tv_dep_time.setText(strDepTime)
            holder.tv_arr_time.setText(strarrTime)
        }

        // A null seat count counts as 0. With more than five seats, the label shows only a
        // hand-luggage notice, or is hidden and cleared when there is none.
        if ((onewayList[0].getNoOfSeats()?.toInt() ?: 0) > 5) {
            if (result.isHandLuggage) {
                holder.tv_seats_left.visibility = View.VISIBLE
                if (onewayList[0].getNoOfSeats() != null)
                     AppUtils.formatDoubleNumber(Integer.parseInt(onewayList[0].getNoOfSeats()))

                mContext.getString(R.string.seats_left)
                holder.tv_seats_left.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.black_2
                    )
                )
                holder.tv_seats_left.setText(mContext!!.getString(R.string.handluggageonly))
                holder.tv_seats_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_hand_lug, 0, 0, 0)
            } else {
                holder.tv_seats_left.visibility = View.GONE
                holder.tv_seats_left.text = ""
                holder.tv_seats_left.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.tv_seats_left.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.flight_seats_left
                    )
                )
            }
        } else {
            // Five or fewer seats always shows the label, with the hand-luggage text and a " | "
            // separator put before the seats-left text when isHandLuggage is set.
            holder.tv_seats_left.visibility = View.VISIBLE
            val builder = StringBuilder()
            if (result.isHandLuggage) {
                builder.append(mContext.getString(R.string.handluggageonly))
                builder.append(" " + "|" + " ")
                holder.tv_seats_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_hand_lug, 0, 0, 0)
                holder.tv_seats_left.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            } else {
                holder.tv_seats_left.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                holder.tv_seats_left.setTextColor(ContextCompat.getColor(mContext, R.color.flight_seats_left))
            }
            builder.append(mContext.getString(R.string.only) + " ").append(
                (if (onewayList[0].getNoOfSeats() != null) AppUtils.formatDoubleNumber(Integer.parseInt(onewayList[0].getNoOfSeats())) else AppUtils.formatDoubleNumber(0)) + " " + mContext.getString(R.string.seats_left)
            )
            holder.tv_seats_left.setText(builder.toString())
            // This colour replaces the one set in the branch above, so this case always ends with
            // flight_seats_left.
            holder.tv_seats_left.setTextColor(ContextCompat.getColor(mContext, R.color.flight_seats_left))
        }

        // Splits journey minutes into hours and minutes, padding single digits. Example: 125 gives
        // "02" and "05". Only the Arabic formatter uses the padded strings; the other formatter
        // takes the raw minutes.
        val hour = (departureOb.jrnyTm.toInt() / 60)
        val minute = (departureOb.jrnyTm.toInt() % 60)

        var shour = hour.toString()
        var sminute = minute.toString()
        if (shour.length == 1) {
            shour = "0$shour";
        }
        if (sminute.length == 1) {
            sminute = "0$sminute";
        }


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
        {
            holder.tv_duration.setText(AppUtils.arabicJourneyTime(mContext, shour, sminute))
        }else
            holder.tv_duration.setText(AppUtils.getTimeDifference(departureOb.jrnyTm.toInt()))



        if (!isshowDetails) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).visibility = View.GONE
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_seats).visibility = View.GONE
        }
        // The login prompt can appear only on the third row (position 2), and only when the user
        // is logged out and isLoginShow is true.
        if (position == 2) {
            if (!mPreferencesManager.userLoginStatus && isLoginShow) {
                holder.login_layout.setVisibility(View.VISIBLE)
                setUser(holder)
            } else {
                holder.login_layout.setVisibility(View.GONE)
            }
        } else {
            holder.login_layout.setVisibility(View.GONE)
        }
        // Disables the prompt for 1000 ms. Login state is checked again at click time, so tapping
        // after logging in does nothing.
        holder.login_layout.setOnClickListener {
            holder.login_layout.setEnabled(false)
            Handler().postDelayed(java.lang.Runnable {  holder.login_layout.setEnabled(true) },1000)
            if (!mPreferencesManager.userLoginStatus) flightSrpCallback!!.onLoginClick()
        }


    }

    /* set the login prompt text */
    private fun setUser(viewHolder: ViewHolder) {
        // Sets the bonus prompt text only for a logged-out user; logged-in rows keep whatever text
        // the view already had.
        if (!mPreferencesManager!!.userLoginStatus) { // check user login status
            viewHolder.tv_bonus.setText(mContext!!.getString(R.string.login_to_earn_karam_cash))
        }
    }

    override fun getItemCount(): Int {
        return flightsList.size
    }

    /**
     * Rebinds every row so each price is recalculated from the current stored money and login
     * state.
     */
    fun applyRehlatMoney() {
        notifyDataSetChanged()
    }

    /**
     * Counts an integer from initialValue to finalValue over 1500 ms, writing each animated value
     * into the view as plain digits.
     */
    private fun handleTextView(initialValue: Int, finalValue: Int, textview: TextView) {
        val animator = ValueAnimator.ofInt(initialValue, finalValue)
        animator.duration = 1500
        animator.addUpdateListener { valueAnimator ->
            textview.setText(valueAnimator.getAnimatedValue().toString())
        }
        animator.start()
    }

    /**
     * Starts at element and lowers the shown amount by one sixth of the gap to startValue on each
     * 500 ms tick of a 3000 ms timer. It always subtracts, so the text counts down from element
     * whichever side startValue is on. Example: element 120 and startValue 60 give steps of 10:
     * 110, 100, and so on.
     */
    fun animateTextView(element: Double, textview: TextView, startValue: Double) {
        var tracker = element
        val interval = (Math.abs(startValue - tracker) / 6)
        val timer: CountDownTimer = object : CountDownTimer(3000, 500) {
            override fun onTick(millisUntilFinished: Long) {
                tracker -= interval!!
                textview.setText(AppUtils.decimalFormatAmountWithTwoDigits(mContext, tracker))

                val a: ObjectAnimator? = ObjectAnimator.ofFloat(textview, View.ALPHA, 1f, 1f)
                a!!.duration = 500
                a.start()
            }

            override fun onFinish() {
            }
        }

        timer.start()
    }

    /**
     * Looks up these views once per inflated row; the adapter looks up all other views again on
     * each bind.
     */
    class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {

        var tv_strikeoff_price: TextView = convertView.findViewById(R.id.tv_strikoff_price)
        var tv_display_price =  convertView.findViewById<TextView>(R.id.tv_display_price)
        var tv_dep_time = convertView.findViewById<TextView>(R.id.tv_dep_time)
        var tv_arr_time = convertView.findViewById<TextView>(R.id.tv_arr_time)
        val tv_nonstop = convertView.findViewById<TextView>(R.id.tv_nonstop)
        val tv_duration = convertView.findViewById<TextView>(R.id.tv_duration)
        val iv_airline = convertView.findViewById<ImageView>(R.id.iv_airline)
        val tv_seats_left = convertView.findViewById<TextView>(R.id.tv_seats_left)
        val login_layout = convertView.findViewById<RelativeLayout>(R.id.rl_login)
        val tv_bonus = convertView.findViewById<TextView>(R.id.tv_bonus)

    }
}
