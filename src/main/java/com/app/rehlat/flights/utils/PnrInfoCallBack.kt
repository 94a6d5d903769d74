/*
 * Takes the PNR-info response and starts the matching ticketing request. An ISLCC response
 * triggers the LCC PNR-creation call. A non-LCC price-lock booking goes to
 * host.sendPriceLockTicketApi. Any other booking posts the regular ticketing request. For both
 * HTTP calls the host builds the next callback, which is stored on the activity's mCallBackItem
 * and passed to the request. Any exception routes to setErrorJson, which stops the progress UI,
 * requests booking details for the host's stored PNR id and wires the back key and back button.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject
import android.view.View

/**
 * mActivity must be a BaseActivity; the cast below throws otherwise, and that exception is caught
 * and sent to setErrorJson.
 */
class PnrInfoCallBack(
    val dialog: Dialog,
   val pnrId:String,val host:PaymentDialog,val mActivity:Activity,val mContext: Context
) : CallBackUtils.HttpPnrInfoCallBack {

    override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
        DebugUtil.debugMessage(
            PaymentDialog.TAG,
            "-------PNRINFO JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
        )

        try {
            // Progress is shown before branching, so every route starts with the spinner visible.
            dialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility = View.VISIBLE

            // A missing ISLCC flag throws here and goes straight to setErrorJson.
            if (jsonObject.getBoolean(PaymentConstants.ISLCC)) {
                // Each getString throws if its key is absent, so an LCC response must carry
                // supplier id, fare source type and code, and session id.
                val params = JSONObject()
                params.put("pnrId",pnrId)
                params.put(PaymentConstants.SUPPLIERID,jsonObject.getString(PaymentConstants.SUPPLIERID))
                params.put(PaymentConstants.FARESOURCETYPE,jsonObject.getString(PaymentConstants.FARESOURCETYPE))
                params.put(PaymentConstants.FARESOURCECODE,jsonObject.getString(PaymentConstants.FARESOURCECODE))
                params.put(PaymentConstants.SESSIONID,jsonObject.getString(PaymentConstants.SESSIONID))
                params.put("Key",host.mPreferencesManager.getKey())

                (mActivity as BaseActivity).mCallBackItem.httpPnrLccCallBack =
                    host.httpPnrLccCallBack(
                        mContext,
                        mActivity,
                        dialog,
                         jsonObject.getString(PaymentConstants.FARESOURCETYPE),
                        pnrId
                    )
                // The callback stored on mCallBackItem just above is passed by that same reference
                // to the request.
                val ticketingUrl: String = mContext.getString(R.string.api_pnrcreateLCC)
                // mActivity is a val, so after the successful cast above Kotlin smart-casts it and
                // mHttpConnectionManager is reachable without another cast.
                mActivity.mHttpConnectionManager.postPnrLccReuest(
                    mActivity.mCallBackItem.httpPnrLccCallBack,
                    params,
                    ticketingUrl,
                    19,
                    host.version
                )
            } else {
                // The price-lock path builds no params or callback here; the host handles the
                // whole request.
                if(host.isPriceLock)
                {
                    host.sendPriceLockTicketApi(pnrId,mContext,mActivity)
                }
                else {
                    val params = JSONObject()
                    params.put(PaymentConstants.PNR, jsonObject.getString(PaymentConstants.PNR))
                    params.put("pnrId", pnrId)
                    params.put(
                        PaymentConstants.SUPPLIERID,
                        jsonObject.getString(PaymentConstants.SUPPLIERID)
                    )
                    params.put(
                        PaymentConstants.FARESOURCETYPE, jsonObject.getString(
                            PaymentConstants
                                .FARESOURCETYPE
                        )
                    )
                    params.put("Key", host.mPreferencesManager.getKey())
                    // IsTokenProcess carries the stored rehlat PG status.
                    params.put("IsTokenProcess", host.mPreferencesManager.getRehlatPgStatus())

                    (mActivity as BaseActivity).mCallBackItem.httpTicketingCallBack =
                        host.getHttpTicketingCallBack(mContext, mActivity, dialog)
                    val ticketingUrl: String = mContext.getString(R.string.api_ticketing)
                    mActivity.mHttpConnectionManager.postTicketingReuest(
                        mActivity.mCallBackItem.httpTicketingCallBack,
                        params,
                        ticketingUrl,
                        19,
                        host.version
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception reuses the error path with the same response and id.
            setErrorJson(jsonObject, id)
        }
    }

    override fun setErrorJson(jsonObject: JSONObject, id: Int) {
        DebugUtil.debugMessage(
            PaymentDialog.TAG,
            "-------PNRINFO ERROR JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
        )

        // Both progress and retry are hidden, so the user can only leave through back.
        dialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility = View.GONE
        dialog.findViewById<View>(R.id.retrybtn).visibility = View.GONE
        // Locale is re-applied from the saved language before the UI and the navigation below run.
        LocaleHelper.setLocale(
            mContext,
            LocaleHelper.getLanguage(mContext)
        )

        // Uses the host's stored failure PNR id, not this instance's pnrId.
        var  resultBookingId= host.ticketingFailPassingPnrId
        host.bookingDetailsAPIRequest(
            resultBookingId,host.mPreferencesManager.getTravellerMail(),host.activity!!,
            host.context!!,host.version,false)

        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            DebugUtil.debugMessage(
                PaymentDialog.TAG,
                "-------------keyCodekeyCodekeyCodekeyCode----->>>>>$keyCode"
            )
            // The back key sends the user to HomeActivity and returns true so the dialog does not
            // handle it as well.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LocaleHelper.setLocale(
                    mContext,
                    LocaleHelper.getLanguage(mContext)
                )
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    null,
                    true,
                    true
                )
                return@OnKeyListener true
            }
            // Other keys return false so the dialog handles them normally.
            false
        })

        // The on-screen back button uses the host's listener with "complete".
        dialog.findViewById<View>(R.id.payment_webview_back_btn)
            .setOnClickListener(host.backOnclickListener(mContext, mActivity, "complete", dialog))

    }

}
