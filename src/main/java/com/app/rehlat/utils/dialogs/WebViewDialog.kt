/*
 * Shows a full-width dialog that loads a given URL in an embedded WebView with JavaScript turned
 * on, and hides a progress bar once the page finishes. Everything runs in the constructor in this
 * order: inflate, size, attach the client, start loading, then show unless the Activity is
 * finishing. Load errors and SSL errors dismiss the dialog at once, and an outside tap cancels it.
 * The close icon plays a hide animation and dismisses only when that animation ends.
 */
package com.app.rehlat.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils

class WebViewDialog(val context: Context,val url : String) {
    private var dialog: Dialog? = null

    init {
        dialog = Dialog(context,R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_webview_layout)
        dialog?.setCanceledOnTouchOutside(true)

        val window = dialog?.window
        window!!.setLayout(AppUtils.getDeviceWidth(context),ViewGroup.LayoutParams.MATCH_PARENT)

        val loadAnimation =
            AnimationUtils.loadAnimation(context, R.anim.popup_show);
        dialog?.findViewById<ConstraintLayout>(R.id.update_dialog_layout)
            ?.animation = loadAnimation

        dialog?.findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
        dialog?.findViewById<WebView>(R.id.webView)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The bar stays visible until the first page finishes; nothing shows it again for
                // later navigations.
                dialog?.findViewById<ProgressBar>(R.id.webview_progress_bar)?.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }
            // Any error reported here dismisses the whole dialog, so no error page is left on
            // screen.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

                dialog?.dismiss()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {

                dialog?.dismiss()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Returning false lets the WebView load every link itself, inside the dialog.
                return false
            }
        }

        // Loading starts before show(), so the page may already be in progress when the dialog
        // appears.
        dialog?.findViewById<WebView>(R.id.webView)?.loadUrl(url)

        // As with the inflate step, the context must be an Activity or this cast throws.
        if (!(context as Activity).isFinishing) {
            dialog?.show()
        }

        dialog?.findViewById<ImageView>(R.id.closeImg)?.setOnClickListener {
            closeDialog()
        }

    }

    /**
     * Dismiss waits for onAnimationEnd so the hide animation can play. If the webViewDialog view
     * is not found, no animation starts and the dialog stays open.
     */
    private fun closeDialog(){
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
        animation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override fun onAnimationStart(animation: Animation) {

            }
        })


        dialog?.findViewById<ConstraintLayout>(R.id.webViewDialog)
            ?.startAnimation(animation)
    }
}
