/*
 * Sends the app's HTTP calls. Each public method turns one CallBackUtils listener into an
 * HttpTask.HttpCallback through the shared httpCallBack adapter, resolves a URL, and passes both
 * to executePostRequest, executePostRequestWithoutEntity or executeGetRequest. Most POST methods
 * build the URL with APIUtils.getUrlVersionAppend from a path and a version, then send the JSON
 * argument's text as a byte body; a few take a finished URL, use another URL builder, or send a
 * raw string. Every send creates a fresh HttpTask, calls its doInBackground directly, and keeps
 * only a weak reference to it in mWRHttpTask, which each request overwrites, so cancelHttpTask
 * reaches only the most recent task. POST wrappers catch any Exception, log it through DebugUtil
 * and return null; GET wrappers return nothing.
 */
package com.app.rehlat.common.io;

import android.content.Context;

import com.app.rehlat.R;
import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.common.utils.APIUtils;
import com.app.rehlat.common.utils.RequestMessageHandler;
import com.app.rehlat.io.HttpTask;
import com.app.rehlat.utils.DebugUtil;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * One instance can serve many calls. Its only per-request state is mWRHttpTask, so two requests
 * sent through the same manager replace each other's cancel handle, and only the later one stays
 * cancellable.
 */
public class HttpConnectionManager {

    /**
     * Log tag passed to every DebugUtil call in this class, so all request and failure logs from
     * here can be filtered together.
     */
    private static final String TAG = "HttpConnectionManager";
    /**
     * Context used by APIUtils and by the string resources to build URLs, and handed to every
     * HttpTask. It is a plain strong field, so it stays referenced for as long as the manager
     * lives.
     */
    public Context mContext;
    /**
     * Weak handle to the last HttpTask started by any execute method. The weak reference does not
     * keep the task reachable, so by the time cancelHttpTask runs, get() may already return null.
     */
    private WeakReference<HttpTask> mWRHttpTask;
    /**
     * Adapter factory created once in the constructor. Each of its getters wraps one CallBackUtils
     * listener type in the HttpTask.HttpCallback that the execute methods require, so a request
     * method and its adapter getter must be changed together.
     */
    public HttpConnectionsCallBack httpCallBack;

    /**
     * Its handler is passed only to GET tasks in executeGetRequest. POST tasks are built with a
     * null handler instead, so any behaviour that relies on this handler applies to GET requests
     * alone.
     */
    public RequestMessageHandler requestMessageHandler;

    /**
     * Builds both helpers from the same context, so a new manager can send straight away. No
     * request is started here, and mWRHttpTask stays null until the first execute call, which is
     * what lets cancelHttpTask return early on a fresh manager.
     */
    public HttpConnectionManager(Context context) {
        mContext = context;
        requestMessageHandler = new RequestMessageHandler(context);
        httpCallBack = new HttpConnectionsCallBack();

    }

