/*
 * Runs the account sign-up screen, where a user either fills in an email form or signs up through
 * Google or Facebook, then stores the resulting profile and moves on to the next screen. The
 * lifecycle sets things up in order: onCreate builds the Facebook callback manager, the Google
 * client and the presenter; onCreateView inflates the layout and starts loading locally saved
 * travellers; onResume builds the country list and wires every field and button. Each sign-up path
 * sends a JSON body through the presenter, which reports back through the SignupView callbacks
 * here. On success, if any local adult, child or infant travellers exist, a dialog offers to sync
 * them: the fragment fetches the profile's family members, merges the two sets and uploads them
 * before navigating. The payment-navigation flags in preferences decide whether the skip button
 * and country choice are offered and where the user lands afterwards.
 */
package com.app.rehlat.join.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.FragmentHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.interfacebuilder.FragmentActionListener
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.freshdesk.ui.SupportScreenActivity
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.join.adapters.DomainDropDownAdapter
import com.app.rehlat.join.presenter.signUp.SignUPPresenterImp
import com.app.rehlat.join.presenter.signUp.SignUpIntracterImp
import com.app.rehlat.join.presenter.signUp.SignUpPresenter
import com.app.rehlat.join.ui.JoinActivity
import com.app.rehlat.join.utils.ParsingDataUtils
import com.app.rehlat.join.view.SignupView
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

import siftscience.android.Sift

class SignUpFragment : BaseFragment(), View.OnClickListener, SignupView {
    /**
     * Looked up from the host activity in onResume and used there to reach the join top-navigation
     * fragment.
     */
    private var fragmentActionListener: FragmentActionListener? = null
    /**
     * Created in onCreate and shared by the Facebook login button and onActivityResult, which
     * forwards to it every result that is not the Google sign-in request code.
     */
    private var callbackManager: CallbackManager? = null
    private var fbLoginBtn: LoginButton? = null
    /**
     * Root of the inflated layout. Nearly every method finds its views through this with !!, so
     * all of them assume onCreateView has already run.
     */
    var mview: View? = null
    private var mActivity: Activity? = null
    /**
     * Set to the host activity in both onCreate and onCreateView. Later code casts it to Activity
     * and JoinActivity, so it must stay the activity and never be an application context.
     */
    var mContext: Context? = null
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var signupEmailEditText: EditText? = null
    private var signupPwdEditText: EditText? = null
    private var signupConfPwdEditText: EditText? = null
    private var signupFirtNameEditText: EditText? = null
    private var signupLastNameText: EditText? = null
    /**
     * Built in onCreate with this fragment as the view. Each API call made through it comes back
     * through one of the success or error overrides below.
     */
    private var mSignUpPresenter: SignUpPresenter? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Read and written alongside mPreferencesManager. Some profile fields are stored through this
     * one and others through mPreferencesManager.
     */
    private var preferencesManager: PreferencesManager? = null
    private var scrollview: ScrollView? = null
    /**
     * Supplies the locally stored travellers, which fill the three lists below, and clears them
     * after a sync or when the user declines to sync.
     */
    private var travellerInformationDAO: TravellerInformationDAO? = null

    // Closes the sync dialog once the local travellers have been uploaded
    private var dismissDailogCallback: CallBackUtils.DismissDailogCallback = SignUpDismissDialogCallback()
    /**
     * Filled by the DAO callbacks started in onCreateView. A non-empty list in any of these three
     * fields is what makes the sync dialog appear after a successful sign-up.
     */
    private var adultPrePopBeanList: List<AdultBean>? = null
    private var childPrePopBeanList: List<ChildBean>? = null
    private var infantPrePopBeanList: List<InfantBean>? = null
    /**
     * Empty for email sign-up, and set to a value containing "facebook" or "google" (with a
     * leading dollar sign) for external sign-up. The analytics calls look for the substring
     * "facebook" and report "Google" in every other case.
     */
    private var loginType = ""
    /**
     * Each of these three listeners only stores the list it is given; nothing in this class waits
     * for them, so the lists may still be null if sign-up finishes before the DAO answers.
     */
    private val cursorAdultsCallbackListener = CallBackUtils.CursorAdultsCallbackListener {
        adultPrePopBeanList = it
    }

    private val cursorChildsCallbackListener = CallBackUtils.CursorChildsCallbackListener {
        childPrePopBeanList = it
    }

    private val cursorInfantsCallbackListener = CallBackUtils.CursorInfantsCallbackListener {
        infantPrePopBeanList = it
    }

    /**
     * Rebuilt by setDomainMapping on each onResume. Index 0 is always the search placeholder. In
     * payment flows onResume replaces it with a list of at most one entry, the one matching the
     * stored domain.
     */
    internal var countryDomainList: MutableList<CountryDomain>? = null
    /**
     * Spinner position of the chosen country. It stays 0 until a real country is picked, and 0
     * blocks the email sign-up unless isDomainSelected is true.
     */
    private var selectedCountryPosition: Int = 0
    /**
     * Set only in payment flows, where the spinner shows the single stored domain at position 0.
     * That position would otherwise count as "nothing selected".
     */
    private var isDomainSelected = false

    /**
     * Inflates the view, starts loading local travellers and logs screen views. It relies on
     * onCreate having set mContext already, because FirebaseAnalytics.getInstance uses mContext!!
     * before this method assigns it again.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mview = inflater.inflate(R.layout.fragment_sign_up, container, false)
        scrollview = mview!!.findViewById(R.id.signup_scr_layout)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext!!)
        // Touching the scroll area hides the soft keyboard. Returning false lets the ScrollView
        // still handle the touch, so scrolling keeps working.
        scrollview!!.setOnTouchListener { view, motionEvent ->
            val imm: InputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            false
        }
        val user = WebEngage.get().analytics()
        user.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.SIGNUP)
        mActivity = activity
        mContext = mActivity
        travellerInformationDAO = TravellerInformationDAO.getInstance(mActivity)
        // These three calls report through the cursor listener fields, which is the only place the
        // traveller lists get their values.
        travellerInformationDAO!!.getTravellerAdultList(this.cursorAdultsCallbackListener)
        travellerInformationDAO!!.getTravellerChildList(this.cursorChildsCallbackListener)
        travellerInformationDAO!!.getTravellerInfantList(this.cursorInfantsCallbackListener)
        preferencesManager = PreferencesManager.instance(mContext)
        (mActivity as JoinActivity?)!!.googleAnalyticsTracker!!.trackScreen("SignupScreen")
        val bundle: Bundle? = arguments
        // A mail passed in under "bus_user_mail" prefills the email field. When the key is
        // missing, the field is left as the layout defines it.
        if (bundle?.containsKey("bus_user_mail") == true) {
            val getTicketuserMail: String = bundle.getString("bus_user_mail", "")
            mview!!.findViewById<CustomFontEditText>(R.id.signupEmailEditText)
                .setText(getTicketuserMail)
        }
        FireBaseAnalyticsTracker(mActivity!!).trackCurrentScreen("SignUp")
        return mview
    }


    /**
     * Runs before onCreateView, so the Facebook callback manager, the Google client requesting the
     * email scope, and the presenter all exist before any view wiring in onResume uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        mActivity = activity
        mContext = mActivity
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)
        mSignUpPresenter = SignUPPresenterImp(this, SignUpIntracterImp())
    }

    override fun showProgress() {
        AppUtils.overlayShowProgressBar(mContext)
    }

    override fun hideProgress() {
        AppUtils.hideProgressDialog()
    }

    /**
     * Reached when the email sign-up call returns. It logs success to analytics, then hands the
     * body to siginUpResponse, which still checks apiStatus, because the server can answer with a
     * body that carries an error.
     */
    override fun signUpApiSuccess(response: Response<JsonObject>) {
        FireBaseAnalyticsTracker(mActivity!!).fireBaseSignupEventCalling(
            mPreferencesManager,
            "Email",
            "Success"
        )
        AppUtils.hideProgressDialog()
        (mActivity as JoinActivity?)!!.googleAnalyticsTracker!!.trackEvent(
            "Signup",
            "Signupbutton",
            "Success"
        )
        siginUpResponse(response)
    }

