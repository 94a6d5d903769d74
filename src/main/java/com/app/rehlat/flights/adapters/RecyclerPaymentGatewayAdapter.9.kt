package com.app.rehlat.flights.adapters

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

class RecyclerPaymentGatewayAdapter(mContext: FragmentActivity?, private var modelList: List<PaymentGateWay>, private val eppBinModifyLabel: EppBinModifyLabelSuccess) : RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>()
{
    private val activity: FragmentActivity?
    private val prefHelper: PrefHelper
    private val gatewayIdList: MutableList<String>
    private var tapPayCardArrayPosition = 0

    private var successfulGetBinEnabled = true


    init {
        activity = mContext
        prefHelper = PrefHelper(mContext)
        gatewayIdList= ArrayList()
        // Clears the stored Tabby gateway selection every time an adapter is created, so a value
        // saved before this list exists is not kept as the current choice.
        prefHelper.setSelectedGatewayForTabby("")
    }


    /**
     * The whole list is swapped with no diff, so the lint warning about broad refreshes is
     * suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<PaymentGateWay>) {
        modelList = list
        // Every row is rebound, because any item position may have changed with the new list.
        notifyDataSetChanged()
    }

    // Holds the views of one payment gateway item: EPP BIN alerts, installment controls and the save-card checkbox.
    inner class ViewHolder(view: View, layoutView: View, paymentSaveCardCheckbox:CheckBox) : RecyclerView.ViewHolder(view) {
        var paymentGatewayCardName:TextView
        var paymentGatewayEmail:TextView
        var paymentGatewayImage: ImageView
        var eppBinAlertTextTitle: TextView
        var eppBinAlertTextSubTitle: TextView
        var paymentGateWayInstallmentType:TextView
        var paymentGatewayInstallmentPercentageValue:TextView
        var paymentGateWayImageRB: RadioButton
        val paymentGatewaySaveCardCheckbox: CheckBox
        var selectInstallmentTextView: TextView
        var eppBinFailedMessageLayout: LinearLayout
        var checkoutBinSuccessMessageLayout: TextView
        var sadadLogoutLayout:LinearLayout
        var installmentLayout:RelativeLayout
        var binApiRerunLayout: RelativeLayout


    }
}
