/*
 * Sends HTTP requests through an asynchronous loopj client and passes each outcome to an
 * HttpCallback, together with the task id chosen by the caller. doInBackground picks a verb and a
 * header set from HttpRequest.method and starts the request. It shares one HttpResponse,
 * mResponse, with the handler built by getResponseHandler. That handler fills status, statusCode
 * and response on success or failure, replacing HTML bodies, a literal null body and server errors
 * seen while online with a small JSON error object before calling the callback. Only the
 * four-argument constructor creates the client and reads the cab token, so a task built that way
 * is needed before doInBackground.
 */
package com.app.rehlat.io;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.APIUtils;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.ConfigUtils;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.utils.DebugUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName : HttpTask
 * @Description : This class is used for calling server api intraction
 */
public class HttpTask {

    /**
     * DEBUG logs
     */
    private static final String TAG = "HttpTask";

    /**
     * Caller-chosen id passed back as the first argument of each callback call, so one
     * HttpCallback can tell several tasks apart; it also prefixes the debug output.
     */
    private int					mId;

    /**
     * Receiver of the result, invoked from the handler's onSuccess and onFailure.
     */
    private HttpCallback		mCallback;

    private Handler				mHandler;

    /**
     * Created anew by each doInBackground call and written by the response handler; the handler
     * reads this field when the reply arrives, so it fills whichever object the latest
     * doInBackground call created.
     */
    private HttpResponse		mResponse;

    private int					mErrorMsgWhat;
    /**
     * Read once in the four-argument constructor for the stored cab payment type, then passed to
     * the default and CABS_ header builders.
     */
    private String				careemCabToken;
    /**
     * Used for the timeout resource, request tagging, error strings and connectivity checks; it
     * stays null when the one-argument constructor is used.
     */
    private Context				mContext;

    public HttpClient			httpClient;
    /**
     * Set only by the four-argument constructor.
     */
    public AsyncHttpClient client;

    /**
     * Holds the exception from a failed start in doInBackground, or the Throwable of an onFailure
     * that took the non-server-error branch; a later request does not reset it.
     */
    private Throwable			mException;


    /**
     * Keeps only the callback, so mContext, client and the cab token stay null and doInBackground
     * cannot run on a task built this way.
     */
    public HttpTask( HttpCallback callback )
    {
        mCallback = callback;
    }

    /**
     * Builds one AsyncHttpClient per task and reads the cab token for the current cab payment
     * type; mErrorMsgWhat mirrors the id.
     */
    public HttpTask( Context context, int id, HttpCallback callback,
            Handler handler )
    {
        mId = id;
        mCallback = callback;
        mHandler = handler;
        mErrorMsgWhat = id;
        this.mContext = context;

        careemCabToken = ConfigUtils.getCabTokenId( context,
                PreferencesManager.instance( context ).getCabPaymentType() );
        client = new AsyncHttpClient();
    }

    /**
     * Called from the handler's onSuccess and onFailure. If onSuccess's call throws,
     * callbackCalled is already true, so no second call with an error body follows.
     */
    public interface HttpCallback
    {
        /**
         * 
         * @param id
         *            The httpTask id
         * @param result
         *            The http response object.
         * @param headers
         *            The http response headers.
         * @throws JSONException
         */
        void callback( int id, HttpResponse result, Header[] headers )
                throws JSONException;
    }

    /**
     * Describes one request: a method code that selects the verb and header set, a URL and an
     * optional body entity. The switch in doInBackground does not handle
     * METHOD_GET_WITHOUT_HEADER, METHOD_POST_WITH_PARAMETERS, METHOD_POST_IMAGE or
     * METHOD_PUT_IMAGE, so those codes end in a caught UnsupportedOperationException and a null
     * result.
     */
    public static class HttpRequest
    {
        /**
         * Static, so one value is shared by every HttpRequest and every task; METHOD_GET,
         * DESK_METHOD_GET and CABS_METHOD_GET all send whatever it holds at call time as query
         * parameters.
         */
        public static RequestParams	requestParams;

