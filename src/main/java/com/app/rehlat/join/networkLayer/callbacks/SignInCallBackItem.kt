/*
 * Holds one nullable HttpUserInformationCallBack, left null until a caller assigns it.
 */
package com.app.rehlat.join.networkLayer.callbacks

class SignInCallBackItem {
    var UserInformation: JoinCallbackUtils.HttpUserInformationCallBack? = null
}
