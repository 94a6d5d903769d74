/*
 * Adapts a CallBackUtils.HttpJoinConnectionCallBack into an HttpTask.HttpCallback. Each reply is
 * logged, its body is parsed as JSON, and the result goes to either setErrorJson or
 * setSuccessResponse on the wrapped callback. The class keeps no state, so one instance can build
 * any number of callbacks.
 */
package com.app.rehlat.join.networkLayer.io

import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.io.HttpTask
import com.app.rehlat.utils.DebugUtil
import org.json.JSONException
import org.json.JSONObject

class JoinConnectionCallBack {

    fun getHttpJoinCallBack(httpJoinConnectionCallBack: CallBackUtils.HttpJoinConnectionCallBack): HttpTask.HttpCallback {
        return HttpTask.HttpCallback { identifier, response, headerVal ->
            DebugUtil.debugMessage("", "$identifier " + response.response)
            try {
                var mResponseJSON: JSONObject? = null

                // A null or empty body leaves mResponseJSON null, so the else branch below reports
                // success with null.
                if (response.response != null && response.response.toByteArray().isNotEmpty()) {
                    mResponseJSON = JSONObject(response.response.toString())
                }

                // isNull is true both for a missing key and for a JSON null, so {"Error": null}
                // still takes the success branch.
                if (mResponseJSON != null && !mResponseJSON.isNull("Error")) {
                    // Show the Error Message
                    httpJoinConnectionCallBack.setErrorJson(mResponseJSON)
                } else {
                    httpJoinConnectionCallBack.setSuccessResponse(mResponseJSON)
                }
            } catch (e: JSONException) {
                // Malformed JSON is logged and reported to setErrorJson with an empty object.
                DebugUtil.debugThrowable("", e, identifier)
                httpJoinConnectionCallBack.setErrorJson(JSONObject())
            }
        }
    }
}
