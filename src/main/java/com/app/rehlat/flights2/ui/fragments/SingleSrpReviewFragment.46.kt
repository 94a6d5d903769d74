package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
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
import java.util.Locale

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    /**
     * Base fare that reviewPrice is reset to before any add-on is applied.
     */
    private var originalFare: Double = 0.0

    private var mview: View? = null

    private var onWardAddBaggageExpListItems: List<AddBaggageExpListItem>? = null
    private var returnAddBaggageExpListItems: List<AddBaggageExpListItem>? = null

    private var departureFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? = null
    private var returnFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? = null

    /**
     * Onward add-on amount, which is added into the combined total when return baggage is chosen.
     */
    var onwardAddBaggageAmt: Double = 0.0

    var returnAddBaggageAmt: Double = 0.0

    private val stringInboundStringHashMap = HashMap<String, String>()

    private var addinalBaggage = ""

    private var addinalBaggagePrice = 0.0

    private var addOnsDisplayed = ArrayList<String>()

   private var onwardAddBaggage = false

    private var retrunAddBaggage = false


    private var reviewPrice: Double = 0.0

    var mContext: Context? = null


    // Splits the extra services into onward and return lists and drops the free ones.
    private fun displayExtraMystifly(flightsBeans: QuotaFareFlightSpecificResultBean) {

        // Both lists are rebuilt on every call, so services from an earlier quote never carry
        // over. reviewPrice also restarts from the base fare.
        departureFareQuoteExtraServiceMystiflyBeans = ArrayList<FareQuoteExtraServiceMystiflyBean>()
        returnFareQuoteExtraServiceMystiflyBeans = ArrayList<FareQuoteExtraServiceMystiflyBean>()
        reviewPrice = originalFare
        if (flightsBeans.getFareQuoteExtraServiceMystiflyBeen() != null) {
            // When the list is null or empty, both lists stay empty and neither baggage flag is
            // changed.
            if (!flightsBeans.getFareQuoteExtraServiceMystiflyBeen()!!.isEmpty()) {
                onwardAddBaggage = true
                // This entry is added on every call with a non-empty list, so repeated calls add
                // it again.
                addOnsDisplayed.add("addbag")
                run {
                    val it: MutableListIterator<FareQuoteExtraServiceMystiflyBean> =
                        flightsBeans.getFareQuoteExtraServiceMystiflyBeen()!!.listIterator()
                    while (it.hasNext()) {
                        val fareQuoteExtraServiceMystiflyBean: FareQuoteExtraServiceMystiflyBean = it.next()
                        // Behaviours are matched ignoring case. per_pax, group_pax and their
                        // _outbound forms go to the onward list, and the _inbound forms go to the
                        // return list. Any other behaviour is dropped from both lists. Each value
                        // is distinct, so a service lands in at most one list.
                        if (fareQuoteExtraServiceMystiflyBean.getBehavior().equals("per_pax", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.getBehavior().equals("per_pax_outbound", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.getBehavior().equals("per_pax_inbound", ignoreCase = true)) {
                            returnFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.getBehavior().equals("group_pax", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.getBehavior().equals("group_pax_outbound", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }

                        if (fareQuoteExtraServiceMystiflyBean.getBehavior().equals("group_pax_inbound", ignoreCase = true)) {
                            returnFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                    }
                }

                if (departureFareQuoteExtraServiceMystiflyBeans != null) {
                    // This flag is set from the count before free entries are removed, so a leg
                    // offering only zero-priced services still sets it true.
                    if (departureFareQuoteExtraServiceMystiflyBeans!!.size > 0) {
                        val tempFareQuoteExtraServiceMystiflyBeens: MutableList<FareQuoteExtraServiceMystiflyBean> =
                            ArrayList<FareQuoteExtraServiceMystiflyBean>()
                        try {
                            // Walks backwards so that removeAt only shifts entries already
                            // checked. For amounts [5.0, 0.0, 0.0], index 2 goes, then index 1,
                            // and only the 5.0 entry remains.
                            var i: Int = departureFareQuoteExtraServiceMystiflyBeans!!.size - 1
                            while (i >= 0) {
                                if ((departureFareQuoteExtraServiceMystiflyBeans!![i].getAmount() == 0.0)) {
                                    departureFareQuoteExtraServiceMystiflyBeans!!.removeAt(i)
                                }
                                i--
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                        reviewPrice = originalFare
                        onwardAddBaggage = true
                    } else {
                        onwardAddBaggage = false
                    }

                } else {
                    onwardAddBaggage = false
                }
                if (returnFareQuoteExtraServiceMystiflyBeans != null && !returnFareQuoteExtraServiceMystiflyBeans!!.isEmpty()) {
                    try {
                        var i: Int = returnFareQuoteExtraServiceMystiflyBeans!!.size - 1
                        while (i >= 0) {
                            if ((returnFareQuoteExtraServiceMystiflyBeans!![i].getAmount() == 0.0)) {
                                returnFareQuoteExtraServiceMystiflyBeans!!.removeAt(i)
                            }
                            i--
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                    retrunAddBaggage = true
                } else {
                    retrunAddBaggage = false
                }
            }
        }
    }

    /**
     * Receives the return-leg baggage selection. It updates the return amount, the combined
     * baggage total and the visible baggage state.
     */
    private fun addonReturnBaggageCompletedCallBack(): CallBackUtils.AddonBaggageCompletedCallBack? {
        return object : CallBackUtils.AddonBaggageCompletedCallBack {
            override fun setPrice(
                price: Double,
                addBaggageExpListItem: MutableList<AddBaggageExpListItem>,
                addonPrice: Double,
                extraServiceMystiflyBeanList: MutableList<FareQuoteExtraServiceMystiflyBean?>
            ) {
                // The inbound map is cleared and refilled from the current selection, so keys from
                // an earlier selection do not remain.
                stringInboundStringHashMap.clear()
                var addInBound: Boolean = false

                // Assuming addBaggageExpListItem is a List of AddBaggageExpListItem
                for (item: AddBaggageExpListItem in addBaggageExpListItem) {
                    if (item.kgQuantity > 0) {
                        addInBound = true
                        break
                    }
                }
                // Assuming onWardAddBaggageExpListItems is a List of AddBaggageExpListItem
                if (!addInBound && onWardAddBaggageExpListItems != null) {
                    for (onWardItem: AddBaggageExpListItem in onWardAddBaggageExpListItems!!) {
                        if (onWardItem.kgQuantity > 0) {
                            addInBound = true
                            break
                        }
                    }
                }

                if (!addInBound) {
                    // mview must already hold the inflated layout when this callback fires,
                    // because the !! throws otherwise.
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer)
                        .visibility = View.VISIBLE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.GONE
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer)
                        .visibility = View.GONE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.VISIBLE
                }

                returnAddBaggageExpListItems = addBaggageExpListItem


                returnFareQuoteExtraServiceMystiflyBeans =
                    extraServiceMystiflyBeanList as MutableList<FareQuoteExtraServiceMystiflyBean>

                var qty = 0

                // Only items with a non-null map add to qty. Their map entries are copied, and
                // when a later item has the same key, its value overwrites the earlier one.
                for (i in addBaggageExpListItem.indices) {
                    if (addBaggageExpListItem[i] != null) {
                        if (addBaggageExpListItem[i].stringIntegerHashMap != null) {
                            qty += addBaggageExpListItem[i].kgQuantity
                            val hmIterator: Iterator<*> =
                                addBaggageExpListItem[i].stringIntegerHashMap.entries.iterator()
                            while (hmIterator.hasNext()) {
                                val mapElement = hmIterator.next() as Map.Entry<String, String>
                                stringInboundStringHashMap.put(
                                    mapElement.key.toString(),
                                    mapElement.value.toString()
                                )
                            }
                        }
                    }
                }
                if (qty > 0) {
                    returnAddBaggageAmt = addonPrice
                    // The combined total is the return addon plus the onward amount already held.
                    // For example, 7.5 + 10.0 gives 17.5.
                    addinalBaggagePrice = addonPrice + onwardAddBaggageAmt

                    // The label uses the first item's type. A qty of 3 with type "kg" gives
                    // "3kg(s)".
                    addinalBaggage = qty.toString() + "" +
                            addBaggageExpListItem.get(0)?.quantityType + "(s)"


                    val typeName = addBaggageExpListItem.get(0)?.quantityType
                    if (typeName != null && !typeName.equals("null", ignoreCase = true) && typeName.lowercase(
                            Locale.ENGLISH).contains("kg")
                    ) {
                        // Arabic uses the localized unit string. mContext must be non-null on this
                        // path.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            mContext!!.resources.getString(R.string.kg)
                        } else {
                            addBaggageExpListItem.get(0)?.quantityType
                        }
                    } else if (addBaggageExpListItem.get(0)?.quantityType != null && !addBaggageExpListItem.get(
                            0
                        )?.quantityType.equals("null", ignoreCase = true) && addBaggageExpListItem.get(0)?.quantityType?.lowercase(
                            Locale.ENGLISH
                        )?.contains("pc")!!
                    ) {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            mContext!!.resources.getString(R.string.pc)
                        } else {
                            addBaggageExpListItem.get(0)?.quantityType
                        }
                    } else if (addBaggageExpListItem.get(0)?.quantityType != null && !addBaggageExpListItem.get(
                            0
                        )?.quantityType.equals("null", ignoreCase = true)
                    ) {
                        addBaggageExpListItem.get(0)?.quantityType
                    }

                    requireView().findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt)
                        .text =
                        getString(R.string.extra_baggage_added)
                } else {
                    // Takes this leg's previous amount out of the combined total before it is
                    // zeroed below. With a total of 17.5 and a return amount of 7.5, the total
                    // drops to 10.0. Resetting returnAddBaggageAmt first would leave the total
                    // unchanged.
                    if (addinalBaggagePrice > 0) {
                        addinalBaggagePrice = addinalBaggagePrice - returnAddBaggageAmt
                    } else {
                        addinalBaggagePrice = 0.0;
                    }

                    returnAddBaggageAmt = 0.0
                }

                // Values are stored only when the combined total is positive. At zero nothing is
                // written, so earlier stored values stay as they were.
                if (addinalBaggagePrice > 0) {
                    mPreferencesManager.storeBooleanValue(
                        "additionalBaggageAdded",
                        true
                    )
                    mPreferencesManager.storeStringValue(
                        "additionalBaggageAmt",
                        addinalBaggagePrice.toString()
                    )
                }
                setPrices()

                // reviewPrice takes the caller's price only after setPrices has run.
                reviewPrice = price

            }

            override fun setInBoundPrice(
                price: Double,
                addBaggageExpListItem: MutableList<out AddBaggageExpListItem>
            ) {
            }
        }
    }

}
