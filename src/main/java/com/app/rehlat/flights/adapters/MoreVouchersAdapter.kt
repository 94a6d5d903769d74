/*
 * Shows a list of coupons, one row per coupon. Each row shows the offer text in Arabic or the
 * default language, depending on the current locale, along with the coupon code. Tapping apply
 * closes the hosting dialog and passes the coupon to the callback with the source tag
 * "morevoucher". The coupon list, callback and dialog are all fixed at construction, and the
 * adapter has a single view type.
 */
package com.app.rehlat.flights.adapters

import android.app.Dialog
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

class MoreVouchersAdapter (private val mContext: Context, private val couponsBeanList: List<CouponsBean>,
                           private val getCouponApplyCallbackListener: CallBackUtils.CouponCallbackListener,
                           private val dialog: Dialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){



    companion object{
        private val TAG = MoreVouchersAdapter::class.java.simpleName
    }


    inner class TopVocherViewHolder (view: View) : RecyclerView.ViewHolder(view) {

        fun bind(couponsBean: CouponsBean) {
            // The language check ignores case, so "AR" also selects offerTextAr, and any other
            // language falls back to offerText.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                itemView.findViewById<AppCompatTextView>(R.id.voucherDiscText).text = couponsBean.offerTextAr
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.voucherDiscText).text = couponsBean.offerText
            }
            itemView.findViewById<AppCompatTextView>(R.id.couponCodeText).text = couponsBean.couponCode
            // The listener is set again on every bind, replacing the one from the row's previous
            // coupon, so a recycled row always applies the coupon it currently shows.
            itemView.findViewById<AppCompatTextView>(R.id.applyText).setOnClickListener {
                // The dialog is closed before the callback runs, and only if it is still on
                // screen.
                if(dialog != null && dialog.isShowing){
                    dialog.dismiss()
                }
                getCouponApplyCallbackListener.couponCode(couponsBean, "morevoucher")
            }
        }

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_vouchers_item, parent, false)
        return TopVocherViewHolder(view)
    }

    override fun getItemCount(): Int {
        return couponsBeanList.size
    }

    /**
     * The cast holds because onCreateViewHolder creates only TopVocherViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TopVocherViewHolder).bind(couponsBeanList[position])
    }
}
