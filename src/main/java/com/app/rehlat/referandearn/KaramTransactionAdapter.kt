/*
 * Lists wallet point transactions in a RecyclerView, showing at most the first three entries of
 * the given list. onCreateViewHolder inflates each row from list_item_refer_earn, and
 * onBindViewHolder hands the entry at that position to the holder's bind. bind fills in the
 * description, the signed amount with its currency label, and the date. When the app language is
 * Arabic, the description text is rewritten to show the formatted amount and the domain's currency
 * name in place of the raw values.
 */
package com.app.rehlat.referandearn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.dto.WalletPointDetail

import java.util.Locale

class KaramTransactionAdapter(
    val mContext: Context,
    val innerWalletsList: List<WalletPointDetail>,
    var mPreferencesManager: PreferencesManager
) : RecyclerView.Adapter<KaramTransactionAdapter.RewardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KaramTransactionAdapter.RewardViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_refer_earn, parent, false)
        return RewardViewHolder(v)
    }

    /**
     * Caps the row count at three: a list of 5 shows 3 rows, a list of 2 shows 2, and an empty
     * list shows none.
     */
    override fun getItemCount(): Int {
        return if (innerWalletsList.size>3) {
            3
        } else {
            innerWalletsList.size
        }
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val obj = innerWalletsList[position]
        holder.bind(position, obj)
    }

    inner class RewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(pos: Int, walletDetail: WalletPointDetail) {
            // A null transactionType or creditedOrDebitedPoint throws here because of !!. The
            // comparison ignores case, so "Debited" and "DEBITED" both count as debited.
            val isDebited = walletDetail.transactionType!!.lowercase(Locale.ENGLISH).equals("debited", true)
            val creditOrDebited = walletDetail.creditedOrDebitedPoint!!.toString()
            AppUtils.decimalFormatAmount(mContext, creditOrDebited.toDouble())
            // Parses creditedDate with the dd/MM/yyyy pattern; the day, short month name and year
            // below are all taken from this parsed value.
            val currentDate = Constants.getParseFormattoDate(
                walletDetail.creditedDate,
                "dd/MM/yyyy",
                null
            )

            val date = Constants.getDatetoString1("dd", currentDate)
            val month = Constants.getDatetoString1("MMM", currentDate)
            val year = Constants.getDatetoString1("yyyy", currentDate)
            // Only Arabic rewrites the description; every other language shows descriptionOfPoint
            // unchanged.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)){
                var desc = walletDetail.descriptionAr.toString()
                // Replaces each occurrence of the raw point value's text in descriptionAr with its
                // formatted form plus a trailing space, matching case-sensitively.
                desc = desc.replace(
                    walletDetail.creditedOrDebitedPoint.toString(),
                    AppUtils.decimalFormatAmount(
                        mContext,
                        walletDetail.creditedOrDebitedPoint!!
                    )+" ", false
                )
                // Then swaps the stored currency type text for the currency name derived from the
                // user's selected domain, so both substitutions apply in this order.
                desc = desc.replace(
                    mPreferencesManager.currencyType, AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager.userSelectedDomainName
                    ), false
                )
                itemView.findViewById<AppCompatTextView>(R.id.tv_desc_refer).text = desc.toString()
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_desc_refer).text = walletDetail.descriptionOfPoint
            }

            // Shown as "+" (or "-" when debited), the two-digit formatted amount, a space, then the domain's currency
            // label.
            itemView.findViewById<AppCompatTextView>(R.id.tv_karam_points).text =
                (if (isDebited) "-" else "+")+AppUtils.decimalCouponFormatAmountWithTwoDigits(
                    mContext,
                    walletDetail.creditedOrDebitedPoint!!
                ) + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager.userSelectedDomainName
                )
            // Joins the parts with no space after the comma, in the form "dd MMM,yyyy".
            itemView.findViewById<AppCompatTextView>(R.id.tv_date_refer).text = "$date $month,$year"

        }
    }
}
