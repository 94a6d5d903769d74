/*
 * Gson type token that captures List<MyTripsBean> so JSON arrays deserialize into that list.
 */
package com.app.rehlat.payment.ui

import com.app.rehlat.mytrips.dto.MyTripsBean
import com.google.gson.reflect.TypeToken

class MyTripsBeanListToken : TypeToken<List<MyTripsBean>>()
