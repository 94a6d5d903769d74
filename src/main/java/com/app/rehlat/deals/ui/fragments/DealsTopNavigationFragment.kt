/*
 * Provides the deals header with two back buttons; displayDefaultHeader hides one, shows the other
 * and wires it to return to HomeActivity. The buttons are looked up in onResume. So
 * displayDefaultHeader must only be called after this fragment has resumed, or its !! dereferences
 * throw.
 */
package com.app.rehlat.deals.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.utils.CrossFadeUtils

class DealsTopNavigationFragment : Fragment() {

    private var dealsSearchBackBtn: ImageView? = null
    private var dealsBackBtn: ImageView? = null
    private var mview: View? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mview = inflater.inflate(R.layout.fragment_deals_top_navigation, container, false)

        return mview
    }

    override fun onResume() {
        super.onResume()
        mActivity = activity
        mContext = mActivity
        // The lookup happens here and not in onCreateView, which is what ties displayDefaultHeader
        // to this fragment's resume.
        dealsSearchBackBtn = mview!!.findViewById(R.id.deals_search_back_btn)
        dealsBackBtn = mview!!.findViewById(R.id.deals_back_btn)
    }

    fun displayDefaultHeader() {
        dealsBackBtn!!.visibility = View.GONE
        dealsSearchBackBtn!!.visibility = View.VISIBLE
        // On tap, the stored language is re-applied to the context before the cross-fade to
        // HomeActivity; each call to this method replaces the previous listener.
        dealsSearchBackBtn!!.setOnClickListener {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HomeActivity::class.java, null, true, true
            )
        }
    }


}
