/*
 * Shows the top bar of the trips screens and sends its back-button clicks to the hosting activity.
 * onCreateView inflates the layout and attaches the back-button click handler through
 * FragmentHelper right away. onResume caches the activity and looks up the two buttons and the
 * title. The two navigation modes swap which button is visible and set the title text, so they
 * must run only after onResume has filled those fields.
 */
package com.app.rehlat.mytrips.ui.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.utils.FragmentHelper
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils

class TripsTopNavigationFragment : BaseFragment() {

    /***************************************************************************/
    /****************** MEMBER VARIABLES *************************************/
    /***************************************************************************/
    private var mview: ViewGroup? = null
    private var trips_back_btn: ImageView? = null
    private var trips_home_back_btn: ImageView? = null
    private var tripsHeaderTitle: TextView? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null

    /***************************************************************************/
    /****************** LIFE CYCLE METHOD SECTION START *************************************/
    /***************************************************************************/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result is cast to ViewGroup because FragmentHelper.setBackBtnListener takes one, and
        // it must be stored before the listener setup below reads mview.
        mview = inflater.inflate(R.layout.fragment_trips_top_navigation, container, false) as ViewGroup
        setBackButtonClickListener()
        return mview
    }

    override fun onResume() {
        super.onResume()
        mActivity = activity
        mContext = mActivity
        // The views are looked up again on every resume, and the navigation methods rely on these
        // fields being non-null, throwing otherwise.
        trips_home_back_btn = mview!!.findViewById(R.id.trips_home_back_btn)
        trips_back_btn = mview!!.findViewById(R.id.trips_back_btn)
        // Tints the back arrow gray each time the fragment resumes.
        trips_back_btn!!.setColorFilter(Color.GRAY)

        tripsHeaderTitle = mview!!.findViewById(R.id.tripsHeaderTitle)
    }

    /**
     * Home mode shows only the home button and titles the bar with the my-trips string.
     */
    private fun tripHomeNavigation() {
        trips_home_back_btn!!.visibility = View.VISIBLE
        trips_back_btn!!.visibility = View.GONE
        tripsHeaderTitle!!.text = getString(R.string.my_trips)
        trips_home_back_btn!!.setOnClickListener {
            // Reapplies the language saved in LocaleHelper to the context before the cross-fade to
            // HomeActivity.
            LocaleHelper.setLocale( mContext , LocaleHelper.getLanguage(mContext))
            // mContext was set from the hosting activity in onResume, so this cast to Activity
            // holds.
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity,
                HomeActivity::class.java,
                null, true, true
            )
        }
    }

    /**
     * Detail mode shows the plain back button instead, and its click goes to the listener attached
     * in onCreateView.
     */
    private fun tripChildNavigation() {
        trips_home_back_btn!!.visibility = View.GONE
        trips_back_btn!!.visibility = View.VISIBLE
        tripsHeaderTitle!!.text = getString(R.string.ticket_Details)


    }
    /***************************************************************************/
    /****************** PRIVATE  METHODS SECTION START *************************************/
    /***************************************************************************/

    private fun setBackButtonClickListener() {
        // getActivity()!! throws if the fragment is detached, and this runs from onCreateView with
        // the host activity present.
        FragmentHelper.setBackBtnListener(
            mview!!, getActivity()!!, this
        )
    }

}
