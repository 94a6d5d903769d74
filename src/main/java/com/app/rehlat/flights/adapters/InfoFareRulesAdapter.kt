/*
 * Builds a two-page pager in which page 0 lists the selected flight's itinerary stops and page 1
 * shows its fees, baggage allowance and fare breakdown. At construction the adapter parses the
 * saved search from preferences into searchObject. The passenger counts in that search decide
 * which baggage rows appear and multiply the per-passenger base prices. instantiateItem inflates
 * the layout for a position, hands it to itineraryView or fareDetails to fill, adds it to the
 * container and returns the same view as the page key, which isViewFromObject and destroyItem then
 * rely on. All prices are formatted through AppUtils with the display currency held by the shared
 * PreferencesManager instance.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.app.rehlat.R
import com.app.rehlat.common.Logger.Log
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson

/**
 * The two fee arguments are shown as they are given, not read from the bean. mTripType only
 * decides whether the inbound stops list is filled.
 */
class InfoFareRulesAdapter(private val mContext: Context, private val quotaFareFlightSpecificResultBean: QuotaFareFlightSpecificResultBean, private val mTripType: String, private val mCancellationChangeFee:Double,private val mItinaryChangeFee:Double) : PagerAdapter() {
    /**
     * The empty SearchObject is replaced in init, so fareDetails always reads the counts parsed
     * from preferences.
     */
    private   var searchObject : SearchObject=SearchObject()
    internal var layoutInflater: LayoutInflater
    // tab titles
    private   val tabTitles : Array<String> = arrayOf<String>(mContext.getString(R.string.flight_details),mContext.getString(R.string.fare_details))
    private val mPreferencesManager:PreferencesManager
    /**
     * The two tab titles fix the page count at 2, which matches the positions 0 and 1 handled in
     * instantiateItem.
     */
    override fun getCount(): Int {
        return tabTitles.size
    }
    /**
     * mPreferencesManager must be assigned before the parse line, because the saved search JSON is
     * read through it.
     */
    init {
        layoutInflater = LayoutInflater.from(mContext)
        mPreferencesManager = PreferencesManager.instance(mContext)
        searchObject = Gson().fromJson(mPreferencesManager!!.searchObject, SearchObject::class.java)
    }
    /**
     * Identity comparison works because instantiateItem returns the page's root view itself as the
     * key object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` === view
    }

    /**
     * The position indexes tabTitles directly, so only 0 and 1 are valid.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    /**
     * Only positions 0 and 1 inflate a view. Any other position leaves convertView null, and the
     * !! on addView throws.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var convertView:View? =null
        when(position)
        {
            0 -> {
                convertView = layoutInflater.inflate(R.layout.itinerary_info, container, false)
                itineraryView(convertView)

            }

            1 -> {
                convertView = layoutInflater.inflate(R.layout.faredetails, container, false)
                fareDetails(convertView)
            }
        }

            // The page must be attached to the container here, because PagerAdapter expects
            // instantiateItem to add its own view.
            container.addView(convertView!!)
            return convertView
    }


    /**
     * The whole body runs inside try, so an exception such as a !! on a missing price field is
     * printed and the page keeps whatever was filled before it. When totalPriceInfoVM is null,
     * nothing is set and the layout keeps its defaults.
     */
    private fun fareDetails(convertView : View?)
    {
        try {
        val totalPriceInfoVMBean : QuotaFareFlightSpecificTotalPriceInfoVMBean?
        totalPriceInfoVMBean =quotaFareFlightSpecificResultBean.totalPriceInfoVM
        if (totalPriceInfoVMBean!=null)
        {
            // The cancellation and date-change fees come from the constructor values, formatted in
            // the preferred display currency.
            convertView!!.findViewById<TextView>(R.id.cancellationFee).text = AppUtils.setPrice(mPreferencesManager.displayCurrency, mCancellationChangeFee, mContext)
            convertView.findViewById<TextView>(R.id.dateChangeFee).text =  AppUtils.setPrice(mPreferencesManager.displayCurrency, mItinaryChangeFee, mContext)
            // For Arabic, the three baggage rows get a text direction and end gravity before they
            // are filled. The text set afterwards matches the non-Arabic branch.
            if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
            {
                convertView.findViewById<TextView>(R.id.adultBaggage).setTextDirection(-2)
                convertView.findViewById<TextView>(R.id.adultBaggage).setGravity(Gravity.END)

                convertView.findViewById<TextView>(R.id.childBaggage).setTextDirection(-2)
                convertView.findViewById<TextView>(R.id.childBaggage).setGravity(Gravity.END)

                convertView.findViewById<TextView>(R.id.infantBaggage).setTextDirection(-2)
                convertView.findViewById<TextView>(R.id.infantBaggage).setGravity(Gravity.END)

                // A null baggageInfo leaves the baggage rows with their labels only.
                if(quotaFareFlightSpecificResultBean.baggageInfo?.adultBaggage!=null)
                {
                    // The label and allowance are joined as "<adult label>: <allowance>". A
                    // missing allowance leaves "<adult label>: " with nothing after it.
                    convertView.findViewById<TextView>(R.id.adultBaggage).text = mContext.getString(R.string.adult) + ": " + quotaFareFlightSpecificResultBean.baggageInfo!!.adultBaggage
                }
                else
                {
                    convertView.findViewById<TextView>(R.id.adultBaggage).text = mContext.getString(R.string.adult) + ": "
                }
                // The child row depends on the saved search's children count. A count of 0 hides
                // the row instead of showing an empty label.
                if (searchObject.children>0)
                {
                    if(quotaFareFlightSpecificResultBean.baggageInfo?.childBaggage!=null)
                    {
                        convertView.findViewById<TextView>(R.id.childBaggage).text = mContext.getString(R.string.child) + ": " + quotaFareFlightSpecificResultBean.baggageInfo!!.childBaggage
                    }
                    else
                    {
                        convertView.findViewById<TextView>(R.id.childBaggage).text = mContext.getString(R.string.child) + ": "
                    }
                }
                else
                {
                    convertView.findViewById<TextView>(R.id.childBaggage).visibility = View.GONE
                }
                // The infant row follows the same rule, using the search's infant count.
                if (searchObject.infant>0)
                {
                    if(quotaFareFlightSpecificResultBean.baggageInfo?.infantBaggage!=null)
                    {
                        convertView.findViewById<TextView>(R.id.infantBaggage).text = mContext.getString(R.string.infant) + ": " + quotaFareFlightSpecificResultBean.baggageInfo!!.infantBaggage
                    }
                    else
                    {
                        convertView.findViewById<TextView>(R.id.infantBaggage).text = mContext.getString(R.string.infant) + ": "
                    }
                }
                else
                {
                    convertView.findViewById<TextView>(R.id.infantBaggage).visibility = View.GONE
                }
            }
            else
            {
                // The non-Arabic branch fills the same rows with the same text, keeping the
                // layout's own direction and gravity.
                if(quotaFareFlightSpecificResultBean.baggageInfo?.adultBaggage!=null)
                {
                    convertView.findViewById<TextView>(R.id.adultBaggage).text = mContext.getString(R.string.adult) + ": " + quotaFareFlightSpecificResultBean.baggageInfo!!.adultBaggage
                }
                else
                {
                    convertView.findViewById<TextView>(R.id.adultBaggage).text = mContext.getString(R.string.adult) + ": "
                }
                if (searchObject.children>0)
                {
                    if(quotaFareFlightSpecificResultBean.baggageInfo?.childBaggage!=null)
                    {
                        convertView.findViewById<TextView>(R.id.childBaggage).text = mContext.getString(R.string.child) + ": " + quotaFareFlightSpecificResultBean.baggageInfo!!.childBaggage
                    }
                    else
                    {
                        convertView.findViewById<TextView>(R.id.childBaggage).text = mContext.getString(R.string.child) + ": "
                    }
                }
                else
                {
                    convertView.findViewById<TextView>(R.id.childBaggage).visibility = View.GONE
                }
                if (searchObject.infant>0)
                {
                    if(quotaFareFlightSpecificResultBean.baggageInfo?.infantBaggage!=null)
                    {
                        convertView.findViewById<TextView>(R.id.infantBaggage).text = mContext.getString(R.string.infant) + ": " + quotaFareFlightSpecificResultBean.baggageInfo!!.infantBaggage
                    }
                    else
                    {
                        convertView.findViewById<TextView>(R.id.infantBaggage).text = mContext.getString(R.string.infant) + ": "
                    }
                }
                else
                {
                    convertView.findViewById<TextView>(R.id.infantBaggage).visibility = View.GONE
                }
            }

            //adult
            convertView.findViewById<TextView>(R.id.farebreakupadultcount).text =AppUtils.formatNumber(searchObject.adults) + mContext.getString(R.string.adult) + " "+Constants.LEFTBRACKET+ AppUtils.formatNumber(searchObject.adults) + " X " + AppUtils.formatDoubleNumber(totalPriceInfoVMBean!!.adultBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
            // The line total is the adult count times the marked-up adult base price. For example,
            // 2 adults at 50.0 gives 100.0 in the display currency.
            convertView.findViewById<TextView>(R.id.farebreakupadultprice).text =AppUtils.setPrice(mPreferencesManager.displayCurrency, (searchObject.adults.toDouble() * totalPriceInfoVMBean!!.adultBasePriceWithMarkUp!!.toDouble()), mContext)
            // The bean's childNo chooses whether the child breakdown is visible. The count shown
            // and the multiplier both come from searchObject.children.
            if (totalPriceInfoVMBean!!.childNo!!>0)
            {
                convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.VISIBLE
                // The label repeats the count in the form "N<child> (N X price)", using the app's
                // bracket constants.
                convertView.findViewById<TextView>(R.id.farebreakupchildcount).text =AppUtils.formatNumber(searchObject.children) + mContext.getString(R.string.child) + " "+Constants.LEFTBRACKET+ AppUtils.formatNumber(searchObject.children) + " X " + AppUtils.formatDoubleNumber(totalPriceInfoVMBean!!.childBasePriceWithMarkUp!!.toDouble()) + Constants.RIGHTBRACKET
                convertView.findViewById<TextView>(R.id.farebreakupchildprice).text =AppUtils.setPrice(mPreferencesManager.displayCurrency, (searchObject.children.toDouble() * totalPriceInfoVMBean!!.childBasePriceWithMarkUp!!.toDouble()), mContext)
            }
            else
            {
                convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.GONE
            }
            // The infant breakdown mirrors the child one: the bean's infantNo gates visibility,
            // while searchObject.infant supplies the count and multiplier.
            if (totalPriceInfoVMBean!!.infantNo!!>0)
            {
                convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.VISIBLE
                convertView.findViewById<TextView>(R.id.farebreakupinfantcount).text =AppUtils.formatNumber(searchObject.infant) + mContext.getString(R.string.infant) + " "+Constants.LEFTBRACKET+ AppUtils.formatNumber(searchObject.infant) + " X " + AppUtils.formatDoubleNumber(totalPriceInfoVMBean!!.infantBasePriceWithMarkUp!!.toDouble()) + Constants.RIGHTBRACKET
                convertView.findViewById<TextView>(R.id.farebreakupinfantprice).text =AppUtils.setPrice(mPreferencesManager.displayCurrency, (searchObject.infant.toDouble() * totalPriceInfoVMBean!!.infantBasePriceWithMarkUp!!.toDouble()), mContext)
            }
            else
            {
                convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.GONE
            }
            // A null taxesAndFees leaves the tax field as it is in the layout.
            if(totalPriceInfoVMBean!!.taxesAndFees!=null)
            {
                // Arabic puts the amount before the currency code; other languages put the
                // currency first. Both use the same decimal formatting.
                if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                {
                    convertView.findViewById<TextView>(R.id.farebreakuptaxprice).text =AppUtils.decimalFormatAmount(mContext,totalPriceInfoVMBean!!.taxesAndFees!!.toDouble()) + " " + mPreferencesManager.displayCurrency;
                }
                else
                {
                    convertView.findViewById<TextView>(R.id.farebreakuptaxprice).text= mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(mContext,totalPriceInfoVMBean!!.taxesAndFees!!.toDouble());
                }
            }
        }}
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * The object passed in is the view returned by instantiateItem, so removing it undoes the
     * earlier addView.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        Log.i("", "destroyItem() [position: $position]")
    }

    private fun itineraryView(view: View?)
    {
        // A return trip also fills the inbound stops list; every trip type fills the
        // outbound list.
        if (mTripType.equals("return", true)) {
            // The trip type is compared ignoring case, so "Return" and "RETURN" both fill the
            // inbound list.
            view!!.findViewById<ListView>(R.id.inBoundstopsListView).adapter = InfoItineraryInBoundStopsAdapter(mContext, R.layout.item_itinerary_listview, quotaFareFlightSpecificResultBean.inBoundflightDetails)
        }
        // Every trip type fills the outbound list with outBoundflightDetails, using the shared row
        // layout.
        view!!.findViewById<ListView>(R.id.stopsListView).adapter = InfoItineraryStopsAdapter(mContext, R.layout.item_itinerary_listview, quotaFareFlightSpecificResultBean.outBoundflightDetails)
    }

    companion object {
        private val TAG = InfoFareRulesAdapter::class.java!!.getSimpleName()
    }

}
