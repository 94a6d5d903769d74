/*
 * Lists coupons as radio buttons with a localized offer text, and keeps at most one selected even
 * though each row has its own view holder. Selection is kept in two places. Each CouponsBean's
 * selected status survives rebinding. The lastChecked button and its position let a new check
 * uncheck the previous one. Binding restores state from the beans with the listener detached, then
 * attaches a listener that updates both and reports the chosen coupon through the callback.
 */
package com.app.rehlat.flights.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.fonts.widget.CustomFontRadioButton

class TopVoucherAdapter(
    private val mContext: Context,
    private val couponsBeanList: List<CouponsBean>,
    private val getCouponApplyCallbackListener: CallBackUtils.CouponCallbackListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Button and row index of the current selection. lastCheckedPos starts at 0 and is read only
     * while lastChecked is non-null.
     */
    private var lastChecked: CustomFontRadioButton? = null
    private var lastCheckedPos = 0
    private var isComingFromMoreVoucher = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            (LayoutInflater.from(parent.context)).inflate(R.layout.top_voucher_item, parent, false)
        return TopVocherViewHolder(itemView)
    }

    /**
     * Returns the same list the adapter mutates, so callers see the selected status set by taps.
     */
    fun getCouponsList(): List<CouponsBean> = couponsBeanList

    override fun getItemCount(): Int {
        return couponsBeanList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TopVocherViewHolder).bind(couponsBeanList[position], position)
    }

    /**
     * Rebinding every row makes bind re-read the selected status from the beans, so a bean marked
     * selected becomes lastChecked again.
     */
    fun refreshAdapter() {
        isComingFromMoreVoucher =true
        notifyDataSetChanged()
    }

    inner class TopVocherViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("UseValueOf")
        fun bind(couponsBean: CouponsBean, position: Int) {
            itemView.findViewById<CustomFontRadioButton>(R.id.topVoucherRadioButton).text =
                couponsBean.getCouponCode()

            // Detaching first matters. On a recycled row, the old listener would react to the
            // isChecked change below and could unselect or apply a coupon for the wrong position.
            itemView.findViewById<CustomFontRadioButton>(R.id.topVoucherRadioButton)
                .setOnCheckedChangeListener(null)
            itemView.findViewById<CustomFontRadioButton>(R.id.topVoucherRadioButton).isChecked =
                couponsBean.getSelectedStatus()

            // The tag carries the row index to the listener, which reads it instead of capturing
            // the bound position.
            itemView.findViewById<CustomFontRadioButton>(R.id.topVoucherRadioButton).tag = position


            // During binding, a preselected coupon is taken as lastChecked. Other rows
            // are tracked only once the user checks them.
            if (couponsBeanList[position].getSelectedStatus() && itemView.findViewById<CustomFontRadioButton>(
                    R.id.topVoucherRadioButton
                ).isChecked
            ) {
                lastChecked = itemView.findViewById(R.id.topVoucherRadioButton)
                lastCheckedPos = itemView.findViewById<CustomFontRadioButton>(
                    R.id.topVoucherRadioButton
                ).tag as Int
            }

            // The language is read on every bind, so rows show the Arabic offer text when the app
            // language is Arabic and the default text otherwise.
            if("ar".equals(LocaleHelper.getLanguage(mContext),true))
            {
                itemView.findViewById<AppCompatTextView>(
                    R.id.voucherDiscText
                ).text = couponsBean.getOfferTextAr()
            }
            else
            {
                itemView.findViewById<AppCompatTextView>(
                    R.id.voucherDiscText
                ).text = couponsBean.getOfferText()
            }
itemView.findViewById<CustomFontRadioButton>(R.id.topVoucherRadioButton)
                .setOnCheckedChangeListener { buttonView, isChecked ->

                    val pos = ((buttonView as CustomFontRadioButton).tag as Int)
                    // Example: coupon 0 is selected and the user taps coupon 2. Unchecking button
                    // 0 runs its own listener, which clears lastChecked and bean 0's status. Bean
                    // 0 is then cleared again, lastChecked becomes button 2 and lastCheckedPos
                    // becomes 2. The callback receives bean 2 with "topvoucher", and bean 2's
                    // status is set true.
                    if (buttonView.isChecked) {
                        // Only one voucher may stay selected at a time
                        if (lastChecked != null) {
                            lastChecked!!.isChecked = false
                            couponsBeanList[lastCheckedPos].setSelectedStatus(false)
                        }
                        lastChecked = if (buttonView.isChecked) buttonView else null
                        lastCheckedPos = pos
                        getCouponApplyCallbackListener.couponCode(couponsBeanList[pos],"topvoucher")
                    } else {
                        lastChecked = null
                    }

                    couponsBeanList[pos].setSelectedStatus((buttonView).isChecked)

                }
        }
    }
}
