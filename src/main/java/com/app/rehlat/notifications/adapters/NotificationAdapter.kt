/*
 * Shows notifications in a RecyclerView, one data-bound row each, and turns a tap on a row into
 * in-app navigation. onCreateViewHolder inflates the row layout. onBindViewHolder sets the date
 * label, the image visibility and an optional horizontal list of call-to-action buttons parsed
 * from JSON, then hands the Notification to the binding. Both the row and its learn-more view call
 * navigateToDappling. That method reads the deep link JSON, saves the title and body to
 * preferences and passes a link to NotificationUtils, or opens HomeActivity when there is no link.
 * The context must be an Activity for any navigation to happen.
 */
package com.app.rehlat.notifications.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.databinding.ItemNotificationBinding
import com.app.rehlat.flights.dao.FlightSearchResultsDAO
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.notifications.dto.Cta
import com.app.rehlat.notifications.dto.Notification
import com.app.rehlat.utils.CrossFadeUtils
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * The adapter reads the given list by reference and by position, so any change to that list needs
 * a matching notify call before the next bind or tap.
 */
class NotificationAdapter(
  val context: Context,
  val list: ArrayList<Notification>,
) : RecyclerView.Adapter<NotificationAdapter.MyViewHolder>() {
  val TAG: String = NotificationAdapter::class.java.simpleName
  var mPreferencesManager: PreferencesManager? = PreferencesManager.instance(context)
  var flightSearchResultsDAO: FlightSearchResultsDAO? = FlightSearchResultsDAO.getInstance(
    context
  )
  var firebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)


  class MyViewHolder(val binding: ItemNotificationBinding) :
    RecyclerView.ViewHolder(binding.root) {
    // executePendingBindings applies the new notification at once rather than on the next frame,
    // so the row's bound views are filled before it is drawn.
    fun binding(notification: Notification) {
      binding.notification = notification
      binding.executePendingBindings()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
    val binding = DataBindingUtil.inflate<ItemNotificationBinding>(
      LayoutInflater.from(parent.context),
      R.layout.item_notification, parent, false
    )
    return MyViewHolder(binding)
  }

  override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
    val notification = list[position]
    val currentCalendar = Calendar.getInstance()
    val notificationCalendar = Calendar.getInstance()
    // date must hold epoch milliseconds as digits; any other text makes toLong throw here, outside
    // any try.
    notificationCalendar.timeInMillis = notification.date.toLong()
    if (notification.imgUrl.isNotEmpty()) {
      holder.binding.imageView.visibility = View.VISIBLE
    } else holder.binding.imageView.visibility = View.GONE
    // Both times are read at bind time, so the relative label reflects the moment the row was
    // bound, not the moment it is seen.
    holder.binding.dateTextview.text = AppUtils.getDays(
      notificationCalendar.time,
      currentCalendar.time,
      context
    )
    // The listeners capture position at bind time, and navigateToDappling looks up list[position]
    // again when tapped.
    holder.binding.notificationLearnMore.setOnClickListener {
      navigateToDappling(position)
    }
    holder.binding.notificationLlyt.setOnClickListener {
      navigateToDappling(position)
    }

    // ctaList is a JSON array string, and each entry needs both actionText and actionLink. A
    // missing key throws and is logged, and the button row is then hidden.
    if (notification.ctaList != null && notification.ctaList!!.isNotEmpty()) {
      try {
        val ctaArray = JSONArray(notification.ctaList)
        val ctaList = ArrayList<Cta>()
        for (i in 0 until ctaArray.length()) {
          val object1 = ctaArray.getJSONObject(i)
          val cta = Cta()
          cta.actionText = object1.getString("actionText")
          cta.actionLink = object1.getString("actionLink")
          ctaList.add(cta)
        }
        // Visibility is set on every branch because holders are reused, so a row that showed
        // buttons must hide them when rebound to a notification without any.
        holder.binding.ctabuttnsRecyclerview.visibility = View.VISIBLE
        val sHorizontalLayoutManager =
          LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // stackFromEnd packs the buttons toward the end of the row.
        sHorizontalLayoutManager.stackFromEnd = true
        holder.binding.ctabuttnsRecyclerview.layoutManager = sHorizontalLayoutManager
        holder.binding.ctabuttnsRecyclerview.adapter = CtaButtonsAdapter(context, ctaList,notification)
      } catch (e: Exception) {
        e.printStackTrace()
        holder.binding.ctabuttnsRecyclerview.visibility = View.GONE
      }
    } else holder.binding.ctabuttnsRecyclerview.visibility = View.GONE

    holder.binding(list[position])
  }

  override fun getItemCount(): Int = list.size

  /**
   * Any exception, such as malformed JSON or a context that is not an Activity, is printed and
   * swallowed, so the tap then leads nowhere.
   */
  private fun navigateToDappling(position: Int) {
    val notification = list[position]
    try {
      if (notification.deepLink != "") {
        // Title and body go to preferences before any parsing, so they are written even when the
        // JSON below is invalid.
        mPreferencesManager?.notificationDesc = notification.body
        mPreferencesManager?.notificationTitle = notification.title
        // deepLink must be a JSON object string; a plain URL throws here and lands in the catch.
        val deepLitObject = JSONObject(notification.deepLink)
        var deepLinkPath = ""
        var deepLink: String? = ""
        if (!deepLitObject.isNull("actionLink")) {
          val actionLink: Uri = Uri.parse(deepLitObject.getString("actionLink"))
          val segments = actionLink.pathSegments
          // Only the second path segment is used: for the path /a/offers the segments are [a,
          // offers], so deepLinkPath becomes offers; with fewer than two segments it stays empty.
          if (segments.size > 1) deepLinkPath = segments[1]
          deepLink = NotificationUtils.webEngageNotificationDeeplinks(
            deepLinkPath, context
          )
          NotificationUtils.deepLinkNavigation(
            context,
            context as Activity,
            deepLink,
            mPreferencesManager,
            flightSearchResultsDAO,
            notification.dealsFor,
            null
          )
        } else {
          // Without an actionLink key, the whole stored JSON string is passed as the link.
          deepLink = notification.deepLink
          NotificationUtils.deepLinkNavigation(
            context,
            context as Activity,
            notification.deepLink,
            mPreferencesManager,
            flightSearchResultsDAO,
            notification.dealsFor,
            null
          )
        }
        if (deepLink?.isNotEmpty() == true) {
          val jsonObject = JSONObject(deepLink)
          if (!jsonObject.isNull("pNav")) {
            if (!(jsonObject.getString("pNav").equals("Search", ignoreCase = true))) {
              if (!(jsonObject.getString("pNav").lowercase(Locale.ENGLISH)
                  .contains("flights".lowercase(Locale.ENGLISH)))
              ) {
                if (!(jsonObject.getString("pNav").lowercase(Locale.ENGLISH)
                    .contains("hotels".lowercase(Locale.ENGLISH)))
                ) {
                  if (!(jsonObject.getString("pNav").lowercase(Locale.ENGLISH)
                      .contains("cabs".lowercase(Locale.ENGLISH)))
                  ) {
                    if (jsonObject.getString("pNav").lowercase(Locale.ENGLISH)
                        .contains("myrides".lowercase(Locale.ENGLISH))
                    ) {
                    } else {
                    }
                  }
                } else {
                }
              } else {
              }
            } else {
            }
          }
        }
      } else {
        // An empty deep link opens HomeActivity instead.
        CrossFadeUtils
          .crossFadeAnimation(
            context as Activity,
            HomeActivity::class.java,
            null,
            false,
            false
          )
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
