/*
 * Callback for adding and editing a traveller's AdultBean; the edit call requires a non-null bean
 * and takes an int type.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.flights.dto.AdultBean;

import org.jetbrains.annotations.NotNull;

public interface AddTravellerCallback {
    void onAddClicked(AdultBean adultBean, String type, boolean isAdd);

    void onEditClicked(@NotNull AdultBean adultBean, int getType);
}
