/*
 * Sends asynchronous Retrofit requests for support categories, recent tickets, solution search,
 * wallet points and bookings, and turns each reply into a success or error call on the listener
 * passed with that request. Each request method builds its own client from three things: a timeout
 * read from a string resource, a Gson with a fixed date format, and a base URL. It then enqueues
 * one call with a callback made for that request, so requests share no client and no listener.
 * Support, ticket and search requests use getRetrotfitFreshDeskUrlVersionAppend for the base URL,
 * while wallet and booking requests pass the caller's version to getRetrofitUrlVersionAppend. The
 * two overridden callback-listener methods do not use these callbacks and report to the listener
 * held in the single field instead.
 */
package com.app.rehlat.freshdesk.presenter

import android.content.Context

import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.eprofile.presenters.OnBookingForAppFinishedListener
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Serves as the SupportInteractor implementation and also as an
 * HttpSupportCatagoryCallBackListener, so results can arrive through the per-request callbacks
 * below or through setSuccessResponse and setErrorJson.
 */
class SupportInteractorImpl : SupportInteractor, CallBackUtils.HttpSupportCatagoryCallBackListener {
    /**
     * Receives what setSuccessResponse and setErrorJson deliver; it must be assigned before either
     * of them runs, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var msupportCategoryFinishedListener: SupportInteractor.OnSupportFinishedListener

    override fun setSuccessResponse(jsonArray: JSONArray) {
        msupportCategoryFinishedListener.supportCatOnSuccess(jsonArray)
    }

    override fun setErrorJson(jsonObject: JSONObject) {
        // The error JSON is turned into text with APIUtils.getErrorMessage first, so the listener
        // receives only a string, never the raw object.
        val errorMessage: String = APIUtils.getErrorMessage(jsonObject)
        msupportCategoryFinishedListener.supportCatApiError(errorMessage)
    }


    /**
     * Fetches the solution categories; results go to the hotelSearchFinishedListener argument
     * through the shared category callback, not to the field.
     */
    override fun supportCategoryRequest(context: Context, hotelSearchFinishedListener: SupportInteractor.OnSupportFinishedListener) {
        var retrofit: Retrofit?
        var service: RetrofitApi? = null
        val _netObject = NetworkUtils()
        val RETROFIT_TIME_OUT = context.getResources().getString(R.string.services_api_time_out_in_secs)
        // The resource string is parsed with toLong outside the try block, so a non-numeric value
        // throws NumberFormatException to the caller before any request is built.
        val timeout = RETROFIT_TIME_OUT.toLong()
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrotfitFreshDeskUrlVersionAppend(context)
        retrofit = _netObject.retrofitClient(timeout, baseUrl, gson)
        // If no client is returned, the service stays null, nothing is enqueued and the listener
        // is never called.
        service = if (retrofit != null) retrofit.create(RetrofitApi::class.java) else null
        if (service != null) {
            run {
                try {
                    val call: Call<JsonArray>? = service?.getSolutionCategories()
                    // enqueue returns at once and the callback runs later, on a reply or a
                    // failure; an exception while creating or enqueueing the call is only printed,
                    // so the listener hears nothing in that case.
                    call?.enqueue(getRetrofitSupportCategorieCallback(hotelSearchFinishedListener, context))
                } catch (te: Exception) {
                    te.printStackTrace()
                }
            }
        }
    }

