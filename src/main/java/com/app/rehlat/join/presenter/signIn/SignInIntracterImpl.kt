/*
 * Routes each sign-in, OTP, password-reset, profile, traveller, coupon and login request through
 * the shared helper enqueueJsonRequest. The helper builds a versioned Retrofit client, enqueues
 * the call and sorts the reply into one of the listener's two methods. The interactor methods
 * differ only in which RetrofitApi call the lambda makes and which pair of listener methods they
 * pass. The class holds no fields, so nothing is kept between requests and each request builds its
 * own client.
 */
package com.app.rehlat.join.presenter.signIn

import android.app.Dialog
import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends each sign-in request through a Retrofit client built for the given API version; the result
 * reaches the success or the error method of the listener's pair for that request.
 */
class SignInIntracterImpl : SignInIntracter {

    override fun getExternalUserLogin(context: Context, getExternalJsonRequest: JsonObject,
                                      externalUserFinishedListener: OnSignInFinishedListener, version: String) {
        // The lambda receives the RetrofitApi the helper creates and returns an unsent Call. The
        // two bound method references fix which listener methods hear the outcome, so swapping
        // them sends results to the other callback.
        enqueueJsonRequest(context, version, { it.getExternalUserLogin(getExternalJsonRequest) },
            externalUserFinishedListener::onExternalUserJsonApiSuccess, externalUserFinishedListener::onExternalUserJsonApiError)
    }

    /**
     * The dialog stays with the presenter, which hands it back to the view on success.
     */
    override fun getForgotPwdOpt(context: Context, forgotPwdOtpJsonRequest: JsonObject,
                                 forgotpwdFinishedListener: OnSignInFinishedListener, version: String, dialog: Dialog) {
        // The path account/ForgotPwdOtp is relative, so it resolves against the versioned base URL
        // built from version.
        enqueueJsonRequest(context, version, { it.getForgotPwdOtp(forgotPwdOtpJsonRequest) },
            forgotpwdFinishedListener::onForgotPwdOtpJsonApiSuccess, forgotpwdFinishedListener::onForgotPwdOtpJsonApiError)
    }

    override fun getAccountValidateOtp(context: Context, accountValidateOtpJsonRequest: JsonObject,
                                       validateOtpFinishedListener: OnSignInFinishedListener, version: String) {
        enqueueJsonRequest(context, version, { it.getAccountValidateOtp(accountValidateOtpJsonRequest) },
            validateOtpFinishedListener::onAccountValidateOtpJsonApiSuccess, validateOtpFinishedListener::onAccountValidateOtpJsonApiError)
    }

    override fun getForgotUserUpdate(context: Context, forgotUserUpdateJsonRequest: JsonObject,
                                     forgotUserUpdateFinishedListener: OnSignInFinishedListener, version: String) {
        // The success and error names of this pair are not symmetric
        // (onForgotUserUpdateOtpJsonApiSuccess and onForgotUserUpdateJsonApiError); both must be
        // kept in step with OnSignInFinishedListener.
        enqueueJsonRequest(context, version, { it.getForgotUserUpdate(forgotUserUpdateJsonRequest) },
            forgotUserUpdateFinishedListener::onForgotUserUpdateOtpJsonApiSuccess, forgotUserUpdateFinishedListener::onForgotUserUpdateJsonApiError)
    }

    override fun getProfileInfoList(context: Context, profileJsonRequest: JsonObject,
                                    profileFinishedListener: OnSignInFinishedListener, version: String) {
        // getProfile takes its address from @Url rather than from a fixed path. That is why the
        // profile path resource and version are combined here before the call is built.
        val url = APIUtils.getUrlVersionAppend(context, context.getString(R.string.api_getprofile), version)
        enqueueJsonRequest(context, version, { it.getProfile(url, profileJsonRequest) },
            profileFinishedListener::onSignInProfileApiSuccess, profileFinishedListener::onSigInProfileJsonApiError)
    }

    override fun getAddTravellerInfoList(context: Context, travellerInfoJsonRequest: JsonObject,
                                         travellerInfoFinishedListener: OnSignInFinishedListener, version: String) {
        // This hits addtravellersinfolist, the same endpoint
        // SignUpIntracterImp.getAddTravellerApiUserInformation uses.
        enqueueJsonRequest(context, version, { it.getAddTravellersInfoList(travellerInfoJsonRequest) },
            travellerInfoFinishedListener::onSignInAddTravellerApiSuccess, travellerInfoFinishedListener::onSigInAddTravellerJsonApiError)
    }

    override fun getCouponImages(context: Context, couponJsonRequest: JsonObject,
                                 couponFinishedListener: OnSignInFinishedListener, version: String) {
        enqueueJsonRequest(context, version, { it.getCouponImages(couponJsonRequest) },
            couponFinishedListener::onSignInCouponApiSuccess, couponFinishedListener::onSigInCouponJsonApiError)
    }

    override fun getLoginApiUserInformation(context: Context, jsonObject: JsonObject,
                                            signInFinishedListener: OnSignInFinishedListener, version: String) {
        enqueueJsonRequest(context, version, { it.getLoginApiUserInformation(jsonObject) },
            signInFinishedListener::onLoginDetailsApiSuccess, signInFinishedListener::onLoginAPIJsonError)
    }
}

/**
 * Builds a client for [version] and enqueues the call made by [request]. A body with a non-null
 * "Error" field, an empty body and a transport failure reach [onError]; any other body reaches
 * [onSuccess] with the whole response. Used by the sign-in, sign-up, login-flow and profile
 * interactors.
 */
internal fun enqueueJsonRequest(context: Context, version: String, request: (RetrofitApi) -> Call<JsonObject>,
                                onSuccess: (Response<JsonObject>) -> Unit, onError: (String) -> Unit) {
    // The resource must hold a whole number of seconds.
    val timeOut = context.getString(R.string.services_api_time_out_in_secs).toLong()
    // Sets the pattern, with a numeric zone offset, that the converter uses for java.util.Date
    // fields only. The JsonObject replies here are not affected by it.
    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
    // A new client is built for every request. Its base URL depends on version, so a different
    // version string targets a different API path.
    val retrofit = NetworkUtils().retrofitClient(timeOut, APIUtils.getRetrofitUrlVersionAppend(context, version), gson)
    try {
        // When no client is available, the function returns without calling onSuccess or onError,
        // so the caller hears nothing.
        val api = retrofit?.create(RetrofitApi::class.java) ?: return
        request(api).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Retrofit leaves body() null for non-2xx responses as well as for empty replies,
                // so both get the generic 500 message rather than the server's error text.
                val body = response.body()
                if (body == null) {
                    onError(context.getString(R.string.error_message_500))
                    return
                }
                // The Gson tree is turned back into text and reparsed with org.json only to test
                // the Error field. isNull is true when the key is missing or holds JSON null:
                // {"Error":null} goes to onSuccess, while {"Error":"x"} goes to onError.
                val responseJson = JSONObject(body.toString())
                if (!responseJson.isNull("Error")) {
                    // When getErrorMessage yields null, an empty string is passed on.
                    onError(APIUtils.getErrorMessage(responseJson) ?: "")
                } else {
                    // The listener gets the whole Response and reads the body again itself.
                    onSuccess(response)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Timeouts and connection errors end here; a Throwable without a message reports
                // an empty string.
                onError(t.message ?: "")
                t.printStackTrace()
            }
        })
    } catch (e: Exception) {
        // Only exceptions thrown while creating the API or enqueuing reach this catch. The
        // callbacks run later, outside this try.
        e.printStackTrace()
    }
}
