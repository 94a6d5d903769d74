package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Presenter callback for the email check and OTP resend responses. It changes the views of
 * mActivity directly and tracks the state of the flow in the fields below.
 */
class CommonLoginFlow : LoginFlowView, LatestRuleView, FetchSignUpPointsView {
    @Throws(JSONException::class)
    override fun getCheckMailSuccessResponse(response: Response<JsonObject>) {
        if (response.body() != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.GONE
            mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.revertAnimation()
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.revertAnimation()
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.visibility = View.GONE
            // The Gson body is converted to a string and parsed again as org.json. Malformed text
            // throws JSONException. The result is kept so later steps can read the checked email.
            checkMailRespJson = JSONObject(response.body().toString())

            // The email counts as found only when the key is present, is not JSON null and is
            // non-empty. Otherwise the apiMessage or the generic invalid-email text is shown.
            if (!checkMailRespJson!!.isNull("email") && checkMailRespJson!!.getString("email") != null && checkMailRespJson!!.getString(
                    "email"
                ).length > 0
            ) {
                // The forgot-password path takes priority, so a login attempt is neither tracked
                // nor started when it is set.
                if (isForgotPwdClicked) {
                    // Show Reset password popup
                    hideToLeft(mActivity.findViewById<LinearLayout>(R.id.otpPwdHomeLoginPopupllyt))
                    showForgotPwdPopupDialog()
                } else {
                    // Show login or generate otp popup
                    // Firebase Event For New Login Screen
                    signupMethod = "Email"
                    val newLoginEventTracker = NewLoginFirebaseEventTracker(mActivity)
                    newLoginEventTracker.newLoginAttemptEventCalling(
                        mPreferencesManager,
                        "Email",
                        mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text.toString()
                    )
                    // In manual email entry an existing account is an error, because this path
                    // only registers new users through the external login.
                    if (manualEmailEnter) {
                        // A missing or null isExistingUser counts as a new user.
                        if (!checkMailRespJson!!.isNull("isExistingUser") && checkMailRespJson!!.getBoolean(
                                "isExistingUser"
                            )
                        ) {
                            // Show Error message
                            mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).visibility = View.VISIBLE
                            mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).text =
                                mActivity.getString(R.string.emailvalidataion)
                            mActivity.findViewById<ProgressBar>(R.id.emailProgressBar).visibility = View.GONE
                            mActivity.findViewById<AppCompatTextView>(R.id.submitTxt).visibility = View.VISIBLE
                        } else {
                            // Call external login flow
                            // Set Params
                            externalLoginJsonReq.addProperty("Email", checkMailRespJson!!.getString("email"))
                            // The stored phone code and the field text are joined with no
                            // separator.
                            externalLoginJsonReq.addProperty(
                                "Phone",
                                mPreferencesManager.getCabsUserPhoneCode().toString() + mActivity.findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text
                            )
                            externalUserMail = checkMailRespJson!!.getString("email")
                            // Call Api
                            externalLoginFlowApiCall(externalLoginJsonReq)
                            // This is cleared after the call, so later check-mail responses take
                            // the normal login path.
                            manualEmailEnter = false
                        }
                    } else {
                        // A missing or null isBlackList counts as not blocked.
                        if (!checkMailRespJson!!.isNull("isBlackList") && checkMailRespJson!!.getBoolean(
                                "isBlackList"
                            )
                        ) {
                            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text =
                                mContext.getString(R.string.temparary_blocked)
                        } else {
                            hideToLeft(mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt))
                            showOtpPwdPopupDialog()
                        }
                    }
                }
            } else if (!checkMailRespJson!!.isNull("apiMessage")) {
                // Show Error Message
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = checkMailRespJson!!.getString("apiMessage")
            } else {
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = mContext.getString(R.string.invalid_email)
            }
        }
    }

    /**
     * The cached result is dropped so a later step cannot act on an earlier email check.
     */
    override fun getCheckMailFailureResponse(errorMsg: String) {
        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = mContext.getString(R.string.try_again)
        mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.revertAnimation()
        // Cleared so nothing reads the result of an earlier email check after a failure.
        checkMailRespJson = null
        mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.visibility = View.GONE

    }

    /**
     * Both resend spinners are stopped before the body check, so they stop even when the body is
     * null. The progress dialog and keyboard are only hidden when a body arrives.
     */
    @Throws(JSONException::class)
    override fun getOtpGenerationSuccessResponse(response: Response<JsonObject>) {
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.revertAnimation()
        if (response.body() != null) {

            AppUtils.hideProgressDialog()
            AppUtils.hideSoftKeyboard(mActivity)
            val otpRespJson = JSONObject(response.body().toString())

            // With no apiStatus nothing is shown. A status other than success or fail makes the
            // label visible but leaves its text unchanged.
            if (!otpRespJson.isNull("apiStatus")) {
                if (isForgotPwdClicked) {
                    // Forgot Pwd Api
                    isForgotResendOtp = true
                    isResendOtp = false
                    mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility = View.VISIBLE
                    if (otpRespJson.getString("apiStatus").equals("success", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.setTextColor(Color.parseColor("#03b58c"))
                    } else if (otpRespJson.getString("apiStatus").equals("fail", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.setTextColor(Color.parseColor("#F7274D"))
                    }

                } else {
                    // Resend Otp Api
                    isForgotResendOtp = false
                    isResendOtp = true
                    mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.visibility = View.VISIBLE
                    if (otpRespJson.getString("apiStatus").equals("success", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.setTextColor(Color.parseColor("#03b58c"))
                    } else if (otpRespJson.getString("apiStatus").equals("fail", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.setTextColor(Color.parseColor("#F7274D"))
                    }

                }
            }
        }
    }

    /**
     * Failure only stops the spinners. No message is shown and the resend flags keep their values.
     */
    override fun getOtpGenerationFailureResponse(errorMsg: String) {
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.revertAnimation()
    }

    private var isForgotResendOtp = false
    private var isResendOtp = false
    /**
     * These lateinit fields must be assigned before any callback runs. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private lateinit var mPreferencesManager: PreferencesManager
    private var checkMailRespJson: JSONObject? = null
    private var manualEmailEnter = false
    private var isForgotPwdClicked = false
    private lateinit var externalUserMail: String
    private lateinit var externalLoginJsonReq: JsonObject
    private lateinit var signupMethod: String
}
