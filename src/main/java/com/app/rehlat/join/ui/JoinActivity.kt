/*
 * Hosts the sign-in and sign-up screens and ties them to Google's Credentials API (Smart Lock).
 * onCreate restores the Smart Lock state, builds the API client and shows SignUpFragment or
 * SignInFragment based on the intent extras. onStart then asks for stored credentials, and any
 * credential it gets is passed through handleCredential to a visible fragment tagged
 * "SigninFragment". Saving goes through saveCredentialIfConnected, which keeps the pending
 * credential in mCredentialToSave until a save result clears it; onConnected tries that save
 * again. System dialogs opened by resolveResult report back through onActivityResult under the RC_
 * request codes, and mIsResolving keeps a second dialog from opening while one is showing.
 */
package com.app.rehlat.join.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.interfacebuilder.BackButtonListener
import com.app.rehlat.common.utils.interfacebuilder.FragmentActionListener
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.join.ui.fragments.JoinTopNavigationFragment
import com.app.rehlat.join.ui.fragments.SignInFragment
import com.app.rehlat.join.ui.fragments.SignUpFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvingResultCallbacks
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Serves as FragmentActionListener and BackButtonListener for its fragments and receives
 * connection callbacks from its own GoogleApiClient; the deprecation warnings come from the
 * Credentials and GoogleApiClient types it uses.
 */
@Suppress("DEPRECATION")
class JoinActivity() : FragmentActivity() , FragmentActionListener , BackButtonListener , GoogleApiClient.OnConnectionFailedListener , GoogleApiClient.ConnectionCallbacks
{

    private val RC_SIGN_IN = 1
    // Replaced by buildGoogleApiClient, which disconnects any previous client before building a
    // new one.
    var mGoogleApiClient: GoogleApiClient? = null
    var activity: Activity? = null
    var context:Context?=null
    var httpConnectionManager: HttpConnectionManager? = null
    var callBackItem : CallBackItem? = null
     var gso: GoogleSignInOptions? = null
     var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    var mFirebaseAnalytics: FirebaseAnalytics?=null
    // Request codes passed to startResolutionForResult; onActivityResult matches on them to tell a
    // credential pick (2) from a save confirmation (3).
    private val RC_CREDENTIALS_READ = 2
    private val RC_CREDENTIALS_SAVE = 3
    // True while a Smart Lock dialog is open; onStart skips its credential request and
    // resolveResult refuses a second dialog while it is set, and it survives recreation through
    // the saved bundle.
    private var mIsResolving = false
    private var mCredential: Credential? = null
    // Credential waiting to be saved: it is set before every save attempt and cleared only when a
    // save reports success or unresolvable failure, so onConnected can try it again.
    private var mCredentialToSave: Credential? = null
    private var preferencesManager: PreferencesManager? = null
    private var joinTopNavigationFragment: JoinTopNavigationFragment?= null
    // Set from the "comingfromdeeplink" extra; with an empty back stack it sends Back to
    // HomeActivity instead of closing this screen.
    private var comingFromDeepLink:Boolean = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The locale is applied before setContentView so the layout inflates in the stored
        // language.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Window features must be requested before content is set, which is why this comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_join)
        activity = this
        this.context = this

        preferencesManager = PreferencesManager.instance(this)

        // Restore instance state
        if (savedInstanceState != null) {
            // Restores the values written by onSaveInstanceState, so a dialog that was open when
            // the activity was recreated is not requested again by onStart.
            mIsResolving = savedInstanceState.getBoolean(KEY_IS_RESOLVING, false)
            mCredential = savedInstanceState.getParcelable(KEY_CREDENTIAL)
            mCredentialToSave = savedInstanceState.getParcelable(KEY_CREDENTIAL_TO_SAVE)
        }

        // Build Google API client with Credentials API
        buildGoogleApiClient(null)

        var actionBar = actionBar
        if (actionBar != null)
            actionBar.hide()

