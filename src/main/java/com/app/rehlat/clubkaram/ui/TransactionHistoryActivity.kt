/*
 * Shows the signed-in user's reward history in three tabs: promotional points, non-promotional
 * money and vouchers. Loading runs as a fixed chain of observed view-model calls: wallet points,
 * then rewards history, then voucher history, then spin-wheel rewards, and only then getIntentData
 * hides the shimmer placeholders and opens a tab. The wallet step fills filterWalletList with
 * entries grouped by year, which the two point tabs filter by point type. The three reward steps
 * append to claimedDeals, tagging each item with dealType 1, 2 or 3, and the vouchers tab shows
 * that list newest first.
 */
package com.app.rehlat.clubkaram.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapters.CombinedRewardsAdapter
import com.app.rehlat.clubkaram.adapters.KarmaHistoryItemAdapter
import com.app.rehlat.clubkaram.dialogs.RedeemedRewardDialog
import com.app.rehlat.clubkaram.dto.ClaimedRewardsHistoryItem
import com.app.rehlat.clubkaram.dto.CombiledRewards
import com.app.rehlat.clubkaram.interfaces.RedeemCallBack
import com.app.rehlat.clubkaram.utils.ClubKaramEventsTracker
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.utils.AppUtils.decimalFormatAmount
import com.app.rehlat.common.utils.AppUtils.formatNumber
import com.app.rehlat.common.utils.AppUtils.getCurrencyString
import com.app.rehlat.common.utils.AppUtils.getCurrencyUsingDomainName
import com.app.rehlat.common.utils.AppUtils.getCurrencyUsingDomainNameEnAr
import com.app.rehlat.common.utils.AppUtils.setStringPrice
import com.app.rehlat.common.utils.ConfigUtils.getVersionNumber
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import java.util.Collections
import java.util.Locale

