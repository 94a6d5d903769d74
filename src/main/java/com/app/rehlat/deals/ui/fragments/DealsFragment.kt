/*
 * Shows a screen that resets the deals header and then loads the URL returned by
 * ConfigUtils.getTermsConditions into a WebView with JavaScript enabled. The header work goes
 * through the hosting activity. That activity must implement FragmentActionListener and expose a
 * DealsTopNavigationFragment whose own onResume has already run.
 */
package com.app.rehlat.deals.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.app.rehlat.R
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.deals.utils.FragmentHelper
import com.app.rehlat.deals.utils.interfacebuilder.FragmentActionListener
import com.app.rehlat.ui.BaseFragment

class DealsFragment : BaseFragment() {

    private var mview: View? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var fragmentActionListener: FragmentActionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mview = inflater.inflate(R.layout.fragment_deals, container, false)

        return mview
    }

    override fun onResume() {
        super.onResume()
        // Activity and context are refreshed on every resume; the !! calls below assume the
        // fragment is attached at this point.
        mActivity = activity
        mContext = mActivity

        //To set the Default Header
        fragmentActionListener =
            FragmentHelper.castFragmentActionListener(mActivity!!)
        fragmentActionListener!!.dealsTopNavigationFragment.displayDefaultHeader()

        // mview was set in onCreateView, which the lifecycle runs before onResume; the page is
        // loaded again on every resume.
        val dealsWebView=mview!!.findViewById<WebView>(R.id.dealsWebView)
        dealsWebView.settings.javaScriptEnabled = true
        dealsWebView.loadUrl(ConfigUtils.getTermsConditions(mContext))

    }

}