        googleAnalyticsTracker = GoogleAnalyticsTracker(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(this.context)
        // Read from the layout and handed out through getJoinTopNavigationFragment; it is null if
        // the layout has no such fragment.
        joinTopNavigationFragment = supportFragmentManager.findFragmentById(R.id.join_top_nav_fragment) as JoinTopNavigationFragment?
        AppUtils.fillingCurrencyHashMap(context!!)

        // When restoring, the fragment manager has already recreated the shown fragment, so
        // returning here avoids adding a second one on top of it.
        if (findViewById<View>(R.id.joinactivity) != null) {
            if (savedInstanceState != null) {
                return
            }

            var extras =  intent.extras

            // The extra is read only when the key is present, so the flag otherwise stays false.
            if (extras!=null && intent.extras!!.containsKey("comingfromdeeplink")){

                comingFromDeepLink = extras.getBoolean("comingfromdeeplink")
            }

            // A true "flight_search_signup" opens sign-up. Missing extras or a false flag open
            // sign-in. Either fragment gets all the extras, and only the sign-in tag
            // "SigninFragment" is looked up later for Smart Lock results.
            if (extras !=null && extras.getBoolean("flight_search_signup")){
                val logInFragment = SignUpFragment()
                logInFragment.arguments = intent.extras
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                AppUtils.replaceContentFragment(logInFragment,
                        fragmentTransaction, "SignUpFragment",
                        R.id.joinactivity)
                AppUtils.commit(fragmentTransaction)
            }else{
                val logInFragment = SignInFragment()
                logInFragment.arguments = intent.extras
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                AppUtils.replaceContentFragment(logInFragment,
                        fragmentTransaction, "SigninFragment",
                        R.id.joinactivity)
                AppUtils.commit(fragmentTransaction)
            }
        }

        findViewById<View>(R.id.termsAndConditions).setOnClickListener{
            AppUtils.termsConditions(context)
        }
    }

    // Returns the instance found in onCreate and does no lookup of its own.
    override fun getJoinTopNavigationFragment() : JoinTopNavigationFragment?
    {
        return joinTopNavigationFragment
    }

    // With entries on the back stack it hides the keyboard and pops one. With an empty stack a
    // deep-link entry cross-fades to HomeActivity, and otherwise it calls onBackPressed, which
    // checks again and finishes.
    override fun handleBackBtnClicked()
    {
        val fm = supportFragmentManager
        val count = fm.backStackEntryCount
        if (count > 0) {
            AppUtils.hideKeyboard(this)
            AppUtils.popBackStack(supportFragmentManager)
        } else {
            if ( comingFromDeepLink ) {
                CrossFadeUtils.crossFadeAnimation(context as Activity,
                        HomeActivity::class.java, null, true, true)
            }else{
                onBackPressed()
            }
        }
    }

