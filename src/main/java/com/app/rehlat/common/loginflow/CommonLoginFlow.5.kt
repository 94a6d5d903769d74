package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.loginflow.LoginFlowInteractorImpl
import com.app.rehlat.presenters.loginflow.LoginFlowPresenterImpl
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.google.gson.JsonObject

/**
 * Drives the in-layout login popup, enter-email step and rate-us view, all found by id on
 * mActivity, so every one of these views must be in that activity's layout. isItForHome turns on
 * the Karam club reward check when the popup closes.
 */
class CommonLoginFlow(
    private val mContext: Context,
    val mActivity: Activity,
    private val mPreferencesManager: PreferencesManager,
    private val isItForHome: Boolean
) : LoginFlowView, LatestRuleView, FetchSignUpPointsView {


    /**
     * Set when a tap on the dim area outside the popup closes it; never reset in this class.
     */
    private var isLoginPopupClosingTap: Boolean = false
    private var mupdateDataAfterLoginCallback: UpdateDataAfterLoginCallback? = null
    private var isItForCabLogin = false
    /**
     * Must be set before the country-code row is tapped, or mCountrys!! throws.
     */
    private var mCountrys: ArrayList<Country>? = null
    /**
     * lateinit: it must be assigned before the country-code row is tapped, or opening the country
     * dialog throws.
     */
    private lateinit var getCountryListener: CallBackUtils.GetCountryListener
    private var isReferralApiCalling = false
    private var manualEmailEnter: Boolean = false
    private var userNameTextView: TextView? = null
    private var userEmailAddress: TextView? = null
    private var userProfileImageView: CircleImageView? = null
    private var mUpdateUserInformationCallBack: UpdateHomeUserInformationCallback? =
        null

    override fun setExternalUserErrorResponse(errorMsg: String) {
        val loginApiProgress = mActivity.findViewById(R.id.loginApiProgress) as CircularProgressButton?
        loginApiProgress?.setVisibility(View.GONE)
        val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        // Maps the stored login type to a provider label without regard to case: "facebook" wins
        // over "twitter", and anything else, including an empty type, is reported as "Google".
        mFireBaseAnalyticsTracker.fireBaseLoginEventCalling(
            mPreferencesManager,
            if (mPreferencesManager.getLogintype()
                    .contains("facebook", true)
            ) "Facebook" else if (mPreferencesManager.getLogintype()
                    .contains("twitter", true)
            ) "Twitter" else "Google", "Fail"
        )
        val mFlightsSiftScience = FlightsSiftScience()
        mFlightsSiftScience.loginSiftScienceEvent(
            mContext,
            mPreferencesManager,
            "\$failure"
        )
    }

    /**
     * Swaps the enter-email step in for the main login layout, clearing both fields and any
     * earlier error text.
     */
    private fun showEnterEmailIdPopup() {
        val dialogEnterEmaillLinearLayout =
            mActivity.findViewById(R.id.dialogEnterEmailllyt) as LinearLayout?
        dialogEnterEmaillLinearLayout?.setVisibility(View.VISIBLE)
        val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
        linearLayoutLoginMain?.setVisibility(View.GONE)
        val emailErrorMessage = mActivity.findViewById(R.id.emailErrorMessage) as AppCompatTextView?
        emailErrorMessage?.setVisibility(View.GONE)
        val phoneErrorMessage = mActivity.findViewById(R.id.phoneErrorMessage) as AppCompatTextView?
        phoneErrorMessage?.setVisibility(View.GONE)
        (mActivity.findViewById(R.id.travellerEmailEditText) as AppCompatEditText?)!!.setText("")
        (mActivity.findViewById(R.id.travellerPhoneEditText) as AppCompatEditText?)!!.setText("")
        // Close ends the whole flow. It also makes homeLoginPopupllyt visible again so the next
        // opening starts on the main login step.
        val emailPopupCloseImage =
            mActivity.findViewById(R.id.emailPopupCloseImage) as AppCompatImageView?
        emailPopupCloseImage?.setOnClickListener {
            if (isItForHome) {
                if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                    checkingAppVersionForShowingHomeClubReward()
                }
            }
            hideMainLoginPopupDialog()
            val dialogEnterEmaillLinearLayout =
                mActivity.findViewById(R.id.dialogEnterEmailllyt) as LinearLayout?
            dialogEnterEmaillLinearLayout?.setVisibility(View.GONE)
            val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
            linearLayoutLoginMain?.setVisibility(View.VISIBLE)
        }
        // Back only returns to the main login step; the overlay stays open.
        mActivity.findViewById<AppCompatImageView>(R.id.emailBackImage).setOnClickListener {
            val dialogEnterEmaillLinearLayout =
                mActivity.findViewById(R.id.dialogEnterEmailllyt) as LinearLayout?
            dialogEnterEmaillLinearLayout?.setVisibility(View.GONE)
            val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
            linearLayoutLoginMain?.setVisibility(View.VISIBLE)
        }
        mActivity.findViewById<LinearLayout>(R.id.country_code_llayt).setOnClickListener({
            CountrySearchDialog(
                mContext,
                mActivity,
                mCountrys!!,
                null,
                getCountryListener,
                null
            )
        })
        // The email must be valid. The phone is optional and is checked only when something was
        // typed. Either failure shows its error and sends no request.
        mActivity.findViewById<AppCompatTextView>(R.id.submitTxt).setOnClickListener({


            if (!ValidationUtils.travellerEmailValidation(
                    mContext,
                    mActivity.findViewById<AppCompatEditText>(R.id.travellerEmailEditText)
                )
            ) {
                mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).setVisibility(View.VISIBLE)
                mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).text =
                    mActivity.getString(R.string.emailvalidataion)
                return@setOnClickListener
            } else if ((mActivity.findViewById(R.id.travellerPhoneEditText) as AppCompatEditText).text.toString().length > 0) {
                if (!ValidationUtils.isValidMobile(
                        mContext,
                        mActivity.findViewById<AppCompatEditText>(R.id.travellerPhoneEditText)
                    )
                ) {
                    mActivity.findViewById<AppCompatTextView>(R.id.phoneErrorMessage).setVisibility(View.VISIBLE)
                    mActivity.findViewById<AppCompatTextView>(R.id.phoneErrorMessage).text =
                        mActivity.getString(R.string.enter_valid_mobile_number)
                    return@setOnClickListener
                }
            }
            if (AppUtils.isOnline(mContext)) {

                // Body of the email check request. ClientCode and SignedUpProduct are fixed;
                // domain, language and token come from the current settings.
                val emailObject = JsonObject()
                emailObject.addProperty(
                    "Email",
                    (mActivity.findViewById(R.id.travellerEmailEditText) as AppCompatEditText?)?.getText()
                        .toString()
                )

                emailObject.addProperty(
                    "ClientCode", "MOBAPP"
                )

                emailObject.addProperty(
                    "SignedUpProduct", "F"
                )
                emailObject.addProperty(
                    "Domain",
                    mPreferencesManager.getUserSelectedDomainName()
                )

                emailObject.addProperty(
                    "Language",
                    LocaleHelper.getLanguage(mContext)
                )
                emailObject.addProperty(
                    "TokenId",
                    ConfigUtils.getTokenId(mContext)
                )

                val mLoginFlowPresenterImpl = LoginFlowPresenterImpl(
                    this,
                    LoginFlowInteractorImpl()
                )
                mLoginFlowPresenterImpl.checkEmailApiRequest(mContext, ConfigUtils.getEncryptionVersionNumber(mContext), emailObject)
                // Marks this check as coming from a typed email, as opposed to the main login
                // field.
                manualEmailEnter = true
                mActivity.findViewById<ProgressBar>(R.id.emailProgressBar).setVisibility(View.VISIBLE)
                // INVISIBLE keeps the button's space in the layout. An invisible view gets no
                // taps, so no second request can start while the first is running.
                mActivity.findViewById<AppCompatTextView>(R.id.submitTxt).setVisibility(View.INVISIBLE)

            } else {
                // When offline only a message is shown and no request is sent.
                AppUtils.displayDialog(
                    mContext,
                    mContext.getString(R.string.network_msg)
                )
            }
        })
    }

    /**
     * Resets per-opening state and the email field, then shows the popup with its entry animation.
     */
    fun showLoginPopupDialog() {
        isReferralApiCalling = false
        mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText).setText("")
        mActivity.findViewById<AppCompatImageView>(R.id.loginFaceBookIcon)
            .setColorFilter(Color.WHITE);
        val dialogLoginMainLinearLayout =
            mActivity.findViewById(R.id.dialogLoginMainllyt) as LinearLayout?
        dialogLoginMainLinearLayout?.setVisibility(View.VISIBLE)
        val linearLayoutLoginMain = mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt)
        linearLayoutLoginMain.setVisibility(View.VISIBLE)
        val mLoadAnimationPopupShow =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val innerDialogLoginMainllyt =
            mActivity.findViewById(R.id.innerDialogLoginMainllyt) as RelativeLayout?
        innerDialogLoginMainllyt?.startAnimation(mLoadAnimationPopupShow)
        innerDialogLoginMainllyt?.setVisibility(View.VISIBLE)
        // A tap outside the inner card. Cab login ignores it. Otherwise the first match wins:
        // success popup shown, then referral popup shown, then plain close.
        dialogLoginMainLinearLayout?.setOnClickListener {
            if (!isItForCabLogin) {
                isLoginPopupClosingTap = true
                if (mActivity.findViewById<LinearLayout>(R.id.homeLoginSuccessPopupllyt) != null &&
                    mActivity.findViewById<LinearLayout>(R.id.homeLoginSuccessPopupllyt).visibility == View.VISIBLE
                ) {
                    // On home with a user-info callback set, the three profile views must already
                    // be assigned or the !! throws. This path returns early, so
                    // mupdateDataAfterLoginCallback is not called.
                    if (isItForHome) {
                        val userProfileImageView = userProfileImageView
                        val userNameTextView = userNameTextView
                        val userEmailAddress = userEmailAddress
                        if (mUpdateUserInformationCallBack != null) {
                            mUpdateUserInformationCallBack!!.updateUserInformationCallBackListener(
                                userProfileImageView!!, userNameTextView!!, userEmailAddress!!
                            )
                            return@setOnClickListener
                        }
                    }

                    if (mupdateDataAfterLoginCallback != null) {
                        mupdateDataAfterLoginCallback!!.updateDataAfterLoginCallBackListener()
                    }
                } else {
                    if (mActivity.findViewById<LinearLayout>(R.id.homeReferralPopupllyt) != null &&
                        mActivity.findViewById<LinearLayout>(R.id.homeReferralPopupllyt).visibility == View.VISIBLE
                    ) {
                        // While the referral popup is showing, an outside tap goes through the
                        // empty referral call instead of closing the popup directly.
                        emptyReferrelApi()

                    } else {
                        // The Karam club reward check runs only on home, and only while it has not
                        // yet been shown.
                        if (isItForHome) {
                            if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                                checkingAppVersionForShowingHomeClubReward()
                            }
                        }

                        hideMainLoginPopupDialog()
                    }


                }
            }
        }
        // Swallows taps so they don't reach the outer layout's close handler
        innerDialogLoginMainllyt?.setOnClickListener {

        }
        val checkEmailImage = mActivity.findViewById(R.id.checkEmailImage) as AppCompatImageView?
        checkEmailImage?.setOnClickListener {
            checkEmailCommonApiCalling()
        }
        // Any edit hides the stale validation message under the email field.
        val loginEmailEditText = mActivity.findViewById(R.id.loginEmailEditText) as CustomFontEditText?
        loginEmailEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val loginEmailValidText =
                    mActivity.findViewById(R.id.loginEmailValidText) as CustomFontTextView?
                loginEmailValidText?.setVisibility(View.GONE)
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }

        })
        val loginPopupCloseImage =
            mActivity.findViewById(R.id.loginPopupCloseImage) as AppCompatImageView?
        loginPopupCloseImage?.setOnClickListener {
            if (isItForHome) {
                if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                    checkingAppVersionForShowingHomeClubReward()
                }
            }
            hideMainLoginPopupDialog()
        }

        // Cab login offers email entry only, so the "or" divider and the social login strip are
        // hidden.
        if (isItForCabLogin) {
            mActivity.findViewById<LinearLayout>(R.id.loginOrStripLayout).visibility = View.GONE
            mActivity.findViewById<LinearLayout>(R.id.loginSocialStripLayout).visibility = View.GONE
        }
    }

    /**
     * Replaces the login and success views with the rate-us view. karamWon feeds both the share
     * text and the analytics events.
     */
    fun showRateUsDialog(karamWon: Double) {
        val rateUsDialog = mActivity.findViewById(R.id.rateUsDialog) as RelativeLayout?
        rateUsDialog?.setVisibility(View.VISIBLE)
        rateUsDialog?.requestFocus()
        val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
        linearLayoutLoginMain?.setVisibility(View.GONE)

        val homeLoginSuccessLinearlayout = mActivity.findViewById(R.id.homeLoginSuccessPopupllyt) as LinearLayout?
        homeLoginSuccessLinearlayout?.setVisibility(View.GONE)

        val helpusImprove = mActivity.findViewById(R.id.helpus_improve) as CustomFontTextView?
        helpusImprove?.setOnClickListener {
            hideRateUsDialog()
            AppUtils.playStoreRating(mContext)
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
            mFireBaseAnalyticsTracker.srRatings(mPreferencesManager, karamWon)
            CommonWebengageEventsTracker.srRatings(mPreferencesManager, karamWon)
        }

        val whatsappShare = mActivity.findViewById(R.id.rl_whatsappShare) as RelativeLayout?
        whatsappShare?.setOnClickListener {
            hideRateUsDialog()
            val text = mContext.getString(R.string.spread_the_travel_cheers_new)
            // The string resource holds the literal placeholder "XX KWD". With display currency
            // "KWD" it becomes the formatted amount, a space, then "KWD". If the placeholder is
            // missing, the text is sent as written.
            val cheersMessage: String = text.replace(
                "XX KWD",
                AppUtils.decimalFormatAmount(mContext, karamWon) + " " + mPreferencesManager.getDisplayCurrency()
            )
            // The invite link is sent on its own line after the message.
            AppUtils.shareOnWhatsApp(
                cheersMessage + "\nhttps://share.example/invite"
            )
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
            mFireBaseAnalyticsTracker.srWhatsappShare(mPreferencesManager, karamWon)
            CommonWebengageEventsTracker.srWhatsappShare(mPreferencesManager, karamWon)
        }
        mActivity.findViewById<AppCompatImageView>(R.id.rateUsPopupCloseImage).setOnClickListener {
            hideRateUsDialog()

        }
    }


    fun hideRateUsDialog() {
        val rateUsDialog = mActivity.findViewById(R.id.rateUsDialog) as RelativeLayout?
        rateUsDialog?.setVisibility(View.GONE)
        // showRateUsDialog leaves dialogLoginMainllyt visible, so hiding rate-us must also hide
        // this outer overlay.
        val dialogLoginMainLinearLayout =
            mActivity.findViewById(R.id.dialogLoginMainllyt) as LinearLayout?
        dialogLoginMainLinearLayout?.setVisibility(View.GONE)
    }

    /**
     * Plays R.anim.slide_in_right on the given layout. A null layout only loads the animation.
     */
    private fun showFromLeftSide(layout: LinearLayout?) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right)
        layout?.setVisibility(View.VISIBLE)
        layout?.startAnimation(animation)
    }

    fun showFromRight(layout: LinearLayout?) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
        layout?.setVisibility(View.VISIBLE)
        layout?.startAnimation(animation)
    }

    private fun hideToRight(layout: LinearLayout?) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)
        // The view is set to GONE before the animation starts.
        layout?.setVisibility(View.GONE)
        layout?.startAnimation(animation)
    }


}
