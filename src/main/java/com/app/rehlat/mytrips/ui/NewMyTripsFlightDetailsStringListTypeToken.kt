/*
 * Gson type token that keeps the generic type ArrayList<String> at runtime.
 */
package com.app.rehlat.mytrips.ui

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class NewMyTripsFlightDetailsStringListTypeToken: TypeToken<ArrayList<String>>() {
}
