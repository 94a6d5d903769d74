/*
 * Implements FlightSearchDao on a RoomDatabase. The constructor prepares an insertion adapter
 * whose SQL and bind step map each FlightSearch getter to one of 24 columns. insert runs that
 * adapter inside a transaction, and getAllAirports walks a cursor over the table and rebuilds
 * FlightSearch objects through their setters. Both directions must list the same columns, so
 * adding a field means changing the insert column list, the bind indexes and the read loop
 * together. Every stored value is a String, int or long, so no type converters are involved.
 */
package com.app.rehlat.flights2.util;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.rehlat.flights2.dto.FlightSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FlightSearchDao_Impl implements FlightSearchDao {
  // Database that every query and transaction runs against; it is held for the life of this DAO.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call; it supplies the INSERT OR
  // REPLACE text and binds one FlightSearch per execution.
  private final EntityInsertionAdapter<FlightSearch> __insertionAdapterOfFlightSearch;

  public FlightSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlightSearch = new EntityInsertionAdapter<FlightSearch>(__db) {
      @Override
      public String createQuery() {
        // In SQLite, INSERT OR REPLACE deletes any existing row that clashes on a unique or
        // primary key before inserting, which matches OnConflictStrategy.REPLACE on the interface.
        // The 24 placeholders are filled by position in bind, so the column order here fixes the
        // index each getter must use.
        return "INSERT OR REPLACE INTO `FlightSearch` (`cityCode`,`countryId`,`no`,`fuzziness`,`category`,`airPortNameEn`,`countryName`,`matchItem`,`cityNameFrn`,`airPortNameFrn`,`countryNameFrn`,`cityName`,`cityDisplayPriority`,`airportDisplayPriority`,`airportCode`,`cityNameArbAlt1`,`cityNameEn`,`airPortNameArb`,`cityNameArb`,`countryNameArb`,`countryCode`,`countryNameEn`,`airPortName`,`timeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlightSearch value) {
        if (value.getCityCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCityCode());
        }
        // countryId, no and fuzziness are primitive ints, so they can never be null and are
        // widened to long for bindLong; for example, countryId 5 binds as 5 at index 2.
        stmt.bindLong(2, value.getCountryId());
        stmt.bindLong(3, value.getNo());
        stmt.bindLong(4, value.getFuzziness());
        if (value.getCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory());
        }
        // The remaining text fields use the same null check, each at the index of its place in the
        // column list.
        if (value.getAirPortNameEn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAirPortNameEn());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryName());
        }
        if (value.getMatchItem() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMatchItem());
        }
        if (value.getCityNameFrn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCityNameFrn());
        }
        if (value.getAirPortNameFrn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAirPortNameFrn());
        }
        if (value.getCountryNameFrn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountryNameFrn());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCityName());
        }
        // The display priorities are ints as well and land at indexes 13 and 14 without a null
        // check.
        stmt.bindLong(13, value.getCityDisplayPriority());
        stmt.bindLong(14, value.getAirportDisplayPriority());
        if (value.getAirportCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAirportCode());
        }
        if (value.getCityNameArbAlt1() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCityNameArbAlt1());
        }
        if (value.getCityNameEn() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCityNameEn());
        }
        if (value.getAirPortNameArb() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAirPortNameArb());
        }
        if (value.getCityNameArb() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCityNameArb());
        }
        if (value.getCountryNameArb() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCountryNameArb());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCountryCode());
        }
        if (value.getCountryNameEn() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCountryNameEn());
        }
        if (value.getAirPortName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAirPortName());
        }
        // timeStamp is a long and fills the last placeholder, 24; getAllAirports sorts on this
        // column.
        stmt.bindLong(24, value.getTimeStamp());
      }
    };
  }

  // Wraps the single insert in its own transaction so the write commits atomically.
  // setTransactionSuccessful must run before endTransaction, or the row is rolled back.
  @Override
  public void insert(final FlightSearch airportsList) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the transaction back.
      __insertionAdapterOfFlightSearch.insert(airportsList);
      __db.setTransactionSuccessful();
    } finally {
      // Reached even when an exception is thrown, so the transaction never stays open on this
      // thread.
      __db.endTransaction();
    }
  }

  // Reads every stored search, newest first: rows with timeStamp values 300, 100 and 200 come back
  // as 300, 200, 100. An empty table gives an empty list, not null.
  @Override
  public List<FlightSearch> getAllAirports() {
    final String _sql = "SELECT * from flightsearch ORDER BY timeStamp DESC";
    // Borrows a query object from Room's pool with zero bind arguments; it must be released in
    // finally so it returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied and null means no cancellation signal; the read runs
    // outside any explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the result does not
      // depend on the order in which SELECT * returns columns. A missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfFuzziness = CursorUtil.getColumnIndexOrThrow(_cursor, "fuzziness");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfAirPortNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "airPortNameEn");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfMatchItem = CursorUtil.getColumnIndexOrThrow(_cursor, "matchItem");
      final int _cursorIndexOfCityNameFrn = CursorUtil.getColumnIndexOrThrow(_cursor, "cityNameFrn");
      final int _cursorIndexOfAirPortNameFrn = CursorUtil.getColumnIndexOrThrow(_cursor, "airPortNameFrn");
      final int _cursorIndexOfCountryNameFrn = CursorUtil.getColumnIndexOrThrow(_cursor, "countryNameFrn");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfCityDisplayPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDisplayPriority");
      final int _cursorIndexOfAirportDisplayPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "airportDisplayPriority");
      final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
      final int _cursorIndexOfCityNameArbAlt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cityNameArbAlt1");
      final int _cursorIndexOfCityNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "cityNameEn");
      final int _cursorIndexOfAirPortNameArb = CursorUtil.getColumnIndexOrThrow(_cursor, "airPortNameArb");
      final int _cursorIndexOfCityNameArb = CursorUtil.getColumnIndexOrThrow(_cursor, "cityNameArb");
      final int _cursorIndexOfCountryNameArb = CursorUtil.getColumnIndexOrThrow(_cursor, "countryNameArb");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "countryNameEn");
      final int _cursorIndexOfAirPortName = CursorUtil.getColumnIndexOrThrow(_cursor, "airPortName");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // Sized from the row count so the list does not have to grow while it is filled.
      final List<FlightSearch> _result = new ArrayList<FlightSearch>(_cursor.getCount());
      // A new cursor sits before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        final FlightSearch _item;
        // A fresh FlightSearch is made for each row and filled through setters, so FlightSearch
        // needs a no-argument constructor and a setter for every column read here.
        _item = new FlightSearch();
        final String _tmpCityCode;
        // Text columns are checked with isNull so that SQL NULL becomes Java null; the same
        // pattern repeats for each text field below.
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCityCode = null;
        } else {
          _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        }
        _item.setCityCode(_tmpCityCode);
        final int _tmpCountryId;
        // int columns are read directly with getInt and no null check, because the entity field is
        // primitive.
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final int _tmpNo;
        _tmpNo = _cursor.getInt(_cursorIndexOfNo);
        _item.setNo(_tmpNo);
        final int _tmpFuzziness;
        _tmpFuzziness = _cursor.getInt(_cursorIndexOfFuzziness);
        _item.setFuzziness(_tmpFuzziness);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpAirPortNameEn;
        if (_cursor.isNull(_cursorIndexOfAirPortNameEn)) {
          _tmpAirPortNameEn = null;
        } else {
          _tmpAirPortNameEn = _cursor.getString(_cursorIndexOfAirPortNameEn);
        }
        _item.setAirPortNameEn(_tmpAirPortNameEn);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final String _tmpMatchItem;
        if (_cursor.isNull(_cursorIndexOfMatchItem)) {
          _tmpMatchItem = null;
        } else {
          _tmpMatchItem = _cursor.getString(_cursorIndexOfMatchItem);
        }
        _item.setMatchItem(_tmpMatchItem);
        final String _tmpCityNameFrn;
        if (_cursor.isNull(_cursorIndexOfCityNameFrn)) {
          _tmpCityNameFrn = null;
        } else {
          _tmpCityNameFrn = _cursor.getString(_cursorIndexOfCityNameFrn);
        }
        _item.setCityNameFrn(_tmpCityNameFrn);
        final String _tmpAirPortNameFrn;
        if (_cursor.isNull(_cursorIndexOfAirPortNameFrn)) {
          _tmpAirPortNameFrn = null;
        } else {
          _tmpAirPortNameFrn = _cursor.getString(_cursorIndexOfAirPortNameFrn);
        }
        _item.setAirPortNameFrn(_tmpAirPortNameFrn);
        final String _tmpCountryNameFrn;
        if (_cursor.isNull(_cursorIndexOfCountryNameFrn)) {
          _tmpCountryNameFrn = null;
        } else {
          _tmpCountryNameFrn = _cursor.getString(_cursorIndexOfCountryNameFrn);
        }
        _item.setCountryNameFrn(_tmpCountryNameFrn);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _item.setCityName(_tmpCityName);
        final int _tmpCityDisplayPriority;
        // The city and airport display priorities are read as ints, mirroring how bind stored
        // them.
        _tmpCityDisplayPriority = _cursor.getInt(_cursorIndexOfCityDisplayPriority);
        _item.setCityDisplayPriority(_tmpCityDisplayPriority);
        final int _tmpAirportDisplayPriority;
        _tmpAirportDisplayPriority = _cursor.getInt(_cursorIndexOfAirportDisplayPriority);
        _item.setAirportDisplayPriority(_tmpAirportDisplayPriority);
        final String _tmpAirportCode;
        if (_cursor.isNull(_cursorIndexOfAirportCode)) {
          _tmpAirportCode = null;
        } else {
          _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
        }
        _item.setAirportCode(_tmpAirportCode);
        final String _tmpCityNameArbAlt1;
        if (_cursor.isNull(_cursorIndexOfCityNameArbAlt1)) {
          _tmpCityNameArbAlt1 = null;
        } else {
          _tmpCityNameArbAlt1 = _cursor.getString(_cursorIndexOfCityNameArbAlt1);
        }
        _item.setCityNameArbAlt1(_tmpCityNameArbAlt1);
        final String _tmpCityNameEn;
        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
          _tmpCityNameEn = null;
        } else {
          _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
        }
        _item.setCityNameEn(_tmpCityNameEn);
        final String _tmpAirPortNameArb;
        if (_cursor.isNull(_cursorIndexOfAirPortNameArb)) {
          _tmpAirPortNameArb = null;
        } else {
          _tmpAirPortNameArb = _cursor.getString(_cursorIndexOfAirPortNameArb);
        }
        _item.setAirPortNameArb(_tmpAirPortNameArb);
        final String _tmpCityNameArb;
        if (_cursor.isNull(_cursorIndexOfCityNameArb)) {
          _tmpCityNameArb = null;
        } else {
          _tmpCityNameArb = _cursor.getString(_cursorIndexOfCityNameArb);
        }
        _item.setCityNameArb(_tmpCityNameArb);
        final String _tmpCountryNameArb;
        if (_cursor.isNull(_cursorIndexOfCountryNameArb)) {
          _tmpCountryNameArb = null;
        } else {
          _tmpCountryNameArb = _cursor.getString(_cursorIndexOfCountryNameArb);
        }
        _item.setCountryNameArb(_tmpCountryNameArb);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final String _tmpCountryNameEn;
        if (_cursor.isNull(_cursorIndexOfCountryNameEn)) {
          _tmpCountryNameEn = null;
        } else {
          _tmpCountryNameEn = _cursor.getString(_cursorIndexOfCountryNameEn);
        }
        _item.setCountryNameEn(_tmpCountryNameEn);
        final String _tmpAirPortName;
        if (_cursor.isNull(_cursorIndexOfAirPortName)) {
          _tmpAirPortName = null;
        } else {
          _tmpAirPortName = _cursor.getString(_cursorIndexOfAirPortName);
        }
        _item.setAirPortName(_tmpAirPortName);
        final long _tmpTimeStamp;
        // Read with getLong, matching the long bound at index 24 on insert.
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if a column lookup throws, so
      // neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no FlightSearch field needs a type converter; every column maps straight to a
  // String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
