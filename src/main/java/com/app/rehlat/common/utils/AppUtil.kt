/*
 * Static helpers for flight, hotel and price-alert screens: string filtering, toasts, clipboard
 * and share intents, clearing cookies and sessions, date clamping and time conversion, and lookups
 * that map the user's selected domain code to bundled JSON, currencies, countries and hotel API
 * base URLs. The currency and country lookups rebuild their tables or reread their asset on every
 * call, so results are never cached. Shared state lives in PreferencesManager and the Application
 * object, which supply the domain code, stored times, search keys, currency beans and the hotels
 * endpoint JSON. Price-alert data passes from getPriceAlertPopularSearches through raw-resource
 * reading into per-object parsing, and a parse failure yields an empty or shortened list rather
 * than an exception. The hotel header helper builds on getLocalTimeInGmt and the endpoint JSON,
 * and delivers its encrypted result later through LiveData.
 */
package com.app.rehlat.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.app.rehlat.R
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.dao.Country
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.pricealerts.dto.Domain
import com.app.rehlat.pricealerts.dto.GetCitiesBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.twitter.sdk.android.core.TwitterCore

import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import tgio.rncryptor.RNCryptorNative

/**
 * Holds no instance state; every helper sits in the companion object and is called as
 * AppUtil.name.
 */
class AppUtil {

    companion object {

        /**
         * Keeps only ASCII letters, so "AB12-c" becomes "ABc". Accented letters, Arabic letters
         * and spaces are all dropped, and input with no letters gives an empty string.
         */
        fun getString(s: String): String {
            return s.replace("[^A-Za-z]".toRegex(), "")
        }

        /**
         * Keeps only the characters that Character.isDigit accepts, in their original order, so
         * "AB 12-3" becomes "123". Non-ASCII digits also pass this test.
         */
        fun getNumber(s: String): String {

            val result = StringBuilder()

            for (i in 0 until s.length) {
                val character: Char = s.get(i)
                if (Character.isDigit(character)) {
                    result.append(character)
                }
            }

            return result.toString()

        }

        /**
         * Inflates R.layout.toast_layout and shows it as a short toast near the bottom centre, 50
         * pixels up. The text comes from the baggage-limit string resource, not from str.
         */
        fun showCustomToast(mContext: Context, str: String) {

            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val layout: View
            val text: TextView
            layout = inflater.inflate(R.layout.toast_layout, null)
            text = layout.findViewById(R.id.text)
            text.setText(mContext.getString(R.string.added_more_baggage_than_limit))
            // The toast is built on the application context, so it does not hold a reference to an
            // Activity.
            val toast = Toast(mContext.getApplicationContext())
            toast.setGravity(Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL), 0, 50)
            toast.setDuration(Toast.LENGTH_SHORT)
            toast.setView(layout)
            toast.show()

        }

