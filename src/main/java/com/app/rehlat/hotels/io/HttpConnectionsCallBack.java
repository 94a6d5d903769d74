/*
 * Turns raw HTTP response bodies from HttpTask into calls on the hotel, payment, currency and
 * support listeners. Each factory method wraps one listener in an anonymous HttpTask.HttpCallback
 * whose callback logs the body and then tries to parse it as a JSONObject, or as a JSONArray for
 * list endpoints. It then routes the result to the listener's error method or its success method.
 * The usual test sends a parsed object with a non-null "Error" value to the error method. The
 * methods differ in how they treat null or empty bodies, parse failures and status codes 0 and
 * 500, so check each one before reusing its pattern.
 */
package com.app.rehlat.hotels.io;

import com.app.rehlat.hotels.callbacks.CallBackUtils;
import com.app.rehlat.io.HttpTask;
import com.app.rehlat.utils.DebugUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the static TAG, the class has no fields, so one instance can build callbacks for any
 * number of requests; each returned callback keeps only the listener it captured.
 */
public class HttpConnectionsCallBack {

    /**
     * Log tag passed to every DebugUtil call in the callbacks below.
     */
    private final static String TAG = HttpConnectionsCallBack.class.getSimpleName();

    /**
     * Returns a callback that reports to setErrorJson for both server errors and empty bodies, so
     * here setSuccessResponse only ever receives a parsed, non-null object.
     */
    public HttpTask.HttpCallback getHttpSearchHotelsCallBack(final CallBackUtils.HttpSearchHotelsCallBackListener httpSearchHotelsCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                // The response object must not be null, because its field is read for this log
                // line before any check.
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                try {
                    // For a non-null string, getBytes().length > 0 is true exactly when the string
                    // is non-empty, so an empty body gives null here without calling the parser.
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    // isNull is true when the key is absent or holds JSON null. So {"Error":"x"}
                    // goes to the error method, while {"Error":null} and {"Hotels":[]} both fall
                    // through.
                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpSearchHotelsCallBackListener.setErrorJson(jsonObject);
                    } else if (response.response == null || response.response.isEmpty()) {
                        // Only reached when the body was null or empty, since any non-empty body
                        // either parsed or threw. The listener gets an object whose ErrorMessage
                        // is an empty string.
                        jsonObject = new JSONObject();
                        jsonObject.put("ErrorMessage", "");
                        httpSearchHotelsCallBackListener.setErrorJson(jsonObject);
                    } else {
                        // Reached only with a parsed object whose Error key is absent or null, so
                        // the success method here never receives null.
                        httpSearchHotelsCallBackListener.setSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    // Parse failures are logged and reported to setErrorJson with an empty
                    // message, as for an empty body.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                    // Reporting the parse failure is wrapped in its own try, so an exception from
                    // this second report is logged and goes no further.
                    try {
                        httpSearchHotelsCallBackListener.setErrorJson(new JSONObject(java.util.Collections.singletonMap("ErrorMessage", "")));
                    } catch (JSONException ex) {
                        DebugUtil.INSTANCE.debugThrowable(TAG, ex, id);
                    }
                }


            }
        };
    }

    /**
     * Follows the same three-way routing as the hotel search callback: an error object, an empty
     * body and a parse failure all go to setHotelAirportBasedErrorJson, and success only ever gets
     * a non-null object.
     */
    public HttpTask.HttpCallback getHttpSearchHotelAirportBasedCallBack(final CallBackUtils.HttpSearchHotelAirportBasedCallBackListener httpSearchHotelsCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                try {
                    // A null or empty body leaves this null, which selects the empty-body branch
                    // below.
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpSearchHotelsCallBackListener.setHotelAirportBasedErrorJson(jsonObject);
                    } else if (response.response == null || response.response.isEmpty()) {
                        jsonObject = new JSONObject();
                        jsonObject.put("ErrorMessage", "");
                        httpSearchHotelsCallBackListener.setHotelAirportBasedErrorJson(jsonObject);
                    } else {
                        httpSearchHotelsCallBackListener.setHotelAirportBasedSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                    try {
                        httpSearchHotelsCallBackListener.setHotelAirportBasedErrorJson(new JSONObject(java.util.Collections.singletonMap("ErrorMessage", "")));
                    } catch (JSONException ex) {
                        DebugUtil.INSTANCE.debugThrowable(TAG, ex, id);
                    }
                }


            }
        };
    }

    /**
     * Unlike the search callbacks, this has no empty-body branch. A null or empty body reaches
     * setSuccessResponse with null, and only a body that fails to parse becomes an error with an
     * empty ErrorMessage.
     */
    public HttpTask.HttpCallback getHttpHotelsGetMyBookingCallBack(final CallBackUtils.HttpPaymentConfirmCallBack httpPaymentConfirmCallBack) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);


                try {
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    // An object with a non-null Error goes to the error method. A null object from
                    // an empty body skips this test and goes to success.
                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpPaymentConfirmCallBack.setErrorJson(jsonObject);
                    } else {
                        // The argument may be null here when the body was null or empty.
                        httpPaymentConfirmCallBack.setSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                    // The parse failure is turned into an error object holding only an empty
                    // ErrorMessage, so the listener cannot tell it apart from other errors that
                    // carry no message.
                    httpPaymentConfirmCallBack.setErrorJson(new JSONObject(java.util.Collections.singletonMap("ErrorMessage", "")));
                }


            }
        };
    }

    /**
     * Uses the object routing without an empty-body branch. An empty body calls
     * setHotelPricesSuccessResponse with null, and a parse failure is only logged, so the listener
     * is not called at all in that case.
     */
    public HttpTask.HttpCallback getHttpSearchHotelPricesCallBack(final CallBackUtils.HttpSearchHotelPricesCallBackListener httpSearchHotelsCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                try {
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpSearchHotelsCallBackListener.setHotelPricesErrorJson(jsonObject);
                    } else {
                        // Receives null when the body was null or empty.
                        httpSearchHotelsCallBackListener.setHotelPricesSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    // No listener method is called after this, so callers waiting on prices get no
                    // reply for a body that does not parse.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }


            }
        };
    }

    /**
     * Parse failures are turned into an object carrying a fixed Error string, so
     * setCheckRatesErrorJson sees the same shape a server-side error would have. A null or empty
     * body still goes to setCheckRatesSuccessResponse with null.
     */
    public HttpTask.HttpCallback getHttpHotelsCheckratesCallBack(final CallBackUtils.HttpHotelsCheckRatesCallBackListener httpSearchHotelsCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                try {
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    // Server objects with a non-null Error are passed through unchanged.
                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpSearchHotelsCallBackListener.setCheckRatesErrorJson(jsonObject);
                    } else {
                        httpSearchHotelsCallBackListener.setCheckRatesSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                    try {//{"Error":"Sold out"}
                        // A fresh object is built here because the parsed object never existed
                        // when the parser threw.
                        JSONObject jsonObjectError = new JSONObject();
                        jsonObjectError.put("Error", "Sold out");
                        httpSearchHotelsCallBackListener.setCheckRatesErrorJson(jsonObjectError);
                    } catch (Exception e1) {
                        // Any failure while building or delivering the synthesized error is only
                        // printed.
                        e1.printStackTrace();
                    }
                }


            }
        };
    }

    /**
     * Screens out empty-looking bodies before parsing, so setSuccessResponse is reached only with
     * a parsed object whose Error is absent or null.
     */
    public HttpTask.HttpCallback getHttpSaveBookingCallBack(final CallBackUtils.HttpSaveBookingCallBackListener httpSaveHotelsCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                JSONObject jsonObject = null;
                try {

                    // Matches a null body, an empty body, or the literal text null in any letter
                    // case, such as "NULL". Each reports an empty ErrorMessage and returns before
                    // any parse.
                    if (response.response == null || response.response.equalsIgnoreCase("null") || response.response.isEmpty() || "".equals(response.response)) {
                        jsonObject = new JSONObject();
                        jsonObject.put("ErrorMessage", "");
                        httpSaveHotelsCallBackListener.setErrorJson(jsonObject);
                        return;
                    }

                    // The guard above has already returned for null and empty bodies, so this
                    // ternary always takes the parsing side here.
                    jsonObject = (response.response != null && response.response.getBytes().length > 0) ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpSaveHotelsCallBackListener.setErrorJson(jsonObject);
                    } else {
                        httpSaveHotelsCallBackListener.setSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    // When the parse threw, the assignment never completed and jsonObject is still
                    // null, so setErrorJson receives null. When a listener call threw instead, it
                    // receives the parsed object.
                    httpSaveHotelsCallBackListener.setErrorJson(jsonObject);
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }
            }
        };
    }


    /**
     * Only a null body or the literal text null counts as an early error here. An empty string
     * gets past that check, parses to nothing, and reaches the success method with null.
     */
    public HttpTask.HttpCallback getHttpApplyCouponCodeCallBack(final CallBackUtils.HttpApplyCouponCodeCallBackListener httpApplyCouponCodeCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                JSONObject jsonObject = null;
                try {

                    // Example: a body of "null" reports {"ErrorMessage":""}, but a body of "" does
                    // not match and carries on below.
                    if (response.response == null || response.response.equalsIgnoreCase("null")) {
                        jsonObject = new JSONObject();
                        jsonObject.put("ErrorMessage", "");
                        httpApplyCouponCodeCallBackListener.setApplyCouponCodeErrorJson(jsonObject);
                        return;
                    }

                    // Yields null for an empty body, which then skips the Error test and goes to
                    // setApplyCouponCodeSuccessResponse.
                    jsonObject = (response.response != null && response.response.getBytes().length > 0) ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpApplyCouponCodeCallBackListener.setApplyCouponCodeErrorJson(jsonObject);
                    } else {
                        // May receive null when the body was empty.
                        httpApplyCouponCodeCallBackListener.setApplyCouponCodeSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {

                    // jsonObject is still null when the parse itself threw, so an empty object is
                    // passed instead and the error method never receives null from this handler.
                    if(jsonObject != null) {
                        httpApplyCouponCodeCallBackListener.setApplyCouponCodeErrorJson(jsonObject);
                    }else {
                        httpApplyCouponCodeCallBackListener.setApplyCouponCodeErrorJson(new JSONObject());
                    }
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }
            }
        };
    }

    /**
     * Checks bodies in the same order as the coupon callback, with the same null, "null" and
     * empty-string outcomes. In the catch, the current jsonObject is passed on without a
     * substitute.
     */
    public HttpTask.HttpCallback getHttpApplyWalletPointsCallBack(final CallBackUtils.HttpApplyWalletPointsCallBackListener httpApplyCouponCodeCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                JSONObject jsonObject = null;
                try {

                    // The literal text null is compared ignoring case, so "Null" is also reported
                    // as an error.
                    if (response.response == null || response.response.equalsIgnoreCase("null")) {
                        jsonObject = new JSONObject();
                        jsonObject.put("ErrorMessage", "");

                        httpApplyCouponCodeCallBackListener.setApplyWalletPointsErrorJson(jsonObject);
                        return;
                    }

                    jsonObject = (response.response != null && response.response.getBytes().length > 0) ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpApplyCouponCodeCallBackListener.setApplyWalletPointsErrorJson(jsonObject);
                    } else {
                        httpApplyCouponCodeCallBackListener.setApplyWalletPointsSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    // Passes null when the parse threw, because jsonObject was never assigned; it
                    // holds the parsed object only when a listener call threw.
                    httpApplyCouponCodeCallBackListener.setApplyWalletPointsErrorJson(jsonObject);
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }
            }
        };
    }

    /**
     * Same sequence as the wallet points callback, reporting to the RoomerFlex listener methods.
     */
    public HttpTask.HttpCallback getHttproomerFlexCallBack(final CallBackUtils.HttpRoomerFlexCallBackListener httpApplyCouponCodeCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                JSONObject jsonObject = null;
                try {

                    if (response.response == null || response.response.equalsIgnoreCase("null")) {
                        jsonObject = new JSONObject();
                        jsonObject.put("ErrorMessage", "");
                        httpApplyCouponCodeCallBackListener.setRoomerFlexErrorJson(jsonObject);
                        return;
                    }

                    // After the guard above, only an empty body can make this null, and that null
                    // goes to setRoomerFlexSuccessResponse.
                    jsonObject = (response.response != null && response.response.getBytes().length > 0) ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpApplyCouponCodeCallBackListener.setRoomerFlexErrorJson(jsonObject);
                    } else {
                        httpApplyCouponCodeCallBackListener.setRoomerFlexSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    // As with wallet points, this passes null when the parse threw.
                    httpApplyCouponCodeCallBackListener.setRoomerFlexErrorJson(jsonObject);
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }
            }
        };
    }

    /**
     * Expects a JSON array on success. Status codes 0 and 500 are instead read as an object that
     * may carry Error, and any exception at all ends in an error report with an empty
     * ErrorMessage.
     */
    public HttpTask.HttpCallback getHttpPaymentGatwayCallBack(final CallBackUtils.HttpPaymentGatewayCallBackListener httpPaymentGatwayCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                try {
                    // Holds the parsed array; it stays null on the 0/500 path and for an empty
                    // body.
                    JSONArray jsonObject = null;

                    // Runs before any assignment, so this log line always shows null.
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                    // status 0 or 500 carries an error object instead of an array
                    if (response.statusCode != 0 && response.statusCode != 500) {
                        // Example: status 200 with body "[]" gives an empty array and a success
                        // call, while status 200 with an empty body gives null and no listener
                        // call at all.
                        jsonObject = (response.response != null && response.response.getBytes().length > 0) ? new JSONArray(response.response) : null;
                    } else {
                        // A 0 or 500 body without a non-null "Error" produces no callback at all.
                        // A body that is not an object throws into the catch, which reports an
                        // error with an empty message.
                        JSONObject jsonObject1 = new JSONObject(response.response);
                        if (!jsonObject1.isNull("Error")) {
                            httpPaymentGatwayCallBackListener.setPaymentGatewayErrorJson(jsonObject1);
                        }
                    }
                    // Only the array path can reach the success method; the 0/500 path always
                    // leaves the variable null.
                    if (jsonObject != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                        // An exception thrown by this listener call is caught below, so the same
                        // listener would then also receive setPaymentGatewayErrorJson.
                        httpPaymentGatwayCallBackListener.setPaymentGatewaySuccessResponse(jsonObject);

                    }
                } catch (Exception e) {
                    // Every Exception is caught here, not just JSONException; it is logged and
                    // the listener gets an error with an empty message.
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                    httpPaymentGatwayCallBackListener.setPaymentGatewayErrorJson(new JSONObject(java.util.Collections.singletonMap("ErrorMessage", "")));
                }


            }
        };
    }

    //Common Call Backs

    public HttpTask.HttpCallback getHttpCurrencyConversionCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpCurrencyConversionCallBack httpCurrencyConversionCallBack) {
        // Plain object routing: Error present goes to setErrorJson, everything else to
        // setSuccessResponse, null included for an empty body. A parse failure is only logged and
        // the listener is not called.
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                try {
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpCurrencyConversionCallBack.setErrorJson(jsonObject);
                    } else {
                        // Receives null when the body was null or empty.
                        httpCurrencyConversionCallBack.setSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    // No listener call follows a parse failure.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }


            }
        };
    }


    /**
     * Uses the same routing as the currency conversion callback, on the HttpFortCallBack listener.
     */
    public HttpTask.HttpCallback getHttpFortCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpFortCallBack httpFortCallBack) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                try {
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpFortCallBack.setErrorJson(jsonObject);
                    } else {
                        // May receive null for a null or empty body.
                        httpFortCallBack.setSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    // The listener hears nothing when the body does not parse.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }


            }
        };
    }


    /**
     * Does nothing at all for a null or empty body. Otherwise it splits on status like the payment
     * gateway callback, but exceptions are only logged and never reported to the listener.
     */
    public HttpTask.HttpCallback getHttpMadaBinSeriesCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpMadaBinSeriesCallback httpMadaBinSeriesCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                try {
                    // This outer check makes every null or empty body, whatever its status, end
                    // the callback silently.
                    if (response.response != null && response.response.getBytes().length > 0) {
                        JSONArray jsonObject = null;
                        // Any status other than 0 or 500 must carry a JSON array; a body that is
                        // an object makes JSONArray throw into the catch.
                        if (response.statusCode != 0 && response.statusCode != 500) {
                            jsonObject = new JSONArray(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                            httpMadaBinSeriesCallback.setSuccessResponse(jsonObject);
                        } else {
                            // A 0 or 500 body whose Error is absent or null produces no listener
                            // call.
                            JSONObject jsonObject1 = new JSONObject(response.response);
                            if (!jsonObject1.isNull("Error")) {
                                httpMadaBinSeriesCallback.setErrorJson(jsonObject1);
                            }
                        }

                    }
                } catch (Exception e) {
                    // Both parse failures and exceptions from the listener stop here with no
                    // callback, so the caller gets no reply.
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }


            }
        };
    }


    /**
     * Parses in its own try so that failures fall through to routing. A body that fails to parse
     * therefore leaves jsonObject null and reaches setSuccessResponse with null, exactly like an
     * empty body.
     */
    public HttpTask.HttpCallback getHttpHotelCancellationCallBack(final CallBackUtils.HttpHotelCancellationCallBack httpHotelCancellationCallBack) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                // Declared outside the try so that routing below still runs after a parse
                // exception.
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        // If this throws, jsonObject keeps its initial null.
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // Only a parsed object with a non-null Error reaches setErrorJson; a null object
                // from an empty or unparsable body goes to success.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpHotelCancellationCallBack.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    // Example: a body of "<html>" fails to parse and arrives here as null.
                    httpHotelCancellationCallBack.setSuccessResponse(jsonObject);
                }


            }
        };
    }


    /**
     * Follows the parse-then-route pattern of the cancellation callback: empty or unparsable
     * bodies call setSuccessResponse with null.
     */
    public HttpTask.HttpCallback getHttpHotelConfirmCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelConfirmBookingCallback httpHotelConfirmBookingCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // Only a non-null Error value sends the object to setErrorJson.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpHotelConfirmBookingCallback.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpHotelConfirmBookingCallback.setSuccessResponse(jsonObject);
                }


            }
        };
    }


    /**
     * Uses the same listener type as the confirm booking callback and the same routing, so one
     * listener can be given to either factory.
     */
    public HttpTask.HttpCallback getHttpHotelConfirmCancellationCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelConfirmBookingCallback httpHotelConfirmBookingCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // A null object from an empty or failed parse skips this test and lands in
                // setSuccessResponse.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpHotelConfirmBookingCallback.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpHotelConfirmBookingCallback.setSuccessResponse(jsonObject);
                }


            }
        };
    }


    /**
     * Same parse-then-route flow; the get-booking listener receives null on success for empty or
     * unparsable bodies.
     */
    public HttpTask.HttpCallback getHttpHotelGetBookingCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelGetBookingCallback httpHotelGetBookingCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // An object whose Error key is absent or JSON null counts as success.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpHotelGetBookingCallback.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpHotelGetBookingCallback.setSuccessResponse(jsonObject);
                }


            }
        };
    }

    /**
     * Same flow for the e-wallet payment listener; note that parse failures are not reported as
     * errors.
     */
    public HttpTask.HttpCallback getHttpHotelEwalletPaymentCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelEWalletPaymentCallback httpHotelGetBookingCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // Example: {"Error":"x"} calls setErrorJson, and {"Error":null} calls
                // setSuccessResponse with that object.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpHotelGetBookingCallback.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpHotelGetBookingCallback.setSuccessResponse(jsonObject);
                }


            }
        };
    }


    /**
     * Same parse-then-route flow. The listener gets setErrorJson only for an object carrying a
     * non-null Error, and setSuccessResponse for everything else, null included.
     */
    public HttpTask.HttpCallback getHttpCheckoutFailureResponseCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpCheckoutErrorCallback  httpPnrInfoCallBack) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // Routing runs even after a parse exception, with jsonObject then null.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpPnrInfoCallBack.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpPnrInfoCallBack.setSuccessResponse(jsonObject);
                }


            }
        };
    }

    /**
     * Array flow like the payment gateway callback, except that exceptions are only logged. Parse
     * failures, and the listener throwing, both end without any call to the listener.
     */
    public HttpTask.HttpCallback getHttpSupportCategoryCallBack(final CallBackUtils.HttpSupportCatagoryCallBackListener httpsupportCategoryCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);
                    // For statuses other than 0 and 500, an empty body gives null and no call.
                    if (response.statusCode != 0 && response.statusCode != 500) {
                        jsonArray = (response.response != null && response.response.getBytes().length > 0) ? new JSONArray(response.response) : null;
                    } else {
                        // On status 0 or 500, the body must be a JSON object. If it lacks a
                        // non-null Error, nothing is reported.
                        JSONObject jsonObject1 = new JSONObject(response.response);
                        if (!jsonObject1.isNull("Error")) {
                            httpsupportCategoryCallBackListener.setErrorJson(jsonObject1);
                        }
                    }
                    if (jsonArray != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                        httpsupportCategoryCallBackListener.setSuccessResponse(jsonArray);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }


            }
        };
    }


    /**
     * Uses the same array flow as the support category callback, on the article listener.
     */
    public HttpTask.HttpCallback getHttpArticlesCallBack(final CallBackUtils.HttpArticleCallBackListener httpArticleCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);
                    // Example: status 200 with "[{...}]" gives a one-element array passed to
                    // setSuccessResponse, while status 500 with {"Error":"x"} calls setErrorJson
                    // instead.
                    if (response.statusCode != 0 && response.statusCode != 500) {
                        jsonArray = (response.response != null && response.response.getBytes().length > 0) ? new JSONArray(response.response) : null;
                    } else {
                        JSONObject jsonObject1 = new JSONObject(response.response);
                        if (!jsonObject1.isNull("Error")) {
                            httpArticleCallBackListener.setErrorJson(jsonObject1);
                        }
                    }
                    if (jsonArray != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                        httpArticleCallBackListener.setSuccessResponse(jsonArray);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }


            }
        };
    }

    /**
     * Object routing with no special handling: empty bodies give setSuccessResponse with null, and
     * parse failures are only logged.
     */
    public HttpTask.HttpCallback getHttpArticleViewCallBack(final CallBackUtils.HttpArticleViewCallBackListener httpArticleViewCallBackListener) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, id + " " + response.response);

                try {
                    JSONObject jsonObject
                            = (response.response != null && response.response.getBytes().length > 0)
                            ? new JSONObject(response.response) : null;

                    if (jsonObject != null && !jsonObject.isNull("Error")) {
                        httpArticleViewCallBackListener.setErrorJson(jsonObject);
                    } else {
                        // May receive null when the body was null or empty.
                        httpArticleViewCallBackListener.setSuccessResponse(jsonObject);
                    }

                } catch (JSONException e) {
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, id);
                }


            }
        };
    }

    /**
     * Checks the raw text before parsing. Any non-empty body containing the phrase Validation
     * failed goes straight to setErrorJson, whatever its Error key holds. Other bodies follow the
     * parse-then-route flow.
     */
    public HttpTask.HttpCallback getHttpRiseTicketCallBack(final CallBackUtils.HttpTicketingCallBackListener httpRiseTicketCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        // This is a plain substring test on the whole body, so the phrase anywhere
                        // in the text, even inside a value, takes this branch.
                        if(response.response.contains("Validation failed"))
                        {
                            // If this body does not parse, the exception skips the return. Routing
                            // below then runs with jsonObject null and calls setSuccessResponse
                            // with null.
                            jsonObject = new JSONObject(response.response);
                            httpRiseTicketCallback.setErrorJson(jsonObject);
                            return;
                        }
                        // Reached for bodies without the phrase; a parse failure here likewise
                        // leaves jsonObject null.
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // A body that already returned from the validation branch never reaches this
                // routing.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpRiseTicketCallback.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpRiseTicketCallback.setSuccessResponse(jsonObject);
                }


            }
        };
    }

    /**
     * Same parse-then-route flow for the bookings listener: empty or unparsable bodies produce
     * setSuccessResponse with null.
     */
    public HttpTask.HttpCallback getHttpBookingsCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.GetBookingsCallBack getBookingsCallBack) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {

                    if (response.response != null && response.response.getBytes().length > 0) {

                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // Only a parsed object with a non-null Error is treated as a failure.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    getBookingsCallBack.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    getBookingsCallBack.setSuccessResponse(jsonObject);
                }


            }
        };
    }


    /**
     * Array flow with two additions. A body containing Validation failed on a normal status is
     * read as an error object, and any exception is reported through setErrorJson with an empty
     * ErrorMessage.
     */
    public HttpTask.HttpCallback getHttpRecentTicketsCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpRecentTicketsCallback httpRecentTicketsCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);
                    if (response.statusCode != 0 && response.statusCode != 500) {
                        // An empty body on a normal status leaves jsonArray null, so no listener
                        // call is made.
                        if (response.response != null && response.response.getBytes().length > 0) {
                            // The substring test runs before parsing, because such a body is an
                            // object rather than the expected array, and JSONArray would throw on
                            // it.
                            if(response.response.contains("Validation failed"))
                            {
                                JSONObject jsonObject1 = new JSONObject(response.response);
                                httpRecentTicketsCallback.setErrorJson(jsonObject1);
                                return;
                            }
                            jsonArray = new JSONArray(response.response);
                        }
                    } else {
                        // On status 0 or 500, a body whose Error is absent or null results in no
                        // listener call.
                        JSONObject jsonObject1 = new JSONObject(response.response);
                        if (!jsonObject1.isNull("Error")) {
                            httpRecentTicketsCallback.setErrorJson(jsonObject1);
                        }
                    }
                    if (jsonArray != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                        httpRecentTicketsCallback.setSuccessResponse(jsonArray);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                    // Because this runs for any exception, a listener that throws from
                    // setSuccessResponse would then also receive this error.
                    httpRecentTicketsCallback.setErrorJson(new JSONObject(java.util.Collections.singletonMap("ErrorMessage", "")));
                }


            }
        };
    }

    /**
     * Follows the rise-ticket logic on the follow-up listener: the Validation failed text routes
     * to setErrorJson, and unparsable bodies fall through to setSuccessResponse with null.
     */
    public HttpTask.HttpCallback getHttpFollowupTicketCallBack(final CallBackUtils.HttpFollowupCallBackListener httpRiseTicketCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        // Substring test on the raw body, checked before the normal parse.
                        if(response.response.contains("Validation failed"))
                        {
                            jsonObject = new JSONObject(response.response);
                            httpRiseTicketCallback.setErrorJson(jsonObject);
                            return;
                        }
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpRiseTicketCallback.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpRiseTicketCallback.setSuccessResponse(jsonObject);
                }


            }
        };
    }

    /**
     * Array flow like the support category callback. Exceptions are logged with no listener call,
     * and a 0/500 body without a non-null Error is also silent.
     */
    public HttpTask.HttpCallback getHttpSearchCategoryCallBack(final com.app.rehlat.common.callbacks.CallBackUtils.HttpSearchSolutionsCallback httpRecentTicketsCallback) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);
                    // For statuses other than 0 and 500, a body that is an object throws here and
                    // ends in the silent catch.
                    if (response.statusCode != 0 && response.statusCode != 500) {
                        jsonArray = (response.response != null && response.response.getBytes().length > 0) ? new JSONArray(response.response) : null;
                    } else {
                        JSONObject jsonObject1 = new JSONObject(response.response);
                        if (!jsonObject1.isNull("Error")) {
                            httpRecentTicketsCallback.setErrorJson(jsonObject1);
                        }
                    }
                    if (jsonArray != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                        httpRecentTicketsCallback.setSuccessResponse(jsonArray);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }


            }
        };
    }

    /**
     * Same parse-then-route flow for the cancellation mail listener, with setSuccessResponse
     * receiving null for empty or unparsable bodies.
     */
    public HttpTask.HttpCallback getHttpHotelCancellationBookingCallBack(final CallBackUtils.HttpHotelConfirmCancellationMailCallBack httpHotelConfirmCancellationMailCallBack) {
        return new HttpTask.HttpCallback() {

            @Override
            public void callback(int id, HttpTask.HttpResponse response,
                                 Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);
                // The Error test is skipped for a null object, so a failed parse counts as success
                // here.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpHotelConfirmCancellationMailCallBack.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, id + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpHotelConfirmCancellationMailCallBack.setSuccessResponse(jsonObject);
                }


            }
        };
    }

}
