/*
 * Stateless helpers that sync location and user settings with preferences and push services.
 * getAddress reverse-geocodes a Location and stores the result in the Application and in
 * PreferencesManager. It then picks a currency by matching the country name against the
 * application's country list. deleteOneSignalTags clears stored OneSignal tags when the domain or
 * language has changed. setOneSignalTags copies domain, language and the passing currency to the
 * WebEngage user, so it reflects what getAddress last wrote to preferences.
 */
package com.app.rehlat.home.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location

import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.home.dto.LocationBean
import com.onesignal.OneSignal
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage

import java.util.Locale

object Utils {
    fun getAddress(
        context: Context,
        location: Location,
        preferencesManager: PreferencesManager
    ) {
        // Address names come back in the device's default locale, which matters below because
        // country names are matched as text against the country list.
        val mGeocoder = Geocoder(context, Locale.getDefault())
        try {
            val mLocationBean = LocationBean()
            // Asks for at most one result. An empty list makes get(0) throw, and the catch absorbs
            // it, so the stored location and currency stay unchanged.
            val mAddressList = mGeocoder.getFromLocation(
                location.latitude, location.longitude, 1
            )!!
            val mAddress: Address = mAddressList.get(0)!!

            // Set Address
            mLocationBean.addressLine = mAddress.getAddressLine(0)
            mLocationBean.countryName = mAddress.countryName
            mLocationBean.countryCode = mAddress.countryCode
            mLocationBean.subLocality = mAddress.subLocality
            mLocationBean.postalCode = mAddress.postalCode
            mLocationBean.localityName = mAddress.locality

            // Set Into Application
            (context.applicationContext as Application).locationBean = mLocationBean

            // Set Into Preferences
            preferencesManager.locationBean = mLocationBean
            val mCountries: List<Country> = (context.applicationContext as Application).mCountrys
            // Use the currency of the country matching the detected address, KWD otherwise
            var currencyCode = "KWD"
            // Countries are matched by name, not code. When the app language is Arabic the
            // geocoded name is compared with arName, otherwise with name, ignoring case. For
            // example, a geocoded name of Kuwait in English matches the entry whose name is Kuwait
            // and takes its currencyCodeStr. With no match, the currency preferences keep their
            // old values.
            for (i in mCountries.indices) {
                if (LocaleHelper.getLanguage(context)
                        .equals("ar", ignoreCase = true)
                ) {
                    // A null countryName throws here, which skips the displayCurrency update
                    // below.
                    if (mLocationBean.countryName!!.equals(mCountries.get(i).arName, ignoreCase = true)) {
                        currencyCode = mCountries.get(i).currencyCodeStr
                        preferencesManager.currencyType = mCountries.get(i).currencyCodeStr
                        preferencesManager.passingCurrencyType =
                            mCountries.get(i).currencyCodeStr
                        break
                    }
                } else {
                    if (mLocationBean.countryName!!.equals(mCountries.get(i).name, ignoreCase = true)) {
                        currencyCode = mCountries.get(i).currencyCodeStr
                        preferencesManager.currencyType = mCountries.get(i).currencyCodeStr
                        preferencesManager.passingCurrencyType =
                            mCountries.get(i).currencyCodeStr
                        break
                    }
                }
            }
            // Runs whether or not a country matched. With no match, the display currency comes
            // from the default code while currencyType keeps its earlier value.
            preferencesManager.displayCurrency = AppUtils.getCurrencyString(
                context,
                currencyCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the stored OneSignal tags when the saved domain or language
     * differs from the current one
     */
    fun deleteOneSignalTags(mPreferencesManager: PreferencesManager, mContext: Context) {

        // The callback runs asynchronously after this method returns, and it does nothing when
        // tags is null.
        OneSignal.getTags { tags ->

            val keypath = ArrayList<String>()
            if (tags != null) {
                try {
                    // Because && binds tighter than ||, tags are cleared when a stored domain
                    // differs from the selected domain or a stored Language differs from the
                    // current language. A missing tag never triggers clearing.
                    if (!tags.isNull("domain") &&
                        !tags.getString("domain").equals(
                            mPreferencesManager.userSelectedDomainName,
                            ignoreCase = true
                        ) ||
                        !tags.isNull("Language") &&
                        !tags.getString("Language").equals(
                            LocaleHelper.getLanguage(mContext),
                            ignoreCase = true
                        )
                    ) {
                        // Only keys actually present are collected. Trailing spaces, as in this
                        // first key, are part of the key name.
                        if (!tags.isNull("Clicked on Pay "))
                            keypath.add("Clicked on Pay ")
                        if (!tags.isNull("Clicked on Continue in Review Booking"))
                            keypath.add("Clicked on Continue in Review Booking")
                        if (!tags.isNull("PAYMENT FAILED"))
                            keypath.add("PAYMENT FAILED")
                        if (!tags.isNull("UserId/ProfileId"))
                            keypath.add("UserId/ProfileId")
                        if (!tags.isNull("ActualName"))
                            keypath.add("ActualName")
                        if (!tags.isNull("Lastname"))
                            keypath.add("Lastname")
                        if (!tags.isNull("email id"))
                            keypath.add("email id")
                        if (!tags.isNull("From"))
                            keypath.add("From")
                        if (!tags.isNull("To"))
                            keypath.add("To")
                        if (!tags.isNull("To Date"))
                            keypath.add("To Date")
                        if (!tags.isNull("From Date"))
                            keypath.add("From Date")
                        if (!tags.isNull("Adult count"))
                            keypath.add("Adult count")
                        if (!tags.isNull("Child Count"))
                            keypath.add("Child Count")
                        if (!tags.isNull("Infant Count"))
                            keypath.add("Infant Count")
                        if (!tags.isNull("Class"))
                            keypath.add("Class")
                        if (!tags.isNull("Clicked on Search"))
                            keypath.add("Clicked on Search")
                        if (!tags.isNull("PAYMENT FAILED"))
                            keypath.add("PAYMENT FAILED")
                        if (!tags.isNull("TICKETING SUCCESS"))
                            keypath.add("TICKETING SUCCESS")
                        if (!tags.isNull("PAYMENT SUCCESS"))
                            keypath.add("PAYMENT SUCCESS")
                        // Deletes all collected keys in one call. The domain and Language tags are
                        // not in the list, so they remain.
                        OneSignal.deleteTags(keypath)
                    }
                } catch (e: Exception) {
                    // A JSON error ends the callback without deleting anything.
                    e.message
                }
            }
        }

    }

    /*WEBENGAGE*/
    fun setOneSignalTags(mPreferencesManager: PreferencesManager, mContext: Context) {
        try {
            val user: User = WebEngage.get().user()
            user.setAttribute(
                WebEngageConstantKeys.GeneralKeys.DOMAIN, mPreferencesManager.userSelectedDomainName
            )
            user.setAttribute(
                WebEngageConstantKeys.GeneralKeys.LANGUAGE,
                LocaleHelper.getLanguage(mContext)
            )
            user.setAttribute(
                WebEngageConstantKeys.GeneralKeys.KCURRENCY, mPreferencesManager.passingCurrencyType
            )
        } catch (e: Exception) {
            // Any failure is swallowed, so attributes set before the failing call stay set.
            e.message
        }
    }

}
