/*
 * Shows a deal's terms and conditions in a WebView, with book, share and back buttons. onCreate
 * copies the deal bean and the optional validity, deal-type, image-URL and link-URL strings from
 * the intent extras into fields, then calls displayTermsConditions and then init.
 * displayTermsConditions wraps the deal's terms HTML in a body whose text direction follows the
 * app language, and it keeps every link tap out of the WebView. The click handlers set up in init
 * later read those fields: dealFor picks the home tab, and dealLink and imageLink fill the share
 * intent.
 */
package com.app.rehlat.deals.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.dto.LinkItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.utils.CrossFadeUtils.crossFadeAnimation
import com.app.rehlat.utils.DebugUtil

class TermsAndConditionsActivity : Activity() {
    private var mContext: Context? = null
    var dealsDetailsBean: DealsDetailsBean? = null
    lateinit var mActivity: Activity
    /**
     * Stays empty unless the "dealsfor" extra is present; when it is empty, the book-now handler
     * falls through to opening the home screen with no tab selected.
     */
    private var dealFor = ""
    var validityDate = ""
    var imageLink: String? = null
    var dealname: String? = null
    var dealLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_conditions)
        mActivity = this
        mContext = mActivity
        if (intent != null && intent.extras != null && intent.extras!!.getSerializable("deals") != null) {
            dealsDetailsBean = intent.extras!!.getSerializable("deals") as DealsDetailsBean
        }

        // The validity line is filled in only when the extra exists; otherwise the text view keeps
        // whatever the layout set.
        if (intent != null && intent.extras != null && intent.extras!!.getString("dealsValidity") != null) {
            validityDate = intent.extras!!.getString("dealsValidity")!!
            findViewById<AppCompatTextView>(R.id.validityDtTxt).text = getString(R.string.valid_till) + " " + validityDate
        }

        if (intent != null && intent.extras != null && intent.extras!!.getString("dealsfor") != null) {
            dealFor = intent.extras!!.getString("dealsfor")!!
        }

        if (intent != null && intent.extras != null && intent.extras!!.getString("dealImageurl") != null) {
            imageLink = intent.extras!!.getString("dealImageurl")
        }

        if (intent != null && intent.extras != null && intent.extras!!.getString("dealLinkUrl") != null) {
            dealLink = intent.extras!!.getString("dealLinkUrl")
        }

        findViewById<AppCompatImageView>(R.id.share_deals).setColorFilter(Color.BLACK)
        findViewById<AppCompatImageView>(R.id.deals_back).setColorFilter(Color.BLACK)

        findViewById<ShellLoadingLayout>(R.id.dealsDetailssGridItemShellLoading).startShimmerAnimation()
        // A missing "deals" extra leaves dealsDetailsBean null, and this !! then throws, so every
        // launch must pass that extra.
        displayTermsConditions(dealsDetailsBean!!)
        init()
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun displayTermsConditions(dealsDetailsBeenList: DealsDetailsBean) {// Load HTML code into the current WebView

        val dealsDetailssTerms = findViewById<WebView>(R.id.dealsDetailssTerms)
        findViewById<ShellLoadingLayout>(R.id.dealsDetailssGridItemShellLoading).visibility = View.GONE
        dealsDetailssTerms.visibility = View.VISIBLE
        dealsDetailssTerms.settings.javaScriptEnabled = true
        val webSettings = dealsDetailssTerms.settings
        webSettings.mixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        dealsDetailssTerms.webViewClient = object : WebViewClient() {
            // Every link tap is handled here, and returning true stops the WebView from navigating
            // itself: https URLs go to an external viewer through ACTION_VIEW, and anything else,
            // plain http included, goes to AppUtils.launchWebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("https://")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } else {
                    val linkItem = LinkItem()
                    linkItem.linkType = 1
                    AppUtils.launchWebView(mContext, url)
                }
                return true
            }
        }

        // dealInfo must be non-null; when its terms are null or empty, nothing is loaded and the
        // WebView, already made visible, stays blank.
        if (dealsDetailsBeenList.dealInfo!!.termsAndConditions != null && dealsDetailsBeenList.dealInfo!!.termsAndConditions!!.isNotEmpty()) {
            // A language of "ar" in any letter case gives right-to-left, right-aligned text; every
            // other language gets left-to-right, left-aligned text.
            var dealsConditionItem: String =
                if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                    "<html><body dir=\"rtl\"; style=\"text-align:right;\">"
                else "<html><body dir=\"ltr\"; style=\"text-align:left;\">"
            // The terms are inserted as raw HTML, so markup from the deal is rendered; for
            // example, the terms "<B>Note</B>" in English become <html><body dir="ltr";
            // style="text-align:left;"><B>Note</B></body></html>.
            dealsConditionItem += dealsDetailsBeenList.dealInfo!!.termsAndConditions

            DebugUtil.debugMessage(TAG, "----TEXT CONTAINSSSSSSSS---->>>>${dealsConditionItem.contains("<B>")}")

            dealsConditionItem += "</body></html>"

            DebugUtil.debugMessage(TAG, "-----DEALS TERMS CONDITIONS----->>>$dealsConditionItem")

            val webSetting = dealsDetailssTerms.settings
            webSetting.defaultTextEncodingName = "utf-8"
            // UTF-8 is given both here and as the default encoding above, so Arabic text in the
            // terms is decoded correctly.
            dealsDetailssTerms.loadDataWithBaseURL(null, dealsConditionItem, "text/html", "utf-8", null)
        }
    }

    private fun init() {
        findViewById<AppCompatTextView>(R.id.bookNowTxt).setOnClickListener {
            // Matching is by substring and ignores case, and "hotel" is tested first, so
            // "HotelDeals" and a value naming both hotel and flight each put "hotel" under the
            // "selected" key.
            if (dealFor.contains("hotel", true)) {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                crossFadeAnimation(
                    mActivity, HomeActivity::class.java,
                    bundle, true, true
                )

            } else if (dealFor.contains("Flight", true)) {
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                crossFadeAnimation(
                    mActivity, HomeActivity::class.java,
                    bundle, true, true
                )
            } else {
                crossFadeAnimation(
                    mActivity, HomeActivity::class.java,
                    null, true, true
                )
            }
        }

        // The share text is dealLink, which may be null; the image stream is attached only when an
        // image URL came in the extras, and it is parsed as given.
        findViewById<AppCompatImageView>(R.id.share_deals).setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_TEXT, dealLink)
            imageLink?.let { intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it)) }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "Share via"))
        }

        findViewById<AppCompatImageView>(R.id.deals_back).setOnClickListener {
            onBackPressed()
        }
    }

    companion object {
        private val TAG = TermsAndConditionsActivity::class.java.simpleName
    }
}
