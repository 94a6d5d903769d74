/*
 * Sends the app's JSON POST and PUT requests, and its GET requests, through HttpTask, and routes
 * each reply to a listener the caller supplies. Each public request method builds a URL (through
 * APIUtils, or takes a finished one from the caller) and turns the JSON body into a byte entity.
 * It wraps the listener through the shared HttpConnectionsCallBack and passes all three to one of
 * a few execute helpers. Each helper fills an HttpTask.HttpRequest with a numeric method code, the
 * body and the URL, starts a new HttpTask, and records that task in a weak reference that
 * cancelHttpTask reads. Every helper call replaces that reference, so only the task started most
 * recently can be cancelled through this manager. The POST and PUT entry points return the task's
 * AsyncHttpClient, or null when building or starting the request throws.
 */
package com.app.rehlat.hotels.io;

import android.content.Context;

import com.app.rehlat.common.utils.APIUtils;
import com.app.rehlat.common.utils.RequestMessageHandler;
import com.app.rehlat.hotels.callbacks.CallBackUtils;
import com.app.rehlat.io.HttpTask;
import com.app.rehlat.utils.DebugUtil;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Each instance holds one Context, one callback adapter and one slot for the task it started last.
 * Two requests started from the same instance therefore share that slot, and the second request
 * replaces the first one's cancel handle.
 */
public class HttpConnectionManager {

    /**
     * Log tag passed to every DebugUtil call in this class, so all request, URL and error logs
     * from here can be filtered together.
     */
    private static final String TAG = "HttpConnectionManager";
    /**
     * Supplies the Handler given to HttpTask by the GET helpers only. The POST and PUT helpers
     * pass null in that position instead.
     */
    private RequestMessageHandler requestMessageHandler;
    /**
     * Weak reference to the task started by the latest execute call. It is null until the first
     * request and is overwritten by every helper. cancelHttpTask reads it and clears it.
     */
    private WeakReference<HttpTask> mWRHttpTask;
    /**
     * Used both to resolve URLs through APIUtils and as the first argument of every HttpTask
     * created here.
     */
    private Context mContext;
    /**
     * One adapter shared by all requests. Its getXxx methods convert each listener type into the
     * HttpTask.HttpCallback that the task reports to.
     */
    private HttpConnectionsCallBack httpCallBack;

    /**
     * All collaborators are created here, so any request method can be called right after
     * construction with no further setup.
     */
    public HttpConnectionManager(Context context) {
        mContext = context;
        requestMessageHandler = new RequestMessageHandler(mContext);
        httpCallBack = new HttpConnectionsCallBack();
    }

