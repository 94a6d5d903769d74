/*
 * Turns a Location passed in an Intent into an address using the platform Geocoder, handling one
 * intent at a time on the IntentService worker thread. onHandleIntent reads the receiver and the
 * location from extras and asks for at most one address. It then sends either the found fields as
 * a JSON string with result code 0, or an error text with result code 1. deliverResultToReceiver
 * is the single exit, putting the text in a Bundle under a fixed key.
 */
package com.app.rehlat.common.ui;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.app.rehlat.R;
import com.app.rehlat.common.Logger.Log;
import com.app.rehlat.utils.DebugUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * An {@link IntentService} that looks up the address of a location and sends it
 * to a {@link ResultReceiver}.
 */
public class FetchAddressIntentService extends IntentService {

    private static final String TAG = FetchAddressIntentService.class.getSimpleName();
    /**
     * The receiver where results are forwarded from this service.
     */
    public ResultReceiver mReceiver;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Stays empty unless a caught geocoder error fills it; that later decides whether the
        // generic "no address found" text replaces it.
        String errorMessage = "";

        Geocoder geocoder = new Geocoder(this,
                Locale.getDefault());

        // Get the location passed to this service through an extra.
        mReceiver = intent.getParcelableExtra(
                "com.google.android.gms.location.sample.locationaddress.RECEIVER");
        // The extra keys must match the ones the caller used. A missing location leaves this null,
        // which skips the lookup and ends in the failure result.
        Location location = intent.getParcelableExtra(
                "com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");

        DebugUtil.INSTANCE.debugMessage(TAG, ". location = " + location);

        List<Address> addresses = null;
        if (location != null) {
            try {
                // getFromLocation blocks until it has an answer, which is acceptable here because
                // onHandleIntent does not run on the main thread.
                addresses = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        // Get just a single address.
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = getString(R.string.service_not_available);
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = getString(R.string.invalid_lat_long_used);
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + location, illegalArgumentException);
            } catch (Exception e) {
                // Any other failure leaves errorMessage empty, so the receiver gets the generic
                // "no address found" text.
                e.printStackTrace();
            }
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // Keeps a more specific I/O or coordinate error if one was recorded during the lookup.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                DebugUtil.INSTANCE.debugMessage(TAG, errorMessage);
            }
            // Code 1 signals failure, and the message is plain text rather than JSON.
            deliverResultToReceiver(1, errorMessage);
        } else {
            // Only one result can be present, because the lookup asked for a single address.
            Address address = addresses.get(0);
            JSONObject mJsonObjData = new JSONObject();

            // Collect the address line and other address details into a JSON object.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                DebugUtil.INSTANCE.debugMessage(TAG, "-LOCATION DETAILS->>" + address.getAdminArea()
                        + "\n" + address.getCountryCode() + "\n" + address.getCountryName()
                        + "\n" + address.getFeatureName() + "\n" + address.getLocality() + "\n"
                        + address.getPhone() + "\n" + address.getPostalCode() + "\n"
                        + address.getPremises() + "\n" + address.getSubAdminArea() + "\n"
                        + address.getSubLocality());
                try {
                    // Each pass overwrites "address_line", so the last non-empty line wins; with
                    // lines "12 Main St" and "Kuwait City", only "Kuwait City" is kept. The other
                    // keys are rewritten with the same values on every pass. If the address has no
                    // lines, the max index is -1, the loop never runs, and "{}" is sent with code
                    // 0.
                    if (address.getAddressLine(i) != null && !address.getAddressLine(i).isEmpty()) {
                        mJsonObjData.put("address_line", address.getAddressLine(i));
                    }
                    if (address.getCountryCode() != null &&
                            !address.getCountryCode().isEmpty()) {
                        mJsonObjData.put("country_code", address.getCountryCode());
                    }
                    if (address.getCountryName() != null &&
                            !address.getCountryName().isEmpty()) {
                        mJsonObjData.put("country_name", address.getCountryName());
                    }
                    if (address.getLocality() != null && !address.getLocality().isEmpty()) {
                        mJsonObjData.put("locality_name", address.getLocality());
                    }
                    if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
                        mJsonObjData.put("postal_code", address.getPostalCode());
                    }
                    if (address.getSubLocality() != null && !address.getSubLocality().isEmpty()) {
                        mJsonObjData.put("sub_locality", address.getSubLocality());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DebugUtil.INSTANCE.debugMessage(TAG, getString(R.string.address_found));
            // Code 0 signals success, and the message is JSON text that the receiver has to parse.
            deliverResultToReceiver(0,
                    mJsonObjData.toString());
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY", message);
        // Without a receiver in the intent, the result is dropped silently.
        if (mReceiver != null) {
            mReceiver.send(resultCode, bundle);
        }
    }

    private void handleActionFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
