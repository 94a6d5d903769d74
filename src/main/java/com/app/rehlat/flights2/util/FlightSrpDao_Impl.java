/*
 * Implements FlightSrpDao on a RoomDatabase and stores each FlightsSearchResultsBean as one row of
 * seven columns. Scalar fields are bound directly, while the four list fields pass through
 * converters into text on insert and back into lists on read. FlightResultConverter and
 * AirlineConverter are called statically; the airport and all-airline converters are called
 * through instance fields. The constructor prepares the insertion adapter and the shared delete
 * statement that insert and delete reuse.
 */
package com.app.rehlat.flights2.util;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.rehlat.flights2.dto.FlightsSearchResultsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FlightSrpDao_Impl implements FlightSrpDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FlightsSearchResultsBean> __insertionAdapterOfFlightsSearchResultsBean;

  // Compiled once and shared by delete calls; acquire and release must be paired so the statement
  // goes back to the pool.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Created together with this DAO, unlike the static FlightResultConverter and AirlineConverter,
  // because its conversion methods are called on an object.
  private final FlightAirportConverter __flightAirportConverter = new FlightAirportConverter();

  private final FlightAllAirlineConverter __flightAllAirlineConverter = new FlightAllAirlineConverter();

  public FlightSrpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlightsSearchResultsBean = new EntityInsertionAdapter<FlightsSearchResultsBean>(__db) {
      @Override
      public String createQuery() {
        // bind fills the seven placeholders in this order; the last four receive converter output
        // rather than raw fields.
        return "INSERT OR REPLACE INTO `FlightsSearchResultsBean` (`searchKey`,`timestamp`,`srpSessionStartTime`,`resultsList`,`airlines`,`airports`,`allAirlines`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlightsSearchResultsBean value) {
        if (value.getSearchKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSearchKey());
        }
        // timestamp is a primitive long, so it is bound without a null check.
        stmt.bindLong(2, value.getTimestamp());
        if (value.getSrpSessionStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSrpSessionStartTime());
        }
        final String _tmp;
        // The results list is turned into Gson JSON before binding; a null string from any
        // converter is stored as SQL NULL.
        _tmp = FlightResultConverter.ListToString(value.getResultsList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = AirlineConverter.ListToString(value.getAirlines());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __flightAirportConverter.ListToString(value.getAirports());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __flightAllAirlineConverter.ListToString(value.getAllAirlines());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM flightssearchresultsbean";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FlightsSearchResultsBean flightsSearchResultsBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlightsSearchResultsBean.insert(flightsSearchResultsBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<FlightsSearchResultsBean> getResults(final String data) {
    final String _sql = "SELECT * from flightssearchresultsbean WHERE searchKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside a transaction, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once, before the loop; a missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "searchKey");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSrpSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "srpSessionStartTime");
      final int _cursorIndexOfResultsList = CursorUtil.getColumnIndexOrThrow(_cursor, "resultsList");
      final int _cursorIndexOfAirlines = CursorUtil.getColumnIndexOrThrow(_cursor, "airlines");
      final int _cursorIndexOfAirports = CursorUtil.getColumnIndexOrThrow(_cursor, "airports");
      final int _cursorIndexOfAllAirlines = CursorUtil.getColumnIndexOrThrow(_cursor, "allAirlines");
      final List<FlightsSearchResultsBean> _result = new ArrayList<FlightsSearchResultsBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FlightsSearchResultsBean _item;
        _item = new FlightsSearchResultsBean();
        final String _tmpSearchKey;
        if (_cursor.isNull(_cursorIndexOfSearchKey)) {
          _tmpSearchKey = null;
        } else {
          _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
        }
        _item.setSearchKey(_tmpSearchKey);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpSrpSessionStartTime;
        if (_cursor.isNull(_cursorIndexOfSrpSessionStartTime)) {
          _tmpSrpSessionStartTime = null;
        } else {
          _tmpSrpSessionStartTime = _cursor.getString(_cursorIndexOfSrpSessionStartTime);
        }
        _item.setSrpSessionStartTime(_tmpSrpSessionStartTime);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResultsList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResultsList);
        }
        // A NULL column is passed on as null text, which Gson's fromJson turns into a null list
        // rather than an empty one.
        _item.setResultsList(FlightResultConverter.stringtoObject(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAirlines)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAirlines);
        }
        _item.setAirlines(AirlineConverter.stringtoObject(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAirports)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAirports);
        }
        // The airport and all-airline text is decoded by the converter instances held in fields.
        _item.setAirports(__flightAirportConverter.stringtoObject(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAllAirlines)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAllAirlines);
        }
        _item.setAllAirlines(__flightAllAirlineConverter.stringtoObject(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether or not decoding throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converters to be supplied from outside, since every converter used here is either
  // called statically or created in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
