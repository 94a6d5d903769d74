/*
 * Builds, shows and wires up a full-height dialog that displays a web page, all inside the
 * constructor, so creating an instance is the only call needed. The window is sized to the device
 * width, and the content is animated in with popup_show. The close button plays popup_hide before
 * dismissing. The WebView is then configured and either loads the URL or, when offline, is hidden
 * behind an error message. FragmentHelper.setWebViewClient gets the progress bar and that message
 * in both cases.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.common.ui.FragmentHelper
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager

class TermsAndConditionsDialog(private val mContext: Context, activity: Activity, url: String) {
    private val TAG = TermsAndConditionsDialog::class.java.simpleName
    private var mTargetUrl: String? = null
    private val mPreferencesManager: PreferencesManager
    private val dialog: Dialog

    init {
        dialog = Dialog(mContext, com.app.rehlat.R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(com.app.rehlat.R.layout.dialog_terms_and_conditions)
        // Tapping outside or pressing back dismisses at once; only the close button plays the hide
        // animation.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        mTargetUrl = url
        mPreferencesManager = PreferencesManager.instance(mContext)
        val animation = AnimationUtils.loadAnimation(mContext, com.app.rehlat.R.anim.popup_show)
        val mlayout = dialog.findViewById<RelativeLayout>(com.app.rehlat.R.id.termsandcondrlyt)
        mlayout.visibility = View.VISIBLE
        mlayout.animation = animation
        // mContext must be an Activity or this cast throws; the show is skipped for a finishing
        // activity, but the rest of the setup still runs.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        val closebtn = dialog.findViewById<RelativeLayout>(com.app.rehlat.R.id.close_faredetails)
        closebtn.setOnClickListener {
            val anim_hide: Animation = AnimationUtils.loadAnimation(mContext, com.app.rehlat.R.anim.popup_hide)
            anim_hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // Dismissing only after the animation ends lets mlayout finish its hide animation
                // first.
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            mlayout.startAnimation(anim_hide)
        }
        val webView = dialog.findViewById<WebView>(com.app.rehlat.R.id.termsandcondwebview)
        val webSettings = webView.settings
        // Only the chrome client is set here; the WebViewClient comes from FragmentHelper below.
        webView.webChromeClient = WebChromeClient()
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        val mProgress = dialog.findViewById<ProgressBar>(com.app.rehlat.R.id.termsandconprogress)
        if (mTargetUrl != null) {
            val load_error_message = dialog
                    .findViewById<TextView>(com.app.rehlat.R.id.load_error_message)
            // Connectivity is checked through the separate activity argument, not mContext.
            if (!AppUtils.isOnline(activity)) {
                load_error_message.visibility = View.VISIBLE
                load_error_message.text = load_error_message.text.toString() + "."
                load_error_message.setTextColor(Color.RED)
                webView.visibility = View.GONE
            } else {
                load_error_message.visibility = View.GONE
                webView.visibility = View.VISIBLE
                webView.loadUrl(mTargetUrl!!)
            }
            FragmentHelper.setWebViewClient(webView, mProgress, activity, load_error_message)
            mTargetUrl = null
        }
    }
}
