/*
 * Shows a notification's call-to-action buttons in a RecyclerView, one cta_item row per Cta,
 * labelled with its action text. Tapping a button takes the second path segment of the Cta's link
 * and turns it into deep-link data through NotificationUtils. It then saves the notification's
 * body and title in preferences and hands off to navigateToDappling. That method either follows
 * the deep link or, when the data is empty, opens HomeActivity with the extra selected=flight, so
 * the context passed in must be an Activity.
 */
package com.app.rehlat.notifications.adapters

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dao.FlightSearchResultsDAO
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.notifications.dto.Cta
import com.app.rehlat.notifications.dto.Notification
import com.app.rehlat.utils.CrossFadeUtils
import com.google.firebase.analytics.FirebaseAnalytics

class CtaButtonsAdapter : RecyclerView.Adapter<CtaButtonsAdapter.CtaButtonViewHolder> {
    val context: Context?
    private var ctaList: ArrayList<Cta>
    var mPreferencesManager: PreferencesManager? = null
    val notification: Notification
    var flightSearchResultsDAO: FlightSearchResultsDAO? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * context must be non-null here, since the DAO lookup dereferences it with !!; the preference,
     * DAO and analytics instances are fetched once and shared by every row.
     */
    constructor(context: Context?, ctaList: ArrayList<Cta>, notification: Notification) {
        this.context = context
        this.ctaList = ctaList
        mPreferencesManager = PreferencesManager.instance(context)
        this.notification = notification
        flightSearchResultsDAO = FlightSearchResultsDAO.getInstance(context!!)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CtaButtonViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.cta_item, parent, false)
        return CtaButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: CtaButtonViewHolder, position: Int) {
        holder.bind(ctaList[position])
    }

    override fun getItemCount(): Int {
        return ctaList.size
    }

    /**
     * Inner so that bind can reach the adapter's notification, preferences and navigateToDappling.
     */
    inner class CtaButtonViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(cta: Cta) {
            itemView.findViewById<CustomFontTextView>(R.id.ctatextview).text = cta.actionText
            itemView.findViewById<CustomFontTextView>(R.id.ctatextview).setOnClickListener {
                // For a link whose path is /a/b the segments are [a, b] and b is used; fewer than
                // two segments leave the path empty.
                val navigation_url =
                    Uri.parse(cta.actionLink).pathSegments
                var navigation_path = ""
                if (navigation_url.size > 1) {
                    navigation_path = navigation_url[1]
                }
                val dapplingData =
                    NotificationUtils.webEngageNotificationDeeplinks(
                        navigation_path,
                        context
                    )

                //SETTING NOTIFICATION DESC AND TITLE
                if (mPreferencesManager != null) mPreferencesManager!!.setNotificationDesc(
                    notification.body
                )
                if (mPreferencesManager != null) mPreferencesManager!!.setNotificationTitle(
                    notification.title
                )

                //NAVIGATION
                navigateToDappling(dapplingData)
            }
        }

    }

    fun navigateToDappling(dappling: String) {
        // Any exception from navigation, including a failed cast of context to Activity, is caught
        // and only printed, so the tap then does nothing visible.
        try {
            if (dappling != "") {
                NotificationUtils.deepLinkNavigation(
                    context!!,
                    context as Activity,
                    dappling,
                    mPreferencesManager,
                    flightSearchResultsDAO,
                    "",
                    null
                )
            } else {
                val extras = Bundle()
                extras.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(
                    context as Activity,
                    HomeActivity::class.java, extras, true, true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
