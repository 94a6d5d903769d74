/*
 * Shows the details of one SpinAWheelHistory reward in a popup that is built and shown entirely in
 * the constructor. The locale decides which fields are used: a language of "ar" (any case) picks
 * the Arabic title, partner name, image and terms, and any other language picks the default ones.
 * Unused sections are hidden. The coupon code, expiry line and image are filled in. The close,
 * copy and terms-toggle actions are then wired to views looked up again each time by id. The
 * public dialog field is assigned first, so it is set once construction returns.
 */
package com.app.rehlat.clubkaram.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper

class SpinAWheelDialog(mContext: Context, spinAWheelHistory: SpinAWheelHistory) {
    /**
     * Public so callers can reach the dialog after construction; it is assigned on the first line
     * of init.
     */
    lateinit var dialog: Dialog

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_reward_details)
        // A touch outside does not close it; closing happens through iv_cancel or a tap on the
        // content container.
        dialog.setCanceledOnTouchOutside(false)
        // The width comes from getDeviceWidth below, which is the display width in pixels.
        dialog.window!!.setLayout(getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val mView = dialog.findViewById<LinearLayout>(R.id.rl_offers_view)
        mView?.animation = animation
        if (!(mContext as Activity).isFinishing) dialog.show()

        // A tap on the container closes the dialog at once, without the hide animation that
        // iv_cancel plays.
        dialog.findViewById<LinearLayout>(R.id.rl_offers_view).setOnClickListener {
            dialog.dismiss()
        }
        // The how-to-use text and the currency views never appear here, and the redeem button is
        // hidden further down.
        dialog.findViewById<AppCompatTextView>(R.id.tv_howtouse).visibility = View.GONE
        dialog.findViewById<AppCompatTextView>(R.id.tv_use_info).visibility = View.GONE
        dialog.findViewById<AppCompatTextView>(R.id.tv_currency_value).visibility = View.GONE
        dialog.findViewById<AppCompatImageView>(R.id.iv_currency).visibility = View.GONE
        // The language comparison ignores case, so "AR" also picks the Arabic fields.
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", true)
        ) {
            // Terms text is rendered as legacy-mode HTML. When it is null, both the terms header
            // and the text are hidden, so the toggle below has nothing visible to tap.
            if (spinAWheelHistory.tcAr != null) {
                dialog.findViewById<AppCompatTextView>(R.id.tv_conditions)
                    .setText(HtmlCompat.fromHtml(spinAWheelHistory.tcAr, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                dialog.findViewById<LinearLayoutCompat>(R.id.ll_terms).visibility = View.GONE
                dialog.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility = View.GONE
            }
        } else {
            if (spinAWheelHistory.tc != null) {
                dialog.findViewById<AppCompatTextView>(R.id.tv_conditions)
                    .setText(HtmlCompat.fromHtml(spinAWheelHistory.tc, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                dialog.findViewById<LinearLayoutCompat>(R.id.ll_terms).visibility = View.GONE
                dialog.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility = View.GONE
            }
        }
        // Plays popup_hide on the container and dismisses only in onAnimationEnd, so the dialog
        // stays until the animation finishes.
        dialog.findViewById<AppCompatImageView>(R.id.iv_cancel).setOnClickListener {
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    dialog.dismiss()
                }
                override fun onAnimationStart(animation: Animation?) {
                }
            })
            mView.startAnimation(animation)
        }
        // Elvis binds tighter than the comparison, so a null or empty code both give 0. The code
        // row shows only for a non-empty code on a reward whose type is not "Wallet" in any case.
        if (spinAWheelHistory.couponCode?.length ?: 0 > 0 && !spinAWheelHistory.rewardType.equals("Wallet",true)) {
            dialog.findViewById<RelativeLayout>(R.id.rl_offer_code).visibility = View.VISIBLE
        } else {
            dialog.findViewById<RelativeLayout>(R.id.rl_offer_code).visibility = View.GONE
        }
        // The code is written even when its row is hidden, and the copy action reads it back from
        // this view rather than from the field.
        dialog.findViewById<AppCompatTextView>(R.id.tv_code).text = spinAWheelHistory.couponCode
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", true)
        ) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_offer).text = spinAWheelHistory.mainTextAr
            dialog.findViewById<AppCompatTextView>(R.id.tv_reward_title).text = spinAWheelHistory.partnerNameAr
            AppUtils.glideImageLoadMethod(
                mContext, spinAWheelHistory.imageAr,
                dialog.findViewById<AppCompatImageView>(R.id.iv_flightadd), R.drawable.blinkanimate
            )
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.tv_offer).text = spinAWheelHistory.mainText
            dialog.findViewById<AppCompatTextView>(R.id.tv_reward_title).text = spinAWheelHistory.partnerName
            AppUtils.glideImageLoadMethod(
                mContext, spinAWheelHistory.imageEn,
                dialog.findViewById(R.id.iv_flightadd), R.drawable.blinkanimate
            )
        }
        dialog.findViewById<AppCompatImageView>(R.id.iv_copy).setOnClickListener {
            // Copying does nothing for Wallet rewards, which matches the hidden code row.
            if (!spinAWheelHistory.rewardType.equals("Wallet",true)) AppUtil.copyText(
                mContext,
                dialog.findViewById<AppCompatTextView>(R.id.tv_code).text.toString()
            )
        }
        dialog.findViewById<AppCompatTextView>(R.id.bt_redeemnow).visibility = View.GONE
        // The expiry is parsed as "yyyy-MM-dd'T'HH:mm:ss" and reformatted to "dd MMM yyyy" by
        // Constants.getRequiredTimeFormat, then prefixed with deals_expires and a space.
        if (spinAWheelHistory.couponExpiryDate != null) {

                dialog.findViewById<AppCompatTextView>(R.id.tv_funds).visibility = View.VISIBLE
                val value: String = mContext.getString(R.string.deals_expires)+" "+
                        Constants.getRequiredTimeFormat(
                            spinAWheelHistory.couponExpiryDate,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd MMM yyyy"
                        )

                dialog.findViewById<AppCompatTextView>(R.id.tv_funds).text = value


        } else {
            // With no expiry the view is hidden, so the no_expiry text set next is not visible
            // unless the view is shown elsewhere.
            dialog.findViewById<AppCompatTextView>(R.id.tv_funds).visibility = View.GONE
            dialog.findViewById<AppCompatTextView>(R.id.tv_funds).text = mContext.getString(R.string.no_expiry)
        }
        // Each tap flips the terms text between shown and hidden, and the arrow turns to 180
        // degrees when expanded and back to 0 when collapsed.
        dialog.findViewById<LinearLayoutCompat>(R.id.ll_terms).setOnClickListener {
            if (dialog.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility ==View.VISIBLE) {
                dialog.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility = View.GONE
                dialog.findViewById<AppCompatImageView>(R.id.iv_terms_down).rotation = 0.0f
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility = View.VISIBLE
                dialog.findViewById<AppCompatImageView>(R.id.iv_terms_down).rotation = 180.0f
                // ScrollView.scrollToDescendant exists only from API 29, so older devices expand
                // the terms without scrolling to them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val view = dialog.findViewById<ScrollView>(R.id.scrollView)
                    view.scrollToDescendant(dialog.findViewById<AppCompatTextView>(R.id.tv_conditions))
                }
            }
        }
    }
    /**
     * Reads widthPixels from the resources' DisplayMetrics, which is the current display width,
     * and the constructor uses it as the window width.
     */
    fun getDeviceWidth(mCtx: Context): Int {
        val displayMetrics = mCtx.resources.displayMetrics
        return displayMetrics.widthPixels
    }
}
