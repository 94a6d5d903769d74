/*
 * Room contract for saved airport searches: insert replaces a row whose key conflicts, and
 * getAllAirports returns every stored row with the largest timeStamp first.
 */
package com.app.rehlat.flights2.util;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.app.rehlat.flights2.dto.FlightSearch;

import java.util.List;

@Dao
public interface FlightSearchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(FlightSearch airportsList);

    @Query("SELECT * from flightsearch ORDER BY timeStamp DESC")
    public List<FlightSearch> getAllAirports();
}
