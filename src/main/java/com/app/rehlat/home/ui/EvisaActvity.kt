/*
 * Shows an e-visa web page inside a WebView, in a language matching the app locale and for the
 * user's selected domain country. onCreate builds the default URL into mTargetUrl before calling
 * initViews, which reads it, so that order must stay. initViews configures the WebView, then
 * either shows an offline message or loads the URL, letting an intent "target" extra override it.
 * A WebViewClient then switches between the progress shell, the page and a red error text as
 * loading starts, finishes or fails.
 */
package com.app.rehlat.home.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.ui.WebViewFragment
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.google.gson.JsonObject

class EvisaActvity  : BaseActivity() {
    private var paymentGateWayList: List<PaymentGateWayBean>? = null
    private var loadChalet: Boolean = true

    private var mTargetUrl = ""
    private var bookingJson: JsonObject? = null

    internal var location: Location? = null

    private var locationChangeCalled: Boolean = false

    private var madaBinSeriesList: MutableList<String>? = null


    companion object {
        private val TAG = WebViewFragment::class.java.simpleName
        private val REQUEST_CHECK_SETTINGS_GPS = 0x1
        private val REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chalet_web_view)
        // The let3 value of this result is spliced into the URL below; when it is null the code
        // falls back to "KW".
        val selectedCountry = AppUtil.getDomainContry(this,mPreferencesManager.userSelectedDomainName)

        // "XYZ" in the localized URL template is replaced by the domain country's three-letter code
        val evisaUrl = if(LocaleHelper.getLanguage(this).equals("ar",true)) {
             mPreferencesManager.userSelectedDomainName
             StringBuilder(getString(R.string.evissa_sherpa_url_ar)).toString()
                .replace("XYZ", selectedCountry.let3 ?: "KW")
        }else if(LocaleHelper.getLanguage(this).equals("fr",true)) {
             StringBuilder(getString(R.string.evissa_sherpa_url_fr)).toString()
                .replace("XYZ", selectedCountry.let3 ?: "KW")
        }else{
             StringBuilder(getString(R.string.evissa_sherpa_url_en)).toString()
                .replace("XYZ", selectedCountry.let3 ?: "KW")
        }



        // Both loader overlays from the shared layout are hidden at once; only the
        // webview_progress_bar shell signals loading here.
        findViewById<RelativeLayout>(R.id.chaletInitialLoaderLayout).visibility= View.GONE
        findViewById<RelativeLayout>(R.id.rl_chalet_animation).visibility= View.GONE



        // Stored as the default that initViews loads unless a target extra replaces it.
        mTargetUrl = evisaUrl.toString()


        initViews()

    }


    private fun initViews() {
        findViewById<ImageView>(R.id.back_webview).setOnClickListener{
            onBackPressed()
        }

        val webSettings: WebSettings = findViewById<WebView>(R.id.webview_webveiew).settings

        findViewById<WebView>(R.id.webview_webveiew).webChromeClient  =  WebChromeClient()
        // This switch is static and applies to every WebView in the app process, not only this
        // one.
        WebView.setWebContentsDebuggingEnabled(false)

        // Scripts may run, open windows without a user gesture and use DOM (local and session)
        // storage.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true

        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.builtInZoomControls = true

        webSettings.displayZoomControls = false

        // When offline, nothing is loaded: a "." is appended to the layout's existing text, which
        // turns red, and the WebView is hidden.
        if (!AppUtils.isOnline(this)) {
            findViewById<TextView>(R.id.webViewNetworkErrormsg).visibility= View.VISIBLE
            findViewById<TextView>(R.id.webViewNetworkErrormsg).text =
                findViewById<TextView>(R.id.webViewNetworkErrormsg).text.toString() +  "."
            findViewById<TextView>(R.id.webViewNetworkErrormsg).setTextColor(Color.RED)
            findViewById<WebView>(R.id.webview_webveiew).visibility= View.GONE
        } else {
            findViewById<TextView>(R.id.webViewNetworkErrormsg).visibility= View.GONE
            findViewById<WebView>(R.id.webview_webveiew).visibility= View.VISIBLE
            var htmlUrl: String? = ""
            htmlUrl = mTargetUrl
            // Only a non-null, non-empty "target" extra overrides the URL; an empty string keeps
            // the built one. mTargetUrl follows the override.
            if(intent.getStringExtra("target")!=null){
                if (intent.getStringExtra("target")!!.isNotEmpty()) {
                    htmlUrl = intent.getStringExtra("target")
                    mTargetUrl = htmlUrl.toString()
                }

            }

            findViewById<WebView>(R.id.webview_webveiew).loadUrl(htmlUrl)
        }
        findViewById<WebView>(R.id.webview_webveiew).webViewClient = object : WebViewClient() {

            // While a page loads, the WebView is hidden behind the progress shell and shown again
            // when loading finishes without an error.
            override fun onPageStarted(view1: WebView, url: String, favicon: Bitmap?) {
                // This also runs for each new navigation inside the page, hiding the page again
                // until that load finishes.
                findViewById<ShellLoadingLayout>(R.id.webview_progress_bar).visibility= View.VISIBLE

                findViewById<WebView>(R.id.webview_webveiew).visibility=  View.GONE
            }

            override fun onPageFinished(view1: WebView, url: String) {
                findViewById<ShellLoadingLayout>(R.id.webview_progress_bar).visibility= View.GONE
                // onPageFinished also fires after a failed load, so the page stays hidden while
                // the error text is showing.
                if (findViewById<TextView>(R.id.webViewNetworkErrormsg).visibility != View.VISIBLE) {
                    findViewById<WebView>(R.id.webview_webveiew).visibility= View.VISIBLE
                }
            }

            // Returning false lets this WebView load every link itself instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view1: WebView, url: String): Boolean {

                return false
            }

            // This fires for any failed resource, including subresources; only a main-frame
            // failure replaces the page with the generic error message.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (!request.isForMainFrame) return
                findViewById<ShellLoadingLayout>(R.id.webview_progress_bar).visibility= View.GONE
                findViewById<WebView>(R.id.webview_webveiew).visibility= View.GONE
                findViewById<TextView>(R.id.webViewNetworkErrormsg).visibility= View.VISIBLE
                // The text is replaced, not appended, so the same message shows whatever error
                // code arrived.
                findViewById<TextView>(R.id.webViewNetworkErrormsg).text = resources.getString(R.string.error_message_500)
                findViewById<TextView>(R.id.webViewNetworkErrormsg).setTextColor(Color.RED)           }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The base implementation cancels the load, so a page with a certificate error
                // never shows; the UI then switches to the error state.
                super.onReceivedSslError(view, handler, error)
                DebugUtil.debugMessage(TAG, "------------onReceivedErroronReceivedErroronReceivedError-------onReceivedSslError------>>>>" + error)
                findViewById<ShellLoadingLayout>(R.id.webview_progress_bar).visibility= View.GONE
                findViewById<WebView>(R.id.webview_webveiew).visibility= View.GONE
                findViewById<TextView>(R.id.webViewNetworkErrormsg).visibility= View.VISIBLE
                findViewById<TextView>(R.id.webViewNetworkErrormsg).text = resources.getString(R.string.error_message_500)
                findViewById<TextView>(R.id.webViewNetworkErrormsg).setTextColor(Color.RED)

            }

        }

    }


}
