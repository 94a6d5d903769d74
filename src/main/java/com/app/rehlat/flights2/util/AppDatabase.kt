/*
 * Declares a Room database of three entity tables at schema version 7, registers converters for
 * fields Room can't store directly, and exposes three DAOs whose implementations Room generates.
 */
package com.app.rehlat.flights2.util

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights2.dto.FlightSearch
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean

@Database(
    entities = [AdultBean::class, FlightSearch::class, FlightsSearchResultsBean::class],
    version = 7
)
@TypeConverters(
    FlightResultConverter::class,
    FlightAllAirlineConverter::class,
    AirlineConverter::class,
    FlightAirportConverter::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun adultDao(): AdultDao
    abstract fun flightSearchDao(): FlightSearchDao
    abstract fun flightSrpDao(): FlightSrpDao
}
