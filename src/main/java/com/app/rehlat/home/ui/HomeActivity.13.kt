package com.app.rehlat.home.ui

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseActivity
import java.util.Calendar
import java.util.Locale

class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener, DomainCallback {

    private var dynamicCardTopDeal: LstDealsPromo? = null

    // Filters the deals that are still valid for Android and fills the best-deals section.
    @SuppressLint("StaticFieldLeak")
    inner class DealsAsync () : AsyncTask<List<LstDealsPromo>, Void, List<LstDealsPromo>>() {
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg lists: List<LstDealsPromo>): List<LstDealsPromo> {
            val availDeals: MutableList<LstDealsPromo> = ArrayList()

            // Only the first list passed to execute is read. Calling it with no argument returns
            // an empty list.
            if(lists.isNotEmpty()){
                for (mPromo in lists[0]){
                    if (mPromo.dealsHubValidity != null && mPromo.dealsHubValidity.length > 0) {
                        val parseFormattoDate =
                            Constants.getParseFormattoDate(mPromo.dealsHubValidity,"yyyy-MM-dd'T'HH:mm:ss")
                        val mCalendar = Calendar.getInstance()
                        // Both dates are cut to midnight so validity is compared by day. A deal
                        // expiring at any time today still counts as valid.
                        mCalendar.time = parseFormattoDate!!
                        mCalendar[Calendar.HOUR_OF_DAY] = 0
                        mCalendar[Calendar.MINUTE] = 0
                        mCalendar[Calendar.SECOND] = 0
                        mCalendar[Calendar.MILLISECOND] = 0

                        val mDateNow = Calendar.getInstance()
                        mDateNow[Calendar.HOUR_OF_DAY] = 0
                        mDateNow[Calendar.MINUTE] = 0
                        mDateNow[Calendar.SECOND] = 0
                        mDateNow[Calendar.MILLISECOND] = 0

                        val vDate =  mDateNow.time
                        // A null isActive throws here. Both an expired deal and a non-Android deal
                        // are dropped.
                        if (mPromo.isActive!! && (mCalendar.time.after(vDate) || mCalendar.time == vDate) && mPromo.isAndroidDeal) {

                            val dateTimeStampSec =
                                Constants.getParseFormattoDate(mPromo.updatedOn, "yyyy-MM-dd'T'HH:mm:ss")
                            val mCal = Calendar.getInstance()
                            mCal.time = dateTimeStampSec!!
                            // This update time is the key for both the time sort and the final
                            // best-deals order.
                            mPromo.dealTimeStamp = mCal.timeInMillis
                            availDeals.add(mPromo)
                        }
                    }
                }
            }
            return availDeals
        }

        override fun onPostExecute(lstDealsPromos: List<LstDealsPromo>) {
            super.onPostExecute(lstDealsPromos)
            // The loading placeholder is hidden whatever the result, including when no deals are
            // valid.
            findViewById<LinearLayout>(R.id.shimmerbestdeals).visibility = View.GONE
            if (lstDealsPromos.isNotEmpty()) {
                if(lstDealsPromos.isNotEmpty()){
                    mPreferencesManager.dealsCount = lstDealsPromos.size
                }else{
                    mPreferencesManager.dealsCount = 0
                }
                // Keeps only deals whose isDealForr contains "H" in any case, leaving out karam,
                // refer and refer earn types.
                val lstRandomDeals = java.util.ArrayList<LstDealsPromo>()
                for(i in lstDealsPromos.indices){
                    if (lstDealsPromos[i].isDealForr != null &&
                        lstDealsPromos[i].isDealForr.contains("H",true)
                    ) {
                        if (!lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("karam", true) &&
                            !lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("refer",true) &&
                            !lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("refer earn",true)) {
                            lstRandomDeals.add(lstDealsPromos[i])
                        }
                    }

                    if (lstDealsPromos[i].dealType!!.lowercase(Locale.ENGLISH).equals("karam", true)||
                        lstDealsPromos[i].dealType!!.lowercase(Locale.ENGLISH).equals("refer",true)||
                        lstDealsPromos[i].dealType!!.lowercase(Locale.ENGLISH).equals("refer earn",true)){
                    }
                }

                val filteredSortedDealsByDateTimeStamp =
                    AppUtils.sortDealsDisplayDealsbyTimeList(lstRandomDeals)
                val filteredSortedDeals = AppUtils.sortDealsDisplayOrderList(
                    filteredSortedDealsByDateTimeStamp)
                // The first deal after the time and display-order sorts becomes the dynamic top
                // card.
                if (filteredSortedDeals.size > 0) {
                    dynamicCardTopDeal = filteredSortedDeals[0] as LstDealsPromo
                }

                if(filteredSortedDeals.size > 0){
                    // Re-sorts ascending by update time, so the oldest update comes first.
                    // sortedWith is stable, so deals with equal times keep their display order.
                    val bestDealsSorted =
                        ArrayList(filteredSortedDeals.sortedWith(compareBy<LstDealsPromo> { it.dealTimeStamp }));
                    settingBestDealsRecyclerview(bestDealsSorted)

                    findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility =
                        View.VISIBLE
                }else{
                    findViewById<RelativeLayout>(R.id.bestdealsheaderrlyt).visibility =
                        View.GONE
                }
            }else{
                findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility =
                    View.GONE
            }
        }

    }
}
