package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.loginflow.LoginFlowInteractorImpl
import com.app.rehlat.presenters.loginflow.LoginFlowPresenterImpl
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.google.gson.JsonObject

/**
 * Drives the shared login popup on the host activity and receives presenter results through the
 * three view interfaces it implements.
 */
class CommonLoginFlow : LoginFlowView, LatestRuleView,FetchSignUpPointsView {

    /**
     * Picks which progress button spins while the email check runs; the request body does not
     * depend on it.
     */
    private var isForgotPwdClicked = false
    private val mContext: Context
    private val mActivity: Activity
    private val mPreferencesManager: PreferencesManager

    /**
     * Runs only when the email passes validation and the device is online; otherwise it shows the
     * inline error or the network dialog and sends nothing.
     */
    private fun checkEmailCommonApiCalling() {
        AppUtils.hideKeyboard(mActivity)
        if (ValidationUtils.travellerEmailValidation(
                mContext,
                mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)
            )
        ) {
            if (AppUtils.isOnline(mContext)) {
                // The forgot-password and login flows send the same email check, so only the
                // spinner shown differs.
                if (isForgotPwdClicked) {
                    mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.visibility = View.VISIBLE
                    mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)
                        ?.startAnimation()
                } else {
                    mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.VISIBLE
                    mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)
                        ?.startAnimation()
                }
                // Request body for the email check
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Email",
                    mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text.toString()
                )
                jsonObject.addProperty(
                    "ClientCode",
                    "MOBAPP"
                )
                jsonObject.addProperty(
                    "SignedUpProduct",
                    "F"
                )
                jsonObject.addProperty(
                    "Domain",
                    mPreferencesManager.getUserSelectedDomainName()
                )
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                // A new presenter is built on every call, with this object as the view that
                // receives the response.
                val loginFlowPresenterImpl = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenterImpl.checkEmailApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext),
                    jsonObject
                )
            } else {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
            }
        } else {
            // A failed validation shows the inline email error and moves focus to it, with no
            // request made.
            val findViewById: TextView? = mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)
            findViewById?.visibility = View.VISIBLE
            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.requestFocus()
        }
    }

    /**
     * Closes the popup in two layers, the inner card sliding down and the outer backdrop fading
     * out, then hides the remaining dialogs.
     */
    fun hideMainLoginPopupDialog() {
        AppUtils.hideKeyboard(mActivity)
        mActivity.findViewById<RelativeLayout>(R.id.innerDialogLoginMainllyt)?.visibility =
            View.GONE
        val loadAnimation2 =
            AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        val find: RelativeLayout? =
            mActivity.findViewById(R.id.innerDialogLoginMainllyt)
        find?.startAnimation(loadAnimation2)

        mActivity.findViewById<LinearLayout>(R.id.dialogLoginMainllyt)?.visibility =
            View.GONE
        val loadAnimation3 =
            AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        val find2: LinearLayout? = mActivity.findViewById(R.id.dialogLoginMainllyt)
        find2?.startAnimation(loadAnimation3)
        // Runs after both login layers have been hidden.
        hideAllDialogs()
    }

    private fun hideLoginPopupDialog() {
        AppUtils.hideKeyboard(mActivity)
        mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt)?.visibility = View.GONE
        val loadAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left)
        val find: LinearLayout? = mActivity.findViewById(R.id.homeLoginPopupllyt)
        find?.startAnimation(loadAnimation)
    }

    /**
     * A null layout is skipped, so nothing is hidden or animated.
     */
    private fun hideToLeft(linearLayout: LinearLayout?) {
        val loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left)
        linearLayout?.visibility = View.GONE
        linearLayout?.startAnimation(loadAnimation)
    }

}
