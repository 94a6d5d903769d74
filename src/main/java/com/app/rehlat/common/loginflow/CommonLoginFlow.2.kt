package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import retrofit2.Response

/**
 * This receives the login, rule and sign-up-points presenter callbacks. All UI work goes through
 * views found by id on mActivity. The lateinit fields must be set before any callback runs, or
 * access throws UninitializedPropertyAccessException.
 */
class CommonLoginFlow : LoginFlowView, LatestRuleView, FetchSignUpPointsView {



    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private lateinit var mPreferencesManager: PreferencesManager
    private var isItForHome: Boolean = false
    private var checkMailRespJson: JSONObject? = null
    /**
     * isOtpPwdSelected, isForgotPwdClicked and isForgotOtpSelected decide how each authentication
     * response is read. They must match the form the user submitted.
     */
    private var isOtpPwdSelected: Boolean = false
    private var isForgotOtpSelected: Boolean = false
    private var isForgotPwdClicked: Boolean = false
    private var isForgotResendOtp: Boolean = false
    private var isResendOtp: Boolean = false
    private var isItForCabLogin: Boolean = false
    private var mUpdateUserInformationCallBack: UpdateHomeUserInformationCallback? = null
    private var mupdateDataAfterLoginCallback: UpdateDataAfterLoginCallback? = null
    private var userProfileImageView: CircleImageView? = null
    private var userNameTextView: TextView? = null
    private var userEmailAddress: TextView? = null

    /**
     * Restores the login buttons and updates the login popup views
     * according to the "apiStatus" of the authentication response.
     */
    override fun getAuthenticationSuccessResponse(response: Response<JsonObject>) {

        // Every view is looked up on mActivity and null-checked, because the popup views may be
        // absent from the current layout. A missing view is skipped silently.
        if (mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress).visibility =
                View.GONE
        }

