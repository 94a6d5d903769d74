/*
 * Lists the return-leg extra baggage options, one row per option, each with a quantity picker, and
 * hands the picked bags out to the travellers. Each increment or decrement goes through
 * addBaggageCallback. That callback changes the option's quantity, updates the traveller items in
 * mData and reports one traveller and the option to the price callback. Option quantities live on
 * the FareQuoteExtraServiceMystiflyBean objects, and the per-traveller result lives on the
 * AddBaggageExpListItem objects. Both are shared with the caller, not copied, and lastUpdatedIndex
 * persists between taps.
 */
package com.app.rehlat.flights.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.utils.NumberPicker

class ReturnExtraBaggageListAdapter(
    private val mContext: Context,
    private val mPreferencesManager: PreferencesManager,
    private val mFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>,
    private val mData: ArrayList<AddBaggageExpListItem>,
    private val mbaggagePriceCallBack: CallBackUtils.BaggagePriceCallBack
) :
    RecyclerView.Adapter<ReturnExtraBaggageListAdapter.ViewHolder>() {
    /**
     * Rotation index, starting at 0. The increment path sets it to the next traveller (wrapping to
     * 0) when all travellers already have baggage, or to the traveller just filled otherwise.
     */
    private var lastUpdatedIndex = 0
    /**
     * Returns the same list the adapter mutates, so callers see every baggage assignment made by
     * the picker callbacks.
     */
    fun getTravelers(): ArrayList<AddBaggageExpListItem> {
        return mData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val extraBaggageView = LayoutInflater.from(parent.context).inflate(
            R.layout.extra_baggage_item_row, parent, false
        )
        return ViewHolder(extraBaggageView)
    }

    /**
     * Rows are driven by the options list, while the traveller count is passed as the picker
     * maximum. Per option, no more bags can be picked than there are travellers.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fareQuoteExtraServiceMystiflyBean = mFareQuoteExtraServiceMystiflyBeans[position]
        holder.bind(position, mPreferencesManager, fareQuoteExtraServiceMystiflyBean, mData.size)
    }

    override fun getItemCount(): Int {
        return mFareQuoteExtraServiceMystiflyBeans.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            position: Int,
            mPreferencesManager: PreferencesManager,
            extraBaggage: FareQuoteExtraServiceMystiflyBean,
            maxBaggaeCount: Int
        ) {
            // Arabic puts the bag value before the translated "additional" label, and other
            // languages put it after.
            if (LocaleHelper.getLanguage(mContext).equals("ar")) {
                itemView.findViewById<AppCompatTextView>(R.id.extraBaggageTxt).text =
                    "${extraBaggage.bagValueAr} ${itemView.context.getString(R.string.additional)}"
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.extraBaggageTxt).text =
                    "${itemView.context.getString(R.string.additional)} ${extraBaggage.bagValue}"
            }
            // The price shows the option amount with two decimals (0.0 when the amount is null),
            // followed by the display currency.
            if (LocaleHelper.getLanguage(itemView.context).equals("ar")) {
                itemView.findViewById<AppCompatTextView>(R.id.priceTxt).text =
                    "${
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            itemView.context,
                            extraBaggage.amount ?: 0.0
                        )
                    } ${mPreferencesManager.getDisplayCurrency()}"
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.priceTxt).text =
                    "${
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            itemView.context,
                            extraBaggage.amount ?: 0.0
                        )
                    } ${mPreferencesManager.getDisplayCurrency()}"
            }

            // The picker shows the option's stored quantity, so a rebind after
            // notifyDataSetChanged reflects any quantity changed by the callbacks.
            itemView.findViewById<NumberPicker>(R.id.baggageQuantity).value =
                extraBaggage.quantity
            itemView.findViewById<NumberPicker>(R.id.baggageQuantity).setMaximum(maxBaggaeCount)
            itemView.findViewById<NumberPicker>(R.id.baggageQuantity).setMinimum(0)
            // The callback captures this row's adapter position at bind time and uses it, not the
            // picker's own position argument, to find the option.
            itemView.findViewById<NumberPicker>(R.id.baggageQuantity)
                .setBusPassCallBack(addBaggageCallback(position))
        }
    }

    /**
     * Builds the picker listener for one option row. Both handlers change that option's quantity,
     * update traveller items in mData and call setPrice with one traveller and the option.
     */
    private fun addBaggageCallback(itemPosition: Int): NumberPicker.GetBusPassAddCallback {
        return object : NumberPicker.GetBusPassAddCallback {
            override fun getIncrementPositionCallBack(position: Int, value: Int) {
                // The tapped option gains one unit before the full selection is rebuilt, so the
                // new unit is counted below.
                mFareQuoteExtraServiceMystiflyBeans[itemPosition].quantity =
                    mFareQuoteExtraServiceMystiflyBeans[itemPosition].quantity + 1
                val listKgs: MutableList<FareQuoteExtraServiceMystiflyBean> =
                    java.util.ArrayList<FareQuoteExtraServiceMystiflyBean>()
                // Expands every option into one entry per unit picked. Options A with quantity 2
                // and B with quantity 1 give [A, A, B].
                for (i in mFareQuoteExtraServiceMystiflyBeans.indices) {
                    val kgObject = mFareQuoteExtraServiceMystiflyBeans[i]
                    if (kgObject.quantity > 0) {
                        for (k in 0 until kgObject.quantity) {
                            listKgs.add(kgObject)
                        }
                    }
                }
                if (listKgs.size > 0) {
                    // With more units than travellers, one unit is trimmed from the end whose kgs
                    // differs from the tapped option, and that option's quantity drops by one.
                    // With 2 travellers and [A, A, B] after tapping A, B drops to 0 and the list
                    // becomes [A, A]. If every unit matches the tapped option, nothing is removed.
                    if (listKgs.size > mData.size) {
                        for (i in listKgs.size - 1 downTo 0) {
                            if (!mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs.equals(
                                    listKgs[i].kgs,
                                    ignoreCase = false
                                )
                            ) {
                                listKgs[i].quantity = listKgs[i].quantity - 1
                                listKgs.removeAt(i)
                                break
                            }
                        }
                    }
                }
                // The result is true only when no traveller has kgQuantity 0, and it picks between
                // reassigning everyone and filling the first empty traveller.
                var allTraverllerBaggageFills = true
                for (data in mData) {
                    if (data.kgQuantity == 0) {
                        allTraverllerBaggageFills = false
                        break
                    }
                }
                // This is the default traveller reported to setPrice when no price match is found
                // below.
                var addbaggage = mData[0]
                if (allTraverllerBaggageFills) {
                    // The next index wraps around. With 2 travellers and lastUpdatedIndex 1,
                    // nextIndex becomes 2, which resets to 0.
                    var nextIndex = lastUpdatedIndex + 1
                    if (nextIndex >= mData.size) {
                        nextIndex = 0
                    }
                    // Reassign the selected baggage to the travellers in order
                    for (i in listKgs.indices) {
                        // Units beyond the traveller count are ignored, so traveller i takes unit
                        // i.
                        if (mData.size == 0 || i >= mData.size) {
                            break
                        }
                        mData[i].price = listKgs[i].amount ?: 0.0
                        mData[i].baggageSelectedValue = mData[i].baggageSelectedValue + 1
                        val hashMapAdoltBaggageSelected = HashMap<String, String>()
                        // Each traveller's map is replaced by one entry, from the traveller's
                        // title to the unit's extraServiceId.
                        hashMapAdoltBaggageSelected[mData[i].travellerBean!!.titleBean!!] =
                            listKgs[i].extraServiceId!!
                        mData[i].stringIntegerHashMap = hashMapAdoltBaggageSelected
                        val kgs = listKgs[i].kgs
                        // The weight is read from kgs, ignoring case. "20 KG" lowercases to "20
                        // kg", the part before "kg" is "20 " and it trims to 20. Other non-empty
                        // text goes through AppUtil.getNumber before the Int conversion, and empty
                        // text gives 0.
                        if (kgs!!.contains("kg", true)) {
                            mData[i].kgQuantity = kgs.lowercase().substringBefore("kg").trim().toInt()
                        } else if (kgs.isNotEmpty()) {
                            mData[i].kgQuantity = AppUtil.getNumber(listKgs[i].kgs ?: "0").toInt()
                        } else {
                            mData[i].kgQuantity = 0
                        }
                        mData[i].quantityType = listKgs[i].bagType
                        mData[i].navType = "return"
                    }

                    // Prefer the traveller whose price matches the selected baggage
                    val addbaggageObject = mData.find {
                        // This picks the first traveller whose price equals the tapped option's
                        // amount. Without a match, addbaggage stays the first traveller.
                        it.price == mFareQuoteExtraServiceMystiflyBeans[itemPosition].amount
                    }
                    addbaggageObject?.let {
                        addbaggage = it
                    }
                    lastUpdatedIndex = nextIndex
                } else {
                    // Not every traveller has baggage yet: give it to the first one without
                    for (i in 0 until mData.size) {
                        val itemAuto = mData[i]

                        // Check if the traveler's kgQuantity is 0
                        if (itemAuto.kgQuantity == 0) {
                            itemAuto.baggageSelectedValue = itemAuto.baggageSelectedValue + 1

                            // Check if the kgs string contains "kg" and use the substringBefore logic
                            val kgsString = mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs
                            if (kgsString!!.contains("kg", true)) {
                                // Extract numeric part from the kgs string
                                itemAuto.kgQuantity =
                                    kgsString.lowercase().substringBefore("kg").trim().toInt()
                            } else if (kgsString.isNotEmpty()) {
                                // Handle case where kgs does not contain "kg"
                                itemAuto.kgQuantity =
                                    AppUtil.getNumber(mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs!!)
                                        .trim().let { if (it.isNotEmpty()) it.toInt() else 0 }
                            } else {
                                itemAuto.kgQuantity = 0
                            }

                            itemAuto.price =
                                mFareQuoteExtraServiceMystiflyBeans[itemPosition].amount
                                    ?: 0.0
                            itemAuto.quantityType = mFareQuoteExtraServiceMystiflyBeans[itemPosition].bagType
                            // A bagType containing "total" loses the "total in " prefix, so "total
                            // in 2 pieces" becomes "2 pieces".
                            if (itemAuto.quantityType!!.contains("total")) {
                                itemAuto.quantityType = itemAuto.quantityType!!.replace("total in ", "", false)
                            }
                            itemAuto.navType = "return"

                            // Update the last updated index
                            lastUpdatedIndex = i

                            // Assign the selected traveler's baggage to `addbaggage`
                            addbaggage = itemAuto
                            break // Only one traveller gets the added baggage
                        }
                    }
                }

                // Reports the tapped option's full amount, the traveller chosen above and the
                // option itself.
                mbaggagePriceCallBack.setPrice(
                    mFareQuoteExtraServiceMystiflyBeans[itemPosition].amount!!,
                    addbaggage,
                    mFareQuoteExtraServiceMystiflyBeans[itemPosition]
                )
                // All rows are rebound so the pickers show any quantity that the trimming step
                // reduced on another option.
                notifyDataSetChanged()
            }

            override fun getDecrementPositionCallBack(position: Int, value: Int) {
                // The quantity never goes below 0. For example, 1 becomes 0 and 0 stays 0.
                if (mFareQuoteExtraServiceMystiflyBeans[itemPosition].quantity > 1) {
                    mFareQuoteExtraServiceMystiflyBeans[itemPosition].quantity =
                        mFareQuoteExtraServiceMystiflyBeans[itemPosition].quantity - 1
                } else {
                    mFareQuoteExtraServiceMystiflyBeans[itemPosition].quantity = 0
                }

                var addbaggage: AddBaggageExpListItem? = null
                // The loop runs downward and overwrites on every match, so it ends on the
                // lowest-index traveller with kgQuantity above 0.
                for (i in mData.size - 1 downTo 0) {
                    if (mData[i].kgQuantity > 0) {
                        addbaggage = mData[i]
                    }

                }
                // A traveller whose price matches this option is preferred.
                mData.find {
                    it.kgQuantity > 0 && it.price == mFareQuoteExtraServiceMystiflyBeans[itemPosition].amount
                }?.let {
                    addbaggage = it
                }
                // With no traveller holding baggage, a fresh item is built so the reset and
                // setPrice below still get an object.
                if (addbaggage == null) {
                    addbaggage = AddBaggageExpListItem(null, 0)
                }
                // The chosen traveller's selection is cleared completely, including weight, type,
                // price and service map, before 0.0 is reported for the option.
                addbaggage!!.baggageSelectedValue = 0
                addbaggage!!.kgQuantity = 0
                addbaggage!!.quantityType = null
                addbaggage!!.navType = "return"
                addbaggage!!.price = 0.0
                addbaggage!!.stringIntegerHashMap = null
                mbaggagePriceCallBack.setPrice(
                    0.0,
                    addbaggage,
                    mFareQuoteExtraServiceMystiflyBeans[itemPosition]
                )
            }
        }
    }


}