        public static List<NameValuePair> params;

        public static final int	METHOD_GET							= 0;

        public static final int	METHOD_POST							= 1;

        public static final int	METHOD_GET_WITHOUT_HEADER			= 2;

        public static final int	METHOD_POST_WITH_PARAMETERS			= 3;

        public static final int	METHOD_POST_IMAGE					= 6;

        public static final int	METHOD_PUT							= 5;
        public static final int	METHOD_DELETE						= 8;

        public static final int	METHOD_PUT_IMAGE					= 7;

        /* Used DescK */
        public static final int	DESK_METHOD_GET						= 100;
        public static final int	DESK_METHOD_POST					= 101;
        public static final int	DESK_METHOD_PUT						= 102;

        /* Used Cabs */
        public static final int	CABS_METHOD_GET						= 200;
        public static final int	CABS_METHOD_POST					= 201;
        public static final int	CABS_METHOD_PUT						= 202;

        /**
         * Only this code uses the urlKey argument of doInBackground, which goes into the hotel
         * header builder together with the stored preferences.
         */
        public static final int HOTEL_METHOD_POST					= 9;

        public String			url;

        /**
         * One of the METHOD_, DESK_, CABS_ or HOTEL_ codes above.
         */
        public int				method;

        /**
         * Body sent by the POST and PUT variants; the GET and DELETE cases ignore it.
         */
        public HttpEntity		entity;

        public boolean			isResponseBinary;

        public String			ifNoneMatchHeader;

        /**
         * Leaves method at 0, which equals METHOD_GET, and url null.
         */
        public HttpRequest()
        {

        }

        /**
         * Wraps params as a UTF-8 StringEntity; if the charset is rejected, the error is only
         * logged and entity stays null, so a POST or PUT would go out without a body.
         */
        public HttpRequest( int method, String url, String params )
        {
            this.method = method;
            this.url = url;
            try
            {
                this.entity = new StringEntity( params, "UTF-8" );

            } catch ( UnsupportedCharsetException e )
            {
                DebugUtil.INSTANCE.debugThrowable( TAG, e );
            }
        }

        /**
         * Suited to GET and DELETE, which send no entity.
         */
        public HttpRequest( int method, String url )
        {
            this.method = method;
            this.url = url;
        }

    }

    /**
     * Mutable result shared by a task and its handler; response holds either the body text or a
     * replacement JSON error object.
     */
    public static class HttpResponse
    {
        /**
         * status holds a ResponseStatus value: 0 when new, 1 while waiting, 3 on success, 4 on
         * failure. statusCode starts at 200 until a handler stores the real HTTP code.
         */
        public int			status				= 0, statusCode = HttpURLConnection.HTTP_OK;

        public String		response;

        public InputStream	respStream;

        @Override
        public String toString()
        {
            return String.format( "HttpResponse{response: %s, status: %d}",
                    response, status );
        }
    }

