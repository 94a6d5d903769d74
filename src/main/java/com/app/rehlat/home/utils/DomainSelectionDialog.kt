/*
 * Builds and shows a full-screen dialog where the user picks a country domain and a currency, then
 * passes the choice to a DomainCallback and logs an analytics event. The constructor does all the
 * setup in order: it shows the dialog, loads the domain list and the cached currency list, marks
 * which domain starts checked, and fills the domain grid. It then fills the currency grid, either
 * at once or after ParseCurrencyData maps a bundled JSON asset off the main thread. The starting
 * choices come from PreferencesManager values: the selected domain name, the stored currency type,
 * and the IP-location country and currency. Both grid adapters are kept in fields so the close and
 * continue buttons can read their selections through updatResults.
 */
package com.app.rehlat.home.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.adapters.HomeCurrencyAdapter
import com.app.rehlat.home.adapters.HomeDomainsAdapter
import com.app.rehlat.home.callback.DomainCallback
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONArray

class DomainSelectionDialog(
    @field:SuppressLint("StaticFieldLeak") var mContext: Context,
    var mActivity: Activity, var domainCallback: DomainCallback
) {
    lateinit var mPreferencesManager: PreferencesManager
    var domains = ArrayList<CountryDomain>()
    private var dialog: Dialog? = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
    /**
     * Currency beans for the second grid, taken from the Application cache; when that is null or
     * empty they are replaced by the parsed asset in ParseCurrencyData.onPostExecute.
     */
    private var mCurrencyBeanList: ArrayList<CurrencyBean>? = null
    var domainsAdapter: HomeDomainsAdapter? = null
    /**
     * Stays null until showCurrency builds it, which may happen only after the background parse,
     * so a button tap before then takes the plain dismiss path in updatResults.
     */
    var currencyAdapter: HomeCurrencyAdapter? = null

    init {
        dialog?.setContentView(R.layout.dialog_domain_currency)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.down_from_top)
        dialog?.findViewById<RelativeLayout>(R.id.rl_main)?.setAnimation(animation)
        // Width is the device width and height fills the parent; the !! throws if the dialog has
        // no window.
        dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        // Showing is skipped for a finishing activity, but all setup below still runs on the
        // unshown dialog.
        if (!mActivity.isFinishing) {
            dialog!!.show()
        }
        mPreferencesManager = PreferencesManager.instance(mContext)!!
        domains = AppUtils.getDomains(mContext, mPreferencesManager)
        mCurrencyBeanList = (mContext.applicationContext as Application).getCurrencyBeanList() as ArrayList<CurrencyBean>?
        var isUserLocationDomainMissing = true

        //Add the IP location country as a domain when no listed domain matches it
        if (mPreferencesManager.getUserIpLocationDomainCountry() !=null
            && mPreferencesManager.getUserIpLocationDomainCountry().length > 0) {
            // The loop does not stop early; any domain whose otherNames contains the IP country,
            // ignoring case, clears the missing flag.
            for (countryDomain in domains) {
                if (countryDomain.getOtherNames().contains(
                        mPreferencesManager.getUserIpLocationDomainCountry(), true)) {
                    isUserLocationDomainMissing = false
                }
            }
            // The added entry uses the IP country for every name field, with domain code CO and
            // zero points, and starts checked; the listed domains keep whatever isCheck they
            // already had.
            if (isUserLocationDomainMissing) {
                val domain = CountryDomain()
                domain.commonName = mPreferencesManager.getUserIpLocationDomainCountry()
                domain.name = mPreferencesManager.getUserIpLocationDomainCountry()
                domain.totalPoint = "0"
                domain.domain = "CO"
                domain.arabicName = mPreferencesManager.getUserIpLocationDomainCountry()

                //Fall back to the currency list when the IP location currency is empty
                domain.currency = mPreferencesManager.getUserIpLocationDomainCurrency()
                if (mPreferencesManager.getUserIpLocationDomainCurrency() !=null &&
                    mPreferencesManager.getUserIpLocationDomainCurrency().length > 0) {
                    mPreferencesManager.setCurrencyType(mPreferencesManager.getUserIpLocationDomainCurrency())
                } else if (mCurrencyBeanList!=null && mCurrencyBeanList!!.size > 0) {
                    for (pos in 0 until mCurrencyBeanList!!.size) {
                        if (mPreferencesManager.getUserIpLocationDomainCountry().length > 0) {
                            if (mCurrencyBeanList!![pos].currencyName.equals(
                                    mPreferencesManager.getUserIpLocationDomainCountry(), true)) {
                                mPreferencesManager.setCurrencyType(mCurrencyBeanList!![pos].currency)
                            }
                        }
                    }
                }

                domain.resid = R.drawable.ic_others
                domain.isCheck = true
                domains.add(domain)
            } else {
                // The IP country matched a listed domain, so only the domain whose code equals the
                // stored selected domain name, ignoring case, is checked.
                for (countryDomain in domains) {
                    countryDomain.isCheck = false
                    if (countryDomain.domain
                            .equals(mPreferencesManager.getUserSelectedDomainName(), true)
                    ) {
                        countryDomain.isCheck = true
                    }
                }
            }
        }
        else {
            // With no IP country known, the same rule applies: only the stored selected domain is
            // checked.
            for (countryDomain in domains) {
                countryDomain.isCheck = false
                if (countryDomain.domain
                        .equals(mPreferencesManager.getUserSelectedDomainName(), true)
                ) {
                    countryDomain.isCheck = true
                }
            }
        }

        // check for is user selected domain
        if (mPreferencesManager.isDomainSelectingStatus) {
            // When the user has already chosen a domain, this pass overrides every check set
            // above, including the added entry's, whose code CO is compared like the others.
            for (countryDomain in domains) {
                countryDomain.isCheck = false
                if (countryDomain.domain
                        .equals(mPreferencesManager.getUserSelectedDomainName(), true)
                ) {
                    countryDomain.isCheck = true
                }
            }
        }
        // pos ends at the last checked index, or -1 if none is checked; with three domains and
        // only index 2 checked it is 2. The adapter uses it as the item that starts selected.
        var pos = -1
        for (i in domains.indices) {
            if (domains[i].isCheck) {
                pos = i
            }
        }
        val loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        // Both buttons run the same path; only the label passed on for analytics differs.
        dialog?.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            updatResults("Cross")
        }
        dialog?.findViewById<AppCompatTextView>(R.id.tv_search)?.setOnClickListener {
            updatResults("Continue")
        }

        setDomains(domains, pos)

        // Show currency
        if (mCurrencyBeanList != null && mCurrencyBeanList!!.size > 0) {
            showCurrency()
        } else {
            // The asset file is read on this thread; only the JSON-to-bean mapping runs in the
            // background, and showCurrency follows in onPostExecute.
            ParseCurrencyData(mContext).execute(AppUtils.jsonResponseFromAssetGetAllCities(mContext, "getcurrencydisplay.json"))
        }
    }

    /**
     * With both adapters built, the callback receives the selected domain, the selected currency
     * and the dialog itself; otherwise the dialog is only dismissed. The event is logged in both
     * cases. It reads the domain from preferences after the callback has run, and the currency
     * from the adapter, so the currency is null when no currency adapter exists.
     */
    private fun updatResults(buttonText: String) {
        if (domainsAdapter != null && currencyAdapter != null) {
            domainCallback.onDomainClick(
                domainsAdapter!!.selectedDomain,
                currencyAdapter!!.selectedCurrency,
                dialog!!)
        } else {
            dialog!!.dismiss()
        }

        val bundle = Bundle()
        bundle.putString(FirebaseConstants.DOMAIN, mPreferencesManager.getUserSelectedDomainName())
        bundle.putString(FirebaseConstants.CURRENCY,currencyAdapter?.selectedCurrency?.currency)
        bundle.putString(FirebaseConstants.SELECTED_BUTTON, buttonText)
        bundle.putString(FirebaseConstants.USER_COUNTRY, mPreferencesManager.getUserIpLocationDomainCountry())
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        bundle.putString(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(
            Locale.ROOT))
        CommonFirebaseEventTracker.DomainSelectionEvent(mContext, bundle)
    }

    /**
     * Turns the first JSONArray argument into CurrencyBeans on a background thread, then hands
     * them to showCurrency on the main thread.
     */
    inner class ParseCurrencyData(mCx: Context) :
        AsyncTask<JSONArray, Void, List<CurrencyBean>>() {
        private val contextWeakReference: WeakReference<Context>
        init {
            contextWeakReference = WeakReference(mCx)
        }

        @SuppressLint("WrongThread")
        override fun doInBackground(vararg jsonArrays: JSONArray): List<CurrencyBean> {
            // Beans are appended as they are parsed, so an exception partway through the array
            // returns the entries before it rather than an empty list.
            val hotelResultDetBeans: MutableList<CurrencyBean> = ArrayList<CurrencyBean>()
            try {
                val hotelResultsObj = jsonArrays[0]
                val count = hotelResultsObj.length()
                for (i in 0 until count) {
                    val currencyJsonObject = hotelResultsObj.getJSONObject(i)
                    val currencyDetBean = CurrencyBean()
                    // Each key is copied only when it is present and not JSON null; an absent key
                    // leaves the bean's default value.
                    if (!currencyJsonObject.isNull("currency")) {
                        currencyDetBean.currency = currencyJsonObject.getString("currency")
                    }
                    if (!currencyJsonObject.isNull("currency_Arb")) {
                        currencyDetBean.currency_Arb = currencyJsonObject.getString("currency_Arb")
                    }
                    if (!currencyJsonObject.isNull("currencyName")) {
                        currencyDetBean.currencyName = currencyJsonObject.getString("currencyName")
                    }
                    if (!currencyJsonObject.isNull("currencyName_Arb")) {
                        currencyDetBean.currencyName_Arb =
                            currencyJsonObject.getString("currencyName_Arb")
                    }
                    if (!currencyJsonObject.isNull("countryCode")) {
                        currencyDetBean.countryCode = currencyJsonObject.getString("countryCode")
                    }
                    if (!currencyJsonObject.isNull("countryName")) {
                        currencyDetBean.countryName = currencyJsonObject.getString("countryName")
                    }
                    if (!currencyJsonObject.isNull("countryName_Arb")) {
                        currencyDetBean.countryName_Arb =
                            currencyJsonObject.getString("countryName_Arb")
                    }
                    if (!currencyJsonObject.isNull("domain")) {
                        currencyDetBean.domain = currencyJsonObject.getString("domain")
                    }
                    hotelResultDetBeans.add(currencyDetBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hotelResultDetBeans
        }

        override fun onPostExecute(currencyBeans: List<CurrencyBean>) {
            super.onPostExecute(currencyBeans)
            val context = contextWeakReference.get()
            // The cast succeeds because doInBackground always returns an ArrayList.
            mCurrencyBeanList = currencyBeans as ArrayList<CurrencyBean>?
            showCurrency()
        }
    }

    /**
     * Marks the preferred currency and builds the currency grid. Each bean is checked against one
     * preferred value, in this order: the stored currency type when the user has chosen a domain,
     * else the IP currency when non-empty, else a currencyName equal to the IP country. While no
     * earlier index has matched, a bean whose currency equals the stored type is also marked.
     */
    private fun showCurrency() {
        // Holds the last marked index, or -1 if none. Example: with no user choice, the stored
        // type at index 1 and the IP currency at index 4 marks both beans and leaves 4 here.
        var isMultipleData = -1
        if (mCurrencyBeanList != null && mCurrencyBeanList!!.size > 0) {
            for (pos in 0 until mCurrencyBeanList!!.size) {
                if (mPreferencesManager.isDomainSelectingStatus) {
                    if (mCurrencyBeanList!![pos].currency.equals(
                            mPreferencesManager.getCurrencyType(),true)) {
                        mCurrencyBeanList!![pos].isSelected = true
                        isMultipleData = pos
                    }
                } else if (mPreferencesManager.getUserIpLocationDomainCurrency() !=null
                    && mPreferencesManager.getUserIpLocationDomainCurrency().length > 0) {
                    if (mCurrencyBeanList!![pos].currency.equals(
                            mPreferencesManager.getUserIpLocationDomainCurrency(), true)) {
                        mCurrencyBeanList!![pos].isSelected = true
                        isMultipleData = pos
                    }
                }
                else if (mCurrencyBeanList!![pos].currencyName.equals(
                        mPreferencesManager.getUserIpLocationDomainCountry(), true)) {
                    mCurrencyBeanList!![pos].isSelected = true
                    isMultipleData = pos
                }

                if (isMultipleData<0) {
                    if (mCurrencyBeanList!![pos].currency.equals(
                            mPreferencesManager.getCurrencyType(),true)) {
                        mCurrencyBeanList!![pos].isSelected = true
                        isMultipleData = pos
                    }
                }
            }
            currencyAdapter = HomeCurrencyAdapter(mContext, mCurrencyBeanList!!, isMultipleData)
            dialog!!.findViewById<RecyclerView>(R.id.rv_currency).layoutManager =
                GridLayoutManager(mContext, 2)
            dialog!!.findViewById<RecyclerView>(R.id.rv_currency).adapter = currencyAdapter
        }else{
            // An empty or null list hides the whole currency section and leaves currencyAdapter
            // null.
            dialog!!.findViewById<RelativeLayout>(R.id.rl_currency).visibility = View.GONE
        }
    }

    /**
     * Two-column grid; pos is the index the adapter starts with selected, -1 for none.
     */
    private fun setDomains(domains: ArrayList<CountryDomain>, pos: Int) {
        dialog!!.findViewById<RecyclerView>(R.id.rv_domains).layoutManager =
                GridLayoutManager(mContext, 2)
        domainsAdapter = HomeDomainsAdapter(mContext, domains, pos)
        dialog!!.findViewById<RecyclerView>(R.id.rv_domains).adapter = domainsAdapter
    }
}
