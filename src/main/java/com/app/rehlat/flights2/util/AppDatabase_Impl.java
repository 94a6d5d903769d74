/*
 * Builds and opens the SQLite database behind AppDatabase and checks that its three tables have
 * the expected shape. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create,
 * drop, validate and open the tables; Room calls them when the file is new, opened, or moved
 * between versions. The same hash string is written into room_master_table at creation and handed
 * to the open helper, which compares the two on each open. createInvalidationTracker names the
 * tables that observers can watch, and clearAllTables empties all three. Each DAO getter builds
 * its DAO lazily and shares that one instance for the life of this database object.
 */
package com.app.rehlat.flights2.util;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (the class Room's compiler makes from AppDatabase.kt, written
 * out here): creates and checks the three entity tables of schema version 7 and hands out the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written once under the lock and read without it. volatile makes a DAO built on one thread
  // fully visible to readers on other threads.
  private volatile AdultDao _adultDao;

  private volatile FlightSearchDao _flightSearchDao;

  private volatile FlightSrpDao _flightSrpDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 is the schema version. Room compares it with the version stored in the file to decide
    // whether to create, migrate or simply open the database. The two identical strings after the
    // delegate are the identity hash and the legacy hash it accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Passenger rows are keyed by userName, so two rows with the same userName cannot coexist.
        // Every column marked NOT NULL here must also be flagged non-null in onValidateSchema, or
        // the check on open fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdultBean` (`userName` TEXT NOT NULL,`sno` INTEGER NOT NULL,`firstName` TEXT,`middleName` TEXT,`lastName` TEXT,`gender` INTEGER NOT NULL,`nationality` TEXT,`nationalityID` INTEGER NOT NULL,`saptcoNationalityID` TEXT,`saptcoPassportIssuingCountryID` TEXT,`passport` TEXT,`passportIssuingCountry` TEXT,`passportIssuingDate` TEXT,`residencecountry` TEXT,`passportIssuingCountryID` INTEGER NOT NULL,`residenceCountryID` INTEGER NOT NULL,`passportExpiryDate` TEXT,`dobDate` TEXT,`passportIssueDate` TEXT,`paxType` TEXT,`titleBean` TEXT,`arTitleBean` TEXT,`seatType` TEXT,`age` TEXT,`isExpanded` INTEGER NOT NULL,`isPrimaryPassenger` INTEGER NOT NULL,`isSelected` INTEGER NOT NULL,`isValid` INTEGER NOT NULL,`loggedInUser` INTEGER NOT NULL,`nationalityExpiryDate` TEXT,`iqamaExpiryDate` TEXT,`nationalityIssueCountry` TEXT,`iqamaIssueCountry` TEXT,`documentType` TEXT,`idTypePosition` INTEGER NOT NULL,`nationalIdNumber` TEXT,`versionNumber` TEXT,`iqamaNumber` TEXT,`gccIdNumber` TEXT,`updatedTime` INTEGER NOT NULL, PRIMARY KEY(`userName`))");
        // Airport rows are keyed by airportCode. cityCode and countryCode may be null, while
        // countryId, both display priorities and timeStamp may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FlightSearch` (`cityCode` TEXT,`countryId` INTEGER NOT NULL,`no` INTEGER NOT NULL,`fuzziness` INTEGER NOT NULL,`category` TEXT,`airPortNameEn` TEXT,`countryName` TEXT,`matchItem` TEXT,`cityNameFrn` TEXT,`airPortNameFrn` TEXT,`countryNameFrn` TEXT,`cityName` TEXT,`cityDisplayPriority` INTEGER NOT NULL,`airportDisplayPriority` INTEGER NOT NULL,`airportCode` TEXT NOT NULL,`cityNameArbAlt1` TEXT,`cityNameEn` TEXT,`airPortNameArb` TEXT,`cityNameArb` TEXT,`countryNameArb` TEXT,`countryCode` TEXT,`countryNameEn` TEXT,`airPortName` TEXT,`timeStamp` INTEGER NOT NULL, PRIMARY KEY(`airportCode`))");
        // Cached search results are keyed by searchKey, and timestamp is required. resultsList,
        // airlines, airports and allAirlines are TEXT columns, so any structured value in them is
        // stored as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FlightsSearchResultsBean` (`searchKey` TEXT NOT NULL,`timestamp` INTEGER NOT NULL,`srpSessionStartTime` TEXT,`resultsList` TEXT,`airlines` TEXT,`airports` TEXT,`allAirlines` TEXT, PRIMARY KEY(`searchKey`))");
        // IF NOT EXISTS lets this statement run against a file that already has the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under id 42 holding the schema hash, so running
        // creation again overwrites that row rather than adding another. The open helper reads
        // this hash back to detect a schema that does not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d05219319ea798d4802391d73c7167b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration. Only the three entity tables are dropped,
        // room_master_table is kept, and the creation step then rebuilds the tables empty.
        _db.execSQL("DROP TABLE IF EXISTS `AdultBean`");
        _db.execSQL("DROP TABLE IF EXISTS `FlightSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `FlightsSearchResultsBean`");
        // Callbacks registered on the database builder hear about the lost data after the drops,
        // once each, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables, so the callbacks see
        // the full schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle and the invalidation tracker are set up before any callback runs, so a
        // callback that queries or observes through this database finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration and removes the triggers Room keeps for FTS tables;
        // createInvalidationTracker lists no FTS shadow tables here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS tables, there are no sync triggers to restore after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of AdultBean and compares it with what the file actually
        // holds, as read by TableInfo.read. Each Column gives the name, the SQLite type affinity,
        // whether it is NOT NULL, its primary-key position (0 for none, 1 for userName) and its
        // default value. The capacity 40 equals the number of columns put.
        final HashMap<String, TableInfo.Column> _columnsAdultBean = new HashMap<String, TableInfo.Column>(40);
        _columnsAdultBean.put("userName", new TableInfo.Column("userName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("sno", new TableInfo.Column("sno", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("nationalityID", new TableInfo.Column("nationalityID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("saptcoNationalityID", new TableInfo.Column("saptcoNationalityID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("saptcoPassportIssuingCountryID", new TableInfo.Column("saptcoPassportIssuingCountryID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("passport", new TableInfo.Column("passport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("passportIssuingCountry", new TableInfo.Column("passportIssuingCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("passportIssuingDate", new TableInfo.Column("passportIssuingDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("residencecountry", new TableInfo.Column("residencecountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("passportIssuingCountryID", new TableInfo.Column("passportIssuingCountryID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("residenceCountryID", new TableInfo.Column("residenceCountryID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("passportExpiryDate", new TableInfo.Column("passportExpiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("dobDate", new TableInfo.Column("dobDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("passportIssueDate", new TableInfo.Column("passportIssueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("paxType", new TableInfo.Column("paxType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("titleBean", new TableInfo.Column("titleBean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("arTitleBean", new TableInfo.Column("arTitleBean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("seatType", new TableInfo.Column("seatType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("age", new TableInfo.Column("age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("isExpanded", new TableInfo.Column("isExpanded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("isPrimaryPassenger", new TableInfo.Column("isPrimaryPassenger", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("loggedInUser", new TableInfo.Column("loggedInUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("nationalityExpiryDate", new TableInfo.Column("nationalityExpiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("iqamaExpiryDate", new TableInfo.Column("iqamaExpiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("nationalityIssueCountry", new TableInfo.Column("nationalityIssueCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("iqamaIssueCountry", new TableInfo.Column("iqamaIssueCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("documentType", new TableInfo.Column("documentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("idTypePosition", new TableInfo.Column("idTypePosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("nationalIdNumber", new TableInfo.Column("nationalIdNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("versionNumber", new TableInfo.Column("versionNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("iqamaNumber", new TableInfo.Column("iqamaNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("gccIdNumber", new TableInfo.Column("gccIdNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdultBean.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index present in the file but absent here
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdultBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdultBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdultBean = new TableInfo("AdultBean", _columnsAdultBean, _foreignKeysAdultBean, _indicesAdultBean);
        final TableInfo _existingAdultBean = TableInfo.read(_db, "AdultBean");
        // The first table that does not match ends the check, and the tables after it are not
        // read. The message pairs Expected with Found so the differing column can be spotted, and
        // a false result keeps the database from opening.
        if (! _infoAdultBean.equals(_existingAdultBean)) {
          return new RoomOpenHelper.ValidationResult(false, "AdultBean(com.app.rehlat.flights.dto.AdultBean).\n"
                  + " Expected:\n" + _infoAdultBean + "\n"
                  + " Found:\n" + _existingAdultBean);
        }
        // Runs the same check for FlightSearch: 24 columns, with airportCode as the only
        // primary-key column. Its NOT NULL flags must agree with createAllTables.
        final HashMap<String, TableInfo.Column> _columnsFlightSearch = new HashMap<String, TableInfo.Column>(24);
        _columnsFlightSearch.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("no", new TableInfo.Column("no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("fuzziness", new TableInfo.Column("fuzziness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("airPortNameEn", new TableInfo.Column("airPortNameEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("matchItem", new TableInfo.Column("matchItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("cityNameFrn", new TableInfo.Column("cityNameFrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("airPortNameFrn", new TableInfo.Column("airPortNameFrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("countryNameFrn", new TableInfo.Column("countryNameFrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("cityDisplayPriority", new TableInfo.Column("cityDisplayPriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("airportDisplayPriority", new TableInfo.Column("airportDisplayPriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("airportCode", new TableInfo.Column("airportCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("cityNameArbAlt1", new TableInfo.Column("cityNameArbAlt1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("cityNameEn", new TableInfo.Column("cityNameEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("airPortNameArb", new TableInfo.Column("airPortNameArb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("cityNameArb", new TableInfo.Column("cityNameArb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("countryNameArb", new TableInfo.Column("countryNameArb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("countryNameEn", new TableInfo.Column("countryNameEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("airPortName", new TableInfo.Column("airPortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightSearch.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlightSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlightSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlightSearch = new TableInfo("FlightSearch", _columnsFlightSearch, _foreignKeysFlightSearch, _indicesFlightSearch);
        final TableInfo _existingFlightSearch = TableInfo.read(_db, "FlightSearch");
        if (! _infoFlightSearch.equals(_existingFlightSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "FlightSearch(com.app.rehlat.flights2.dto.FlightSearch).\n"
                  + " Expected:\n" + _infoFlightSearch + "\n"
                  + " Found:\n" + _existingFlightSearch);
        }
        // Runs the same check for FlightsSearchResultsBean: 7 columns, with searchKey as primary
        // key and timestamp required.
        final HashMap<String, TableInfo.Column> _columnsFlightsSearchResultsBean = new HashMap<String, TableInfo.Column>(7);
        _columnsFlightsSearchResultsBean.put("searchKey", new TableInfo.Column("searchKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightsSearchResultsBean.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightsSearchResultsBean.put("srpSessionStartTime", new TableInfo.Column("srpSessionStartTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightsSearchResultsBean.put("resultsList", new TableInfo.Column("resultsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightsSearchResultsBean.put("airlines", new TableInfo.Column("airlines", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightsSearchResultsBean.put("airports", new TableInfo.Column("airports", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightsSearchResultsBean.put("allAirlines", new TableInfo.Column("allAirlines", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlightsSearchResultsBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlightsSearchResultsBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlightsSearchResultsBean = new TableInfo("FlightsSearchResultsBean", _columnsFlightsSearchResultsBean, _foreignKeysFlightsSearchResultsBean, _indicesFlightsSearchResultsBean);
        final TableInfo _existingFlightsSearchResultsBean = TableInfo.read(_db, "FlightsSearchResultsBean");
        if (! _infoFlightsSearchResultsBean.equals(_existingFlightsSearchResultsBean)) {
          return new RoomOpenHelper.ValidationResult(false, "FlightsSearchResultsBean(com.app.rehlat.flights2.dto.FlightsSearchResultsBean).\n"
                  + " Expected:\n" + _infoFlightsSearchResultsBean + "\n"
                  + " Found:\n" + _existingFlightsSearchResultsBean);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d05219319ea798d4802391d73c7167b", "5d05219319ea798d4802391d73c7167b");
    // The helper opens the file named in the configuration and uses the delegate above as its
    // callback. In SupportSQLiteOpenHelper, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which SQLite implementation backs the
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches
    // writes to the three named tables and notifies observers registered on them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdultBean","FlightSearch","FlightsSearchResultsBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, because the deletes, checkpoint and vacuum below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AdultBean`");
      _db.execSQL("DELETE FROM `FlightSearch`");
      _db.execSQL("DELETE FROM `FlightsSearchResultsBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In WAL mode, the checkpoint moves the emptied pages from the log into the main file before
      // VACUUM shrinks it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When an outer transaction is still open, the
      // vacuum is skipped and the file keeps its old size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converter classes its implementation needs. Room uses this map to
    // check that every required converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AdultDao.class, AdultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FlightSearchDao.class, FlightSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FlightSrpDao.class, FlightSrpDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No automatic migrations are declared, so there are no spec classes to supply.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments returns an empty fixed-size list.
    return Arrays.asList();
  }

  @Override
  public AdultDao adultDao() {
    // Double-checked locking: the fast path returns an existing DAO without locking. The null
    // check is repeated inside the lock, so two threads racing here still build only one instance.
    if (_adultDao != null) {
      return _adultDao;
    } else {
      synchronized(this) {
        if(_adultDao == null) {
          _adultDao = new AdultDao_Impl(this);
        }
        return _adultDao;
      }
    }
  }

  @Override
  public FlightSearchDao flightSearchDao() {
    // Builds FlightSearchDao with the same lazy single-instance pattern, guarded by the same lock
    // on this database object.
    if (_flightSearchDao != null) {
      return _flightSearchDao;
    } else {
      synchronized(this) {
        if(_flightSearchDao == null) {
          _flightSearchDao = new FlightSearchDao_Impl(this);
        }
        return _flightSearchDao;
      }
    }
  }

  @Override
  public FlightSrpDao flightSrpDao() {
    // Builds FlightSrpDao the same way. All three getters share one lock, so building one DAO
    // briefly blocks the first calls to the others.
    if (_flightSrpDao != null) {
      return _flightSrpDao;
    } else {
      synchronized(this) {
        if(_flightSrpDao == null) {
          _flightSrpDao = new FlightSrpDao_Impl(this);
        }
        return _flightSrpDao;
      }
    }
  }
}