    /**
     * Hotel search. The URL comes from methodName and version through the Python-API form of
     * APIUtils, and the body is the JSON text as bytes. The listener is wrapped by
     * getHttpSearchHotelsCallBack and sent with method code 1 via executePostRequest. If building
     * the URL or the body throws, no task is created and null is returned.
     */
    public AsyncHttpClient postSearchHotelsRequest(CallBackUtils.HttpSearchHotelsCallBackListener cloneWeakReference, JSONObject requestObj,
                                                   String methodName, int requestID, String version) {
        // Stays null unless executePostRequest returns normally, so a null result is the only
        // failure signal the caller gets.
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            // getBytes() with no argument encodes with the platform default charset. For example,
            // requestObj {"q":"x"} is sent as the bytes of exactly that JSON text. A null
            // requestObj throws NullPointerException here, which the catch below turns into a null
            // return.
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpSearchHotelsCallBack(cloneWeakReference), entity, urlString);

        } catch (Exception e) {
            // The exception is logged and swallowed; it never propagates to the caller.
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Variant of postSearchHotelsRequest that takes the complete URL from the caller instead of
     * methodName and version. It also passes an api string on to executePostRequestHotels, which
     * sends method code 9 rather than 1. The reply still goes through getHttpSearchHotelsCallBack,
     * so both variants feed the same listener type.
     */
    public AsyncHttpClient postSearchHotelsRequestFirebaseConfig(CallBackUtils.HttpSearchHotelsCallBackListener cloneWeakReference, JSONObject requestObj,
                                                                 String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpSearchHotelsCallBack(cloneWeakReference), entity, urlString, api);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }


    /**
     * Same path as postSearchHotelsRequest: Python-API URL form, JSON bytes, method code 1. The
     * listener is wrapped by getHttpSearchHotelAirportBasedCallBack, so the reply reaches the
     * airport-based listener type.
     */
    public AsyncHttpClient postSearchHotelAirportBasedRequest(CallBackUtils.HttpSearchHotelAirportBasedCallBackListener cloneWeakReference, JSONObject requestObj,
                                                              String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpSearchHotelAirportBasedCallBack(cloneWeakReference), entity, urlString);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }


    /**
     * Price search. It follows the Python-API URL form and method code 1, and routes the reply
     * through getHttpSearchHotelPricesCallBack.
     */
    public AsyncHttpClient postSearchHotelPricesRequest(CallBackUtils.HttpSearchHotelPricesCallBackListener cloneWeakReference, JSONObject requestObj,
                                                        String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpSearchHotelPricesCallBack(cloneWeakReference), entity, urlString);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postSearchHotelPricesRequest. It uses method code 9 and forwards api,
     * with the same price-search callback factory.
     */
    public AsyncHttpClient postSearchHotelPricesRequestFirebaseConfig(CallBackUtils.HttpSearchHotelPricesCallBackListener cloneWeakReference, JSONObject requestObj,
                                                                      String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpSearchHotelPricesCallBack(cloneWeakReference), entity, urlString, api);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Core POST helper. It logs the body and URL, creates a task with no Handler, and fills a
     * request with method code 1, the entity and the URL. It then starts the task through
     * doInBackground with an empty api string. The returned client is the task's client field read
     * after doInBackground returns, so it is whatever the task set during that call.
     */
    public AsyncHttpClient executePostRequest(int requetID, HttpTask.HttpCallback httpCallback, HttpEntity postBody, String urlString) {
        HttpTask.HttpRequest httpRequest;
        // Debug log of the entity's string form joined with the URL, under TAG.
        DebugUtil.INSTANCE.debugHttpRequest(TAG, postBody.toString() + "********************@@@0003333333" + urlString);
        // The fourth constructor argument is the Handler. POST tasks get null here, while the GET
        // helpers below pass requestMessageHandler's Handler.
        HttpTask newTask = new HttpTask(mContext, requetID, httpCallback, null);
        httpRequest = new HttpTask.HttpRequest();
        // Method code 1 is what separates this helper's requests from those of the other helpers,
        // which set 9, 201, 101, 102, 0 or 100.
        httpRequest.method = 1;
        httpRequest.entity = postBody;
        httpRequest.url = urlString;
        // Replaces any earlier reference. Tasks started before this one can no longer be reached
        // by cancelHttpTask.
        mWRHttpTask = new WeakReference<HttpTask>(newTask);
        // Called directly on the caller's thread. How the network work is scheduled is decided
        // inside HttpTask.
        mWRHttpTask.get().doInBackground(httpRequest, "");
        return mWRHttpTask.get().client;
    }

    /**
     * Identical to executePostRequest except for two things. It sets method code 9, and it passes
     * the caller's api string to doInBackground instead of an empty one. Every caller-URL variant
     * in this class sends through here.
     */
    public AsyncHttpClient executePostRequestHotels(int requetID, HttpTask.HttpCallback httpCallback, HttpEntity postBody, String urlString, String api) {
        HttpTask.HttpRequest httpRequest;
        DebugUtil.INSTANCE.debugHttpRequest(TAG, postBody.toString() + "********************@@@0003333333" + urlString);
        HttpTask newTask = new HttpTask(mContext, requetID, httpCallback, null);
        httpRequest = new HttpTask.HttpRequest();
        httpRequest.method = 9;
        httpRequest.entity = postBody;
        httpRequest.url = urlString;
        mWRHttpTask = new WeakReference<HttpTask>(newTask);
        // The api argument given to the public caller-URL variant reaches HttpTask here unchanged.
        mWRHttpTask.get().doInBackground(httpRequest, api);
        return mWRHttpTask.get().client;
    }

    /**
     * Same sequence as executePostRequest with method code 201 and an empty api string. It is
     * public and takes a ready HttpTask.HttpCallback, so callers outside this class can use it
     * with their own callbacks.
     */
    public AsyncHttpClient executeCabsPostRequest(int requetID, HttpTask.HttpCallback httpCallback, HttpEntity postBody, String urlString) {
        HttpTask.HttpRequest httpRequest;
        DebugUtil.INSTANCE.debugHttpRequest(TAG, postBody.toString() + "********************@@@0003333333" + urlString);
        HttpTask newTask = new HttpTask(mContext, requetID, httpCallback, null);
        httpRequest = new HttpTask.HttpRequest();
        httpRequest.method = 201;
        httpRequest.entity = postBody;
        httpRequest.url = urlString;
        mWRHttpTask = new WeakReference<HttpTask>(newTask);
        mWRHttpTask.get().doInBackground(httpRequest, "");
        return mWRHttpTask.get().client;
    }

    /**
     * Ticket POST. The URL is built by getFreshDeskUrlVersionAppend from methodName alone, with no
     * version argument. It is sent through freshDeskExecutePostRequest with method code 101, and
     * the listener is wrapped by getHttpRiseTicketCallBack.
     */
    public AsyncHttpClient postRiseTicketReuest(CallBackUtils.HttpTicketingCallBackListener cloneWeakReference, JSONObject requestObj,
                                                String methodName, int requestID) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getFreshDeskUrlVersionAppend(mContext, methodName);
            // The URL is logged before the body is built, so this line appears even when
            // serializing requestObj then fails.
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = freshDeskExecutePostRequest(requestID, httpCallBack.getHttpRiseTicketCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * POST helper for the getFreshDeskUrlVersionAppend URLs. It uses method code 101, a null
     * Handler and an empty api string, and otherwise follows the same steps as executePostRequest.
     */
    public AsyncHttpClient freshDeskExecutePostRequest(int requetID, HttpTask.HttpCallback httpCallback, HttpEntity postBody, String urlString) {
        HttpTask.HttpRequest httpRequest;
        DebugUtil.INSTANCE.debugHttpRequest(TAG, postBody.toString() + "********************@@@0003333333" + urlString);
        HttpTask newTask = new HttpTask(mContext, requetID, httpCallback, null);
        httpRequest = new HttpTask.HttpRequest();
        httpRequest.method = 101;
        httpRequest.entity = postBody;
        httpRequest.url = urlString;
        mWRHttpTask = new WeakReference<HttpTask>(newTask);
        mWRHttpTask.get().doInBackground(httpRequest, "");
        return mWRHttpTask.get().client;
    }


    /**
     * GET helper with method code 0. It sets no entity and flags the response as binary. Unlike
     * the POST helpers it gives the task requestMessageHandler's Handler and returns nothing, so
     * cancelHttpTask is the only way to stop the request from here.
     */
    private void executeGetRequest(int requetID, HttpTask.HttpCallback httpCallback, String urlString) {
        HttpTask.HttpRequest httpRequest = new HttpTask.HttpRequest();
        httpRequest.method = 0;
        // isResponseBinary is set only by the two GET helpers. The POST and PUT requests leave it
        // at the HttpRequest default.
        httpRequest.isResponseBinary = true;
        httpRequest.url = urlString;
        HttpTask newTask = new HttpTask(mContext, requetID, httpCallback, requestMessageHandler.getHandler());
        mWRHttpTask = new WeakReference<HttpTask>(newTask);
        DebugUtil.INSTANCE.debugMessage(TAG, "---executeGetRequest---");
        mWRHttpTask.get().doInBackground(httpRequest, "");
    }

    /**
     * Same as executeGetRequest but with method code 100. Every getXxx request method below sends
     * through this helper. Its log text repeats executeGetRequest's label, so the two GET helpers
     * cannot be told apart in the log.
     */
    private void freshDeskExecuteGetRequest(int requetID, HttpTask.HttpCallback httpCallback, String urlString) {
        HttpTask.HttpRequest httpRequest = new HttpTask.HttpRequest();
        httpRequest.method = 100;
        httpRequest.isResponseBinary = true;
        httpRequest.url = urlString;
        HttpTask newTask = new HttpTask(mContext, requetID, httpCallback, requestMessageHandler.getHandler());
        mWRHttpTask = new WeakReference<HttpTask>(newTask);
        DebugUtil.INSTANCE.debugMessage(TAG, "---executeGetRequest---");
        mWRHttpTask.get().doInBackground(httpRequest, "");
    }

    /**
     * Cancels the requests held by the latest task's client, then clears the manager's weak
     * reference to that task. If no request has been started yet, it returns without doing
     * anything.
     */
    public void cancelHttpTask() {
        if (mWRHttpTask == null) {
            return;
        }
        HttpTask httpTask = mWRHttpTask.get();
        // Only a weak reference is held, so the task may already have been collected, and its
        // client may not have been set. In either case cancellation is skipped and the reference
        // is still cleared.
        if (httpTask != null && httpTask.client != null) {
            // Cancels only the client of the latest task. With loopj, passing true also asks it to
            // interrupt requests that are already running, not just queued ones.
            httpTask.client.cancelAllRequests(true);
        }
        // After clear(), get() returns null, so a second cancelHttpTask call does nothing until
        // another request is started.
        mWRHttpTask.clear();
    }

    /**
     * Sends with the same URL form, body encoding, method code 1 and getHttpSearchHotelsCallBack
     * adapter as postSearchHotelsRequest, so its reply reaches the same listener type.
     */
    public AsyncHttpClient postHotelsProfileRequest(CallBackUtils.HttpSearchHotelsCallBackListener cloneWeakReference, JSONObject requestObj,
                                                    String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpSearchHotelsCallBack(cloneWeakReference), entity, urlString);

        } catch (Exception e) {
            // Prints the stack trace to standard error in addition to the DebugUtil log. The
            // profile methods are the only wrappers here that do both.
            e.printStackTrace();
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postHotelsProfileRequest. It sends through executePostRequestHotels
     * with method code 9 and the caller's api string.
     */
    public AsyncHttpClient postHotelsProfileRequestFirebaseConfig(CallBackUtils.HttpSearchHotelsCallBackListener cloneWeakReference, JSONObject requestObj,
                                                                  String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpSearchHotelsCallBack(cloneWeakReference), entity, urlString, api);

        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Builds the URL with getUrlVersionAppend rather than the Python-API form. It takes an
     * HttpPaymentConfirmCallBack listener, which getHttpHotelsGetMyBookingCallBack wraps before
     * sending with method code 1.
     */
    public AsyncHttpClient postHotelsGetMyBookingRequest(CallBackUtils.HttpPaymentConfirmCallBack cloneWeakReference, JSONObject requestObj,
                                                         String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelsGetMyBookingCallBack(cloneWeakReference), entity, urlString);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Booking confirmation. The listener type comes from the common callbacks package, not the
     * hotels one. The URL uses the Python-API form, and the reply goes through
     * getHttpHotelConfirmCallBack.
     */
    public AsyncHttpClient postHotelConfirmReuest(com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelConfirmBookingCallback cloneWeakReference, JSONObject requestObj,
                                                  String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            // The URL is logged before the body is built, so the log line appears even if
            // serialization then throws.
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelConfirmCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postHotelConfirmReuest. It logs the supplied URL as given, then sends
     * with method code 9 and the caller's api string.
     */
    public AsyncHttpClient postHotelConfirmReuestFirebaseConfig(com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelConfirmBookingCallback cloneWeakReference, JSONObject requestObj,
                                                                String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpHotelConfirmCallBack(cloneWeakReference), entity, urlString, api);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Builds the URL with getUrlVersionAppend and sends with method code 1. The reply is routed
     * through getHttpCheckoutFailureResponseCallBack to the HttpCheckoutErrorCallback listener.
     */
    public AsyncHttpClient postCheckoutResponse(com.app.rehlat.common.callbacks.CallBackUtils.HttpCheckoutErrorCallback cloneWeakReference, JSONObject requestObj,
                                                String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpCheckoutFailureResponseCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Booking lookup using getUrlVersionAppend. postHotelGetBookingPythonReuest below shares its
     * callback factory and differs only in building the URL with the Python-API form.
     */
    public AsyncHttpClient postHotelGetBookingReuest(com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelGetBookingCallback cloneWeakReference, JSONObject requestObj,
                                                     String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelGetBookingCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Same listener type and getHttpHotelGetBookingCallBack adapter as postHotelGetBookingReuest,
     * but with the URL from getUrlVersionAppendForPythonApi.
     */
    public AsyncHttpClient postHotelGetBookingPythonReuest(com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelGetBookingCallback cloneWeakReference, JSONObject requestObj,
                                                           String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelGetBookingCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Sends with getUrlVersionAppend and method code 1. The reply goes through
     * getHttpHotelEwalletPaymentCallBack; a null return means an exception was logged before or
     * during sending.
     */
    public AsyncHttpClient postHotelEWalletPaymentReuest(com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelEWalletPaymentCallback cloneWeakReference, JSONObject requestObj,
                                                         String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelEwalletPaymentCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Rate check. It follows the Python-API URL form and method code 1, and routes the reply
     * through getHttpHotelsCheckratesCallBack.
     */
    public AsyncHttpClient postHotelsCheckRatesRequest(CallBackUtils.HttpHotelsCheckRatesCallBackListener cloneWeakReference, JSONObject requestObj,
                                                       String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelsCheckratesCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postHotelsCheckRatesRequest. It sends with method code 9, forwards
     * api, and uses the same rate-check adapter.
     */
    public AsyncHttpClient postHotelsCheckRatesRequestFirebaseConfig(CallBackUtils.HttpHotelsCheckRatesCallBackListener cloneWeakReference, JSONObject requestObj,
                                                                     String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpHotelsCheckratesCallBack(cloneWeakReference), entity, urlString, api);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }


    /**
     * Coupon request. It uses getUrlVersionAppend and method code 1, with
     * getHttpApplyCouponCodeCallBack as the adapter.
     */
    public AsyncHttpClient postApplyCouponCode(CallBackUtils.HttpApplyCouponCodeCallBackListener cloneWeakReference, JSONObject requestObj,
                                               String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpApplyCouponCodeCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postApplyCouponCode. It skips APIUtils entirely and sends with method
     * code 9 and the caller's api string.
     */
    public AsyncHttpClient postApplyCouponCodeFirebaseConfig(CallBackUtils.HttpApplyCouponCodeCallBackListener cloneWeakReference, JSONObject requestObj,
                                                             String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpApplyCouponCodeCallBack(cloneWeakReference), entity, urlString, api);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }


    /**
     * Builds the URL with getUrlVersionAppend, sends with method code 1, and routes the reply
     * through getHttpApplyWalletPointsCallBack. It has no caller-URL variant.
     */
    public AsyncHttpClient postApplyWalletPoints(CallBackUtils.HttpApplyWalletPointsCallBackListener cloneWeakReference, JSONObject requestObj,
                                                 String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpApplyWalletPointsCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Builds the URL with getUrlVersionAppend, sends with method code 1, and routes the reply
     * through getHttproomerFlexCallBack.
     */
    public AsyncHttpClient postRoomerFlex(CallBackUtils.HttpRoomerFlexCallBackListener cloneWeakReference, JSONObject requestObj,
                                          String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttproomerFlexCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Save-booking request. It follows the Python-API URL form and method code 1, with
     * getHttpSaveBookingCallBack as the adapter.
     */
    public AsyncHttpClient postSaveBookingRequest(CallBackUtils.HttpSaveBookingCallBackListener cloneWeakReference, JSONObject requestObj,
                                                  String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpSaveBookingCallBack(cloneWeakReference), entity, urlString);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postSaveBookingRequest. It uses method code 9, forwards api, and keeps
     * the same save-booking adapter.
     */
    public AsyncHttpClient postSaveBookingRequestFirebaseConfig(CallBackUtils.HttpSaveBookingCallBackListener cloneWeakReference, JSONObject requestObj,
                                                                String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpSaveBookingCallBack(cloneWeakReference), entity, urlString, api);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Builds the URL with getUrlVersionAppend, sends with method code 1, and routes the reply
     * through getHttpPaymentGatwayCallBack. Errors are only logged, and the caller sees null.
     */
    public AsyncHttpClient postPaymentGatwayRequest(CallBackUtils.HttpPaymentGatewayCallBackListener cloneWeakReference,
                                                    JSONObject requestObj,
                                                    String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpPaymentGatwayCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Listener type from the common callbacks package, wrapped by
     * getHttpCurrencyConversionCallBack. The URL is built with getUrlVersionAppend and sent with
     * method code 1.
     */
    public AsyncHttpClient postCurrencyConversionReuest(com.app.rehlat.common.callbacks.CallBackUtils.HttpCurrencyConversionCallBack cloneWeakReference, JSONObject requestObj,
                                                        String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpCurrencyConversionCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Builds the URL with getUrlVersionAppend, sends with method code 1, and routes the reply
     * through getHttpFortCallBack.
     */
    public AsyncHttpClient postFortReuest(com.app.rehlat.common.callbacks.CallBackUtils.HttpFortCallBack cloneWeakReference, JSONObject requestObj,
                                          String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpFortCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Builds the URL with getUrlVersionAppend, sends with method code 1, and routes the reply
     * through getHttpMadaBinSeriesCallBack. A null return means building or starting the request
     * threw.
     */
    public AsyncHttpClient postMadabinSeriesReuest(com.app.rehlat.common.callbacks.CallBackUtils.HttpMadaBinSeriesCallback cloneWeakReference, JSONObject requestObj,
                                                   String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity("".getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpMadaBinSeriesCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Cancellation request. It follows the Python-API URL form and method code 1, with
     * getHttpHotelCancellationCallBack as the adapter.
     */
    public AsyncHttpClient postHotelCancellationReuest(CallBackUtils.HttpHotelCancellationCallBack cloneWeakReference, JSONObject requestObj,
                                                       String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelCancellationCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postHotelCancellationReuest. It sends with method code 9 and the
     * caller's api string, using the same cancellation adapter.
     */
    public AsyncHttpClient postHotelCancellationReuestFirebaseConfig(CallBackUtils.HttpHotelCancellationCallBack cloneWeakReference, JSONObject requestObj,
                                                                     String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpHotelCancellationCallBack(cloneWeakReference), entity, urlString, api);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * GET request with no body. The URL comes from getFreshDeskUrlVersionAppend using methodName
     * alone, and the request goes through freshDeskExecuteGetRequest with method code 100. It
     * returns nothing, so a failure is visible only in the log.
     */
    public void getSupportCategoryRequest(CallBackUtils.HttpSupportCatagoryCallBackListener cloneWeakReference, String methodName, int requestID) {
        try {
            String urlString = APIUtils.getFreshDeskUrlVersionAppend(mContext, methodName);
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlString);
            freshDeskExecuteGetRequest(requestID, httpCallBack.getHttpSupportCategoryCallBack(cloneWeakReference), urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Same URL builder, GET helper and getHttpSupportCategoryCallBack adapter as
     * getSupportCategoryRequest; the two differ only in the methodName the caller passes.
     */
    public void getMobileAppSupportCategoryRequest(CallBackUtils.HttpSupportCatagoryCallBackListener cloneWeakReference, String methodName, int requestID) {
        try {
            String urlString = APIUtils.getFreshDeskUrlVersionAppend(mContext, methodName);
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlString);
            freshDeskExecuteGetRequest(requestID, httpCallBack.getHttpSupportCategoryCallBack(cloneWeakReference), urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * GET through freshDeskExecuteGetRequest, with the reply routed by getHttpArticlesCallBack. It
     * returns no client, so only cancelHttpTask can stop it.
     */
    public void getArticlesRequest(CallBackUtils.HttpArticleCallBackListener cloneWeakReference, String methodName, int requestID) {
        try {
            String urlString = APIUtils.getFreshDeskUrlVersionAppend(mContext, methodName);
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlString);
            freshDeskExecuteGetRequest(requestID, httpCallBack.getHttpArticlesCallBack(cloneWeakReference), urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * GET through freshDeskExecuteGetRequest, with the reply routed by getHttpArticleViewCallBack.
     * Errors in building the URL are logged and swallowed.
     */
    public void getArticleViewRequest(CallBackUtils.HttpArticleViewCallBackListener cloneWeakReference, String methodName, int requestID) {
        try {
            String urlString = APIUtils.getFreshDeskUrlVersionAppend(mContext, methodName);
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlString);
            freshDeskExecuteGetRequest(requestID, httpCallBack.getHttpArticleViewCallBack(cloneWeakReference), urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Builds the URL with getUrlVersionAppend, sends with method code 1, and routes the reply
     * through getHttpBookingsCallBack to the common-package GetBookingsCallBack listener.
     */
    public AsyncHttpClient postBookingsReuest(com.app.rehlat.common.callbacks.CallBackUtils.GetBookingsCallBack cloneWeakReference, JSONObject requestObj,
                                              String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppend(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpBookingsCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * GET through freshDeskExecuteGetRequest with a common-package listener wrapped by
     * getHttpRecentTicketsCallBack. Nothing is returned.
     */
    public void getRecentTicketsRequest(com.app.rehlat.common.callbacks.CallBackUtils.HttpRecentTicketsCallback cloneWeakReference, String methodName, int requestID) {
        try {
            String urlString = APIUtils.getFreshDeskUrlVersionAppend(mContext, methodName);
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlString);
            freshDeskExecuteGetRequest(requestID, httpCallBack.getHttpRecentTicketsCallBack(cloneWeakReference), urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * The only PUT in this class. The URL comes from getFreshDeskUrlVersionAppend, and the body is
     * the JSON bytes. It is sent through freshDeskExecutePutRequest with method code 102, and the
     * reply goes through getHttpFollowupTicketCallBack.
     */
    public AsyncHttpClient putFollowupTicketRequest(CallBackUtils.HttpFollowupCallBackListener cloneWeakReference, JSONObject requestObj,
                                                    String methodName, int requestID) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getFreshDeskUrlVersionAppend(mContext, methodName);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + urlString);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = freshDeskExecutePutRequest(requestID, httpCallBack.getHttpFollowupTicketCallBack(cloneWeakReference), entity, urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * PUT helper with method code 102, a null Handler and an empty api string. Its steps and its
     * return of the task's client match the POST helpers.
     */
    public AsyncHttpClient freshDeskExecutePutRequest(int requetID, HttpTask.HttpCallback httpCallback, HttpEntity postBody, String urlString) {
        HttpTask.HttpRequest httpRequest;
        DebugUtil.INSTANCE.debugHttpRequest(TAG, postBody.toString() + "********************@@@0003333333" + urlString);
        HttpTask newTask = new HttpTask(mContext, requetID, httpCallback, null);
        httpRequest = new HttpTask.HttpRequest();
        httpRequest.method = 102;
        httpRequest.entity = postBody;
        httpRequest.url = urlString;
        mWRHttpTask = new WeakReference<HttpTask>(newTask);
        mWRHttpTask.get().doInBackground(httpRequest, "");
        return mWRHttpTask.get().client;
    }

    /**
     * GET through freshDeskExecuteGetRequest, with the reply routed by
     * getHttpSearchCategoryCallBack. Unlike the other GET wrappers, it skips APIUtils.
     */
    public void getSearchCategoryRequest(com.app.rehlat.common.callbacks.CallBackUtils.HttpSearchSolutionsCallback cloneWeakReference, String methodName, int requestID, String version) {
        try {

            // methodName is used unchanged as the request URL, so the caller must pass the
            // complete address. A relative name here would be sent as is.
            String urlString = methodName;
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlString);
            freshDeskExecuteGetRequest(requestID, httpCallBack.getHttpSearchCategoryCallBack(cloneWeakReference), urlString);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Confirm-cancellation request. It follows the Python-API URL form and method code 1, and
     * routes the reply through getHttpHotelCancellationBookingCallBack.
     */
    public AsyncHttpClient postHotelConfirmCancellationRequest(CallBackUtils.HttpHotelConfirmCancellationMailCallBack cloneWeakReference, JSONObject requestObj,
                                                               String methodName, int requestID, String version) {
        AsyncHttpClient client = null;
        try {
            String urlString = APIUtils.getUrlVersionAppendForPythonApi(mContext, methodName, version);
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequest(requestID, httpCallBack.getHttpHotelCancellationBookingCallBack(cloneWeakReference), entity, urlString);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

    /**
     * Caller-URL variant of postHotelConfirmCancellationRequest. It sends through
     * executePostRequestHotels with method code 9 and the caller's api string, using the same
     * adapter.
     */
    public AsyncHttpClient postHotelConfirmCancellationRequestFirebaseConfig(CallBackUtils.HttpHotelConfirmCancellationMailCallBack cloneWeakReference, JSONObject requestObj,
                                                                             String urlString, int requestID, String api) {
        AsyncHttpClient client = null;
        try {
            HttpEntity entity = new ByteArrayEntity(requestObj.toString().getBytes());
            client = executePostRequestHotels(requestID, httpCallBack.getHttpHotelCancellationBookingCallBack(cloneWeakReference), entity, urlString, api);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return client;
    }

}
