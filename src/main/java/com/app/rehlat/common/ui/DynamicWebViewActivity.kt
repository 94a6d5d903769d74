/*
 * Shows the page named by the intent's "target" extra in a WebView, with a back button, a progress
 * bar and an error message. initViews configures the WebView, then either loads the page or shows
 * an offline message. It also installs a client that intercepts three reward URLs (share, copy
 * coupon, close) and swaps the progress bar, WebView and error message as pages start, finish or
 * fail. The error message's visibility is the state these handlers share.
 */
package com.app.rehlat.common.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil

import kotlinx.android.synthetic.main.activity_dynamic_web_view.*

class DynamicWebViewActivity : BaseActivity() {
    private var mTargetUrl: String = ""
    companion object {
        private val TAG: String = WebViewFragment::class.java.simpleName
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_web_view)
        // The launching intent must carry a "target" string extra; if it is absent, the !! throws
        // inside onCreate.
        mTargetUrl = intent.getStringExtra("target")!!
        initViews()
    }
    private fun initViews() {
        back_webview.setOnClickListener {
            // This goes through the overridden onBackPressed, so the button steps back in WebView
            // history before it leaves the screen.
            onBackPressed()
        }
        val webview = webview_webveiew.settings

        webview_webveiew.webChromeClient = WebChromeClient()
        // This static switch applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false)
        webview.javaScriptEnabled = true
        webview.javaScriptCanOpenWindowsAutomatically = true
        webview.domStorageEnabled = true
        webview.builtInZoomControls = true
        webview.displayZoomControls = false

        mTargetUrl?.let {
            // Price-lock pages start with only the progress bar showing; onPageFinished reveals
            // the WebView when loading ends.
            if (it.contains("pricelock")) {
                webview_progress_bar.visibility = View.VISIBLE
                webview_webveiew.visibility = View.GONE
            }
            // When offline, loadUrl is never called, so no page callbacks fire and the message
            // stays the only content.
            if (!AppUtils.isOnline(this@DynamicWebViewActivity)) {
                webViewNetworkErrormsg.visibility = View.VISIBLE
                webViewNetworkErrormsg.text = webViewNetworkErrormsg.text.toString() + "."
                webViewNetworkErrormsg.setTextColor(Color.RED)
                webview_webveiew.visibility = View.GONE
            } else {
                webViewNetworkErrormsg.visibility = View.GONE
                webview_webveiew.visibility = View.VISIBLE
                webview_webveiew.loadUrl(mTargetUrl)
            }
            // The three handlers below share the progress bar, WebView and error message views
            // with the offline branch above.
            webview_webveiew.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the URL, and false lets it load.
                // Matching ignores case and is tested in order, so a URL containing several
                // patterns takes the first matching branch.
                override fun shouldOverrideUrlLoading(view1: WebView, url: String): Boolean {
                    if (url.contains("/myrewardsshare", true)){
                        AppUtils.shareText(getString(R.string.virtual_tour_coupon_share_text) + " " + getString(R.string.play_store_link), this@DynamicWebViewActivity)
                        return true
                    } else if (url.contains("myrewardscoupon?couponCode=", true)){
                        // Takes the couponCode value up to the next '&': "myrewardscoupon?couponCode=AB12"
                        // gives "AB12", and "...couponCode=AB12&x=1" also gives "AB12".
                        val codeKey = "couponCode="
                        // The contains check above used the same ignoreCase, so indexOf cannot
                        // return -1 here. With no '&', the code runs to the end of the URL.
                        val code = url.substring(url.indexOf(codeKey, ignoreCase = true) + codeKey.length).substringBefore("&")
                        // Gets a handle to the clipboard service.
                        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                        // Creates a new text clip to put on the clipboard
                        val clip: ClipData = ClipData.newPlainText("couponCode", code)
                        // Set the clipboard's primary clip.
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(this@DynamicWebViewActivity, getString(R.string.your_couponcodeiscopied), Toast.LENGTH_LONG).show()
                        return true
                    } else if (url.contains("/myrewardsback", true)){
                        // Closes the whole activity instead of loading the page, bypassing WebView
                        // history.
                        finish()
                        return true
                    }
                    return false
                }
                override fun onPageStarted(
                    view1: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    // Runs for every page load, including link clicks, and hides the WebView until
                    // onPageFinished.
                    webview_progress_bar.visibility = View.VISIBLE
                    webview_webveiew.visibility = View.GONE
                }

                override fun onPageFinished(view1: WebView, url: String) {
                    webview_progress_bar.visibility = View.GONE
                    // Once an error handler shows the message, nothing here hides it again, so the
                    // WebView stays hidden for later pages too.
                    if (webViewNetworkErrormsg.visibility != View.VISIBLE) {
                        webview_webveiew.visibility = View.VISIBLE
                    }
                }

                // This overload also fires for failed subresources; only a main-frame failure
                // replaces the page with the error message.
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    if (!request.isForMainFrame) return
                    // If onPageFinished follows, it leaves the WebView hidden, because the message
                    // is now visible.
                    webview_progress_bar.visibility = View.GONE
                    webview_webveiew.visibility = View.GONE
                    webViewNetworkErrormsg.visibility = View.VISIBLE
                    webViewNetworkErrormsg.text = resources.getString(
                        R.string.error_message_500
                    )
                    webViewNetworkErrormsg.setTextColor(Color.RED)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // The default WebViewClient implementation cancels the request, so the page
                    // does not load after an SSL error.
                    super.onReceivedSslError(view, handler, error)
                    DebugUtil.debugMessage(
                        TAG,
                        "------------onReceivedErroronReceivedErroronReceivedError-------onReceivedSslError------>>>>$error"
                    )
                    webview_progress_bar.visibility = View.GONE
                    webview_webveiew.visibility = View.GONE
                    webViewNetworkErrormsg.visibility = View.VISIBLE
                    webViewNetworkErrormsg.text = resources.getString(
                        R.string.error_message_500
                    )
                    webViewNetworkErrormsg.setTextColor(Color.RED)
                }
            }
        }
    }
    override fun onBackPressed() {
        // Steps back through pages visited inside the WebView first; only with no history left
        // does the activity close normally.
        if (webview_webveiew.canGoBack()) {
            webview_webveiew.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
