/*
 * Holds shared UI helpers for the hotels screens: soft-keyboard control, a connectivity check,
 * progress-indicator toggling, error and info dialogs, pixel scaling, ListView height fixing and
 * many SpannableString builders that join a currency and a price and style only one part. Instance
 * members use a PreferencesManager the caller assigns and a remembered ProgressBar. Companion
 * members keep one shared LinearLayout reference, which displayProgressDailog sets and
 * hideProgressDialog clears, so those two calls must be paired. Domain mapping fills a list
 * through DomainConfiguration and then applies currencies on a 400 ms delay.
 */
package com.app.rehlat.hotels.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.DomainConfiguration
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.utils.DebugUtil

import java.util.ArrayList
import java.util.Date

class AppUtils {

    /**
     * The last ProgressBar passed to displayListProgressBarDailog; it is kept so a second call can
     * see that one is already visible and return early.
     */
    private var progressBar: ProgressBar? = null
    
    /**
     * Must be assigned before currencyType is called, because that method dereferences it.
     */
    var mPreferencesManager: PreferencesManager? = null
    
    /**
     * Throws a NullPointerException through the !! when the manager or its currencyType is null.
     */
    fun currencyType(): String {
        return mPreferencesManager?.currencyType!!
    }

    /**
     * Walks the view tree depth-first; every view that is not an EditText, ViewGroups included,
     * gets a touch listener that hides the keyboard. The listener returns false, so the touch is
     * not consumed and the view still handles it normally. EditText views are skipped so tapping
     * into a field does not close the keyboard, but their children are still visited if they are
     * ViewGroups.
     */
    fun setupUI(view: View, context: Activity?) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                Companion.hideKeyboard(context)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView, context)
            }
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view;
     * hideSoftKeyboard below works the same way.
     */
    fun hideKeyboard(activity: Activity) {
        if (activity.currentFocus != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        if (activity.currentFocus != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Returns early if the remembered bar is already visible. With a null activity the bar is
     * neither stored nor shown.
     */
    fun displayListProgressBarDailog(activity: Activity?, progressBarLayout: ProgressBar) {
        if (progressBar != null && progressBar!!.visibility == View.VISIBLE) {
            return
        }

        if (activity != null) {
            progressBar = progressBarLayout
            try {
                progressBarLayout.visibility = View.VISIBLE
            } catch (e: Exception) {
                DebugUtil.debugThrowable(HotelConstants.TAG, e)
            }

        }
    }

    companion object {

        fun getDeiveWidth(mContext: Context): Int {
            return mContext.resources.displayMetrics.widthPixels
        }

        /**
         * A null context, or missing display metrics, ends in a NullPointerException at the !!.
         */
        fun getDeiveHeight(mContext: Context?): Int {
            val displayMetrics = mContext?.resources?.displayMetrics
            return displayMetrics?.heightPixels!!
        }
        /**
         * Shared across all callers, so only one dashboard progress layout is tracked at a time.
         */
        private var dashboardProgressBarLayout: LinearLayout? = null

        /**
         * Uses HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly may stay open; the
         * instance hideKeyboard passes 0 instead.
         */
        fun hideKeyboard(context: Activity?) {
            try {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (context!!.currentFocus != null) {
                    imm.hideSoftInputFromWindow(context.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }

        /**
         * toggleSoftInput flips the current keyboard state, so the result depends on whether the
         * keyboard is already showing; a null context throws at the !!.
         */
        fun closeKeyboard(context: Activity?) {
            (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }

        /**
         * Also a toggle, with SHOW_FORCED, so calling it while the keyboard is open hides it.
         */
        fun showKeyboard(context: Activity?) {
            (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        }

        /**
         * A null activeNetworkInfo, meaning no active network, yields false.
         */
        fun isOnline(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return netInfo?.isConnected ?: false
        }

        /**
         * Skips work while a tracked layout is still visible, so a second layout passed in that
         * state is ignored and not stored. hideProgressDialog is the matching call that hides the
         * layout and clears the reference.
         */
        fun displayProgressDailog(activity: Activity?, progressBarLayout: LinearLayout) {
            if (dashboardProgressBarLayout != null && dashboardProgressBarLayout!!.visibility == View.VISIBLE) {
                return
            }
            if (activity != null) {
                dashboardProgressBarLayout = progressBarLayout
                try {
                    if (dashboardProgressBarLayout != null) {
                        dashboardProgressBarLayout?.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                }

            }
        }

        /**
         * The message falls back to the network-connection string when errormsg is null. mContext
         * must be an Activity because of the cast, and the dialog is shown only while that
         * activity is not finishing. The dialog is returned so the caller can dismiss it later;
         * its OK button also dismisses it.
         */
        fun displayDialog(mContext: Context, errormsg: String?): Dialog {
            val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
            dialog.setContentView(R.layout.networkerrordialog)
            // The dialog was created just above, so this check only matters if creation itself
            // showed it.
            if (dialog.isShowing)
                dialog.dismiss()

            val ok = dialog.findViewById<TextView>(R.id.networkerrorOK)
            ok.setOnClickListener { dialog.dismiss() }

            val errormess = dialog.findViewById<TextView>(R.id.networkerrormsg)
            if (errormsg != null) {
                errormess.text = errormsg
            } else {
                errormess.text = mContext.getString(R.string.check_your_network_connection)
            }

            if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }

        /**
         * Acts only when the tracked layout is visible, then drops the reference so the next
         * displayProgressDailog call stores a fresh layout.
         */
        fun hideProgressDialog() {
            if (dashboardProgressBarLayout != null  && dashboardProgressBarLayout!!.visibility == View.VISIBLE) {
                try {
                    dashboardProgressBarLayout?.visibility = View.GONE
                } catch (e: IllegalArgumentException) {

                }

                dashboardProgressBarLayout = null
            }
        }

        // Scales a pixel value relative to an xhdpi (2.0) baseline density.
        fun getDensityPixels(context: Context, px: Int): Int {
            // Branches run from highest density to lowest, so the first threshold met wins. For
            // example density 3.0 with px 40 returns 40 * 3 / 2 = 60, and density 1.0 with px 45
            // returns 22 through integer division. Densities below 1.0 return px unchanged.
            val scaledDensity = context.resources.displayMetrics.density

            if (scaledDensity >= 4.0) {
                return px * 2
            }
            if (scaledDensity >= 3.0) {
                return px * 3 / 2
            }
            if (scaledDensity >= 2.0) {
                return px
            }
            if (scaledDensity >= 1.5) {
                return px * 3 / 4
            }
            return if (scaledDensity >= 1.0) {
                px / 2
            } else px
        }

        /**
         * Sizes the ListView to show every row at once by inflating and measuring each adapter
         * item unconstrained. For example three rows of 50 px with a 2 px divider give 150 + 2 * 2
         * = 154. A null list or adapter leaves the layout untouched, and rows whose getView
         * returns null add nothing.
         */
        fun setListViewHeightBasedOnChildren(listView: ListView?) {
            if (listView == null) return

            val listAdapter = listView.adapter ?: return

            var totalHeight = 0
            for (i in 0 until listAdapter.count) {
                val listItem = listAdapter.getView(i, null, listView)
                if (listItem != null) {
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    totalHeight += listItem.measuredHeight
                }
            }

            val params = listView.layoutParams
            // Dividers sit between rows, so there are count - 1 of them, and maxOf keeps the count
            // at zero for an empty adapter.
            params.height = totalHeight + listView.dividerHeight * maxOf(listAdapter.count - 1, 0)
            listView.layoutParams = params
            listView.requestLayout()
        }

        /**
         * Styles only the price, which follows the currency with no space. For example "KWD" and
         * "12.000" give "KWD12.000" with size and colour applied to indices 3 to 9.
         */
        fun spannableString(currency: String, price: String, fontSize: Float): SpannableString {
            val fullText = currency + price

            val span = SpannableString(fullText)
            span.setSpan(RelativeSizeSpan(fontSize), currency.length, fullText.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor("#222222")), currency.length, fullText.length, 0)
            return span
        }

        fun gettingCurrentDate(): String? {

            var date: String? = null
            // Date.toString gives the default form "EEE MMM dd HH:mm:ss zzz yyyy", which the
            // source pattern is written to parse before it is reformatted as day-month-year joined
            // by dashes.
            val currentDate = Date().toString()

            date = HotelConstants.getRequiredTimeFormat(currentDate, "EEE MMM dd HH:mm:ss Z yyyy", "dd-MM-yyyy")

            return date
        }

        fun spannableStringHotelStrikeOff(currency: String, price: String, fontSize: Float): SpannableString {
            val fullText = currency + price

            val span = SpannableString(fullText)
            span.setSpan(RelativeSizeSpan(fontSize), currency.length, fullText.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor("#8E8DB2")), currency.length, fullText.length, 0)
            return span
        }

        /**
         * Arabic order: the price comes first, so styling covers 0 until price.length and leaves
         * the trailing currency plain.
         */
        fun spannableArString(price: String, currency: String, fontSize: Float): SpannableString {
            val fullText = price + currency

            val span = SpannableString(fullText)
            span.setSpan(RelativeSizeSpan(fontSize), 0, price.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor("#222222")), 0, price.length, 0)
            return span
        }

        fun spannableArStringHotelStrikeOff(price: String, currency: String, fontSize: Float): SpannableString {
            val fullText = price + currency

            val span = SpannableString(fullText)
            span.setSpan(RelativeSizeSpan(fontSize), 0, price.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor("#8E8DB2")), 0, price.length, 0)
            return span
        }

        fun spannableSameColorString(currency: String, price: String, fontSize: Float): SpannableString {
            val fullText = currency + price

            val span = SpannableString(fullText)
            span.setSpan(RelativeSizeSpan(fontSize), currency.length, fullText.length, 0)
            return span
        }

        /**
         * Only the price part after the currency is made bold; no size or colour span is set.
         */
        fun spannableSameColorBoldString(currency: String, price: String): SpannableString {
            val fullText = currency + price

            val span = SpannableString(fullText)
            span.setSpan(StyleSpan(android.graphics.Typeface.BOLD), currency.length, fullText.length, 0)
            return span
        }

        /**
         * The currency parameter is appended after the price, and only the price part is resized.
         */
        fun spannableSameArColorString(currency: String, price: String, fontSize: Float): SpannableString {
            val fullText = price + currency

            val span = SpannableString(fullText)
            span.setSpan(RelativeSizeSpan(fontSize), 0, price.length, 0)
            return span
        }


        /**
         * The language check picks the order. In English, "KWD" and "10.500" give "KWD 10.500"
         * with the span running from 3 to 3 + 1 + 6 = 10, so it takes in the separating space. In
         * Arabic the text is "10.500 KWD" and the span covers 0 to 6. A fontSize of exactly zero
         * skips the size span, but the colour is always applied; color must be a string
         * Color.parseColor accepts.
         */
        fun spannableWithColorString(currency: String, price: String, fontSize: Float, color: String): SpannableString {
            var fullText: String? = null
            var spanStart = currency.length
            var spanEnd = currency.length + 1 + price.length
            if (LocaleHelper.getLanguage(Application.getContext()) == "ar") {
                fullText = "$price $currency"
                spanStart = 0
                spanEnd = price.length
            } else {
                fullText = "$currency $price"
            }

            val span = SpannableString(fullText)
            if (fontSize != 0.toFloat())
                span.setSpan(RelativeSizeSpan(fontSize), spanStart, spanEnd, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), spanStart, spanEnd, 0)
            return span
        }

        fun spannableConfirmWithColorString(currency: String, price: String, fontSize: Float, color: String): SpannableString {
            var fullText: String? = null
            fullText = currency + price

            val span = SpannableString(fullText)
            if (fontSize != 0.toFloat())
                span.setSpan(RelativeSizeSpan(fontSize), currency.length, fullText.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), currency.length, fullText.length, 0)
            return span
        }

        /**
         * The span starts at currency.length, so the space between currency and price is styled
         * too.
         */
        fun spannableWithPaymentColorString(currency: String, price: String, fontSize: Float, color: String): SpannableString {
            var fullText: String? = null
            fullText = "$currency $price"

            val span = SpannableString(fullText)
            if (fontSize != 0.toFloat())
                span.setSpan(RelativeSizeSpan(fontSize), currency.length, fullText.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), currency.length, fullText.length, 0)
            return span
        }


        fun spannableWithArColorString(currency: String, price: String, fontSize: Float, color: String): SpannableString {
            val fullText = "$price $currency"

            val span = SpannableString(fullText)
            if (fontSize != 0.toFloat())
                span.setSpan(RelativeSizeSpan(fontSize), 0, price.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), 0, price.length, 0)
            return span
        }

        /**
         * Only the price part is styled; the currency and endString stay plain.
         */
        fun spannableWithColorString1(currency: String, price: String, endString: String, fontSize: Float, color: String): SpannableString {
            val fullText = currency + price + endString

            val span = SpannableString(fullText)
            if (fontSize != 0.toFloat())
                span.setSpan(RelativeSizeSpan(fontSize), currency.length, currency.length + price.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), currency.length, currency.length + price.length, 0)
            return span
        }

        /**
         * In both orders the styling covers the first currency.length characters of the joined
         * text. Here and below, a fontSize of zero or less skips the size span.
         */
        fun spannableStringWithColor(currency: String, price: String, fontSize: Float, color: String): SpannableString {
            var fullText: String? = null
            fullText = if (LocaleHelper.getLanguage(Application.getContext()) == "ar") {
                "$price $currency"
            } else {
                "$currency $price"
            }

            val span = SpannableString(fullText)
            if (fontSize > 0)
                span.setSpan(RelativeSizeSpan(fontSize), 0, currency.length, 0)

            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), 0, currency.length, 0)
            return span
        }

        fun spannableStringWithColorArabic(currency: String, fontSize: Float, color: String): SpannableString {
            val span = SpannableString(currency)
            if (fontSize > 0)
                span.setSpan(RelativeSizeSpan(fontSize), 0, currency.length, 0)

            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), 0, currency.length, 0)
            return span
        }


        /**
         * The span starts at the separating space and runs to the end of the text, so it covers
         * the space and the price.
         */
        fun spannableDiffColorString(currency: String, price: String, fontSize: Float): SpannableString {
            val fullText = currency + " " + price
            val span = SpannableString(fullText)
            if (fontSize > 0)
                span.setSpan(RelativeSizeSpan(fontSize), currency.length, fullText.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor("#616092")), currency.length, fullText.length, 0)
            return span
        }


        /**
         * The colour span starts at index 10, so currency must be at least 10 characters long or
         * setSpan throws.
         */
        fun spannableDiffColorString(currency: String, fontSize: Float): SpannableString {
            val span = SpannableString(currency)
            if (fontSize > 0)
                span.setSpan(RelativeSizeSpan(fontSize), currency.length, currency.length, 0)
            span.setSpan(ForegroundColorSpan(Color.parseColor("#ff4369")), 10, currency.length, 0)
            return span
        }

        /**
         * The dialog is as wide as the device, measured by the AppUtils in the common utils
         * package, and fills the parent's height. It pops in with an animation on the inner
         * layout. mContext must be an Activity, and the dialog is shown only while that activity
         * is not finishing.
         */
        fun karamCashInfoDialog(mContext: Context) {
            val karamCashInfoDialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
            karamCashInfoDialog.setContentView(R.layout.dialog_karamcashinfo)

            if(karamCashInfoDialog.window != null) {
                karamCashInfoDialog.window!!.setLayout(com.app.rehlat.common.utils.AppUtils.getDeviceWidth(mContext),
                        ViewGroup.LayoutParams.MATCH_PARENT)
            }
            val popupAnim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
            val hideAnim = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            val karamPointsLinearLayout = karamCashInfoDialog.findViewById<LinearLayout>(R.id.karamPointsLinearLayout)
            karamPointsLinearLayout.animation = popupAnim
            val closeKaramPointsDialog = karamCashInfoDialog.findViewById<View>(R.id.closeKaramPointsDialog) as View


            // Dismisses only in onAnimationEnd, so the hide animation can play out before the
            // dialog goes away.
            closeKaramPointsDialog.setOnClickListener {
                hideAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        karamCashInfoDialog.dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
                karamPointsLinearLayout.startAnimation(hideAnim)
            }

            if (!(mContext as Activity).isFinishing) {
                karamCashInfoDialog.show()
            }
        }

        /**
         * Builds one CountryDomain per key in domain_key_array, each starting at a total point of
         * "0", and lets DomainConfiguration add entries to counterList. Handler() binds to the
         * calling thread's Looper, so this must be called from a thread that has one, such as the
         * main thread.
         */
        fun displayDomainMapping(mContext: Context, locationBean: LocationBean, mPreferencesManager: PreferencesManager) {
            val keyArray = mContext.getResources().getStringArray(R.array.domain_key_array)
            val counterList = ArrayList<CountryDomain>()
            for (key in keyArray) {
                val countryObj = CountryDomain()
                countryObj.setTotalPoint("0")
                val domainConfig = DomainConfiguration();
                domainConfig.preparingDomainName(mContext, mPreferencesManager, countryObj, key, counterList)
            }

            // Waits 400 ms before applying the domain list. That step runs only if counterList has
            // entries and the application's currencyBeanList is not null; otherwise nothing
            // happens.
            Handler().postDelayed({
                if (counterList.size > 0) {
                    val mCurrencyList = (mContext.getApplicationContext() as Application).currencyBeanList
                    if (mCurrencyList != null) {
                        val domainConfig = DomainConfiguration();
                        domainConfig.setDomainList(locationBean, mCurrencyList, mPreferencesManager, mContext)
                    }
                }
            }, 400)
        }
    }

}