    /**
     * Starts the request and returns at once, and the result normally arrives later through the
     * callback. Returns the shared response only when the handle already reports finished right
     * after starting. It returns null when the request is still in flight or when starting it
     * throws.
     */
    public HttpResponse doInBackground( HttpRequest httpRequest, String urlKey )
    {

        // The resource is in seconds: a value of 30 gives 30 * 1000 = 30000 ms. A non-numeric
        // value throws NumberFormatException here, before the try, so it reaches the caller.
        client.setTimeout(
                Integer.parseInt( mContext.getString( R.string.services_api_time_out_in_secs ) )
                        * 1000 );

        // Replaced before the request starts so that the handlers created below write into this
        // object.
        HttpResponse httpResponse = mResponse = new HttpResponse();

        try
        {

            RequestHandle mRequestHandle = null;

            switch ( httpRequest.method )
            {
              
                // The body is ignored here; query parameters come from the static requestParams.
                case HttpRequest.METHOD_GET:

                    mRequestHandle = client.get( mContext, httpRequest.url,
                            HttpHelper.getDefalutHeaders( careemCabToken ),
                            HttpRequest.requestParams, getResponseHandler() );

                    break;

                
                case HttpRequest.METHOD_POST:

                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + "  METHOD_POST" + httpRequest.url );

                    // Logs the request body for this task id before it is sent.
                    AppUtils.debugEntity( httpRequest, TAG, mId );

                    // The content type is fixed to application/json for every POST and PUT
                    // variant.
                    mRequestHandle = client.post( mContext, httpRequest.url,
                            HttpHelper.getDefalutHeaders( careemCabToken ),
                            httpRequest.entity, "application/json",
                            getResponseHandler() );

                    break;

                case HttpRequest.HOTEL_METHOD_POST:

                    // The hotel headers need the stored preferences, so they are loaded only in
                    // this case.
                    PreferencesManager mPreferencesManager = PreferencesManager.instance( mContext );
                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + "  METHOD_POST" + httpRequest.url );

                    AppUtils.debugEntity( httpRequest, TAG, mId );

                    mRequestHandle = client.post( mContext, httpRequest.url,
                            HttpHelper.getHotelHeaders( mContext,
                                    mPreferencesManager, urlKey ),
                            httpRequest.entity, "application/json",
                            getResponseHandler() );

                    break;

                case HttpRequest.METHOD_PUT:

                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + " METHOD_PUT " + httpRequest.url );

                    mRequestHandle = client.put( mContext, httpRequest.url,
                            HttpHelper.getDefalutHeaders( careemCabToken ),
                            httpRequest.entity, "application/json",
                            getResponseHandler() );

                    break;

