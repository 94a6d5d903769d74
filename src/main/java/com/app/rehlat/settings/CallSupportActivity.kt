/*
 * Shows the support screen and routes its four entries: call support logs an analytics screen and
 * cross-fades to SupportScreenActivity, express support calls AppUtils.feedBack, and FAQ and user
 * guide open web views with URLs taken from string resources. A boolean intent extra read in
 * onCreate decides how leaving works. Both the system back press and the title-bar back button
 * either cross-fade to HomeActivity with "selected" set to "flight", or simply finish when the
 * screen was opened from the hotels side menu.
 */
package com.app.rehlat.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.freshdesk.ui.SupportScreenActivity
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.webengage.sdk.android.WebEngage

class CallSupportActivity : BaseActivity() {
    private var mContext: Context? = null
    /**
     * Stays false when the intent has no extras or lacks the "comingfromhotelssidemenu" key, and
     * false makes both back paths open HomeActivity.
     */
    private var isItComingFromHotelsSidemenu = false
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so the layout is inflated only after the locale has been
        // set.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_support)
        mActivity = this
        mContext = this

        WebEngage.get().analytics()
            .screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.SUPPORT)
        findViewById<View>(R.id.call_support_llyt).setOnClickListener { v ->
            googleAnalyticsTracker.trackScreen("CallSupportScreen")
            CrossFadeUtils.crossFadeAnimation(mActivity, SupportScreenActivity::class.java, null, false, false)
        }
        findViewById<View>(R.id.expressSupportLayout).setOnClickListener { v -> AppUtils.feedBack(mContext!!) }
        findViewById<View>(R.id.faqLinearLayout).setOnClickListener { v ->
            AppUtils.launchWebView(
                mContext!!,
                mContext!!.getString(R.string.faq_url)
            )
        }
        findViewById<View>(R.id.user_guide_llyt).setOnClickListener { v ->
            AppUtils.launchWebView(
                mContext!!,
                mContext!!.getString(R.string.userguid_url)
            )
        }

        if (intent != null && intent.extras != null) {
            val bundle: Bundle = intent.extras!!
            isItComingFromHotelsSidemenu = bundle.getBoolean("comingfromhotelssidemenu", false)
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, so HomeActivity is opened, or finish is called,
        // only after super.onBackPressed has returned.
        super.onBackPressed()
        if (isItComingFromHotelsSidemenu.equals(false)) {
            val b = Bundle()
            b.putString("selected", "flight")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, b, true, true)
        } else {
            finish()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Same branching as onBackPressed but without the super call; this listener is bound in
        // onResume rather than in onCreate.
        findViewById<View>(R.id.btn_title_bar_back).setOnClickListener { v ->
            if (isItComingFromHotelsSidemenu.equals(false)) {
                val b = Bundle()
                b.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, b, true, true)
            } else {
                finish()
            }
        }
    }

}
