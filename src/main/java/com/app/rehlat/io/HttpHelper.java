/*
 * Builds arrays of HTTP client Header objects for outgoing JSON requests. Each public method takes
 * a table of name/value string rows and wraps each row in an anonymous Header whose getName and
 * getValue read that row and whose getElements returns null. Two static tables are computed once
 * at class load: one takes its Authorization value from ConfigUtils, and the other uses Basic
 * credentials. The hotel method instead builds its table on each call from encrypted request data.
 * No method writes the static fields, so the order of calls does not matter.
 */
package com.app.rehlat.io;

import android.content.Context;

import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.AppUtil;
import com.app.rehlat.common.utils.ConfigUtils;
import com.app.rehlat.common.utils.Constants;
import com.app.rehlat.common.utils.PreferencesManager;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.nio.charset.Charset;

import org.json.JSONObject;

import tgio.rncryptor.RNCryptorNative;

public final class HttpHelper {

    public static String name = "support.user@mail.example";
    public static String password = "PASSWORD_PLACEHOLDER";
    /**
     * Static initializers run once, so assigning name or password later does not change authString
     * or authStringEnc.
     */
    public static String authString = name + ":" + password;
    /**
     * US-ASCII encoding turns any non-ASCII character into '?' before Base64 encoding, which
     * changes the credential that is sent.
     */
    public static byte[] authStringEnc = org.apache.commons.codec.binary.Base64.encodeBase64(authString.getBytes(Charset.forName("US-ASCII")));

    public static String getContentType() {
        return null;
    }

    public static String cabTokenId ="";


    /**
     * ConfigUtils.getCareemCheckoutKey() is read once when the class loads, so a later change to
     * that key is not seen here.
     */
    public static final String[][] cabsheadersDefault = {
            {"Content-Type", "application/json"},
            {"Authorization", ConfigUtils.getCareemCheckoutKey()},
            {"Accept", "application/json"}
    };

    /**
     * The Base64 output is plain ASCII, so decoding it with the default charset rebuilds the same
     * text after "Basic ".
     */
    public static final String[][] freshdeskheadersDefault = {
            {"Content-Type", "application/json"},
            {"Accept", "application/json"},
            {"Authorization", "Basic " + new String(authStringEnc)}
    };

    /**
     * A new table is built on each call with the given token as the Authorization value, and a
     * null token gives a header whose getValue returns null.
     */
    public static cz.msebera.android.httpclient.Header[] getDefalutHeaders(String careemCabToken) {

        final String[][] headersDefaultTemp = {
                {"Content-Type", "application/json"},
                {"Authorization", careemCabToken},
                {"Accept", "application/json"}
        };


        cz.msebera.android.httpclient.Header[] headers = new cz.msebera.android.httpclient.Header[headersDefaultTemp.length];
        for (int i = 0; i < headersDefaultTemp.length; i++) {
            final String[] headerPair = headersDefaultTemp[i];
            // Callers that ask for parsed header elements get null, so only the name and value are
            // usable.
            headers[i] = new cz.msebera.android.httpclient.Header() {
                @Override
                public String getValue() {
                    return headerPair[1];
                }

                @Override
                public String getName() {
                    return headerPair[0];
                }

                @Override
                public cz.msebera.android.httpclient.HeaderElement[] getElements() throws cz.msebera.android.httpclient.ParseException {
                    return null;
                }
            };
        }
        return headers;
    }

