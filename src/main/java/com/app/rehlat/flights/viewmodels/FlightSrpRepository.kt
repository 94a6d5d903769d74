/*
 * Sends flight search and fare-quote requests over Retrofit and hands each result back through a
 * LiveData that is returned at once and filled later from the callback. Null is posted whenever a
 * call fails or the server answers with an unsuccessful status. Every method builds its own
 * Retrofit client from the timeout string resource and a base URL with an API version appended, so
 * no client state is shared between calls. Search results are filtered by segment count, then
 * enriched in place with keys, a hand-luggage flag, layover times and cancellation and
 * itinerary-change amounts. The fare-quote response path encrypts its request with a key taken
 * from the token id and decrypts the reply with that same key before parsing it into a result
 * bean.
 */
package com.app.rehlat.flights.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights2.dto.FareQuoteResponse
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Calendar
import java.util.Date
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields, so each method works on its own and can be called from anywhere that has a
 * Context.
 */
class FlightSrpRepository {
    /**
     * The search body is sent unchanged. The search object saved in preferences supplies the trip
     * type and traveller counts used to post-process the reply, so it must be stored before the
     * response arrives.
     */
    fun getFlightSrpResults(mContext: Context, jsonObject: JsonObject): MutableLiveData<FlightsSearchResultsBean> {

        val timeout = mContext.getString(R.string.services_api_time_out_in_secs)
        // toLong throws NumberFormatException if the resource text is not a plain integer.
        val timeoutMilis = timeout.toLong()

        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val service_base_url =
            APIUtils.getRetrofitUrlVersionAppend(mContext, ConfigUtils.getVersionNumber(mContext))
        val retrofitClient =
            NetworkUtils().retrofitClient(timeoutMilis, service_base_url, gson)
        val retrofitInterface = retrofitClient?.create(RetrofitApi::class.java)
        val responseLiveData: MutableLiveData<FlightsSearchResultsBean> = MutableLiveData()

        // The !! throws before any request is sent if NetworkUtils returned no client.
        val call = retrofitInterface!!.flightsSearchApiCalling(jsonObject)
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    val resultBean = Gson().fromJson(response.body(), FlightsSearchResultsBean::class.java)
                    var preferencesManager = PreferencesManager.instance(mContext)
                    val searchObjectString = preferencesManager.searchObject
                    val searchObject = Gson().fromJson(searchObjectString, SearchObject::class.java)
                    // This sum is later multiplied by the per-traveller fee. For example, 2
                    // adults, 1 child and 1 infant give 4.
                    var travellerCount = searchObject.adults
                    travellerCount += searchObject.children
                    travellerCount += searchObject.infant
                    resultBean.timestamp = Calendar.getInstance().timeInMillis
                    // Observers get the bean here and again at the end of this callback, after
                    // filtering and enrichment have changed the same object.
                    responseLiveData.postValue(resultBean)
                    preferencesManager.flightSrpSessionStartTime = Date().toString()
                    resultBean.srpSessionStartTime = Date().toString()

                    // Keep only results with fewer than three segments per direction
                    if (searchObject.tripType.equals(mContext.getString(R.string.onward))) {
                        val filteredListonward =
                            ArrayList(resultBean.resultsList.filter { list: Result ->
                                list.outBoundFlightDetails.size < 3
                            })
                        resultBean.resultsList = filteredListonward
                    }

                    else {
                        val filteredList =
                            ArrayList(resultBean.resultsList.filter { list: Result ->
                                list.outBoundFlightDetails.size < 3 &&
                                        list.inBoundFlightDetails.size < 3

                            })
                        resultBean.resultsList = filteredList
                    }

                    // Each kept result is enriched in place. The code reads outBoundFlightDetails
                    // at index 0, so every result is expected to have at least one outbound
                    // segment.
                    for (bean in resultBean.resultsList) {
                        // The key is the formatted marked-up total, an underscore and the first
                        // outbound carrier code. The inbound block below may extend or replace it.
                        bean.roundTripKey = AppUtils.decimalFormatAmountEnglish(bean.totalPriceInfo.totalAmountwithMarkUp)+"_"+bean.outBoundFlightDetails.get(0).airV
                        for (i in 0 until bean.outBoundFlightDetails.size) {
                            // Appends carrier and flight number for each segment to whatever
                            // uniqueKey already holds. For example, segments AB 101 and AB 205 add
                            // "AB101AB205".
                            bean.uniqueKey = bean.uniqueKey + bean.outBoundFlightDetails[i].airV + bean.outBoundFlightDetails[i].fltNum
                            // The flag is only ever set to true here, so one segment with no
                            // baggage value or with "0" marks the whole result.
                            if (bean.outBoundFlightDetails[i].adtbg == null || bean.outBoundFlightDetails[i].adtbg.equals("0")) bean.isHandLuggage = true
                        }
                        // Runs once per connection and stops one short of the last segment, so a
                        // direct flight gets no layover and the final segment never gets one.
                        for (i in 0 until bean.outBoundFlightDetails.size - 1) {
                            val depTime = bean.outBoundFlightDetails[i].startTm
                            val arrivalTime = bean.outBoundFlightDetails[i].arrDateTime
                            val calendar = Calendar.getInstance()
                            calendar.time = Constants.getParseFormattoDate(arrivalTime, "yyyy-MM-dd'T'HH:mm:ss")
                            val endTime = bean.outBoundFlightDetails[i].endTime
                            val startTime = bean.outBoundFlightDetails[i + 1].deptDateTime
                            val calendar1 = Calendar.getInstance()
                            calendar1.time = Constants.getParseFormattoDate(startTime, "yyyy-MM-dd'T'HH:mm:ss")
                            // The layover is the next segment's departure minus this segment's
                            // arrival, passed as departure then arrival and both parsed with the
                            // same pattern. For example, arriving at 10:00 and leaving at 12:30
                            // gives a 2 h 30 min gap, which is stored in the two forms AppUtils
                            // produces.
                            val time = AppUtils.getDiffBetTwoTimes(calendar1.time, calendar.time)
                            bean.outBoundFlightDetails[i].layoverTime = time
                            val engTime = AppUtils.getEngDiffBetTwoTimes(calendar1.time, calendar.time)
                            bean.outBoundFlightDetails[i].layoverTimeMins = engTime
                            if (bean.outBoundFlightDetails[i].adtbg == null || bean.outBoundFlightDetails[i].adtbg.equals(
                                    "0"
                                )
                            ) {
                                bean.isHandLuggage = true
                            }
                        }
                        // Inbound handling runs only when inbound segments exist, so onward-only
                        // results keep the outbound keys as built.
                        if (bean.inBoundFlightDetails != null && bean.inBoundFlightDetails.size != 0) {
                            // When the first outbound and first inbound carriers match, the key
                            // gains a third part, giving total_AB_AB. Any mismatch collapses the
                            // key to a bare underscore, which every such result then shares.
                            if (bean.outBoundFlightDetails[0].airV.equals(bean.inBoundFlightDetails[0].airV)) {
                                bean.roundTripKey = bean.roundTripKey + "_" + bean.inBoundFlightDetails[0].airV
                            } else {
                                bean.roundTripKey = "_"
                            }
                            // The underscore separates the outbound part of uniqueKey from the
                            // inbound part, as in "AB101_CD300".
                            bean.uniqueKey = bean.uniqueKey + "_"
                            for (i in 0 until bean.inBoundFlightDetails.size) {
                                bean.uniqueKey = bean.uniqueKey + bean.inBoundFlightDetails[i].airV + bean.inBoundFlightDetails[i].fltNum
                                if (bean.inBoundFlightDetails[i].adtbg == null || bean.inBoundFlightDetails[i].adtbg.equals("0")) bean.isHandLuggage = true
                            }
                            for (i in 0 until bean.inBoundFlightDetails.size - 1) {
                                val depTime = bean.inBoundFlightDetails[i].startTm
                                val arrivalTime = bean.inBoundFlightDetails[i].arrDateTime
                                val calendar = Calendar.getInstance()
                                calendar.time = Constants.getParseFormattoDate(arrivalTime, "yyyy-MM-dd'T'HH:mm:ss")
                                val startTime = bean.inBoundFlightDetails[i + 1].deptDateTime
                                val calendar1 = Calendar.getInstance()
                                calendar1.time = Constants.getParseFormattoDate(startTime, "yyyy-MM-dd'T'HH:mm:ss")
                                val time = AppUtils.getDiffBetTwoTimes(calendar1.time, calendar.time)
                                bean.inBoundFlightDetails[i].layoverTime = time
                                val engTime = AppUtils.getEngDiffBetTwoTimes(calendar1.time, calendar.time)
                                bean.inBoundFlightDetails[i].layoverTimeMins = engTime
                                if (bean.inBoundFlightDetails[i].adtbg == null || bean.inBoundFlightDetails[i].adtbg.equals(
                                        "0"
                                    )
                                ) {
                                    bean.isHandLuggage = true
                                }
                            }
                        }

                        // Both amounts restart at zero for each result. A result with no matching
                        // rule keeps whatever cancellationAmount and itenaryChangeAmount the
                        // parsed bean already had.
                        var minCancellationAmonut = 0.0
                        var minItineryChangeAmonut = 0.0

                        // Every rule whose status is Y overwrites the bean's amount and currency,
                        // so when several rules match, the last one in the list decides.
                        if (bean.rsvnRuleAmtInfos != null) {
                            for (j in 0 until bean.rsvnRuleAmtInfos.size) {
                                if(bean.rsvnRuleAmtInfos[j].cancellationStatus!=null) {
                                    if (bean.rsvnRuleAmtInfos[j].cancellationStatus.equals("Y", true)) {
                                        bean.cancellationCurrency = bean.rsvnRuleAmtInfos[j].currency
                                        // Type P means a percentage of the marked-up total; any
                                        // other type, or none, is a flat amount. For example, with
                                        // a total of 200 and amt 10, type P gives 20 and any other
                                        // type gives 10.
                                        val amnt = if(bean.rsvnRuleAmtInfos[j].type!=null) {
                                            if (bean.rsvnRuleAmtInfos[j].type.equals("P", true)) {
                                                (bean.totalPriceInfo.totalAmountwithMarkUp) * (bean.rsvnRuleAmtInfos[j].amt.toDouble() / 100.0)
                                            } else {
                                                bean.rsvnRuleAmtInfos[j].amt.toDouble()
                                            }
                                        }
                                        else
                                        {
                                            bean.rsvnRuleAmtInfos[j].amt.toDouble()
                                        }
                                        // The fee from the first feeTypes entry is added once per
                                        // traveller. Continuing the example, a fee of 5 with 3
                                        // travellers gives 20 + 15 = 35. feeTypes must have at
                                        // least one entry, or this line throws.
                                        minCancellationAmonut = if (amnt != 0.0) {
                                            (amnt + (bean.feeTypes[0].fee * travellerCount))
                                        } else {
                                            (bean.feeTypes[0].fee * travellerCount).toDouble()
                                        }
                                        // The cap at the total fare applies only when a rule amount is present
                                        if (amnt != 0.0 && minCancellationAmonut > bean.totalPriceInfo.totalAmountwithMarkUp) {
                                            minCancellationAmonut = bean.totalPriceInfo.totalAmountwithMarkUp
                                        }
                                        // Rounding goes through the formatted string, so the
                                        // stored value has that formatter's precision. A zero
                                        // result skips formatting and stays 0.0.
                                        if (minCancellationAmonut != 0.0) {
                                            bean.cancellationAmount = AppUtils.decimalFormatAmount1(minCancellationAmonut).toDouble()
                                        } else {
                                            bean.cancellationAmount = 0.0
                                        }
                                    }
                                }
                                if(bean.rsvnRuleAmtInfos[j].itinChgStatus!=null) {
                                    if (bean.rsvnRuleAmtInfos[j].itinChgStatus.equals("Y", true)) {
                                        // Itinerary-change rules use the same percentage,
                                        // per-traveller fee and cap arithmetic as cancellation,
                                        // but write to the itinerary-change fields.
                                        bean.itenaryChangeCurrency = bean.rsvnRuleAmtInfos[j].currency
                                        val amnt = if(bean.rsvnRuleAmtInfos[j].type!=null){
                                            if (bean.rsvnRuleAmtInfos[j].type.equals("P", true)) {
                                                (bean.totalPriceInfo.totalAmountwithMarkUp) * (bean.rsvnRuleAmtInfos[j].amt.toDouble() / 100.0)
                                            } else {
                                                bean.rsvnRuleAmtInfos[j].amt.toDouble()
                                            }
                                        }
                                        else
                                        {
                                            bean.rsvnRuleAmtInfos[j].amt.toDouble()
                                        }
                                        minItineryChangeAmonut = if (amnt != 0.0) {
                                            (amnt + (bean.feeTypes[0].fee * travellerCount))
                                        } else {
                                            (bean.feeTypes[0].fee * travellerCount).toDouble()
                                        }
                                        // The cap at the total fare applies only when a rule amount is present
                                        if (amnt != 0.0 && minItineryChangeAmonut > bean.totalPriceInfo.totalAmountwithMarkUp) {
                                            minItineryChangeAmonut = bean.totalPriceInfo.totalAmountwithMarkUp
                                        }
                                        if (minItineryChangeAmonut != 0.0) {
                                            bean.itenaryChangeAmount = AppUtils.decimalFormatAmount1(minItineryChangeAmonut).toDouble()
                                        } else {
                                            bean.itenaryChangeAmount = 0.0
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // This final post carries the filtered and enriched list.
                    responseLiveData.postValue(resultBean)
                } else {
                    // An unsuccessful HTTP status posts null, which observers see exactly as they
                    // see a network failure.
                    responseLiveData.postValue(null)
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                responseLiveData.postValue(null)
            }
        })



        return responseLiveData

    }

    /**
     * Sends an already encrypted fare-quote body and reports the raw reply without decrypting it.
     * The FareQuoteResponse carries the result's uniqueKey so an observer can tell which search
     * result it answers.
     */
    fun getFarequoteRequest(
        context: Context,
        encryptedFareQuoteJsonObject: JsonObject,
        fareQuouteResponseTime: Date,
        version: String,
        resultBean: Result
    ): LiveData<FareQuoteResponse> {

        val timeout = context.getString(R.string.services_api_time_out_in_secs)
        val timeoutMilis = timeout.toLong()

        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // The caller picks the API version here, whereas the search call reads it from
        // ConfigUtils.
        val service_base_url = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val retrofitClient =
            NetworkUtils().retrofitClient(timeoutMilis, service_base_url, gson)

        PreferencesManager.instance(context)

        val retrofitInterface: RetrofitApi? = retrofitClient?.create(RetrofitApi::class.java)
        val responseLiveData: MutableLiveData<FareQuoteResponse> = MutableLiveData()
        val call: Call<JsonObject?> =
            retrofitInterface?.fareQuotesFlightSpecificApiCalling(encryptedFareQuoteJsonObject)!!
        // These callbacks use setValue, which relies on Retrofit delivering callbacks on the
        // Android main thread.
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    val fareQuoteResponse = FareQuoteResponse()
                    fareQuoteResponse.setResponse(true)
                    // A reply whose "message" equals unauthorized, ignoring case, gets a null
                    // fare-quote key. Any other successful reply must hold a string "response"
                    // field or the lookup throws, and body()!! throws on an empty successful body.
                    if (response.body()!!.has("message") && response.body()?.get("message")?.asString.equals(
                            "unauthorized",
                            true
                        )
                    ) {
                        fareQuoteResponse.setJsonObject(response.body())
                        fareQuoteResponse.setFareQuoteKey(null)
                    } else {
                        fareQuoteResponse.setJsonObject(response.body())
                        fareQuoteResponse.setFareQuoteKey(response.body()!!["response"].asString)
                    }
                    fareQuoteResponse.setUniquekey(resultBean.uniqueKey)
                    responseLiveData.value = fareQuoteResponse
                } else {
                    responseLiveData.value = null
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                responseLiveData.value = null
            }
        })

        return responseLiveData
    }

