/*
 * Lets Room keep a nullable list of AirportBean in one text column, written out as JSON with Gson
 * and read back into an ArrayList.
 */
package com.app.rehlat.flights2.util

import androidx.room.TypeConverter

import com.app.rehlat.flights.dto.AirportBean
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import java.util.ArrayList

class FlightAirportConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringtoObject(data: String?): ArrayList<AirportBean?>? {
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds
        // AirportBean elements rather than plain maps.
        return gson.fromJson(
            data,
            object : TypeToken<ArrayList<AirportBean?>?>() {}.type
        )
    }

    @TypeConverter
    fun ListToString(someObjects: ArrayList<AirportBean?>?): String? {
        return gson.toJson(someObjects)
    }
}
