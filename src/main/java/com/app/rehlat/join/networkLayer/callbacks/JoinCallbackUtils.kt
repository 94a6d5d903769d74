/*
 * Declares a callback that receives either a success JSON or an error JSON.
 */
package com.app.rehlat.join.networkLayer.callbacks

import org.json.JSONObject

class JoinCallbackUtils {

    interface HttpUserInformationCallBack {
        fun setSuccessResponse(successJson: JSONObject)

        fun setErrorJson(errorJson: JSONObject)
    }

}
