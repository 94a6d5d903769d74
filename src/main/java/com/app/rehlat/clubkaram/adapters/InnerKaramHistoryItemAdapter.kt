/*
 * Renders one group's wallet point transactions as rows showing a colored, signed point amount,
 * the day and month of the credited date, and a title and subtitle. The title and subtitle are
 * split from the English description, or the Arabic description is shown alone when the app
 * language is Arabic. onCreateViewHolder inflates each row and onBindViewHolder passes the
 * position and entry to RewardViewHolder.bind. bind works out all strings first and writes them to
 * the views at the end, and it uses the position to hide the divider under the last row.
 */
package com.app.rehlat.clubkaram.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.dto.WalletPointDetail
import java.util.Locale
import com.app.rehlat.utils.Constants as AppConstants

/**
 * innerWalletsList is read by getItemCount, by onBindViewHolder and by the last-row check in bind.
 */
class InnerKaramHistoryItemAdapter(val mContext: Context, val innerWalletsList: List<WalletPointDetail>) :
    RecyclerView.Adapter<InnerKaramHistoryItemAdapter.RewardViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_history_item_layout, parent, false)
        return RewardViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return innerWalletsList.size
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {

        holder.bind(position, innerWalletsList[position])
    }

    /**
     * It is declared inner so that bind can reach mContext and innerWalletsList.
     */
    inner class RewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each bind sets the visibility of the subtitle, title and divider again, because a
         * recycled holder still carries the previous row's state.
         */
        fun bind(pos: Int, walletDetail: WalletPointDetail) {


            var colorcode: String = ""
            var karamPoints: String = ""
            var descriptionAr: String = ""
            var subtitlestr: String = ""



            // transactionType must be non-null or the !! throws. It is matched case-insensitively
            // against "debited", which gets the first color, and every other type gets the second
            // color.
            colorcode = if (walletDetail.transactionType!!.lowercase(Locale.ENGLISH)
                    .equals("debited", true)
            ) "#FF234F" else "#00CA9D"
            // creditedOrDebitedPoint must be non-null. It is turned into a string and then a
            // Double before AppUtils formats it.
            karamPoints = AppUtils.decimalFormatAmount(
                mContext,
                walletDetail.creditedOrDebitedPoint!!.toString().toDouble()
            )

            // creditedDate is parsed with the pattern "dd/MM/yyyy", and the "dd" and "MMM"
            // patterns below take the day and month labels from that result.
            val convertedExpiryDate =
                Constants.getParseFormattoDate(
                    walletDetail.creditedDate,
                    "dd/MM/yyyy",
                    null
                )

            val date =  Constants.getDatetoString1("dd", convertedExpiryDate)
            val monthname = Constants.getDatetoString1("MMM", convertedExpiryDate)


            // The subtitle is made visible by default, and only the fallback branches below hide
            // it again.
            this.itemView.findViewById<AppCompatTextView>(R.id.historySubTitleText).setVisibility(View.VISIBLE)

            // On Arabic, a debit gets " -" placed after the number instead of before it, and the
            // English title/subtitle split is skipped.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                if (walletDetail.transactionType!!.lowercase(Locale.ENGLISH)
                        .equals("debited", true)
                ) {
                    karamPoints += " -"
                }

                this.itemView.findViewById<AppCompatTextView>(R.id.historyTitleText).setVisibility(View.GONE)
                descriptionAr = walletDetail.descriptionAr ?: ""

            } else {

                this.itemView.findViewById<AppCompatTextView>(R.id.historyTitleText).setVisibility(View.VISIBLE)
                // Off Arabic, descriptionOfPoint must be non-null. It starts as the subtitle text
                // and is replaced by the text after the matched phrase when one is found.
                descriptionAr = walletDetail.descriptionOfPoint!!

                if (walletDetail.transactionType!!.lowercase(Locale.ENGLISH)
                        .equals("debited", true)
                ) {
                    karamPoints = "- " + karamPoints

                    // The text is split at the phrase, for example "500 points has expired for
                    // trip" gives the title "500 points " plus SPACE_VAL plus "has expired" and
                    // the subtitle " for trip".
                    if (walletDetail.descriptionOfPoint!!.lowercase(Locale.ENGLISH).contains("has expired")
                        && !walletDetail.descriptionOfPoint!!.split("has expired").isEmpty()
                    ) {
                        subtitlestr = walletDetail.descriptionOfPoint!!.split("has expired")[0] + AppConstants.SPACE_VAL + "has expired"
                        // split gives more than one piece only when the phrase is found. With
                        // repeated phrases, only the text between the first and second occurrence
                        // is kept.
                        if (walletDetail.descriptionOfPoint!!.split("has expired").size > 1) {
                            descriptionAr = walletDetail.descriptionOfPoint!!.split("has expired")[1]
                        }
                    }else if(walletDetail.descriptionOfPoint!!.lowercase(Locale.ENGLISH).contains("have been expired")
                        && !walletDetail.descriptionOfPoint!!.split("have been expired").isEmpty()
                    ){
                        subtitlestr = walletDetail.descriptionOfPoint!!.split("have been expired")[0] + AppConstants.SPACE_VAL + "have been expired"
                        if (walletDetail.descriptionOfPoint!!.split("have been expired").size > 1) {
                            descriptionAr = walletDetail.descriptionOfPoint!!.split("have been expired")[1]
                        }
                    }else if(walletDetail.descriptionOfPoint!!.lowercase(Locale.ENGLISH).contains("have used")){
                        if (!walletDetail.descriptionOfPoint!!.split("have used").isEmpty()) {
                            subtitlestr = walletDetail.descriptionOfPoint!!.split("have used")[0] + AppConstants.SPACE_VAL + "have used"
                            if (walletDetail.descriptionOfPoint!!.split("have used").size > 1) {
                                descriptionAr = walletDetail.descriptionOfPoint!!.split("have used")[1]
                            }
                        }else {
                            subtitlestr = walletDetail.descriptionOfPoint!!
                            this.itemView.findViewById<AppCompatTextView>(R.id.historySubTitleText)
                                .setVisibility(View.GONE)
                        }
                    }else {
                        // A debit with no known phrase shows the whole description as the title
                        // and hides the subtitle.
                        subtitlestr = walletDetail.descriptionOfPoint!!
                        this.itemView.findViewById<AppCompatTextView>(R.id.historySubTitleText)
                            .setVisibility(View.GONE)
                    }
                }else if(walletDetail.transactionType!!.lowercase(Locale.ENGLISH).contains("credited")) {
                    // This check is case-sensitive, and "+ " is added only when the phrase is
                    // found, so other credits show no sign.
                    if(walletDetail.descriptionOfPoint!!.contains("have earned")){
                        if(!walletDetail.descriptionOfPoint!!.split("have earned").isEmpty()){
                            karamPoints = "+ " + karamPoints
                            subtitlestr = walletDetail.descriptionOfPoint!!.split("have earned")[0] + AppConstants.SPACE_VAL + "have earned"
                            if(walletDetail.descriptionOfPoint!!.split("have earned").size > 1) {
                                descriptionAr = walletDetail.descriptionOfPoint!!.split("have earned")[1]
                            }
                        }else{
                            subtitlestr = walletDetail.descriptionOfPoint!!
                            this.itemView.findViewById<AppCompatTextView>(R.id.historySubTitleText).setVisibility(View.GONE)
                        }
                    }else {
                        subtitlestr = walletDetail.descriptionOfPoint!!
                        this.itemView.findViewById<AppCompatTextView>(R.id.historySubTitleText).setVisibility(View.GONE)
                    }
                }

            }


            // The title view gets subtitlestr, which holds the leading part of the split, while
            // the subtitle view later gets the remainder.
            this.itemView.findViewById<AppCompatTextView>(R.id.historyTitleText).setText(subtitlestr)


            // Arabic rows reuse the title view for the Arabic description and hide the subtitle,
            // overriding the visibility set above.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                this.itemView.findViewById<AppCompatTextView>(R.id.historySubTitleText).setVisibility(View.GONE)
                this.itemView.findViewById<AppCompatTextView>(R.id.historyTitleText).setVisibility(View.VISIBLE)
                this.itemView.findViewById<AppCompatTextView>(R.id.historyTitleText).setText(descriptionAr)
                this.itemView.findViewById<AppCompatTextView>(R.id.historyTitleText).isAllCaps = false

            }

            this.itemView.findViewById<AppCompatTextView>(R.id.dayText).setText(date)
            this.itemView.findViewById<AppCompatTextView>(R.id.monthText).setText(monthname)
            // On English rows, descriptionAr holds the text that follows the matched phrase, not
            // Arabic text.
            this.itemView.findViewById<AppCompatTextView>(R.id.historySubTitleText).setText(descriptionAr)
            this.itemView.findViewById<AppCompatTextView>(R.id.historyKaramPointsText).setText(karamPoints)
            // parseColor takes the hex string chosen at the top of bind.
            this.itemView.findViewById<AppCompatTextView>(R.id.historyKaramPointsText).setTextColor(Color.parseColor(colorcode))

            // hide the divider below the last item
            if (pos == innerWalletsList.size - 1) {
                this.itemView.findViewById<View>(R.id.bottomDevider).setVisibility(View.GONE)
            } else {
                // The divider is shown again on every other row, because a recycled holder may
                // have had it hidden.
                this.itemView.findViewById<View>(R.id.bottomDevider).setVisibility(View.VISIBLE)
            }
        }

    }

}
