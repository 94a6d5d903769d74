/*
 * Builds the country-domain list for a selector: a leading search-label entry, one entry per key
 * in the domain_key_array resource, then a trailing "others" entry. Each country entry gets a flag
 * resource, an English name, an Arabic name and a display name that depends on the app language
 * from LocaleHelper. Domain code and currency are filled in only while PreferencesManager reports
 * the user as logged out. A key not handled in preparingDomainName still yields an entry, carrying
 * only its total point value.
 */
package com.app.rehlat.common.utils

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain

class SettingDomain constructor(val mContext: Context) {

    /**
     * Shared preferences wrapper set once in init; its login status is read again for every entry
     * built.
     */
    val mPreferencesManager: PreferencesManager

    init {
        this.mPreferencesManager = PreferencesManager.instance(mContext)
    }

    /**
     * Result size is key count plus two: with 6 keys there are 8 entries, index 0 the search label
     * and index 7 "others". The list is rebuilt from resources on each call.
     */
    fun setDomainMapping(): List<CountryDomain> {
        val domainKeyArray = mContext.resources.getStringArray(R.array.domain_key_array)
        val domainWiseKaramPointList = ArrayList<CountryDomain>()

        // Search-label entry gets only a common name, with no points, flag, domain or currency.
        val serachPostion =  CountryDomain()
        serachPostion.setCommonName(mContext.resources.getString(R.string.country_search))
        domainWiseKaramPointList.add(serachPostion)
        for (domain in domainKeyArray) {
            val domainWiseKaramPointsBean =  CountryDomain()
            // Points are set before the key is matched, so even an unmatched key gives an entry
            // with "0".
            domainWiseKaramPointsBean.setTotalPoint("0")
            preparingDomainName(domainWiseKaramPointsBean, domain)
            domainWiseKaramPointList.add(domainWiseKaramPointsBean)
        }

        // Trailing "others" entry, shown with the Kuwait flag
        val qtaar =  CountryDomain()
        qtaar.setCommonName(mContext.resources.getString(R.string.others))
        qtaar.setTotalPoint("0")
        qtaar.setResid(R.mipmap.kuwaitfg)
        qtaar.setName("Kuwait")
        // Logged out, "others" maps to COM/KWD like the Kuwait entry; logged in, it has no domain
        // or currency, like every country entry.
        if (!mPreferencesManager.getUserLoginStatus())
        {
            qtaar.setDomain("COM")
            qtaar.setCurrency("KWD")
        }
        domainWiseKaramPointList.add(qtaar)
        return domainWiseKaramPointList
    }

    /**
     * Fills the bean in place by exact, case-sensitive key match, so "ae" matches nothing and
     * leaves the bean as it was.
     */
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        when (domainStr) {
            "AE" -> {
                domainWiseKaramPointsBean.setResid(R.mipmap.uaefg)
                domainWiseKaramPointsBean.setName("UAE")
                domainWiseKaramPointsBean.setArabicName("الإمارات العربية المتحدة")
                // AE, COM, SA and EG use the Arabic literal as display name when the language is
                // "ar" in any case; otherwise, and always for QA and BH, the string resource is
                // used.
                if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) {
                    domainWiseKaramPointsBean.setCommonName("الإمارات العربية المتحدة")
                }
                else{
                    domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.uae))
                }
                // Domain is the key itself, here "AE", paired with that country's currency code.
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.setDomain(domainStr)
                    domainWiseKaramPointsBean.setCurrency("AED")
                }
            }
            "QA" -> {
                domainWiseKaramPointsBean.setResid(R.mipmap.qatarfg)
                domainWiseKaramPointsBean.setName("Qatar")
                domainWiseKaramPointsBean.setArabicName("قطر")
                domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.qatar))
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.setDomain(domainStr)
                    domainWiseKaramPointsBean.setCurrency("QAR")
                }
            }
            "COM" -> {
                // Key COM stands for Kuwait.
                domainWiseKaramPointsBean.setResid(R.mipmap.kuwaitfg)
                if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) {
                    domainWiseKaramPointsBean.setCommonName("الكويت")
                }
                else{
                    domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.kuwait))
                }
                domainWiseKaramPointsBean.setArabicName("الكويت")
                domainWiseKaramPointsBean.setName("Kuwait")
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.setDomain(domainStr)
                    domainWiseKaramPointsBean.setCurrency("KWD")
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.setResid(R.mipmap.safg)
                domainWiseKaramPointsBean.setName("Saudi Arabia")
                domainWiseKaramPointsBean.setArabicName("المملكة العربية السعودية")
                if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) {
                    domainWiseKaramPointsBean.setCommonName("المملكة العربية السعودية")
                }
                else{
                    domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.saudi_arabia))
                }
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.setDomain(domainStr)
                    domainWiseKaramPointsBean.setCurrency("SAR")
                }
            }
            "BH" -> {
                domainWiseKaramPointsBean.setResid(R.mipmap.bahrainfg)
                domainWiseKaramPointsBean.setName("Bahrain")
                domainWiseKaramPointsBean.setArabicName("البحرين")
                domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.bahrain))
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.setDomain(domainStr)
                    domainWiseKaramPointsBean.setCurrency("BHD")
                }
            }
            "EG" -> {
                domainWiseKaramPointsBean.setResid(R.mipmap.egyptfg)
                domainWiseKaramPointsBean.setName("Egypt")
                domainWiseKaramPointsBean.setArabicName("مصر")
                if(LocaleHelper.getLanguage(mContext).equals("ar",ignoreCase = true)) {
                    domainWiseKaramPointsBean.setCommonName("مصر")
                }
                else{
                    domainWiseKaramPointsBean.setCommonName(mContext.getString(R.string.egypt))
                }

                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.setDomain(domainStr)
                    domainWiseKaramPointsBean.setCurrency("EGP")
                }
            }
        }
    }
}
