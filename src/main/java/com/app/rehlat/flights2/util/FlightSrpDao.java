/*
 * Room contract for cached flight search results: insert replaces a row whose primary key
 * conflicts, getResults reads the rows whose searchKey equals the given text, and delete empties
 * the whole table.
 */
package com.app.rehlat.flights2.util;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.app.rehlat.flights2.dto.FlightsSearchResultsBean;

import java.util.List;

@Dao
public interface FlightSrpDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(FlightsSearchResultsBean flightsSearchResultsBean);

    @Query("SELECT * from flightssearchresultsbean WHERE searchKey=:data")
    public List<FlightsSearchResultsBean> getResults(String data);

    @Query("DELETE FROM flightssearchresultsbean")
    public void delete();


}
