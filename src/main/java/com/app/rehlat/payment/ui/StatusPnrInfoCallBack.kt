/*
 * Handles the PNR info reply for StatusActivity and posts the ticketing request that follows it.
 * On success it copies PNR, supplier id and fare source type from the reply and adds the bound
 * pnrId and stored key. It then registers the activity's ticketing callback in callBackItem and
 * posts request 19. A missing field makes getString throw, which, like an error reply, shows the
 * ticketing fail layout.
 */
package com.app.rehlat.payment.ui

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject

class StatusPnrInfoCallBack(private val pnrId: String, private val activity: StatusActivity) : CallBackUtils.HttpPnrInfoCallBack {

    override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
        DebugUtil.debugMessage(StatusActivity.TAG, "-------PNRINFO JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject")
        try {
            val tickeeJsonObject = JSONObject()
            tickeeJsonObject.put(PaymentConstants.PNR, jsonObject.getString(PaymentConstants.PNR))
            tickeeJsonObject.put("pnrId", pnrId)
            tickeeJsonObject.put(PaymentConstants.SUPPLIERID, jsonObject.getString(PaymentConstants.SUPPLIERID))
            tickeeJsonObject.put(PaymentConstants.FARESOURCETYPE, jsonObject.getString(PaymentConstants.FARESOURCETYPE))
            tickeeJsonObject.put("Key", activity.mPreferencesManager.key)
            tickeeJsonObject.put("IsTokenProcess", activity.mPreferencesManager.getRehlatPgStatus())
            // StatusActivity's ticketing callback checks for id 19 to treat the reply as the
            // ticketing result.
            activity.callBackItem!!.httpTicketingCallBack = activity.httpTicketingCallBack
            val url = activity.mContext!!.getString(R.string.api_ticketing)
            activity.httpConnectionManager!!.postTicketingReuest(activity.callBackItem!!.httpTicketingCallBack, tickeeJsonObject,
                    url, 19, activity.version)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.displayPaymentTicketingFailLayout()
        }

    }

    override fun setErrorJson(jsonObject: JSONObject, id: Int) {
        DebugUtil.debugMessage(StatusActivity.TAG, "-------PNRINFO ERROR JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject")
        activity.displayPaymentTicketingFailLayout()
    }
}
