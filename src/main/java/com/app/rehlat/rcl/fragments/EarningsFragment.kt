/*
 * Shows a user's RCL rewards for one tournament, split into a Rehlat Money list and a vouchers
 * list. onCreateView reads the tournament from the arguments and wires the tab and view-all
 * clicks. Only when the user is logged in does it call getAllRclEarnings, which requests earnings
 * through RclViewModel. The observed response goes to filterResults, which splits it into
 * rehlatList and vouchersList, fills the totals and hands off to setAdapter. setAdapter reads the
 * shared type field to pick which list and layout to show, so a tab click just changes type and
 * calls it again.
 */
package com.app.rehlat.rcl.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.rcl.adapters.RehlatEarningsAdapter
import com.app.rehlat.rcl.adapters.VouchersAdapter
import com.app.rehlat.rcl.dto.RclEarnings
import com.app.rehlat.rcl.dto.RewardsListItem
import com.app.rehlat.rcl.dto.Tournament
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.app.rehlat.rcl.viewmodel.RclViewModel
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.Locale

class EarningsFragment : Fragment() {

    /**
     * Both hold the same host activity, assigned in onCreateView; being lateinit, reading them
     * before then throws.
     */
    lateinit var mActivity: Activity
    lateinit var mContext: Context

    lateinit var rootView: View

    lateinit var mPreferencesManager: PreferencesManager

    lateinit var rclViewModel: RclViewModel

    /**
     * Stays null when the arguments carry no tournament; then the title is blank and the request
     * sends tournament id 0.
     */
    var selectedTournament: Tournament? = null

    /**
     * Filled only by filterResults and read by setAdapter, which passes these same list objects to
     * the adapters.
     */
    var vouchersList: ArrayList<RewardsListItem> = ArrayList()
    var rehlatList: ArrayList<RewardsListItem> = ArrayList()

