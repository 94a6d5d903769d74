/*
 * Lets Room keep a nullable list of AllAirlineBean in one text column, written out as JSON with
 * Gson and read back into an ArrayList.
 */
package com.app.rehlat.flights2.util

import androidx.room.TypeConverter

import com.app.rehlat.flights.dto.AllAirlineBean
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import java.util.ArrayList

class FlightAllAirlineConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringtoObject(data: String?): ArrayList<AllAirlineBean?>? {
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds
        // AllAirlineBean elements rather than plain maps.
        return gson.fromJson(
            data,
            object : TypeToken<ArrayList<AllAirlineBean?>?>() {}.type
        )
    }

    @TypeConverter
    fun ListToString(someObjects: ArrayList<AllAirlineBean?>?): String? {
        return gson.toJson(someObjects)
    }
}
