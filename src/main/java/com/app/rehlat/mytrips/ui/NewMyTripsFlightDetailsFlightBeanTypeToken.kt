/*
 * Gson type token for deserialising JSON into a single QuotaFareFlightSpecificResultBean.
 */
package com.app.rehlat.mytrips.ui

import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.google.gson.reflect.TypeToken

class NewMyTripsFlightDetailsFlightBeanTypeToken: TypeToken<QuotaFareFlightSpecificResultBean>(){
}
