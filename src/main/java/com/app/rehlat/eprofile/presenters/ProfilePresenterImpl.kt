/*
 * Connects ProfileView to ProfileInteractorImpl. Each request method forwards its arguments to the
 * interactor and passes this presenter as the listener, and each callback hands the outcome to the
 * view. Most responses reach the view unchanged. The profile response is first rebuilt as an
 * org.json object and parsed into a WalletProfile on a background thread by
 * GetProfileResponseAsync, which then calls the view on the main thread. Add-passport and
 * update-passport results both arrive through the update-passport callbacks.
 */
package com.app.rehlat.eprofile.presenters

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask

import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.utils.ParsingApiUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 * Both collaborators are fixed at construction, and this one instance is the listener for every
 * interactor call it makes, so all responses flow back through it.
 */
class ProfilePresenterImpl(val profileView: ProfileView, val myProfileInteractorImpl: ProfileInteractorImpl) : ProfilePresenter, OnMyProfileFinishedListener, OnWalletFinishedListener, OnBookingForAppFinishedListener, OnUpdateProfileFinishedListener, OnUpdatePassportFinishedListener
{
    override fun getMyProfileApiRequest(context: Context, jsonObject: JsonObject, version: String)
    {
        myProfileInteractorImpl.getMyProfileApiCalling(context, jsonObject, version,this)
    }

    // If the body is null, nothing reaches the view, neither success nor failure. A JSONException
    // from rebuilding the body as a JSONObject propagates to the caller.
    @Throws(JSONException::class)
    override fun myProfileSuccessResponse(response: Response<JsonObject>)
    {
        if (response.body() != null && response.body() != null)
        {
            val jsonObject = JSONObject(response.body().toString())
            // A new task is made for each response, because an AsyncTask instance can execute only
            // once. AsyncTask requires execute to be called from the main thread.
            GetProfileResponseAsync().execute(jsonObject)
        }
    }

    override fun myProfileFailureResponse(error: String)
    {
        profileView.myProfileFailure(error)
    }

    override fun getWalletPointsApiCallRequest(context: Context, version: String, walletJsonRequest: JsonObject) {
        myProfileInteractorImpl.walletPointsApiCall(context,version,walletJsonRequest,this)
    }

    override fun getWalletSuccessResponse(response: Response<JsonArray>)
    {
        profileView.getWalletDetailsSuccess(response)
    }

    override fun getWalletFailureResponse(errorMsg: String)
    {
        profileView.getWalletDetailsFailure(errorMsg)
    }

    override fun getBookingsForAppApiRequest(context: Context, jsonObject: JsonObject, version: String) {
        myProfileInteractorImpl.getBookingsForAppApiCall(context,jsonObject,version,this)
    }

    override fun bookingForAppSuccessResponse(response: Response<JsonObject>) {
        profileView.getBookingForAppSuccess(response)
    }

    override fun bookingForAppFailureResponse(error: String)
    {
    }

    override fun getUpdateProfileApiRequest(context: Context, jsonObject: JsonObject, version: String) {
        myProfileInteractorImpl.getUpdateProfileApiCalling(context,jsonObject,version,this)
    }
    @Throws(JSONException::class)
    override fun updateProfileSuccessResponse(response: Response<JsonObject>) {
        profileView.updateProfileSuccess(response)
    }

    override fun updateProfileFailureResponse(error: String) {
        profileView.updateProfileFailure(error)
    }



    override fun getUpdatePassportApiRequest(context: Context, jsonObject: JsonObject, version: String) {
        myProfileInteractorImpl.getUpdatePassportApiCalling(context,jsonObject,version,this)
    }
    override fun updatePassportSuccessResponse(response: Response<JsonObject>) {
        profileView.updatePassportSuccess(response)
    }

    override fun updatePassportFailureResponse(error: String) {
        profileView.updatePassportFailure(error)
    }

    // Because this presenter is passed as an OnUpdatePassportFinishedListener, the add-passport
    // result is delivered to updatePassportSuccessResponse or updatePassportFailureResponse.
    override fun getAddPassportApiRequest(
        context: Context,
        jsonObject: JsonObject,
        version: String
    ) {
        myProfileInteractorImpl.getAddPassportApiCalling(context,jsonObject,version,this)
    }

    // As an inner class it holds this presenter, and through it profileView, until the task
    // finishes. doInBackground runs on a worker thread and onPostExecute runs on the main thread.
    @SuppressLint("StaticFieldLeak")
    inner class GetProfileResponseAsync : AsyncTask<JSONObject, Void, WalletProfile>()
    {
        override fun doInBackground(vararg params: JSONObject): WalletProfile
        {
            // Only the first argument is read; execute is called with exactly one JSONObject.
            return ParsingApiUtils.parseEProfileDetials(params[0])
        }

        override fun onPostExecute(walletProfile: WalletProfile)
        {
            super.onPostExecute(walletProfile)
            profileView.myProfileSucces(walletProfile)
        }
    }
}