    /**
     * Shows the usual POST pattern. The version selects the URL through
     * APIUtils.getUrlVersionAppend, the JSON object's toString() text becomes the body, and
     * getHttpJoinCallBack adapts the listener. The result is the task's client, or null if any
     * step threw.
     */
    public AsyncHttpClient postJoinReuest(CallBackUtils.HttpJoinConnectionCallBack callBack, final JSONObject jsonObject,
                                          final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            // The URL is resolved before the body is serialised, so a failure in APIUtils skips
            // the request entirely and goes straight to the catch block.
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            // String.getBytes() with no charset uses the platform default, which on Android is
            // UTF-8. Non-ASCII characters in the JSON therefore go out as multi-byte UTF-8
            // sequences.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpJoinCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            // A null jsonObject (its toString() throws a NullPointerException), a URL-building
            // error, or a failure inside executePostRequest all end up here. The error is only
            // logged, and the caller gets null rather than an exception.
            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same flow as postJoinReuest, with the listener adapted by getHttpBaggageCallBack. Callers
     * must check for a null return before using the client, because any thrown exception is
     * swallowed below.
     */
    public AsyncHttpClient postBaggageRequest(CallBackUtils.HttpGetBaggageCallBackListener callBack, final JSONObject jsonObject,
                                              final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpBaggageCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path and reports through getHttpCallUsTimingsCallBack.
     * requestId is not interpreted here; it is forwarded unchanged to the new HttpTask.
     */
    public AsyncHttpClient postCallUsTimingsReuest(CallBackUtils.HttpCallUsTimingsCallBack callBack, final JSONObject jsonObject,
                                                   final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpCallUsTimingsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow for GetBookingsCallBack listeners, adapted by getHttpBookingsCallBack. A null
     * return means the request was never handed to a task, or failed while being handed over.
     */
    public AsyncHttpClient postBookingsReuest(CallBackUtils.GetBookingsCallBack callBack, final JSONObject jsonObject,
                                              final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpBookingsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path and routes the outcome through
     * getHttpExternalLoginsCallBack. Because every request overwrites mWRHttpTask, starting
     * another request before this one finishes makes this one unreachable from cancelHttpTask.
     */
    public AsyncHttpClient postExternalLoginReuest(CallBackUtils.HttpExternalLoginsCallBack callBack, final JSONObject jsonObject,
                                                   final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpExternalLoginsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * The JSON argument is named jsonObjectLangType here, but it is handled exactly like the other
     * POST bodies: serialised with toString() and sent as bytes to the versioned URL.
     */
    public AsyncHttpClient postCoponImagesRequest(CallBackUtils.GetCouponImagesCallBack callBack, final JSONObject jsonObjectLangType,
                                                  final String urlPath,
                                                  int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObjectLangType.toString().getBytes());
            // getHttpCouponImagesCallBack adapts the listener in the same statement that starts
            // the request, so if the adapter throws, no task is created and null is returned.
            client = executePostRequest(requestId, httpCallBack.getHttpCouponImagesCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow for deals, adapted by getHttpDealsCallBack. A null jsonObject fails on
     * toString() before any URL is contacted.
     */
    public AsyncHttpClient postDealsReuest(CallBackUtils.HttpDealsCallBack callBack, final JSONObject jsonObject,
                                           final String urlPath,
                                           int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpDealsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the flight-deal details JSON to the versioned path, using
     * getHttpFlightDealsDetailsCallBack as the adapter.
     */
    public AsyncHttpClient postFlightDealsDetailsReuest(CallBackUtils.HttpFlightDealsDetailsCallBack callBack, final JSONObject jsonObject,
                                                        final String urlPath,
                                                        int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpFlightDealsDetailsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, using getHttpFareQuoteFlightSpecificCallBack to turn the listener into the
     * HttpTask callback.
     */
    public AsyncHttpClient postFareQuoteFlightSpecificReuest(CallBackUtils.HttpFareQuoteFlightSpecificCallBack callBack,
                                                             final JSONObject jsonObject, final String urlPath,
                                                             int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpFareQuoteFlightSpecificCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON body to the versioned path and reports through
     * getHttpGetWalletPointByEmailCallBack. Apart from its toString() text, nothing of the JSON
     * object is inspected here.
     */
    public AsyncHttpClient postGetWalletPointByEmailReuest(CallBackUtils.HttpGetWalletPointByEmailCallBack callBack,
                                                           final JSONObject jsonObject, final String urlPath,
                                                           int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpGetWalletPointByEmailCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, adapted by getHttpPaymentGateWaySpecificCallBack. Errors are logged under
     * TAG and turned into a null return.
     */
    public AsyncHttpClient postPaymentGateWaySpecificReuest(CallBackUtils.HttpPaymentGateWaysCallBack callBack,
                                                            final JSONObject jsonObject, final String urlPath,
                                                            int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpPaymentGateWaySpecificCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Like the plain POST wrappers, but it also logs the resolved URL before sending.
     */
    public AsyncHttpClient postPnrInfoReuest(CallBackUtils.HttpPnrInfoCallBack callBack,
                                             final JSONObject jsonObject, final String urlPath,
                                             int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            // Logged before the body is built, so the resolved URL appears in the debug log even
            // when serialising the JSON fails afterwards.
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + url);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpPnrInfoCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Takes an HttpCheckoutErrorCallback listener and adapts it with
     * getHttpCheckoutFailureResponseCallBack. The URL is logged with the same message text used by
     * the ticketing methods.
     */
    public AsyncHttpClient postCheckoutResponse(CallBackUtils.HttpCheckoutErrorCallback callBack,
                                             final JSONObject jsonObject, final String urlPath,
                                             int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + url);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpCheckoutFailureResponseCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same logged POST flow, using getHttpEwalletTransactionCallBack for the listener.
     */
    public AsyncHttpClient postEwalletTransactionReuest(CallBackUtils.HttpEwalletTransactionRequestCallBack callBack,
                                                        final JSONObject jsonObject, final String urlPath,
                                                        int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + url);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpEwalletTransactionCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Logs the resolved URL, then posts the JSON through getHttpFinalTicketingCallBack. A failure
     * at any point leaves the caller with null.
     */
    public AsyncHttpClient postFinalTicketingRequest(CallBackUtils.HttpFinalTicketingCallBack callBack,
                                                     final JSONObject jsonObject, final String urlPath,
                                                     int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + url);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpFinalTicketingCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same logged POST flow as postFinalTicketingRequest, but adapted by getHttpTicketingCallBack.
     */
    public AsyncHttpClient postTicketingReuest(CallBackUtils.HttpTicketingCallBack callBack,
                                               final JSONObject jsonObject, final String urlPath,
                                               int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + url);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpTicketingCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Logs the versioned URL, then posts the JSON, with getHttpPnrLccCallBack turning the listener
     * into the task callback.
     */
    public AsyncHttpClient postPnrLccReuest(CallBackUtils.HttpPnrLccCallBack callBack,
                                            final JSONObject jsonObject, final String urlPath,
                                            int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            DebugUtil.INSTANCE.debugMessage(TAG, "---------------POST TICKET URLLLLLLLLL---->>>>>>>>>>" + url);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpPnrLccCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Plain POST flow without a URL log line, adapted by getHttpPnrCreationsCallBack.
     */
    public AsyncHttpClient postPnrCreationReuest(CallBackUtils.HttpPnrCreationCallBack callBack, final JSONObject jsonObject,
                                                 final String urlPath,
                                                 int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpPnrCreationsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the coupon JSON to the versioned path and routes the result through
     * getHttpCouponRequestCallBack.
     */
    public AsyncHttpClient postCouponReuest(CallBackUtils.HttpCouponRequestCallBack callBack, final JSONObject jsonObject,
                                            final String urlPath,
                                            int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpCouponRequestCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, with getHttpCheckRehlatPGRequestCallBack adapting the
     * HttpCheckRehlatPGAvailableCallback listener.
     */
    public AsyncHttpClient postCheckRehlatPGReuest(CallBackUtils.HttpCheckRehlatPGAvailableCallback callBack, final JSONObject jsonObject,
                                                   final String urlPath,
                                                   int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpCheckRehlatPGRequestCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Uses the versioned URL. postTapTokenReuest shares the same adapter getter and listener type
     * but posts to a caller-supplied URL.
     */
    public AsyncHttpClient postTokenxReuest(CallBackUtils.HttpTokenXCallback callBack, final JSONObject jsonObject,
                                            final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url =APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpTokenXRequestCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, with the listener adapted by
     * httpGetInstalmentDetailsByBankNameConnectionCallBack, then sent to the versioned path.
     */
    public AsyncHttpClient postGetInstalmentDetailsByBankName(CallBackUtils.HttpGetInstalmentDetailsByBankNameConnectionCallBack callBack, final JSONObject jsonObject,
                                                              final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url =APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.httpGetInstalmentDetailsByBankNameConnectionCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Does not build a URL at all: urlPath is posted to exactly as given, so it must already be a
     * complete address, and version is never read.
     */
    public AsyncHttpClient postTapTokenReuest(CallBackUtils.HttpTokenXCallback callBack, final JSONObject jsonObject,
                                              final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            // Reuses getHttpTokenXRequestCallBack, so the same HttpTokenXCallback listener type
            // receives replies both here and in postTokenxReuest.
            client = executePostRequest(requestId, httpCallBack.getHttpTokenXRequestCallBack(callBack), byteArrayEntity, urlPath);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path, with getHttpSendEmailRequestCallBack adapting the
     * listener.
     */
    public AsyncHttpClient postSendEmailReuest(CallBackUtils.HttpSendEmail callBack, final JSONObject jsonObject,
                                               final String urlPath,
                                               int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpSendEmailRequestCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Like postTapTokenReuest, this sends to urlPath unchanged and ignores version, so callers
     * must pass a full URL.
     */
    public AsyncHttpClient postRehlatPGReuest(CallBackUtils.HttpRehlatPGCallback callBack, final JSONObject jsonObject,
                                              final String urlPath,
                                              int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpRehlatPGRequestCallBack(callBack), byteArrayEntity, urlPath);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }



    /**
     * Same POST flow, adapted by getHttpCountriesCallBack. Returns null on any failure.
     */
    public AsyncHttpClient postCoutriesReuest(CallBackUtils.GetCountriesCallBack callBack, final JSONObject jsonObject,
                                   final String urlPath,
                                   int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url = APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpCountriesCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path and routes the reply through getHttpCurrencyCallBack.
     */
    public AsyncHttpClient postCurrencyReuest(CallBackUtils.GetCurrencyCallBack callBack, final JSONObject jsonObject,
                                   final String urlPath,
                                   int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url = APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpCurrencyCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow for flight search, using getHttpFlightSearchCallBack for the
     * HttpFlightConnectionCallBack listener.
     */
    public AsyncHttpClient postSearchResultReuest(CallBackUtils.HttpFlightConnectionCallBack callBack, final JSONObject jsonObject,
                                      final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url = APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpFlightSearchCallBack(
                    callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Builds its URL with the usual getUrlVersionAppend, unlike postLocationCodeRequest, and
     * reports through getHttpFortCallBack.
     */
    public AsyncHttpClient postFortReuest(CallBackUtils.HttpFortCallBack callBack, final JSONObject jsonObject,
                                              final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url =APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpFortCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, adapted by getHttpCurrencyConversionCallBack.
     */
    public AsyncHttpClient postCurrencyConversionReuest(CallBackUtils.HttpCurrencyConversionCallBack callBack, final JSONObject jsonObject,
                                                        final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url =APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpCurrencyConversionCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }


    /**
     * Posts the transaction JSON to the versioned path, with getHttpSaveTransactionCallBack as the
     * adapter.
     */
    public AsyncHttpClient postSaveFortTransactionReuest(CallBackUtils.HttpSaveTransactionCallBack callBack, final JSONObject jsonObject,
                                                         final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url = APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpSaveTransactionCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, with getHttpAddPaymentCallBack adapting the listener. Failures are logged
     * and yield null.
     */
    public AsyncHttpClient postAddPaymentDetailsReuest(CallBackUtils.HttpAddPaymentTransactionCallBack callBack, final JSONObject jsonObject,
                                                       final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;
        try {
            String url =APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpAddPaymentCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * The only GET wrapper that builds a versioned URL; every other GET method here uses urlPath
     * as given. It returns nothing, so the outcome reaches the caller only through the listener.
     */
    public void getSearchAirportsRequest(CallBackUtils.HttpSearchAiportConnectionCallBack callBack, final String urlPath,
                                         int requestId, final String version) {
        try {
            String url =APIUtils.getUrlVersionAppend(mContext,urlPath,version);
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + url);
            // executeGetRequest has no try block of its own, so anything it throws is caught and
            // logged by the surrounding handler.
            executeGetRequest(requestId, httpCallBack.getHttpSearchAirportsCallBack(callBack), url);
        } catch (final Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * urlPath is logged and requested exactly as given, and version is not used, so the caller
     * must supply the complete URL.
     */
    public void getAutoSearchAirportsRequest(CallBackUtils.HttpAutoSearchAiportConnectionCallBack callBack, final String urlPath,
                                             int requestId, final String version) {
        try {
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlPath);
            executeGetRequest(requestId, httpCallBack.getHttpAutoSearchAirportsCallBack(callBack), urlPath);
        } catch (final Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Same GET flow as getAutoSearchAirportsRequest: urlPath is used verbatim, version is ignored,
     * and the reply comes only through getHttpIpAddressCallBack.
     */
    public void getIpAddressRequest(CallBackUtils.HttpGetIpAddressConnectionCallBack callBack, final String urlPath,
                                    int requestId, final String version) {
        try {
            DebugUtil.INSTANCE.debugMessage(TAG, "----SERVICE URL--->>>>>>>" + urlPath);
            executeGetRequest(requestId, httpCallBack.getHttpIpAddressCallBack(callBack), urlPath);
        } catch (final Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * GET to the caller's full URL, with no logging and no use of version, adapted by
     * getHttpSearchHotelsCallBack.
     */
    public void getSearchHotelsRequest(CallBackUtils.HttpHotelSearchCallback callBack, final String urlPath,
                                       int requestId, final String version) {
        try {

            executeGetRequest(requestId, httpCallBack.getHttpSearchHotelsCallBack(callBack), urlPath);
        } catch (final Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Same as getSearchHotelsRequest but with a different listener type, adapted by
     * getPythonHttpAutoSearchCallBack.
     */
    public void getPythonSearchHotelsRequest(CallBackUtils.HttpHotelSearchPythonCallback callBack, final String urlPath,
                                             int requestId, final String version) {
        try {

            executeGetRequest(requestId, httpCallBack.getPythonHttpAutoSearchCallBack(callBack), urlPath);
        } catch (final Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }


    /**
     * Posts the JSON to the versioned path and returns the client, or null on failure, with
     * getHttpProfileCallBack as the adapter.
     */
    public AsyncHttpClient postGetProfileRequest(CallBackUtils.HttpGetProfileCallBack callBack, final JSONObject jsonObject,
                                                 final String urlPath,
                                                 int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpProfileCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, with getHttpKaramPointsCallBack adapting the listener.
     */
    public AsyncHttpClient postGetKaramPointsRequest(CallBackUtils.HttpKaramPointsRequestCallBack callBack, final JSONObject jsonObject,
                                                     final String urlPath,
                                                     int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpKaramPointsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the profile JSON to the versioned path through getHttpUpdateProfileCallBack.
     */
    public AsyncHttpClient postUpdateProfileRequest(CallBackUtils.HttpUpdateProfileCallBack callBack, final JSONObject jsonObject,
                                                    final String urlPath,
                                                    int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpUpdateProfileCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }


    /**
     * Same POST flow for adding travellers, adapted by getHttpAddTravellersCallBack.
     */
    public AsyncHttpClient postAddTravellersRequest(CallBackUtils.HttpAddTravellerCallBack callBack, final JSONObject jsonObject,
                                                    final String urlPath,
                                                    int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpAddTravellersCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path, with getHttpUpdateTravellersCallBack as the adapter.
     */
    public AsyncHttpClient postUpdateTravellersRequest(CallBackUtils.HttpUpdateTravellerCallBack callBack, final JSONObject jsonObject,
                                                       final String urlPath,
                                                       int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpUpdateTravellersCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }


    /**
     * Same POST flow, with getHttpDeleteTravellersCallBack adapting the listener. The request is a
     * POST carrying a JSON body, not an HTTP DELETE.
     */
    public AsyncHttpClient postDeleteTravellersRequest(CallBackUtils.HttpDeleteTravellerCallBack callBack, final JSONObject jsonObject,
                                                       final String urlPath,
                                                       int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpDeleteTravellersCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the passport JSON to the versioned path through getHttpAddPassportCallBack.
     */
    public AsyncHttpClient postAddPassportRequest(CallBackUtils.HttpAddPassportCallBack callBack, final JSONObject jsonObject,
                                                  final String urlPath,
                                                  int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpAddPassportCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, with getHttpUpdatePassportCallBack adapting the listener.
     */
    public AsyncHttpClient postUpdatePassportRequest(CallBackUtils.HttpUpdatePassportCallBack callBack, final JSONObject jsonObject,
                                                     final String urlPath,
                                                     int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpUpdatePassportCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path and routes the reply through
     * getHttpDomainWisePointsCallBack.
     */
    public AsyncHttpClient postGetDomainWisePointsRequest(CallBackUtils.HttpGetDomainWisePointsCallBack callBack, final JSONObject jsonObject,
                                                          final String urlPath,
                                                          int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpDomainWisePointsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, adapted by getHttpWalletPointsCallBack.
     */
    public AsyncHttpClient postGetWalletPointsRequest(CallBackUtils.HttpGetWalletPointsCallBack callBack, final JSONObject jsonObject,
                                                      final String urlPath,
                                                      int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpWalletPointsCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path, with getHttpEditPromoCodeCallBack as the adapter.
     */
    public AsyncHttpClient postEditPromoCodeRequest(CallBackUtils.HttpEditPromoCodeCallBack callBack, final JSONObject jsonObject,
                                                    final String urlPath,
                                                    int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpEditPromoCodeCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, adapted by getHttpDomainNameCallBack for the HttpDomainNameSaveCallBack
     * listener.
     */
    public AsyncHttpClient postDomainNameRequest(CallBackUtils.HttpDomainNameSaveCallBack callBack, final JSONObject jsonObject,
                                                 final String urlPath,
                                                 int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpDomainNameCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Posts the JSON to the versioned path and reports through getHttpGetPromoCodeCallBack.
     */
    public AsyncHttpClient postGetPromoCodeRequest(CallBackUtils.HttpGetPromoCodeCallBack callBack, final JSONObject jsonObject,
                                                   final String urlPath,
                                                   int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpGetPromoCodeCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, with getHttpShareReferalCodeCallBack adapting the listener.
     */
    public AsyncHttpClient postShareReferalCodeRequest(CallBackUtils.HttpShareReferralCodeCallBack callBack, final JSONObject jsonObject,
                                                       final String urlPath,
                                                       int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpShareReferalCodeCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Accepts a version argument but never reads it; the URL comes from a different builder.
     */
    public AsyncHttpClient postLocationCodeRequest(CallBackUtils.HttpLocationRequestCallBack callBack, final JSONObject jsonObject,
                                                   final String urlPath,
                                                   int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            // getFortUrlAppend receives only the path, with neither the context nor the version,
            // so this URL is derived differently from those of the other POST methods.
            String url = APIUtils.getFortUrlAppend(urlPath);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpLocationServiceCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }

        return client;
    }

    /**
     * The body is the tokenId string itself rather than JSON, and the URL is assembled by hand
     * from string resources instead of through APIUtils.
     */
    public AsyncHttpClient postGetAllCitiesReuest(CallBackUtils.HttpGetAllCitiesCallBackListener callBack, final String tokenId,
                                                  final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            // Plain concatenation with no separators added. For version "v1" and path "Cities",
            // the URL is the domain resource, then "v1", then the services resource, then
            // "Cities", so any slashes must already be in the resources or the arguments.
            String url = mContext.getResources()
                    .getString(R.string.domain_path_production_eg)
                    + version
                    + mContext.getString(R.string.services_request_url) + urlPath;
            // A null tokenId throws here. The exception is caught below, no request is sent, and
            // null is returned.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(tokenId.getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpGetAllCitiesCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Uses the versioned URL builder, but like postGetAllCitiesReuest it posts the tokenId
     * string's bytes as the body instead of a JSON object.
     */
    public AsyncHttpClient postGetAllCitiesKeyReuest(CallBackUtils.HttpGetAllCitiesKeyCallBackListener callBack, final String tokenId,
                                                     final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(tokenId.getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpGetAllCitiesKeyCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same shape as postGetAllCitiesKeyReuest: the raw tokenId bytes go to the versioned path, and
     * getHttpGetAllAddonsCallBack adapts the listener.
     */
    public AsyncHttpClient postGetAllAddonsReuest(CallBackUtils.HttpGetAddonsCallBack callBack, final String tokenId,
                                                     final String urlPath, int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(tokenId.getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpGetAllAddonsCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Core POST sender that every entity-based wrapper goes through except
     * postCheckVisacheckoutOffer. It builds the request, records the task for cancelHttpTask,
     * starts the task, and returns the task's client. Unlike the wrappers it has no try block, so
     * its exceptions reach the caller.
     */
    public AsyncHttpClient executePostRequest(final int requetID,
                                              final HttpTask.HttpCallback httpCallback, final HttpEntity entity, final String url) {

        // Calls toString() on the entity, so a null entity throws here, before any task is
        // created.
        DebugUtil.INSTANCE.debugHttpRequest(TAG,entity.toString()+"********************@@@0003333333"+url);

        // POST tasks get a null handler; only executeGetRequest supplies requestMessageHandler's
        // handler.
        HttpTask httpTask = new HttpTask(mContext, requetID, httpCallback,
                null);
        HttpTask.HttpRequest httpRequest = new HttpTask.HttpRequest();
        // 1 = POST
        httpRequest.method = 1;
        httpRequest.entity = entity;
        httpRequest.url = url;
        // Stored before the task starts, which replaces any previous handle, so cancelHttpTask can
        // only ever reach this newest task.
        mWRHttpTask = new WeakReference<HttpTask>(httpTask);
        // The task's doInBackground is called directly from the calling method rather than through
        // an executor.
        mWRHttpTask.get().doInBackground(httpRequest, "");
        // Returns whatever the task's client field holds once doInBackground has returned; that is
        // the client the wrappers pass back to their callers.
        return mWRHttpTask.get().client;

    }

    /**
     * Cancels the requests held by the latest task's client, then clears this manager's weak
     * handle to that task. Called before any request, it returns at once because the field is
     * still null.
     */
    public void cancelHttpTask() {

        // mWRHttpTask stays null until the first execute call, so this check is what makes an
        // early cancel harmless.
        if (mWRHttpTask == null) {
            return;
        }

        // Because the reference is weak, the task may already have been collected, in which case
        // get() returns null and nothing is cancelled.
        HttpTask httpTask = mWRHttpTask.get();
        // Both checks are needed: the task can be gone, and a live task can still have no client
        // assigned.
        if (httpTask != null && httpTask.client != null) {
            httpTask.client.cancelAllRequests(true);
        }
        // Only the referent is cleared; the field itself stays non-null, so a second call passes
        // the first check, finds get() returning null and does nothing.
        mWRHttpTask.clear();
    }

    /**
     * Private GET sender for the get* wrappers. It returns no client, so once started, a GET can
     * be cancelled only through cancelHttpTask, and only while it is still the latest task.
     */
    private void executeGetRequest(final int requetID, final HttpTask.HttpCallback httpCallback, final String url) {

        HttpTask.HttpRequest httpRequest = new HttpTask.HttpRequest();
        // 0 = GET
        httpRequest.method = 0;
        // Every GET asks for a binary response; the POST requests built above never set this flag.
        httpRequest.isResponseBinary = true;
        httpRequest.url = url;

        // This is the only place a task receives requestMessageHandler's handler, which the POST
        // paths pass as null.
        HttpTask httpTask = new HttpTask(mContext, requetID, httpCallback,
                requestMessageHandler.getHandler());
        // Overwrites the handle shared with the POST senders, so a GET started after a POST takes
        // over the cancel slot.
        mWRHttpTask = new WeakReference<HttpTask>(httpTask);
        DebugUtil.INSTANCE.debugMessage(TAG, "---executeGetRequest---" + url);
        // Started the same way as the POST tasks, by calling doInBackground directly on the object
        // just stored.
        mWRHttpTask.get().doInBackground(httpRequest, "");

    }

    /**
     * Posts the JSON to the versioned path, with getHttpSideMunuBgCallBack adapting the nav-header
     * listener.
     */
    public AsyncHttpClient postNavHeaderImgReuest(CallBackUtils.GetNavHeaderBGimgCallBack callBack, final JSONObject jsonObject,
                                                  final String urlPath,
                                                  int requestId, final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpSideMunuBgCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Same POST flow, with getHttpAddtravellersInfoListCallBack turning the listener into the task
     * callback.
     */
    public AsyncHttpClient postAddTravellersInfoListReuest(CallBackUtils.HttpAddTravellersInfoListCallBack callBack,
                                                           final JSONObject jsonObjectLangType, final String urlPath, int requestId,
                                                           final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObjectLangType.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpAddtravellersInfoListCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Builds the body and versioned URL as usual but sends through
     * executePostRequestWithoutEntity, so no debug line is logged for this request.
     */
    public AsyncHttpClient postCheckVisacheckoutOffer(CallBackUtils.HttpVisaCheckoutOfferCallback callBack,
                                                         final JSONObject jsonObjectLangType, final String urlPath, int requestId,
                                                         final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObjectLangType.toString().getBytes());
            client = executePostRequestWithoutEntity(requestId, httpCallBack
                    .getHttpVisaCheckoutOfferCallback(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Despite its name, it attaches the given entity just as executePostRequest does. The one
     * difference is that it skips the debug log, so it also never calls entity.toString().
     */
    public AsyncHttpClient executePostRequestWithoutEntity(final int requetID,
                                              final HttpTask.HttpCallback httpCallback, final HttpEntity entity, final String url) {

        HttpTask httpTask = new HttpTask(mContext, requetID, httpCallback,
                null);
        HttpTask.HttpRequest httpRequest = new HttpTask.HttpRequest();
        // 1 = POST
        httpRequest.method = 1;
        httpRequest.entity = entity;
        httpRequest.url = url;
        // Shares the cancel slot with the other senders; the previous task's handle is replaced
        // here.
        mWRHttpTask = new WeakReference<HttpTask>(httpTask);
        mWRHttpTask.get().doInBackground(httpRequest, "");
        return mWRHttpTask.get().client;

    }

    /**
     * The jsonObjectLangType argument is never read. The body is built from an empty string
     * literal, and the URL is the usual versioned path.
     */
    public AsyncHttpClient postMadabinSeriesReuest(CallBackUtils.HttpMadaBinSeriesCallback callBack,
                                                         final JSONObject jsonObjectLangType, final String urlPath, int requestId,
                                                         final String version) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlVersionAppend(mContext, urlPath, version);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity("".getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpMadaBinSeriesCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Takes no version argument; getUtmUrlVersionAppend builds the URL from the context and path
     * alone, and the JSON is sent as its text bytes.
     */
    public AsyncHttpClient postUtmSourceSaveRequest(CallBackUtils.HttpUtmSourcesSaveCallback callBack,
                                                       final JSONObject jsonObjectLangType, final String urlPath, int requestId) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUtmUrlVersionAppend(mContext, urlPath);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObjectLangType.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpUtmSourceSaveCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * Despite the parameter name, the body is a plain String and its bytes are posted directly
     * without JSON serialisation. A null string fails in getBytes(), which leads to a null return.
     */
    public AsyncHttpClient postUUIDRequest(CallBackUtils.HttpUuidExistedCallback callBack,
                                                    final String jsonObjectLangType, final String urlPath, int requestId) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUtmUrlVersionAppend(mContext, urlPath);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObjectLangType.getBytes());
            client = executePostRequest(requestId, httpCallBack
                    .getHttpUUIDExistedCallBack(callBack), byteArrayEntity, url);
        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

    /**
     * GET to the caller's complete URL, with version ignored, adapted by
     * getHttpSearchDestinationCallBack.
     */
    public void getDestinationSearchDocuRequest(CallBackUtils.HttpSearchDestinationDocCallBack callBack, final String urlPath,
                                                int requestId, final String version) {
        try {

            executeGetRequest(requestId, httpCallBack.getHttpSearchDestinationCallBack(callBack), urlPath);
        } catch (final Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Same GET flow as getDestinationSearchDocuRequest, with its own listener type adapted by
     * getHttpSearchDestinationWithCountryNameCallBack.
     */
    public void getSearchDestinationWithCountryNameRequest(final CallBackUtils.HttpSearchDestiantionWithCountryNameCallBack callBack,
                                                           final String urlPath,
                                                           final int requestId, final String version) {
        try {

            executeGetRequest(requestId, httpCallBack.getHttpSearchDestinationWithCountryNameCallBack(callBack), urlPath);
        } catch (final Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Has no version parameter; getUrlPaymentVersionAppend builds the URL from the context and
     * path, and the JSON text is posted through getHttpPaymentStatusCallBack.
     */
    public AsyncHttpClient postPaymentStatusReuest(CallBackUtils.HttpFlightPaymetnStausCallBack callBack, final JSONObject jsonObject,
                                               final String urlPath, int requestId) {
        AsyncHttpClient client = null;

        try {
            String url = APIUtils.getUrlPaymentVersionAppend(mContext, urlPath);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes());
            client = executePostRequest(requestId, httpCallBack.getHttpPaymentStatusCallBack(callBack), byteArrayEntity, url);

        } catch (final Exception e) {

            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        return client;
    }

}
