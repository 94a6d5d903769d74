/*
 * Room access contract for stored AdultBean traveller rows: inserts that replace on conflict,
 * deletions by entity or by user name, a flag reset across the table, and reads ordered newest
 * first by updatedTime.
 */
package com.app.rehlat.flights2.util;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.app.rehlat.flights.dto.AdultBean;

import java.util.List;

@Dao
public interface AdultDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(AdultBean adults);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<AdultBean> airportsList);

    @Delete
    public void deleteAll(List<AdultBean> airportsList);

    /**
     * Returns the number of rows removed; a null pax removes nothing, because userName = NULL is
     * never true in SQL.
     */
    @Query("DELETE FROM adultbean WHERE userName=:pax")
    public int deleterow(String pax);

    @Delete
    public void deleterow(AdultBean adultBean);

    /**
     * Has no WHERE clause, so it sets isSelected to the same value on every row in the table.
     */
    @Query("UPDATE adultbean SET isSelected=:flag")
    public void update(boolean flag);

    @Query("SELECT * from adultbean ORDER BY updatedTime DESC")
    public List<AdultBean> getAllTravellers();

    @Query("SELECT * from adultbean where loggedInUser=:value ORDER BY updatedTime DESC")
    public List<AdultBean> getTravellers(int value);

    @Query("DELETE FROM adultbean")
    public void delete();

    /**
     * SQLite matches column names without regard to case, so username is the same column as
     * userName above; the result is 0 when no row matches.
     */
    @Query("SELECT COUNT(username) FROM adultbean WHERE username = :username")
    public int getUserCount(String username);

}