    // 2 shows the Rehlat Money list, 3 the vouchers list
    var type = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_earnings, container, false)
        mContext = requireActivity()
        mActivity = requireActivity()
        mPreferencesManager = PreferencesManager.instance(mContext)
        // The key is read twice, once to test for null and once to cast; a value of another type
        // would make the cast throw.
        if (arguments?.getSerializable(Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE) != null) {
            selectedTournament = arguments?.getSerializable(Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE) as Tournament
        }
        rootView.findViewById<AppCompatTextView>(R.id.tv_football_worldcup).setText(if(selectedTournament?.tournamentName!=null) selectedTournament?.tournamentName else "")

        // Arabic banner when the language code equals ar ignoring case, the default banner
        // otherwise.
        if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
            rootView.findViewById<AppCompatImageView>(R.id.iv_leader_board).setImageResource(R.drawable.ic_earnings_banner_ar)
        }else{
            rootView.findViewById<AppCompatImageView>(R.id.iv_leader_board).setImageResource(R.drawable.ic_earnings_banner)
        }
        // Shows zero until a response arrives; here the number comes before the currency, while
        // filterResults puts the currency first.
        rootView.findViewById<AppCompatTextView>(R.id.tv_rehlat_money).setText(AppUtils.formatNumber(0.toInt())+" " + AppUtils.getCurrencyUsingDomainNameEnAr(mContext, mPreferencesManager.userSelectedDomainName))
        rclViewModel = ViewModelProvider(this).get(RclViewModel::class.java)
        rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.GONE

        AppUtils.setUnderLineText(rootView.findViewById<AppCompatTextView>(R.id.tv_total_rewards),mContext.getString(R.string.view_total_rewards))
        // Switching tabs only resets the link text and type, then rebuilds the list from data
        // already loaded; no new request is made.
        rootView.findViewById<RelativeLayout>(R.id.ll_rehlat_money).setOnClickListener {
            rootView.findViewById<AppCompatTextView>(R.id.tv_total_rewards).setText(mContext.getString(R.string.view_total_rewards))
            AppUtils.setUnderLineText(rootView.findViewById<AppCompatTextView>(R.id.tv_total_rewards),mContext.getString(R.string.view_total_rewards))
            type = 2
            setAdapter()
        }
        // Logged-in users open the transaction history with position set to the current type (2 or
        // 3); others go to the Club Karam home with no bundle. The event is logged in both cases.
        rootView.findViewById<LinearLayout>(R.id.rl_view_allrewards).setOnClickListener {
            if (mPreferencesManager.getUserLoginStatus()) {
                val bundle = Bundle()
                bundle.putInt("position", type)
                CrossFadeUtils.crossFadeAnimation(requireActivity(), TransactionHistoryActivity::class.java, bundle, false, false)
            } else {
                CrossFadeUtils.crossFadeAnimation(requireActivity(), ClubKaramHomeActivity::class.java, null, false, false)
            }
            RclEventsTracker.rclViewAllRewards(mContext)
        }

        rootView.findViewById<RelativeLayout>(R.id.ll_vouchers).setOnClickListener {
            rootView.findViewById<AppCompatTextView>(R.id.tv_total_rewards).setText(mContext.getString(R.string.view_total_vouchers))
            AppUtils.setUnderLineText(rootView.findViewById<AppCompatTextView>(R.id.tv_total_rewards),mContext.getString(R.string.view_total_vouchers))
            type = 3
            setAdapter()
        }

        // Logged-out users get no request: both lists stay empty, so any later tab click also
        // lands on the no-results view.
        if (mPreferencesManager.getUserLoginStatus()) {
            getAllRclEarnings()
        } else {
            rootView.findViewById<View>(R.id.view_rehlat_money).setVisibility(View.VISIBLE)
            rootView.findViewById<View>(R.id.view_voucher_vv).setVisibility(View.GONE)
            // Only the Rehlat tab marker is shown, matching the default type of 2.
            rootView.findViewById<RecyclerView>(R.id.rv_earnings).visibility = View.GONE
            rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).playAnimation()
            rootView.findViewById<RelativeLayout>(R.id.rl_no_results).setVisibility(View.VISIBLE)
        }
        return rootView
    }


    /**
     * The host must be an RCLHomeActivity, since the cast is forced; the progress shown here is
     * hidden again in the observer.
     */
    private fun getAllRclEarnings() {
        (activity as RCLHomeActivity?)!!.showApiProgress()
        val jsonObject = JsonObject()
        // The language is lower-cased with the default locale; the !! throws if getLanguage
        // returns null.
        jsonObject.addProperty("language", LocaleHelper.getLanguage(mContext)!!.lowercase(Locale.getDefault()))
        jsonObject.addProperty("emailId", mPreferencesManager.getProfileUserMail())
        jsonObject.addProperty("domain", mPreferencesManager.getUserSelectedDomainName())
        // A missing tournament or tournament id is sent as 0.
        jsonObject.addProperty("tournamentid", if(selectedTournament?.tournamentId!=null) selectedTournament?.tournamentId else 0L)


        // The observer is tied to the fragment's lifecycle, so it only receives updates while the
        // fragment is at least started.
        rclViewModel.getRclEarnings(mContext, jsonObject).observe(this@EarningsFragment) { response: RclEarnings? ->
            (activity as RCLHomeActivity?)!!.hideProgress()

            // A null response, null list or empty list shows the no-results view and reports 0.0
            // Rehlat Money. The lists are not cleared here, so the voucher event counts whatever
            // vouchersList already holds, which is empty on first load.
            if (response?.rewardsList != null && response.rewardsList!!.size > 0) {
                rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).pauseAnimation()
                filterResults(response.rewardsList!!)
            }else{
                rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.VISIBLE
                earningEventsTrigger(mContext,0.0)

            }
        }

    }

    /**
     * Replaces the contents of rehlatList and vouchersList with the items of this response.
     */
    private fun filterResults(list: List<RewardsListItem>) {
        rehlatList.clear()
        vouchersList.clear()
        // Only Rehlat Money items add to this sum. Example: items Rehlat Money 5.0, Rehlat Money
        // 2.5 and one voucher give amount 7.5, two Rehlat rows and a voucher count of 1.
        var amount = 0.0
        for (items: RewardsListItem in list) {

            // The match is exact and case-sensitive; a null rewardType or any other text,
            // including a different casing, puts the item in the vouchers list.
            if (items.rewardType != null && items.rewardType.equals("Rehlat Money")) {
                amount += items.amount
                rehlatList.add(items)
            } else {
                vouchersList.add(items)
            }
        }
        rootView.findViewById<AppCompatTextView>(R.id.tv_rehlat_money).setText(AppUtils.getCurrencyUsingDomainNameEnAr(mContext, mPreferencesManager.userSelectedDomainName) + " " + AppUtils.decimalFormatAmount(mContext, amount))
        rootView.findViewById<AppCompatTextView>(R.id.tv_rehlat_vochers).setText(AppUtils.formatNumber(vouchersList.size.toInt()))

        // Events fire after vouchersList has been refilled, so the voucher count matches this
        // response.
        earningEventsTrigger(mContext,amount)
        // Uses the current type, so a tab chosen before the response arrived is kept.
        setAdapter()

    }

    /**
     * Builds a new layout manager and a new adapter on every call. A type of 2 gives a vertical
     * list of rehlatList; any other value gives a two-column grid of vouchersList. An empty list
     * hides the RecyclerView and plays the no-results animation instead.
     */
    private fun setAdapter() {
        if (type == 2) {
            rootView.findViewById<View>(R.id.view_rehlat_money).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.view_voucher_vv).visibility = View.GONE
            if (rehlatList.size > 0) {
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).layoutManager = LinearLayoutManager(mContext)
                val rehlatEarningsAdapter = RehlatEarningsAdapter(mContext, rehlatList)
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).adapter = rehlatEarningsAdapter
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).visibility = View.VISIBLE
                // view_rv is shown only here and is hidden in the voucher branch; an empty Rehlat
                // list leaves it as it was.
                rootView.findViewById<View>(R.id.view_rv).visibility = View.VISIBLE
                rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).pauseAnimation()
                rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.GONE
            } else {
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).visibility = View.GONE
                rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).playAnimation()
                rootView.findViewById<RelativeLayout>(R.id.rl_no_results).visibility = View.VISIBLE
            }
        } else {
            rootView.findViewById<View>(R.id.view_rehlat_money).visibility = View.GONE
            rootView.findViewById<View>(R.id.view_voucher_vv).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.view_rv).visibility = View.GONE
            if (vouchersList.size > 0) {
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).layoutManager = GridLayoutManager(mContext, 2)
                val rehlatEarningsAdapter = VouchersAdapter(mContext, vouchersList)
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).adapter = rehlatEarningsAdapter
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).visibility = View.VISIBLE
                rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).pauseAnimation()
                rootView.findViewById<RelativeLayout>(R.id.rl_no_results).setVisibility(View.GONE)
            } else {
                rootView.findViewById<RecyclerView>(R.id.rv_earnings).visibility = View.GONE
                rootView.findViewById<LottieAnimationView>(R.id.anim_no_results).playAnimation()
                rootView.findViewById<RelativeLayout>(R.id.rl_no_results).setVisibility(View.VISIBLE)
            }

        }
    }

    /**
     * Reports the Rehlat Money total with the domain's currency, then the size of vouchersList at
     * call time.
     */
    private fun earningEventsTrigger(it: Context, rehlatmoney: Double) {

        RclEventsTracker.rehlatMoney(mContext,rehlatmoney,AppUtils.getCurrencyUsingDomainNameEnAr(mContext, mPreferencesManager.userSelectedDomainName))
        RclEventsTracker.vouchers(mContext,vouchersList.size)

    }



}
