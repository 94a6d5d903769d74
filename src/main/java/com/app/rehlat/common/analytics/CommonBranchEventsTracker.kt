/*
 * Sends Singular analytics events from companion functions, so callers need no instance. Each call
 * passes an event name followed by alternating attribute names and values. The payment event fills
 * several attributes from stored preferences and the current locale.
 */
package com.app.rehlat.common.analytics

import android.content.Context
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.singular.sdk.Singular
import java.util.Locale

class CommonBranchEventsTracker {

    companion object {

        fun allConversationEvent(context: Context, mPreferencesManager: PreferencesManager,bookingId:String,amount: String,product:String,pgType: String) {
            // Uppercasing with Locale.ENGLISH keeps letters such as i from turning into
            // locale-specific capitals, for example the dotted İ under a Turkish locale.
            Singular.event("AllPaymentSuccess","domain", mPreferencesManager.getUserSelectedDomainName().uppercase(Locale.ENGLISH), "Language", LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH), "Currency",  mPreferencesManager.getCurrencyType(),"Booking_ID",bookingId,
                "Amount",amount,"Product",product,"UUID",mPreferencesManager.getOneSignalUUID(),"PG_Selected_Type",pgType)
        }

        fun allSearchIdEvent(context: Context, mPreferencesManager: PreferencesManager) {
            Singular.event("AllSearched")
        }

        fun allBookingSuccessEvent(context: Context, mPreferencesManager: PreferencesManager,pickupResult: String, dropResult: String, userEmail: String, bookingId: String) {
            // The attribute keys mix spaces and cases exactly as written, such as "Pickup
            // location" and "booking_id".
            Singular.event("AllBookingSuccess","Pickup location", pickupResult, "Drop location", dropResult, "Email_ID", userEmail ,"booking_id",bookingId)
        }

    }
}
