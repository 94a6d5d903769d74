/*
 * Stores and reads notifications through the app's content provider, with each row tied to a
 * domain and language pair. insertNotification first calls getNotifications for the same pair, may
 * remove one row with deleteNotification, then inserts the new row and raises a notification
 * counter in PreferencesManager. Queries and inserts go through the application context held in
 * mcontext, while deletes use the context passed to the constructor. Exceptions in the three data
 * methods are caught and only logged, so callers get no failure signal.
 */
package com.app.rehlat.notifications.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.app.rehlat.common.utils.DataBaseConstants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.notifications.dto.Notification
import com.app.rehlat.utils.DebugUtil
import java.util.Locale

class NotificationDao(var context: Context) {
    private val TAG = "NotificationDao"
    val mcontext: Context

    /**
     * tableName is used for the delete and the insert, but the count check always reads the
     * notification_details table. The domain and language arguments choose which rows are counted,
     * while the stored row takes its pair from the notification itself.
     */
    fun insertNotification(notification: Notification, tableName: String, preferencesManager: PreferencesManager, domain: String, language: String) {
        try {

            // Delete the last notification, if there are already 3 notifications present
            val notifications =  getNotifications(false,domain,language)
            val notificationList:ArrayList<Notification> = ArrayList()
            // With three or more stored rows, the last one returned is deleted before the new
            // insert, so 3 rows stay at 3 afterwards. The rows hold domain and language lowercased.
            if (notifications.size >= 3) {
                // Keeps rows whose pair matches, ignoring case; the query has already filtered on
                // the lowercased pair.
                for (element in notifications) {
                    if (element.domain.equals(domain, true) && element.language.equals(language, true)){
                        notificationList.add(element)
                    }
                }
            }
             if (notificationList.size > 0) {
                // The removed row is the last one in the order the query returned, and no sort
                // order is requested. The row's own stored domain and language are passed so that
                // the delete matches it exactly.
                val lastNotification =  notificationList[notificationList.size - 1]
                deleteNotification(lastNotification.sno, tableName, lastNotification.domain, lastNotification.language)
            }
            val values = ContentValues()
            values.put("notification_desc", notification.body)
            values.put("title", notification.title)
            values.put("img_url", notification.imgUrl)
            values.put("date", notification.date)
            values.put("deeplink_data", notification.deepLink)
            values.put("cta", notification.ctaList)
            // An empty domain falls back to "com" and an empty language to "en". Both are
            // lowercased with the English locale so they match the lowercased lookup in
            // getNotifications; for example "AE" is stored as "ae".
            values.put(
                "domain",
                (if (notification.domain.length == 0) "com" else notification.domain).lowercase(Locale.ENGLISH)
            )
            values.put(
                "language",
                (if (notification.language.length == 0) "en" else notification.language).lowercase(Locale.ENGLISH)
            )
            mcontext.contentResolver.insert(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    tableName
                ), values
            )
            // The counter rises only when the insert returns without throwing; an exception skips
            // this step.
            preferencesManager.setNotificationCount(
                preferencesManager.getNotificationCount()
                    .plus(1)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the stored notifications for the pair, lowercasing both values before matching. When
     * isRevers is true, the finished list is reversed so that the last row read comes first. An
     * empty list comes back when nothing matches.
     */
    fun getNotifications(
        isRevers: Boolean,  domain: String,
        language: String
    ): java.util.ArrayList<Notification> {
        val notifications =
            java.util.ArrayList<Notification>()
        try {
            // Lowercasing the literal "domain" leaves it unchanged; the result is a
            // two-placeholder selection that the argument array below fills.
            val whereStringArgs: String =
                "domain".lowercase(Locale.ENGLISH) + "= ? AND language = ?"
            val cursor: Cursor? = mcontext.contentResolver.query(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "notification_details"
                ),
                arrayOf("*"),
                whereStringArgs,
                arrayOf(domain.lowercase(Locale.ENGLISH), language.lowercase(Locale.ENGLISH)),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val notification =
                        Notification()
                    notification.sno = cursor.getInt(cursor.getColumnIndex("sno"))
                    notification.body =
                        cursor.getString(cursor.getColumnIndex("notification_desc"))
                    notification.title =
                        cursor.getString(cursor.getColumnIndex("title"))
                    notification.imgUrl =
                        cursor.getString(cursor.getColumnIndex("img_url"))
                    notification.date =
                        cursor.getString(cursor.getColumnIndex("date"))
                    notification.deepLink =
                        cursor.getString(cursor.getColumnIndex("deeplink_data"))
                    notification.domain =
                        cursor.getString(cursor.getColumnIndex("domain"))
                    notification.language =
                        cursor.getString(cursor.getColumnIndex("language"))
                    // cta is kept as one raw string and is not parsed into Cta objects here.
                    notification.ctaList =
                        cursor.getString(cursor.getColumnIndex("cta"))
                    notifications.add(notification)
                } while (cursor.moveToNext())
            }
            cursor!!.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (isRevers) {
            notifications.reverse()
        }
        return notifications
    }

    /**
     * Builds a fresh instance from the given context; the receiving instance's state is not used.
     */
    fun getNotificationDao(context: Context): NotificationDao {
        return NotificationDao(context)
    }

    init {
        // The application context stored here serves the query and insert calls.
        mcontext = context.applicationContext
    }
    fun deleteNotification(sno: Int, tableName: String, domain: String, language: String) {
        try {
            // Matches by sno together with the pair, so an sno stored under another pair deletes
            // nothing. domain and language are compared as given, without lowercasing, so callers
            // must pass the stored lowercased values, as insertNotification does.
            context.contentResolver.delete(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    tableName
                ), "domain = ? AND language = ? AND sno = $sno", arrayOf(domain, language)
            )
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }


}
