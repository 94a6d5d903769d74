/*
 * Builds and shows a modal scratch-card dialog that reveals a prize and then lets the user share
 * it. All setup happens in the constructor. It fills the reward views and the share text from
 * either `reward` or `result`, depending on `message`, then wires the close and share buttons and
 * listens to the scratch view. Once more than a quarter of the card is uncovered while online, it
 * hands the share row, close icon and card view to `callback.onScratched` and logs one tracking
 * event. Share taps go through `shareScratchMessage`, which reads the `shareMessage` prepared here
 * and logs a share event.
 */
package com.app.rehlat.rcl.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.rcl.callbacks.ScratchCallBack
import com.app.rehlat.rcl.dto.PredictionResults
import com.app.rehlat.rcl.dto.RclReward
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.app.rehlat.rcl.utils.RclScratchCard
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareButton

/**
 * `message` picks the data source for display, share text and tracking: true reads `reward`, false
 * reads `result`.
 */
class RCLScratchCardDialog(
    var mContext: Context,
    var tournamentId: Int,
    var rewardId: Int,
    var message: Boolean,
    var reward: RclReward,
    var result: PredictionResults,
    var callback: ScratchCallBack,
    var pos: Int,
) {
    /**
     * Assigned first thing in `init`, so every later `dialog?` call runs against a live dialog.
     */
    var dialog: Dialog? = null
    /**
     * Becomes true on the first reveal past the threshold, so `onScratched` and the scratch event
     * fire once even though the percent listener keeps firing as the user scratches.
     */
    var isScratced = false
    /**
     * Set in all four display branches of `init`; `shareScratchMessage` appends the user's dynamic
     * URL to it.
     */
    var shareMessage = ""
    var mPreferencesManager: PreferencesManager? = null

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.virtual_scratch_card_dialog_rcl)
        // Uses the device width and full height; the `!!` requires the dialog to have a window.
        dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        // Back press cannot close the card, so the close icon is the way out, unless the offline
        // path below makes it cancelable.
        dialog?.setCancelable(false)
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Shown before its views are filled; lookups work because the content view is already set.
        dialog?.show()
        if (message) {
            // Matches the two cash reward types ignoring case; every other type, including null,
            // takes the coupon layout.
            if (reward!!.rewardType.equals("Rehlat Money", true) || reward!!.rewardType.equals("Karam Cash", true)) {
                var rewardAmount = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_type)
                // Shows currency then the raw amount, e.g. a currency string plus " 5.0"; the
                // share text below uses the formatted amount instead.
                rewardAmount?.text = AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager!!.userSelectedDomainName) + " " + reward.amount
                var rewardDesc = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_desc)
                rewardDesc?.text = mContext.getString(R.string.rcl_you_won_cashback)
                // Cash rewards have no code, so the coupon row is hidden.
                dialog?.findViewById<RelativeLayout>(R.id.rl_coupon)?.visibility = View.GONE

                // Fills the amount into `{XX}` and the currency into `{XXXX}`; neither token
                // contains the other, so the replace order does not matter.
                shareMessage =
                    mContext.getString(R.string.share_scratch_message_money).replace("{XX}", AppUtils.decimalFormatAmount(mContext,reward.amount)).replace("{XXXX}",AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager!!.userSelectedDomainName))
            } else {
                var rewardType = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_type)
                rewardType?.text = reward.rewardType
                var rewardDesc = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_desc)
                // The `let` block only returns the second string, which is joined to the first
                // with a space.
                rewardDesc?.text = mContext.getString(R.string.you_have_scored_a_goal) + " " + mContext.let {
                    mContext.getString(
                        R.string.use_the_code_below_to_avail_the_offer
                    )
                }
                dialog?.findViewById<RelativeLayout>(R.id.rl_coupon)?.visibility = View.VISIBLE
                var couponCode = dialog?.findViewById<AppCompatTextView>(R.id.tv_coupon_code)
                // Displays the code resource, a colon, then the coupon string.
                couponCode?.text = mContext.getString(R.string.code) + ":" + reward.coupon

                // The coupon share text is used as is, with no amount or code inserted.
                shareMessage = mContext.getString(R.string.share_scratch_message_coupon)
            }

        } else {
            // Same split as the `reward` branch, applied to `result`.
            if (result.rewardType.equals("Rehlat Money", true) || result.rewardType.equals("Karam Cash", true)) {
                var rewardAmount = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_type)
                rewardAmount?.text = AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager!!.userSelectedDomainName) + " " + result.amount
                var rewardDesc = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_desc)
                rewardDesc?.text = mContext.getString(R.string.rcl_you_won_cashback)
                dialog?.findViewById<RelativeLayout>(R.id.rl_coupon)?.visibility = View.GONE

                shareMessage =
                    mContext.getString(R.string.share_scratch_message_money).replace("{XX}", AppUtils.decimalFormatAmount(mContext,result.amount)).replace("{XXXX}",AppUtils.getCurrencyUsingDomainNameEnAr(mContext,mPreferencesManager!!.userSelectedDomainName))
            } else {
                var rewardType = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_type)
                rewardType?.text = result.rewardType
                var rewardDesc = dialog?.findViewById<AppCompatTextView>(R.id.tv_reward_desc)
                rewardDesc?.text = mContext.getString(R.string.you_have_scored_a_goal) + " " + mContext.let {
                    mContext.getString(
                        R.string.use_the_code_below_to_avail_the_offer
                    )
                }
                dialog?.findViewById<RelativeLayout>(R.id.rl_coupon)?.visibility = View.VISIBLE
                var couponCode = dialog?.findViewById<AppCompatTextView>(R.id.tv_coupon_code)
                couponCode?.text = mContext.getString(R.string.code) + ":" + result.coupon

                shareMessage = mContext.getString(R.string.share_scratch_message_coupon)
            }
        }

        // Dismisses without notifying `callback`.
        dialog?.findViewById<AppCompatImageView>(R.id.iv_close_share)?.setOnClickListener {
            dialog!!.dismiss()
        }

        dialog?.findViewById<LinearLayout>(R.id.ll_facebook)?.setOnClickListener {
            shareScratchMessage("facebook")
        }

        dialog?.findViewById<LinearLayout>(R.id.ll_others)?.setOnClickListener {
            shareScratchMessage("others")
        }

        dialog?.findViewById<LinearLayout>(R.id.ll_copy)?.setOnClickListener {
            shareScratchMessage("copy")
        }

        dialog?.findViewById<LinearLayout>(R.id.ll_whatsapp)?.setOnClickListener {
            shareScratchMessage("whatsapp")
        }

        dialog?.findViewById<LinearLayout>(R.id.ll_instagram)?.setOnClickListener {
            shareScratchMessage("instagram")
        }
        // The layout must contain `sample_imagee` as an `RclScratchCard`, or this throws.
        val view: RclScratchCard = dialog?.findViewById(R.id.sample_imagee)!!
        view.setRevealListener(object : RclScratchCard.IRevealListener {
            // A full reveal does nothing extra; all handling happens in the percent listener.
            override fun onRevealed(rclScratchCard: RclScratchCard?) {}
            override fun onRevealPercentChangedListener(rclScratchCard: RclScratchCard?, percent: Float) {
                // Connectivity is checked on every percent change, not once at open.
                if (AppUtils.isOnline(mContext)) {
                    // Counts as scratched once more than a quarter is revealed; reported only once
                    if (percent > 0.25) {
                        if (!isScratced) {
                            isScratced = true
                            // Passes the share row, close icon and card view along with the ids
                            // and `pos`, so the caller can change the dialog's UI and its own list
                            // item.
                            callback.onScratched(
                                dialog?.findViewById(R.id.ll_share),
                                dialog?.findViewById(R.id.iv_close_share),
                                tournamentId,
                                rewardId,
                                dialog?.findViewById(R.id.sample_imagee),
                                pos
                            )
                            // Event label rule: the first cash type becomes "rm(amount)", e.g.
                            // amount 5 gives "rm(5)"; other types pass the type name; a null type
                            // passes "".
                            if (message) {
                                // No event is logged if preferences are null.
                                mPreferencesManager?.let {
                                    if (reward.rewardType != null) {
                                        RclEventsTracker.scratchCardScrached(mContext, (if (reward.rewardType.equals("Rehlat Money", true)) "rm(" + reward.amount + ")" else reward.rewardType),it)
                                    } else {
                                        RclEventsTracker.scratchCardScrached(mContext, "",it)
                                    }
                                }
                            } else {
                                mPreferencesManager?.let {
                                    if (result.rewardType != null) {
                                        RclEventsTracker.rScratchCardScrached(
                                            mContext,
                                            (if (result.rewardType.equals("Rehlat Money", true)) "rm(" + result.amount + ")" else result.rewardType),
                                            it
                                        )
                                    } else {
                                        RclEventsTracker.rScratchCardScrached(mContext, "",it)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Offline: the card is disabled so scratching stops counting, and the dialog
                    // becomes cancelable so the user can back out; nothing is reported.
                    dialog?.setCancelable(true)
                    dialog?.findViewById<RclScratchCard>(R.id.sample_imagee)?.isEnabled = false
                }
            }
        })

    }

    /**
     * Copies any text as a plain-text clip labelled "couponcode" and confirms with a short toast;
     * it is given the whole share message, not only a code.
     */
    private fun copyText(code: String) {
        val myClipboard = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val myClip = ClipData.newPlainText("couponcode", code)
        myClipboard.setPrimaryClip(myClip)
        Toast.makeText(mContext, mContext.getString(R.string.copied_successfully), Toast.LENGTH_SHORT)
            .show()
    }

    private fun shareScratchMessage(shareType: String) {
        // The message, a newline, then the stored dynamic URL; the `!!` relies on `init` having
        // set `mPreferencesManager`.
        val messageWithLink = shareMessage + "\n" + mPreferencesManager!!.userDynamicUrl
        // Share types are compared ignoring case; any unmatched value, such as "others", falls
        // through to the generic share.
        if (shareType.equals("facebook", true)) {
            try {
                // The quote is parsed as HTML and turned back into plain text, so markup in the
                // string resource is stripped; the content URL is fixed and is not the user's
                // dynamic URL.
                val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://goo.gl/8j6TuJ"))
                    .setQuote(HtmlCompat.fromHtml(messageWithLink, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        .toString())
                    .build()
                // Shares through the layout's hidden Facebook button by setting its content and
                // clicking it; any exception, including a missing button, ends in the toast.
                dialog?.findViewById<ShareButton>(R.id.fb_share_button)!!.shareContent = content
                dialog?.findViewById<ShareButton>(R.id.fb_share_button)!!.performClick()
            } catch (e: Exception) {
                Toast.makeText(mContext, "Facebook not installed.", Toast.LENGTH_LONG).show()
            }
        } else if (shareType.equals("whatsapp", true)) {
            val waIntent = Intent()
            waIntent.action = Intent.ACTION_SEND
            waIntent.putExtra(Intent.EXTRA_TEXT, messageWithLink)
            waIntent.type = "text/plain"
            // Pins the intent to that one app, so `startActivity` throws
            // `ActivityNotFoundException` when it is not installed.
            waIntent.setPackage("com.whatsapp")
            try {
                mContext?.startActivity(waIntent)
            } catch (e1: ActivityNotFoundException) {
                Toast.makeText(mContext, mContext.getString(R.string.no_whatsapp), Toast.LENGTH_LONG)
                    .show()
            }
        } else if (shareType.equals("instagram", true)) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/*"
            // The new-task flag lets the activity start from a context that may not be an
            // activity.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            share.putExtra(Intent.EXTRA_TEXT, messageWithLink)
            share.setPackage("com.instagram.android")
            try {
                mContext?.startActivity(share)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(mContext, mContext.getString(R.string.no_instagram), Toast.LENGTH_LONG)
                    .show()
            }
        } else if (shareType.equals("copy", true)) {
            // Copies the full message with its link.
            copyText(messageWithLink)
        } else {
            // Any other type uses the shared utility with the same text.
            AppUtil.shareMessage(messageWithLink,mContext)
        }


        // A share event is logged after every attempt, even when the target app was missing; the
        // label follows the same "rm(amount)" rule as the scratch event.
        if(message) {
            RclEventsTracker.scratchCardShared(mContext, (if(reward.rewardType.equals("Rehlat Money",true)) "rm("+reward.amount+")" else reward.rewardType),shareType)
        } else {
            RclEventsTracker.rScratchCardShared(mContext, (if(result.rewardType.equals("Rehlat Money",true)) "rm("+result.amount+")" else result.rewardType),shareType)
        }
    }

}
