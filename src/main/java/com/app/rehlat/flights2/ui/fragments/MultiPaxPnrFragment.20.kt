package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import androidx.fragment.app.Fragment
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import org.json.JSONArray
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface, AddTravellerCallback,
    TravellerView {

    private var mContext: Context? = null

    // Parses the payment gateway list in the background.
    @SuppressLint("StaticFieldLeak")
    inner class ParsePaymentGatewayResults(
        val mJsonObject: JSONObject,
        private val totalAmount: Double,
        private var diff: Double,
        private val mProductType: String,
        private val mBankOfferType: String
    ) : AsyncTask<JSONArray, Void, List<PaymentGateWayBean>>() {
        /**
         * Only params[0] is read, so execute must get at least one JSONArray, or this throws
         * IndexOutOfBoundsException. It runs off the main thread.
         */
        public override fun doInBackground(vararg params: JSONArray): List<PaymentGateWayBean> {
            // mContext is read from the enclosing fragment when the task runs, so it may be null
            // here.
            return AppUtils.parsePaymentGateWayBeanList(
                mContext, params[0], mProductType, mBankOfferType
            )
        }

        /**
         * Runs on the main thread with the list from doInBackground.
         */
        public override fun onPostExecute(paymentGateWayBeen: List<PaymentGateWayBean>) {
            super.onPostExecute(paymentGateWayBeen)
        }
    }


}
