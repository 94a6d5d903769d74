/*
 * Holds the collaborators for join requests, all set once in init from the given Context: the
 * context itself, a RequestMessageHandler built from it, and a new JoinConnectionCallBack.
 */
package com.app.rehlat.join.networkLayer.io

import android.content.Context
import com.app.rehlat.common.utils.RequestMessageHandler
import com.app.rehlat.io.HttpTask
import java.lang.ref.WeakReference

class JoinHttpConnectionManeger(context: Context) {

    private var TAG: String? = JoinHttpConnectionManeger::class.java.simpleName
    private var mWRHttpTask: WeakReference<HttpTask>? = null
    var requestMessageHandler: RequestMessageHandler? = null
    var joinHttpConnectionCallBack: JoinConnectionCallBack? = null
    var mContext: Context? = null

    init {
        mContext = context
        requestMessageHandler = RequestMessageHandler(context)
        joinHttpConnectionCallBack = JoinConnectionCallBack()

    }
}