    /**
     * Same client setup and callback as supportCategoryRequest; only the endpoint differs, with
     * getMobileAppCategories taking the given id and lang.
     */
    override fun mobileAppsupportCategoryRequest(context: Context, id: String, lang: String, hotelSearchFinishedListener: SupportInteractor.OnSupportFinishedListener) {
        var retrofit: Retrofit?
        var service: RetrofitApi? = null
        val _netObject = NetworkUtils()
        val RETROFIT_TIME_OUT = context.getResources().getString(R.string.services_api_time_out_in_secs)
        val timeout = RETROFIT_TIME_OUT.toLong()
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrotfitFreshDeskUrlVersionAppend(context)
        retrofit = _netObject.retrofitClient(timeout, baseUrl, gson)
        service = if (retrofit != null) retrofit.create(RetrofitApi::class.java) else null
        if (service != null) {
            run {
                try {
                    val call: Call<JsonArray>? = service?.getMobileAppCategories(id, lang)
                    call?.enqueue(getRetrofitSupportCategorieCallback(hotelSearchFinishedListener, context))
                } catch (te: Exception) {
                    te.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds a callback that reports to the listener it is given, with the Context used only to
     * look up the fallback error_message_500 text.
     */
    private fun getRetrofitSupportCategorieCallback(listener: SupportInteractor.OnSupportFinishedListener, context: Context): Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null) {
                    try {
                        // The body is serialised with toString and parsed again into an org.json
                        // JSONArray, the type the listener takes; for example a body of [] has
                        // length 0 and is reported as error_message_500, while a one-element array
                        // goes to supportCatOnSuccess.
                        val jArray = JSONArray(response.body().toString())
                        if (jArray.length() > 0) listener.supportCatOnSuccess(jArray)
                        else {
                            val errorMessage = context.getString(R.string.error_message_500)
                            listener.supportCatApiError(errorMessage)
                        }
                    } catch (e: Exception) {
                        // Runs when the array step throws; the text is read as an object, and only
                        // a non-null Error entry produces a report, so an object without one
                        // reaches neither listener method.
                        val jObj = JSONObject(response.body().toString())
                        if (!jObj.isNull("Error")) {
                            val errorMessage: String = APIUtils.getErrorMessage(jObj)
                            listener.supportCatApiError(errorMessage)
                        }
                    }

                } else {
                    val errorMessage = context.getString(R.string.error_message_500)
                    listener.supportCatApiError(errorMessage)
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {

                val message = t.message
                // A throwable with no message falls back to the localized error_message_500 text;
                // the stack trace is printed after the listener has been told.
                listener.supportCatApiError(message ?: context.getString(R.string.error_message_500))
                t.printStackTrace()
            }
        }
    }

    /**
     * Fetches recent tickets for the given email with the same client setup as the category
     * requests, reporting through the OnRecentTicketFinishedListener.
     */
    override fun getRecentTicketsRequest(context: Context, email:String, onFinishedListener: SupportInteractor.OnRecentTicketFinishedListener) {
        var retrofit: Retrofit?
        var service: RetrofitApi? = null
        val _netObject = NetworkUtils()
        val RETROFIT_TIME_OUT = context.getResources().getString(R.string.services_api_time_out_in_secs)
        val timeout = RETROFIT_TIME_OUT.toLong()
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrotfitFreshDeskUrlVersionAppend(context)
        retrofit = _netObject.retrofitClient(timeout, baseUrl, gson)
        service = if (retrofit != null) retrofit.create(RetrofitApi::class.java) else null
        if (service != null) {
            run {
                try {
                    val call: Call<JsonArray>? = service?.getRecentTickets(email)
                    call?.enqueue(getRetrofitRecentTicketCallback(onFinishedListener, context))
                } catch (te: Exception) {
                    te.printStackTrace()
                }
            }
        }
    }

    /**
     * Follows the same rules as the category callback but calls recentTicketOnSuccess and
     * recentTicketApiError; an empty array is again reported as error_message_500 rather than as
     * an empty success.
     */
    private fun getRetrofitRecentTicketCallback(listener: SupportInteractor.OnRecentTicketFinishedListener, context: Context): Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null) {
                    try {
                        val jArray = JSONArray(response.body().toString())
                        if (jArray.length() > 0) listener.recentTicketOnSuccess(jArray)
                        else {
                            val errorMessage = context.getString(R.string.error_message_500)
                            listener.recentTicketApiError(errorMessage)
                        }
                    } catch (e: Exception) {
                        val jObj = JSONObject(response.body().toString())
                        if (!jObj.isNull("Error")) {
                            val errorMessage: String = APIUtils.getErrorMessage(jObj)
                            listener.recentTicketApiError(errorMessage)
                        }
                    }

                } else {
                    val errorMessage = context.getString(R.string.error_message_500)
                    listener.recentTicketApiError(errorMessage)
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {

                val message = t.message
                listener.recentTicketApiError(message ?: context.getString(R.string.error_message_500))
                t.printStackTrace()
            }
        }
    }
    /**
     * Unlike the support requests, the base URL is built with the caller's version, and
     * walletJsonRequest is sent as the request payload.
     */
    override fun walletPointsApiCall(context: Context, version: String, walletJsonRequest: JsonObject, listener: OnWalletFinishedListener) {
        var retrofit: Retrofit?
        var service: RetrofitApi? = null
        val _netObject = NetworkUtils()
        val RETROFIT_TIME_OUT = context.getResources().getString(R.string.services_api_time_out_in_secs)
        val timeout = RETROFIT_TIME_OUT.toLong()
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        retrofit = _netObject.retrofitClient(timeout, baseUrl, gson)
        service = if (retrofit != null) retrofit.create(RetrofitApi::class.java) else null
        if (service != null) {
            run {
                try {
                    val call: Call<JsonArray>? = service?.getWalletDetailsApiCalling(walletJsonRequest)
                    call?.enqueue(getRetrofitWalletDetailsCallback(listener))
                } catch (te: Exception) {
                    te.printStackTrace()
                }
            }
        }
    }

