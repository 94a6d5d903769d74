/*
 * Shows the details of an already redeemed reward in a popup, with all the work done in the
 * constructor. It inflates the layout and reveals the voucher code section when a code exists,
 * then shows the dialog and logs a redeem-voucher event. It wires the close, copy and terms toggle
 * listeners, then fills the image, texts and used-amount label through setBurnDeal.
 * mPreferencesManager is assigned before setBurnDeal runs, because that method reads the selected
 * domain from it. The redeem button is hidden, so the popup is view-only.
 */
package com.app.rehlat.clubkaram.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClaimedRewardsHistoryItem
import com.app.rehlat.clubkaram.interfaces.RedeemCallBack
import com.app.rehlat.clubkaram.utils.ClubKaramEventsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager

class RedeemedRewardDialog(
    var mContext: Context, var mActivity: Activity,
    var reward: ClaimedRewardsHistoryItem, var callBack: RedeemCallBack,
    var walletPoint: Double
) {

    private var dialog: Dialog? = null
    /**
     * Nullable, but assigned in init before setBurnDeal dereferences it with !!.
     */
    var mPreferencesManager: PreferencesManager? = null

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_reward_details)
        dialog!!.setCanceledOnTouchOutside(true)
        val window = dialog!!.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)

        // A null or empty code leaves rl_offer_code with whatever visibility the layout declares;
        // only a non-empty code makes it visible and fills tv_code.
        if(reward.voucherCode!=null && reward.voucherCode!!.isNotEmpty()) {
            dialog?.findViewById<RelativeLayout>(R.id.rl_offer_code)?.visibility=View.VISIBLE
            dialog?.findViewById<AppCompatTextView>(R.id.tv_code)!!.text=reward.voucherCode
        }
        mPreferencesManager = PreferencesManager.instance(mContext)

        val popUp = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        // root layout of the popup, animated on show
        dialog?.findViewById<RelativeLayout>(R.id.rl_offers_voucher)?.setAnimation(popUp)
        // mContext must be an Activity or this cast throws; a finishing activity gets no dialog,
        // yet the event below is still sent and the views are still filled.
        if (!(mContext as Activity).isFinishing) {
            dialog!!.show()
        }

        // The event is sent with the fixed flag "yes" on every construction, passing the rewarded
        // points, the burn deal id and the burnt amount from the reward.
        ClubKaramEventsTracker(mActivity).redeemVoucher(
            reward.karamPlusRewarded, "yes", reward.rewardBurnDealId,
            reward.karamBrunt
        )

        dialog!!.findViewById<AppCompatImageView>(R.id.iv_cancel).setOnClickListener {
            dialog!!.dismiss()
        }

        dialog!!.findViewById<AppCompatImageView>(R.id.iv_copy).setOnClickListener {
            // Copies whatever tv_code currently shows, which is the voucher code when one was set
            // at construction, then confirms with a short toast.
            copyText(dialog!!.findViewById<AppCompatTextView>(R.id.tv_code).text.toString())
            Toast.makeText(mContext,mContext.getString(R.string.your_couponcodeiscopied),Toast.LENGTH_SHORT).show()
        }

        // Tapping the outer rl_offers_view area also dismisses the popup.
        dialog!!.findViewById<LinearLayout>(R.id.rl_offers_view).setOnClickListener {
            dialog!!.dismiss()
        }

        setBurnDeal(reward)
        // Hidden after setBurnDeal, so the redeem action is never offered in this popup.
        dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).visibility = View.GONE

        // Toggles the terms text: VISIBLE becomes GONE with the arrow at 0 degrees, and any other
        // state becomes VISIBLE with the arrow turned 180 degrees.
        dialog!!.findViewById<LinearLayoutCompat>(R.id.ll_terms).setOnClickListener {
            if (dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility == View.VISIBLE) {
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility = View.GONE
                dialog!!.findViewById<AppCompatImageView>(R.id.iv_terms_down).rotation = 0f
            } else {
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility =
                    View.VISIBLE
                dialog!!.findViewById<AppCompatImageView>(R.id.iv_terms_down).rotation = 180f
            }
        }
    }

    /**
     * Fills the reward's image, title, description, HTML usage steps and HTML terms, then the
     * used-amount label and currency icon.
     */
    private fun setBurnDeal(reward: ClaimedRewardsHistoryItem) {

        // Prefers dealImageBig when it is non-null and non-empty; e.g. a dealImageBig of "" falls
        // back to dealImage.
        val image = if (reward.dealImageBig != null && reward.dealImageBig.isNotEmpty()) {
            reward.dealImageBig
        } else {
            reward.dealImage
        }

        // An empty image string skips the load and sets image_bg directly; otherwise
        // AppUtils.glideImageLoadMethod is called with image_bg passed along.
        if (image.isNotEmpty()) {
            AppUtils.glideImageLoadMethod(
                mContext,
                image,
                dialog!!.findViewById<AppCompatImageView>(R.id.iv_flightadd),
                R.drawable.image_bg
            )
        } else {
            dialog!!.findViewById<AppCompatImageView>(R.id.iv_flightadd)
                .setImageResource(R.drawable.image_bg)
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_reward_title).text =
            reward.rewardTitle
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_offer).text =
            reward.rewardDescription
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_use_info).text =
            HtmlCompat.fromHtml(reward.availSteps, HtmlCompat.FROM_HTML_MODE_LEGACY)
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).text =
            HtmlCompat.fromHtml(
                reward.termsAndConditions,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

        // Only a positive burnt amount shows the label and icon, while zero or negative hides
        // both. E.g. karamBrunt 25.0 in English gives "Used " plus the formatted 25, a space and
        // the domain's currency.
        if (reward.karamBrunt > 0) {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).visibility =
                View.VISIBLE
            dialog!!.findViewById<AppCompatImageView>(R.id.iv_currency).visibility =
                View.VISIBLE
            // The Arabic locale gets the Arabic prefix and the context-aware currency lookup; any
            // other language gets the English prefix.
            if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) {
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).text =
                    "تستخدم " + AppUtils.decimalFormatAmount(
                        mContext,
                        reward.karamBrunt
                    )+ " "+ AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager!!.getUserSelectedDomainName())
            }else{
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).text =
                    "Used " + AppUtils.decimalFormatAmount(
                        mContext,
                        reward.karamBrunt
                    )+ " "+ AppUtils.getCurrencyUsingDomainName(mPreferencesManager!!.getUserSelectedDomainName())
            }
        } else {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).visibility =
                View.GONE
            dialog!!.findViewById<AppCompatImageView>(R.id.iv_currency).visibility =
                View.GONE
        }
        // The text is set again here whatever karamBrunt is, so the label always holds the
        // used-amount text; its visibility stays as the branch above left it.
        if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).text =
                "تستخدم " + AppUtils.decimalFormatAmount(
                    mContext,
                    reward.karamBrunt
                )+ " "+ AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager!!.getUserSelectedDomainName())
        }else{
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).text =
                "Used " + AppUtils.decimalFormatAmount(
                    mContext,
                    reward.karamBrunt
                )+ " "+ AppUtils.getCurrencyUsingDomainName(mPreferencesManager!!.getUserSelectedDomainName())
        }

    }

    /**
     * Replaces the primary clip with plain text labelled couponcode.
     */
    private fun copyText(text: String) {
        val clipboard =
            mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("couponcode", text)
        clipboard.setPrimaryClip(clip)
    }
}
