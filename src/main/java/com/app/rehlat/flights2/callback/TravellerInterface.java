/*
 * Callback for traveller rows. Check, uncheck and edit each pass the AdultBean, its traveller type
 * string and its row position.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.flights.dto.AdultBean;

public interface TravellerInterface {
    void onTravellerChecked(AdultBean adultBean, String travellerType, int position);

    void onTravellerUnChecked(AdultBean adultBean, String travellerType, int position);

    void onTravellerEditClicked(AdultBean adultBean, String type, int position);
}
