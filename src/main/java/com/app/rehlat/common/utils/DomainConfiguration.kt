/*
 * Picks a sales domain and currency for the device's location, saves them to preferences, and
 * builds the display entries for each country domain. The class has no fields, so the two public
 * methods share no state. setDomainList matches the location's country code against the supplied
 * list and hands the matching entry to fillPreferences, which writes the domain and currency keys.
 * If nothing matches, it falls back to a "CO" entry, or to hard-coded "CO" and USD values.
 * preparingDomainName is separate: it fills one CountryDomain from a domain code and appends it to
 * the caller's list.
 */
package com.app.rehlat.common.utils

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.home.dto.LocationBean

class DomainConfiguration {

    /**
     * Writes the domain and currency for the detected location. The loop does not stop at the
     * first match, so when several entries match, each one calls fillPreferences and the last one
     * wins. A blank or null country name goes straight to the "CO"/USD fallback in the else
     * branch.
     */
    fun setDomainList(
        locationBean: LocationBean,
        domainWiseKaramPointsBeen: List<CurrencyBean>,
        mPreferencesManager: PreferencesManager,
        mContext: Context
    ) {

        if (locationBean.countryName != null && locationBean.countryName!!.isNotEmpty()) {
            var foundCountry = false
            for (countryDomain in domainWiseKaramPointsBeen) {
                // Only "ae" is changed to upper case. The contains test below is case-sensitive,
                // so other lower-case codes will not match upper-case list codes.
                if (locationBean.countryCode.equals("ae", ignoreCase = true))
                    locationBean.countryCode = "AE"
                // This is a substring test on the location code. For example, a location code "AE"
                // and an entry code "AE" match, and that entry's domain and currency are applied.
                if (locationBean.countryCode!!.contains(countryDomain.countryCode ?: "")) {
                    // On an Arabic locale, the Arabic country name is stored as both the
                    // IP-location country and the selected country; otherwise the English name is
                    // stored.
                    if (LocaleHelper.getLanguage(mContext)
                            .equals("ar", ignoreCase = true)
                    ) {
                        mPreferencesManager.setUserIpLocationDomainCountry(countryDomain.countryName_Arb)
                        mPreferencesManager.setUserSelectedDomainCountry(countryDomain.countryName_Arb)
                    } else {
                        mPreferencesManager.setUserIpLocationDomainCountry(countryDomain.countryName)
                        mPreferencesManager.setUserSelectedDomainCountry(countryDomain.countryName)
                    }
                    fillPreferences(mContext, mPreferencesManager, countryDomain)
                    foundCountry = true
                }
            }
            // When no entry matched, the first entry whose domain is "CO" (ignoring case) is used
            // for the domain and currency. The stored country names come from the location itself,
            // not from that entry.
            if (!foundCountry) {
                val tempCountryWiseDomainBean: MutableList<CurrencyBean> = ArrayList()
                for (countryDomain in domainWiseKaramPointsBeen) {
                    if (countryDomain.domain.equals("CO", ignoreCase = true))
                        tempCountryWiseDomainBean.add(countryDomain)
                }
                if (tempCountryWiseDomainBean.size > 0) {
                    mPreferencesManager.setUserIpLocationDomainCountry(locationBean.countryName)
                    mPreferencesManager.setUserSelectedDomainCountry(locationBean.countryName)
                    fillPreferences(mContext, mPreferencesManager, tempCountryWiseDomainBean[0])
                } else {
                    // There is no "CO" entry in the list either. Only the domain name is written
                    // here, and the country names are left as they were. The four currency writes
                    // are skipped while getIsCurrencySelectingStatus() returns true.
                    mPreferencesManager.setUserSelectedDomainName("CO")
                    if (!mPreferencesManager.getIsCurrencySelectingStatus()) {

                        mPreferencesManager.setUserIpLocationDomainCurrency("USD")
                        mPreferencesManager.setCurrencyType("USD")
                        mPreferencesManager.setPassingCurrencyType("USD")
                        // Unlike fillPreferences, this passes the domain code "CO" to
                        // getCurrencyString rather than a currency code.
                        mPreferencesManager.setDisplayCurrency(
                            AppUtils.getCurrencyString(
                                mContext, "CO"))
                    }
                }
            }

            // These two flags are set on every path through the non-empty-country branch, whether
            // or not a country matched.
            mPreferencesManager.setDomainDisplayStatus(true)
            mPreferencesManager.setCCAvenueTryAgainStatus(false)
        } else {
            // Same fallback as the inner no-"CO"-entry case: domain "CO", and USD unless a
            // currency selection is in progress.
            mPreferencesManager.setUserSelectedDomainName("CO")
            if (!mPreferencesManager.getIsCurrencySelectingStatus()) {

                mPreferencesManager.setUserIpLocationDomainCurrency("USD")
                mPreferencesManager.setCurrencyType("USD")
                mPreferencesManager.setPassingCurrencyType("USD")
                mPreferencesManager.setDisplayCurrency(AppUtils.getCurrencyString(mContext, "CO"))
            }

            mPreferencesManager.setDomainDisplayStatus(true)
            mPreferencesManager.setCCAvenueTryAgainStatus(false)
        }
    }

