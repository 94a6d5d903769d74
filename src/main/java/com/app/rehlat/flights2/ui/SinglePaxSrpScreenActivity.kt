/*
 * Hosts a stepper header (flights, details, travellers, review) above the frame_new_srp fragment
 * container, and moves the user between the steps. onCreate reads the saved search from
 * preferences to build the route title, then pushes SingleSrpReviewFragment through
 * setDetailsFragmet. setTravellerFragment pushes MultiPaxPnrFragment on top of it. onBackPressed,
 * setSrpFragment and setToBack pop the back stack and re-highlight the step that becomes visible.
 * Every step change first calls greyAll to dim all header views, then raises only the current step
 * to full alpha, so greyAll must run before the highlight lines.
 */
package com.app.rehlat.flights2.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.utils.interfacebuilder.BackButtonListener
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.fragments.MultiPaxPnrFragment
import com.app.rehlat.flights2.ui.fragments.SingleSrpReviewFragment
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_singlepax_srp.*

class SinglePaxSrpScreenActivity : BaseActivity(), BackButtonListener {
    var activity: Activity? = null
    // Set only when IS_SINGLE_PAX is absent or false; otherwise it stays null and is passed as a
    // null "jrny_type".
    var jrnyType: String? = null
    // Assigned in onCreate and dereferenced with !! by every step method, so none of them may run
    // before onCreate.
    private var mContext: Context? = null
    // Replaced in onCreate by the Gson result, which is null when the stored JSON string is null;
    // the title code uses ?. and falls back to "" for that case.
    private var searchObject: SearchObject? = SearchObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_singlepax_srp)
        // Resets the sold-out counter each time this screen is created.
        mPreferencesManager.flightFareQuoteSoldoutCount = 0
        actionBar?.hide()
        mContext = this
        searchObject =
            Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        greyAll()
        tv_flights.alpha = 1f
        rl_flights.alpha = 1f
        tv_srp_one.alpha = 1f
        iv_back_new.setOnClickListener {
            onBackPressed()
        }
        // Clears the add-on flags so a new booking flow starts without earlier selections.
        mPreferencesManager.isPdgAdded = false
        mPreferencesManager.setIS_noshow_ADDED(false)
        if (intent != null && intent.extras != null) {

            // In the single-pax case the details step is opened with the "response" extra
            // forwarded; otherwise only jrnyType is read here and the details step opens further
            // down.
            if (intent.extras!!.getBoolean(Constants.BundleKeys.IS_SINGLE_PAX, false)) {
                val bundle = Bundle()
                bundle.putString("total_stops", mPreferencesManager.totalStops.toString())
                if (intent.extras!!.containsKey("response")) {
                    bundle.putString("response", intent.extras!!.getString("response"))
                }
                bundle.putBoolean("comingfromsplitview", intent.extras!!.getBoolean("comingfromsplitview"))
                // The application's shared result decides flightsFTStatus: true only when the
                // first outbound leg's airV equals "FT", false for any other value, unchanged when
                // no result is stored.
                val bean: Result? = (mContext!!.applicationContext as Application).resultBean
                if (bean != null) {
                    if ((bean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals("FT")) {
                        (mContext!!.applicationContext as Application).flightsFTStatus = true
                    } else (mContext!!.applicationContext as Application).flightsFTStatus = false
                }
                setDetailsFragmet(bundle)
            } else {
                jrnyType = intent.extras!!.getString("jrny_type")
            }
            val bundle = Bundle()
            bundle.putString("jrny_type", jrnyType)
            // Arabic shows the route reversed; for from "KWI" and to "DXB" the title is "KWI-DXB",
            // or "DXB-KWI" in Arabic, and a null end becomes "", as in "KWI-".
            if (LocaleHelper.getLanguage(this).equals("ar", ignoreCase = true)) {
                tv_flights.text =
                    (if (searchObject?.to != null) searchObject?.to else "") + "-" + if (searchObject?.from != null) searchObject?.from else ""
            } else {
                tv_flights.text =
                    (if (searchObject?.from != null) searchObject?.from else "") + "-" + if (searchObject?.to != null) searchObject?.to else ""
            }
            val bundle1 = Bundle()
            bundle1.putString("total_stops", mPreferencesManager.totalStops.toString())
            bundle1.putBoolean("comingfromsplitview", intent.extras!!.getBoolean("comingfromsplitview"))
            // Recomputes flightsFTStatus the same way, so in the single-pax case it is set twice
            // with the same result.
            val bean: Result? = (mContext!!.applicationContext as Application).resultBean
            if (bean != null) {
                if ((bean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals("FT")) {
                    (mContext!!.applicationContext as Application).flightsFTStatus = true
                } else (mContext!!.applicationContext as Application).flightsFTStatus = false
            }
            // Runs only when IS_SINGLE_PAX was not set; bundle1 carries total_stops and
            // comingfromsplitview but never "response".
            if (!intent.extras!!.getBoolean(Constants.BundleKeys.IS_SINGLE_PAX, false)) {
                setDetailsFragmet(bundle1)
            }

        }

    }

    // Chooses what back does from the top fragment in frame_new_srp and the back stack depth, and
    // restores the matching header highlight before popping.
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_new_srp)
        var isCome = false
        // An "isExplore" launch skips the step logic and leaves through the default back
        // behaviour.
        if (this.intent != null && this.intent.extras != null && this.intent.extras!!.getBoolean("isExplore")) {
            isCome = this.intent.extras!!.getBoolean("isExplore")
        }

        if (isCome) {
            supportFragmentManager.popBackStack()
            super.onBackPressed()
        } else if (fragment != null && fragment is SingleSrpReviewFragment) {
            var isSinglePax = false
            if (this.intent != null && this.intent.extras != null && this.intent.extras!!.containsKey("singlepax")) {
                isSinglePax = this.intent.extras!!.getBoolean("singlepax")
            }
            // With the "singlepax" extra set, back from the details step goes to HomeActivity on
            // the flight tab instead of returning through the stack.
            if (isSinglePax) {
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, bundle, true, true)
            } else {
                greyAll()
                tv_flights.alpha = 1f
                rl_flights.alpha = 1f
                tv_srp_one.alpha = 1f
                val bundle = Bundle()
                bundle.putString("jrny_type", jrnyType)
                supportFragmentManager.popBackStack()
                super.onBackPressed()
            }
        } else if (fragment != null && fragment is MultiPaxPnrFragment) {
            greyAll()
            tv_details.alpha = 1f
            rl_details.alpha = 1f
            tv_details_two.alpha = 1f
            tv_srp_one.visibility = View.GONE
            iv_tick_srp.visibility = View.VISIBLE
            tv_review.text = mContext!!.getString(R.string.review)
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
                iv_tick_srp.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_tick_srp))
            }
            iv_tick_srp.alpha = .5f
            val bundle = Bundle()
            bundle.putString("jrny_type", jrnyType)
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            greyAll()
            tv_flights.alpha = 1f
            rl_flights.alpha = 1f
            tv_srp_one.alpha = 1f
            tv_review.text = mContext!!.getString(R.string.review)

            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            greyAll()
            tv_details.alpha = 1f
            rl_flights.alpha = 1f
            tv_details_two.alpha = 1f
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    // Dims every step to 0.5, hides the travellers tick and shows its number. Single-pax hides the
    // travellers step, so review is labelled step three; otherwise it is step four.
    private fun greyAll() {
        tv_review_three.alpha = .5f
        tv_details_two.alpha = .5f
        tv_srp_one.alpha = .5f
        rl_flights.alpha = .5f
        rl_details.alpha = .5f
        rl_review.alpha = .5f

        iv_tick_details.alpha = .5f
        iv_tick_review.alpha = .5f
        iv_tick_srp.alpha = .5f

        tv_flights.alpha = .5f
        tv_details.alpha = .5f
        tv_reviews.alpha = .5f
        tv_travellers.alpha = .5f
        tv_travellers_three.alpha = .5f
        rl_travellers.alpha = .5f
        iv_tick_travellers.visibility = View.GONE
        tv_travellers_three.visibility = View.VISIBLE
        if (AppUtils.isSinglePax(mContext, mPreferencesManager)) {
            ll_flight_travellers.visibility = View.GONE
            tv_review_three.text = mContext!!.getString(R.string.single_srp_three)
        } else {
            ll_flight_travellers.visibility = View.VISIBLE
            tv_review_three.text = mContext!!.getString(R.string.single_srp_four)
        }
    }

    // Does nothing; back handling is done in onBackPressed.
    override fun handleBackBtnClicked() {

    }

    // Marks the flights step done by swapping its number for a tick and highlights details, then
    // adds SingleSrpReviewFragment with the given arguments to the back stack.
    fun setDetailsFragmet(bundle: Bundle) {
        greyAll()
        tv_details.alpha = 1f
        rl_details.alpha = 1f
        tv_details_two.alpha = 1f
        tv_srp_one.visibility = View.GONE
        iv_tick_srp.visibility = View.VISIBLE
        // In Arabic the flights tick gets the ic_tick_srp drawable.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            iv_tick_srp.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_tick_srp))
        }
        iv_tick_srp.alpha = .5f
        val ft = supportFragmentManager.beginTransaction()
        val detailFragment: Fragment = SingleSrpReviewFragment()
        detailFragment.setArguments(bundle)
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        // addToBackStack is called on ft and again on the transaction returned by
        // addContentFragment before the commit.
        ft.addToBackStack(null)
        AppUtils.addContentFragment(detailFragment, ft, R.id.frame_new_srp).addToBackStack(null)
        AppUtils.commitWithoutLoss(ft)
        // Clears the stored extra baggage choice and amount each time the details step is opened.
        mPreferencesManager.storeBooleanValue("additionalBaggageAdded", false)
        mPreferencesManager.storeStringValue("additionalBaggageAmt", "0.0")
    }

    // Marks the details step done, highlights travellers and pushes MultiPaxPnrFragment above the
    // details fragment.
    fun setTravellerFragment(bundle: Bundle) {
        greyAll()
        tv_travellers.alpha = 1f
        rl_travellers.alpha = 1f
        tv_travellers_three.alpha = 1f
        tv_travellers_three.visibility = View.GONE
        iv_tick_travellers.visibility = View.VISIBLE
        tv_details_two.visibility = View.GONE
        iv_tick_details.visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            iv_tick_srp.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_tick_srp))
        }
        // Resets the adult records with update(false) on a new thread. The fragment transaction
        // below does not wait for it, so the fragment can start before the update finishes.
        Thread(Runnable {
            DatabaseClient.getInstance(mContext!!)
                    .appDatabase
                    .adultDao().update(false)
        }).start()
        // The shared tv_review label is switched to the travellers text here, and onBackPressed
        // sets it back to the review text.
        tv_review.text = mContext!!.getString(R.string.travellers)
        val ft = supportFragmentManager.beginTransaction()
        val multiPaxPnrFragment: Fragment = MultiPaxPnrFragment()
        multiPaxPnrFragment.setArguments(bundle)
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        ft.addToBackStack(null)
        AppUtils.addContentFragment(multiPaxPnrFragment, ft, R.id.frame_new_srp).addToBackStack(null)
        AppUtils.commitWithoutLoss(ft)
    }

    // Returns to the flights step: one pop removes the details fragment. When travellers is on
    // top, two pops are needed because it sits above details.
    fun setSrpFragment() {
        greyAll()
        tv_flights.alpha = 1f
        rl_flights.alpha = 1f
        tv_srp_one.alpha = 1f
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.frame_new_srp)
        if (fragment is SingleSrpReviewFragment) {
            supportFragmentManager.popBackStack()
        } else if (fragment is MultiPaxPnrFragment) {
            supportFragmentManager.popBackStack()
            supportFragmentManager.popBackStack()
        }
    }

    // popBackStack is queued rather than run at once, so the lookup below still sees the fragment
    // that was on top before this pop. A second pop is queued when that is MultiPaxPnrFragment,
    // then default back handling runs.
    fun setToBack() {
        var multiPaxPnrFragment: Fragment?
        supportFragmentManager.popBackStack()
        multiPaxPnrFragment = supportFragmentManager.findFragmentById(R.id.frame_new_srp)
        if (multiPaxPnrFragment is MultiPaxPnrFragment) {
            supportFragmentManager.popBackStack()
        }
        super.onBackPressed()
    }
}