    /**
     * Parses the email sign-up body. On apiStatus "ok" it stores the login state and profile,
     * lines up the analytics identities, resolves the country, then either opens the sync dialog
     * or navigates. On any other status it shows the mapped apiMessage. A null body does nothing.
     * Any exception from parsing is printed and the screen stays as it is.
     */
    private fun siginUpResponse(response: Response<JsonObject>) {
        AppUtils.hideProgressDialog()
        try {
            val user = WebEngage.get().user()
            // The referral code attribute is set before the status is checked, so it is recorded
            // even when the sign-up is rejected.
            user.setAttribute(
                WebEngageConstantKeys.GeneralKeys.REFERRALCODE,
                mview!!.findViewById<EditText>(R.id.signupreferalcodeEditText).text.toString()
            )
            if (response.body() != null) {
                val jsonObject = JSONObject(response.body().toString())
                if (jsonObject.getString("apiStatus").equals("ok", true)) {
                    mview!!.findViewById<View>(R.id.signUpValidationTextView).visibility = View.GONE
                    mPreferencesManager.setUserLoginStatus(true)
                    mPreferencesManager.setBookingAPIStatus(true)
                    // The stored traveller mail is cleared except when the user came from the
                    // payment or review-booking flow. It is set again to the new email a few lines
                    // below in every case.
                    if (!mPreferencesManager.paymentNavigation.equals("payment", true)
                        && !mPreferencesManager.paymentNavigation.equals("reviewbookingscreen1", true)
                    ) {
                        mPreferencesManager.setTravellerMail(null)
                    }
                    mPreferencesManager.domainDisplayStatus = true
                    DebugUtil.debugMessage("SignUpFrag..", "SUCCESS JSONOBJECT-->>>$jsonObject")
                    if (!jsonObject.isNull("profileId")) {
                        mPreferencesManager.setProfileProfileID(jsonObject.getString("profileId"))
                    }
                    if (!jsonObject.isNull("userId")) {
                        mPreferencesManager.setProfileUserID(jsonObject.getInt("userId").toString())
                    }
                    // The profile name and email come from the form fields, not from the response.
                    // These fields must still hold what was submitted.
                    mPreferencesManager.profileUserMail = signupEmailEditText!!.text.toString()
                    mPreferencesManager.profileUserFirstName = signupFirtNameEditText!!.text.toString()
                    mPreferencesManager.profileUserLastName = signupLastNameText!!.text.toString()
                    mPreferencesManager.profileUserName =
                        "${signupFirtNameEditText!!.text} ${signupLastNameText!!.text}"
                    mPreferencesManager.setTravellerMail(signupEmailEditText!!.text.toString())
                    if (jsonObject.has("webEngId")) {
                        mPreferencesManager.setWebEngageID(jsonObject.getString("webEngId"))
                    }
                    // Picks the WebEngage login ID. A stored webEngId is used unless it is "0" or
                    // empty, in which case the profile ID is used. For example, "0" and an empty
                    // ID both fall back to profileProfileId.
                    user.login(
                        if (mPreferencesManager.webEngageID != "0") {
                            if (mPreferencesManager.webEngageID.length > 0) mPreferencesManager.webEngageID else mPreferencesManager.profileProfileId
                        } else {
                            mPreferencesManager.profileProfileId
                        }
                    )
                    Sift.setUserId(mPreferencesManager.profileUserId)
                    user.setUserProfile(
                        UserProfile.Builder()
                            .setFirstName(mPreferencesManager.profileUserFirstName)
                            .setLastName(mPreferencesManager.profileUserLastName)
                            .setEmail(mPreferencesManager.profileUserMail)
                            .build()
                    )
                    // getString throws when "profileImage" is absent, and the outer catch then
                    // skips domain matching, the sync dialog and navigation.
                    mPreferencesManager.profileImageUrl = jsonObject.getString("profileImage")
                    // Country matching runs only outside the payment, search-results and
                    // review-booking flows, because those flows keep the domain already chosen.
                    if (!mPreferencesManager.paymentNavigation.equals("payment", true)
                        && !mPreferencesManager.srpPaymentNavigation.equals("srp", true)
                        && !mPreferencesManager.paymentNavigation.equals("reviewbookingscreen1", true)
                    ) {
                        if (!jsonObject.isNull("domain")) {
                            mPreferencesManager.setUserSelectedDomainName(jsonObject.getString("domain"))
                        }
                        // countryDomainList is built in onResume, so this step depends on onResume
                        // having run.
                        for (i in 0 until countryDomainList!!.size) {
                            // Compares without regard to case and then stores the list's own
                            // spelling. For example, a server domain "ae" matches the "AE" entry
                            // and sets country "UAE" and currency "AED". Entries built while the
                            // user was logged in carry no domain, so they never match.
                            val domain = countryDomainList!![i].domain
                            if (mPreferencesManager.userSelectedDomainName.equals(domain, true)) {
                                mPreferencesManager.userSelectedDomainCountry = countryDomainList!![i].name
                                mPreferencesManager.userSelectedDomainName = domain
                                user.setAttribute(WebEngageConstantKeys.GeneralKeys.REGISDOMAIN, domain)
                                mPreferencesManager.currencyType = countryDomainList!![i].currency
                                mPreferencesManager.passingCurrencyType = countryDomainList!![i].currency
                                mPreferencesManager.displayCurrency =
                                    AppUtils.getCurrencyString(mContext!!, countryDomainList!![i].currency)
                            }
                        }
                    }
                    // Any non-empty local traveller list leads to the sync dialog. Only when all
                    // three are null or empty does the user go straight on.
                    if (!adultPrePopBeanList.isNullOrEmpty()) {
                        synchTravellersDialog()
                    } else if (!childPrePopBeanList.isNullOrEmpty()) {
                        synchTravellersDialog()
                    } else if (!infantPrePopBeanList.isNullOrEmpty()) {
                        synchTravellersDialog()
                    } else {
                        navigateToNextScreen()
                    }
                    // The profile report and the Sift event run after navigation has already been
                    // started. Their errors are caught here, so they can never block or undo that
                    // step.
                    try {
                        JSONObject().run {
                            put("UUID", mPreferencesManager.oneSignalUUID)
                            if (!jsonObject.isNull("profileId")) {
                                put("ProfileID", jsonObject.getInt("profileId").toString())
                            }
                            put("SignUpEmail", signupEmailEditText!!.text.toString())
                            put("FirstName", signupFirtNameEditText!!.text.toString())
                            put("LastName", signupLastNameText!!.text.toString())
                            put("SignUpPlatform", "MOBAPP")
                            put("RegisteredDomain", mPreferencesManager.userSelectedDomainName)
                            // Inside run, this is the JSONObject built above, so it is the payload
                            // handed to the save-profile call.
                            AppUtils().callUtmsaveprofilemobileappApi(
                                mContext,
                                this,
                                (mActivity as JoinActivity).callBackItem,
                                (mActivity as JoinActivity).httpConnectionManager
                            )
                        }
                        // signup siftscience
                        FlightsSiftScience().createAccountSiftScienceEvent(
                            mContext!!,
                            mPreferencesManager,
                            signupEmailEditText!!,
                            loginType,
                            if (mview!!.findViewById<EditText>(R.id.signupreferalcodeEditText).text.toString()
                                    .trim { it <= ' ' }.isNotEmpty()
                            ) mview!!.findViewById<EditText>(R.id.signupreferalcodeEditText).text.toString() else "NULL",
                            signupFirtNameEditText!!, signupLastNameText!!
                        )
                    } catch (e: Exception) {
                        e.message
                    }
                } else {
                    mview!!.findViewById<View>(R.id.signUpValidationTextView).visibility = View.VISIBLE
                    // Two known English server messages are replaced by localized strings. Any
                    // other apiMessage is shown as the server sent it.
                    val message: String =
                        if (jsonObject.getString("apiMessage").equals("Email already exists.", true)) {
                            mContext!!.resources.getString(R.string.email_already_exists)
                        } else if (jsonObject.getString("apiMessage").equals("Promocode is not valid.", true)) {
                            mContext!!.resources.getString(R.string.promocode_is_not_valid)
                        } else {
                            jsonObject.getString("apiMessage")
                        }
                    mview!!.findViewById<TextView>(R.id.signUpValidationTextView).text = message
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the presenter's error text in the validation banner. Messages containing "connect" or
     * "failed" are replaced by a generic localized string. For example, "failed to connect" shows
     * the generic text, while "Invalid email" is shown as it is.
     */
    override fun signUpApiError(errorMsg: String) {
        FireBaseAnalyticsTracker(mActivity!!).fireBaseSignupEventCalling(
            mPreferencesManager,
            "Email",
            "Fail"
        )
        AppUtils.hideProgressDialog()
        (mActivity as JoinActivity?)!!.googleAnalyticsTracker!!.trackEvent(
            "Signup",
            "Signupbutton",
            "Failure"
        )
        mview!!.findViewById<View>(R.id.signUpValidationTextView).visibility = View.VISIBLE
        if (errorMsg.contains("connect") || errorMsg.contains("failed")) {
            mview!!.findViewById<TextView>(R.id.signUpValidationTextView).text =
                mContext!!.getString(R.string.oops_something)
        } else {
            mview!!.findViewById<TextView>(R.id.signUpValidationTextView).text = errorMsg
        }
        DebugUtil.debugMessage(TAG, "Error JSONOBJECT-->>>$errorMsg")
    }

    /**
     * The same error display for Google and Facebook sign-up, with no message mapping. The
     * provider label comes from loginType.
     */
    override fun externalUserApiError(errorMsg: String) {
        FireBaseAnalyticsTracker(mActivity!!).fireBaseSignupEventCalling(
            mPreferencesManager,
            if (loginType.contains("facebook", true)) "Facebook" else "Google", "Fail"
        )
        AppUtils.hideProgressDialog()
        (mActivity as JoinActivity?)!!.googleAnalyticsTracker!!.trackEvent(
            "Signup",
            "Signupbutton",
            "Failure"
        )
        mview!!.findViewById<View>(R.id.signUpValidationTextView).visibility = View.VISIBLE
        mview!!.findViewById<TextView>(R.id.signUpValidationTextView).text = errorMsg
        DebugUtil.debugMessage(TAG, "Error JSONOBJECT-->>>$errorMsg")
    }

    /**
     * Second step of the sync: the server's family members are merged with the local travellers
     * and uploaded.
     */
    override fun onProfileInfoListDetailsApiSuccess(walletProfile: WalletProfile) {
        AppUtils.hideProgressDialog()
        addingFamilymembersToLocalTravellersJson(walletProfile.familyMembers)
    }

    override fun setProfileInfoListDetailsAPIError(errorMsg: String) {
        AppUtils.hideProgressDialog()
        val dialog: Dialog = AppUtils.displayDialog(mContext, errorMsg)
        // The OK button is hidden on these error dialogs, so how they close depends on
        // AppUtils.displayDialog.
        dialog.findViewById<View>(R.id.okBtn).visibility = View.GONE

    }

    /**
     * Last step of the sync. Local travellers are deleted only after the upload succeeds, then the
     * dialog stored by requestForGetProfile is closed and the user moves on.
     */
    override fun onAddTravellerDetailsApiSuccess(response: Response<JsonObject>) {
        AppUtils.hideProgressDialog()
        travellerInformationDAO!!.clearLocalTravellersData()
        dismissDailogCallback.dismissDialog()
        Toast.makeText(
            mContext!!,
            mContext!!.resources.getString(R.string.successfully_synch),
            Toast.LENGTH_LONG
        ).show()
        navigateToNextScreen()
    }

    /**
     * On upload failure the local travellers are kept and the sync dialog stays open, so the user
     * can try again or decline.
     */
    override fun setAddTravellerDetailsApiError(errorMsg: String) {
        AppUtils.hideProgressDialog()
        val dialog: Dialog = AppUtils.displayDialog(mContext, errorMsg)
        dialog.findViewById<View>(R.id.okBtn).visibility = View.GONE
    }

    /**
     * Adds a watcher that clears the validation banner on every edit. It also clears the field's
     * own error, but only when the field is not empty. For example, typing into the first-name
     * field (type 3) clears the first-name layout error, while emptying it leaves any error as it
     * is.
     */
    private fun onTextWatcher(v: EditText, type: Int) {
        v.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // type tells which input layout belongs to the edited field
                val layoutId = when (type) {
                    0 -> R.id.signupEmailTextInputLayout
                    1 -> R.id.signupPwdTextInputLayout
                    2 -> R.id.signupConfPwdTextInputLayout
                    3 -> R.id.signupFirtNameTextInputLayout
                    else -> R.id.signupLastNameTextInputLayout
                }
                if (v.text.isNotEmpty()) {
                    mview!!.findViewById<TextInputLayout>(layoutId).isErrorEnabled = false
                }
                mview!!.findViewById<View>(R.id.signUpValidationTextView).visibility = View.GONE
            }
        })
    }


    /**
     * Handles the Google button and the email sign-up button. The Facebook button reports through
     * its own registered callback instead.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sign_in_button -> {
                signIn()
            }
            R.id.signup -> {
                (mActivity as JoinActivity?)!!.googleAnalyticsTracker!!.trackEvent(
                    "Signup",
                    "Signupbutton",
                    "6Signupbutton"
                )
                val signupEmailTextInputLayout: TextInputLayout =
                    mview!!.findViewById(R.id.signupEmailTextInputLayout)
                val signupPwdTextInputLayout: TextInputLayout =
                    mview!!.findViewById(R.id.signupPwdTextInputLayout)
                val signupFirtNameTextInputLayout: TextInputLayout =
                    mview!!.findViewById(R.id.signupFirtNameTextInputLayout)
                val signupLastNameTextInputLayout: TextInputLayout =
                    mview!!.findViewById(R.id.signupLastNameTextInputLayout)
                val signupConfPwdTextInputLayout: TextInputLayout =
                    mview!!.findViewById(R.id.signupConfPwdTextInputLayout)
                // All five validators run before the checks below, so each one is evaluated even
                // when an earlier field fails. Only the first failing field, in the order first
                // name, last name, email, password, confirm, takes focus.
                val isFname: Boolean = ValidationUtils.nameValidationTextInputlayout(
                    mContext,
                    signupFirtNameEditText!!, signupFirtNameTextInputLayout
                )
                val isLname: Boolean = ValidationUtils.nameValidationTextInputlayout(
                    mContext,
                    signupLastNameText!!, signupLastNameTextInputLayout
                )
                val isEmail: Boolean = ValidationUtils.emailValidationTextInputlayout(
                    mContext,
                    signupEmailEditText!!, signupEmailTextInputLayout
                )
                val isPwd: Boolean = ValidationUtils.passwordValidationTextInputlayout(
                    mContext,
                    signupPwdEditText!!, signupPwdTextInputLayout
                )
                val isConfPwd: Boolean = ValidationUtils.pwdConfValidationTextInputlayout(
                    mContext,
                    signupPwdEditText, signupConfPwdEditText!!, signupConfPwdTextInputLayout
                )
                if (!isFname) {
                    signupFirtNameEditText!!.requestFocus()
                    signupFirtNameTextInputLayout.isErrorEnabled = true
                } else if (!isLname) {
                    signupLastNameText!!.requestFocus()
                    signupLastNameTextInputLayout.isErrorEnabled = true
                } else if (!isEmail) {
                    signupEmailEditText!!.requestFocus()
                    signupEmailTextInputLayout.isErrorEnabled = true
                } else if (!isPwd) {
                    signupPwdEditText!!.requestFocus()
                    signupPwdTextInputLayout.isErrorEnabled = true
                } else if (!isConfPwd) {
                    signupConfPwdEditText!!.requestFocus()
                    signupConfPwdTextInputLayout.isErrorEnabled = true
                } else {
                    // Position 0 is the search placeholder, so it counts as no choice unless a
                    // payment flow has set isDomainSelected.
                    if (selectedCountryPosition == 0 && !isDomainSelected) {
                        Toast.makeText(
                            mContext,
                            getString(R.string.you_did_not_select_domain),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // The progress overlay shown here is hidden by the success or error
                        // callback. If building the request throws, the catch only prints, and the
                        // overlay stays up.
                        if (AppUtils.isOnline(mContext!!)) {
                            AppUtils.overlayShowProgressBar(mContext)
                            try {
                                // Body of the email sign-up request. ProfilePic is sent as an
                                // explicit JSON null, and the referral code is sent even when
                                // blank.
                                val `object` = JsonObject()
                                `object`.addProperty(
                                    "FirstName",
                                    signupFirtNameEditText!!.text.toString()
                                )
                                `object`.addProperty(
                                    "LastName",
                                    signupLastNameText!!.text.toString()
                                )
                                `object`.addProperty("Email", signupEmailEditText!!.text.toString())
                                `object`.addProperty(
                                    "Password",
                                    signupPwdEditText!!.text.toString()
                                )
                                `object`.addProperty(
                                    "ConfirmPassword",
                                    signupConfPwdEditText!!.text.toString()
                                )
                                `object`.addProperty(
                                    "TokenId",
                                    ConfigUtils.getTokenId(mContext)
                                )
                                `object`.add("ProfilePic", JsonNull.INSTANCE)
                                `object`.addProperty("IsAppUser", true)
                                `object`.addProperty(
                                    "ReferralCode",
                                    mview!!.findViewById<CustomFontEditText>(R.id.signupreferalcodeEditText).text.toString()
                                )
                                `object`.addProperty("ClientName", "MOBAPP")
                                // An empty loginType marks this as an email sign-up for the Sift
                                // event that follows success.
                                loginType = ""
                                mSignUpPresenter!!.getSignUpDetailsApiCall(
                                    mContext!!,
                                    `object`,
                                    version
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                        }
                    }
                }
            }
        }
    }

    /**
     * The Google sign-in result is matched by RC_SIGN_IN. Every other result goes to the Facebook
     * callback manager, which is how the LoginButton callback set up in onResume gets its answer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed or was cancelled. That case is
                // only logged with its status code and no error is shown.
                val account: GoogleSignInAccount? =
                    task.getResult(ApiException::class.java)
                handleSignInResult(account)
                (mActivity as JoinActivity?)!!.handleGoogleSignIn(account)
            } catch (e: ApiException) {
                Log.w(
                    TAG,
                    "signInResult:failed code=" + e.statusCode
                )
            }
        } else callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called after a Facebook login succeeds. It asks the Graph API for the user's own profile
     * and, in the async callback, sends an external sign-up request built from it.
     */
    private fun displayMessage() {
        val parameters = Bundle()
        // These are the fields the code below reads. The picture URL sits at picture.data.url in
        // the response.
        parameters.putString("fields", "email,first_name,last_name,gender,name,timezone,picture")
        GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "me",
            parameters,
            HttpMethod.GET,
            GraphRequest.Callback { response ->
                try {
                    // Any missing field or a null jsonObject throws into the catch blocks, and
                    // then no sign-up request is sent.
                    val picture: JSONObject =
                        (response.jsonObject!!.getJSONObject("picture")).getJSONObject("data")
                    val profilePicUrl: String = picture.getString("url")
                    preferencesManager!!.profileImageUrl = profilePicUrl
                    preferencesManager!!.logintype = "facebook_login"
                    AppUtils.overlayShowProgressBar(mContext)
                    try {
                        val `object` = JsonObject()
                        `object`.addProperty("ExternalUserType", "facebook")
                        `object`.addProperty("ExternalUserId", response.jsonObject!!.getString("id"))
                        val userFirstName: String = response.jsonObject!!.getString("first_name")
                        val userLastName: String = response.jsonObject!!.getString("last_name")
                        val userDisplayName = "$userFirstName $userLastName"
                        `object`.addProperty("FirstName", userFirstName)
                        `object`.addProperty("LastName", userLastName)
                        `object`.addProperty("DisplayName", userDisplayName)
                        `object`.addProperty("Email", response.jsonObject!!.getString("email"))
                        `object`.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                        `object`.addProperty("ReferralCode", mPreferencesManager.referralCode)
                        `object`.addProperty("ClientCode", "MOBAPP")
                        // The literal dollar sign is part of the value. The analytics calls only
                        // check that "facebook" appears in it.
                        loginType = "\$facebook"
                        mSignUpPresenter!!.getExternalUserDetailsApiCall(
                            mContext!!,
                            `object`,
                            version
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ).executeAsync()
    }

    /**
     * Success callback for both Google and Facebook sign-up. The provider label for analytics
     * comes from loginType.
     */
    override fun externalUserApiSuccess(response: Response<JsonObject>) {
        FireBaseAnalyticsTracker(mActivity!!).fireBaseSignupEventCalling(
            mPreferencesManager,
            if (loginType.contains("facebook", true)) "Facebook" else "Google", "Success"
        )
        externalUserLoginApi(response)
    }

    /**
     * Stores the profile from an external sign-up body and then syncs or navigates, as in the
     * email path. A null body returns at once. The second try block reads jsonObject, which is
     * safe because it runs only after the first block has assigned it without throwing.
     */
    private fun externalUserLoginApi(response: Response<JsonObject>) {
        lateinit var jsonObject: JSONObject
        try {
            if (response.body() == null) {
                return
            }
            jsonObject = JSONObject(response.body().toString())
            preferencesManager!!.setUserLoginStatus(true)
            mPreferencesManager!!.setBookingAPIStatus(true)
            preferencesManager!!.referralCode = ""
            if (!mPreferencesManager!!.paymentNavigation.equals("payment", ignoreCase = true)
                && !mPreferencesManager!!.paymentNavigation.equals(
                    "reviewbookingscreen1",
                    ignoreCase = true
                )
            ) {
                mPreferencesManager!!.setTravellerMail(null)
            }
            if (!jsonObject.isNull("profileId")) {
                preferencesManager!!.setProfileProfileID(jsonObject.getInt("profileId").toString())
            }
            if (!jsonObject.isNull("userId")) {
                preferencesManager!!.setProfileUserID(jsonObject.getInt("userId").toString())
            }
            if (!jsonObject.isNull("email")) {
                preferencesManager!!.profileUserMail = jsonObject.getString("email")
            }
            if (!jsonObject.isNull("firstName")) {
                preferencesManager!!.profileUserFirstName = jsonObject.getString("firstName")
                // The display name is set to the first name alone. profileUserLastName is stored
                // further down, after the WebEngage login.
                preferencesManager!!.profileUserName = jsonObject.getString("firstName")
            }
            if (!jsonObject.isNull("domain")) {
                mPreferencesManager!!.setUserSelectedDomainName(jsonObject.getString("domain"))
            }
            if (jsonObject.has("webEngId")) {
                mPreferencesManager!!.setWebEngageID(jsonObject.getString("webEngId"))
            }
            val user = WebEngage.get().user()
            // Same ID choice as the email path: a stored webEngId is used unless it is "0" or
            // empty.
            user.login(
                if (mPreferencesManager!!.webEngageID != "0") {
                    if (mPreferencesManager!!.webEngageID.length > 0) mPreferencesManager!!.webEngageID else mPreferencesManager!!.profileProfileId
                } else {
                    mPreferencesManager!!.profileProfileId
                }
            )
            Sift.setUserId(mPreferencesManager!!.profileUserId)
            if (!jsonObject.isNull("lastName")) {
                preferencesManager!!.profileUserLastName = jsonObject.getString("lastName")
            }
            user.setUserProfile(
                UserProfile.Builder()
                    .setFirstName(mPreferencesManager!!.profileUserFirstName)
                    .setLastName(mPreferencesManager!!.profileUserLastName)
                    .setEmail(mPreferencesManager!!.profileUserMail)
                    .build()
            )
            val profileUserFirstName = preferencesManager!!.profileUserFirstName
            val profileUserLastName = preferencesManager!!.profileUserLastName
            val userLoginStatus = preferencesManager!!.userLoginStatus
            DebugUtil.debugMessage(
                TAG,
                "--------->>>" + profileUserFirstName + "--SIGNING PROFILE USERNAMEEE--->>>" + profileUserLastName + "-->>" + userLoginStatus + preferencesManager!!.profileUserMail
            )
            // Unlike the email path, this path has no country matching, so the domain stays as the
            // response gave it.
            AppUtils.hideProgressDialog()
            if (!adultPrePopBeanList.isNullOrEmpty()) {
                synchTravellersDialog()
            } else if (!childPrePopBeanList.isNullOrEmpty()) {
                synchTravellersDialog()
            } else if (!infantPrePopBeanList.isNullOrEmpty()) {
                synchTravellersDialog()
            } else {
                navigateToNextScreen()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here skips the profile report and the Sift event, because jsonObject may
            // not have been assigned.
            return
        }

        try {
            // These values come from the email form fields, which stay empty in an external
            // sign-up unless the user typed into them first.
            JSONObject().run {
                put("UUID", mPreferencesManager!!.oneSignalUUID)
                if (!jsonObject.isNull("profileId")) {
                    put("ProfileID", jsonObject.getInt("profileId").toString())
                }
                put("SignUpEmail", signupEmailEditText!!.text.toString())
                put("FirstName", signupFirtNameEditText!!.text.toString())
                put("LastName", signupLastNameText!!.text.toString())
                put("SignUpPlatform", "MOBAPP")
                put("RegisteredDomain", mPreferencesManager!!.userSelectedDomainName)
                put("ReferralCode", mPreferencesManager!!.referralCode)
                AppUtils().callUtmsaveprofilemobileappApi(
                    mContext,
                    this,
                    (mActivity as JoinActivity?)!!.callBackItem,
                    (mActivity as JoinActivity?)!!.httpConnectionManager
                )
            }
            // signup siftscience
            FlightsSiftScience().createAccountSiftScienceEvent(
                mContext!!,
                mPreferencesManager,
                signupEmailEditText!!,
                loginType,
                if (mview!!.findViewById<EditText>(R.id.signupreferalcodeEditText).text.toString()
                        .trim { it <= ' ' }.isNotEmpty()
                ) mview!!.findViewById<EditText>(R.id.signupreferalcodeEditText).text.toString() else "NULL",
                signupFirtNameEditText!!, signupLastNameText!!
            )

        } catch (e: Exception) {
        }
    }

    /**
     * Launches the Google account picker. The answer comes back through onActivityResult with
     * RC_SIGN_IN.
     */
    private fun signIn() {
        try {
            val signInIntent: Intent = mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds and sends the external sign-up request for a Google account. A null account does
     * nothing, and no progress overlay is shown.
     */
    private fun handleSignInResult(account: GoogleSignInAccount?) {
        if (account != null) {
            DebugUtil.debugMessage(
                TAG,
                "------>>>>>>>>>>GOOGLE LOGINNNNNNNNNNNNNNNNNNNNNNN>>>>>" + account.displayName + "::" + account.email + ":::" + account.photoUrl
            )
            preferencesManager!!.logintype = "google_login"
            if (account.photoUrl != null) {
                preferencesManager!!.profileImageUrl = account.photoUrl!!.toString()
            }
            AppUtils.overlayShowProgressBar(mContext)
            try {
                val `object` = JsonObject()
                `object`.addProperty("ExternalUserType", "google")
                `object`.addProperty("ExternalUserId", account.id)
                // Google gives only a display name here, so that one value fills the FirstName,
                // LastName and DisplayName fields.
                `object`.addProperty("FirstName", account.displayName)
                `object`.addProperty("LastName", account.displayName)
                `object`.addProperty("DisplayName", account.displayName)
                `object`.addProperty("Email", account.email)
                `object`.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                `object`.addProperty("ReferralCode", mPreferencesManager.referralCode)
                `object`.addProperty("ClientCode", "MOBAPP")
                loginType = "\$google"
                mSignUpPresenter!!.getExternalUserDetailsApiCall(mContext!!, `object`, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds one line of text out of four localized pieces. The terms piece and the privacy piece
     * are clickable and drawn in the second color, while the rest uses the first color. Each
     * span's start is the builder length minus the piece just appended. For example, if the first
     * piece plus its space is 10 characters and the terms piece plus its space is 6, the terms
     * link covers 10 to 16.
     */
    private fun customTextView(view: TextView) {
        val spanTxt = SpannableStringBuilder(mContext!!.getString(R.string.terms_and_cond_msg1) + " ")
        spanTxt.setSpan(
            ForegroundColorSpan(Color.parseColor("#7c8094")),
            0,
            spanTxt.length,
            0
        )
        spanTxt.append(mContext!!.getString(R.string.terms_and_cond_msg2) + " ")
        spanTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppUtils.termsConditions(mContext)
            }
        }, spanTxt.length - (mContext!!.getString(R.string.terms_and_cond_msg2) + " ").length,
            spanTxt.length, 0)
        spanTxt.setSpan(
            ForegroundColorSpan(Color.parseColor("#fd3a80")),
            spanTxt.length - (mContext!!.getString(R.string.terms_and_cond_msg2) + " ").length,
            spanTxt.length,
            0
        )
        spanTxt.append(mContext!!.getString(R.string.and) + " ")
        spanTxt.setSpan(
            ForegroundColorSpan(Color.parseColor("#7c8094")),
            spanTxt.length - (mContext!!.getString(R.string.and) + " ").length,
            spanTxt.length,
            0
        )
        spanTxt.append(mContext!!.getString(R.string.privacy_policy))
        spanTxt.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AppUtils.privacyPolicy(mContext)
                }
            },
            spanTxt.length - mContext!!.getString(R.string.privacy_policy).length,
            spanTxt.length,
            0
        )
        spanTxt.setSpan(
            ForegroundColorSpan(Color.parseColor("#fd3a80")),
            spanTxt.length - mContext!!.getString(R.string.privacy_policy).length,
            spanTxt.length,
            0
        )
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spanTxt, TextView.BufferType.SPANNABLE)
    }

    /**
     * Routes by the stored navigation flags. The search-results and hotels flags finish the
     * activity. The payment flag pops the back stack. Named flags open their matching activity.
     * Any other value, including an empty one, opens the home screen. For example, "mytrips" opens
     * MyTripsDashBoardActivity.
     */
    private fun navigateToNextScreen() {
        AppUtils.hideKeyboard(mActivity)
        webEngageEventsFiring()
        val welcomeStr = mContext!!.getString(R.string.welcome)
        val userName: String = mPreferencesManager!!.profileUserFirstName + " " + mPreferencesManager!!.profileUserLastName
        Toast.makeText(mContext, "$welcomeStr $userName ", Toast.LENGTH_LONG).show()
        if (mPreferencesManager!!.srpPaymentNavigation.equals("srp", true)) {
            (mContext as Activity).finish()
        } else if (mPreferencesManager!!.paymentNavigation.equals("fromhotels", true)) {
            (mContext as Activity).finish()
        } else {
            if (preferencesManager!!.paymentNavigation.equals("payment", true)) {
                // The first pop is queued. popBackStackImmediate runs pending operations before it
                // pops, so these two calls can remove two entries before the activity handles
                // back.
                fragmentManager!!.popBackStack()
                fragmentManager!!.popBackStackImmediate()
                (mActivity as JoinActivity).handleBackBtnClicked()
            } else if (mPreferencesManager!!.paymentNavigation.equals("mytrips", true)) {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    MyTripsDashBoardActivity::class.java, null, false, false
                )
            } else if (mPreferencesManager!!.paymentNavigation.equals(
                    "referandearn",
                    true
                )
            ) {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    NewReferAndEarnActivity::class.java, null, false, false
                )
            } else if (mPreferencesManager!!.paymentNavigation.equals("mywallet", true)) {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    TransactionHistoryActivity::class.java, null, false, false
                )
            } else if (mPreferencesManager!!.paymentNavigation.equals("support", true)) {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    SupportScreenActivity::class.java, null, true, true
                )
            } else if (mPreferencesManager!!.paymentNavigation.equals("fromhome", true)) {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    HomeActivity::class.java, null, true, true
                )
            } else if (mPreferencesManager!!.paymentNavigation.equals("fromquicktickets", true)) {
                // The quick-tickets flag is cleared before leaving, so a later sign-in does not
                // route here again.
                mPreferencesManager!!.paymentNavigation = ""
                val bundle = Bundle()
                bundle.putBoolean("comingfromquicktickets", true)
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    MyTripsDashBoardActivity::class.java, bundle, true, true
                )
            } else if (mPreferencesManager!!.paymentNavigation.equals(
                    "frombuspassdetailsscreen",
                    true
                )
            ) {
                // The bus-pass flag is only cleared. No screen is opened, and the user stays where
                // they are.
                mPreferencesManager!!.paymentNavigation = ""
            } else {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    HomeActivity::class.java, null, true, true
                )
            }
        }
    }

    /**
     * Marks the WebEngage user as registered and logs a navigation to the flights home screen.
     * This runs before every navigation, including the paths that only finish the activity.
     */
    private fun webEngageEventsFiring() {
        val user = WebEngage.get().analytics()
        user.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_HOME_SCREEN)
        WebEngage.get().user().setAttribute(WebEngageConstantKeys.GeneralKeys.ISREGISTERED, "True")
    }

    /**
     * Returning false leaves the editor action to its default handling. The only effect added is
     * setting the text color to black.
     */
    private fun editorActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { view, i, keyEvent ->
            view.setTextColor(Color.BLACK)
            false
        }
    }

    /**
     * Shows a full-width, non-cancellable dialog asking whether to sync the local travellers. Yes
     * starts the profile fetch and leaves the dialog open until the upload succeeds. No deletes
     * the local travellers and navigates.
     */
    private fun synchTravellersDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_for_sync)
        val window = dialog.window
        window!!.setLayout(
            AppUtils.getDeviceWidth(
                mContext!!
            ), ViewGroup.LayoutParams.MATCH_PARENT
        )
        val animationRight = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.setCanceledOnTouchOutside(false)
        val synchUI = dialog.findViewById<LinearLayout>(R.id.synch_dialog_llyt)
        synchUI.animation = animationRight
        dialog.setCancelable(false)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.yesBtn).setOnClickListener {
            // The lists are checked again at tap time. If all are empty by then, the dialog closes
            // and the user moves on with a notice that there is nothing to sync.
            if (!adultPrePopBeanList.isNullOrEmpty()) {
                requestForGetProfile(dialog)
            } else if (!childPrePopBeanList.isNullOrEmpty()) {
                requestForGetProfile(dialog)
            } else if (!infantPrePopBeanList.isNullOrEmpty()) {
                requestForGetProfile(dialog)
            } else {
                AppUtils.closingDailogAnim(dialog, synchUI, mContext)
                navigateToNextScreen()
                Toast.makeText(
                    mContext!!,
                    mContext!!.getString(R.string.no_local_data_to_sync),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        dialog.findViewById<View>(R.id.noBtn).setOnClickListener {
            AppUtils.closingDailogAnim(dialog, synchUI, mContext)
            travellerInformationDAO!!.clearLocalTravellersData()
            navigateToNextScreen()
        }

        if (!dialog.isShowing) {
            // The dialog is not shown if the activity is already finishing.
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Requests the profile's family members and stores the dialog in the dismiss callback. That
     * lets onAddTravellerDetailsApiSuccess close it after the upload, which is two calls later.
     * When offline, only a network message is shown.
     */
    private fun requestForGetProfile(dialog: Dialog) {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                AppUtils.overlayShowProgressBar(mContext)
                val jsonObject = JsonObject()
                jsonObject.addProperty("profileID", mPreferencesManager.profileProfileId)
                dismissDailogCallback.setDialog(dialog)
                mSignUpPresenter!!.getProfileInfoApiCall(mContext!!, jsonObject, version)
            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the TravellersData array. When the server returned family members, the three local
     * lists are merged with them, and all three must then be non-null. Otherwise the first
     * non-empty local list decides which builder runs. The adult builder still needs the child and
     * infant lists to be non-null. When nothing applies, an empty array is sent.
     */
    private fun addingFamilymembersToLocalTravellersJson(travellersList: List<FamilyMember>?) {
        var jsonArray = JSONArray()
        if (travellersList != null && travellersList.isNotEmpty()) {
            jsonArray = ParsingDataUtils.getJsonArrayFromBeansList(
                travellersList,
                adultPrePopBeanList!!,
                childPrePopBeanList!!,
                infantPrePopBeanList!!, mPreferencesManager
            )
        } else if (!adultPrePopBeanList.isNullOrEmpty()) {
            jsonArray = ParsingDataUtils.getJsonArrayFromAdultBeanList(
                adultPrePopBeanList!!,
                null,
                childPrePopBeanList!!,
                infantPrePopBeanList!!, mPreferencesManager
            )
        } else if (!childPrePopBeanList.isNullOrEmpty()) {
            jsonArray = ParsingDataUtils.getJsonArrayFromChildBeanList(
                childPrePopBeanList!!,
                null, infantPrePopBeanList, mPreferencesManager
            )
        } else if (!infantPrePopBeanList.isNullOrEmpty()) {
            jsonArray = ParsingDataUtils.getJsonArrayFromInfantBeanList(
                infantPrePopBeanList!!, null, mPreferencesManager
            )
        }
        val cleanObject = JsonObject()
        // The org.json array is turned back into a Gson JsonArray by printing it and parsing the
        // text, because the request body is a Gson JsonObject.
        val fileterjsonArray = JsonParser().parse(jsonArray.toString()).asJsonArray
        try {
            cleanObject.addProperty("ProfileId", mPreferencesManager.profileProfileId)
            cleanObject.add("TravellersData", fileterjsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getRequestForAddtravellersInfoList(cleanObject)
    }

    /**
     * Sends the merged travellers. The answer arrives in onAddTravellerDetailsApiSuccess or
     * setAddTravellerDetailsApiError, which hide the progress overlay shown here.
     */
    private fun getRequestForAddtravellersInfoList(jsonObject: JsonObject) {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                AppUtils.overlayShowProgressBar(mContext)
                mSignUpPresenter!!.addTravellerInfoListApiCall(mContext!!, jsonObject, version)

            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the country list. First comes the search placeholder, then one entry per code in
     * domain_key_array, then an "Others" entry. For example, six codes give eight entries. Domain
     * and currency are filled only while the user is logged out.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        val countryCodeStr =
            mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        var domainWiseKaramPointsBean = CountryDomain()
        domainWiseKaramPointsBean.commonName = mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(domainWiseKaramPointsBean)
        for (i in countryCodeStr.indices) {
            domainWiseKaramPointsBean = CountryDomain()
            // Each code's entry is added to the list inside preparingDomainName, not here.
            domainWiseKaramPointsBean.totalPoint = "0"
            val domainStr: String = countryCodeStr[i]
            preparingDomainName(domainWiseKaramPointsBean, domainStr)
        }
        domainWiseKaramPointsBean = CountryDomain()
        domainWiseKaramPointsBean.commonName = mContext!!.resources.getString(R.string.others)
        domainWiseKaramPointsBean.totalPoint = "0"
        domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
        domainWiseKaramPointsBean.name = "Kuwait"
        // The "Others" entry reuses the "COM" domain and "KWD" currency, so choosing it stores the
        // same values as the "COM" entry.
        if (!mPreferencesManager!!.userLoginStatus) {
            domainWiseKaramPointsBean.domain = "COM"
            domainWiseKaramPointsBean.currency = "KWD"
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)
        return countryDomainList!!
    }

    /**
     * Fills the flag, the name and the localized label for a known country code, and always adds
     * the bean to countryDomainList. A code that matches no branch is still added, with only
     * totalPoint set.
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String
    ) {
        when (domainStr) {
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.uae)
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }
            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.bahrain)
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.egypt)
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }
            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.qatar)
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.saudi_arabia)
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.kuwait)
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)
    }

    /**
     * Runs on every resume. It rebuilds the country list, hides the top toolbar, binds the form
     * fields and wires all listeners and the spinner. The fields are bound here rather than in
     * onCreateView, so the click and response handlers only work once this has run.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()
        AppUtils.hideProgressBarDialog()
        countryDomainList = setDomainMapping()
        fragmentActionListener = FragmentHelper.castFragmentActionListener(mActivity)

        val topNavigationFragment: JoinTopNavigationFragment =
            fragmentActionListener!!.joinTopNavigationFragment
        topNavigationFragment.headerTextGone()
        topNavigationFragment.join_topnavigation_toolbar_relativelayotu!!.visibility = View.GONE
        // Skip is offered only outside the payment, search-results and review-booking flows.
        // Skipping marks the user as logged out and closes this screen, popping the back stack
        // when it has entries and finishing the activity otherwise.
        if (!mPreferencesManager.paymentNavigation.equals(
                "payment",
                true
            ) && !mPreferencesManager.srpPaymentNavigation.equals(
                "srp",
                true
            ) && !mPreferencesManager.paymentNavigation.equals(
                "reviewbookingscreen1",
                true
            )
        ) {
            mview!!.findViewById<View>(R.id.join_skip_btn).visibility = View.VISIBLE
            mview!!.findViewById<View>(R.id.join_skip_btn).setOnClickListener(View.OnClickListener {

                mPreferencesManager.skipStatus = true
                mPreferencesManager.userLoginStatus = false
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                if ((mActivity as JoinActivity).supportFragmentManager.backStackEntryCount > 0) {
                    AppUtils.popBackStack((mActivity as JoinActivity).supportFragmentManager)
                } else {
                    mActivity!!.finish()
                }

            })
        } else {
            mview!!.findViewById<View>(R.id.join_skip_btn).visibility = View.GONE
        }

        signupEmailEditText = mview!!.findViewById(R.id.signupEmailEditText)
        signupPwdEditText = mview!!.findViewById(R.id.signupPwdEditText)
        signupConfPwdEditText = mview!!.findViewById(R.id.signupConfPwdEditText)
        signupFirtNameEditText = mview!!.findViewById(R.id.signupFirtNameEditText)
        signupLastNameText = mview!!.findViewById(R.id.signupLastNameText)

        // In Arabic, both password fields align to the end. In every other language they align to
        // the start.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            signupPwdEditText!!.gravity = Gravity.END
        } else {
            signupPwdEditText!!.gravity = Gravity.START
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            signupConfPwdEditText!!.gravity = Gravity.END
        } else {
            signupConfPwdEditText!!.gravity = Gravity.START
        }

        val loginButton: SignInButton = mview!!.findViewById(R.id.sign_in_button)
        loginButton.setSize(SignInButton.SIZE_STANDARD)
        // Scopes from the activity's sign-in options are copied to the button only when that array
        // is present and non-empty.
        if ((mContext as JoinActivity).gso != null && (mContext as JoinActivity).gso!!.scopeArray != null && (mContext as JoinActivity).gso!!.scopeArray.isNotEmpty()) {
            loginButton.setScopes((mContext as JoinActivity).gso!!.scopeArray)
        }
        loginButton.setOnClickListener(this)
        mview!!.findViewById<ScrollView>(R.id.signup_scr_layout)
            .setOnTouchListener { view, motionEvent ->
                val imm: InputMethodManager =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                false
            }
        fbLoginBtn = mview!!.findViewById<LoginButton>(R.id.loginButton)
        // setFragment sends the login result to this fragment's onActivityResult, which passes it
        // to callbackManager. Cancel and error are ignored.
        fbLoginBtn!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
        fbLoginBtn!!.setFragment(this)
        fbLoginBtn!!.registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                displayMessage()
            }

            override fun onCancel() {

            }

            override fun onError(exception: FacebookException) {

            }
        })
        customTextView(mview!!.findViewById<TextView>(R.id.textView2))
        mview!!.findViewById<View>(R.id.terms_conditionsRipple).setOnClickListener {
            AppUtils.privacyPolicy(
                mContext
            )
        }
        signupFirtNameEditText!!.setOnEditorActionListener(editorActionListener())
        signupLastNameText!!.setOnEditorActionListener(editorActionListener())
        signupEmailEditText!!.setOnEditorActionListener(editorActionListener())
        signupPwdEditText!!.setOnEditorActionListener(editorActionListener())
        signupConfPwdEditText!!.setOnEditorActionListener(editorActionListener())
        // The second argument picks the input layout in onTextWatcher: 0 email, 1 password, 2
        // confirm, 3 first name, 4 last name.
        onTextWatcher(signupEmailEditText!!, 0)
        onTextWatcher(signupPwdEditText!!, 1)
        onTextWatcher(signupConfPwdEditText!!, 2)
        onTextWatcher(signupFirtNameEditText!!, 3)
        onTextWatcher(signupLastNameText!!, 4)
        mview!!.findViewById<View>(R.id.signup).setOnClickListener(this)
        val domainSpinner = mview!!.findViewById<Spinner>(R.id.domainSpinner)
        val dropdownList: MutableList<CountryDomain> =
            ArrayList()
        // In payment flows the spinner is limited to the stored domain and counts as already
        // chosen. If no entry matches, the list and the spinner are left empty.
        if (mPreferencesManager!!.paymentNavigation.equals(
                "payment",
                true
            ) || mPreferencesManager!!.srpPaymentNavigation.equals(
                "srp",
                true
            ) || mPreferencesManager!!.paymentNavigation.equals(
                "reviewbookingscreen1",
                true
            )
        ) {

            val userCountryCode = mPreferencesManager!!.userSelectedDomainName
            isDomainSelected = true

            for (countryDomain in countryDomainList!!) {
                if (countryDomain.domain != null && userCountryCode.equals(
                        countryDomain.domain,
                        true
                    )
                ) {
                    dropdownList.add(countryDomain)
                    break
                }
            }
            countryDomainList = dropdownList
        }

        val spinnerDomainAdapter =
            DomainDropDownAdapter(mContext!!, R.layout.item_spinner_profile, countryDomainList!!)
        spinnerDomainAdapter.setDropDownViewResource(R.layout.simple_spinner_travellers_dropdown_item)
        domainSpinner.adapter = spinnerDomainAdapter
        domainSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
                // A change of choice writes the currency, domain and country straight to
                // preferences. Picking the placeholder only resets the position and keeps the
                // values stored before.
                if (position != 0 || isDomainSelected) {
                    selectedCountryPosition = position

                    val selectedItem = countryDomainList!![position]
                    mPreferencesManager!!.currencyType = selectedItem.currency
                    mPreferencesManager!!.passingCurrencyType = selectedItem.currency
                    mPreferencesManager!!.displayCurrency =
                        AppUtils.getCurrencyString(mContext!!, selectedItem.currency)
                    mPreferencesManager!!.userSelectedDomainName = selectedItem.domain
                    mPreferencesManager!!.userSelectedDomainCountry = selectedItem.name
                    mPreferencesManager!!.domainDisplayStatus = true
                } else {
                    selectedCountryPosition = 0
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }
    }

    companion object {
        /**
         * Request code used to recognise the Google sign-in result in onActivityResult.
         */
        private const val RC_SIGN_IN = 9001
        private val TAG = SignUpFragment::class.java.simpleName
    }
}