    /**
     * Writes the entry's domain, and copies its one currency code into three separate currency
     * keys. The display currency is derived from that same code through
     * AppUtils.getCurrencyString.
     */
    private fun fillPreferences(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        countryDomain: CurrencyBean
    ) {
        mPreferencesManager.setUserSelectedDomainName(countryDomain.domain)
        mPreferencesManager.setUserIpLocationDomainCurrency(countryDomain.currency)
        mPreferencesManager.setCurrencyType(countryDomain.currency)
        mPreferencesManager.setPassingCurrencyType(countryDomain.currency)
        mPreferencesManager.setDisplayCurrency(
            AppUtils.getCurrencyString(
                mContext, countryDomain.currency)
        )
    }

    /**
     * Sets the flag, names, domain and currency on the given bean, chosen by an exact,
     * case-sensitive match on domainStr. Kuwait uses "COM" and the United States uses "CO". An
     * Arabic locale gets a literal Arabic commonName only for AE, EG, COM and SA; the other codes
     * always read commonName from a string resource. An unknown code leaves the bean unchanged,
     * but it is still appended.
     */
    fun preparingDomainName(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String,
        domainWiseKaramPointsBeen: MutableList<CountryDomain>,
    ) {

        if (domainStr == "AE") {
            domainWiseKaramPointsBean.resid = R.mipmap.uaefg
            domainWiseKaramPointsBean.name = "UAE"
            domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                domainWiseKaramPointsBean.commonName = "الإمارات العربية المتحدة"
            } else {
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.uae)
            }
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "AED"

        } else if (domainStr == "QA") {
            domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
            domainWiseKaramPointsBean.name = "Qatar"
            domainWiseKaramPointsBean.arabicName = "قطر"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.qatar)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "QAR"

        } else if (domainStr == "BH") {
            domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
            domainWiseKaramPointsBean.name = "Bahrain"
            domainWiseKaramPointsBean.arabicName = "البحرين"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.bahrain)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "BHD"

        } else if (domainStr == "EG") {
            domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
            domainWiseKaramPointsBean.name = "Egypt"
            domainWiseKaramPointsBean.arabicName = "مصر"
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                domainWiseKaramPointsBean.commonName = "مصر"
            } else {
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.egypt)
            }
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "EGP"

        } else if (domainStr == "OM") {
            domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
            domainWiseKaramPointsBean.name = "Oman"
            domainWiseKaramPointsBean.arabicName = "البحرين"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.oman)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "OMR"

        } else if (domainStr == "COM") {
            domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                domainWiseKaramPointsBean.commonName = "الكويت"
            } else {
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.kuwait)
            }
            domainWiseKaramPointsBean.arabicName = "الكويت"
            domainWiseKaramPointsBean.name = "Kuwait"
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "KWD"

        } else if (domainStr == "CO") {
            domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
            domainWiseKaramPointsBean.name = "United States"

            domainWiseKaramPointsBean.arabicName = "الولايات المتحدة الأمريكية"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.united_states)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "USD"

        } else if (domainStr == "SA") {
            domainWiseKaramPointsBean.resid = R.mipmap.safg
            domainWiseKaramPointsBean.name = "Saudi Arabia"
            domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                domainWiseKaramPointsBean.commonName = "المملكة العربية السعودية"
            } else {
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.saudi_arabia)
            }
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "SAR"

        } else if (domainStr == "DZ") {
            domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
            domainWiseKaramPointsBean.name = "Algeria"
            domainWiseKaramPointsBean.arabicName = "Algeria"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.algeria)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "DZD"

        } else if (domainStr == "JO") {
            domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
            domainWiseKaramPointsBean.name = "Jordan"
            domainWiseKaramPointsBean.arabicName = "Jordan"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.jordan)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "JOD"

        } else if (domainStr == "MA") {
            domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
            domainWiseKaramPointsBean.name = "Morocco"
            domainWiseKaramPointsBean.arabicName = "Morocco"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.morocco)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "MAD"

        } else if (domainStr == "TN") {
            domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
            domainWiseKaramPointsBean.name = "Tunisia"
            domainWiseKaramPointsBean.arabicName = "Tunisia"
            domainWiseKaramPointsBean.commonName = mContext.getString(R.string.tunisia)
            domainWiseKaramPointsBean.domain = domainStr
            domainWiseKaramPointsBean.currency = "TND"

        }

        // Runs for every domainStr, matched or not, and mutates the caller's list without checking
        // for duplicates.
        domainWiseKaramPointsBeen.add(domainWiseKaramPointsBean)
    }

}
