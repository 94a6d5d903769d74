/*
 * Gson type token keeping the generic type ArrayList<AdultBean> for deserialisation.
 */
package com.app.rehlat.mytrips.ui

import com.app.rehlat.flights.dto.AdultBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class NewMyTripsFlightDetailsAdultBeanListTypeToken: TypeToken<ArrayList<AdultBean>>() {
}
