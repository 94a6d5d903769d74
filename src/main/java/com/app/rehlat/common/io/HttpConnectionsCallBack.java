/*
 * Turns raw HTTP replies from HttpTask into calls on the listener interfaces declared in
 * CallBackUtils, with one factory method per listener type. Each factory wraps its listener in a
 * fresh anonymous HttpTask.HttpCallback. HttpTask later invokes callback with a connection id, the
 * HttpResponse and the reply headers, and the callback parses response.response and routes the
 * result to the listener's setErrorJson or setSuccessResponse. Most object-based variants treat a
 * body whose "Error" member is present and not JSON null as a failure, and anything else as
 * success. The variants differ in how they handle an empty body, a parse failure, a status code of
 * 0 or 500, and whether they expect a JSON object, a JSON array or plain text.
 */
package com.app.rehlat.common.io;

import com.app.rehlat.common.callbacks.CallBackUtils;
import com.app.rehlat.io.HttpTask;
import com.app.rehlat.utils.DebugUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no instance fields, so one instance can hand out any number of callbacks, and
 * the callbacks it creates do not affect one another. isJSONValid is the only helper the callbacks
 * call back into.
 */
public class HttpConnectionsCallBack {

    /**
     * Every callback in this class logs through DebugUtil under this tag, so all of their output
     * can be filtered by the class's simple name.
     */
    private static final String TAG = HttpConnectionsCallBack.class.getSimpleName();

