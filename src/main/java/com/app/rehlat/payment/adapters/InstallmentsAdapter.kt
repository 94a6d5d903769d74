/*
 * Shows installment plans in an expandable list where each group is a bank and each child is an
 * Installment. Every child row is priced from the same finalAmount. Each child bind works out
 * interest and fee, builds a monthly text and a percent text, and stores both on the Installment.
 * A tap on a child row sends the choice to selectedEpp and then closes paymentDialog.
 */
package com.app.rehlat.payment.adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ExpandableRecyclerView.ExpandableRecyclerViewAdapter
import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.payment.adapters.installments.BankNameViewHolder
import com.app.rehlat.payment.adapters.installments.InstallmentViewHolder
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.Installment

/**
 * finalAmount is the base for every child row's price; position and recylerHolder play no part in
 * pricing and are only passed back through selectedEpp on a tap.
 */
class InstallmentsAdapter(private val mContext: Context,
                          groups: List<ExpandableGroup<*>>,
                          var finalAmount: Double,
                          var selectedEpp: CallBackUtils.GetSelectedEPP,
                          var position: Int,
                          var recylerHolder: RecyclerPaymentGatewayAdapter.ViewHolder,
                          var paymentDialog: Dialog
) : ExpandableRecyclerViewAdapter<BankNameViewHolder, InstallmentViewHolder>(groups,false) {

    private val preferencesManager: PreferencesManager = PreferencesManager.instance(mContext)

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): BankNameViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bankname, parent, false)
         return BankNameViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): InstallmentViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate( R.layout.item_installment, parent, false)
        return InstallmentViewHolder(view)
    }

    override fun onBindChildViewHolder(holder: InstallmentViewHolder,
                                       flatPosition: Int,group: ExpandableGroup<*>,childIndex: Int) {

         val instamAmount:Double
         val string:String
         // The group's iconResId holds the fee settings (feeType, processingFee, processingFeeUC)
         // used for every child of that group.
         val bean = (group as GetAllEppExpandGroup).iconResId
         val installment = group.getItems()[childIndex] as Installment
         var totalAmount = finalAmount

        // Interest is added first, then the processing fee (a percentage of the new total or a flat amount)
        totalAmount += (totalAmount * installment.percent!!) / 100.00
        // Example: finalAmount 1000 and percent 5 give 1050; feeType "p" with processingFee 2 adds
        // 1050 * 2 / 100 = 21, so the total is 1071 and 12 months show 89.25 a month. Any other
        // feeType adds processingFeeUC unchanged.
        instamAmount = if (bean.feeType!!.equals("p", ignoreCase = true)) {
            totalAmount *  bean.processingFee!!.toInt() / 100.00
        } else {
            bean.processingFeeUC!!
        }
        totalAmount += instamAmount

        val text = mContext.getString(R.string.installments)
        // Arabic puts the amount before the currency, and every other language puts the currency
        // first; both divide the whole total by the month count and format it to two digits.
        if ("ar".equals(LocaleHelper.getLanguage(mContext),true)) {
            string = text + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext,totalAmount / installment.month!!.toInt()
                                                        ) + " " + preferencesManager.getDisplayCurrency()+ " " + mContext.getString(R.string.installments_for)
        } else {
            string = text + " " + preferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, totalAmount / installment.month!!.toInt()
                                                        ) + " " + mContext.getString(R.string.installments_for)
        }


        // The month count follows the installments_for text with no added space, and the months
        // label comes after it.
        var value = string + AppUtils.formatNumber(installment.month!!.toInt())
        value = value + " " + mContext.getString(R.string.installments_months)

        holder.setArtistName(value)
        // The built text is stored on the installment, so the selectedEpp callback receives it
        // together with the chosen plan.
        installment.calculatedString=value
        // Arabic shows the interest label before the percent inside parentheses; other languages
        // show the percent, a dot and formatNumber(0), then the label.
        if ("ar".equals(LocaleHelper.getLanguage(mContext),true)) {
            value = (("(  " + mContext.getString(R.string.interest_included)) + " " + AppUtils.formatNumber(
                    installment.percent!!)) + "% )"
        } else {
            value = (("( " + AppUtils.formatNumber(installment.percent!!)) + "." + AppUtils.formatNumber(0)+ "%") + " " + mContext.getString(R.string.interest_included)
        }

        holder.setPercentageValue(value)
        installment.calculatedPer = value
        holder.hideInstallmentPlanTextView(childIndex)

        // The callback runs before the dialog is dismissed, so it sees calculatedString and
        // calculatedPer as this bind set them.
        holder.linearLayout.setOnClickListener {

            selectedEpp.selectedEpp(group.iconResId,installment,position,recylerHolder)
            paymentDialog.dismiss()
        }
    }

    override fun onBindGroupViewHolder(holder: BankNameViewHolder, flatPosition: Int, group: ExpandableGroup<*>)
    {
        holder.setGenreTitle(mContext, group)
    }

}