class TransactionHistoryActivity : BaseActivity(), RedeemCallBack {
    lateinit var mContext: Context
    lateinit var clubKaramViewModel: ClubKaramViewModel
    /**
     * Tab index read from the "position" extra: 1 is points, 2 is money, 3 is vouchers. Any other
     * value, including the default 0, falls back to the points tab.
     */
    var position=0
    var usedRewards = 0
    /**
     * Holds every voucher-tab item from the three reward sources, each with a claimedOn time in
     * milliseconds used for sorting.
     */
    var claimedDeals: ArrayList<CombiledRewards> = ArrayList()
    /**
     * One WalletPointDetail per credited year, with creditedDate set to the year text and
     * walletsList holding that year's entries. It stays empty when the wallet call returns
     * nothing, and both point tabs then show the empty state.
     */
    var filterWalletList: ArrayList<WalletPointDetail> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_history)
        mContext = this
        clubKaramViewModel = ViewModelProvider(this).get(ClubKaramViewModel::class.java)
        // Starts the loading chain before the header texts are set. The texts below are zero
        // placeholders that initialization and fetchSpinWheelData later overwrite with real
        // totals.
        getWalletPoints()
        changeStatusBar(R.color.black_2)
        findViewById<AppCompatImageView>(R.id.iv_back_bt).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_karamPoints).setOnClickListener { karamPoints() }
        findViewById<LinearLayout>(R.id.ll_rehlat_money).setOnClickListener { rehlatMoney() }
        findViewById<LinearLayout>(R.id.ll_vouchers).setOnClickListener { vouchers() }
        findViewById<AppCompatTextView>(R.id.tv_rehlat_karamPoints).text = getCurrencyUsingDomainNameEnAr(
            mContext,
            mPreferencesManager.getUserSelectedDomainName()
        ) + " " + formatNumber(0)
        findViewById<AppCompatTextView>(R.id.tv_rehlat_money).text = getCurrencyUsingDomainNameEnAr(
            mContext,
            mPreferencesManager.getUserSelectedDomainName()
        ) + " " + formatNumber(0)
        // claimedDeals is still empty here, so this always shows zero until fetchSpinWheelData
        // updates it.
        findViewById<AppCompatTextView>(R.id.tv_rehlat_vochers).text = formatNumber(claimedDeals.size)
    }


    /**
     * Final step of the loading chain, called from fetchSpinWheelData. A tab is opened only when
     * the intent has extras, so without extras the shimmers are hidden but no tab is selected.
     */
    fun getIntentData() {
        findViewById<ShellLoadingLayout>(R.id.shl_histroy_rewards).stopShimmerAnimation()
        findViewById<ShellLoadingLayout>(R.id.sl_wallet_points).stopShimmerAnimation()
        findViewById<ShellLoadingLayout>(R.id.shl_histroy_rewards).visibility=View.GONE
        findViewById<ShellLoadingLayout>(R.id.sl_wallet_points).visibility=View.GONE

        if (intent?.extras !=null){
            var data: Bundle? = intent!!.extras
            // If the key is missing, position keeps its current value, so the points tab opens by
            // default.
            if (data!!.containsKey("position")){
                position = data.getInt("position")
            }
            if (position==1){
                karamPoints()
            }else if (position == 2){
                rehlatMoney()
            }
            else if (position == 3){
                vouchers()
            }
            else{
                karamPoints()
            }

        }
    }


    //Get Wallet Points
    @SuppressLint("SetTextI18n")
    private fun getWalletPoints() {
        // Shows loading placeholders for the totals and the history list until getIntentData stops
        // them.
        findViewById<ShellLoadingLayout>(R.id.shl_histroy_rewards).visibility= View.VISIBLE
        findViewById<ShellLoadingLayout>(R.id.sl_wallet_points).visibility=View.VISIBLE
        findViewById<ShellLoadingLayout>(R.id.shl_histroy_rewards).startShimmerAnimation()
        findViewById<ShellLoadingLayout>(R.id.sl_wallet_points).startShimmerAnimation()

        val versionName = getVersionNumber(mContext)
        val bodyJObject = JsonObject()
        bodyJObject.addProperty("EmailId", mPreferencesManager.getProfileUserMail())
        bodyJObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())

        clubKaramViewModel.getWalletPoints(mContext, bodyJObject,versionName).observe(
            this
        ) { value ->
            if (value != null && value.size != 0) {
                initialization(value)
            }
            getRewardsHistory()
        }
    }

    private fun getVouchers(){
        val bodyJObject = JsonObject()
        bodyJObject.addProperty("language", LocaleHelper.getLanguage(mContext).lowercase(Locale.getDefault()))
        bodyJObject.addProperty("emailId", mPreferencesManager.getProfileUserMail())
        bodyJObject.addProperty("domain", mPreferencesManager.getUserSelectedDomainName())

        // Adds dealType 2 items to the claimedDeals list already filled by getRewardsHistory.
        // Every branch ends in fetchSpinWheelData, so the chain continues even when this call
        // returns nothing.
        clubKaramViewModel.getVouchersHistory(mContext, bodyJObject).observe(this) { value ->
            if (value!=null){
                if (value.getRewardsList() != null && value.getRewardsList().size != 0)
                {
                    for (i in 0 until  value.getRewardsList().size){
                        // Rewards of type "Rehlat Money" (any case) are skipped, and only
                        // scratched rewards are kept.
                        if (!value.getRewardsList()[i].getRewardType().equals("Rehlat Money", ignoreCase = true)) {
                            if (value.getRewardsList()[i].isIsScratched) {
                                val  allocatedOn =
                                    value.getRewardsList()[i].getAllocatedOn()
                                // Drops everything after the first "." (the fractional seconds)
                                // before parsing. A missing allocatedOn throws here.
                                val claimedOnDateinLong = Constants.getDateinLong(allocatedOn!!.split(".")[0])
                                val rewards = CombiledRewards()
                                rewards.dealType = 2
                                rewards.setRewardsListItem(value.getRewardsList()[i])
                                rewards.claimedOn = claimedOnDateinLong

                                claimedDeals.add(rewards)
                            }
                        }
                    }
                    fetchSpinWheelData()
                }else{
                    fetchSpinWheelData()
                    findViewById<AppCompatTextView>(R.id.tv_rehlat_vochers).text = formatNumber(0)
                }
            }else{
                fetchSpinWheelData()
                findViewById<AppCompatTextView>(R.id.tv_rehlat_vochers).text = formatNumber(0)
            }
        }
    }




    //Get Rewards Histoty
    @SuppressLint("SetTextI18n")
    private fun getRewardsHistory() {
        val bodyJObject = JsonObject()
        bodyJObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
        bodyJObject.addProperty(
            "EmailId", mPreferencesManager.getProfileUserMail()
        )
        bodyJObject.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))

        // Adds dealType 1 items. The list is replaced with a fresh one only when history is
        // present, and every branch goes on to getVouchers.
        clubKaramViewModel.getRewardsHistory(mContext, bodyJObject).observe(this) { value ->
            if (value != null) {
                if (value.getClaimedRewardsHistory() != null && value.getClaimedRewardsHistory().size != 0) {
                    claimedDeals = arrayListOf<CombiledRewards>()
                    for (i in 0 until value.getClaimedRewardsHistory().size) {

                        // Trims the fraction after "." in claimedOn before parsing. A null
                        // claimedOn throws.
                        val claimedOnDateinLong = Constants.getDateinLong(value.getClaimedRewardsHistory()[i].getClaimedOn()!!.split(".")[0])
                        val rewards = CombiledRewards()
                        rewards.dealType = 1
                        rewards.setClaimedRewardsHistoryItem(value.getClaimedRewardsHistory()[i])
                        rewards.claimedOn = claimedOnDateinLong
                        claimedDeals.add(rewards)
                    }
                    getVouchers()
                } else {
                    getVouchers()
                }
            }else{
                getVouchers()
            }

        }
    }

    private fun fetchSpinWheelData() {
        val jsonObject = JsonObject()
        val email: String? = mPreferencesManager.getProfileUserMail()
        val versionNumber = getVersionNumber(this)
        jsonObject.addProperty("Email", email)
        jsonObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
        // Adds dealType 3 items using a separate date parser, getSpinWheelDateinLong. It then
        // opens the requested tab and sets the voucher count to the size of the combined list.
        clubKaramViewModel.getSpinAwheelRewards(this, jsonObject, versionNumber).observe(
            this
        ) { list ->
            if (list != null && list.size != 0) {
                for (walletHi in list) {
                    val dateWithoutMilliseconds: String = walletHi.allocatedOn!!.split(".")[0]
                    val millis: Long = Constants.getSpinWheelDateinLong(dateWithoutMilliseconds)
                    val combinedRewards =  CombiledRewards()
                    combinedRewards.dealType = 3
                    combinedRewards.setSpinAWheelHistory(walletHi)
                    combinedRewards.claimedOn = millis
                    claimedDeals.add(combinedRewards)
                }
            }
            // The count on the next line includes items from all three reward sources, because
            // this callback runs last in the chain.
            getIntentData()
            findViewById<AppCompatTextView>(R.id.tv_rehlat_vochers).text = formatNumber(claimedDeals.size)
        }
    }

    // Karam Points
    private fun karamPoints() {
        // Underlines only the points tab. The two point tabs and the voucher tab share one
        // RecyclerView and one empty-state view.
        findViewById<View>(R.id.view_karamPoints).visibility = View.VISIBLE
        findViewById<View>(R.id.view_rehlat_money).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_voucher_vv).visibility = View.INVISIBLE

        // Each year group is cloned before filtering, because setKaramAdapter replaces the
        // walletsList of the groups it receives.
        if (filterWalletList.size != 0) {
            var levelList = ArrayList<WalletPointDetail>()
            for (x in filterWalletList) {
                levelList.add(x.clone())
            }
            setKaramAdapter(levelList, "P")
        } else {
            findViewById<RelativeLayout>(R.id.rl_no_rewards).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_wallet_history).adapter = null
        }
    }

    /**
     * Sorts the year groups newest first, then keeps only the entries whose pointType matches Type
     * or equals "P,NP", ignoring case. Groups left empty are dropped. For example, with Type "NP",
     * entries typed "P", "NP" and "P,NP" reduce to the "NP" and "P,NP" ones. The remaining entry
     * count is sent to the events tracker under "karam_cash" for "P" and "rehlat_money" otherwise.
     */
    private fun setKaramAdapter(filterWalletList: java.util.ArrayList<WalletPointDetail>, Type: String) {
        val walletDateSortedList: ArrayList<WalletPointDetail> =
            sortDepartureExpandableList(filterWalletList, false)
        val Levels = walletDateSortedList.size
        for (i in 0 until Levels) {
            val walletsList: ArrayList<WalletPointDetail> = walletDateSortedList[i].walletsList
            val walletDetails = ArrayList<WalletPointDetail>()
            for (j in walletsList.indices) {
                if (walletsList[j].pointType.equals(Type, true) || walletsList[j].pointType.equals(
                        "P,NP",
                        true
                    )
                ) {
                    walletDetails.add(walletsList[j])
                }
                // This runs inside the inner loop, so a group whose list is already empty keeps
                // that empty list. A group with entries ends up with only the matching ones.
                walletDateSortedList[i].walletsList = walletDetails
            }
        }
        val walletDateList = java.util.ArrayList<WalletPointDetail>()
        for (k in walletDateSortedList) {
            if (k.walletsList.size > 0) {
                walletDateList.add(k)
            }
        }
        // Counts entries, not year groups. For example, two groups holding 3 and 2 matching
        // entries report 5.
        var totalList = 0
        for (k in walletDateList) {
            for (j in k.walletsList) {
                totalList++
            }
        }
        if (Type.equals("P", true)) {
            ClubKaramEventsTracker(mActivity).karamCash(totalList,"karam_cash")
        } else {
            ClubKaramEventsTracker(mActivity).karamCash(totalList,"rehlat_money")

        }
        findViewById<RecyclerView>(R.id.rv_wallet_history).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_wallet_history).isNestedScrollingEnabled = false
        if (walletDateList.size > 0) {

            findViewById<RelativeLayout>(R.id.rl_no_rewards).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_wallet_history).adapter = KarmaHistoryItemAdapter(mContext,walletDateList)
        } else {
            findViewById<RelativeLayout>(R.id.rl_no_rewards).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_wallet_history).adapter = null
        }
    }

    // Rehlat Money
    private fun rehlatMoney() {
        findViewById<View>(R.id.view_rehlat_money).visibility = View.VISIBLE
        findViewById<View>(R.id.view_karamPoints).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_voucher_vv).visibility = View.INVISIBLE

        // Same flow as the points tab, with Type "NP".
        if (filterWalletList.size != 0) {
            var  levels= ArrayList<WalletPointDetail>()
            for (x in filterWalletList) {
                levels.add(x.clone())
            }
            setKaramAdapter(levels, "NP")
        } else {
            findViewById<RelativeLayout>(R.id.rl_no_rewards).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_wallet_history).adapter = null
        }
    }

    // Vouchers
    private fun vouchers() {
        findViewById<View>(R.id.view_voucher_vv).visibility = View.VISIBLE
        findViewById<View>(R.id.view_karamPoints).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_rehlat_money).visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.rv_wallet_history).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_wallet_history).isNestedScrollingEnabled = false
        // Sorts claimedOn in ascending order, then passes a reversed view, so the newest item
        // comes first. For example, times 100, 300 and 200 become 100, 200, 300 after sorting and
        // are shown as 300, 200, 100.
        if (claimedDeals.size != 0) {
            findViewById<RelativeLayout>(R.id.rl_no_rewards).visibility = View.GONE
            claimedDeals.sortWith(compareBy {
                it.claimedOn
            })
            findViewById<RecyclerView>(R.id.rv_wallet_history).adapter =
                CombinedRewardsAdapter(mContext, claimedDeals.asReversed(),this)
        } else {
            findViewById<RelativeLayout>(R.id.rl_no_rewards).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_wallet_history).adapter = null
        }
        // Reported on every visit to this tab, including when the list is empty (count 0).
        ClubKaramEventsTracker(mActivity).karamCash(claimedDeals.size,"voucher")

    }

    override fun onRedeemClick(
        pos: Int,
        clubKaram: ClaimedRewardsHistoryItem
    ) {
        // Passes this activity as both the context owner and the callback for the dialog.
        RedeemedRewardDialog(mContext,this,clubKaram,this,0.0)
    }


    /**
     * Builds the year groups in filterWalletList and shows the money and points totals. The totals
     * are read only from the first element of the list.
     */
    private fun initialization(walletPointDetails: List<WalletPointDetail>?) {

        var domainName = mPreferencesManager.getUserSelectedDomainName()
        var currencyName = getCurrencyUsingDomainName(domainName)
        var currency = getCurrencyString(
            mContext,
            currencyName
        )
        var walletPointDetail: WalletPointDetail? = null

        if (walletPointDetails != null && !walletPointDetails.isEmpty()) {
            walletPointDetail = walletPointDetails[0]
            val walletDateList = walletPointDetails

            val walletDateGroupedList: HashMap<String, ArrayList<WalletPointDetail>> = HashMap<String, ArrayList<WalletPointDetail>>()

            // Group the entries by the year of their credited date
            for (walletDate in walletDateList) {
                val tempDateArray: ArrayList<WalletPointDetail> = ArrayList<WalletPointDetail>()
                // creditedDate is parsed as dd/MM/yyyy and then reduced to its four-digit year,
                // which becomes the grouping key.
                val walletDateCheck = Constants.getParseFormattoDate(walletDate.creditedDate, "dd/MM/yyyy", null)
                val nameYr = Constants.getDatetoString1("yyyy", walletDateCheck)
                if (!walletDateGroupedList.containsKey(nameYr)) {
                    tempDateArray.add(walletDate)
                    walletDateGroupedList[nameYr] = tempDateArray
                } else {
                    val dateList = walletDateGroupedList[nameYr]
                    dateList!!.add(walletDate)
                    walletDateGroupedList[nameYr] = dateList
                }
            }

            // HashMap iteration order is not defined, so the group order here is arbitrary.
            // setKaramAdapter sorts the groups later by their year text.
            for (m in walletDateGroupedList.keys) {
                val walletPointDetailDate = WalletPointDetail()
                val walletList: ArrayList<WalletPointDetail>? = walletDateGroupedList[m]
                walletPointDetailDate.walletsList = walletList ?: ArrayList()
                if (walletPointDetailDate.walletsList != null && walletPointDetailDate.walletsList?.size!! > 0) {
                    walletPointDetailDate.creditedDate = m
                    filterWalletList.add(walletPointDetailDate)
                }
            }
        }

        var nonPromoPointPrice =
            setStringPrice(
                currency, decimalFormatAmount(
                    mContext, 0.0
                ),mContext
            )
        // A null or 0.0 total keeps the zero-formatted price shown above.
        if (walletPointDetail?.totalNonPromotionalPoints != null && walletPointDetail.totalNonPromotionalPoints != 0.0) {
            nonPromoPointPrice =
                setStringPrice(
                    currency, decimalFormatAmount(
                        mContext, (walletPointDetail.totalNonPromotionalPoints!!)
                    ), mContext
                )
        }
        if (walletPointDetail != null) {
            // The total is saved to preferences only when it is non-null, so a previously stored
            // value is left unchanged when the total is null.
            walletPointDetail.totalNonPromotionalPoints?.toDouble()?.let {
                mPreferencesManager.setTotalNonPromotionalValue(it.toFloat())
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_rehlat_money).text=nonPromoPointPrice


        var promoPointPrice =
            setStringPrice(
                currency, decimalFormatAmount(
                    mContext, 0.0
                ),mContext
            )
        if (walletPointDetail?.totalPromotionalPoints != null && walletPointDetail.totalPromotionalPoints != 0.0) {
            promoPointPrice =
                setStringPrice(
                    currency, decimalFormatAmount(
                        mContext, (walletPointDetail.totalPromotionalPoints!!)
                    ),mContext
                )
        }
        if (walletPointDetail != null) {
            walletPointDetail.totalPromotionalPoints?.toDouble()?.let {
                mPreferencesManager.setTotalPromotionalValue(it.toFloat())
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_rehlat_karamPoints).text=promoPointPrice
    }


    /**
     * Sorts the list in place by creditedDate text, ignoring case, and returns that same list in
     * every path. isChecked true gives ascending order and false gives descending. setKaramAdapter
     * passes false with four-digit year keys, so a later year sorts first. A null creditedDate
     * throws a NullPointerException inside the comparator, which the general catch handles.
     */
    @SuppressLint("SuspiciousIndentation")
    fun sortDepartureExpandableList(
        arrayList: ArrayList<WalletPointDetail>,
        isChecked: Boolean
    ): ArrayList<WalletPointDetail> {
        try {
            Collections.sort(arrayList, kotlin.Comparator { one: WalletPointDetail,
                                                            two: WalletPointDetail ->
                if (isChecked) {
                    one.creditedDate!!.compareTo(two.creditedDate!!, true)
                } else {
                    two.creditedDate!!.compareTo(one.creditedDate!!, true)
                }
            })

        } catch (e: IllegalArgumentException) {
            e.message
            return arrayList
        } catch (e: Exception) {
            e.printStackTrace()
            return arrayList
        }
        return arrayList
    }

}