    /**
     * The result has three headers when encryption succeeds and two headers, with no EncData, when
     * any step in the try block throws.
     */
    public static cz.msebera.android.httpclient.Header[] getHotelHeaders(Context context, PreferencesManager mPreferencesManager,String api) {

        // This is a 3x2 array of nulls, and the encryption step or catch block fills it in place.
        final String[][] headersDefaultTemp = (String[][]) Array.newInstance(String.class, 3, 2);


        try {

            JsonObject apiJsonObject = new JsonObject();

            JSONObject parsedJsonApi = ((Application)
                    (context.getApplicationContext())).getHotelsApiEndpointsJson();

            // When the endpoint JSON is null, apiJsonObject stays empty, and "{}" is still
            // encrypted and sent.
            String currentDateTimeString = null;
            if (parsedJsonApi != null) {
                // The GMT time is converted from Date.toString's pattern into month/day/year form
                // for the dt field.
                currentDateTimeString = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(AppUtil.Companion.
                        getLocalTimeInGmt(context).
                        toString(), "EEE MMM dd HH:mm:ss zzz yyyy", "MM/dd/yyyy hh:mm:ss");

                // A missing headersData object, uname or password makes getJSONObject or getString
                // throw JSONException, which leads to the two-header fallback.
                apiJsonObject.addProperty("uname", parsedJsonApi.getJSONObject("headersData").getString("uname"));
                apiJsonObject.addProperty("password", parsedJsonApi.getJSONObject("headersData").getString("password"));
                apiJsonObject.addProperty("api", api);
                apiJsonObject.addProperty("dt", currentDateTimeString);

            }


            String pythonTokenId =   ConfigUtils.getPythonTokenId(context);

            // Encryption runs on the calling thread, so the rows are filled before the headers
            // are built.
            String base64EncryptedData = new String(new RNCryptorNative().encrypt(apiJsonObject.toString(),
                    pythonTokenId), Charset.forName("UTF-8"));
            // For example, ciphertext "Qm9v" and domain "SA" give "Qm9v&&sa". If the domain name
            // is null, toLowerCase throws before any row is filled.
            String encDataValue = base64EncryptedData + "&&" + mPreferencesManager.getUserSelectedDomainName().toLowerCase();
            // These plain array stores cannot throw, so the catch block always starts with every
            // row still null.
            headersDefaultTemp[0][0] = "Content-Type";
            headersDefaultTemp[0][1] = "application/json";
            headersDefaultTemp[1][0] = "EncData";
            headersDefaultTemp[1][1] = encDataValue;
            headersDefaultTemp[2][0] = "Accept";
            headersDefaultTemp[2][1] = "application/json";

        } catch (Exception e) {

            e.printStackTrace();
            // On this path row 1 holds Accept instead of EncData, and row 2 keeps a null name and
            // value, so no header is built for row 2.
            headersDefaultTemp[0][0] = "Content-Type";
            headersDefaultTemp[0][1] = "application/json";
            headersDefaultTemp[1][0] = "Accept";
            headersDefaultTemp[1][1] = "application/json";

        }


        // On the success path row 2's name is "Accept" and the count is 3. On the catch path the
        // name is null and the count is 2, which leaves out the empty row.
        int headerCount = headersDefaultTemp[2][0] == null ? 2 : headersDefaultTemp.length;
        cz.msebera.android.httpclient.Header[] headers = new cz.msebera.android.httpclient.Header[headerCount];
        for (int i = 0; i < headerCount; i++) {
            // The header keeps the same row array and reads it in getName and getValue.
            final String[] headerPair = headersDefaultTemp[i];
            headers[i] = new cz.msebera.android.httpclient.Header() {
                @Override
                public String getValue() {
                    return headerPair[1];
                }

                @Override
                public String getName() {
                    return headerPair[0];
                }

                @Override
                public cz.msebera.android.httpclient.HeaderElement[] getElements() throws cz.msebera.android.httpclient.ParseException {
                    return null;
                }
            };
        }
        return headers;
    }

    /**
     * Each header is built from the static cabsheadersDefault rows, so the Authorization value
     * comes from the key loaded at class init.
     */
    public static cz.msebera.android.httpclient.Header[] getCabsDefalutHeaders(String careemCabToken) {


        cz.msebera.android.httpclient.Header[] headers = new cz.msebera.android.httpclient.Header[cabsheadersDefault.length];
        for (int i = 0; i < cabsheadersDefault.length; i++) {
            // The returned headers share the row arrays of the public static table, so a later
            // write to a row changes what existing headers report.
            final String[] headerPair = cabsheadersDefault[i];
            headers[i] = new cz.msebera.android.httpclient.Header() {
                @Override
                public String getValue() {
                    return headerPair[1];
                }

                @Override
                public String getName() {
                    return headerPair[0];
                }

                @Override
                public cz.msebera.android.httpclient.HeaderElement[] getElements() throws cz.msebera.android.httpclient.ParseException {
                    return null;
                }
            };
        }
        return headers;
    }



    /**
     * Each call gives new Header objects over the same three static rows, with Basic authorization
     * computed at class load.
     */
    public static cz.msebera.android.httpclient.Header[] getFreshDeskDefalutHeaders() {

        cz.msebera.android.httpclient.Header[] headers = new cz.msebera.android.httpclient.Header[freshdeskheadersDefault.length];
        for (int i = 0; i < freshdeskheadersDefault.length; i++) {
            final String[] headerPair = freshdeskheadersDefault[i];
            headers[i] = new cz.msebera.android.httpclient.Header() {
                @Override
                public String getValue() {
                    return headerPair[1];
                }

                @Override
                public String getName() {
                    return headerPair[0];
                }

                @Override
                public cz.msebera.android.httpclient.HeaderElement[] getElements() throws cz.msebera.android.httpclient.ParseException {
                    return null;
                }
            };
        }
        return headers;
    }


}
