/*
 * Declares the events a list of Club Karam deals reports back to its screen: a redeem tap with its
 * position, a close, a redeem carrying the dialog's views, and a login prompt.
 */
package com.app.rehlat.clubkaram.interfaces

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.clubkaram.dto.ClubKaramDeals

interface ClubKaramCallback {
    fun onRedeemClick(pos: Int, clubKaram: ClubKaramDeals)
    fun closeClick()
    /**
     * Passes the open dialog and its views so that the implementer can update them itself when the
     * redeem result arrives.
     */
    fun redeemReward(reward: ClubKaramDeals, dialog: Dialog, textView: TextView, partner: TextView, rl_offer: RelativeLayout, animation_view: LottieAnimationView, coupon: TextView,pgd: ProgressBar, rl_anim:RelativeLayout, scrollView: ScrollView)
    fun showLoginPopup(reward: ClubKaramDeals)
}
