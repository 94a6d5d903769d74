package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.viewmodels.FlightSrpViewModel
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dialog.FlightSummaryDialog
import com.app.rehlat.flights2.dialog.MoreFlightsDailog
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback,
    UpdateSearchCallback {

    lateinit var mContext: Context

    private var oneWayAdapter: OneWayAdapter? = null
    private var twoWayAdapter: TwoWayAdapter? = null
    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()
    private var remoteConfigEarnKarmValue: Long? = 0L
    private var flightFilters: FlightFilters = FlightFilters()

    lateinit var flightSrpViewModel: FlightSrpViewModel


    private fun configureWebEngageSearchFlightKeys(flightsBeans: FlightsSearchResultsBean) {
        val analytics: Analytics = WebEngage.get().analytics()
        val map: HashMap<String, Any> = HashMap()

        map[WebEngageConstantKeys.SearchFlight.PRICE] =
            (flightsBeans.getResultsList().get(0) as Result).totalPriceInfo!!.totalAmountwithMarkUp
        map[WebEngageConstantKeys.SearchFlight.USERCURRENCY] =
            mPreferencesManager.getPassingCurrencyType()
        map[WebEngageConstantKeys.SearchFlight.FROM_CITY_CODE] =
            mPreferencesManager.depAirportCode!!
        map[WebEngageConstantKeys.SearchFlight.TO_CITY_CODE] =
            mPreferencesManager.arrAirportCode!!
        map[WebEngageConstantKeys.SearchFlight.FROM_CITY_NAME] =
            mPreferencesManager.depCityName!!
        map[WebEngageConstantKeys.SearchFlight.TO_CITY_NAME] =
            mPreferencesManager.arrCityName!!

        map[WebEngageConstantKeys.SearchFlight.TOT_PAX] =
            (searchObject.adults + searchObject.children + searchObject.infant)

        map[WebEngageConstantKeys.SearchFlight.CLASS] =
            mPreferencesManager.classType!!.uppercase(Locale.ENGLISH)

        map[WebEngageConstantKeys.SearchFlight.ADULT] = searchObject.adults
        map[WebEngageConstantKeys.SearchFlight.CHILDREN] = searchObject.children
        map[WebEngageConstantKeys.SearchFlight.INFANT] = searchObject.infant

        map[WebEngageConstantKeys.SearchFlight.TRIPTYPE] = mPreferencesManager.getTripType()
        map[WebEngageConstantKeys.SearchFlight.FROM_COUNTRY_CODE] =
            mPreferencesManager.depAirportCountryCode!!
        map[WebEngageConstantKeys.SearchFlight.FROM_COUNTRY_NAME] =
            mPreferencesManager.depAirportCountry!!
        map[WebEngageConstantKeys.SearchFlight.TO_COUNTRY_CODE] =
            mPreferencesManager.arrAirportCountryCode!!
        map[WebEngageConstantKeys.SearchFlight.TO_COUNTRY_NAME] =
            mPreferencesManager.arrAirportCountry!!
        map[WebEngageConstantKeys.SearchFlight.TRIP_MODE] =
            if (mPreferencesManager.depAirportCountryCode.equals(mPreferencesManager.arrAirportCountryCode,true)) WebEngageConstantKeys.SearchFlight.DOMESTIC else WebEngageConstantKeys.SearchFlight.INTERNATIONAL


        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            if (flightsBeans.getResultsList().isNotEmpty()) {
                if ((flightsBeans.getResultsList().get(0) as Result).outBoundFlightDetails.isNotEmpty()) {
                    val mFirstOutBoundBean: OutBoundFlightDetailBean =
                        (flightsBeans.getResultsList()
                            .get(0) as Result).outBoundFlightDetails[0] as OutBoundFlightDetailBean
                    // start time is stored as HHmm; insert the colon
                    val mTime = mFirstOutBoundBean.startTm!!.substring(
                        0,
                        2
                    ) + ":" + mFirstOutBoundBean.startTm!!.substring(
                        2,
                        mFirstOutBoundBean.startTm!!.length
                    )
                    var mdate: Date =
                        format.parse(mPreferencesManager.onwardDateWebEngage + "T" + mTime + ":00Z")
                    map[WebEngageConstantKeys.SearchFlight.START_DATE] = mdate
                    map[WebEngageConstantKeys.SearchFlight.SEARCHDATE] = Date()
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        analytics.track(WebEngageConstantKeys.SearchFlight.SEARCHFLIGHT, map)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun callFareQuote(resultObj: Result) {
        var fareQuoteRequest: JSONObject? = null
        fareQuoteRequest =
            Utils.prepareFareQuoteFlightSpecificJsonObject(
                resultObj,
                0,
                0,
                mPreferencesManager,
                mContext,
                ""
            )
        try {
            if (AppUtils.isOnline(mContext) && fareQuoteRequest != null) {
                val mCurrentTime = Date()
                val tokenId: String = ConfigUtils.getTokenId(mContext)
                // request key: first six characters of the token plus a fixed suffix
                var AES_128_KEY = tokenId.substring(0, 6)
                AES_128_KEY = AES_128_KEY + "<KEY_SUFFIX>"
                val postData: String =
                    CryptoHelper.encrypt(JsonParser().parse(fareQuoteRequest.toString()).asJsonObject.toString(), AES_128_KEY)

                val jsonObject = JsonObject()
                jsonObject.addProperty("key", postData)
                flightSrpViewModel.getFarequoteData(
                    mContext, jsonObject,
                    mCurrentTime, ConfigUtils.getEncryptionVersionNumber(mContext), resultObj
                ).observe(this, Observer { farequoteEnityBean ->
                    if (farequoteEnityBean != null && farequoteEnityBean.isResponse &&
                        farequoteEnityBean.fareQuoteKey != null && farequoteEnityBean.fareQuoteKey.length > 0
                    ) {
                        val decryptString = CryptoHelper.decrypt(farequoteEnityBean.fareQuoteKey, AES_128_KEY)

                        val jsonObject = JSONObject(decryptString)

                        val quoteFlightSpecificResultBean: QuotaFareFlightSpecificResultBean = PaymentInfoUtils(mContext).parseResultJson(jsonObject,mPreferencesManager, )
                        if (quoteFlightSpecificResultBean.totalPriceInfoVM != null) {
                            for (resultBean in flightSrpResults.resultsList) {
                                if (resultBean.uniqueKey.equals(resultObj.uniqueKey)) {
                                    resultBean.fareQuoteResponse = farequoteEnityBean
                                    if (resultBean.totalPriceInfo.totalAmountwithMarkUp != quoteFlightSpecificResultBean.totalPriceInfoVM!!.totalAmountwithMarkUp) {
                                        val totalPriceInfo = resultBean.totalPriceInfo
                                        totalPriceInfo.totalAmountwithMarkUp =
                                            quoteFlightSpecificResultBean.totalPriceInfoVM!!.totalAmountwithMarkUp!!
                                        resultBean.totalPriceInfo = totalPriceInfo
                                        if (searchObject.tripType.equals(
                                                mContext.getString(
                                                    R.string.onward
                                                ),
                                                ignoreCase = true
                                            )
                                        ) {
                                            oneWayAdapter!!.notifyDataSetChanged()
                                        } else {
                                            twoWayAdapter!!.notifyDataSetChanged()
                                        }
                                    }

                                }
                            }
                        } else {
                            try {
                                flightSrpResults.resultsList.removeIf { it.uniqueKey == resultObj.uniqueKey }

                                setFilters()
                                setAdapter(flightSrpResults.resultsList)
                            } catch (e: Exception) { }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fireBaseRemoteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(125)
                .build()
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        firebaseRemoteConfig.fetch(125)
            .addOnCompleteListener(activity!!) { task ->
                if (task.isSuccessful) {
                    firebaseRemoteConfig.activate()
                        .addOnCompleteListener {
                            remoteConfigEarnKarmValue =
                                firebaseRemoteConfig.getLong("Karam_SRP")
                        }
                }
            }
    }

    // checks that the last outbound segment ends at the searched destination
    private fun isValidFromTo(resultBean: Result?): Boolean {
        if (resultBean != null && resultBean.outBoundFlightDetails != null && resultBean.outBoundFlightDetails.size > 1) {
            val mOutBoundFlightDetailBean: OutBoundFlightDetailBean =
                resultBean.outBoundFlightDetails[resultBean.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean
            return if (mOutBoundFlightDetailBean.endAirp!! == searchObject.to) {
                true
            } else {
                false
            }
        } else if (resultBean != null && resultBean.outBoundFlightDetails != null) {
            val mOutBoundFlightDetailBean: OutBoundFlightDetailBean =
                resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean
            return if (mOutBoundFlightDetailBean.endAirp!! == searchObject.to) {
                true
            } else {
                false
            }
        }
        return true
    }

    override fun onRouteClick(pos: Int, res: Result?) {
        FlightSummaryDialog(mContext, activity!!, res!!, this, true)
    }

    override fun onLoginClick() {
        (activity as FlightSrpActivity).login()
    }


    override fun moreOptions(resultList: List<Result?>?) {
        MoreFlightsDailog(mContext, resultList!!, this)
    }

    override fun onBackClick() {
        FireBaseAnalyticsTracker(activity!!).sectorChangeGoAhead("back")
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onApplyClick(filters: FlightFilters?) {
        flightFilters = filters!!
        applyFilters()
    }

    override fun ondismiss(filters: FlightFilters) {
        flightFilters = filters
    }
}
