package com.app.rehlat.presenters.hotelbookinginfo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches one hotel booking's details (booking information by id). When the hotels config enables
 * it, the configured "bookinginformation" endpoint is called with an EncData header; otherwise the
 * fixed Retrofit route.
 */
class HotelBookingInfoInteractorImpl : HotelBookingInfoInteractor {

    override fun hotelBookingDetailsAPI(
        context: Context,
        bookingId: Int,
        getHotelDetailsFinishedListener: HotelBookingInfoFinishedListener
    ) {
        val serviceApiTimeOut = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofit = NetworkUtils().retrofitClient(
            serviceApiTimeOut,
            APIUtils.getUrlVersionAppendForPythonApi(context, "", ConfigUtils.getPythonVersionNumber(context)),
            gson
        )
        val apiService = retrofit?.create(RetrofitApi::class.java)
        val params = JsonObject()
        params.addProperty("BookingId", bookingId.toString())

        val jsonObjConfig = (context.applicationContext as Application).hotelsApiEndpointsJson
        try {
            if (jsonObjConfig != null && !jsonObjConfig.isNull("andriod_Enable") && jsonObjConfig.getBoolean("andriod_Enable")) {
                val url = AppUtil.getHotelsApiDomainFromConfig(context) +
                        jsonObjConfig.getJSONObject("endPoints").getString("bookinginformation")
                // The request is sent once the encrypted header value is available, then the
                // observer removes itself.
                val pythonApiHeaderValue: MutableLiveData<String> = AppUtil.getPythonApiHeader(context, "bookinginformation")
                pythonApiHeaderValue.observeForever(object : Observer<String> {
                    override fun onChanged(headerValue: String) {
                        val headers: MutableMap<String, String> = HashMap()
                        headers["EncData"] = headerValue
                        apiService!!.hotelBookingDetailsRequest(url, headers, params)
                            .enqueue(getRetrofitHotelBookingDetailsCallback(getHotelDetailsFinishedListener))
                        pythonApiHeaderValue.removeObserver(this)
                    }
                })
            } else {
                apiService!!.hotelBookingDetailsRequest(params)
                    .enqueue(getRetrofitHotelBookingDetailsCallback(getHotelDetailsFinishedListener))
            }
        } catch (e: Exception) {
            // A config read that throws still sends the request on the fixed route.
            apiService!!.hotelBookingDetailsRequest(params)
                .enqueue(getRetrofitHotelBookingDetailsCallback(getHotelDetailsFinishedListener))
        }
    }

    /**
     * A successful response with a body is the booking; anything else is a failure, with the
     * throwable's message when there is one.
     */
    fun getRetrofitHotelBookingDetailsCallback(listener: HotelBookingInfoFinishedListener): Callback<MyBookingDetails> =
        object : Callback<MyBookingDetails> {
            override fun onResponse(call: Call<MyBookingDetails>, response: Response<MyBookingDetails>) {
                if (response.isSuccessful && response.body() != null) {
                    listener.getHotelDetailsSuccess(response.body()!!)
                } else listener.getHotelDetailsFailure(response.message() ?: "")
            }

            override fun onFailure(call: Call<MyBookingDetails>, t: Throwable) {
                listener.getHotelDetailsFailure(t.message ?: "")
                t.printStackTrace()
            }
        }
}