    /**
     * Builds and encrypts the fare-quote request itself, then decrypts and parses the reply.
     * Callers get a ready QuotaFareFlightSpecificResultBean, or null on any failure or
     * unauthorized reply.
     */
    fun getFarequoteResponse(
        context: Context,
        result: Result,
        version: String
    ): LiveData<QuotaFareFlightSpecificResultBean> {

        val timeout = context.getString(R.string.services_api_time_out_in_secs)
        val timeoutMilis = timeout.toLong()

        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val preferencesManager = PreferencesManager.instance(context)
        // Builds the fare-quote JSON for this one result from the stored preferences; the other
        // arguments are fixed for this call.
        val fareQuoteJsonObject: JSONObject = Utils.prepareFareQuoteFlightSpecificJsonObject(
            result,
            0,
            0,
            preferencesManager,
            context,
            ""
        )

        val currentDateandtime = Date()
        // The encryption key is built from the token prefix and a fixed suffix
        val tokenId: String = ConfigUtils.getTokenId(context)
        // substring throws StringIndexOutOfBoundsException if the token id has fewer than six
        // characters. The same token string is reused to decrypt the reply, so both directions
        // depend on this one key.
        var token = tokenId.substring(0, 6)
        token += "KEY_SUFFIX_PLACEHOLDER"
        val finalStr: String = fareQuoteJsonObject.toString()
        // Re-parses the org.json text with Gson, so the encrypted payload is Gson's serialization
        // of the same object.
        val encrypted = JsonParser().parse(finalStr).asJsonObject
        val keyRequest = CryptoHelper.encrypt(encrypted.toString(), token)

        val encryptedFareQuoteJsonObject = JsonObject()
        // The server receives only a single "key" property holding the ciphertext.
        encryptedFareQuoteJsonObject.addProperty("key", keyRequest)

        val service_base_url = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val retrofitClient =
            NetworkUtils().retrofitClient(timeoutMilis, service_base_url, gson)
        PreferencesManager.instance(context)
        val retrofitInterface: RetrofitApi? = retrofitClient?.create(RetrofitApi::class.java)
        val responseLiveData: MutableLiveData<QuotaFareFlightSpecificResultBean> = MutableLiveData()
        val call: Call<JsonObject?> =
            retrofitInterface?.fareQuotesFlightSpecificApiCalling(encryptedFareQuoteJsonObject)!!
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    val fareQuoteResponse = FareQuoteResponse()
                    fareQuoteResponse.setResponse(true)
                    if (response.body()!!.has("message") && response.body()?.get("message")?.asString.equals(
                            "unauthorized",
                            true
                        )
                    ) {
                        fareQuoteResponse.setJsonObject(response.body())
                        fareQuoteResponse.setFareQuoteKey(null)
                        // Unauthorized replies post null here. getFarequoteRequest, by contrast,
                        // still returns a response object with a null key.
                        responseLiveData.value = null
                    } else {
                        fareQuoteResponse.setJsonObject(response.body())
                        fareQuoteResponse.setFareQuoteKey(response.body()!!["response"].asString)
                        val decryptedData: String =
                            CryptoHelper.decrypt(response.body()!!["response"].asString, token)
                        val initialJsonObject = JSONObject(decryptedData)
                        val paymentInfoUtils = PaymentInfoUtils(context)
                        val resultBean =
                            paymentInfoUtils.parseResultJson(initialJsonObject, preferencesManager)
                        responseLiveData.value = resultBean
                    }
                    fareQuoteResponse.setUniquekey(result.uniqueKey)
                } else {
                    responseLiveData.value = null
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                responseLiveData.value = null
            }
        })
        return responseLiveData
    }

}