    /**
     * This callback is for listeners that take a JSONObject. An empty or absent body is not
     * treated as an error: it reaches setSuccessResponse as null. A body that is not a JSON
     * object, including a top-level array, throws JSONException, and setErrorJson gets an empty object.
     */
    public HttpTask.HttpCallback getHttpCallBack(final CallBackUtils.HttpConnectionCallBack
                                                         httpConnectionCallBack) {

        // A new anonymous callback is built on every call, and the listener captured here is the
        // only state it holds, so two callbacks made for two requests never see each other's
        // replies.
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                // response is dereferenced here, before the try, so a null response ends callback
                // with a NullPointerException instead of reaching the catch below.
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    // Null and zero-length bodies skip parsing and leave jsonObject null. A body
                    // of only spaces is still handed to the parser, which rejects it and sends
                    // control to the catch.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    // isNull is true when the key is missing or holds JSON null. So {"Error":null}
                    // and {"Items":[]} both go to setSuccessResponse, while {"Error":"Sold out"}
                    // goes to setErrorJson. Keys are case-sensitive, so a member named "error"
                    // does not count.
                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpConnectionCallBack.setErrorJson(jsonObject);
                    else
                        httpConnectionCallBack.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    // Only JSONException is caught. Any other exception thrown here, including one
                    // from the listener's own methods, propagates to whoever invoked callback.
                    // After a parse failure the listener gets setErrorJson with an empty object.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                    httpConnectionCallBack.setErrorJson(new JSONObject());
                }
            }
        };
    }


    /**
     * This has the same parsing as getHttpCallBack. An empty body reaches
     * setSuccessResponse(null), and a parse failure only logs.
     */
    public HttpTask.HttpCallback getHttpFortCallBack(final CallBackUtils.HttpFortCallBack
                                                             httpFortCallBack) {

        // The listener receives at most one call per reply: setErrorJson, setSuccessResponse, or
        // none when parsing throws.
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                // The raw body is logged in full before any check, prefixed with the connection
                // id, so a failed parse can be matched to the text the server sent.
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    // The routing is the same as in getHttpCallBack. A parsed object with a
                    // non-null "Error" member is an error, and an object without one, or a null
                    // jsonObject from an empty body, is passed on as success.
                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpFortCallBack.setErrorJson(jsonObject);
                    else
                        httpFortCallBack.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    // Passing connId lets the logged stack trace be tied to the request whose body
                    // failed to parse.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                }
            }
        };
    }


    /**
     * This has the same parsing as getHttpCallBack. An empty body reaches
     * setSuccessResponse(null), and a parse failure only logs.
     */
    public HttpTask.HttpCallback getHttpCurrencyConversionCallBack(final CallBackUtils.HttpCurrencyConversionCallBack
                                                                           httpCurrencyConversionCallBack) {

        // Apart from the listener type it calls, this callback matches the one built by the method
        // above it, step for step.
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    // A body of "{}" parses to an empty object. It has no Error member, so it
                    // reaches setSuccessResponse as an empty object, not as null, and the listener
                    // must tell these two cases apart itself.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpCurrencyConversionCallBack.setErrorJson(jsonObject);
                    else
                        httpCurrencyConversionCallBack.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    // Only JSONException is handled. A RuntimeException thrown by either listener
                    // method during dispatch passes through this catch and out of callback.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                }
            }
        };
    }


    /**
     * This has the same parsing as getHttpCallBack. An empty body reaches
     * setSuccessResponse(null), and a parse failure only logs.
     */
    public HttpTask.HttpCallback getHttpSaveTransactionCallBack(final CallBackUtils.HttpSaveTransactionCallBack
                                                                        httpSaveTransactionCallBack) {

        // The flow is the same as getHttpCurrencyConversionCallBack, with dispatch going to the
        // save-transaction listener.
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    // For {"Error":false} the value is a boolean, not JSON null, so isNull is
                    // false and the reply is routed to setErrorJson even though the flag reads
                    // false. The same holds for an empty string or zero.
                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpSaveTransactionCallBack.setErrorJson(jsonObject);
                    else
                        httpSaveTransactionCallBack.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                }
            }
        };
    }

    /**
     * This has the same parsing as getHttpCallBack. The parameter's declared type, not
     * its name, decides which listener receives the result.
     */
    public HttpTask.HttpCallback getHttpAddPaymentCallBack(final CallBackUtils.HttpAddPaymentTransactionCallBack
                                                                   httpSaveTransactionCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    // A top-level array such as [1,2] makes the JSONObject constructor throw.
                    // Control lands in the catch and the listener gets no call.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpSaveTransactionCallBack.setErrorJson(jsonObject);
                    else
                        httpSaveTransactionCallBack.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    // After logging, callback simply returns. A caller waiting on this listener
                    // sees no reply for a malformed body.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                }
            }
        };
    }


    /**
     * This has the same parsing as getHttpCallBack. An empty body reaches
     * setSuccessResponse(null), and a parse failure reaches setErrorJson with an empty object.
     */
    public HttpTask.HttpCallback getHttpJoinCallBack(final CallBackUtils.HttpJoinConnectionCallBack
                                                             httpJoinConnectionCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    // As in getHttpCallBack, the emptiness test runs before the constructor, so
                    // only non-empty text can reach the catch.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpJoinConnectionCallBack.setErrorJson(jsonObject);
                    else
                        httpJoinConnectionCallBack.setSuccessResponse(jsonObject);
                } catch (JSONException e) {
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                    // The empty object has no Error member, so a listener that looks for Error
                    // inside setErrorJson finds none. The method choice alone marks the failure.
                    httpJoinConnectionCallBack.setErrorJson(new JSONObject());
                }
            }
        };
    }


    /**
     * This has the same parsing as getHttpCallBack. An empty body reaches
     * setSuccessResponse(null), and a parse failure only logs.
     */
    public HttpTask.HttpCallback getHttpBaggageCallBack(final CallBackUtils.HttpGetBaggageCallBackListener httpGetBaggageCallBackListener) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    // When the Error member holds an object or array, for example
                    // {"Error":{"Code":5}}, it is still non-null and routes to setErrorJson.
                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpGetBaggageCallBackListener.setErrorJson(jsonObject);
                    else
                        httpGetBaggageCallBackListener.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    // The exception is logged with the connection id, and no fallback object is
                    // sent to the listener.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                }
            }
        };
    }


    /**
     * Parses the search reply as a JSON object, and runs the dispatch whether or not parsing
     * succeeded. After an Exception or an OutOfMemoryError during parsing, jsonObject is still
     * null, and a null jsonObject is sent to setSuccessResponse.
     */
    public HttpTask.HttpCallback getHttpFlightSearchCallBack(final CallBackUtils.HttpFlightConnectionCallBack
                                                                     httpFlightConnectionCallBack) {
        return
                new HttpTask.HttpCallback() {
                    @Override
                    public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                        // Declared outside the try so the dispatch after the catch blocks can
                        // still read it when parsing throws.
                        JSONObject jsonObject = null;
                        try {
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "response.responseresponse.response::--->>> " + response.response);
                            // There is no length check here, so an empty body is handed to the
                            // parser, throws, and ends as a null jsonObject. The listener then
                            // receives setSuccessResponse(null), the same as for a malformed body.
                            if (response.response != null)
                                jsonObject = new JSONObject(response.response);

                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugUtil.INSTANCE.debugThrowable(TAG, e);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }

                        // The dispatch is outside the try, so an exception from either listener
                        // method propagates to whoever invoked callback.
                        if (jsonObject != null && !jsonObject.isNull("Error"))
                            httpFlightConnectionCallBack.setErrorJson(jsonObject);
                        else
                            httpFlightConnectionCallBack.setSuccessResponse(jsonObject);
                    }
                };
    }


    /**
     * Parsing is wrapped in a try that catches Exception. A malformed body is reported from the
     * catch, which then skips the dispatch below.
     */
    public HttpTask.HttpCallback getHttpBookingsCallBack(final CallBackUtils.GetBookingsCallBack
                                                                 getBookingsCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) throws JSONException {

                DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;

                try {
                    // Null and empty bodies skip the constructor, so only text that fails to parse
                    // reaches the catch.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                } catch (Exception e) {
                    // A fresh object with an Error member is built, so the listener receives the
                    // same shape as an error the server sent in its own body.
                    jsonObject = new JSONObject();
                    jsonObject.put("Error", "sdfsdf");
                    getBookingsCallBack.setErrorJson(jsonObject);
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                    // Without this return, jsonObject would still hold the object just built, and
                    // the dispatch below would call setErrorJson a second time.
                    return;
                }

                DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // An empty or absent body leaves jsonObject null. It skips this branch and reaches
                // setSuccessResponse(null), provided the listener is not null.
                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    if (getBookingsCallBack != null) {
                        getBookingsCallBack.setErrorJson(jsonObject);
                    }
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    if (getBookingsCallBack != null) {
                        getBookingsCallBack.setSuccessResponse(jsonObject);
                    }
                }
            }
        };
    }


    /**
     * Follows the parse-then-dispatch form that many methods below repeat. Parsing sits in a try
     * that catches any Exception, and dispatch runs after it. A parse failure leaves jsonObject
     * null, which the dispatch treats like an empty body and sends to setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpExternalLoginsCallBack(final CallBackUtils.HttpExternalLoginsCallBack
                                                                       httpExternalLoginsCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {

                DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;

                try {
                    // For example, a body of HTML text throws during parsing, the catch logs it,
                    // and the listener is then told success with null.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }

                DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // Dispatch sits outside the try, so exceptions raised by the listener are not
                // caught here and propagate to the caller of callback.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpExternalLoginsCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpExternalLoginsCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * The status code and body decide the expected shape: 0 or 500, or an object body, means an
     * error object, and anything else means a JSON array. Several cases end with no listener call: an empty or absent body,
     * an error object without a non-null Error member, and a body of the wrong shape.
     */
    public HttpTask.HttpCallback getHttpSearchAirportsCallBack(final CallBackUtils.HttpSearchAiportConnectionCallBack httpSearchAiportConnectionCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                // Logs the raw body with the connection id before any branch, so replies that end
                // with no listener call still leave a trace.
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;
                    // When this test fails, nothing else in the try runs.
                    if (response.response != null && response.response.getBytes().length > 0) {

                        // These two codes are read as failures. A body sent with any other
                        // status, 400 or 404 for example, is read as an error object too when
                        // it is a JSON object.
                        if (response.statusCode == 0 || response.statusCode == 500 || isJSONValid(response.response)) {
                            // When isJSONValid decided the branch, the body has already been
                            // parsed once and is parsed again here. With status 0 or 500, an array
                            // body throws here and is caught below.
                            jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpSearchAiportConnectionCallBack.setErrorJson(jsonObject);
                        } else {
                            // An object body never reaches this branch, so JSONArray throws only
                            // for text that is neither an object nor an array, and that failure
                            // is caught and logged.
                            jsonArray = new JSONArray(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                            // For example, status 200 with body [{"Code":"KWI"}] fails
                            // isJSONValid, reaches this line, and the listener receives the
                            // one-element array.
                            httpSearchAiportConnectionCallBack.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    // The catch also covers the listener calls, so an exception thrown inside
                    // setErrorJson or setSuccessResponse is logged and swallowed here.
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Routes replies the same way as getHttpSearchAirportsCallBack, for its own listener type.
     * Status 0 or 500, or an object body, takes the error path and needs a non-null Error member
     * to produce a call. Any other body must parse as a JSON array, which goes to
     * setSuccessResponse.
     */
    public HttpTask.HttpCallback getHttpAutoSearchAirportsCallBack(final CallBackUtils.HttpAutoSearchAiportConnectionCallBack httpSearchAiportConnectionCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;
                    // An empty or absent body skips both branches, so the listener gets no call at
                    // all.
                    if (response.response != null && response.response.getBytes().length > 0) {

                        // For example, status 404 with body {"Error":"not found"} is an object, so
                        // isJSONValid routes it here and the listener gets setErrorJson. Status
                        // 500 with body [] throws in the JSONObject constructor and is only
                        // logged.
                        if (response.statusCode == 0 || response.statusCode == 500 || isJSONValid(response.response)) {
                            jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpSearchAiportConnectionCallBack.setErrorJson(jsonObject);
                        } else {
                            jsonArray = new JSONArray(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                            // Only an array that parsed reaches this call. Its length is not
                            // checked, so [] is delivered as an empty array.
                            httpSearchAiportConnectionCallBack.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and exceptions from the listener both end here with log output
                    // only.
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Unlike the airport search callbacks, the shape test here uses only the status code, and
     * isJSONValid is not consulted.
     */
    public HttpTask.HttpCallback getHttpSearchHotelsCallBack(final CallBackUtils.HttpHotelSearchCallback httpSearchAiportConnectionCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;
                    if (response.response != null && response.response.getBytes().length > 0) {

                        // For example, status 200 with an object body such as {"Error":"x"} goes
                        // to the array branch. The JSONArray constructor throws, the failure is
                        // only logged, and the listener gets no call.
                        if (response.statusCode == 0 || response.statusCode == 500) {
                            jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpSearchAiportConnectionCallBack.setErrorJson(jsonObject);
                        } else {
                            jsonArray = new JSONArray(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                            // Reached only with a non-empty body and a status other than 0 or 500
                            // that parsed as an array.
                            httpSearchAiportConnectionCallBack.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }


    /**
     * Handles an object reply in the parse-then-dispatch form. The parameter name mentions
     * airports, but its declared type decides which listener receives the result.
     */
    public HttpTask.HttpCallback getHttpIpAddressCallBack(final CallBackUtils.HttpGetIpAddressConnectionCallBack httpSearchAiportConnectionCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }

                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // An empty body and a malformed body end the same way here, in
                // setSuccessResponse(null).
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpSearchAiportConnectionCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpSearchAiportConnectionCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }


    /**
     * Works like the IP address callback but also logs every reply header, and forwards the
     * headers array to setSuccessResponse. setErrorJson receives only the object.
     */
    public HttpTask.HttpCallback getHttpDealsCallBack(final CallBackUtils.HttpDealsCallBack httpDealsCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                // headers is indexed without a null check and outside any try, so the caller must
                // pass a non-null array. An empty array simply skips the loop.
                for (int i = 0; i < headers.length; i++) {
                    DebugUtil.INSTANCE.debugMessage(TAG, "-HEADERSSSSSSSSSSSSSSSSSSSSSS->>>>" + headers[i].getName());
                    DebugUtil.INSTANCE.debugMessage(TAG, "-HEADERSSSSSSSSSSSSSSSSSSSSSS->>>>" + headers[i].getValue());
                }

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpDealsCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    // The headers array the loop logged is passed on to the listener on success
                    // only.
                    httpDealsCallBack.setSuccessResponse(jsonObject, headers);
                }
            }
        };
    }


    /**
     * Handles an object reply in the parse-then-dispatch form for the flight deals details
     * listener.
     */
    public HttpTask.HttpCallback getHttpFlightDealsDetailsCallBack(final CallBackUtils.HttpFlightDealsDetailsCallBack httpFlightDealsDetailsCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // A body that parses as {} carries no Error member and is delivered as success
                    // with an empty object.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // Routing follows the shared rule. Only a parsed object with a non-null Error
                // member becomes setErrorJson.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpFlightDealsDetailsCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpFlightDealsDetailsCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Handles an object reply in the parse-then-dispatch form. Empty and malformed bodies both end
     * as setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpCallUsTimingsCallBack(final CallBackUtils.HttpCallUsTimingsCallBack httpCallUsTimingsCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // The Error test runs only on a parsed object, so the null check must come first
                // for the null jsonObject case.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpCallUsTimingsCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpCallUsTimingsCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Handles an object reply in the parse-then-dispatch form. Exceptions from the listener
     * propagate, because dispatch is outside the try.
     */
    public HttpTask.HttpCallback getHttpFareQuoteFlightSpecificCallBack(final CallBackUtils.HttpFareQuoteFlightSpecificCallBack httpFareQuoteFlightSpecificCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // The constructor is the only call in this try that can throw, so the catch
                    // handles only bad body text.
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpFareQuoteFlightSpecificCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpFareQuoteFlightSpecificCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Handles an object reply in the parse-then-dispatch form for the wallet-point listener. Empty
     * or unparseable bodies reach setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpGetWalletPointByEmailCallBack(final CallBackUtils.HttpGetWalletPointByEmailCallBack httpGetWalletPointByEmailCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // A reply such as {"Error":"no account"} routes to setErrorJson, and {"Points":0}
                // routes to setSuccessResponse.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpGetWalletPointByEmailCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpGetWalletPointByEmailCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }


    /**
     * Expects a JSON array for success, and a JSON object carrying Error when the status is 0 or
     * 500. Success is sent only when an array was built, so an empty body on any other status
     * produces no call.
     */
    public HttpTask.HttpCallback getHttpPaymentGateWaySpecificCallBack(final CallBackUtils.HttpPaymentGateWaysCallBack httpPaymentGateWaysCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonObjectArray = null;
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObjectArray);
                    // For status 0 or 500 the body is parsed with no null or empty check, so an
                    // empty body throws and is only logged. Status 0 is handled exactly like 500.
                    if (response.statusCode == 0 || response.statusCode == 500) {
                        JSONObject jsonObject = new JSONObject(response.response);
                        // A 0 or 500 reply whose object lacks a non-null Error member ends without
                        // any listener call.
                        if (!jsonObject.isNull("Error"))
                            httpPaymentGateWaysCallBack.setErrorJson(jsonObject);
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonObjectArray = new JSONArray(response.response);
                    }

                    // jsonObjectArray stays null on the error branch, so this check also keeps the
                    // status 0 and 500 path from reaching setSuccessResponse.
                    if (jsonObjectArray != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObjectArray);
                        httpPaymentGateWaysCallBack.setSuccessResponse(jsonObjectArray);
                    }

                } catch (Exception e) {
                    // The catch also covers both listener calls, so their exceptions are logged
                    // and not rethrown.
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }


    /**
     * Uses the same status split as the payment gateway callback: status 0 or 500 expects an error
     * object, and any other status expects a JSON array. It does not log the raw body, and it also
     * handles OutOfMemoryError.
     */
    public HttpTask.HttpCallback getHttpGetAllCitiesCallBack(final CallBackUtils.HttpGetAllCitiesCallBackListener httpGetAllCitiesCallBackListener) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                try {
                    if (response.statusCode == 0 || response.statusCode == 500) {
                        // With status 0 or 500, the body is parsed as an object even if it is
                        // empty, and a failure here is caught by the Exception clause below.
                        JSONObject jsonObject = new JSONObject(response.response);
                        if (!jsonObject.isNull("Error")) {
                            httpGetAllCitiesCallBackListener.setErrorJson(jsonObject);
                        }
                    } else {
                        JSONArray jsonArray = null;
                        if (response.response != null && response.response.getBytes().length > 0) {

                            // The JSONArray constructor is where a very large list is built, and
                            // the OutOfMemoryError clause below catches a failure during this
                            // parse.
                            jsonArray = new JSONArray(response.response);

                        }
                        // An empty or absent body leaves jsonArray null, and the listener gets no
                        // call.
                        if (jsonArray != null) {
                            httpGetAllCitiesCallBackListener.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                    try{
                        // The literal parses to an object whose Error member is a non-empty
                        // string, which matches the shape the other error paths send.
                        JSONObject jsonObject = new JSONObject("{\"Error\":\"No cities found\"}");
                        httpGetAllCitiesCallBackListener.setErrorJson(jsonObject);
                    }catch(Exception e1){
                        e1.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Parses an object reply in an inner try and dispatches in an outer one. Parse failures still
     * reach the dispatch with a null jsonObject, and exceptions from the listener are caught by
     * the outer clause.
     */
    public HttpTask.HttpCallback getHttpGetAllCitiesKeyCallBack(final CallBackUtils.HttpGetAllCitiesKeyCallBackListener httpGetAllCitiesKeyCallBackListener) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                try {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + response.response);
                    JSONObject jsonObject = null;

                    // The inner try keeps a parse failure from skipping the dispatch, which the
                    // outer try alone would do.
                    try {
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonObject = new JSONObject(response.response);

                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugUtil.INSTANCE.debugThrowable(TAG, e);
                    }
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                    // A parse failure and an empty body both reach setSuccessResponse(null).
                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpGetAllCitiesKeyCallBackListener.setErrorJson(jsonObject);
                    else {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                        httpGetAllCitiesKeyCallBackListener.setSuccessResponse(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Expects a JSON array for success and an error object for status 0 or 500, with both listener
     * calls inside one try that catches any Exception.
     */
    public HttpTask.HttpCallback getHttpGetAllAddonsCallBack(final CallBackUtils.HttpGetAddonsCallBack httpGetAddonsCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    // Status 0 or 500 never reaches setSuccessResponse, even when the body has no
                    // Error member.
                    if (response.statusCode == 0 || response.statusCode == 500) {
                        JSONObject jsonObject = new JSONObject(response.response);
                        if (!jsonObject.isNull("Error"))
                            httpGetAddonsCallBack.setErrorJson(jsonObject);
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonArray = new JSONArray(response.response);

                        // Reached only on statuses other than 0 and 500. An empty body leaves
                        // jsonArray null and ends with no call.
                        if (jsonArray != null) {

                            httpGetAddonsCallBack.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Handles an object reply in the parse-then-dispatch form. connectionId is forwarded to both
     * listener methods, so the listener receives the request's id along with the result.
     */
    public HttpTask.HttpCallback getHttpPnrInfoCallBack(final CallBackUtils.HttpPnrInfoCallBack httpPnrInfoCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // Error and success carry the same connectionId that callback received from
                // HttpTask.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpPnrInfoCallBack.setErrorJson(jsonObject, connectionId);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpPnrInfoCallBack.setSuccessResponse(jsonObject, connectionId);
                }
            }
        };
    }

    /**
     * Works like getHttpBookingsCallBack: a parse failure is reported at once from the catch, here
     * as setErrorJson with an empty object, and an early return keeps the dispatch from also
     * running.
     */
    public HttpTask.HttpCallback getHttpCheckoutFailureResponseCallBack(final CallBackUtils.HttpCheckoutErrorCallback httpPnrInfoCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    // This error object is built locally and does not come from the server's body,
                    // so it carries no Error member.
                    httpPnrInfoCallBack.setErrorJson(new JSONObject());
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                    // Without this return, jsonObject would still be null and the dispatch below
                    // would follow with setSuccessResponse(null).
                    return;
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // An empty body is not a parse failure. It skips parsing and reaches
                // setSuccessResponse(null).
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpPnrInfoCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpPnrInfoCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Handles an object reply in the parse-then-dispatch form for the transaction request
     * listener. Empty and malformed bodies both reach setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpEwalletTransactionCallBack(final CallBackUtils.HttpEwalletTransactionRequestCallBack httpEwalletTransactionRequestCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // The dispatch sends no connection id here, unlike the ticketing callbacks below.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpEwalletTransactionRequestCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpEwalletTransactionRequestCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Handles an object reply in the parse-then-dispatch form, forwarding connectionId with both
     * results, as getHttpPnrInfoCallBack does.
     */
    public HttpTask.HttpCallback getHttpFinalTicketingCallBack(final CallBackUtils.HttpFinalTicketingCallBack httpFinalTicketingCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // Example: {"Error":"Fare changed"} with connection id 7 becomes
                // setErrorJson(object, 7).
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpFinalTicketingCallBack.setErrorJson(jsonObject, connectionId);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpFinalTicketingCallBack.setSuccessResponse(jsonObject, connectionId);
                }
            }
        };
    }


    /**
     * Follows the same form as the final ticketing callback, for its own listener type, with the
     * connection id passed with both results.
     */
    public HttpTask.HttpCallback getHttpTicketingCallBack(final CallBackUtils.HttpTicketingCallBack httpTicketingCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // A malformed body reaches the else branch with jsonObject null and is sent as
                // setSuccessResponse(null, connectionId).
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpTicketingCallBack.setErrorJson(jsonObject, connectionId);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpTicketingCallBack.setSuccessResponse(jsonObject, connectionId);
                }
            }
        };
    }


    /**
     * Handles an object reply in the parse-then-dispatch form, passing connectionId to both
     * listener methods.
     */
    public HttpTask.HttpCallback getHttpPnrLccCallBack(final CallBackUtils.HttpPnrLccCallBack httpPnrLccCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // The Error test applies only to a parsed object. A null jsonObject skips it and
                // goes to success.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpPnrLccCallBack.setErrorJson(jsonObject, connectionId);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpPnrLccCallBack.setSuccessResponse(jsonObject, connectionId);
                }
            }
        };
    }


    /**
     * Handles an object reply in the parse-then-dispatch form. No connection id is forwarded, so
     * the listener gets only the object or null.
     */
    public HttpTask.HttpCallback getHttpPnrCreationsCallBack(final CallBackUtils.HttpPnrCreationCallBack httpPnrCreationCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // An empty body, a malformed body and an object without a non-null Error member
                // all end in setSuccessResponse.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpPnrCreationCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpPnrCreationCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Treats a missing, empty or literal null body as a failure by building a local error object.
     * The earlier callbacks pass such a reply on as success with null.
     */
    public HttpTask.HttpCallback getHttpCouponRequestCallBack(final CallBackUtils.HttpCouponRequestCallBack httpCouponRequestCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // equalsIgnoreCase makes "null", "NULL" and "Null" all count as no body. The
                    // null check runs first, so equalsIgnoreCase is never called on a null
                    // reference.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        // put declares JSONException, which is why this construction sits inside
                        // the try.
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // The locally built object always has a non-null Error member, so the fallback
                // from the else branch above always routes to setErrorJson.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpCouponRequestCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpCouponRequestCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the same checks as getHttpCouponRequestCallBack, including the same fallback error
     * text, and delivers the result to its own listener type.
     */
    public HttpTask.HttpCallback getHttpCheckRehlatPGRequestCallBack(final CallBackUtils.HttpCheckRehlatPGAvailableCallback httpCouponRequestCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // For example, body "null" matches equalsIgnoreCase, the listener gets
                    // setErrorJson with a one-member object, and no parsing is attempted.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpCouponRequestCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpCouponRequestCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the same body checks and fallback error object as the coupon callback, with dispatch
     * going to the token listener.
     */
    public HttpTask.HttpCallback getHttpTokenXRequestCallBack(final CallBackUtils.HttpTokenXCallback httpTokenXCallback) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // The three tests run left to right, so a null body never reaches
                    // equalsIgnoreCase or getBytes.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpTokenXCallback.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpTokenXCallback.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the same body checks as the coupon callback, but the dispatch sends an object on
     * every path: when parsing fails, the null jsonObject is replaced by a fixed error object
     * before dispatch.
     */
    public HttpTask.HttpCallback httpGetInstalmentDetailsByBankNameConnectionCallBack(final CallBackUtils.HttpGetInstalmentDetailsByBankNameConnectionCallBack httpTokenXCallback) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        response.response.replace("\"", "\\\"");
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        // For example, an empty body gives {"Error":"Emi is not available"} and
                        // then setErrorJson.
                        jsonObject.put("Error", "Emi is not available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugMessage(TAG,"--------------ERRORMESSAGEEE-->>"+e.getMessage());
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // jsonObject is null here only when the JSONObject constructor threw.
                if (jsonObject == null) {
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Emi is not available");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This call sits outside the inner try, so it runs even if put failed.
                    // jsonObject was assigned just above and is not null at this point.
                    httpTokenXCallback.setErrorJson(jsonObject);
                } else if (!jsonObject.isNull("Error"))
                    httpTokenXCallback.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    // Reached only with a parsed object that has no non-null Error member.
                    httpTokenXCallback.setSuccessResponse(jsonObject);
                }
            }
        };
    }


    /**
     * Checks and dispatch share one try. A malformed body is only logged and the listener gets no
     * call, and exceptions from the listener are swallowed as well.
     */
    public HttpTask.HttpCallback getHttpSendEmailRequestCallBack(final CallBackUtils.HttpSendEmail httpTokenXCallback) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                try {
                    JSONObject jsonObject = null;
                    // The body tests and the fallback object match the coupon callback, so an
                    // absent, empty or "null" body gives setErrorJson.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                    // No null test is needed here, because both branches above either assign
                    // jsonObject or throw before reaching this line.
                    if (!jsonObject.isNull("Error")) {
                        httpTokenXCallback.setErrorJson(jsonObject);
                    } else {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                        httpTokenXCallback.setSuccessResponse(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Applies the same checks and fallback error object as the coupon callback. A malformed body
     * ends as setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpRehlatPGRequestCallBack(final CallBackUtils.HttpRehlatPGCallback httpTokenXCallback) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // Example: body {"Url":"x"} parses and reaches setSuccessResponse, while body
                    // "null" takes the else branch and reaches setErrorJson.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error")) {
                    httpTokenXCallback.setErrorJson(jsonObject);
                } else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpTokenXCallback.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Reads three reply shapes. An HTML page becomes an error whose Error member is the page text.
     * A JSON object becomes an error only when its Error member is non-null. A JSON array is
     * delivered as success.
     */
    public HttpTask.HttpCallback getHttpCountriesCallBack(final CallBackUtils.GetCountriesCallBack httpGetCountriesCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                // This log also appends the status code, which this callback does not otherwise
                // inspect.
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response + "--->>>" + response.statusCode);

                try {
                    // contains is case-sensitive, so only an uppercase <HTML> tag takes this path.
                    // A page with a lowercase tag goes on to the JSON checks and fails there.
                    if (response.response != null && response.response.contains("<HTML>")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Error", response.response);
                        // The body is non-null here, so the Error member just set is non-null, and
                        // setErrorJson follows.
                        if (!jsonObject.isNull("Error"))
                            httpGetCountriesCallBack.setErrorJson(jsonObject);
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0) {
                            JSONArray jsonArray = null;

                            // isJSONValid parses the body once to test it, and the next line
                            // parses it again.
                            if (isJSONValid(response.response)) {
                                JSONObject jsonObject = new JSONObject(response.response);
                                // An object without a non-null Error member leaves jsonArray null,
                                // so neither listener method is called.
                                if (!jsonObject.isNull("Error"))
                                    httpGetCountriesCallBack.setErrorJson(jsonObject);
                            } else
                                jsonArray = new JSONArray(response.response);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                            // Only the array branch sets jsonArray, so this guard keeps object
                            // replies from reaching setSuccessResponse.
                            if (jsonArray != null) {
                                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                                httpGetCountriesCallBack.setSuccessResponse(jsonArray);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Follows the payment gateway form: status 0 or 500 expects an error object, any other status
     * expects a JSON array, and only a built array reaches setSuccessResponse.
     */
    public HttpTask.HttpCallback getHttpCurrencyCallBack(final CallBackUtils.GetCurrencyCallBack httpGetCurrencyCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    // For example, status 0 with body {"Error":"timeout"} gives setErrorJson,
                    // while status 200 with an empty body leaves jsonArray null and gives no call.
                    if (response.statusCode == 0 || response.statusCode == 500) {
                        JSONObject jsonObject = new JSONObject(response.response);
                        if (!jsonObject.isNull("Error"))
                            httpGetCurrencyCallBack.setErrorJson(jsonObject);
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonArray = new JSONArray(response.response);
                    }

                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                    if (jsonArray != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                        httpGetCurrencyCallBack.setSuccessResponse(jsonArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Applies the coupon callback's checks with its own fallback text. An absent, empty or "null"
     * body becomes setErrorJson.
     */
    public HttpTask.HttpCallback getHttpProfileCallBack(final CallBackUtils.HttpGetProfileCallBack httpGetProfileCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // A body that fails to parse leaves jsonObject null here and reaches
                    // setSuccessResponse(null) below.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid profile Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpGetProfileCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpGetProfileCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Follows the array form shared with the currency list: status 0 or 500 expects an error
     * object, and any other status expects a non-empty JSON array.
     */
    public HttpTask.HttpCallback getHttpKaramPointsCallBack(final CallBackUtils.HttpKaramPointsRequestCallBack httpKaramPointsRequestCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    // An empty body with status 500 is handed to the constructor, throws, and is
                    // only logged.
                    if (response.statusCode == 0 || response.statusCode == 500) {
                        JSONObject jsonObject = new JSONObject(response.response);
                        if (!jsonObject.isNull("Error"))
                            httpKaramPointsRequestCallBack.setErrorJson(jsonObject);
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonArray = new JSONArray(response.response);
                    }

                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                    if (jsonArray != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                        httpKaramPointsRequestCallBack.setSuccessResponse(jsonArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Uses the same listener type as getHttpNavHeaderBgImgCallBack but the null-body handling of
     * the coupon callback, so a missing body becomes an error here instead of success with null.
     */
    public HttpTask.HttpCallback getHttpSideMunuBgCallBack(final CallBackUtils.GetNavHeaderBGimgCallBack httpGetProfileCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // For example, a body of "NULL" skips parsing and produces {"Error":"Invalid
                    // profile Code"} for setErrorJson.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid profile Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpGetProfileCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpGetProfileCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the coupon callback's checks and fallback text for the profile update listener. A
     * malformed body ends as setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpUpdateProfileCallBack(final CallBackUtils.HttpUpdateProfileCallBack httpUpdateProfileCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // The null test must stay first, because the next two tests call methods on
                    // the body.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpUpdateProfileCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpUpdateProfileCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }


    /**
     * Applies the same checks and fallback object as the coupon callback, for the add-traveller
     * listener.
     */
    public HttpTask.HttpCallback getHttpAddTravellersCallBack(final CallBackUtils.HttpAddTravellerCallBack httpAddTravellerCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // An object reply without a non-null Error member, such as {"Id":12}, routes to
                // setSuccessResponse.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpAddTravellerCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpAddTravellerCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the coupon callback's checks with its own fallback text for the update-traveller
     * listener.
     */
    public HttpTask.HttpCallback getHttpUpdateTravellersCallBack(final CallBackUtils.HttpUpdateTravellerCallBack httpUpdateTravellerCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        // This text is what the listener sees when the server sent no usable body.
                        jsonObject.put("Error", "Invalid update traveller Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpUpdateTravellerCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpUpdateTravellerCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the same checks and fallback object as the coupon callback, for the delete-traveller
     * listener.
     */
    public HttpTask.HttpCallback getHttpDeleteTravellersCallBack(final CallBackUtils.HttpDeleteTravellerCallBack httpDeleteTravellerCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // Parse failure leaves jsonObject null, which fails the first test and reaches
                // setSuccessResponse(null).
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpDeleteTravellerCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpDeleteTravellerCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the same checks and fallback object as the coupon callback, for the add-passport
     * listener.
     */
    public HttpTask.HttpCallback getHttpAddPassportCallBack(final CallBackUtils.HttpAddPassportCallBack httpAddPassportCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    // Any non-empty text other than null is parsed, so a body like "OK" throws and
                    // is only logged.
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpAddPassportCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpAddPassportCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Applies the same checks and fallback object as the coupon callback, for the update-passport
     * listener.
     */
    public HttpTask.HttpCallback getHttpUpdatePassportCallBack(final CallBackUtils.HttpUpdatePassportCallBack httpUpdatePassportCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // A fallback object from the else branch above always has Error set, so it takes
                // this first branch.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpUpdatePassportCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpUpdatePassportCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * Handles an array reply gated first on a non-empty body, then on status: status 0 or 500
     * expects an error object, and any other status expects an array.
     */
    public HttpTask.HttpCallback getHttpDomainWisePointsCallBack(final CallBackUtils.HttpGetDomainWisePointsCallBack httpGetDomainWisePointsCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                try {
                    JSONArray jsonArray = null;
                    if (response.response != null && response.response.getBytes().length > 0) {

                        // Because the emptiness test comes first, an empty body with status 500 is
                        // not parsed and gives no listener call.
                        if (response.statusCode == 0 || response.statusCode == 500) {
                            JSONObject jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpGetDomainWisePointsCallBack.setErrorJson(jsonObject);
                        } else {
                            // An object body with a status other than 0 or 500 throws here and is
                            // only logged.
                            jsonArray = new JSONArray(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                            httpGetDomainWisePointsCallBack.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Follows the same array form as the domain points callback, for the wallet points listener.
     */
    public HttpTask.HttpCallback getHttpWalletPointsCallBack(final CallBackUtils.HttpGetWalletPointsCallBack httpGetWalletPointsCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                try {
                    JSONArray jsonArray = null;
                    if (response.response != null && response.response.getBytes().length > 0) {

                        // For example, status 500 with {"Error":"down"} gives setErrorJson, and
                        // status 200 with [] gives setSuccessResponse with an empty array.
                        if (response.statusCode == 0 || response.statusCode == 500) {
                            JSONObject jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpGetWalletPointsCallBack.setErrorJson(jsonObject);
                        } else {
                            jsonArray = new JSONArray(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                            httpGetWalletPointsCallBack.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Applies the same checks and fallback object as the coupon callback, for the promo-code edit
     * listener.
     */
    public HttpTask.HttpCallback getHttpEditPromoCodeCallBack(final CallBackUtils.HttpEditPromoCodeCallBack httpEditPromoCodeCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // The fallback object and any server object with a non-null Error member both take
                // this branch.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpEditPromoCodeCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpEditPromoCodeCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }


    /**
     * Applies the coupon callback's checks, and adds connectionId only to the success call.
     */
    public HttpTask.HttpCallback getHttpGetPromoCodeCallBack(final CallBackUtils.HttpGetPromoCodeCallBack httpGetPromoCodeCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpGetPromoCodeCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    // connectionId is forwarded with success only, and setErrorJson receives the
                    // object alone.
                    httpGetPromoCodeCallBack.setSuccessResponse(jsonObject, connectionId);
                }
            }
        };
    }

    /**
     * Applies the same checks and fallback object as the coupon callback, for the referral-code
     * listener.
     */
    public HttpTask.HttpCallback getHttpShareReferalCodeCallBack(final CallBackUtils.HttpShareReferralCodeCallBack httpShareReferralCodeCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && !response.response.equalsIgnoreCase("null") && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("Error", "Invalid Coupon Code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // A malformed body reaches the else branch with null and is delivered as success.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpShareReferralCodeCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpShareReferralCodeCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }

    /**
     * This has the same parsing as getHttpCallBack, for GetNavHeaderBGimgCallBack. An
     * empty body reaches setSuccessResponse(null), and a parse failure gives no reply.
     */
    public HttpTask.HttpCallback getHttpNavHeaderBgImgCallBack(final CallBackUtils.GetNavHeaderBGimgCallBack httpCurrencyConversionCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugMessage(TAG, connId + " " + response.response);
                try {
                    JSONObject jsonObject = null;

                    if (response.response != null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    // Example: {"Error":"","Img":"a.png"} has a non-null Error member, even though
                    // it is an empty string, so it goes to setErrorJson.
                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpCurrencyConversionCallBack.setErrorJson(jsonObject);
                    else
                        httpCurrencyConversionCallBack.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    // Nothing is sent to the listener after a parse failure, so the caller hears
                    // nothing for this reply.
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                }
            }
        };
    }


    /**
     * Handles an object reply whose error path is driven by status. Status 0 or 500 never reaches
     * setSuccessResponse, and when that body carries a non-null Error the listener receives
     * setErrorJson with null rather than the parsed object.
     */
    public HttpTask.HttpCallback getHttpCouponImagesCallBack(final CallBackUtils.GetCouponImagesCallBack httpGetCurrencyCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONObject jsonObject = null;

                    if (response.statusCode == 0 || response.statusCode == 500) {
                        // The status 0 or 500 body is parsed without an empty check, so an empty
                        // one throws and is only logged.
                        JSONObject errorObject = new JSONObject(response.response);
                        if (!errorObject.isNull("Error"))
                            httpGetCurrencyCallBack.setErrorJson(null);
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonObject = new JSONObject(response.response);
                    }

                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                    // On other statuses a parsed object is delivered as success whether or not it
                    // has an Error member. Only an empty or absent body gives no call.
                    if (jsonObject != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                        httpGetCurrencyCallBack.setSuccessResponse(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Handles an object reply in the parse-then-dispatch form. Empty and malformed bodies reach
     * setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpAddtravellersInfoListCallBack(final CallBackUtils.HttpAddTravellersInfoListCallBack httpAddTravellersInfoListCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);
                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // The shared rule applies: a non-null Error member means setErrorJson, and
                // anything else means setSuccessResponse.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpAddTravellersInfoListCallBack.setErrorJson(jsonObject);
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpAddTravellersInfoListCallBack.setSuccessResponse(jsonObject);
                }
            }
        };
    }


    /**
     * Follows the same status-driven form as the coupon images callback: status 0 or 500 with
     * Error gives setErrorJson(null), and other statuses deliver any parsed object as success.
     */
    public HttpTask.HttpCallback getHttpDomainNameCallBack(final CallBackUtils.HttpDomainNameSaveCallBack httpDomainNameSaveCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONObject jsonObject = null;

                    if (response.statusCode == 0 || response.statusCode == 500) {
                        JSONObject errorObject = new JSONObject(response.response);
                        if (!errorObject.isNull("Error"))
                            httpDomainNameSaveCallBack.setErrorJson(null);
                    } else {
                        // An empty body on an ordinary status leaves jsonObject null, and the
                        // guard below then skips the listener.
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonObject = new JSONObject(response.response);
                    }

                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                    if (jsonObject != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                        httpDomainNameSaveCallBack.setSuccessResponse(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }


    /**
     * Follows the same status-driven form as the coupon images callback, for the location request
     * listener.
     */
    public HttpTask.HttpCallback getHttpLocationServiceCallBack(final CallBackUtils.HttpLocationRequestCallBack httpLocationRequestCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONObject jsonObject = null;

                    if (response.statusCode == 0 || response.statusCode == 500) {
                        JSONObject errorObject = new JSONObject(response.response);
                        if (!errorObject.isNull("Error"))
                            httpLocationRequestCallBack.setErrorJson(null);
                    } else {
                        // For example, status 200 with {"City":"x"} parses and reaches
                        // setSuccessResponse. Status 500 with {"Error":"x"} gives
                        // setErrorJson(null).
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonObject = new JSONObject(response.response);
                    }

                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                    if (jsonObject != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                        httpLocationRequestCallBack.setSuccessResponse(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    // Only a JSON object counts as valid; a JSON array yields false.
    public boolean isJSONValid(String test) {
        // Returns true exactly when the JSONObject constructor accepts the text. Callers use the
        // result to choose between their object and array branches.
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
            }
            return false;
        }
        return true;
    }


    /**
     * Follows the same status-driven form as the coupon images callback, for the checkout offer
     * listener.
     */
    public HttpTask.HttpCallback getHttpVisaCheckoutOfferCallback(final CallBackUtils.HttpVisaCheckoutOfferCallback httpVisaCheckoutOfferCallback) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONObject jsonObject = null;

                    if (response.statusCode == 0 || response.statusCode == 500) {
                        JSONObject errorObject = new JSONObject(response.response);
                        // A status 0 or 500 object without a non-null Error member gives no
                        // listener call.
                        if (!errorObject.isNull("Error"))
                            httpVisaCheckoutOfferCallback.setErrorJson(null);
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0)
                            jsonObject = new JSONObject(response.response);
                    }

                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                    if (jsonObject != null) {
                        DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                        httpVisaCheckoutOfferCallback.setSuccessResponse(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Handles an array reply with the same emptiness-then-status gate as the domain points
     * callback, for the bin series listener.
     */
    public HttpTask.HttpCallback getHttpMadaBinSeriesCallBack(final CallBackUtils.HttpMadaBinSeriesCallback httpMadaBinSeriesCallback) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;
                    if (response.response != null && response.response.getBytes().length > 0) {

                        // The status alone picks object or array, so an array body with status 500
                        // throws in the JSONObject constructor and is only logged.
                        if (response.statusCode == 0 || response.statusCode == 500) {
                            jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpMadaBinSeriesCallback.setErrorJson(jsonObject);
                        } else {
                            jsonArray = new JSONArray(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonArray);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonArray);
                            httpMadaBinSeriesCallback.setSuccessResponse(jsonArray);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }


    /**
     * Handles a plain-text reply rather than JSON. Status 0 or 500 sends the fixed text "error" to
     * setErrorJson. Otherwise a non-empty body is passed unparsed to setSuccessResponse when it
     * contains the substring success, and to setErrorJson when it does not.
     */
    public HttpTask.HttpCallback getHttpUtmSourceSaveCallBack(final CallBackUtils.HttpUtmSourcesSaveCallback httpUtmSourcesSaveCallback) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    if (response.statusCode == 0 || response.statusCode == 500) {
                        httpUtmSourcesSaveCallback.setErrorJson("error");
                    } else {
                        // An empty or absent body with any other status ends without a call.
                        if (response.response != null && response.response.getBytes().length > 0) {
                            // This is a case-sensitive substring test. "success" anywhere counts,
                            // even inside "unsuccessful", while "Success" does not.
                            if (response.response.contains("success")) {

                                httpUtmSourcesSaveCallback.setSuccessResponse(response.response);
                            } else {
                                httpUtmSourcesSaveCallback.setErrorJson(response.response);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        DebugUtil.INSTANCE.debugThrowable(TAG, e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        DebugUtil.INSTANCE.debugThrowable(TAG, e1);
                    }
                }
            }
        };
    }


    /**
     * Handles a plain-text reply like the UTM callback. Success requires the body to contain true
     * or false.
     */
    public HttpTask.HttpCallback getHttpUUIDExistedCallBack(final CallBackUtils.HttpUuidExistedCallback uuidExistedCallback) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    if (response.statusCode == 0 || response.statusCode == 500) {
                        uuidExistedCallback.setErrorJson("error");
                    } else {
                        if (response.response != null && response.response.getBytes().length > 0) {

                            // For example, body "true" or {"exists":false} reaches
                            // setSuccessResponse as raw text that the listener must interpret,
                            // while "yes" goes to setErrorJson.
                            if (response.response.contains("true") || response.response.contains("false")) {
                                uuidExistedCallback.setSuccessResponse(response.response);
                            } else {
                                uuidExistedCallback.setErrorJson(response.response);
                            }

                        }

                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        DebugUtil.INSTANCE.debugThrowable(TAG, e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        DebugUtil.INSTANCE.debugThrowable(TAG, e1);
                    }
                }
            }
        };
    }

    /**
     * Parses an object reply on both branches. For status 0 or 500 it is an error only with a
     * non-null Error member. For other statuses any parsed object goes to setSuccessResponse,
     * Error member or not.
     */
    public HttpTask.HttpCallback getHttpSearchDestinationCallBack(final CallBackUtils.HttpSearchDestinationDocCallBack httpGetSearchDestinationDocCallBack) {
        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONObject jsonObject = null;
                    // The emptiness test comes first, so an empty body produces no call on any
                    // status.
                    if (response.response != null && response.response.getBytes().length > 0) {

                        if (response.statusCode == 0 || response.statusCode == 500) {
                            jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpGetSearchDestinationDocCallBack.setErrorJson(jsonObject);
                        } else {
                            // A reply such as {"Error":"x"} with status 200 still reaches
                            // setSuccessResponse, because this branch does not test Error.
                            jsonObject = new JSONObject(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                            httpGetSearchDestinationDocCallBack.setSuccessResponse(jsonObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }

    /**
     * Follows the same form as getHttpSearchDestinationCallBack, for the country-name search
     * listener.
     */
    public HttpTask.HttpCallback getHttpSearchDestinationWithCountryNameCallBack(final CallBackUtils.HttpSearchDestiantionWithCountryNameCallBack httpSearchWithCountryNameCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                try {
                    JSONObject jsonObject = null;
                    if (response.response != null && response.response.getBytes().length > 0) {

                        // Status 0 is handled like 500 and needs a non-null Error member to
                        // produce setErrorJson.
                        if (response.statusCode == 0 || response.statusCode == 500) {
                            jsonObject = new JSONObject(response.response);
                            if (!jsonObject.isNull("Error"))
                                httpSearchWithCountryNameCallBack.setErrorJson(jsonObject);
                        } else {
                            jsonObject = new JSONObject(response.response);
                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                            DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                            httpSearchWithCountryNameCallBack.setSuccessResponse(jsonObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
            }
        };
    }



    /**
     * The routing is the same as getHttpCallBack, except that the error reply for a parse failure
     * carries an Error member. An empty or absent body still reaches setSuccessResponse(null).
     */
    public HttpTask.HttpCallback getHttpPaymentStatusCallBack(final CallBackUtils.HttpFlightPaymetnStausCallBack httpFlightPaymetnStausCallBack) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connId + "response.responseresponse.response::--->>> " + response.response);
                try {
                    JSONObject jsonObject = null;

                    // Null and empty bodies leave jsonObject null and reach
                    // setSuccessResponse(null) below.
                    if (response.response!=null && response.response.getBytes().length > 0)
                        jsonObject = new JSONObject(response.response);

                    // A payment status object without a non-null Error member, such as
                    // {"Status":"Paid"}, goes to setSuccessResponse.
                    if (jsonObject != null && !jsonObject.isNull("Error"))
                        httpFlightPaymetnStausCallBack.setErrorJson(jsonObject);
                    else
                        httpFlightPaymetnStausCallBack.setSuccessResponse(jsonObject);

                } catch (JSONException e) {
                    DebugUtil.INSTANCE.debugThrowable(TAG, e, connId);
                    try {
                        JSONObject js = new JSONObject();
                        // put declares JSONException, so the error object is built inside its own
                        // try. If put threw, the exception would be printed and the listener would
                        // get no call.
                        js.put("Error","Api");
                        httpFlightPaymetnStausCallBack.setErrorJson(js);
                    }catch(Exception e1)
                    {e1.printStackTrace();}
                }
            }
        };
    }

    /**
     * Handles an object reply and notifies the listener after parsing: a null jsonObject from an
     * empty, absent or malformed body becomes setErrorJson with an empty object.
     */
    public HttpTask.HttpCallback getPythonHttpAutoSearchCallBack(final CallBackUtils.HttpHotelSearchPythonCallback httpHotelSearchPythonCallback) {

        return new HttpTask.HttpCallback() {
            @Override
            public void callback(int connectionId, HttpTask.HttpResponse response, Header[] headers) {
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "response.responseresponse.response::--->>> " + response.response);

                JSONObject jsonObject = null;
                try {
                    if (response.response != null && response.response.getBytes().length > 0) {
                        jsonObject = new JSONObject(response.response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.INSTANCE.debugThrowable(TAG, e);
                }
                DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:AAAAAAAAAAAAAAAAAAAA:: " + jsonObject);

                // The Error test runs only on a non-null object, and null is caught next, so
                // setSuccessResponse receives only parsed objects with no non-null Error member.
                if (jsonObject != null && !jsonObject.isNull("Error"))
                    httpHotelSearchPythonCallback.setErrorJson(jsonObject);
                else if (jsonObject == null)
                    httpHotelSearchPythonCallback.setErrorJson(new JSONObject());
                else {
                    DebugUtil.INSTANCE.debugHugeMessage(TAG, connectionId + "jsonObjectjsonObjectjsonObject:BBBBBBBBBBBBBBBBBBBBBBBB:: " + jsonObject);
                    httpHotelSearchPythonCallback.setSuccessResponse(jsonObject);
                }
            }
        };
    }
}
