/*
 * Shows the user's two point totals and a list of burn deals, and redeems a deal when one is
 * tapped. onCreate reads both lists from Serializable intent extras, fills the deal list and hands
 * the first wallet entry to initialization, which formats both totals and copies them into the
 * karam and rehlat fields and the preferences. onRedeemClick posts the deal id, domain, email and
 * language through ClubKaramViewModel. On a success status it moves minKaramConversion out of
 * karam and adds the returned karamPlusPoints to rehlat, refreshing both text views and both
 * stored totals. Both fields must already be set by initialization for this arithmetic to start
 * from the real totals.
 */
package com.app.rehlat.clubkaram.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapters.ChoosePackAdapter
import com.app.rehlat.clubkaram.dialogs.ConvertSuccessDialog
import com.app.rehlat.clubkaram.dialogs.ShowInfoDialog
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.interfaces.ClubKaramCallback
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.Locale

class KaramToRehlatActivity : BaseActivity(), ClubKaramCallback {
    lateinit var mContext: Context

    lateinit var clubKaramViewModel: ClubKaramViewModel
    lateinit var adapter: ChoosePackAdapter
    var burnDeals: ArrayList<ClubKaramDeals> = ArrayList()
    var walletHistory: ArrayList<WalletPointDetail> = ArrayList()
    /**
     * Running promotional total: set from totalPromotionalPoints and reduced by each redeemed
     * deal's minKaramConversion, never below 0.0.
     */
    var karam: Double = 0.0
    /**
     * Running non-promotional total: set from totalNonPromotionalPoints and raised by
     * karamPlusPoints on each successful redemption.
     */
    var rehlat: Double = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_history)
        mContext = this
        changeStatusBar(R.color.black_2)
        clubKaramViewModel = ViewModelProvider(this).get(ClubKaramViewModel::class.java)

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.iv_info).setOnClickListener {
            ShowInfoDialog(mContext)
        }
        findViewById<AppCompatImageView>(R.id.iv_info).visibility = View.VISIBLE

        // Both extras are optional and are read in this order, so the deal list gets its adapter
        // before the wallet totals are drawn.
        if (intent != null) {
            if (intent.extras != null) {
                if (intent.extras!!.containsKey("KaramDeals")) {
                    burnDeals =
                        intent.extras!!.getSerializable("KaramDeals") as ArrayList<ClubKaramDeals>
                    // An empty deal list leaves the RecyclerView without an adapter.
                    if (burnDeals.size != 0) {
                        setAdapter(burnDeals)
                    }


                }

                if (intent.extras!!.containsKey("WalletList")) {
                    walletHistory =
                        intent.extras!!.getSerializable("WalletList") as ArrayList<WalletPointDetail>
                    initialization(walletHistory)

                }

            }
        }
        // Replaces the screen title after the extras are handled.
        findViewById<AppCompatTextView>(R.id.tv_history).text = mContext.getString(R.string.choose_a_pack)
    }

    /**
     * Uses only the first wallet entry. With a null or empty list every amount shows as a
     * formatted zero, and the fields and preferences keep their previous values.
     */
    private fun initialization(walletHistory: MutableList<WalletPointDetail>?) {

        val currCode = AppUtils.getCurrencyUsingDomainName(mPreferencesManager!!.userSelectedDomainName)
        val currency = AppUtils.getCurrencyString(mContext, currCode)
        var walletHistoryData: WalletPointDetail? = null
        // Sets a fresh layout manager on the same RecyclerView that setAdapter may already have
        // filled; the adapter stays attached.
        if (walletHistory!=null && walletHistory.isNotEmpty()) {
            walletHistoryData = walletHistory[0]
            findViewById<RecyclerView>(R.id.rv_wallet_history).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.rv_wallet_history).setNestedScrollingEnabled(false)
        }
        var formatedKaramPoint = AppUtils.setStringPrice(
                currency,
                AppUtils.decimalFormatAmount(mContext, 0.0),
                mContext
        )
        // A null or 0.0 total keeps the formatted zero and leaves rehlat unchanged; for example,
        // 12.5 is formatted for display and stored in rehlat.
        if (walletHistoryData?.totalNonPromotionalPoints != null && walletHistoryData?.totalNonPromotionalPoints != 0.0) {
            formatedKaramPoint = AppUtils.setStringPrice(
                    currency,
                    AppUtils.decimalFormatAmount(mContext, walletHistoryData.totalNonPromotionalPoints!!),
                    mContext
            )
            rehlat = walletHistoryData!!.totalNonPromotionalPoints!!
        }
        // Stores the value even when it is 0.0, unlike the display branch above, so the preference
        // matches the server value whenever it is present.
        if (walletHistoryData != null && walletHistoryData.totalNonPromotionalPoints != null) {
            mPreferencesManager!!.setTotalNonPromotionalValue(
                walletHistoryData.totalNonPromotionalPoints!!.toFloat())
        }
        // tv_karam shows the non-promotional total, the same value as rehlat.
        findViewById<AppCompatTextView>(R.id.tv_karam).text = formatedKaramPoint

        var formatedRehlatPoints = AppUtils.setStringPrice(
                currency,
                AppUtils.decimalFormatAmount(mContext, 0.0),
                mContext
        )
        // Same rule as the non-promotional branch: a null or 0.0 total shows a formatted zero and
        // leaves karam unchanged.
        if (walletHistoryData?.totalPromotionalPoints != null && walletHistoryData?.totalPromotionalPoints != 0.0) {
            formatedRehlatPoints = AppUtils.setStringPrice(
                    currency,
                    AppUtils.decimalFormatAmount(mContext, walletHistoryData.totalPromotionalPoints!!),
                    mContext
            )
            karam = walletHistoryData!!.totalPromotionalPoints!!
        }
        if (walletHistoryData != null && walletHistoryData.totalPromotionalPoints != null) {
            mPreferencesManager!!.setTotalPromotionalValue(
                walletHistoryData.totalPromotionalPoints!!.toFloat())
        }
        // tv_rehlat_money shows the promotional total, the same value as karam.
        findViewById<AppCompatTextView>(R.id.tv_rehlat_money).text = formatedRehlatPoints
    }


    /**
     * Attaches a ChoosePackAdapter over the deal list; taps come back to this activity through
     * ClubKaramCallback.
     */
    private fun setAdapter(burnDeals: ArrayList<ClubKaramDeals>) {
        findViewById<RecyclerView>(R.id.rv_wallet_history).layoutManager = LinearLayoutManager(mContext)
        adapter = ChoosePackAdapter(mContext, burnDeals, this)
        findViewById<RecyclerView>(R.id.rv_wallet_history).adapter = adapter
    }

    /**
     * Shows the progress overlay, sends the redeem request and waits for the result in an
     * observer. A new observer is added on each tap.
     */
    override fun onRedeemClick(pos: Int, reward: ClubKaramDeals) {
        findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.VISIBLE

        // Request body: the deal id plus the user's domain, email and lower-cased language, with
        // the fixed client code MobApp.
        val jsonObject = JsonObject()
        jsonObject.addProperty("RewardBurnDealId", reward.id)
        jsonObject.addProperty("Domain", mPreferencesManager!!.userSelectedDomainName)
        jsonObject.addProperty("ClientCode", "MobApp")
        jsonObject.addProperty("EmailId", mPreferencesManager!!.profileUserMail)
        jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))

        clubKaramViewModel.redeemReward(mContext, jsonObject).observe(this, Observer {
            // The overlay is hidden on every emission; a null result does nothing more, with no
            // message to the user.
            findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
            if (it != null) {
                val responseObj = JSONObject(it.toString())
                // The match ignores case and only needs "success" to appear somewhere in the
                // status text. A missing status key makes getString throw JSONException.
                if(responseObj.getString("status").lowercase().contains("success", true)) {

                    val msg = responseObj.getString("message")
                    val rehlatPoints = responseObj.getDouble("karamPlusPoints")

                    val currCode = AppUtils.getCurrencyUsingDomainName(mPreferencesManager!!.userSelectedDomainName)
                    val currency = AppUtils.getCurrencyString(mContext, currCode)

                    // These amounts are derived from the current karam and rehlat. Both fields and
                    // the stored totals are updated after the dialog is created.
                    var formatedKaramPoint = AppUtils.setStringPrice(
                            currency,
                            AppUtils.decimalFormatAmount(mContext, 0.0),
                            mContext
                    )
                    // Example: karam 500 and minKaramConversion 200 show 300; karam 150 shows the
                    // formatted zero set above.
                    if (karam - reward.minKaramConversion > 0)
                        formatedKaramPoint = AppUtils.setStringPrice(
                                currency,
                                AppUtils.decimalFormatAmount(mContext, karam - reward.minKaramConversion),
                                mContext
                        )

                    val formatedRehlatPoints = AppUtils.setStringPrice(
                            currency,
                            AppUtils.decimalFormatAmount(mContext, 0.0),
                            mContext
                    )

                    // Example: rehlat 5 and karamPlusPoints 10 show 15 in tv_karam.
                    val newFormatedRehlatPoints = AppUtils.setStringPrice(
                            currency,
                            AppUtils.decimalFormatAmount(mContext, rehlat+rehlatPoints),
                            mContext
                    )
                    findViewById<AppCompatTextView>(R.id.tv_karam).text = newFormatedRehlatPoints
                    findViewById<AppCompatTextView>(R.id.tv_rehlat_money).text = formatedKaramPoint

                    // The dialog receives the rehlat total from before this redemption together
                    // with the points just earned.
                    val convertSuccessDialog = ConvertSuccessDialog(mContext, reward, rehlat, rehlatPoints)
                    // Uses the same floor at 0.0 as the display above, so karam and
                    // tv_rehlat_money stay in step.
                    karam = if (karam - reward.minKaramConversion > 0) karam - reward.minKaramConversion else 0.0
                    rehlat += rehlatPoints
                    mPreferencesManager!!.setTotalPromotionalValue(karam.toFloat())
                    mPreferencesManager!!.setTotalNonPromotionalValue(rehlat.toFloat())
                } else {

                    // The Arabic message is used when the language is "ar" in any case; any other
                    // language reads message. A missing key throws JSONException.
                    val msg: String = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) responseObj.getString("message_ar")
                    else responseObj.getString("message")
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    override fun closeClick() {
    }

    override fun redeemReward(
        reward: ClubKaramDeals,
        dialog: Dialog,
        textView: TextView,
        partner: TextView,
        rl_offer: RelativeLayout,
        animation_view: LottieAnimationView,
        coupon: TextView,
        pgd: ProgressBar, rl_anim:RelativeLayout,
        scrollView: ScrollView
    ) {

    }

    override fun showLoginPopup(reward: ClubKaramDeals) {

    }

}
