package com.app.rehlat.vacation.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.app.rehlat.vacation.dto.AddPaxResModel
import com.app.rehlat.vacation.dto.Chalet
import com.app.rehlat.vacation.dto.PropertyPricesListResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The chalet server calls (list, one chalet, its date packages and prices, a booking request), on the
 * chalet API version. Each returns LiveData that gets the answer once it arrives.
 */
class ChaletRepository {

    private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    private fun retrofitApi(context: Context, version: String): RetrofitApi {
        val servicesApiTimeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        return NetworkUtils().retrofitClient(servicesApiTimeOutInSecs, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)!!
            .create(RetrofitApi::class.java)
    }

    /** Sets [data] to the converted body; a failed call or an answer carrying an "Error" sets [failed] (nothing when null). */
    private fun <T : JsonElement, V> enqueue(call: Call<T>, data: MutableLiveData<V>, failed: V?, convert: (T) -> V) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                val error = body is JsonObject && body.has("Error") && !body.get("Error").isJsonNull
                if (response.isSuccessful && body != null && !error) data.value = convert(body)
                else if (failed != null) data.value = failed
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                t.printStackTrace()
                if (failed != null) data.value = failed
            }
        })
    }

    private fun chalets(body: JsonArray): List<Chalet> =
        gson.fromJson(body, object : TypeToken<ArrayList<Chalet>>() {}.type)

    /** The chalets on offer; an empty list when the call fails. */
    fun getChaletSrp(context: Context, jsonObject: JsonObject, version: String): LiveData<List<Chalet>> {
        val data = MutableLiveData<List<Chalet>>()
        enqueue(retrofitApi(context, version).getChaletSrp(jsonObject), data, emptyList()) { chalets(it) }
        return data
    }

    /** The chalet the request names (LocationId), as a list of one; an empty list when the call fails. */
    fun chaletSearch(context: Context, jsonObject: JsonObject, version: String): LiveData<List<Chalet>> {
        val data = MutableLiveData<List<Chalet>>()
        enqueue(retrofitApi(context, version).chaletSearch(jsonObject), data, emptyList()) { chalets(it) }
        return data
    }

    /** Sets [data] to the converted body; a failed call or an answer carrying an "Error" sets it to null. */
    private fun <T : JsonElement, V> enqueueOrNull(call: Call<T>, data: MutableLiveData<V?>, convert: (T) -> V) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                val error = body is JsonObject && body.has("Error") && !body.get("Error").isJsonNull
                data.value = if (response.isSuccessful && body != null && !error) convert(body) else null
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                t.printStackTrace()
                data.value = null
            }
        })
    }

    /** The chalet's date packages by price type; null when the call fails. */
    fun propertyPricesList(context: Context, jsonObject: JsonObject, version: String): LiveData<PropertyPricesListResponse?> {
        val data = MutableLiveData<PropertyPricesListResponse?>()
        enqueueOrNull(retrofitApi(context, version).propertyPricesList(jsonObject), data) {
            gson.fromJson(it, PropertyPricesListResponse::class.java)
        }
        return data
    }

    /** Sends the guest details of a booking; the LiveData gets the booking only when the server takes it. */
    fun addPax(context: Context, jsonObject: JsonObject, version: String): LiveData<AddPaxResModel> {
        val data = MutableLiveData<AddPaxResModel>()
        enqueue(retrofitApi(context, version).addPax(jsonObject), data, null) {
            gson.fromJson(it, AddPaxResModel::class.java)
        }
        return data
    }
}
