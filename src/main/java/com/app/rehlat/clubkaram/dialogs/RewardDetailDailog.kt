/*
 * Shows a full-width popup for one Club Karam deal as soon as the class is constructed and logs a
 * redeem-voucher event. It fills the views through one of two paths, depending on whether the deal
 * is a burn deal or an earn deal. The Dialog built in init is shared by every method through a
 * nullable field read with !!, so the setup methods rely on init assigning it first. Burn deals
 * hand redemption to the callback, along with the dialog and its result views. Earn deals route
 * the action button to another screen, and the copy icon puts the shown code on the clipboard.
 */
package com.app.rehlat.clubkaram.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.interfaces.ClubKaramCallback
import com.app.rehlat.clubkaram.utils.ClubKaramEventsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.utils.CrossFadeUtils

/**
 * walletPoint is the user's balance, compared with the deal cost in setBurnDeal; mContext is cast
 * to Activity in init, so it must be one.
 */
class RewardDetailDailog( var mContext: Context, var mActivity: Activity, var reward: ClubKaramDeals, var callBack: ClubKaramCallback,
                          var walletPoint : Double) {

    /**
     * Nullable, but init assigns it before anything else reads it, which is why later code
     * dereferences it with !!.
     */
    private var dialog: Dialog? = null
    var mPreferencesManager: PreferencesManager? = null

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_reward_details)
        dialog?.setCanceledOnTouchOutside(true)
        // Throws if the dialog has no window; width comes from the device width and height fills
        // the parent.
        dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Logged on every construction, before the finishing check below, so it also fires when
        // the popup is never shown.
        ClubKaramEventsTracker(mActivity).redeemVoucher(reward.price,"no",reward.id,reward.karamExchangeValue)
        val animation = AnimationUtils.loadAnimation(mContext,R.anim.popup_show)
        // Attached before show so the pop-in animation runs when the card is first drawn.
        dialog?.findViewById<RelativeLayout>(R.id.rl_offers_voucher)?.animation = animation
        // Showing a dialog on a finishing activity fails, so show is skipped; the listeners below
        // are still attached either way.
        if(!(mContext as Activity).isFinishing) {
            dialog!!.show()
        }
        // Only the close icon tells the callback before dismissing; the tap on rl_offers_view
        // below dismisses without calling closeClick.
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_cancel).setOnClickListener {
            callBack.closeClick()
            dialog!!.dismiss()
        }
        dialog!!.findViewById<LinearLayout>(R.id.rl_offers_view).setOnClickListener {
            dialog!!.dismiss()
        }

        // tv_code is read at click time, so this copies whatever code the callback wrote into it
        // after redemption.
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_copy).setOnClickListener {
            copyText(dialog!!.findViewById<AppCompatTextView>(R.id.tv_code).text.toString())
        }

        // A deal that is neither burn nor earn keeps the layout's default texts and gets no
        // listener on bt_redeemnow.
        if(reward.isBurnDeal()){
            setBurnDeal(reward)
        }else if(reward.isEarnDeal()){
            setEarnDeal(reward)
        }

        // The visibility of tv_conditions is the toggle state, and the arrow is rotated 180
        // degrees while the terms are open.
        dialog!!.findViewById<LinearLayoutCompat>(R.id.ll_terms).setOnClickListener {
            if(dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility == View.VISIBLE){
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility = View.GONE
                dialog!!.findViewById<AppCompatImageView>(R.id.iv_terms_down).rotation = 0F
            }else {
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).visibility = View.VISIBLE
                dialog!!.findViewById<AppCompatImageView>(R.id.iv_terms_down).rotation = 180F
                // scrollToDescendant exists only from API 29, so older devices expand the terms
                // without scrolling to them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    dialog!!.findViewById<ScrollView>(R.id.scrollView).scrollToDescendant(dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions))
                }
            }
        }
    }

    /**
     * Earn deals cost no cash, so the funds and currency views are hidden and the action button
     * navigates instead of redeeming.
     */
    private fun setEarnDeal(reward: ClubKaramDeals) {
        val bannerImage = reward.dealImage
        // A null or empty image URL shows the placeholder drawable directly.
        if(bannerImage != null && bannerImage.isNotEmpty())
            AppUtils.glideImageLoadMethod(mContext, bannerImage, dialog!!.findViewById<AppCompatImageView>(R.id.iv_flightadd), R.drawable.image_bg)
        else
            dialog!!.findViewById<AppCompatImageView>(R.id.iv_flightadd).setImageResource(R.drawable.image_bg)

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_funds).visibility = View.GONE
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_currency).visibility = View.GONE
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).visibility = View.GONE

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_reward_title).text = reward.rewardTitle
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_offer).text = reward.rewardDescription
        // Flattened to trimmed plain text, which drops the HTML formatting and surrounding
        // whitespace; setBurnDeal keeps the styled Spanned instead.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_use_info).text = HtmlCompat.fromHtml(reward.availSteps, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim().toString()
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).text = HtmlCompat.fromHtml(reward.termsAndConditions, HtmlCompat.FROM_HTML_MODE_LEGACY)
        dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).text = reward.rewardAction
        // Route the action button by the deal's action and title text (English or Arabic)
        dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).setOnClickListener {
            // && binds tighter than ||, so each test is English action plus English title, or
            // Arabic action plus Arabic title. For example, action "Book Now" with title "book a
            // flight" matches, while "Book a flight today" fails equals and falls through to the
            // final else, which also opens flight.
            if((reward.rewardAction.contains("Book Now", ignoreCase = true)) && (reward.rewardTitle.equals("Book a flight", ignoreCase = true)) || (reward.rewardAction.contains("احجز الآن", ignoreCase = true)) && (reward.rewardTitle.contains(mContext.getString(R.string.flight),ignoreCase = true))) {
                var bun = Bundle()
                bun.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bun, true, true
                )
            }else if((reward.rewardAction.contains("Book Now", ignoreCase = true)) && (reward.rewardTitle.equals("Book a Hotel", ignoreCase = true)) || (reward.rewardAction.contains("احجز الآن", ignoreCase = true)) && (reward.rewardTitle.contains("حجز فندق",ignoreCase = true))) {
                var bun = Bundle()
                bun.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bun, true, true
                )
            }else if((reward.rewardAction.contains("Refer Now", ignoreCase = true)) || (reward.rewardAction.contains("الرجوع الآن", ignoreCase = true)) && (reward.rewardTitle == "الرجوع ن كسب")) {
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    NewReferAndEarnActivity::class.java,
                    null,false,false
                )
            }else if((reward.rewardAction.contains("Yalla", ignoreCase = true)) || (reward.rewardAction.contains("يلا", ignoreCase = true)) && (reward.rewardTitle == "حجز سيارة أجرة")) {

            }else {
                // Reached when no branch above matched; a Yalla match does nothing, but any other
                // unmatched deal lands on the flight selection.
                var bun = Bundle()
                bun.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    bun, true, true
                )
            }
        }
    }

    /**
     * Burn deals spend Karam cash, so this decides from login state and balance whether the redeem
     * button is offered.
     */
    private fun setBurnDeal(reward: ClubKaramDeals) {

        // The large image is preferred, with dealImage used when it is null or empty.
        val bannerImage: String = if (reward.dealImageBig != null && reward.dealImageBig.isNotEmpty()) {
            reward.dealImageBig
        } else {
            reward.dealImage
        }
        if(bannerImage.isNotEmpty())
            AppUtils.glideImageLoadMethod(
                mContext,
                bannerImage,
                dialog!!.findViewById<AppCompatImageView>(R.id.iv_flightadd),
                R.drawable.image_bg
            )
        else
            dialog!!.findViewById<AppCompatImageView>(R.id.iv_flightadd).setImageResource(R.drawable.image_bg)

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_reward_title).text = reward.rewardTitle
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_offer).text = reward.rewardDescription
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_use_info).text = HtmlCompat.fromHtml(reward.availSteps, HtmlCompat.FROM_HTML_MODE_LEGACY)
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_conditions).text = HtmlCompat.fromHtml(reward.termsAndConditions, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The cost is the larger of price and walletKaramPoints: price 50 and walletKaramPoints 80
        // give 80, and both 0 give 0, which is treated as free below.
        val points = if(reward.price > reward.walletKaramPoints)
            reward.price
        else
            reward.walletKaramPoints

        // Login status is read at click time. Logged-out users are sent to the callback's login
        // popup, and logged-in users see the progress bar while the callback receives the dialog
        // and the views it updates with the result.
        dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).setOnClickListener {
            if(!mPreferencesManager!!.userLoginStatus){
                dialog!!.dismiss()
                callBack.showLoginPopup(reward)
            }else {
                dialog!!.findViewById<ProgressBar>(R.id.paymentProgressBar).visibility =
                    View.VISIBLE
                callBack.redeemReward(reward, dialog!!,
                    dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow),
                    dialog!!.findViewById<AppCompatTextView>(R.id.tv_partner_url),
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_offer_code),
                    dialog!!.findViewById<LottieAnimationView>(R.id.animation_view),
                    dialog!!.findViewById<AppCompatTextView>(R.id.tv_code),
                    dialog!!.findViewById<ProgressBar>(R.id.paymentProgressBar),
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_anim),
                    dialog!!.findViewById<ScrollView>(R.id.scrollView))
            }
        }
        // Hidden at setup; only the redeem click shows it.
        dialog!!.findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE

        if (mPreferencesManager!!.userLoginStatus) {

            // A zero-cost deal always offers redeem to a logged-in user, whatever the balance.
            if (points == 0.0) {
                dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).visibility =
                    View.VISIBLE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_funds).visibility =
                    View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).text =
                    mContext.getString(R.string.redeemnow)
            } else if (points > 0 && walletPoint > 0 && walletPoint >= points) {

                // The balance covers the cost, for example points 80 and walletPoint 100; with
                // walletPoint 60 the else branch runs instead.
                dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).visibility =
                    View.VISIBLE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_funds).visibility =
                    View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).text =
                    mContext.getString(R.string.redeemnow)

            } else {
                // Insufficient balance shows tv_funds and hides the button, so redeem cannot be
                // started.
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_funds).visibility =
                    View.VISIBLE
                dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).visibility =
                    View.GONE
            }
        } else {
            // Logged out, the button keeps its layout visibility with a login prompt, and its
            // click goes to showLoginPopup.
            dialog!!.findViewById<AppCompatTextView>(R.id.bt_redeemnow).text =
                mContext.getString(R.string.rewards_login_reedem)
        }
        // A positive cost is shown with an Arabic prefix when the locale is "ar" and "Use"
        // otherwise, for example 80 formatted by decimalFormatAmount; zero hides all cost views.
        if(points > 0){
            if(LocaleHelper.getLanguage(mContext).equals("ar",true))
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).text = "استخدم ${AppUtils.decimalFormatAmount(mContext, points)} ${mContext.getString(R.string.karam_cash)}"
            else
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).text = "Use ${AppUtils.decimalFormatAmount(mContext, points)} ${mContext.getString(R.string.karam_cash)}"
        }else{
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_funds).visibility = View.GONE
            dialog!!.findViewById<AppCompatImageView>(R.id.iv_currency).visibility = View.GONE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_currency_value).visibility = View.GONE
        }
    }

    /**
     * "couponcode" is only the clip's label; the toast confirms the copy to the user.
     */
    private fun copyText(text: String) {
        val clipboard: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("couponcode",text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(mContext,mContext.getString(R.string.your_couponcodeiscopied),Toast.LENGTH_SHORT).show()
    }
}
