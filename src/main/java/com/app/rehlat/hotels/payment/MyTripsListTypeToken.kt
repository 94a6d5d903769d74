/*
 * Gson type token that keeps the List<MyTripsBean?> element type for deserialization.
 */
package com.app.rehlat.hotels.payment

import com.app.rehlat.mytrips.dto.MyTripsBean
import com.google.gson.reflect.TypeToken

class MyTripsListTypeToken : TypeToken<List<MyTripsBean?>?>()
