/*
 * Reports screen views and Club Karam events to Firebase Analytics for one activity. Each method
 * builds a Bundle of parameters and logs it under an event name through the FirebaseAnalytics
 * instance taken from the activity when the tracker is created. That instance is the only state,
 * so the methods can be called in any order.
 */
package com.app.rehlat.clubkaram.utils

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class ClubKaramEventsTracker(val mActivity: Activity) {


    var mFirebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(mActivity)



    /**
     * A null third argument lets Firebase record the activity's own class as the screen class.
     */
    fun trackCurrentScreen(screen: String?) {
        mActivity.let { it ->
            mFirebaseAnalytics!!.setCurrentScreen(
                it,
                screen,
                null
            )
        }
    }

    /**
     * The event name comes from the caller and the bundle stays empty, so no parameters are
     * attached.
     */
    fun clubKaramHome(eventsName: String) {
        val bundle = Bundle()

        mFirebaseAnalytics!!.logEvent(eventsName, bundle)
    }

    fun allRewards(size: Int) {
        val bundle = Bundle().apply {
            putInt("total_rewards",size)
        }
        mFirebaseAnalytics!!.logEvent("all_rewards", bundle)
    }

    fun redeemVoucher(size: Double,boolean: String,id: Int,karam: Double) {
        val bundle = Bundle().apply {
            putDouble("amount",size)
            putDouble("redeemed_karam",karam)
            putInt("voucher_id",id)
            // The redeem flag is sent as whatever string the caller passes, not as a boolean.
            putString("redeem_now",boolean)
        }
        mFirebaseAnalytics!!.logEvent("redeem_voucher", bundle)
    }

    fun karamCash(size: Int,eventsName: String) {
        val bundle = Bundle().apply {
            putInt("no_of_transactions",size)
        }
        mFirebaseAnalytics!!.logEvent(eventsName, bundle)
    }
    fun voucher(size: Int) {
        val bundle = Bundle().apply {
            putInt("no_of_transactions",size)
        }
        mFirebaseAnalytics!!.logEvent("voucher", bundle)
    }

    fun allVouchers() {
        val bundle = Bundle()
        mFirebaseAnalytics!!.logEvent("all_vouchers", bundle)
    }

}
