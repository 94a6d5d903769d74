/*
 * Shows one row per extra-baggage option, with a quantity picker capped at the number of
 * travellers, and turns picker taps into per-traveller baggage assignments. Binding fills each row
 * with the option's label, price and current quantity. Each row gets its own increment and
 * decrement callbacks. These change that option's quantity and write weight, price, type and
 * service id into the shared traveller items in mData. Every change is reported through the price
 * callback with the affected traveller item and option. An increment also rebinds all rows, since
 * it can lower another option's quantity.
 */
package com.app.rehlat.flights.adapters

import android.annotation.SuppressLint
import android.app.Activity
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

/**
 * Rows follow mFareQuoteExtraServiceMystiflyBeans, while mData holds one item per traveller; the
 * callbacks edit both lists in place, so callers holding either list see the changes.
 */
class ExtraBaggageListAdapter(
    private val mActivity: Activity,
    private val mContext: Context,
    private val mPreferencesManager: PreferencesManager,
    private val mFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>,
    private val mData: ArrayList<AddBaggageExpListItem>,
    private val mbaggagePriceCallBack: CallBackUtils.BaggagePriceCallBack
) : RecyclerView.Adapter<ExtraBaggageListAdapter.ViewHolder>() {

    /**
     * Position of the traveller item last given baggage: the free-traveller branch sets it to that
     * traveller, and the all-assigned branch advances it by one, wrapping to zero.
     */
    private var lastUpdatedIndex: Int = 0

    /**
     * Returns the same list the callbacks edit, not a copy, so it reflects every assignment made
     * so far.
     */
    val travelers: ArrayList<AddBaggageExpListItem>
        get() = mData

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.extra_baggage_item_row, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val menuTypes = holder.itemViewType

        // Rows map one-to-one onto the options, so position indexes that list; mData.size becomes
        // the picker's maximum, so no option's quantity can exceed the traveller count.
        val bean = mFareQuoteExtraServiceMystiflyBeans[position]

        holder.bind(position, mPreferencesManager, bean, mData.size)
    }

    override fun getItemCount(): Int {
        return mFareQuoteExtraServiceMystiflyBeans.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(
            position: Int,
            mPreferencesManager: PreferencesManager,
            extraBaggage: FareQuoteExtraServiceMystiflyBean,
            maxBaggaeCount: Int
        ) {
            // Arabic puts the weight label before the word for additional; other languages put it
            // after.
            if (LocaleHelper.getLanguage(mContext) == "ar") {
                (itemView.findViewById<View>(R.id.extraBaggageTxt) as AppCompatTextView).text =
                    extraBaggage.bagValueAr + " " + itemView.context.getString(R.string.additional)
            } else
                (itemView.findViewById<View>(R.id.extraBaggageTxt) as AppCompatTextView).text =
                    itemView.context.getString(R.string.additional) + " " + extraBaggage.bagValue

            // A missing amount shows as zero, formatted to two decimals and followed by the
            // display currency.
            if (LocaleHelper.getLanguage(itemView.context) == "ar") {
                (itemView.findViewById<View>(R.id.priceTxt) as AppCompatTextView).text =
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        itemView.context,
                        extraBaggage.amount?.toDouble() ?: 0.0
                    ).toString() + " " + mPreferencesManager.displayCurrency
            } else
                (itemView.findViewById<View>(R.id.priceTxt) as AppCompatTextView).text =
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        itemView.context,
                        extraBaggage.amount?.toDouble() ?: 0.0
                    ).toString() + " " + mPreferencesManager.displayCurrency


            (itemView.findViewById<View>(R.id.baggageQuantity) as NumberPicker).setValue(
                extraBaggage.quantity
            )
            (itemView.findViewById<View>(R.id.baggageQuantity) as NumberPicker).setMaximum(maxBaggaeCount)
            (itemView.findViewById<View>(R.id.baggageQuantity) as NumberPicker).setMinimum(0)
            (itemView.findViewById<View>(R.id.baggageQuantity) as NumberPicker).setBusPassCallBack(
                addBaggageCallback(position)
            )
        }
    }

    /**
     * Builds the picker listener for one row; both handlers use the captured itemPosition to pick
     * the option and ignore the position and value the picker passes.
     */
    private fun addBaggageCallback(itemPosition: Int): NumberPicker.GetBusPassAddCallback {
        return object : NumberPicker.GetBusPassAddCallback {
            override fun getIncrementPositionCallBack(position: Int, value: Int) {
                val mFareQuoteExtraServiceMystiflyBean = mFareQuoteExtraServiceMystiflyBeans[itemPosition]
                val quantity =
                    mFareQuoteExtraServiceMystiflyBeans[itemPosition].quantity
                // The quantity is raised before the expanded list is built, so the new unit is
                // counted in it.
                mFareQuoteExtraServiceMystiflyBean.quantity = quantity + 1
                // Expands quantities into one entry per unit, in option order; for example, A with
                // 2 and B with 1 gives [A, A, B].
                val quentityList = ArrayList<FareQuoteExtraServiceMystiflyBean>()
                mFareQuoteExtraServiceMystiflyBeans.forEach { bean ->
                    if (bean.quantity > 0) repeat(bean.quantity) {
                        quentityList.add(bean)
                    }
                }
                // Fallback item reported when no better match is found; this assumes at least one
                // traveller, since an empty mData throws here.
                var extraServiceAddItem = mData[0]

                // When units outnumber travellers, one unit of a different weight is dropped,
                // scanning from the end: with 2 travellers and [A, A, B], B's quantity falls to 0
                // and the list becomes [A, A]. If every unit shares the tapped option's weight,
                // nothing is dropped.
                if (quentityList.size > 0 && quentityList.size > mData.size)
                    for (i in quentityList.size - 1 downTo 0) {
                        if (!mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs.equals(
                                quentityList[i].kgs
                            )
                        ) {
                            quentityList[i].quantity = quentityList[i].quantity - 1
                            quentityList.removeAt(i)
                            break
                        }
                    }
                // True when every traveller already holds baggage, that is, none has kgQuantity 0.
                val moreQuentityPresentFree = !mData.any { it.kgQuantity == 0 }
                if (moreQuentityPresentFree) {//Paid baggae to distribute
                    // Advances the rotation index by one, wrapping to 0 at the traveller count;
                    // with 3 travellers, 2 becomes 0.
                    var index = lastUpdatedIndex
                    index ++
                    if(index >= mData.size)
                        index = 0
                    // Indexes mData by the expanded list; units beyond the travellers' count
                    // are not assigned.
                    for (i in 0 until minOf(quentityList.size, mData.size)) {
                        // Travellers are refilled in expanded-list order, so traveller i takes
                        // unit i's price, its service id keyed by the traveller's title, and its
                        // weight.
                        mData[i].price = quentityList[i].amount?.toDouble() ?: 0.0
                        mData[i].baggageSelectedValue = mData[i].baggageSelectedValue + 1
                        val hashList = HashMap<String, String>()
                        hashList[mData[i].travellerBean?.titleBean!!] =
                            quentityList[i].extraServiceId!!
                        mData[i].stringIntegerHashMap = hashList
                        // Weight is the integer before the first case-insensitive "kg", so "23 Kg"
                        // gives 23; without "kg", a non-empty string goes through
                        // AppUtil.getNumber and an empty one gives 0.
                        mData[i].kgQuantity = if (quentityList[i].kgs!!.contains("kg", true)) {
                            val split = quentityList[i].kgs!!.let { it.substring(0, it.indexOf("kg", ignoreCase = true)) }

                            split.trim()
                                .toInt()
                        } else {
                            if (quentityList[i].kgs!!.isNotEmpty()) {
                                AppUtil.getNumber(quentityList[i].kgs!!)
                                    .toInt()
                            } else
                                0
                        }

                        mData[i].quantityType = quentityList[i].bagType
                        mData[i].navType = mContext.getString(R.string.onward)
                    }
                    // Reports the first traveller now priced at the tapped option's amount, or
                    // mData[0] if none matches.
                    extraServiceAddItem =  mData.find { it.price ==  mFareQuoteExtraServiceMystiflyBeans[itemPosition].amount} ?: extraServiceAddItem
                      lastUpdatedIndex = index
                } else {// give the baggage to the first traveller without any
                    // Only the first traveller without baggage is changed before the loop stops;
                    // the weight is parsed as above, but also falls back to 0 when getNumber
                    // yields nothing.
                    for (i in 0 until mData.size) {
                        if (mData[i].kgQuantity == 0) {
                            mData[i].baggageSelectedValue = mData[i].baggageSelectedValue + 1
                            mData[i].kgQuantity = if (mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs!!.contains("kg",true)) {
                                val split =
                                    mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs!!.let { it.substring(0, it.indexOf("kg", ignoreCase = true)) }

                                split.trim()
                                    .toInt()
                            }else{
                                if(mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs!!.isNotEmpty() && AppUtil.getNumber(mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs!!).isNotEmpty()) {
                                    AppUtil.getNumber(mFareQuoteExtraServiceMystiflyBeans[itemPosition].kgs!!)
                                        .toInt()
                                }else
                                    0
                            }

                            mData[i].price = mFareQuoteExtraServiceMystiflyBeans[itemPosition].amount?.toDouble()?:0.0
                            mData[i].quantityType = mFareQuoteExtraServiceMystiflyBeans[itemPosition].bagType
                            // Removes the case-sensitive prefix "total in " when the type contains
                            // "total", so "total in X" becomes "X".
                            if (mData[i].quantityType.contains("total", false)) {
                                mData[i].quantityType = mData[i].quantityType.replace(
                                    "total in ",
                                    "",
                                    false
                                )
                            }
                            mData[i].navType = mContext.getString(R.string.onward)
                            // Marks this traveller as the last one updated and makes it the item
                            // reported below.
                            lastUpdatedIndex = i
                            extraServiceAddItem = mData[i]
                            break
                        }
                    }
                }
                // Reports the tapped option's amount with the affected traveller, then rebinds
                // every row, because the overflow step may have lowered another option's quantity.
                mbaggagePriceCallBack.setPrice(mFareQuoteExtraServiceMystiflyBeans[itemPosition].amount!!, extraServiceAddItem,mFareQuoteExtraServiceMystiflyBeans[itemPosition])
                notifyDataSetChanged()
            }

            override fun getDecrementPositionCallBack(position: Int, value: Int) {
                val mFareQuoteExtraServiceMystiflyBean = mFareQuoteExtraServiceMystiflyBeans[itemPosition]

                // Quantity drops by one but never goes below 0, so decrementing at 0 leaves 0.
                mFareQuoteExtraServiceMystiflyBean.quantity = if (mFareQuoteExtraServiceMystiflyBean.quantity > 1) mFareQuoteExtraServiceMystiflyBean.quantity - 1 else 0

                // Clears the first traveller holding baggage at this option's price; if none
                // matches, a new detached item is cleared instead, so no traveller changes.
                var extraServiceAddItem = mData.firstOrNull { it.kgQuantity > 0 && it.price == mFareQuoteExtraServiceMystiflyBean.amount}?: AddBaggageExpListItem(null, 0)

                extraServiceAddItem.baggageSelectedValue = 0
                extraServiceAddItem.kgQuantity = 0
                extraServiceAddItem.quantityType = null
                extraServiceAddItem.navType = mContext.getString(R.string.onward)
                extraServiceAddItem.price = 0.0
                extraServiceAddItem.stringIntegerHashMap = null

                // Reports a price of 0.0 together with the cleared item and the option.
                mbaggagePriceCallBack.setPrice(0.0,extraServiceAddItem,mFareQuoteExtraServiceMystiflyBean)
            }


        }
    }

}
