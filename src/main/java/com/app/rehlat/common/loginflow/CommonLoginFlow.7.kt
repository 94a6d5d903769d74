package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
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

/**
 * Drives the OTP-or-password step of the login popup. It receives presenter results through the
 * LoginFlowView, LatestRuleView and FetchSignUpPointsView callbacks. Every view is looked up by id
 * on mActivity, so the activity's layout must contain these ids.
 */
class CommonLoginFlow(val mContext: Context, val mActivity: Activity,
                      private val mPreferencesManager: PreferencesManager,private val isItForHome:Boolean) : LoginFlowView, LatestRuleView,
   FetchSignUpPointsView{
    /**
     * Response of the email check. It stays null until it is set, so every read checks for null
     * and for JSON null first.
     */
    private var checkMailRespJson: JSONObject?=null
    /**
     * True means the OTP field is validated and sent as "OTP". False means the password field is
     * validated and sent as "Password".
     */
    private var isOtpPwdSelected=false
    /**
     * Raised before checkEmailCommonApiCalling runs, so it is already true while that request is
     * handled.
     */
    private var isForgotPwdClicked=false
    /* For OTP Screen */
    private fun showOtpPwdPopupDialog() {
        (mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as EditText?)?.setText("")
        (mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as EditText?)?.setText("")

        // Read once when the popup opens. The login click listener captures this value, so later
        // changes to checkMailRespJson do not reach the login request. Resend reads it again at
        // click time.
        var profileId = ""
        if (checkMailRespJson != null) {
            if (!checkMailRespJson!!.isNull("profileId")) {
                profileId = checkMailRespJson!!.getString("profileId")
            }
        }

        // Defaults to false when the response is missing or the key is null. It is captured by the
        // login listener in the same way as profileId.
        var isExistingUser = false
        if (checkMailRespJson != null) {
            if (!checkMailRespJson!!.isNull("isExistingUser")) {
                isExistingUser = checkMailRespJson!!.getBoolean("isExistingUser")
            }
        }

        (mActivity.findViewById<AppCompatTextView>(R.id.otpPwdTitleText) as TextView?)?.text = (mContext.getString(R.string.set_password))
        (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdText) as TextView?)?.visibility = View.VISIBLE

        // Existing users get a different title. The forgot-password link is visible in both cases.
        if (isExistingUser) {
            (mActivity.findViewById<AppCompatTextView>(R.id.otpPwdTitleText) as TextView?)?.text = (mContext.getString(R.string.enter_your_password))
            (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdText) as TextView?)?.visibility = View.VISIBLE
        }

        // The popup always opens in OTP mode, whatever mode was chosen last.
        isOtpPwdSelected=true
        (mActivity.findViewById<View>(R.id.otpSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_selected_radiobtn)
        (mActivity.findViewById<View>(R.id.pwdSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_unselected_radiobtn)
        (mActivity.findViewById<View>(R.id.loginOtpLlyt) as LinearLayout?)?.visibility = View.VISIBLE
        // This lookup has no safe call, so it throws if the layout lacks this view.
        mActivity.findViewById<RelativeLayout>(R.id.loginRbnHeaderPwdRlty).visibility = View.GONE
        (mActivity.findViewById<View>(R.id.loginPwdLlyt) as LinearLayout?)?.visibility = View.GONE
        (mActivity.findViewById<AppCompatTextView>(R.id.loginPopupButton) as TextView?)?.text =
            (mContext.getString(R.string.verify))

        // The active background only shows when a code is already present, for example one left
        // over from an earlier opening.
        if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().isNotEmpty()) {
            (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
        } else {
            (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.login_btn_background)
        }

        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as EditText?)?.isFocusableInTouchMode=true
        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as EditText?)?.requestFocus()
        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as LoginOtpPinView?)?.isCursorVisible=true
        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as LoginOtpPinView?)?.setItemWidth(AppUtils.getDeviceWidth(mContext)/8)

        (mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as EditText?)?.addTextChangedListener(object :
            TextWatcher {
            // Each call of showOtpPwdPopupDialog adds another watcher to the same field. Watchers
            // from earlier openings stay attached and also run.
            override fun afterTextChanged(s: Editable) {
            }

            // Any edit hides the OTP error, so the message only lasts until the next keystroke.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.visibility = View.GONE
            }

            // This runs on every change, even one that empties the field, so the button turns
            // active even when the field is cleared.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
                (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text = mContext.getString(R.string.verify)
            }
        })

        (mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as EditText?)?.addTextChangedListener(object :
            TextWatcher {
            // Same stacking as the OTP watcher: each opening adds one more.
            override fun afterTextChanged(s: Editable) {
            }

            // Any edit hides the password error.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
                (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text = mContext.getString(R.string.login)
            }
        })


        // Shows the entered email in colour inside the hint. The string is parsed as HTML, so
        // markup characters in the email are interpreted.
        val coloredSpanned = AppUtils.getColoredSpanned((mActivity.findViewById<View>(R.id.loginEmailEditText) as AppCompatEditText?)?.text.toString(), "#1e1c66")
        // Prefixes a single space before the coloured email.
        val implicitLogin ="${" "}$coloredSpanned"
        (mActivity.findViewById<View>(R.id.otpHintText) as TextView?)?.text =
            HtmlCompat.fromHtml(implicitLogin, HtmlCompat.FROM_HTML_MODE_LEGACY)
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.visibility =
            View.VISIBLE
        // The popup is made visible first, then slid in from the left.
        val slideIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.startAnimation(slideIn)
        (mActivity.findViewById<View>(R.id.otpPwdInnerHomeLoginPopupllyt) as LinearLayout?)?.visibility =
            View.VISIBLE

        (mActivity.findViewById<View>(R.id.otpPwdLoginPopupCloseImage) as ImageView?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.visibility =
                View.GONE

            // The home-club reward check only runs on the home screen, and only while its show
            // status is still false.
            if(isItForHome) {
                if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                    checkingAppVersionForShowingHomeClubReward()
                }
            }
            // Closing this step also closes the main login popup, not just this panel.
            hideMainLoginPopupDialog()
        }

        (mActivity.findViewById<View>(R.id.loginBackImage) as ImageView?)?.setOnClickListener {
            // Back returns to the email step and stops any running resend or forgot-password
            // spinners, so they are not still spinning when the step is shown again.
            isOtpPwdSelected=true
            showFromLeftSide(mActivity.findViewById(R.id.homeLoginPopupllyt))
            hideToRight(mActivity.findViewById(R.id.otpPwdHomeLoginPopupllyt))
            (mActivity.findViewById<View>(R.id.resendOtpTextProgress) as CircularProgressButton?)?.revertAnimation()
            (mActivity.findViewById<View>(R.id.forgotPwdTextProgress) as CircularProgressButton?)?.revertAnimation()
        }

        (mActivity.findViewById<View>(R.id.otpRbnHeaderRlty) as RelativeLayout?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.otpSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_selected_radiobtn)
            (mActivity.findViewById<View>(R.id.pwdSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_unselected_radiobtn)
            (mActivity.findViewById<View>(R.id.loginOtpLlyt) as LinearLayout?)?.visibility = View.VISIBLE
            (mActivity.findViewById<View>(R.id.loginPwdLlyt) as LinearLayout?)?.visibility =
                View.GONE
            (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text =
                mContext.getString(R.string.verify)

            // Selecting the OTP header switches validation and the request field back to OTP.
            isOtpPwdSelected=true
            if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().isNotEmpty()) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
            } else {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.login_btn_background)
            }
        }

        (mActivity.findViewById<View>(R.id.loginRbnHeaderPwdRlty) as RelativeLayout?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.otpSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_unselected_radiobtn)
            (mActivity.findViewById<View>(R.id.pwdSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_selected_radiobtn)
            (mActivity.findViewById<View>(R.id.loginOtpLlyt) as LinearLayout?)?.visibility =
                View.GONE
            (mActivity.findViewById<View>(R.id.loginPwdLlyt) as LinearLayout?)?.visibility =
                View.VISIBLE
            (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text =
                mContext.getString(R.string.login)

            // Selecting the password header makes the next submit send "Password" instead of
            // "OTP".
            isOtpPwdSelected=false
            if ((mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString().isNotEmpty()) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
            } else {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.login_btn_background)
            }
        }

        (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text =
            mContext.getString(R.string.verify)

        (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.setOnClickListener {
            // When offline, only a dialog is shown; no validation runs and no request is sent.
            if (AppUtils.isOnline(mContext)) {
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("b2cPoint")) {
                        checkMailRespJson!!.getDouble("b2cPoint")
                    }
                }
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("appPoint")) {
                        checkMailRespJson!!.getDouble("appPoint")
                    }
                }

                // Request body for authentication. ProfileId and IsExistingUser come from the
                // values captured when the popup opened.
                val jsonObject = JsonObject()
                jsonObject.addProperty("Email",(mActivity.findViewById<View>(R.id.loginEmailEditText) as AppCompatEditText?)?.text.toString())
                jsonObject.addProperty("ProfileId", profileId)
                jsonObject.addProperty("IsExistingUser", isExistingUser)
                jsonObject.addProperty("ClientCode","MOBAPP")

                // Exactly one of "OTP" or "Password" is added, depending on the selected mode.
                if(isOtpPwdSelected) {
                    if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().isEmpty()) {
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.text =
                                mContext.getString(R.string.passwordthisFieldIsRequired)
                        // Empty input stops here, so no request is made and no spinner starts.
                        return@setOnClickListener
                    } else if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().length < 6) {
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.text =
                                mContext.getString(R.string.please_enter_a_valid_six)
                        return@setOnClickListener
                    }else {
                        jsonObject.addProperty("OTP", (mActivity.findViewById<View>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString())
                    }
                } else {
                    // Password mode uses the same empty and length checks, but with its own error
                    // view.
                    if ((mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString().isEmpty()) {
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.text =
                                mContext.getString(R.string.passwordthisFieldIsRequired)
                        return@setOnClickListener
                    } else if ((mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString().length < 6) {
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.text =
                                mContext.getString(R.string.enter_a_stronger_password)
                        return@setOnClickListener
                    }
                    else {
                        jsonObject.addProperty("Password", (mActivity.findViewById<View>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString())
                    }
                }


                // ReferralCode is always sent as an empty string from this screen.
                jsonObject.addProperty("ReferralCode","")
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))

                (mActivity.findViewById<View>(R.id.loginPopupButtonProgress) as CircularProgressButton?)?.visibility = View.VISIBLE
                (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.visibility = View.GONE
                (mActivity.findViewById<View>(R.id.loginPopupButtonProgress) as CircularProgressButton?)?.startAnimation()
                // A new presenter is built for each submit. Its result comes back through this
                // object's LoginFlowView callbacks, which are expected to stop the spinner.
                val loginFlowPresenterImpl = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenterImpl.authenticationApiRequest(mContext,ConfigUtils.getEncryptionVersionNumber(mContext), jsonObject)
            } else {
                AppUtils.displayDialog(mContext,mContext.getString(R.string.network_msg))
            }
        }

        (mActivity.findViewById<View>(R.id.resendOtpText) as TextView?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.loginOtpViewPin) as EditText?)?.setText("")
            // Unlike login, resend re-reads profileId and isExistingUser at click time.
            var profileId = ""
            if (checkMailRespJson != null) {
                if (!checkMailRespJson!!.isNull("profileId")) {
                    profileId = checkMailRespJson!!.getString("profileId")
                }
            }

            var isExistingUser = false
            if (checkMailRespJson != null) {
                if (!checkMailRespJson!!.isNull("isExistingUser")) {
                    isExistingUser = checkMailRespJson!!.getBoolean("isExistingUser")
                }
            }

            // The resend spinner only starts when online. Offline, a dialog is shown and nothing
            // is sent.
            if (AppUtils.isOnline(mContext)) {
                (mActivity.findViewById<View>(R.id.resendOtpTextProgress) as CircularProgressButton?)?.visibility = View.VISIBLE
                (mActivity.findViewById<View>(R.id.resendOtpTextProgress) as CircularProgressButton?)?.startAnimation()

                val jsonObject = JsonObject()
                jsonObject.addProperty("Email",(mActivity.findViewById<View>(R.id.loginEmailEditText) as AppCompatEditText?)?.text.toString())
                jsonObject.addProperty("ProfileId", profileId)
                jsonObject.addProperty("IsExistingUser", isExistingUser)
                jsonObject.addProperty("ClientCode","MOBAPP")
                // Resend sends extra keys that login does not (SignedUpProduct, Domain). It also
                // sends the language as "Lang" rather than "Language".
                jsonObject.addProperty("SignedUpProduct","F")
                jsonObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
                jsonObject.addProperty("Lang", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                val loginFlowPresenterImpl = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenterImpl.generateOtpApiRequest(mContext,ConfigUtils.getEncryptionVersionNumber(mContext), jsonObject)
            } else AppUtils.displayDialog(mContext,mContext.getString(R.string.network_msg))
        }

        (mActivity.findViewById<View>(R.id.forgotPwdText) as TextView?)?.setOnClickListener {
            // Forgot-password goes back through the email check instead of calling a reset request
            // here.
            isForgotPwdClicked=true
            checkEmailCommonApiCalling()
        }
    }

    /**
     * The panel is set to GONE before the slide-out animation starts.
     */
    private fun hideOtpPwdPopupDialog(){
        val slideOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.visibility =
            View.GONE
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.startAnimation(slideOut)
    }
}