        if (mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress)
                .revertAnimation()
        }

        // The text button becomes visible again so the user can resubmit after the progress
        // animation is reverted.
        if (mActivity.findViewById<AppCompatTextView>(R.id.loginPopupButton) != null) mActivity.findViewById<AppCompatTextView>(
            R.id.loginPopupButton
        ).visibility =
            View.VISIBLE

        if (mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress).visibility =
                View.GONE
        }

        if (mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)
                .revertAnimation()
        }

        // With no body, only the buttons above are restored. The keyboard stays open and no flag
        // changes, so the user can retry the same step.
        if (response.body() != null) {

            AppUtils.hideSoftKeyboard(mActivity)

            // The body is parsed again as org.json. Malformed text throws JSONException here.
            val responseJson = JSONObject(response.body().toString())

            // A missing or null apiStatus, or any value other than "success" or "fail"
            // (case-insensitive), leaves the popup as it is.
            if (!responseJson.isNull("apiStatus")) {
                if (responseJson.getString("apiStatus").equals("success", true)) {

                    // This keeps the last successful response for later reads of isExistingUser.
                    checkMailRespJson = responseJson

                    // Forgot password takes two successful calls. When isForgotOtpSelected is
                    // true, this response verifies the OTP and the set-password form is shown.
                    // When it is false, this response completes the password change.
                    if (isForgotPwdClicked) {

                        if (isForgotOtpSelected) {
                            isForgotOtpSelected = false
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
                                    .setBackgroundResource(R.drawable.login_btn_background)

                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton).text =
                                    mContext.getString(R.string.confirm)

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotSetPwdLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotSetPwdLlyt
                            ).visibility =
                                View.VISIBLE

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt) != null)
                                mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt).visibility =
                                    View.GONE

                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText).visibility =
                                    View.VISIBLE


                        } else {

                            // Clearing isForgotPwdClicked sends later responses down the normal
                            // login path. Setting isForgotOtpSelected back to true makes the next
                            // forgot flow start at the OTP step.
                            isForgotPwdClicked = false
                            isForgotOtpSelected = true

                            settingLoginPreferences(responseJson)

                            // resendType reports "Yes" only if an OTP resend happened during this
                            // forgot-password flow.
                            var resendType = "No"
                            if (isForgotResendOtp) {
                                resendType = "Yes"
                            }

                            // Forgot-password events always report "Password" with "Yes"/"Yes".
                            // Normal login reports "No"/"No" with the chosen login type.
                            NewLoginFirebaseEventTracker(mActivity)
                                .newLoginEmailVerifyEventCalling(
                                    mPreferencesManager,
                                    "Success",
                                    "Password",
                                    "Yes",
                                    "Yes",
                                    "Success",
                                    resendType
                                )

                            // With isItForHome set, the three header views must have been
                            // supplied, or the `!!` throws NullPointerException.
                            if (isItForHome && mUpdateUserInformationCallBack != null) {
                                mUpdateUserInformationCallBack?.updateUserInformationCallBackListener(
                                    userProfileImageView!!,
                                    userNameTextView!!,
                                    userEmailAddress!!
                                )
                            } else {
                                if (mupdateDataAfterLoginCallback != null) {
                                    mupdateDataAfterLoginCallback?.updateDataAfterLoginCallBackListener()
                                }
                            }

                            Toast.makeText(
                                mContext,
                                mContext.getString(R.string.password_changed_successfully),
                                Toast.LENGTH_LONG
                            ).show()

                            if (mActivity.findViewById<LinearLayout>(R.id.dialogLoginMainllyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.dialogLoginMainllyt
                            ).visibility =
                                View.GONE

                        }
                    } else {
                        val mailRespJson = checkMailRespJson!!

                        // The flag counts only when present and not JSON null; a missing key means
                        // a new user. getBoolean throws JSONException if the value is neither a
                        // boolean nor "true"/"false".
                        val isExistingUser: Boolean =
                            if (!responseJson.isNull("isExistingUser")) {
                                mailRespJson.getBoolean("isExistingUser")
                            } else {
                                false
                            }

                        hideOtpPwdPopupDialog()
                        settingLoginPreferences(responseJson)

                        var resendType = "No"
                        if (isResendOtp) {
                            resendType = "Yes"
                        }

                        // isOtpPwdSelected decides the reported login type, "OTP" or "Password".
                        var loginType = "OTP"
                        if (!isOtpPwdSelected)
                            loginType = "Password"

                        NewLoginFirebaseEventTracker(mActivity)
                            .newLoginEmailVerifyEventCalling(
                                mPreferencesManager,
                                "Success",
                                loginType,
                                "No",
                                "No",
                                "Success",
                                resendType
                            )

                        if (isExistingUser) {

                            // Cab login skips the success popup, but preferences, analytics and
                            // WebEngage login still run.
                            if (!isItForCabLogin) {
                                showLoginSuccessPopupDialog()

                                // Handler() binds to the calling thread's looper, so this callback
                                // must run on a thread with a looper. The success popup closes
                                // 3000 ms (3 s) after it is shown.
                                Handler().postDelayed({
                                    closingSuccessPopupDialog()
                                }, 3000)
                            }

                            // utmMedium is cleared only for existing users. New users still need
                            // it at the QR_Code check below to decide whether to skip the referral
                            // popup.
                            mPreferencesManager.utmMedium = ""

                            // The WebEngage ID is preferred unless it is "0" or empty. For
                            // example, "0" falls back to profileProfileId, while "abc" is used as
                            // it is.
                            WebEngage.get().user()
                                .login(if (mPreferencesManager.webEngageID != "0" && mPreferencesManager.webEngageID.isNotEmpty()) mPreferencesManager.webEngageID else mPreferencesManager.profileProfileId)

                            CommonWebengageEventsTracker.loginWebengageEvent(
                                mContext,
                                mPreferencesManager
                            )

                        } else {
                            if (!isItForCabLogin) {
                                // The match is case-insensitive, so "qr_code" also leads to
                                // emptyReferrelApi() instead of the referral popup.
                                if (mPreferencesManager.utmMedium.equals("QR_Code", true)) {
                                    emptyReferrelApi()
                                } else {
                                    showReferralPopupDialog()
                                }
                            }

                        }

                    }


                } else if (responseJson.getString("apiStatus").equals("fail", true)) {

                    // Which form is shown again depends on the step: OTP verification or password
                    // setting.
                    if (isForgotPwdClicked) {

                        // The OTP step failed, so the OTP entry stays visible and the set-password
                        // form and "verified" label are hidden.
                        if (isForgotOtpSelected) {

                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.forgotValidText
                            ).visibility = View.VISIBLE
                            // Fail responses must carry apiMessage. Without it, getString throws
                            // JSONException after the error text was already made visible.
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.forgotValidText
                            ).text =
                                responseJson.getString("apiMessage")
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.forgotValidText
                            ).setTextColor(
                                Color.parseColor("#F7274D")
                            )

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotSetPwdLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotSetPwdLlyt
                            ).visibility = View.GONE

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotloginOtpLlyt
                            ).visibility =
                                View.VISIBLE
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText).visibility =
                                    View.GONE

                        } else {
                            // The password-setting step failed. The set-password form stays open
                            // so a new password can be entered without another OTP.
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText).visibility =
                                    View.VISIBLE
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText).text =
                                    responseJson.getString("apiMessage")
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)
                                    ?.setTextColor(
                                        Color.parseColor("#F7274D")
                                    )

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotSetPwdLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotSetPwdLlyt
                            ).visibility =
                                View.VISIBLE
                            if (mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotloginOtpLlyt
                            ).visibility =
                                View.GONE
                        }

                        var resendType = "No"
                        if (isForgotResendOtp) {
                            resendType = "Yes"
                        }

                        NewLoginFirebaseEventTracker(mActivity)
                            .newLoginEmailVerifyEventCalling(
                                mPreferencesManager,
                                "Fail",
                                "Password",
                                "Yes",
                                "Yes",
                                "Fail",
                                resendType
                            )

                    } else {

                        // In normal login, the error goes under whichever input was used, OTP or
                        // password.
                        if (isOtpPwdSelected) {
                            if (mActivity.findViewById<AppCompatTextView>(R.id.otpValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.otpValidText).visibility =
                                    View.VISIBLE
                            if (mActivity.findViewById<AppCompatTextView>(R.id.otpValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)
                                    .setTextColor(
                                        Color.parseColor("#F7274D")
                                    )
                            if (mActivity.findViewById<AppCompatTextView>(R.id.otpValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.otpValidText).text =
                                    responseJson.getString("apiMessage")
                        } else {
                            if (mActivity.findViewById<AppCompatTextView>(R.id.passwordValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.passwordValidText
                            ).visibility = View.VISIBLE

                            if (mActivity.findViewById<AppCompatTextView>(R.id.passwordValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.passwordValidText
                            ).setTextColor(
                                Color.parseColor("#F7274D")
                            )

                            if (mActivity.findViewById<AppCompatTextView>(R.id.passwordValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.passwordValidText
                            ).text = responseJson.getString("apiMessage")

                        }

                        var resendType = "No"
                        if (isResendOtp) {
                            resendType = "Yes"
                        }

                        var loginType = "OTP"
                        if (!isOtpPwdSelected)
                            loginType = "Password"

                        NewLoginFirebaseEventTracker(mActivity)
                            .newLoginEmailVerifyEventCalling(
                                mPreferencesManager,
                                "Fail",
                                loginType,
                                "No",
                                "No",
                                "Fail",
                                resendType
                            )
                    }
                }
            }
        }
    }

    /**
     * Restores the login buttons when the authentication request fails.
     */
    override fun getAuthenticationFailureResponse(errorMsg: String) {

        if (mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress)
                .revertAnimation()
        }

        if (mActivity.findViewById<AppCompatTextView>(R.id.loginPopupButton) != null) mActivity.findViewById<AppCompatTextView>(
            R.id.loginPopupButton)?.visibility = View.VISIBLE

        if (mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)
                .revertAnimation()
        }
    }
}
