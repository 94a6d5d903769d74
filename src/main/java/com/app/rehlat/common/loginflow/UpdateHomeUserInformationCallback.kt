/*
 * Callback that hands a listener the profile image, name and email views to fill in.
 */
package com.app.rehlat.common.loginflow

import android.widget.TextView

import com.app.rehlat.common.utils.CircleImageView

interface UpdateHomeUserInformationCallback {
    fun updateUserInformationCallBackListener(userProfileImageView: CircleImageView,userNameTextView: TextView,userEmailAddress: TextView)
}
