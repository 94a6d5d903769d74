/*
 * Shows the user's wallet point history grouped by year, plus two point totals, from a list passed
 * in the intent's "WalletList" extra. getIntentData hands a non-empty list to initialization,
 * which puts the entries into buckets keyed by the year of their credited date. Each bucket is
 * wrapped in a header record whose creditedDate holds the year and whose walletsList holds the
 * entries. The headers are sorted newest year first and given to KarmaHistoryItemAdapter. Both
 * totals come only from the first entry; they are shown with the domain's currency and saved to
 * preferences.
 */
package com.app.rehlat.clubkaram.ui

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapters.KarmaHistoryItemAdapter
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_wallet_history.*

class WalletHistoryActivity : BaseActivity() {
    lateinit var mContext: Context
    var walletHistory = ArrayList<WalletPointDetail>()
    // Receives one header record per year during initialization and is then reassigned to the
    // sorted list that the adapter displays.
    var filterWalletList: MutableList<WalletPointDetail> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_history)
        mContext = this
        changeStatusBar(R.color.black_2)
        iv_back.setOnClickListener { onBackPressed() }
        getIntentData()
    }

    private fun getIntentData() {
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.containsKey("WalletList")) {
                walletHistory = intent.extras!!.getSerializable("WalletList") as ArrayList<WalletPointDetail>
                // An empty list skips initialization, so the list and both totals keep their
                // layout defaults.
                if (walletHistory.size!=0){
                    initialization(walletHistory)
                }
            }
        }
    }

    private fun initialization(walletPointDetails: List<WalletPointDetail?>?) {
        val currencyUsingDomainName = AppUtils.getCurrencyUsingDomainName(
                mPreferencesManager.getUserSelectedDomainName()
        )
        val currency = AppUtils.getCurrencyString(
                mContext,
                currencyUsingDomainName
        )
        // Only this first entry's totals are read; the other entries feed the yearly grouping
        // alone.
        var response: WalletPointDetail? = null
        if (walletPointDetails != null && !walletPointDetails.isEmpty()) {
            response = walletPointDetails[0]
            rv_wallet_history.layoutManager = LinearLayoutManager(mContext)
            rv_wallet_history.isNestedScrollingEnabled = false
            // Group the entries by the year of their credited date
            val map = HashMap<String, ArrayList<WalletPointDetail>>()
            for (walletPointDetail in walletPointDetails) {
                // Parses creditedDate with the dd/MM/yyyy pattern and keeps only the four-digit
                // yyyy part as the bucket key; entries must be non-null here.
                val key = Constants.getDatetoString1(
                        "yyyy",
                        Constants.getParseFormattoDate(walletPointDetail!!.creditedDate, "dd/MM/yyyy", null)
                )
                // A new list is built on each pass, copying the existing bucket and appending the
                // entry, so entries keep their input order within a year.
                val list = ArrayList<WalletPointDetail>()
                if (!map.containsKey(key)) {
                    list.add(walletPointDetail)
                    map[key] = list
                } else {
                    list.addAll(map[key]!!)
                    list.add(walletPointDetail)
                    map[key] = list
                }
            }
            // HashMap iteration order is unspecified, so the sort below is what fixes the year
            // order.
            for (s in map.keys) {
                val bookingPriceDetail = WalletPointDetail()
                bookingPriceDetail.walletsList = map[s] ?: ArrayList()
                // Every bucket holds at least one entry, so each year becomes a header.
                if (bookingPriceDetail.walletsList != null && bookingPriceDetail.walletsList!!.size > 0) {
                    bookingPriceDetail.creditedDate = s
                    filterWalletList.add(bookingPriceDetail)
                }
            }
            // Passing false gives descending order, newest year first; comparing plain four-digit
            // strings ranks them the same way as the years.
            filterWalletList = sortDepartureExpandableList(filterWalletList, false)
            rv_wallet_history.adapter = KarmaHistoryItemAdapter(mContext, filterWalletList)
        }
        // Falls back to a formatted zero amount when the total is null or exactly 0.0.
        var karmaPoints = AppUtils.setStringPrice(
                currency,
                AppUtils.decimalFormatAmount(
                        mContext,
                        0.0
                ),
                mContext
        )
        if (response?.totalNonPromotionalPoints != null && response.totalNonPromotionalPoints != 0.0) {
            karmaPoints = AppUtils.setStringPrice(
                    currency,
                    AppUtils.decimalFormatAmount(
                            mContext,
                            response.totalNonPromotionalPoints!!
                    ),
                    mContext
            )
        }
        // Saved as a Float whenever the value is non-null, including zero.
        if (response != null && response.totalNonPromotionalPoints != null) mPreferencesManager.setTotalNonPromotionalValue(
                response.totalNonPromotionalPoints!!.toFloat()
        )
        tv_karam!!.text = karmaPoints
        // Follows the same zero-default, format and save steps for the promotional total.
        var rehlatPoints = AppUtils.setStringPrice(
                currency,
                AppUtils.decimalFormatAmount(
                        mContext,
                        0.0
                ),
                mContext
        )
        if (response?.totalPromotionalPoints != null && response.totalPromotionalPoints != 0.0) {
            rehlatPoints = AppUtils.setStringPrice(
                    currency,
                    AppUtils.decimalFormatAmount(
                            mContext,
                            response.totalPromotionalPoints!!
                    ),
                    mContext
            )
        }
        if (response != null && response.totalPromotionalPoints != null) mPreferencesManager.setTotalPromotionalValue(
                response.totalPromotionalPoints!!.toFloat()
        )
        tv_rehlat_money!!.text = rehlatPoints
    }

    // Sorts by credited date, ascending when isChecked and descending otherwise
    fun sortDepartureExpandableList(arrayList: MutableList<WalletPointDetail>, isChecked: Boolean): MutableList<WalletPointDetail> {
        // Any exception thrown by a comparator, such as one from a null creditedDate, is caught,
        // and the list is returned in whatever order the sort left it.
        try {
            arrayList.sortWith { filter1: WalletPointDetail, filter2: WalletPointDetail ->
                if (isChecked) {
                    // With ignoreCase on, digit-only year keys compare the same as an ordinary
                    // string comparison.
                    return@sortWith filter1.creditedDate?.compareTo(filter2.creditedDate!!, ignoreCase = true)!!
                } else {
                    return@sortWith filter2.creditedDate!!.compareTo(
                        filter1.creditedDate!!, ignoreCase = true
                    )
                }
            }
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }
}