    private fun getRetrofitWalletDetailsCallback(walletFinishedListener: OnWalletFinishedListener): Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // Success passes the raw Retrofit response when the array is non-empty. Failure is
                // reported when the body carries a non-null "Error", and with the HTTP status
                // message for a null body or an empty array.
                if (response.body() != null) run {
                    if (response.body() != null) {
                        try {
                            val jArray = JSONArray(response.body().toString())
                            // The listener receives the Retrofit Response itself rather than the
                            // parsed array, so it reads the body itself.
                            if (jArray.length() > 0) walletFinishedListener.getWalletSuccessResponse(response)
                            else walletFinishedListener.getWalletFailureResponse(response.message())
                        } catch (e: Exception) {
                            // Fallback when the body text is not an array: only an object whose
                            // Error entry is present and non-null is reported, through
                            // APIUtils.getErrorMessage.
                            val jObj = JSONObject(response.body().toString())
                            if (!jObj.isNull("Error")) {
                                val errorMessage = APIUtils.getErrorMessage(jObj)
                                walletFinishedListener.getWalletFailureResponse(errorMessage)
                            }
                        }
                    }
                } else walletFinishedListener.getWalletFailureResponse(response.message())
            }

            override fun onFailure(call: Call<JsonArray>?, t: Throwable) {
                // Transport failures are logged and reported to the wallet listener.
                walletFinishedListener.getWalletFailureResponse(t.message ?: t.toString())
                t.printStackTrace()
            }
        }
    }

    /**
     * Posts jsonObject to the bookings endpoint on the version-based base URL; the reply here is a
     * JsonObject rather than an array.
     */
    override fun getBookingsForAppApiCall(context: Context, jsonObject: JsonObject, version: String, onBookingForAppFinishedListener: OnBookingForAppFinishedListener) {
        var retrofit: Retrofit?
        var service: RetrofitApi? = null
        val _netObject = NetworkUtils()
        val RETROFIT_TIME_OUT = context.getResources().getString(R.string.services_api_time_out_in_secs)
        val timeout = RETROFIT_TIME_OUT.toLong()
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrofitUrlVersionAppend(context, version)
        retrofit = _netObject.retrofitClient(timeout, baseUrl, gson)
        service = if (retrofit != null) retrofit.create(RetrofitApi::class.java) else null
        if (service != null) {
            run {
                try {
                    val call: Call<JsonObject>? = service?.getBookingsForAppApiCalling(jsonObject)
                    call?.enqueue(getRetrofitBookingsForAppCallback(onBookingForAppFinishedListener, context))
                } catch (te: Exception) {
                    te.printStackTrace()
                }
            }
        }
    }

    private fun getRetrofitBookingsForAppCallback(bookingForAppFinishedListener: OnBookingForAppFinishedListener, context: Context): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.body() != null) {
                    // The body is read only as an object, so there is no array step and no
                    // empty-array case in this callback.
                    val jObj = JSONObject(response.body().toString())
                    // isNull is true both when Error is missing and when it holds JSON null, so a
                    // body of {"Error": null} and one with no Error key both go to
                    // bookingForAppSuccessResponse with the raw response.
                    if (!jObj.isNull("Error")) {
                        val errorMessage = APIUtils.getErrorMessage(jObj)
                        bookingForAppFinishedListener.bookingForAppFailureResponse(errorMessage)
                    } else bookingForAppFinishedListener.bookingForAppSuccessResponse(response)
                } else {
                    // A null body is reported with the localized error_message_500 text, unlike
                    // the wallet and search callbacks, which pass the HTTP status message.
                    val errorMessage = context.getString(R.string.error_message_500)
                    bookingForAppFinishedListener.bookingForAppFailureResponse(errorMessage)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                val message = t.message
                bookingForAppFinishedListener.bookingForAppFailureResponse(message ?: context.getString(R.string.error_message_500))
                t.printStackTrace()
            }
        }
    }


    /**
     * Searches solutions for the given term on the same base URL as the category and ticket
     * requests, reporting through the OnSearchSolutionsFinishedListener.
     */
    override fun getSearchSolutionsRequest(context: Context, term:String, onFinishedListener: SupportInteractor.OnSearchSolutionsFinishedListener) {
        var retrofit: Retrofit?
        var service: RetrofitApi? = null
        val _netObject = NetworkUtils()
        val RETROFIT_TIME_OUT = context.getResources().getString(R.string.services_api_time_out_in_secs)
        val timeout = RETROFIT_TIME_OUT.toLong()
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getRetrotfitFreshDeskUrlVersionAppend(context)
        retrofit = _netObject.retrofitClient(timeout, baseUrl, gson)
        service = if (retrofit != null) retrofit.create(RetrofitApi::class.java) else null
        if (service != null) {
            run {
                try {
                    val call: Call<JsonArray>? = service?.getSearchSolutions(term)
                    call?.enqueue(getRetrofitSearchSolutionsCallback(onFinishedListener))
                } catch (te: Exception) {
                    te.printStackTrace()
                }
            }
        }

    }

    /**
     * Builds the search callback; it takes no Context, so its fallback messages come from the
     * response or the throwable and never from string resources.
     */
    private fun getRetrofitSearchSolutionsCallback(listener: SupportInteractor.OnSearchSolutionsFinishedListener): Callback<JsonArray> {
        return object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.body() != null) run {
                    if (response.body() != null) {
                        try {
                            val jArray = JSONArray(response.body().toString())
                            // Unlike the category and ticket callbacks, an empty array is still
                            // delivered as success here. A null body is reported with the HTTP
                            // status message.
                            listener.searchSolutionsOnSuccess(jArray)
                        } catch (e: Exception) {
                            // Reached when the body text is not an array; a non-null Error entry
                            // becomes searchSolutionsApiError, and any other object is not
                            // reported.
                            val jObj = JSONObject(response.body().toString())
                            if (!jObj.isNull("Error")) {
                                val errorMessage: String = APIUtils.getErrorMessage(jObj)
                                listener.searchSolutionsApiError(errorMessage)
                            }
                        }

                    }
                } else listener.searchSolutionsApiError(response.message())
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {

                val message = t.message
                // A missing message falls back to t.toString(), which for a Throwable gives at
                // least its class name, so the listener always receives a non-null string.
                listener.searchSolutionsApiError(message ?: t.toString())
                t.printStackTrace()
            }
        }
    }



}
