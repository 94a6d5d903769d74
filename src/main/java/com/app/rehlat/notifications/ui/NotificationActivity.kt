/*
 * Shows the stored notifications in a list and lets the user turn push delivery on or off.
 * onCreate reads the deep-link flag, loads notifications for the saved domain and language into
 * NotificationAdapter, and shows an empty message when none come back. It then calls
 * notificationEnableCheck, which aligns the switch and OneSignal with the saved
 * notificationStatus. Switching on applies at once. Switching off opens a dialog, and its answer
 * goes through methodForEnableDisableSwitchNotifications, which updates OneSignal, the status, the
 * switch and Firebase together.
 */
package com.app.rehlat.notifications.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.notifications.adapters.NotificationAdapter
import com.app.rehlat.notifications.dao.NotificationDao
import com.app.rehlat.notifications.dto.Notification
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.onesignal.OneSignal
import com.webengage.sdk.android.WebEngage

import java.util.ArrayList

class NotificationActivity : BaseActivity() {
    var context: Context? = null
    /**
     * Set only from the comingfromdeeplink extra in onCreate; when true, back goes to HomeActivity
     * instead of using the default back handling.
     */
    var comingFromDeepLink = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_notifications)
        // Clears the stored notificationCount as soon as the screen opens.
        mPreferencesManager.notificationCount = 0
        context = this
        mActivity = this@NotificationActivity
        mPreferencesManager = PreferencesManager.instance(context)

        if (intent != null && intent.extras != null)
        {
            val bundle = intent.extras
            // extras was checked non-null just above, so the !! holds; containsKey keeps the
            // default false when the key is missing.
            if (bundle!!.containsKey("comingfromdeeplink")) {
                comingFromDeepLink = intent.getBooleanExtra("comingfromdeeplink", false)
            }
        }
        WebEngage.get().analytics().screenNavigated(
            WebEngageConstantKeys.ScreenNavigatedKeys.NOTIFICATIONS
        )
        val notificationDao = NotificationDao(context!!)

        val storedNotificationDao: NotificationDao =
            notificationDao.getNotificationDao(context!!)
        val notificationsRecyclerView: RecyclerView = findViewById(R.id.notifications_recyclerview)
        val layoutManager = LinearLayoutManager(this@NotificationActivity, LinearLayoutManager.VERTICAL, false)
        notificationsRecyclerView.layoutManager=layoutManager

        val userSelectedDomainName=mPreferencesManager.userSelectedDomainName
        val langValue= LocaleHelper.getLanguage(context)
        // The result feeds both the adapter and the empty check below; the domain comes from
        // preferences and the language from LocaleHelper.
        val sortedNotificationList: ArrayList<Notification> =
            storedNotificationDao.getNotifications(true,userSelectedDomainName,langValue)

        val adapter = NotificationAdapter(context!!, sortedNotificationList)
        notificationsRecyclerView.adapter = adapter
        findViewById<ImageView>(R.id.notification_back_btn).setOnClickListener { onBackPressed() }
        // With no stored notifications the list stays empty and notification_alert is shown
        // instead.
        if (sortedNotificationList.size == 0)
        {
            val textView=findViewById<TextView>(R.id.notification_alert)
            textView.visibility=View.VISIBLE
        }
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Notifications")
        notificationEnableCheck()
    }

    override fun onBackPressed() {
        // When opened from a deep link, back cross-fades to HomeActivity through CrossFadeUtils
        // rather than finishing through the default handler.
        if (comingFromDeepLink) {
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                HomeActivity::class.java,
                null,
                true, true
            )
        } else {
            super.onBackPressed()
        }
    }

    private fun notificationEnableCheck() {
        // The stored status drives both the switch and the OneSignal call, so they agree when the
        // screen opens. disablePush takes the opposite of the status in every path.
        if (mPreferencesManager.notificationStatus) {
            findViewById<Switch>(R.id.set_subscription_switch).isChecked=true
            OneSignal.disablePush(false)
        } else {
            findViewById<Switch>(R.id.set_subscription_switch).isChecked=false
            OneSignal.disablePush(true)
        }
        findViewById<Switch>(R.id.set_subscription_switch).setOnClickListener(View.OnClickListener {
            // A Switch toggles before its click listener runs, so isChecked here is already the
            // new state. Turning it on takes effect at once; turning it off leaves OneSignal and
            // preferences untouched until the dialog is answered.
            if (findViewById<Switch>(R.id.set_subscription_switch).isChecked) {
                OneSignal.disablePush(false)
                mPreferencesManager.notificationStatus = true
                FireBaseAnalyticsTracker(mActivity).firebaseNotificationMenuEventCalling(mPreferencesManager,"Notifications",true)
            } else {
                dialogForNotifications()
            }
        })
    }

    private fun dialogForNotifications() {
        // Applies the saved language first so the dialog layout and the notification_alert_price
        // text load in it.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_for_notifications)
        // Not cancelable, so the user must pick a button; otherwise the switch could stay off
        // while notificationStatus still says on.
        dialog.setCancelable(false)
        val textView = dialog.findViewById<TextView>(R.id.networkErrormsgTextview)
        textView.text = context!!.getString(R.string.notification_alert_price)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // No keeps notifications on: check=true re-enables push and sets the switch back to
        // checked.
        dialog.findViewById<TextView>(R.id.nobtn).setOnClickListener {
            dialog.dismiss()
            methodForEnableDisableSwitchNotifications(true)
        }
        // Yes confirms turning them off: check=false disables push and leaves the switch
        // unchecked.
        dialog.findViewById<TextView>(R.id.yesbtn).setOnClickListener {
            dialog.dismiss()
            methodForEnableDisableSwitchNotifications(false)
        }
        // Showing a dialog for a finishing activity can fail with a bad window token, so the
        // dialog is skipped in that case.
        if (!(context as Activity).isFinishing) {
            dialog.show()
        }
    }

    /**
     * check means push should be on, so OneSignal gets its opposite. Example: check=false gives
     * disablePush(true), notificationStatus=false, an unchecked switch and a Firebase event with
     * false.
     */
    private fun methodForEnableDisableSwitchNotifications(check: Boolean) {
        OneSignal.disablePush(!check)
        mPreferencesManager.notificationStatus = check
        findViewById<Switch>(R.id.set_subscription_switch).isChecked=check

        FireBaseAnalyticsTracker(mActivity).firebaseNotificationMenuEventCalling(mPreferencesManager,"Notifications",check)
    }
}
