/*
 * Captures the generic type List<MyTripsBean> as a Gson TypeToken for parsing trip lists.
 */
package com.app.rehlat.freshdesk.ui

import com.app.rehlat.mytrips.dto.MyTripsBean
import com.google.gson.reflect.TypeToken

class MyTripsBeanListTypeToken2 : TypeToken<List<MyTripsBean>>() {
}
