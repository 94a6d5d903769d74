/*
 * Shows a list of CountryDomain rows and reports the row the user taps. At construction it takes
 * the Application's currency map and fills that map first if it is missing or empty. Each row
 * shows its karam point balance with a currency code only when the balance is above zero. A tap
 * marks that domain checked, unchecks all the others and passes the domain to the
 * GetDomainListener.
 */
package com.app.rehlat.home.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.databinding.DomainRowBinding

class DomainAdapter(
    private val mContext: Context,
    resourceId: Int,
    private val mCurrencyBeanList: List<CountryDomain>,
    private val mgetDomainListener: CallBackUtils.GetDomainListener
) : ArrayAdapter<CountryDomain>(mContext, resourceId, mCurrencyBeanList) {
    private var layoutInflater: LayoutInflater? = null

    /**
     * Turns a domain's currency into the code shown beside its points; taken from the Application,
     * so it can still be null after the fill.
     */
    private var currencyHashMap: HashMap<String, String>? = null

    init {
        currencyHashMap = (mContext.applicationContext as Application).currencyHashMap
        // Fill the application's currency map when it is missing or empty
        if (currencyHashMap == null || currencyHashMap!!.size <= 0) {
            AppUtils.fillingCurrencyHashMap(mContext)
            // Read again from the Application, because the fill call's return value is not used
            // here.
            currencyHashMap = (mContext.applicationContext as Application).currencyHashMap
        }
    }

    /**
     * Each call inflates a new row and ignores convertView; the annotation silences lint's
     * ViewHolder warning about that.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (layoutInflater == null) {
            layoutInflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val binding: DomainRowBinding =
            DataBindingUtil.inflate(layoutInflater!!, R.layout.domain_row, parent, false);

        val countryDomain: CountryDomain = mCurrencyBeanList.get(position)
        binding.countrydomain = countryDomain


        val totalKaramPoints: Double
        if (countryDomain.totalPoint == null || countryDomain.totalPoint.equals(
                "null",
                ignoreCase = true
            )
        ) totalKaramPoints = 0.0 else totalKaramPoints = countryDomain.totalPoint.toDouble()
        if (totalKaramPoints > 0) {
            binding.countryitemLlyt.visibility = View.VISIBLE
            binding.karamPointsTextView.visibility = View.VISIBLE
            binding.karamPointsDescTextView.visibility = View.VISIBLE

            // With a map, the currency is looked up in it, and a currency that is not in the map
            // gives null. Without a map, the raw currency is shown.
            val baseCurrencyCode = if (currencyHashMap != null) {
                currencyHashMap!!.get(countryDomain.currency)
            } else {
                countryDomain.currency
            }

            // Arabic puts the formatted amount before the code; every other language puts the code
            // first.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                binding.karamPointsTextView.text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        totalKaramPoints
                    ) + " " + baseCurrencyCode
            } else {
                binding.karamPointsTextView.text =
                    baseCurrencyCode + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalKaramPoints
                    )
            }
        } else {
            binding.countryitemLlyt.visibility = View.GONE
            binding.karamPointsTextView.visibility = View.GONE
            binding.karamPointsDescTextView.visibility = View.GONE
        }

        // A tap marks this row checked and clears every other row. getDomain is called with this
        // domain both before and after the others are cleared. No redraw is requested here.
        binding.domainRowRlyt.setOnClickListener(View.OnClickListener {
            countryDomain.setCheck(true);
            mgetDomainListener.getDomain(countryDomain);
            val mSize: Int = mCurrencyBeanList.size;
            for (i in 0 until mSize) {
                if (i != position) {
                    mCurrencyBeanList.get(i).setCheck(false);
                }

            }
            countryDomain.setCheck(true);
            mgetDomainListener.getDomain(countryDomain);
        })
        return binding.root
    }
}
