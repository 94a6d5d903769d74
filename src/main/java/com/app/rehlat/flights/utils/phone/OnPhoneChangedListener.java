/*
 * Callback interface with a single method that receives the updated phone string.
 */
package com.app.rehlat.flights.utils.phone;

public interface OnPhoneChangedListener {
    void onPhoneChanged(final String phone);
}