    // Replaces the default Back handling with the same rule: pop if count > 0, else go to
    // HomeActivity for a deep-link entry or finish.
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val count = fm.backStackEntryCount
        if (count > 0) {
            AppUtils.hideKeyboard(this)
            AppUtils.popBackStack(supportFragmentManager)
        } else {
            if ( comingFromDeepLink) {
                CrossFadeUtils.crossFadeAnimation(context as Activity,
                        HomeActivity::class.java, null, true, true)
            }else{
                finish()
            }
        }

    }

     override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    // onCreate passes null, so setAccountName is skipped. The client registers this activity for
    // connection callbacks and adds only the Credentials API.
    private fun buildGoogleApiClient(accountName: String?) {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gsob = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()

        if (accountName != null) {
            gsob.setAccountName(accountName)
        }


        // Google Api Client with access to the Credentials API
        if (mGoogleApiClient != null) mGoogleApiClient!!.disconnect()
        val client: GoogleApiClient.Builder = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.CREDENTIALS_API)
        mGoogleApiClient = client.build()
    }

    // Stores the Smart Lock state under the companion keys; onCreate reads them back.
    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_RESOLVING, mIsResolving)
        outState.putParcelable(KEY_CREDENTIAL, mCredential)
        outState.putParcelable(KEY_CREDENTIAL_TO_SAVE, mCredentialToSave)
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // The flag is cleared whatever the result, so the next onStart can request credentials
            // again.
            RC_CREDENTIALS_READ -> {
                mIsResolving = false

                if (resultCode == RESULT_OK) {
                    val credential: Credential? = data!!.getParcelableExtra(Credential.EXTRA_KEY)
                    if (credential != null) {
                        handleCredential(credential)
                    }
                }
            }
            RC_CREDENTIALS_SAVE -> {
                mIsResolving = false

                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show()
                } else {
                    Log.w(TAG, "Credential save failed.")
                }
            }
            // Results for request code 140 go to the fragment tagged "SigninFragment", if there is
            // one, through its own onActivityResult.
            140->{

                val fragment = supportFragmentManager.findFragmentByTag("SigninFragment")
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data)

        }
    }
    }

    @Override
    override fun onConnected(bundle: Bundle?) {
        saveCredentialIfConnected(mCredentialToSave, "email", null)
    }

    override fun onConnectionSuspended(i: Int) {
        // ignored
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.w(TAG, "--------------SMART LOCK---->>>>onConnectionFailed:$connectionResult")
        Toast.makeText(this, "An error has occurred.", Toast.LENGTH_SHORT).show()
    }

    // The credential is always stored, but it reaches the sign-in fragment only when that fragment
    // exists and is visible; otherwise it is just kept and saved with the instance state.
    internal fun handleCredential(credential: Credential) {
        mCredential = credential
        val fragment= supportFragmentManager.findFragmentByTag("SigninFragment") as SignInFragment?
        if(fragment!=null && fragment.isVisible()){
            fragment.smartLogin(credential)
        }
    }

    // A Google credential is built only when email, display name and photo URL are all non-null.
    // Otherwise cred stays null, saveCredentialIfConnected returns at once and the fragment's
    // handleSignInResult is not called. A null account, as sent after sign-out, ends the same way.
    public fun handleGoogleSignIn(gsr: GoogleSignInAccount?) {
        var cred: Credential? = null
        if (gsr != null) {
            val template = "Signed in as %s (%s)"
            val scrubbedEmail = gsr.email
            String.format(template, gsr.displayName, scrubbedEmail)

            if (gsr.email != null && gsr.displayName != null && gsr.photoUrl != null) {
                cred = Credential.Builder(gsr.email!!)
                        .setAccountType(IdentityProviders.GOOGLE)
                        .setName(gsr.displayName!!)
                        .setProfilePictureUri(gsr.photoUrl!!)
                        .build()
            }
        }
        saveCredentialIfConnected(cred, "google", gsr)
    }
    @Override
    override fun onStart() {
        super.onStart()
        if (!mIsResolving) {
            try {
                requestCredentials(true, false)
            } catch (ex: SecurityException) {
                ex.message
            }
        }
    }

    // Password logins are always allowed; Google accounts are added unless onlyPasswords is true.
    // The progress overlay is hidden at the start of the result callback.
    private fun requestCredentials(shouldResolve: Boolean, onlyPasswords: Boolean) {
        val builder: CredentialRequest.Builder = CredentialRequest.Builder()
                .setPasswordLoginSupported(true)

        if (!onlyPasswords) {
            builder.setAccountTypes(IdentityProviders.GOOGLE)
        }
        AppUtils.overlayShowProgressBar(this)
        if (mGoogleApiClient != null) {

            Auth.CredentialsApi.request(mGoogleApiClient as GoogleApiClient,
                    builder.build())
                    .setResultCallback(ResultCallback<CredentialRequestResult> { credentialRequestResult: CredentialRequestResult ->
                        AppUtils.hideProgressDialog()
                        val status: Status = credentialRequestResult.status
                        // On success a non-null credential goes to handleCredential.
                        // RESOLUTION_REQUIRED opens a system dialog only when shouldResolve is
                        // true, and every other status is ignored.
                        if (status.isSuccess) {
                            val credential: Credential? = credentialRequestResult.credential
                            if (credential != null) {
                                handleCredential(credential)
                            }
                        } else {
                            if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                                if (shouldResolve) {
                                    resolveResult(status, RC_CREDENTIALS_READ)
                                }
                            }
                        }
                    }
                    )
        }
    }

    // The flag is set only after the dialog starts, and onActivityResult clears it when the result
    // comes back with rc. A call made while a dialog is already open does nothing.
    internal fun resolveResult(status: Status, rc: Int) {
        if (!mIsResolving) {
            try {
                status.startResolutionForResult(this, rc)
                mIsResolving = true
            } catch (e: IntentSender.SendIntentException) {
                Log.e(TAG, "Failed to send Credentials intent.", e)
                mIsResolving = false
            }
        }
    }

    // A null credential returns before mCredentialToSave is touched. Any other credential is
    // stored as pending before the connection check, so an unconnected client leaves it for
    // onConnected.
    private fun saveCredentialIfConnected(cred: Credential?, provider: String, gsr: GoogleSignInAccount?) {
        if (cred == null) {
            return
        }

        // save pending credentials here if connected.
        mCredentialToSave = cred
        if (mGoogleApiClient!!.isConnected) {
            // ResolvingResultCallbacks opens a resolution under RC_CREDENTIALS_SAVE when the
            // status offers one. Both terminal callbacks clear the pending credential and, for
            // provider "google", hand the account to a visible sign-in fragment, so sign-in goes
            // on whether or not the save worked.
            Auth.CredentialsApi.save(mGoogleApiClient!!, mCredentialToSave!!).setResultCallback(object : ResolvingResultCallbacks<Status>(this, RC_CREDENTIALS_SAVE) {
                @Override
                override fun onSuccess(status: Status) {
                    mCredentialToSave = null

                    if (provider.equals("google", true)) {
                        val fragment= supportFragmentManager.findFragmentByTag("SigninFragment") as SignInFragment?
                        if(fragment!=null && fragment.isVisible()){
                            fragment.handleSignInResult(gsr)
                        }
                    }

                }

                @Override
                override fun onUnresolvableFailure(status: Status) {
                    Log.w(TAG, "save:FAILURE:$status")

                    mCredentialToSave = null

                    if (provider.equals("google",true) ) {
                        val fragment= supportFragmentManager.findFragmentByTag("SigninFragment") as SignInFragment?
                        if(fragment!=null && fragment.isVisible()){
                            fragment.handleSignInResult(gsr)
                        }
                    }

                }
            })
        }
    }

     // Unlike the request in onStart, this one leaves out Google accounts and may show the
     // password picker.
     fun showRequestCredentials() {
        requestCredentials(true, true)
    }

    public fun onEmailSaveClicked(username: String, password: String) {
        if (username.length != 0 && password.length != 0) {
            val credential: Credential = Credential.Builder(username)
                    .setPassword(password)
                    .build()
            saveCredentialIfConnected(credential, "email", null)
        } else {
            Log.w(TAG, "Blank email or password, can't save Credential.")
            Toast.makeText(this, "Email/Password must not be blank.", Toast.LENGTH_SHORT).show()
        }
    }

    // Turns off automatic sign-in, then signs out. The sign-out result calls
    // handleGoogleSignIn(null), which builds no credential and so saves nothing.
    @SuppressLint("RestrictedApi")
    private fun onGoogleSignOutClicked() {
        if (mGoogleApiClient != null)
            Auth.CredentialsApi.disableAutoSignIn(mGoogleApiClient!!)

        if (mGoogleApiClient != null)
            Auth.GoogleSignInApi.signOut(mGoogleApiClient!!).setResultCallback(object : ResultCallback<Status> {
                @Override
                override fun onResult(status: Status) {
                    handleGoogleSignIn(null)
                }
            })

    }

    // Bundle keys shared by onSaveInstanceState and the restore step in onCreate.
    companion object
    {
        private val TAG = JoinActivity::class.java.simpleName
        private val KEY_IS_RESOLVING = "is_resolving"
        private val KEY_CREDENTIAL = "key_credential"
        private val KEY_CREDENTIAL_TO_SAVE = "key_credential_to_save"
    }
}
