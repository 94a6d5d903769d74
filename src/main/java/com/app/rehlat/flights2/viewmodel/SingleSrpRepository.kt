/*
 * Wraps asynchronous Retrofit calls for the flight search results screen and returns each result
 * as LiveData that starts empty and is filled when the callback runs. Each method builds its own
 * Retrofit client from a timeout, a base URL and a Gson with a fixed date format, enqueues one
 * call, and turns success into a parsed bean and errors into a placeholder: a bean with success
 * false, an empty profile, or null. searchFlights and getUserProfile read values from
 * PreferencesManager, the saved search object and the departure date, so those must be stored
 * before the responses arrive. generateToken writes the token and its fetch time back into
 * preferences. getPaymentGateways filters the returned gateway list before publishing it.
 */
package com.app.rehlat.flights2.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.flights.dto.AdminCancellationFee
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields, so every call builds a fresh client and returns a new LiveData, and repeated
 * calls never share results.
 */
class SingleSrpRepository {

    /**
     * Posts the given JSON through RetrofitApi.getCancellationFee on the versioned base URL and
     * passes the fixed 20 as the client timeout. The LiveData later receives the parsed
     * AdminCancellationFee with success set to true. On a non-2xx status or a network failure it
     * receives a new AdminCancellationFee with success false, so observers should branch on
     * success rather than on null.
     */
    fun getCancellationFee(context: Context, jsonObject: JsonObject, version: String): MutableLiveData<AdminCancellationFee> {
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val popURL = APIUtils.getRetrotfitPopularDestinationUrlVersionAppend(context)


        val preferencesManager = PreferencesManager.instance(context)
        val timeoutLong =  20


        val retrofitClient = NetworkUtils().retrofitClient(
            timeoutLong.toLong(),

            baseUrl,
            gson

        )
        // retrofitClient is nullable, so the API and the call may be null. The call!! below throws
        // NullPointerException before anything is enqueued in that case.
        val retrofitAPI = retrofitClient?.create(RetrofitApi::class.java)

        val data = MutableLiveData<AdminCancellationFee>()
        val call: Call<JsonObject>? =
            retrofitAPI?.getCancellationFee(
                jsonObject

            )
        // Until one of these callbacks runs, the returned LiveData holds no value, so observers
        // get nothing right after this method returns.
        call!!.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>?,
                response: Response<JsonObject>?
            ) {
                // isSuccessful covers 2xx statuses only. The body is parsed with a plain Gson()
                // rather than the date-formatted gson used to build the client.
                if (response!!.isSuccessful()) {
                    val cancellFee = Gson().fromJson(response.body(), AdminCancellationFee::class.java)
                    cancellFee.success = true
                    data.value = cancellFee
                } else {
                    val cancellFee = AdminCancellationFee()
                    cancellFee.success = false
                    data.value = cancellFee
                }
            }

            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {


                val cancellFee = AdminCancellationFee()

                cancellFee.success = false

                data.value = cancellFee

            }
        })
        return data
    }
    /**
     * Follows the same flow as getCancellationFee and calls the same
     * RetrofitApi.getCancellationFee method. The difference is the timeout, which is read from the
     * services_api_time_out_in_secs string resource. A non-numeric value there makes toLong throw
     * NumberFormatException before any request is made.
     */
    fun getItenaryFee(context: Context, jsonObject: JsonObject, version: String): MutableLiveData<AdminCancellationFee> {
        val timeout = context.getString(R.string.services_api_time_out_in_secs)
        val timeoutLong = timeout.toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        val popURL = APIUtils.getRetrotfitPopularDestinationUrlVersionAppend(context)

        val retrofitClient = NetworkUtils().retrofitClient(
                timeoutLong,
                baseUrl,
                gson
        )
        val retrofitAPI = retrofitClient?.create(RetrofitApi::class.java)

        val data = MutableLiveData<AdminCancellationFee>()
        val call: Call<JsonObject>? =
                retrofitAPI?.getCancellationFee(
                        jsonObject
                )
        call!!.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                    call: Call<JsonObject>?,
                    response: Response<JsonObject>?
            ) {
                if (response!!.isSuccessful()) {
                    val cancellFee =
                            Gson().fromJson(response.body(), AdminCancellationFee::class.java)
                    cancellFee.success = true
                    data.value = cancellFee
                } else {
                    val cancellFee = AdminCancellationFee()
                    cancellFee.success = false
                    data.value = cancellFee
                }
            }

            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                val cancellFee = AdminCancellationFee()
                cancellFee.success = false
                data.value = cancellFee
            }
        })
        return data
    }

    /**
     * Fetches the wallet profile and fills in each family member's paxType before publishing. On a
     * non-2xx status or a failure it publishes an empty WalletProfile instead of null, so
     * observers must check its contents to tell the two cases apart.
     */
    fun getUserProfile(mContext: Context, jsonObject: JsonObject): LiveData<WalletProfile> {

        val timeout = mContext.getString(R.string.services_api_time_out_in_secs)
        val timeoutLong = timeout.toLong()
        val mGson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val target = mContext.getString(R.string.api_getprofile)
        val baseUrl = APIUtils.getUrlVersionAppend(mContext, target, ConfigUtils.getVersionNumber(mContext))
        val popURL = APIUtils.getRetrotfitPopularDestinationUrlVersionAppend(mContext)

        // Retrofit requires a base URL to end in '/', hence the appended slash. The same full
        // profile URL, without the slash, is also passed to getProfile below as the request URL.
        val retrofitClient = NetworkUtils().retrofitClient(
            timeoutLong,

            baseUrl + "" + "/",
            mGson

        )
        val retrofitAPI = retrofitClient?.create(RetrofitApi::class.java)
        val call: Call<JsonObject>? =
            retrofitAPI?.getProfile(
                baseUrl,
                jsonObject
            )

        val data = MutableLiveData<WalletProfile>()

        call!!.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>?,
                response: Response<JsonObject>?
            ) {
                if (response!!.isSuccessful()) {


                    val profileResponse = Gson().fromJson(response.body(), WalletProfile::class.java)
                    val preferencesManager = PreferencesManager.instance(mContext)
                    // Derive each family member's passenger type from birth date and departure date
                    for (i in 0 until profileResponse.familyMembers!!.size) {

                        // The birth date is parsed with a pattern that has no zone part. The
                        // result is compared against preferencesManager.depDate, so the departure
                        // date must already be saved when this response arrives.
                        profileResponse.familyMembers[i].paxType = AppUtils.getPaxType(
                            Constants.getParseFormattoDate(
                                profileResponse.familyMembers[i].dateOfBirth,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            ), preferencesManager.depDate
                        )

                    }

                    data.value = profileResponse
                } else {


                    data.value = WalletProfile()
                }
            }

            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {


                data.value = WalletProfile()

            }
        })
        return data
    }


    /**
     * Requests a search token from the token base URL. On success it publishes the token and
     * stores it in preferences together with the current epoch milliseconds as a string, so later
     * code can reuse the token and judge its age. On an error or failure it publishes null and
     * leaves the stored token and time unchanged.
     */
    fun generateToken(mContext: Context): MutableLiveData<String> {

        val data = MutableLiveData<String>()
        val timeout = mContext.getString(R.string.services_api_time_out_in_secs)
        val timeoutLong = timeout.toLong()
        val mGson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val tokenUrl = APIUtils.getTokenBaseUrl(mContext)
        val retrofitClient = NetworkUtils().retrofitClient(
            timeoutLong,
            tokenUrl,
            mGson
        )
        val retrofitAPI = retrofitClient?.create(RetrofitApi::class.java)
        val call: Call<String>? = retrofitAPI?.getSearchToken()
        val preferencesManager = PreferencesManager.instance(mContext)
        call!!.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>?, response: Response<String?>?) {
                if (response!!.isSuccessful) {
                    data.value = response.body()
                    preferencesManager.flightSrpToken = response.body()
                    preferencesManager.tokenTime = System.currentTimeMillis().toString()
                } else {
                    data.value = null
                }
            }

            override fun onFailure(call: Call<String?>?, t: Throwable?) {

                data.value = null

            }
        })
        return data
    }

    /**
     * Requests results for one supplier code, then edits each result in place before publishing.
     * It builds grouping keys, sets per-segment layover fields, flags hand-luggage fares, and
     * derives cancellation and itinerary-change fees. It publishes with postValue, and null on a
     * non-2xx status or a failure. The passenger count comes from the search object saved in
     * preferences, which must hold a valid SearchObject when the response is handled.
     */
    fun searchFlights(context: Context, s: JsonObject, supplierCode: String): MutableLiveData<FlightsSearchResultsBean> {

        val data = MutableLiveData<FlightsSearchResultsBean>()
        val mGson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        var baseUrl = APIUtils.getRetrofitUrlVersionAppend(context,ConfigUtils.getVersionNumber(context))
        val retrofitClient = NetworkUtils().retrofitClient(
            20,
            baseUrl,
            mGson
        )
        val retrofitAPI = retrofitClient?.create(RetrofitApi::class.java)
        val call: Call<JsonObject>? = retrofitAPI?.getSupplierFlights(supplierCode, s)
        call!!.enqueue(object : Callback<JsonObject> {

            override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                data.postValue(null)
            }

            override fun onResponse(
                call: Call<JsonObject>?,
                response: Response<JsonObject>?
            ) {
                if (response!!.isSuccessful()) {
                    val flightsSearchResultsBean =
                        Gson().fromJson(response.body(), FlightsSearchResultsBean::class.java)
                    val preferencesManager = PreferencesManager.instance(context)
                    val searchObject =
                        Gson().fromJson(
                            preferencesManager.searchObject,
                            SearchObject::class.java
                        )
                    // Sums adults, children and infants. For example, 2 + 1 + 1 gives 4, which
                    // multiplies the per-passenger fee in the fee step below.
                    var paxCount = searchObject.adults + searchObject.children + searchObject.infant
                    // If the formatted total is "123.45" and the first outbound carrier is "XY",
                    // roundTripKey starts as "123.45_XY". The round-trip branch below may then
                    // extend or replace it.
                    flightsSearchResultsBean.resultsList.forEach { result ->
                        // Keys built from price and carrier codes / flight numbers to group matching results
                        result.roundTripKey = AppUtils.decimalFormatAmountEnglish(result.totalPriceInfo.totalAmountwithMarkUp) + "_" + result.outBoundFlightDetails[0].airV
                        // Each outbound segment appends its carrier and flight number with no
                        // separator. For example, segments XY 100 and XY 200 give the uniqueKey
                        // "XY100XY200".
                        for (i in result.outBoundFlightDetails.indices) {
                            val cal = Calendar.getInstance()
                            cal.time = Constants.getParseFormattoDate(     result.outBoundFlightDetails[i].deptDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                            if( result.uniqueKey.isEmpty()){
                                result.uniqueKey =  result.outBoundFlightDetails[i].airV + result.outBoundFlightDetails[i].fltNum
                            }else{
                                result.uniqueKey =  result.uniqueKey+result.outBoundFlightDetails[i].airV + result.outBoundFlightDetails[i].fltNum
                            }


                            val calendar = Calendar.getInstance()
                            calendar.time = Constants.getParseFormattoDate( result.outBoundFlightDetails[i].arrDateTime,"yyyy-MM-dd'T'HH:mm:ss")
                            // Both times come from the same segment, the arrival time from
                            // calendar and the departure time from cal. So layoverTime and
                            // layoverTimeMins describe the span inside that segment, with arrival
                            // passed first.
                            val layoverTime = AppUtils.getDiffBetTwoTimes(calendar.time, cal.time)
                            result.outBoundFlightDetails[i].layoverTime = layoverTime
                            result.outBoundFlightDetails[i].layoverTimeMins = AppUtils.getEngDiffBetTwoTimes(calendar.time, cal.time)
                            // A missing or "0" adtbg on any single segment marks the whole result
                            // as hand luggage. The flag is only ever set to true here, never
                            // cleared.
                            if (result.outBoundFlightDetails.get(i).adtbg == null || result.outBoundFlightDetails.get(i).adtbg == "0") {
                                result.isHandLuggage = true
                            }
                        }
                        // This runs only when inbound segments exist. With matching first carriers
                        // the key grows to "123.45_XY_XY". With different carriers it becomes just
                        // "_", so every mixed-carrier result shares that same key.
                        if (result.inBoundFlightDetails != null && result.inBoundFlightDetails.size > 0) {
                            if( result.outBoundFlightDetails[0].airV ==  result.inBoundFlightDetails[0].airV) {
                                result.roundTripKey =  result.roundTripKey + "_" +  result.inBoundFlightDetails[0].airV
                            } else{
                                result.roundTripKey =  "_"
                            }
                            // The "_" separates outbound from inbound flights in the key. For
                            // example, "XY100" plus inbound XY 101 gives "XY100_XY101".
                            result.uniqueKey =  result.uniqueKey + "_"
                            for (i in result.inBoundFlightDetails.indices) {
                                val cal = Calendar.getInstance()
                                cal.time = Constants.getParseFormattoDate(result.inBoundFlightDetails[i]?.deptDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                                result.uniqueKey = result.uniqueKey+result.inBoundFlightDetails[i].airV + result.inBoundFlightDetails[i].fltNum
                                val calendar = Calendar.getInstance()
                                calendar.time = Constants.getParseFormattoDate( result.inBoundFlightDetails[i].arrDateTime,"yyyy-MM-dd'T'HH:mm:ss")
                                val layoverTime = AppUtils.getDiffBetTwoTimes(calendar.time, cal.time)
                                result.inBoundFlightDetails[i].layoverTime = layoverTime
                                result.inBoundFlightDetails[i].layoverTimeMins = AppUtils.getEngDiffBetTwoTimes(calendar.time, cal.time)
                                if (result.inBoundFlightDetails.get(i).adtbg == null || result.inBoundFlightDetails.get(i).adtbg == "0") {
                                    result.isHandLuggage = true
                                }
                            }
                        }

                        // Each rule entry whose status is "Y" (case-insensitive) overwrites the
                        // amount and currency, so when several entries match, the last one wins. A
                        // matching entry requires feeTypes to have at least one element, or the
                        // index throws.
                        if (result.rsvnRuleAmtInfos != null) {

                            // Fee is a percentage of the total ("P") or a fixed amount, plus the per-passenger fee, capped at the total
                            for (k in result.rsvnRuleAmtInfos.indices) {
                                if (result.rsvnRuleAmtInfos[k].cancellationStatus != null && result.rsvnRuleAmtInfos[k].cancellationStatus.equals("Y", true)) {
                                    var cancellationAmount: Double
                                    result.cancellationCurrency = result.rsvnRuleAmtInfos[k].currency
                                    // Worked example: total 200, type "P" and amt 10 give 200 × 10
                                    // / 100 = 20. Adding a fee of 5 for each of 4 passengers gives
                                    // 40, which is under 200 and so kept. For any other type, amt
                                    // is used as an absolute amount.
                                    if (result.rsvnRuleAmtInfos[k].type != null && result.rsvnRuleAmtInfos[k].type.equals("P", true)) {
                                        cancellationAmount = result.totalPriceInfo.totalAmountwithMarkUp * (result.rsvnRuleAmtInfos[k].amt.toDouble() / 100)
                                    } else {
                                        cancellationAmount = result.rsvnRuleAmtInfos[k].amt.toDouble()
                                    }
                                    // A zero rule amount skips the cap and uses only the
                                    // per-passenger fee. For example, 5 × 4 = 20, and that result
                                    // is not capped at the total.
                                    if (cancellationAmount != 0.0) {
                                        cancellationAmount += result.feeTypes[0].fee * paxCount
                                        if (cancellationAmount > result.totalPriceInfo.totalAmountwithMarkUp) {
                                            cancellationAmount = result.totalPriceInfo.totalAmountwithMarkUp
                                        }
                                    } else {

                                        cancellationAmount = result.feeTypes[0].fee * paxCount
                                    }

                                    // The amount is rounded through decimalFormatAmount1 and
                                    // parsed back to a Double. A zero amount is stored as 0.0
                                    // without formatting.
                                    result.cancellationAmount = if (cancellationAmount != 0.0) AppUtils.decimalFormatAmount1(cancellationAmount).toDouble() else 0.0
                                }
                                // Uses the same percentage-or-fixed rule, per-passenger fee and
                                // cap as the cancellation fee. Here the result goes into the
                                // itinerary-change fields.
                                if (result.rsvnRuleAmtInfos[k].itinChgStatus != null && result.rsvnRuleAmtInfos[k].itinChgStatus.equals("Y", true)) {
                                    var itnaryFee: Double
                                    result.itenaryChangeCurrency = result.rsvnRuleAmtInfos[k].currency
                                    if (result.rsvnRuleAmtInfos[k].type != null && result.rsvnRuleAmtInfos[k].type.equals("P", true)) {
                                        itnaryFee = result.totalPriceInfo.totalAmountwithMarkUp * (result.rsvnRuleAmtInfos[k].amt.toDouble() / 100)
                                    } else {
                                        itnaryFee = result.rsvnRuleAmtInfos[k].amt.toDouble()
                                    }
                                    if (itnaryFee != 0.0) {
                                        itnaryFee += result.feeTypes[0].fee * paxCount
                                        if (itnaryFee > result.totalPriceInfo.totalAmountwithMarkUp) {
                                            itnaryFee = result.totalPriceInfo.totalAmountwithMarkUp
                                        }
                                    } else {

                                        itnaryFee = result.feeTypes[0].fee * paxCount
                                    }
                                    result.itenaryChangeAmount = if (itnaryFee != 0.0) AppUtils.decimalFormatAmount1(itnaryFee).toDouble() else 0.0
                                }
                            }
                        }

                    }


                    // postValue hands the value to the main thread. If several posts happen before
                    // it runs, observers receive only the last one.
                    data.postValue(flightsSearchResultsBean)
                } else {
                    data.postValue(null)
                }
            }

        })
        return data
    }

    /**
     * Builds the endpoint from the API URL, the version number, the request path and the fixed
     * "flights/GetPaymentGateWaySettings". The slash-terminated form is used as the client's base
     * URL, and the bare form as the request URL. It publishes the filtered gateway list, or null
     * on a non-2xx status or a failure.
     */
    fun getPaymentGateways(mContext: Context, jsonObject: JsonObject): MutableLiveData<List<PaymentGateWayBean>> {
        val data = MutableLiveData<List<PaymentGateWayBean>>()
        val baseUrl = ConfigUtils.getApiUrl(mContext) + ConfigUtils.getVersionNumber(mContext)
        val requestUrl = mContext.getString(R.string.services_request_url)
        val versionNumber = "flights/GetPaymentGateWaySettings"
        val retrofitClient = NetworkUtils().retrofitClient(
            20,
            baseUrl + requestUrl + versionNumber + "/",
            GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        )
        val retrofitAPI = retrofitClient?.create(RetrofitApi::class.java)

        val call: Call<JsonArray>? = retrofitAPI?.getPaymentSettings(
            baseUrl + requestUrl + versionNumber,
            jsonObject
        )

        call!!.enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>?, response: Response<JsonArray>?) {
                if (response!!.isSuccessful()) {
                    // The TypeToken preserves the generic List type, so Gson creates
                    // PaymentGateWayBean elements instead of untyped maps.
                    val type = object : TypeToken<List<PaymentGateWayBean>>() {}.type
                    val paymentList: List<PaymentGateWayBean> = Gson().fromJson(response.body(), type)
                    val srpCardList = ArrayList<PaymentGateWayBean>()
                    // Keep only enabled, active flight gateways that have transaction charges
                    for (i in 0 until paymentList.size) {
                        if (paymentList.get(i).enabled && paymentList[i].isIsActive && paymentList[i].isIsFlight) {
                            if (paymentList[i].transactionCharges.size > 0) {
                                srpCardList.add(paymentList[i])
                            }
                        }
                    }
                    // This second pass drops gateways whose cardType is "lannotix"
                    // (case-insensitive) and whose groupName contains debit, sadad, cashu or
                    // apple. For example, "Lannotix" with "Debit Cards" is removed, while
                    // "Lannotix" with "Credit" is kept. groupName!! is reached only for lannotix
                    // entries because || short-circuits.
                    val cardsToRemove = ArrayList<PaymentGateWayBean>()
                    for (i in 0 until srpCardList.size) {
                        if (!srpCardList.get(i).cardType.equals("lannotix", true)
                            || (srpCardList[i].groupName!!.contains("debit", true) == false
                            && srpCardList[i].groupName!!.contains("sadad", true) == false
                            && srpCardList[i].groupName!!.contains("cashu", true) == false
                            && srpCardList[i].groupName!!.contains("apple", true) == false)
                        ) {
                            continue
                        } else {
                            cardsToRemove.add(srpCardList[i])
                        }
                    }
                    // Removal is collected in a separate list and applied afterwards, so
                    // srpCardList is never changed while it is being indexed.
                    srpCardList.removeAll(cardsToRemove)

                    data.value = srpCardList
                } else {
                    data.value = null
                }
            }
            override fun onFailure(call: Call<JsonArray>?, t: Throwable?) {
                data.value = null
            }
        })
        return data
    }



}
