/*
 * Single-method callback that receives the AddonsDataItem the caller reports through onAddonClick.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.flights2.dto.AddonsDataItem;

public interface AddonsCallback {
    void onAddonClick(AddonsDataItem item);
}
