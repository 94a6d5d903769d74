package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView

class SingleSrpReviewFragment : Fragment(),
    JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback,
    PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var baggageWeightCostHashMap: LinkedHashMap<Int, Double>? = null

    var mContext: Context? = null

    private var onWardAddBaggageExpListItems: MutableList<AddBaggageExpListItem>? = null
    private var returnAddBaggageExpListItems: MutableList<AddBaggageExpListItem>? = null

    private var CELL_DEFAULT_HEIGHT = 200

    // Builds the extra Mystifly baggage lists and fills the baggage weight-cost map
    // from the fare quote's extra services.
    private fun displayExtraMystiflyUi(flightsBean: QuotaFareFlightSpecificResultBean) {
        // Reset on every call, so lists from an earlier fare quote never carry over, even when
        // there are no extra services.
        onWardAddBaggageExpListItems=ArrayList<AddBaggageExpListItem>()
        returnAddBaggageExpListItems=ArrayList<AddBaggageExpListItem>()
        if (flightsBean.fareQuoteExtraServiceMystiflyBeen != null) {
            val adultBeen: MutableList<AdultBean> = ArrayList()
            var j = 0
            // Counts adults plus children only. Throws if the price info or either count is null.
            val totalNumberOfTravellers =
                flightsBean.totalPriceInfoVM!!.adultNo!! + flightsBean.totalPriceInfoVM!!.childNo!!
            while (j < totalNumberOfTravellers) {
                val adultBean = AdultBean()
                adultBean.setTitleBean("Adult "+ (j+1))
                // mContext must be set before this runs.
                adultBean.setArTitleBean(mContext!!.getString(R.string.adult)
                        +" "+AppUtils.formatNumber(j + 1))
                adultBeen.add(adultBean)
                j++
            }
            baggageWeightCostHashMap = LinkedHashMap<Int, Double>()
            var i = 0
            val count = adultBeen.size
            while (i < count) { // Origin/Onward
                // Onward and return items share the same traveller bean, so both lists have the
                // same length and index i is the same traveller.
                onWardAddBaggageExpListItems!!.add(
                    AddBaggageExpListItem(
                        adultBeen[i],

                        CELL_DEFAULT_HEIGHT
                    )
                )

                // Return
                returnAddBaggageExpListItems!!.add(
                    AddBaggageExpListItem(
                        adultBeen[i],

                        CELL_DEFAULT_HEIGHT
                    )
                )
                i++
            }
            val fareQuoteMystiflyBeanArrayList: MutableList<FareQuoteExtraServiceMystiflyBean> =
                ArrayList()
            for (i1 in flightsBean.fareQuoteExtraServiceMystiflyBeen!!.indices) {
                val fareQuoteMystiflyBean =
                    flightsBean.fareQuoteExtraServiceMystiflyBeen!![i1]
                // A null description or amount, or an unparsable weight, drops only that one
                // service; the rest still fill the map.
                try {
                    val weightValueList =
                        fareQuoteMystiflyBean.fullDescription!!.split("-").toTypedArray()
                    val weightValue = weightValueList[0]
                    // Keeps only the digits before the first "-", so "20 KG - Extra" gives 20. A
                    // text with no digits throws and that service is skipped. A repeated weight
                    // overwrites the earlier amount but keeps its first position in the map.
                    val weightCode = weightValue.replace("[^0-9]".toRegex(), "").toInt()
                    baggageWeightCostHashMap!![weightCode] = fareQuoteMystiflyBean.amount!!
                    fareQuoteMystiflyBeanArrayList.add(fareQuoteMystiflyBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
