/*
 * Loads the signed-in user's saved cards and the banks' installment plans through RetrofitApi,
 * turning each JsonArray reply into dto lists with the class's shared Gson. Each request builds a
 * fresh client through api(). The three saved-card methods differ only in base URL and all share
 * the callback from getSavedCardsCallback. The installments call has its own callback with success
 * and failure paths.
 */
package com.app.rehlat.payment.presenters

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.GetCustomerSaveCard
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Saved cards of the signed-in user and the installment plans of the banks.
 */
class PaymentInteractorImpl : PaymentInteractor {

    /**
     * One Gson instance serves both the Retrofit converter and the fromJson calls in the
     * callbacks, so a setting added here applies to both.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    /**
     * Returns null when NetworkUtils yields no client. The ?. chains in the callers then skip the
     * request without calling any listener method.
     */
    private fun api(context: Context, baseUrl: String): RetrofitApi? {
        val serviceTimeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        return NetworkUtils().retrofitClient(serviceTimeout, baseUrl, gson)?.create(RetrofitApi::class.java)
    }

    override fun getCustomerSaveCard(
        context: Context,
        jsonObject: JsonObject,
        paymentOnFinishedListener: PaymentOnFinishedListener
    ) {
        // Uses the main API base with the configured version number.
        api(context, APIUtils.getRetrofitUrlVersionAppend(context, ConfigUtils.getVersionNumber(context)))
            ?.getCustomerSaveCard(jsonObject)?.enqueue(getSavedCardsCallback(context, paymentOnFinishedListener))
    }

    override fun getCustomerSaveCardSaptco(
        context: Context,
        jsonObject: JsonObject,
        paymentOnFinishedListener: PaymentOnFinishedListener
    ) {
        // This is the only variant built on the Saptco base URL; the request body and callback are
        // the same as the others.
        api(context, APIUtils.getRetrofitSapctoUrlVersionAppend(context, ConfigUtils.getVersionNumber(context)))
            ?.getCustomerSaveCard(jsonObject)?.enqueue(getSavedCardsCallback(context, paymentOnFinishedListener))
    }

    override fun getCustomerSaveCardSar(
        context: Context,
        jsonObject: JsonObject,
        paymentOnFinishedListener: PaymentOnFinishedListener
    ) {
        // This uses the same base URL and callback as getCustomerSaveCard; the two differ only in
        // which interface method the presenter calls.
        api(context, APIUtils.getRetrofitUrlVersionAppend(context, ConfigUtils.getVersionNumber(context)))
            ?.getCustomerSaveCard(jsonObject)?.enqueue(getSavedCardsCallback(context, paymentOnFinishedListener))
    }

    override fun getAllPayInstallmentsDetails(
        context: Context,
        paymentOnFinishedListener: PaymentOnFinishedListener
    ) {
        api(context, APIUtils.getRetrofitUrlVersionAppend(context, ConfigUtils.getVersionNumber(context)))
            ?.getAllPayInstallmentsDetails()
            ?.enqueue(object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    val body = response.body()
                    if (body != null) {
                        // The TypeToken captures List<GetAllPayInstallmentsDetailsDTO>, so Gson
                        // builds dto elements. A raw List type would give LinkedTreeMap entries
                        // instead.
                        val plans: List<GetAllPayInstallmentsDetailsDTO> = gson.fromJson(
                            body, object : TypeToken<List<GetAllPayInstallmentsDetailsDTO>>() {}.type
                        )
                        paymentOnFinishedListener.getAllPayInstallmentsDetailsAPISuccess(context, plans)
                    } else {
                        // When the body is null, for example on an HTTP 500, this reports the
                        // reason phrase of the status line, which can be empty.
                        paymentOnFinishedListener.getAllPayInstallmentsDetailsAPIFailure(response.message())
                    }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    // Transport errors such as timeouts land here; a Throwable without a message
                    // reports an empty string.
                    paymentOnFinishedListener.getAllPayInstallmentsDetailsAPIFailure(t.message ?: "")
                }
            })
    }

    /**
     * The saved-card list has no failure callback: a failed request leaves the screen without
     * saved cards.
     */
    private fun getSavedCardsCallback(
        context: Context,
        paymentOnFinishedListener: PaymentOnFinishedListener
    ): Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // Non-2xx responses carry no body, so they are dropped here with no listener call.
                response.body()?.let {
                    val cards: List<GetCustomerSaveCard> =
                        gson.fromJson(it, object : TypeToken<List<GetCustomerSaveCard>>() {}.type)
                    paymentOnFinishedListener.getCustomerSavedCardsAPISuccess(context, cards)
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
