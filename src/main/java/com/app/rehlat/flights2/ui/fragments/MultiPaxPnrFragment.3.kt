package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.home.viewmodels.HomeScreenViewModel

// Holds the fragment's shared state and a helper that resets the font scale
// and updates the display metrics to match.
class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface,
    AddTravellerCallback, TravellerView {

    lateinit var homeScreenViewModel: HomeScreenViewModel
    lateinit var singleSrpViewModel: SingleSrpViewModel
    lateinit var googleAnalyticsTracker: GoogleAnalyticsTracker
    lateinit var mCallBackItem: CallBackItem
    lateinit var mPreferencesManager: PreferencesManager
    var progress_offer: LinearLayout? = null
    lateinit var mHttpConnectionManager: HttpConnectionManager
    lateinit var version: String
    var isFireBaseFareJump = "No"
    var loggedin = 2
    var outBoundSelectedFlightPosition: Int = 0
    var comingFromSplitView: Boolean = false
    var diffSec: Long = 0
    var mCountrys: ArrayList<Country>? = null

    /**
     * Forces a font scale of 1.0, so text sizes ignore the system font-size setting. This needs an
     * attached activity, because activity!! throws when the fragment is detached.
     */
    override fun adjustFontScale(configuration: Configuration) {
        configuration.fontScale = 1.0.toFloat()
        val metrics: DisplayMetrics = resources.getDisplayMetrics()
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Refills metrics with the current display values before scaledDensity is recomputed from
        // them.
        wm.defaultDisplay.getMetrics(metrics)
        // With fontScale pinned to 1.0, scaledDensity equals density, so sp and dp match. For
        // example, density 2.75 gives scaledDensity 2.75.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // Applies the change to the host activity's resources.
        activity!!.getResources().updateConfiguration(configuration, metrics)
    }
}
