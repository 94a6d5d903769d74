package com.app.rehlat.common.analytics

import android.content.Context
import android.os.Build
import com.app.rehlat.R
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.google.gson.JsonObject
import java.util.Date

/**
 * Sends Firestore events enriched with device, identity and user-profile fields. Both methods
 * build the same payload.
 */
class FireBaseAnalyticsTracker {

    private fun callFirestoreSearch(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        jsonObject: JsonObject,
        eventName: String
    ) {
        // The version is a fixed literal, not read from the build at runtime.
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // UUID prefers oneSignalUUID and falls back to googleAdId only when it is null or empty.
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
        }
        jsonObject.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        // Epoch milliseconds taken at send time.
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        if (mPreferencesManager.userLoginStatus) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase()
            )
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                if (mPreferencesManager.profilePhoneNumber.isNotEmpty()) {
                    // Strips every "+", e.g. "+96512345678" becomes "96512345678". When the
                    // profile phone is empty, it uses mobileCode plus mobileNumber with the "+"
                    // removed: "+965" and "12345678" give the same result.
                    mPreferencesManager.profilePhoneNumber.replace("+", "")
                } else
                    "${
                        mPreferencesManager.mobileCode.replace(
                            "+",
                            ""
                        )
                    }${mPreferencesManager.mobileNumber}"
            )
            // Gender and DOB are only added when non-empty, so the key is absent rather than "".
            if (mPreferencesManager.profileGender.isNotEmpty()) {
                jsonObject.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager.profileGender.lowercase()
                )
            }

            // Reformats DOB from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy", dropping the time part.
            if (mPreferencesManager.profileDOB.isNotEmpty()) {
                jsonObject.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(
                        mPreferencesManager.profileDOB,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy"
                    )
                )
            }
        } else {
            // Guest users always get the phone, email and first-name keys, even when the traveller
            // values are empty.
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                "${mPreferencesManager.mobileCode.replace("+", "")}${mPreferencesManager.mobileNumber}"
            )
            jsonObject.addProperty(
                FirebaseConstants.EMAIL_ID,
                mPreferencesManager.travellerMail
            )
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.adultTravellerFirstName.lowercase()
            )
        }
        jsonObject.addProperty("source", mPreferencesManager.newUtmSource)
        // Every property must be added before this call, because it hands over the payload.
        CommonFirebaseEventTracker.callFirestore(
            mContext,
            jsonObject,
            R.string.firestore_table_name, eventName
        )
    }

    /**
     * Mutates the caller's jsonObject in place. Gson's addProperty replaces an existing key, so
     * any caller value for these keys (email, phone, source and so on) is overwritten.
     */
    fun callFirestoreSrp(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        jsonObject: JsonObject,
        eventName: String
    ) {
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // Same UUID fallback as callFirestoreSearch.
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
        }
        jsonObject.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        if (mPreferencesManager.userLoginStatus) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            // Kotlin's lowercase() uses the invariant locale, so the result does not depend on the
            // device language.
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase()
            )
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                if (mPreferencesManager.profilePhoneNumber.isNotEmpty()) {
                    mPreferencesManager.profilePhoneNumber.replace("+", "")
                } else
                    "${
                        mPreferencesManager.mobileCode.replace(
                            "+",
                            ""
                        )
                    }${mPreferencesManager.mobileNumber}"
            )
            if (mPreferencesManager.profileGender.isNotEmpty()) {
                jsonObject.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager.profileGender.lowercase()
                )
            }
            if (mPreferencesManager.profileDOB.isNotEmpty()) {
                jsonObject.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(
                        mPreferencesManager.profileDOB,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy"
                    )
                )
            }
        } else {
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                "${mPreferencesManager.mobileCode.replace("+", "")}${mPreferencesManager.mobileNumber}"
            )
            jsonObject.addProperty(
                FirebaseConstants.EMAIL_ID,
                mPreferencesManager.travellerMail
            )
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.adultTravellerFirstName.lowercase()
            )
        }
        jsonObject.addProperty("source", mPreferencesManager.newUtmSource)
        CommonFirebaseEventTracker.callFirestore(
            mContext,
            jsonObject,
            R.string.firestore_table_name, eventName
        )
    }


}
