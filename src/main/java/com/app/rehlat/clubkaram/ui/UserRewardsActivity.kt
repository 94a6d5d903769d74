/*
 * Shows the user's redeemed rewards under two tabs, club rewards and spin-wheel deals, using lists
 * and a points balance read from the launching intent's extras. onCreate shows or hides the
 * spin-wheel tab by the selected domain, wires each tab to its loader and then calls
 * getIntentData, which fills the fields and opens the club tab. Both loaders share one
 * RecyclerView: each swaps in its own adapter and toggles the empty-state panel. The explore
 * button reads view_spinwheel's visibility to know which tab is active. Redeem taps come back
 * through onRedeemClick, which opens a dialog with the stored balance.
 */
package com.app.rehlat.clubkaram.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapters.RedeemedRewardsAdapter
import com.app.rehlat.clubkaram.adapters.SpinWheelDealsAdapter
import com.app.rehlat.clubkaram.dialogs.RedeemedRewardDialog
import com.app.rehlat.clubkaram.dto.ClaimedRewardsHistoryItem
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.clubkaram.interfaces.RedeemCallBack
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_user_rewards.*

class UserRewardsActivity : BaseActivity(), RedeemCallBack {
    lateinit var mContext: Context
    // Replaced by the intent's "RewardList" extra when present; otherwise it stays empty and the
    // club tab shows the no-rewards panel.
    var burnDeals = ArrayList<ClaimedRewardsHistoryItem>()
    var spinDeals = ArrayList<SpinAWheelHistory>()
    // Read from the "walletPoint" extra, where a missing key gives 0.0, and passed on to every
    // redeem dialog.
    var walletPoint = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_rewards)
        mContext = this
        changeStatusBar(R.color.black_2)
        // The spin wheel is only offered on these domains
        if (mPreferencesManager.getUserSelectedDomainName().equals("COM", ignoreCase = true)
            || mPreferencesManager.getUserSelectedDomainName().equals("AE", ignoreCase = true)
            || mPreferencesManager.getUserSelectedDomainName().equals("SA", ignoreCase = true)
        ) rl_spinwheel.visibility = View.VISIBLE else rl_spinwheel.visibility = View.GONE
        rl_spinwheel.setOnClickListener { setSpinDeals() }
        rl_clubrewards.setOnClickListener { setDeals() }
        // setDeals runs only when the intent has extras; without them neither tab is selected and
        // the views keep their layout defaults.
        getIntentData()
        // view_spinwheel acts as the active-tab marker: setSpinDeals makes it visible and setDeals
        // hides it.
        tv_explore_rewards.setOnClickListener { if (view_spinwheel.visibility == View.VISIBLE) {
            // The address is the configured base, then the current language code, then the path
            // from a string resource.
            var url = ConfigUtils.getSpinAWheelBaseUrl(mContext) +
                    LocaleHelper.getLanguage(mContext) +
                    mContext.getString(R.string.spin_a_wheel_web_url)
            AppUtils.launchWebView(mContext,url )
        } else {
            startActivity(Intent(this@UserRewardsActivity, ExclusiveRewardsActivity::class.java))
        } }
        iv_your_rwd_back.setOnClickListener { onBackPressed() }
    }

    private fun getIntentData() {
        if (intent != null && intent.extras != null) {
            walletPoint = intent.extras!!.getDouble("walletPoint")
            if (intent.extras!!.containsKey("RewardList")) {
                // The extra arrives as a Serializable and is cast to the element type; the key
                // check keeps the empty default when it is absent.
                burnDeals = intent.extras!!.getSerializable("RewardList") as ArrayList<ClaimedRewardsHistoryItem>
            }
            if (intent.extras!!.containsKey("spinWheelList")) {
                spinDeals = intent.extras!!.getSerializable("spinWheelList") as ArrayList<SpinAWheelHistory>
            }
            setDeals()
        }
    }

    private fun setDeals() {
        view_clubKaram.visibility = View.VISIBLE
        view_spinwheel.visibility = View.GONE
        // A new layout manager is attached on every tab switch, replacing the one set by the other
        // tab.
        rv_rewards.layoutManager = LinearLayoutManager(mContext)
        // With no items, the list is hidden and the no-rewards panel and explore button show
        // instead; the other tab's adapter may still be attached but stays hidden.
        if (burnDeals.size != 0) {
            rv_rewards.visibility = View.VISIBLE
            rl_no_rewards.visibility = View.GONE
            tv_explore_rewards.visibility = View.GONE
            val adapter = RedeemedRewardsAdapter(mContext, burnDeals, this)
            rv_rewards.adapter = adapter
        } else {
            rv_rewards.visibility = View.GONE
            rl_no_rewards.visibility = View.VISIBLE
            tv_explore_rewards.visibility = View.VISIBLE
        }
    }

    private fun setSpinDeals() {
        view_clubKaram.visibility = View.GONE
        view_spinwheel.visibility = View.VISIBLE
        rv_rewards.layoutManager = LinearLayoutManager(mContext)
        if (spinDeals.size != 0) {
            rv_rewards.visibility = View.VISIBLE
            rl_no_rewards.visibility = View.GONE
            tv_explore_rewards.visibility = View.GONE
            // This activity is passed as the RedeemCallBack, as in setDeals.
            val adapter = SpinWheelDealsAdapter(mContext, spinDeals, this)
            rv_rewards.adapter = adapter
        } else {
            rv_rewards.visibility = View.GONE
            rl_no_rewards.visibility = View.VISIBLE
            tv_explore_rewards.visibility = View.VISIBLE
        }
    }

    // Required by RedeemCallBack; opens the dialog for the tapped item with the balance taken from
    // the intent.
    override fun onRedeemClick(pos: Int, clubKaram: ClaimedRewardsHistoryItem) {
        RedeemedRewardDialog(mContext, this@UserRewardsActivity, clubKaram,this,walletPoint)
    }
}
