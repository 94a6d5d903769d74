package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.ui.LoginOtpPinView
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.presenters.loginflow.LoginFlowInteractorImpl
import com.app.rehlat.presenters.loginflow.LoginFlowPresenterImpl
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.google.gson.JsonObject
import org.json.JSONObject

// This file shows one part of the class CommonLoginFlow: the forgot-password popup.
// It fills and wires the popup's views, validates the entered OTP or password,
// and sends the forgot-password or resend-OTP request.
// Members used here but declared elsewhere in the class:
//   private fun showFromLeftSide(layout: LinearLayout)
//   private fun hideToRight(layout: LinearLayout)
//   fun hideMainLoginPopupDialog()
//   fun checkingAppVersionForShowingHomeClubReward()
class CommonLoginFlow(
    val mContext: Context,
    val mActivity: Activity,
    private val mPreferencesManager: PreferencesManager,
    private val isItForHome: Boolean
) : LoginFlowView,LatestRuleView,FetchSignUpPointsView{
    /**
     * This holds the check-mail response. When it is null, the handlers fall back to empty or
     * default values.
     */
    private var checkMailRespJson: JSONObject? = null

    private var isForgotPwdClicked = false
    private var isForgotOtpSelected = false

    /****************** Forgot Password flow screen ***************************************************/
    private fun showForgotPwdPopupDialog() {
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.setText("")
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.isFocusableInTouchMode = true
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.requestFocus()
        mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.setText("")
        // Each pin cell is one eighth of the screen width. On a 1080 px screen that is 135 px, so
        // six cells take 810 px.
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.itemWidth =
            AppUtils.getDeviceWidth(mContext) / 8

        // Every call adds another watcher to the same view. This call runs on each opening of the
        // popup.
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Any edit hides the previous OTP error before the new text lands.
                mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)
                    ?.setTextColor(Color.parseColor("#F7274D"))
                mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
                    ?.setBackgroundResource(R.drawable.onboarding_signupbg)
                // Fewer than six digits still needs verifying; a full OTP can log in
                if (s.toString().length < 6) {
                    // Whatever was typed, editing restores the signup background, which replaces
                    // the initial login_btn_background.
                    mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
                        mContext.getString(R.string.verify)
                } else {
                    mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
                        mContext.getString(R.string.login)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.visibility = View.GONE
            }

            // On the password path the button always reads "confirm", with no length-based switch
            // like the OTP watcher has.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
                    ?.setBackgroundResource(R.drawable.onboarding_signupbg)
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
                    mContext.getString(R.string.confirm)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The entered email is echoed in the hint inside a coloured HTML span. HtmlCompat renders
        // the span, and flag 0 is the legacy mode.
        val emailText = mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text
        val emailTextData = AppUtils.getColoredSpanned("$emailText", "#1e1c66")
        val displayOtpText =
            "${mContext.getString(R.string.forgot_otp_hint_title)} $emailTextData"
        mActivity.findViewById<AppCompatTextView>(R.id.forgotHintText)?.text =
            HtmlCompat.fromHtml(displayOtpText, 0)

        val slideInLeft =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
        // The layout is made visible before the animation starts; otherwise the slide would run on
        // a hidden view.
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt)?.visibility = View.VISIBLE
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt)?.startAnimation(slideInLeft)
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdInnerHomeLoginPopupllyt)?.visibility = View.VISIBLE

        mActivity.findViewById<AppCompatImageView>(R.id.forgotPwdLoginPopupCloseImage)?.setOnClickListener {
            isForgotPwdClicked = false
            isForgotOtpSelected = true

            mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt)?.visibility = View.GONE
            // The home club reward is offered only when this flow runs for home and it has not
            // been shown yet.
            if (isItForHome && !mPreferencesManager.getHomeKaramClubShowStatus()) {
                checkingAppVersionForShowingHomeClubReward()
            }
            hideMainLoginPopupDialog()
        }

        mActivity.findViewById<AppCompatImageView>(R.id.forgotBackImage)?.setOnClickListener {
            isForgotPwdClicked = false
            isForgotOtpSelected = true

            // Back slides the OTP/password screen in from the left, pushes this popup out to the
            // right, and stops any running resend spinner.
            showFromLeftSide(mActivity.findViewById(R.id.otpPwdHomeLoginPopupllyt))
            hideToRight(mActivity.findViewById(R.id.forgotPwdHomeLoginPopupllyt))
            mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.revertAnimation()
        }

        // The button starts as "verify" with the login background until the user types.
        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
            mContext.getString(R.string.verify)
        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
            ?.setBackgroundResource(R.drawable.login_btn_background)
        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.setOnClickListener {
            // profileId becomes "" when there is no check-mail response or its profileId is JSON
            // null.
            val profileId: String = if (checkMailRespJson != null) {
                if (!checkMailRespJson!!.isNull("profileId")) checkMailRespJson!!.getString(
                    "profileId"
                ) else ""
            } else ""
            // With no check-mail response, isExistingUser defaults to true here, while the resend
            // handler defaults it to false. A null field gives false in both.
            val isExistingUser: Boolean =
                if (checkMailRespJson != null) {
                    !checkMailRespJson!!.isNull("isExistingUser") && checkMailRespJson!!.getBoolean(
                        "isExistingUser"
                    )
                } else true
            val b2c =
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("b2cPoint")) checkMailRespJson!!.getDouble(
                        "b2cPoint"
                    ) else 0.0
                } else 0.0
            val app =
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("appPoint")) checkMailRespJson!!.getDouble(
                        "appPoint"
                    ) else 0.0
                } else 0.0

            // When offline, only a network dialog is shown and nothing is sent.
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                // If loginEmailEditText is not found, the template sends the literal text "null"
                // as the email.
                jsonObject.addProperty(
                    "Email",
                    "${mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text}"
                )
                jsonObject.addProperty("ProfileId", profileId)
                // This request always sends IsExistingUser as false; it does not use the value
                // read above.
                jsonObject.addProperty("IsExistingUser", false)
                jsonObject.addProperty("ClientCode", "MOBAPP")
                // isForgotOtpSelected picks what this request authenticates with: the six-digit
                // OTP from the pin view when true, otherwise the typed password. Both the close
                // and back buttons set it to true, so reopening the popup starts on the OTP path.
                if (isForgotOtpSelected) {
                    // "${...?.text}" turns a missing view into the four-character string "null".
                    // That string is not empty and is shorter than six, so it shows the six-digit
                    // error instead of the required-field error.
                    if ("${mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.text}".isNotEmpty()) {
                        if ("${mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.text}".length < 6) {
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility =
                                View.VISIBLE
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.setTextColor(
                                Color.parseColor(
                                    "#F7274D"
                                )
                            )
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text =
                                mContext.getString(R.string.please_enter_a_valid_six)

                            // Returning here skips the spinner and the request, so a rejected OTP
                            // never reaches the server.
                            return@setOnClickListener
                        }
                    } else {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility =
                            View.VISIBLE
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)
                            ?.setTextColor(Color.parseColor("#F7274D"))
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text =
                            mContext.getString(R.string.passwordthisFieldIsRequired)

                        return@setOnClickListener
                    }
                    jsonObject.addProperty(
                        "OTP",
                        "${mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.text}"
                    )
                } else {
                    // The password is checked only for length. Five characters or fewer shows the
                    // stronger-password message. An empty field shows the required-field message
                    // in forgotPwdValidText.
                    if ("${mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.text}".isNotEmpty()) {
                        if ("${mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.text}".length < 6) {
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.visibility =
                                View.VISIBLE
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.setTextColor(
                                Color.parseColor(
                                    "#F7274D"
                                )
                            )
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.text =
                                mContext.getString(R.string.enter_a_stronger_password)

                            return@setOnClickListener
                        }
                    } else {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.visibility =
                            View.VISIBLE
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)
                            ?.setTextColor(Color.parseColor("#F7274D"))
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.text =
                            mContext.getString(R.string.passwordthisFieldIsRequired)

                        return@setOnClickListener
                    }
                    jsonObject.addProperty(
                        "Password",
                        "${mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.text}"
                    )
                }
                jsonObject.addProperty("ReferralCode", "")
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                // The spinner is started only after validation has passed.
                mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)?.visibility =
                    View.VISIBLE
                mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)?.startAnimation()
                // The !! throws if no encryption version number is stored, after the spinner has
                // already started.
                LoginFlowPresenterImpl(this, LoginFlowInteractorImpl()).authenticationApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext)!!,
                    jsonObject
                )
            } else {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
            }
        }
        mActivity.findViewById<AppCompatTextView>(R.id.forgotResendOtpText)?.setOnClickListener {
            // The pin is cleared first so that a stale OTP cannot be submitted after a new one is
            // sent.
            mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.setText("")
            var profileId = ""
            if (checkMailRespJson != null) if (!checkMailRespJson!!.isNull("profileId")) profileId =
                checkMailRespJson!!.getString("profileId")
            val isExistingUser: Boolean =
                if (checkMailRespJson != null) !checkMailRespJson!!.isNull("isExistingUser") && checkMailRespJson!!.getBoolean("isExistingUser") else false
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Email",
                    "${mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text}"
                )
                jsonObject.addProperty("ProfileId", profileId)
                jsonObject.addProperty("IsExistingUser", isExistingUser)
                jsonObject.addProperty("ClientCode", "MOBAPP")
                // The resend body uses Lang and adds SignedUpProduct and Domain. The login body
                // uses Language and adds ReferralCode instead.
                jsonObject.addProperty("SignedUpProduct", "F")
                jsonObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
                jsonObject.addProperty("Lang", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.visibility =
                    View.VISIBLE
                mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.startAnimation()
                LoginFlowPresenterImpl( this, LoginFlowInteractorImpl()).generateOtpApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext)!!, jsonObject
                )
            } else {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
            }
        }
    }

}
