package com.app.rehlat.ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager

/**
 * Base of the app's fragments: the preferences and the API version, as BaseActivity holds them,
 * set once the fragment is attached.
 */
open class BaseFragment : Fragment() {
    lateinit var mPreferencesManager: PreferencesManager

    lateinit var version: String

    var googleAnalyticsTracker: GoogleAnalyticsTracker? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mPreferencesManager = PreferencesManager.instance(context)
        version = ConfigUtils.getVersionNumber(context)
        googleAnalyticsTracker = GoogleAnalyticsTracker(requireActivity())
    }

    /** Scrolls the fragment's room list to [position]; the room-select fragments override it. */
    open fun scrollRoomList(position: Int) {}
}
