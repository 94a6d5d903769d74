/*
 * Hosts a FlightAutoSearchFragment and passes its outcome back to whichever screen launched it for
 * a result. onCreate restores the saved SearchObject from preferences, then reads the jrny_type
 * extra and, only when it is present, installs the fragment with that boolean under isFrom and
 * slides its container up. Two public methods end the screen: onDepartureSelected returns a
 * SearchObject as an OK result, and closeFragment finishes without setting one.
 */
package com.app.rehlat.flights2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.app.rehlat.R
import com.app.rehlat.flights2.ui.fragments.FlightAutoSearchFragment
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson

class FlightSearchActivity : BaseActivity() {

    lateinit var searchObject: SearchObject
    lateinit var mContext: Context
    var flag = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_search)

        // Assigned before getIntentData because the slide-up animation and hideKeyBoard both read
        // mContext.
        mContext = this
        searchObject = Gson().fromJson(mPreferencesManager.searchObject,
            SearchObject::class.java)

        getIntentData()

    }

    private fun getIntentData()
    {

        // Expects the launching intent to carry extras; when jrny_type is absent, no fragment is
        // added and flag stays true.
        if(intent.extras!!.containsKey("jrny_type"))
        {
            flag = intent.extras!!.getBoolean("jrny_type")

            setFromFragment(flag)
        }

    }

    fun onDepartureSelected(searchObject: SearchObject)
    {
        // The keyboard is hidden before finish so it does not stay open over the screen that
        // receives the result.
        hideKeyBoard()

        val intent = Intent()
        // The caller reads the chosen object back from the search_object extra when the result
        // code is RESULT_OK.
        intent.putExtra("search_object",searchObject)
        setResult(Activity.RESULT_OK,intent)
        finish()

    }

    private fun hideKeyBoard() {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            findViewById<RelativeLayout>(R.id.rl_parent).windowToken, 0
        )
    }

    private fun setFromFragment(flag : Boolean)
    {

        val mBundle = Bundle()
        mBundle.putBoolean("isFrom",flag)
        val mFragment : Fragment = FlightAutoSearchFragment()
        mFragment.arguments = mBundle
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // replace removes any fragment already in flightContainer; commit only schedules the
        // transaction rather than running it at once.
        fragmentTransaction.replace(R.id.flightContainer, mFragment).commit()

        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up)
        findViewById<FrameLayout>(R.id.flightContainer).startAnimation(animation)
    }

    fun closeFragment()
    {
        // Finishes without calling setResult, so the launching screen receives the default
        // RESULT_CANCELED.
        finish()
    }

}
