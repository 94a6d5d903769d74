/*
 * Gson type token that keeps the generic type ArrayList<PaymentGateWayBean> for deserialisation.
 */
package com.app.rehlat.mytrips.ui

import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class NewMyTripsFlightDetailsPaymentGateWayBeanListTypeToken: TypeToken<ArrayList<PaymentGateWayBean>>() {
}