        /**
         * Logs the user out of stored state in a fixed order: app preferences first, then every
         * WebView cookie, then the active Twitter session.
         */
        fun clearTwitterCookies(context: Context?, mPreferencesManager: PreferencesManager) {
            mPreferencesManager.clearUserPreferences()
            // On API 22 and later the asynchronous removeAllCookies call is followed by flush,
            // which persists the empty cookie store. Older devices use the CookieSyncManager
            // start, remove, stop and sync sequence.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            } else {
                val cookieSyncMngr = CookieSyncManager.createInstance(context)
                cookieSyncMngr.startSync()
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                cookieSyncMngr.stopSync()
                cookieSyncMngr.sync()
            }
            TwitterCore.getInstance().getSessionManager().clearActiveSession();

        }


        /**
         * Clamps the chosen date to the picker's range and formats it through ValidationUtils. A
         * date after maxDate becomes maxDate, a date before minDate becomes minDate, and any other
         * date is passed through. Months are zero-based throughout, as both DatePicker and
         * Calendar use them.
         */
        fun getFinalDateFromDatePicker(picker: DatePicker, year1: Int, monthOfYear: Int, dayOfMonth: Int): String {
            var gc = Calendar.getInstance()
            val currentDate = Date(picker.maxDate)
            val minCalendar = Calendar.getInstance()
            gc.time = currentDate
            minCalendar.time = Date(picker.minDate)
            // selectedDate starts from the current instant, so it keeps today's time of day. The
            // after and before checks therefore compare full timestamps, not only calendar days.
            val selectedDate = Calendar.getInstance()
            selectedDate.set(Calendar.DATE, dayOfMonth)
            selectedDate.set(Calendar.MONTH, monthOfYear)
            selectedDate.set(Calendar.YEAR, year1)
            return if (selectedDate.after(gc)) {
                ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH))
            } else if (selectedDate.before(minCalendar)) {
                ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH))
            } else {
                ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(year1, monthOfYear, dayOfMonth)
            }

        }

        fun copyText(mContext: Context, text: String) {
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("couponcode", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(mContext, mContext.getString(R.string.your_couponcodeiscopied), Toast.LENGTH_SHORT).show()
        }


        /**
         * Picks a bundled popular-search list by the user's domain code and direction. A navType
         * of "departure", in any letter case, selects a from_ file; any other value selects a to_
         * file.
         */
        fun getPriceAlertPopularSearches(navType: String, preferencesManager: PreferencesManager, context: Context): List<GetCitiesBean> {
            when (preferencesManager.userSelectedDomainName) {
                "AE" -> return if (navType.equals("departure", ignoreCase = true)) {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.from_popupar_search_ae)
                } else {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.to_popupar_search_ae)
                }
                "COM" -> return if (navType.equals("departure", ignoreCase = true)) {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.from_popupar_search_com)
                } else {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.to_popupar_search_com)
                }
                "SA" -> return if (navType.equals("departure", ignoreCase = true)) {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.from_popupar_search_sa)
                } else {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.to_popupar_search_sa)
                }
                "QA" -> return if (navType.equals("departure", ignoreCase = true)) {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.from_popupar_search_qa)
                } else {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.to_popupar_search_qa)
                }
                "EG" -> return if (navType.equals("departure", ignoreCase = true)) {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.from_popupar_search_eg)
                } else {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.to_popupar_search_eg)
                }
                "BH" -> return if (navType.equals("departure", ignoreCase = true)) {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.from_popupar_search_bh)
                } else {
                    parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.to_popupar_search_bh)
                }

            }
            // A domain code outside the six cases, null included, falls back to the COM files.
            return if (navType.equals("departure", ignoreCase = true)) {
                parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.from_popupar_search_com)
            } else {
                parsePriceAlertJsonResponseFromAssetGetAllCities(context, R.raw.to_popupar_search_com)
            }
        }


        /**
         * Reads the whole raw resource into a byte array sized by available() and decodes it as
         * UTF-8. An IOException is rethrown unchecked, but malformed JSON only leaves the array
         * null.
         */
        private fun parsePriceAlertJsonResponseFromAssetGetAllCities(mContext: Context, rawId: Int): List<GetCitiesBean> {
            var jsonStr: String? = null
            try {
                val mInputStream = mContext.resources.openRawResource(rawId)
                val mSize = mInputStream.available()
                val inputData = ByteArray(mSize)
                mInputStream.read(inputData)
                mInputStream.close()
                jsonStr = String(inputData, Charsets.UTF_8)
            } catch (e: IOException) {
                // Error occurred when opening raw file for reading.
                throw RuntimeException(e)
            }
            var jsonObj: JSONArray? = null
            try {
                jsonObj = JSONArray(jsonStr)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                jsonObj = null
            }
            // A null array makes the !! in getPriceAlertAllCitiesBeanList throw inside its try, so
            // bad JSON comes back as an empty list.
            return getPriceAlertAllCitiesBeanList(jsonObj)
        }


        /**
         * Converts each array element with parseGetGetAllCitiesBean. If any element fails, the
         * loop stops and the beans parsed before it are returned, so the list can be shorter than
         * the array.
         */
        private fun getPriceAlertAllCitiesBeanList(jsonObj: JSONArray?): List<GetCitiesBean> {
            val autoSuggestList: MutableList<GetCitiesBean> = ArrayList()
            try {
                for (i in 0 until jsonObj!!.length()) {
                    val jsonObject1 = jsonObj.getJSONObject(i)
                    val mGetAllCitiesBean: GetCitiesBean = parseGetGetAllCitiesBean(jsonObject1)
                    autoSuggestList.add(mGetAllCitiesBean)
                }
                // The progress dialog is hidden only when every element parses; on a failure this
                // line is skipped.
                AppUtils.hideProgressDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return autoSuggestList
        }

        /**
         * Each field is read from its underscore key first, for example "cityName_En", and from
         * the camelCase key only when that one is absent or null. Fields missing under both keys
         * keep GetCitiesBean's defaults.
         */
        fun parseGetGetAllCitiesBean(jsonObject: JSONObject): GetCitiesBean {
            val mGetAllCitiesBean: GetCitiesBean = GetCitiesBean()
            if (!jsonObject.isNull("countryName_En")) {
                mGetAllCitiesBean.countryName = jsonObject.getString("countryName_En")
            } else {
                if (!jsonObject.isNull("countryNameEn")) {
                    mGetAllCitiesBean.countryName = jsonObject.getString("countryNameEn")
                }
            }
            if (!jsonObject.isNull("countryCode")) {
                mGetAllCitiesBean.countryCode = jsonObject.getString("countryCode")
            }
            if (!jsonObject.isNull("countryName_Ar")) {
                mGetAllCitiesBean.countryName_Arb = jsonObject.getString("countryName_Ar")
            } else {
                if (!jsonObject.isNull("countryNameAr")) {
                    mGetAllCitiesBean.countryName_Arb = jsonObject.getString("countryNameAr")
                }
            }
            if (!jsonObject.isNull("cityName_En")) {
                mGetAllCitiesBean.cityName_En = jsonObject.getString("cityName_En")
            } else {
                if (!jsonObject.isNull("cityNameEn")) {
                    mGetAllCitiesBean.cityName_En = jsonObject.getString("cityNameEn")
                }
            }
            if (!jsonObject.isNull("cityName_Ar")) {
                mGetAllCitiesBean.cityName_Arb = jsonObject.getString("cityName_Ar")
            } else {
                if (!jsonObject.isNull("cityNameAr")) {
                    mGetAllCitiesBean.cityName_Arb = jsonObject.getString("cityNameAr")
                }
            }
            if (!jsonObject.isNull("airPortName_En")) {
                mGetAllCitiesBean.airPortName = jsonObject.getString("airPortName_En")
            } else {
                if (!jsonObject.isNull("airPortNameEn")) {
                    mGetAllCitiesBean.airPortName = jsonObject.getString("airPortNameEn")
                }
            }
            if (!jsonObject.isNull("airPortName_Ar")) {
                mGetAllCitiesBean.airPortName_Arb = jsonObject.getString("airPortName_Ar")

            } else {
                if (!jsonObject.isNull("airPortNameAr")) {
                    mGetAllCitiesBean.airPortName_Arb = jsonObject.getString("airPortNameAr")
                }
            }
            if (!jsonObject.isNull("airportCode")) {
                mGetAllCitiesBean.airportCode = jsonObject.getString("airportCode")
            } else {
                if (!jsonObject.isNull("airportCode")) {
                    mGetAllCitiesBean.airportCode = jsonObject.getString("airportCode")
                }
            }
            // The priority values arrive as strings and are converted with toLong. A non-numeric
            // value throws NumberFormatException, which the caller catches and which ends the list
            // at this element.
            if (!jsonObject.isNull("cityDisplayPriority_En")) {
                mGetAllCitiesBean.cityDisplayPriority = jsonObject.getString("cityDisplayPriority_En").toLong()
            } else {
                if (!jsonObject.isNull("cityDisplayPriorityEn")) {
                    mGetAllCitiesBean.cityDisplayPriority = jsonObject.getString("cityDisplayPriorityEn").toLong()
                }
            }
            if (!jsonObject.isNull("airportDisplayPriority_En")) {
                mGetAllCitiesBean.airportDisplayPriority = jsonObject.getString("airportDisplayPriority_En").toLong()
            } else {
                if (!jsonObject.isNull("airportDisplayPriorityEn")) {
                    mGetAllCitiesBean.airportDisplayPriority = jsonObject.getString("airportDisplayPriorityEn").toLong()
                }
            }
            return mGetAllCitiesBean
        }

        /**
         * Returns the first Domain in the fixed table whose currenyEn equals currencyType. A null
         * or unknown code gives the "COM"/"KWD" Domain, so the result is never null in practice.
         */
        fun getCurrencySelected(currencyType: String?): Domain? {
            val currencyList = java.util.ArrayList<Domain>()


            currencyList.add(Domain("AE", "AED", "د.إ"))
            currencyList.add(Domain("COM", "KWD", "د.ك"))
            currencyList.add(Domain("SA", "SAR", "ر.س"))
            currencyList.add(Domain("QA", "QAR", "ر.ق"))
            currencyList.add(Domain("EG", "EGP", "ج.م"))
            currencyList.add(Domain("BH", "BHD", "د.ب"))
            currencyList.add(Domain("OM", "OMR", "ر.ع"))
            currencyList.add(Domain("JE", "JOD", "د.ا"))
            currencyList.add(Domain("AZ", "DZD", "د.ج"))
            currencyList.add(Domain("TN", "TND", "د.ت"))
            currencyList.add(Domain("MO", "MAD", "د.م"))
            currencyList.add(Domain("IN", "INR", "ر.هـ"))
            currencyList.add(Domain("CO", "USD", "د.أ"))
            currencyList.add(Domain("EUR", "EUR", "يورو"))

            val newList: MutableList<Domain> = ArrayList()

            for (myObj in currencyList) {
                if (myObj.currenyEn == currencyType) {
                    newList.add(myObj)
                }
            }
            return if (newList.size > 0) {
                newList[0]
            } else {
                Domain("COM", "KWD", "د.ك")
            }
        }

        /**
         * Uses the same matching as getCurrencySelected, but returns a single label: currenyAr
         * when the app language is "ar" in any case, and currenyEn otherwise. The "COM"/"KWD"
         * entry is the default when nothing matches.
         */
        fun getCurrencySelectedEnAr(
            mContext: Context,
            currencyType: String?
        ): String? {
            val currencyList = java.util.ArrayList<Domain>()
            currencyList.add(Domain("AE", "AED", "د.إ"))
            currencyList.add(Domain("COM", "KWD", "د.ك"))
            currencyList.add(Domain("SA", "SAR", "ر.س"))
            currencyList.add(Domain("QA", "QAR", "ر.ق"))
            currencyList.add(Domain("EG", "EGP", "ج.م"))
            currencyList.add(Domain("BH", "BHD", "د.ب"))
            currencyList.add(Domain("OM", "OMR", "ر.ع"))
            currencyList.add(Domain("JE", "JOD", "د.ا"))
            currencyList.add(Domain("AZ", "DZD", "د.ج"))
            currencyList.add(Domain("TN", "TND", "د.ت"))
            currencyList.add(Domain("MO", "MAD", "د.م"))
            currencyList.add(Domain("IN", "INR", "ر.هـ"))
            currencyList.add(Domain("US", "USD", "د.أ"))
            currencyList.add(Domain("EUR", "EUR", "يورو"))
            val newList: MutableList<Domain> = ArrayList()
            for (myObj in currencyList) {
                if (myObj.currenyEn == currencyType) newList.add(myObj)
            }
            return if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                if (newList.size > 0) newList[0].currenyAr else Domain(
                    "COM",
                    "KWD",
                    "د.ك"
                ).currenyAr
            } else {
                if (newList.size > 0) newList[0].currenyEn else Domain(
                    "COM",
                    "KWD",
                    "د.ك"
                ).currenyEn
            }
        }

        /**
         * Parses the bundled countriees.json asset with Gson on every call and returns the first
         * country whose countryCode equals the domain. The domain "COM" is looked up as "KW".
         */
        fun getDomainContry(context: Context, dom: String): Country {
            PreferencesManager.instance(context)
            val gson = Gson()
            val jsonResponse = AppUtils.jsonResponseFromAssetGetAllCities(context, "countriees.json")
            val listType: java.lang.reflect.Type = object :
                TypeToken<ArrayList<Country?>?>() {}.type
            val contryList: java.util.ArrayList<Country> = gson.fromJson(jsonResponse.toString(), listType)
            val newList: MutableList<Country?> =
                java.util.ArrayList<Country?>()
            for (myObj in contryList) {
                var domNew: String? = ""
                // The comparison is case-sensitive, so "com" is not mapped and is looked up as it
                // stands.
                if (dom.equals("COM")) {
                    domNew = "KW"
                } else {
                    domNew = dom
                }
                if (myObj.countryCode.equals(domNew)) {
                    newList.add(myObj)
                }
            }
            return if (newList.size > 0) {
                newList[0]!!
            } else {
                // When nothing matches, a built-in Kuwait entry is returned, so callers always
                // receive a Country.
                Country("+965", "KW", "KWT", "Kuwait", "الكويت", "KWD")
            }
        }

        /**
         * Looks up countryCode exactly as given (no "COM" mapping) in the same asset and returns
         * that country's currency. It falls back to "KWD" only when no country matches; a match
         * whose currency is null returns null.
         */
        fun getDomainCurrency(context: Context,countryCode : String) : String?
        {
            val gson = Gson()
            val jsonResponse = AppUtils.jsonResponseFromAssetGetAllCities(context, "countriees.json")
            val listType: java.lang.reflect.Type = object :
                TypeToken<ArrayList<Country?>?>() {}.type
            val contryList: java.util.ArrayList<Country> = gson.fromJson(jsonResponse.toString(), listType)
            val newList: MutableList<Country?> =
                java.util.ArrayList<Country?>()
            for (myObj in contryList) {
                if (myObj.countryCode.equals(countryCode)) {
                    newList.add(myObj)
                }
            }
            return if (newList.size > 0) {
                newList[0]!!.currency
            } else {
                "KWD"
            }
        }


        /**
         * Filters the currency beans held by the Application object by exact currency string,
         * keeping their order. The result is empty when none match.
         */
        fun filterCurrencyList(context: Context, currency: String): List<CurrencyBean> {
            val mApplication = context.applicationContext as Application
            val currencyBeanList = mApplication.currencyBeanList

            val filteredList = mutableListOf<CurrencyBean>()
            currencyBeanList.forEach {
                if (it.currency == currency) {
                    filteredList.add(it)
                }
            }
            return filteredList
        }


        /**
         * Gives date1 minus date2 in whole minutes, truncated toward zero at each conversion. For
         * example, 150 seconds gives 2, -150 seconds gives -2, and 59 seconds gives 0.
         */
        fun getTimeDifferenceInMinutes(date1: Date, date2: Date): Long {
            val diffInMillisec: Long = date1.getTime() - date2.getTime()
            val diffInSec: Long = TimeUnit.MILLISECONDS.toSeconds(diffInMillisec)
            return TimeUnit.SECONDS.toMinutes(diffInSec)
        }

        /**
         * Returns true only when a start time is stored and more than 20 whole minutes have passed
         * since it. At 20 minutes 59 seconds the difference is 20, so this returns false; at 21
         * minutes it returns true.
         */
        fun isFlightSrpSessionExpired(mPreferencesManager: PreferencesManager): Boolean {
            try {
                if (mPreferencesManager.flightSrpSessionStartTime.length > 0) {
                    // Date(String) uses the legacy date-string parser. An unparseable stored value
                    // throws IllegalArgumentException, which the catch turns into "not expired".
                    val sessionStartTime = Date(mPreferencesManager.flightSrpSessionStartTime)
                    val timeDiffInMin = getTimeDifferenceInMinutes(Date(), sessionStartTime)
                    if (timeDiffInMin > 20)
                        return true

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Opens the system share chooser titled "Send to" for plain text. startActivity from a
         * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which this intent does not set.
         */
        fun shareMessage(message: String, mContext: Context) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            sendIntent.type = "text/plain"
            mContext.startActivity(
                Intent.createChooser(
                    sendIntent,
                    "Send to"
                )
            )
        }

        /**
         * Formats the stored network time in UTC and parses the text back in the device zone. This
         * moves the instant by the device's UTC offset, so the local clock fields show UTC wall
         * time. On a UTC+3 device, 12:00 local is read back as 09:00 local.
         */
        fun getLocalTimeInGmt(context: Context): Date {
            val mPreferencesManager = PreferencesManager.instance(context)
            val networkTime = Date(mPreferencesManager.networkTime)
            // The no-argument SimpleDateFormat uses the locale's short pattern, which stops at
            // minutes, so the seconds are lost in the round trip.
            val formatter = SimpleDateFormat()
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val formattedTime = formatter.format(networkTime)
            val newtime = SimpleDateFormat().parse(formattedTime)
            if(newtime!=null)return  newtime!!
            return networkTime
        }

        /**
         * Reads a timestamp in "yyyy-MM-dd'T'HH:mm:ss" form as UTC and writes it in the same form
         * in the device zone. On a UTC+3 device, "T10:00:00" becomes "T13:00:00". Text after the
         * seconds is ignored, and input that does not fit the pattern throws ParseException.
         */
        fun convertUtcToLocalTimezone(date: String):String{
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val newDate = formatter.parse(date)
            formatter.timeZone = TimeZone.getDefault()
            return formatter.format(newDate)
        }

        /**
         * Picks the hotels API base URL from the endpoint JSON held by the Application object.
         * Only "SA" reads its own key; every other domain, unknown ones included, reads "COM".
         * When there is no JSON, or a required object or key is missing, the URL comes from
         * ConfigUtils.getPythonApiUrl.
         */
        fun getHotelsApiDomainFromConfig(context: Context): String {
            var domain: String
            val mPreferencesManager = PreferencesManager(context)

            val myApplication = context.applicationContext as Application
            val endpoints = myApplication.getHotelsApiEndpointsJson()
            if (endpoints != null) {
                try {
                    val live = endpoints.getJSONObject("hotels_LiveUrls")
                    // The result is discarded, but a missing "hotels_StageUrls" object still
                    // throws JSONException and sends the lookup to the fallback URL.
                    endpoints.getJSONObject("hotels_StageUrls")
                    when (mPreferencesManager.getUserSelectedDomainName()) {
                        "COM" ->{
                        domain = live.getString("COM")
                    }
                        "AE" ->{
                            domain = live.getString("COM")
                        }
                        "SA" -> {
                            domain = live.getString("SA")
                        }
                        "QA" -> {
                            domain = live.getString("COM")
                        }
                        "EG" -> {
                            domain = live.getString("COM")
                        }
                        "BH" -> {
                            domain = live.getString("COM")
                        }
                        else -> {
                            domain = live.getString("COM")
                        }
                    }
                } catch (exception: JSONException) {
                    domain = ConfigUtils.getPythonApiUrl(context)
                }
            } else {
                domain = ConfigUtils.getPythonApiUrl(context)
            }
            return domain
        }

        /**
         * Applies the same domain-to-key mapping and the same fallbacks as
         * getHotelsApiDomainFromConfig, so both return the same URL for a given configuration.
         */
        fun getHotelsApiDomainForAutoSearchFromConfig(context: Context): String {
            var domain: String
            val mPreferencesManager = PreferencesManager(context)

            val myApplication = context.applicationContext as Application
            val endpoints = myApplication.getHotelsApiEndpointsJson()
            if (endpoints != null) {
                try {
                    val live = endpoints.getJSONObject("hotels_LiveUrls")
                    endpoints.getJSONObject("hotels_StageUrls")
                    when (mPreferencesManager.getUserSelectedDomainName()) {
                        "COM" ->{
                            domain = live.getString("COM")
                        }
                        "AE"->{
                            domain = live.getString("COM")
                        }
                        "SA" ->{
                            domain = live.getString("SA")
                        }
                        "QA"-> {
                            domain = live.getString("COM")
                        }
                        "EG"-> {
                            domain = live.getString("COM")
                        }
                        "BH"-> {
                            domain = live.getString("COM")
                        }
                        else -> {
                            domain = live.getString("COM")
                        }
                    }
                } catch (exception: JSONException) {
                    domain = ConfigUtils.getPythonApiUrl(context)
                }
            } else {
                domain = ConfigUtils.getPythonApiUrl(context)
            }
            return domain
        }

    /**
     * Builds a JSON request with credentials from "headersData", the api name and a timestamp,
     * then encrypts it with RNCryptor using the hotels token id. The returned LiveData is empty at
     * first and receives "<cipher>&&<lowercased domain>" later from the async callback, so callers
     * must observe it rather than read it at once.
     */
    fun getPythonApiHeader(context: Context, api: String): MutableLiveData<String> {
        val encryptedData: MutableLiveData<String> = MutableLiveData<String>()
        val mPreferencesManager = PreferencesManager.instance(context)
        val requestObj = JsonObject()
        val mycApplication = context.applicationContext as Application
        val endpoints = mycApplication.getHotelsApiEndpointsJson()

        // Without endpoint JSON the request stays as an empty object "{}", which is still
        // encrypted and posted.
        if (endpoints != null) {
            // getLocalTimeInGmt's Date.toString form is converted to "MM/dd/yyyy hh:mm:ss", where
            // hh is the 12-hour field. A missing "headersData" object or key makes the next lines
            // throw JSONException to the caller.
            val dt = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(getLocalTimeInGmt(context).toString(), "EEE MMM dd HH:mm:ss zzz yyyy", "MM/dd/yyyy hh:mm:ss")

            requestObj.addProperty("uname", endpoints.getJSONObject("headersData").getString("uname"))
            requestObj.addProperty("password",endpoints.getJSONObject("headersData").getString("password"))
            requestObj.addProperty("api", api)
            requestObj.addProperty("dt", dt)
        }

        val hotelsTokenId = ConfigUtils.getPythonTokenId(context)
        // postValue runs on the encryption callback's thread. The !! requires a selected domain
        // name to be stored; if it is null, the callback throws.
        RNCryptorNative.encryptAsync(requestObj.toString(), hotelsTokenId) { encData, error -> encryptedData.postValue(encData + "&&" + mPreferencesManager.userSelectedDomainName!!.lowercase(
            Locale.getDefault())) }
        return encryptedData
    }

        /**
         * Rebuilds Room objects from a JSON array string. An empty string gives an empty list.
         * Every room needs all eight keys; the first missing or non-numeric value stops parsing
         * and returns the rooms built so far.
         */
        fun getSelectedRoomList(resultedString :String) : ArrayList<Room> {

            val roomDataList = arrayListOf<Room>()
            try {
            if (resultedString.isNotEmpty()){
                val roomInArray = JSONArray(resultedString)

                for ( i in 0 until roomInArray.length()) {
                    val roomObj = roomInArray.getJSONObject(i)

                        val mRoom = Room()
                        mRoom.firsChildAgeList = arrayListOf<Age>()
                        mRoom.secondChildAgeList = arrayListOf<Age>()
                        mRoom.thirdChildAgeList = arrayListOf<Age>()
                        val adultCount = roomObj.getString("adultCount")
                        val childCount = roomObj.getString("childCount")
                        val filledAdultCount = roomObj.getString("filledAdultCount")
                        val filledChildCount = roomObj.getString("filledChildCount")
                        val isFirstChildFilled = roomObj.getBoolean("isFirstChildFilled")
                        val isSecondChildFilled = roomObj.getBoolean("isSecondChildFilled")
                        val isfirstChildAge = roomObj.getInt("isFirstChildAge")
                        val isSecondChildAge = roomObj.getInt("isSecondChildAge")
                        mRoom.isFirstChildAge = isfirstChildAge
                        mRoom.isSecondChildAge = isSecondChildAge
                        mRoom.adultCount = adultCount!!.toInt()
                        // An empty childCount or filledChildCount string leaves the Room's default
                        // in place instead of failing toInt.
                        if (childCount != null && childCount.length != 0) mRoom.childCount =
                            childCount!!.toInt()
                        mRoom.filledAdultCount = filledAdultCount!!.toInt()
                        if (filledChildCount != null && filledChildCount.length != 0) mRoom.filledChildCount  =
                            filledChildCount!!.toInt()
                        mRoom.isFirstChildFilled = isFirstChildFilled
                        mRoom.isSecondChildFilled = isSecondChildFilled
                        // Fills three age lists of 13 entries each, for ages 0 through 12. The
                        // first and second lists mark the single entry equal to the stored age,
                        // but age 0 is never marked; a stored age of 5 gives only Age(5, true).
                        // The third list is all unmarked.
                        for (j in 0..12) {
                            mRoom.thirdChildAgeList.add(Age(j, false))
                            if (j != 0 && j == isfirstChildAge) mRoom.firsChildAgeList.add(Age(j, true)) else mRoom.firsChildAgeList.add(
                                Age(j, false)
                            )
                            if (j != 0 && j == isSecondChildAge) mRoom.secondChildAgeList.add(Age(j, true)) else mRoom.secondChildAgeList.add(
                                Age(j, false)
                            )
                        }

                        roomDataList.add(mRoom)

                }
            }


            }catch (e : Exception){
                e.printStackTrace()
            }
            return roomDataList
        }

        /**
         * Returns the value from AppUtils.getDiffBetDates minus one; a null result from that call
         * throws at the !!.
         */
        fun getHotelBookingDuration(checkinDate : Date, checkoutDate : Date): Int {
            val checkInDate = AppUtils.getDiffBetDates(checkinDate, checkoutDate)
            return checkInDate!!.toInt() - 1
        }

        /**
         * Generates a new "<nanoTime>_<7-digit counter>" search key, unless the search model
         * passed in equals the stored one, ignoring case, in which case the existing key is kept.
         */
        fun createHotelSearchKey(recentHotelSearchModelSrt : String, mContext : Context){
            val mPreferencesManager = PreferencesManager.instance(mContext)

            if (recentHotelSearchModelSrt.equals(
                    mPreferencesManager.getHotelSrpSearchModel(),
                    ignoreCase = true
                )
            ) {
                return
            }
            var searchKeyBits = ""
            if (mPreferencesManager.getHotelSearchKey().isNotEmpty()) {
                // The counter is the part after the first underscore of the stored key; a key
                // without one, or with a non-numeric counter, throws here.
                var searchKeyInitCount = mPreferencesManager.getHotelSearchKey().split("_").toTypedArray()[1].toInt()
                searchKeyInitCount+=1
                if (searchKeyInitCount <= 9999998) {
                    // The pad length works out to 7 for any digit count, because digits - 1 + 8 -
                    // digits = 7. A stored counter of 41 becomes "0000042".
                    val totalDigitInCountVal = (Math.log10(searchKeyInitCount.toDouble()) + 1).toInt()
                    searchKeyBits = searchKeyInitCount.toString().padStart(totalDigitInCountVal - 1 + 8 - totalDigitInCountVal, '0')
                } else {
                    // Once the counter would pass 9999998 it restarts at "0000001", the same value
                    // used when no key is stored yet.
                    searchKeyBits = "0000001"
                }
            } else {
                searchKeyBits = "0000001"
            }
            mPreferencesManager.setHotelSearchKey((System.nanoTime().toString() + "_" + searchKeyBits))
        }
        fun roundOfNumberTo3Decimals(number : Double): Double {
         // BigDecimal.valueOf takes the double's shortest decimal form, so 0.1 stays 0.1 and
         // CEILING rounds up only a real fourth decimal: 1.2341 becomes 1.235. Negative values
         // round toward zero, so -1.2345 becomes -1.234.
         return    BigDecimal.valueOf(number).setScale(3, RoundingMode.CEILING).toDouble()
        }


    }
}