                case HttpRequest.METHOD_DELETE:

                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + " METHOD_PUT " + httpRequest.url );

                    // DELETE sends headers only, with no body.
                    mRequestHandle = client.delete( mContext, httpRequest.url,
                            HttpHelper.getDefalutHeaders( careemCabToken ),
                            getResponseHandler() );

                    break;

                case HttpRequest.DESK_METHOD_GET:
                    // The DESK_ variants use their own header set, which takes no cab token.
                    mRequestHandle = client.get( mContext, httpRequest.url,
                            HttpHelper.getFreshDeskDefalutHeaders(),
                            HttpRequest.requestParams, getResponseHandler() );

                    break;

                case HttpRequest.DESK_METHOD_POST:

                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + "  METHOD_POST" + httpRequest.url );

                    AppUtils.debugEntity( httpRequest, TAG, mId );

                    mRequestHandle = client.post( mContext, httpRequest.url,
                            HttpHelper.getFreshDeskDefalutHeaders(),
                            httpRequest.entity, "application/json",
                            getResponseHandler() );

                    break;

                case HttpRequest.DESK_METHOD_PUT:

                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + " DESK METHOD_PUT " + httpRequest.url );

                    mRequestHandle = client.put( mContext, httpRequest.url,
                            HttpHelper.getFreshDeskDefalutHeaders(),
                            httpRequest.entity, "application/json",
                            getResponseHandler() );

                    break;

                case HttpRequest.CABS_METHOD_GET:

                    // The CABS_ variants add the cab token through the cab header builder.
                    mRequestHandle = client.get( mContext, httpRequest.url,
                            HttpHelper.getCabsDefalutHeaders( careemCabToken ),
                            HttpRequest.requestParams, getResponseHandler() );
                    break;

                case HttpRequest.CABS_METHOD_POST:

                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + "  METHOD_POST" + httpRequest.url );

                    AppUtils.debugEntity( httpRequest, TAG, mId );

                    mRequestHandle = client.post( mContext, httpRequest.url,
                            HttpHelper.getCabsDefalutHeaders( careemCabToken ),
                            httpRequest.entity, "application/json",
                            getResponseHandler() );
                    break;

                case HttpRequest.CABS_METHOD_PUT:

                    DebugUtil.INSTANCE.debugHttpRequest( TAG,
                            mId + " METHOD_PUT " + httpRequest.url );

                    mRequestHandle = client.put( mContext, httpRequest.url,
                            HttpHelper.getCabsDefalutHeaders( careemCabToken ),
                            httpRequest.entity, "application/json",
                            getResponseHandler() );
                    break;

                default:
                    // Thrown inside the try, so the catch below stores it in mException and the
                    // caller gets null.
                    throw new UnsupportedOperationException(
                            "method not supported" );
            }

            // Checked right after starting: a request still in flight is marked 1
            // (RESPONSE_WAITING) and control falls through to return null, so the caller learns
            // the result only from the callback.
            if ( !mRequestHandle.isFinished() )
            {
                httpResponse.status = 1;
            }

            // Reached for a request that has already finished, whose handler may already have
            // filled the shared response.
            if ( mRequestHandle.isFinished() )
            {
                return mResponse;
            }
        } catch ( Exception e )
        {
            // Kept so the failure can be inspected after the null return.
            mException = e;
            e.printStackTrace();
            DebugUtil.INSTANCE.debugThrowable( TAG, e, mId );

        } finally
        {
            boolean isResponseBinary = httpRequest.isResponseBinary;
        }

        return null;
    }

    /**
     * 
     * @return The ResponseHandler instance for getting the http response
     *         information.
     */
    public ResponseHandlerInterface getResponseHandler()
    {
        // Each call builds a new handler tied to this task's fields.
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess( int statusCode, Header[] headers,
                    byte[] response )
            {
                // Guards the catch block: once the callback has run, an exception it throws does
                // not cause a second call with an error body.
                boolean callbackCalled = false;

                try
                {
                    DebugUtil.INSTANCE.debugHttpResponse( TAG,
                            mId + "  onSuccess Response code  " + statusCode );

                    // Status 3 is ResponseStatus.COMPLETE.
                    mResponse.statusCode = statusCode;
                    mResponse.status = 3;


                    if ( response != null && response.length > 0 )
                    {
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId + "  onSuccess 3  " + statusCode );

                        // Decodes the bytes to text before the body is classified below.
                        mResponse.response = AppUtils.getString( response );
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId + "  onSuccess 1  " + statusCode
                                        + "---RESPONSE response######-->>>"
                                        + mResponse.response );
                        // A body containing <html> in any letter case is replaced with a JSON
                        // object whose Error and ErrorMessage both hold the 500 error text, so
                        // receivers still get JSON.
                        if ( mResponse.response != null && mResponse.response.toLowerCase().contains( "<html>" ) )
                        {
                            JSONObject mObject = new JSONObject();
                            mObject.put( "Error", mContext.getResources().getString( R.string.error_message_500 ) );
                            mObject.put( "ErrorMessage", mContext.getResources().getString( R.string.error_message_500 ) );
                            mResponse.response = mObject.toString();
                            callbackCalled = true;
                            mCallback.callback( mId, mResponse, headers );

                        } else if ( mResponse.response.isEmpty() )
                        {
                            mResponse.response = "";
                            callbackCalled = true;
                            mCallback.callback( mId, mResponse, headers );
                        } else if ( mResponse.response.equalsIgnoreCase( "null" ) )
                        {

                            // A literal null body, in any case, becomes a JSON object with only
                            // the Error key, unlike the HTML case, which also sets ErrorMessage.
                            JSONObject jsonObject = new JSONObject();
                            JSONObject mObject = new JSONObject();
                            mObject.put( "Error", mContext.getResources().getString( R.string.error_message_500 ) );
                            mResponse.response = mObject.toString();
                            callbackCalled = true;
                            mCallback.callback( mId, mResponse, headers );


                        } else
                        {
                            if ( !mResponse.response.isEmpty() )
                            {

                                // Ordinary bodies are passed through unchanged.
                                callbackCalled = true;
                                mCallback.callback( mId, mResponse, headers );
                            }
                        }
                    } else
                    {
                        // A reply with no body, such as a 204, is delivered as an empty string
                        // rather than null.
                        mResponse.response = "";
                        callbackCalled = true;
                        mCallback.callback( mId, mResponse, headers );

                    }


                } catch ( Exception e )
                {
                    // Reached when decoding, building JSON or the callback throws. If no callback
                    // has run yet, the receiver still gets one call with an Error-only JSON body,
                    // and a JSONException from that call is only printed.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject mObject = new JSONObject();
                    try
                    {
                        if ( !callbackCalled )
                        {
                            mObject.put( "Error", mContext.getResources().getString( R.string.error_message_500 ) );
                            mResponse.response = mObject.toString();
                            mCallback.callback( mId, mResponse, headers );
                        }
                    } catch ( JSONException e1 )
                    {
                        e1.printStackTrace();
                    }
                    DebugUtil.INSTANCE.debugThrowable( TAG, e, mId );
                    DebugUtil.INSTANCE.debugHttpResponse( TAG,
                            "onSuccess  7  " + statusCode );

                }
            }

            @Override
            public void onFailure( int statusCode, Header[] headers,
                    byte[] errorResponse, Throwable e )
            {

                DebugUtil.INSTANCE.debugHttpResponse( TAG,
                        mId + "  onFailure statusCode " + statusCode + headers );

                // Status 4 is ResponseStatus.ERROR; it is set before any callback so that
                // receivers see it.
                mResponse.status = 4;
                mResponse.statusCode = statusCode;

                try
                {

                    // The body is decoded first, but the branches below may replace it.
                    if ( errorResponse != null && errorResponse.length > 0 )
                    {
                        mResponse.response = AppUtils.getString( errorResponse );
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId + "  onFailure  " + mResponse.response );
                    } else
                    {
                        DebugUtil.INSTANCE.debugThrowable( TAG, e, mId );
                    }
                } catch ( Exception ex )
                {
                    DebugUtil.INSTANCE.debugThrowable( TAG, ex, mId );
                }


                // When isServerInvalidResponse accepts the code and the device is online, the
                // server's body is discarded in favour of the generic 500 object with both Error
                // and ErrorMessage.
                if ( AppUtils.isServerInvalidResponse( statusCode )
                        && APIUtils.isOnline( mContext ) )
                {
                    try
                    {
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId
                                        + "onFailureL  8statusCodestatusCodestatusCodestatusCode"
                                        + statusCode );
                        JSONObject mObject = new JSONObject();
                        mObject.put( "Error", mContext.getResources().getString( R.string.error_message_500 ) );
                        mObject.put( "ErrorMessage", mContext.getResources().getString( R.string.error_message_500 ) );
                        mResponse.response = mObject.toString();
                        mCallback.callback( mId, mResponse, headers );
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId + "onFailureL  8" + mObject.toString() );
                    } catch ( Exception e2 )
                    {
                        DebugUtil.INSTANCE.debugThrowable( TAG, e2, mId );
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId + "  onFailure 18 " + statusCode );
                    }
                } else
                {
                    // Otherwise the server's body is passed on unchanged. An offline device gets
                    // the generic error object, and a failure with no body while online gets an
                    // empty string.
                    try
                    {
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId + "  onFailure 3 " + statusCode );

                        // For a code that isServerInvalidResponse rejects, a 400 with a JSON body,
                        // for example, reaches the receiver as the server sent it.
                        if ( errorResponse != null && errorResponse.length > 0 )
                        {
                            DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                    mId + "  onFailure 4 4" + statusCode );

                            mResponse.response = AppUtils.getString( errorResponse );
                            mCallback.callback( mId, mResponse, headers );

                            DebugUtil.INSTANCE.debugResponse( TAG,
                                    "onFailure" + new String( errorResponse ) );
                        } else if ( mContext != null
                                && APIUtils.isOnline( mContext ) == false )
                        {

                            // Offline failures carry no server body worth showing, so the same
                            // generic error object is built here.
                            JSONObject mObject = new JSONObject();
                            mObject.put( "Error", mContext.getResources().getString( R.string.error_message_500 ) );
                            mObject.put( "ErrorMessage", mContext.getResources().getString( R.string.error_message_500 ) );
                            mResponse.response = mObject.toString();
                            mCallback.callback( mId, mResponse, headers );
                            DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                    mId + "onFailureL  8" + mObject.toString() );

                        } else
                        {
                            // Online, with no body and no server-error code, the receiver gets an
                            // empty string and must rely on statusCode.
                            mResponse.response = "";
                            mCallback.callback( mId, mResponse, headers );

                            DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                    "  onFailure 9" + statusCode );
                            if ( errorResponse != null && errorResponse.length > 0 )
                                DebugUtil.INSTANCE.debugResponse( TAG,
                                        "onFailure"
                                                + new String( errorResponse ) );

                            DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                    mId
                                            + "  onFailure 10"
                                            + statusCode );

                        }
                    } catch ( Exception th )
                    {

                        DebugUtil.INSTANCE.debugThrowable( TAG, th, mId );
                        DebugUtil.INSTANCE.debugHttpResponse( TAG,
                                mId + "  onFailure 11 " + statusCode );

                        th.printStackTrace();
                    }
                    // Set only on this branch and not when the generic server-error object was
                    // sent above.
                    mException = e;
                }
            }

        };

        return responseHandler;
    }

    /**
     * Shows errorMessage in the update-app dialog layout. mContext must be an Activity because it
     * is cast to check isFinishing, and the dialog is returned even when it was not shown.
     */
    public static Dialog displayDialog( final Context mContext,
            String errorMessage )
    {

        Dialog dialog = new Dialog( mContext, R.style.Theme_CustomDialog_dialog );
        dialog.setContentView( R.layout.dialog_update_app );
        TextView errorMessageTextView = (TextView) dialog.findViewById( R.id.errorMessageTextView );
        errorMessageTextView.setText( errorMessage );
        // A dialog is shown only while the activity is not finishing, since Android cannot show a
        // window for a closing activity.
        if ( !((Activity) mContext).isFinishing() )
            dialog.show();
        return dialog;
    }

    /**
     * Values stored in HttpResponse.status. This class sets 1, 3 and 4, and a new HttpResponse
     * starts at 0.
     */
    public static class ResponseStatus
    {
        public static final int	NONE			= 0;

        public static final int	RESPONSE_WAITING	= 1;

        public static final int	CANCELLED		= 2;

        public static final int	COMPLETE		= 3;

        public static final int	ERROR			= 4;
        public static final int	NW_UNAVAILABLE	= 5;

    }

    /**
     * Named HTTP codes for comparing against HttpResponse.statusCode, which the handlers copy from
     * the reply.
     */
    public static class ResponseStatusCodes
    {

        public static final int	OK					= 200;
        public static final int	CREATED				= 201;
        public static final int	ACCEPTED			= 202;
        public static final int	PARTIALINFORMATION	= 203;
        public static final int	NORESPONSE			= 204;
        public static final int	MOVED				= 301;
        public static final int	FOUND				= 302;
        public static final int	METHOD				= 303;
        public static final int	NOTMODIFIED			= 304;
        public static final int	BADREQUEST			= 400;
        public static final int	UNAUTHORIZED		= 401;
        public static final int	PAYMENTREQUIRED		= 402;
        public static final int	FORBIDDEN			= 403;
        public static final int	NOTFOUND			= 404;
        public static final int	INTERNALERROR		= 500;
        public static final int	NOTIMPLEMENTED		= 501;
        public static final int	SERVICEUNAVAILABLE	= 503;

    }


}
