/*
 * Top toolbar fragment for the join screens, with a header title, a login header image, a skip
 * button and a back button. onCreateView inflates and keeps the root view and wires the back
 * button. The child views are looked up only in onResume, so the host should call
 * headerTextChange, headerTextGone, loginHeader and skipOnClickListener only after the fragment
 * has resumed. Tapping skip marks the user as skipped and logged out, then cross-fades to
 * HomeActivity.
 */
package com.app.rehlat.join.ui.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.FragmentHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.utils.CrossFadeUtils

class JoinTopNavigationFragment : Fragment() {
    companion object {
        private val TAG = JoinTopNavigationFragment::class.java.simpleName
    }
    var join_topnavigation_toolbar_relativelayotu: RelativeLayout? = null
    private var loginHeaderImg: ImageView? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var viewGroup: ViewGroup? = null
    private var textView: TextView?=null
    var joinSkipBtn: TextView?=null
    var joinBackBtn: ImageView?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is kept so that onResume and the back listener can look up views from it later.
        viewGroup = inflater.inflate(R.layout.join_topnavigation_toolbar, container, false) as ViewGroup
        // Only the root view and the activity are needed here, so the back listener can be wired
        // before onResume.
        setBackButtonClickListener();
        return viewGroup
    }

    override fun onResume() {
        super.onResume()
        // The activity, context and preferences are refreshed on every resume, so they stay null
        // until the first resume.
        mActivity = activity
        mContext = mActivity
        mPreferencesManager = PreferencesManager.instance(mActivity)
        textView=viewGroup!!.findViewById(R.id.joinHeaderTitle)
        joinSkipBtn=viewGroup!!.findViewById(R.id.join_skip_btn)
        joinBackBtn=viewGroup!!.findViewById(R.id.join_back_btn)
        loginHeaderImg=viewGroup!!.findViewById(R.id.login_header_img)
        join_topnavigation_toolbar_relativelayotu=viewGroup!!.findViewById(R.id.join_topnavigation_toolbar_relativelayotu)
        // The black tint stays applied even when the icon is swapped for Arabic.
        joinBackBtn?.setColorFilter(Color.BLACK)
        // Only the language code "ar", in any letter case, gets the right-to-left back icon.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            joinBackBtn?.setImageResource(R.mipmap.back_icon_white_rtl)
        }
    }

    fun headerTextChange(headerText: String) {
        textView!!.visibility = View.VISIBLE
        textView!!.text = headerText
        textView!!.setTextColor(Color.BLACK)
    }

    fun headerTextGone() {
        textView!!.visibility = View.GONE
    }

    /**
     * This switches to the login style, with the image shown, the title and skip hidden and the
     * back icon tinted opaque white.
     */
    fun loginHeader() {
        loginHeaderImg!!.visibility=View.VISIBLE
        textView!!.visibility = View.GONE
        joinSkipBtn?.visibility= View.GONE
        joinBackBtn?.setColorFilter(Color.argb(255, 255, 255, 255))
    }

    /**
     * The click handler reads mPreferencesManager and mContext, so they must already be set by
     * onResume.
     */
    fun skipOnClickListener() {
        joinSkipBtn?.visibility= View.VISIBLE
        joinSkipBtn?.setOnClickListener(View.OnClickListener {
            mPreferencesManager!!.skipStatus = true
            mPreferencesManager!!.userLoginStatus = false
            // The current language is read and applied again before leaving.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java,null,true,true)
        })
    }

    fun setBackButtonClickListener(){
        FragmentHelper.setBackBtnListener(viewGroup!!,activity,this)
    }
}
