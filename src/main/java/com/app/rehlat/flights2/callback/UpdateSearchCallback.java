/*
 * Callback for a search-update panel: an update tap, a from-field click carrying a boolean, and
 * calendar taps whose SearchObject may be null.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.pricealerts.dto.SearchObject;

import org.jetbrains.annotations.Nullable;

public interface UpdateSearchCallback {
    void onUpdateClick();

    void onFromClick(boolean isFrom);

    void onCalendarClick(int position, @Nullable SearchObject searchObject);
}
