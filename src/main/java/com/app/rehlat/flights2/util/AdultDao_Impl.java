/*
 * Stores and reads AdultBean traveller records in one Room table, using the RoomDatabase handed to
 * the constructor. The constructor prepares five statement holders: one insert-or-replace
 * statement covering 40 columns, one delete keyed on userName, and three shared SQL statements.
 * Those three set isSelected on every row, delete by a userName string, and empty the table. Each
 * write method runs its statement between beginTransaction and endTransaction and marks success
 * only after the statement returns, so an exception rolls the write back. Each read method binds
 * its arguments into a pooled query, walks the cursor, and rebuilds one AdultBean per row column
 * by column. Statements and cursors are released in finally blocks on every path, including
 * failures.
 */
package com.app.rehlat.flights2.util;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.rehlat.flights.dto.AdultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write operation has one statement holder, built once in the constructor and reused for the
 * life of this object; read queries are built per call instead.
 */
public final class AdultDao_Impl implements AdultDao {
  /**
   * Every statement holder is tied to this database, and every transaction in this class is opened
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole AdultBean rows, with all 40 columns on every call; insert and insertAll share it.
   */
  private final EntityInsertionAdapter<AdultBean> __insertionAdapterOfAdultBean;

  /**
   * Matches rows on userName alone, so every other field of the bean passed in has no effect on
   * which rows go.
   */
  private final EntityDeletionOrUpdateAdapter<AdultBean> __deletionAdapterOfAdultBean;

  /**
   * Sets isSelected across the whole table; the SQL has no WHERE clause.
   */
  private final SharedSQLiteStatement __updateAdapterOfadultbean;

  /**
   * Deletes by a raw userName string rather than by a bean, and lets the caller see how many rows
   * went.
   */
  private final SharedSQLiteStatement __deleteAdapterOfadultbean;

  /**
   * Deletes every row, with no filter at all.
   */
  private final SharedSQLiteStatement __deleteAdapterOfadultbean_1;

  /**
   * Builds the five statement holders and runs no SQL; each holder supplies only its SQL text and,
   * for the two entity adapters, its binding logic.
   */
  public AdultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdultBean = new EntityInsertionAdapter<AdultBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions used in bind: userName is 1, sno
        // 2, firstName 3, and so on up to updatedTime at 40. Adding, removing or reordering a
        // column means changing this list, every index in bind, and the cursor reads in both list
        // queries, all together. OR REPLACE makes a row that breaks a uniqueness constraint
        // overwrite the stored row instead of throwing.
        return "INSERT OR REPLACE INTO `AdultBean` (`userName`,`sno`,`firstName`,`middleName`,`lastName`,`gender`,`nationality`,`nationalityID`,`saptcoNationalityID`,`saptcoPassportIssuingCountryID`,`passport`,`passportIssuingCountry`,`passportIssuingDate`,`residencecountry`,`passportIssuingCountryID`,`residenceCountryID`,`passportExpiryDate`,`dobDate`,`passportIssueDate`,`paxType`,`titleBean`,`arTitleBean`,`seatType`,`age`,`isExpanded`,`isPrimaryPassenger`,`isSelected`,`isValid`,`loggedInUser`,`nationalityExpiryDate`,`iqamaExpiryDate`,`nationalityIssueCountry`,`iqamaIssueCountry`,`documentType`,`idTypePosition`,`nationalIdNumber`,`versionNumber`,`iqamaNumber`,`gccIdNumber`,`updatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdultBean value) {
        // userName is read directly as a field, while every other value goes through a getter.
        if (value.userName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userName);
        }
        // sno is a primitive int, so it is always stored as a number, 0 included.
        stmt.bindLong(2, value.getSno());
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        // gender is stored as an integer, not as text.
        stmt.bindLong(6, value.getGender());
        if (value.getNationality() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNationality());
        }
        // nationalityID is an int, while saptcoNationalityID at position 9 is a nullable String;
        // the two are separate columns.
        stmt.bindLong(8, value.getNationalityID());
        if (value.getSaptcoNationalityID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSaptcoNationalityID());
        }
        if (value.getSaptcoPassportIssuingCountryID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSaptcoPassportIssuingCountryID());
        }
        if (value.getPassport() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPassport());
        }
        if (value.getPassportIssuingCountry() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPassportIssuingCountry());
        }
        if (value.getPassportIssuingDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPassportIssuingDate());
        }
        if (value.getResidencecountry() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getResidencecountry());
        }
        // Positions 15 and 16 take the two integer country IDs. The country names at 12 and 14 are
        // separate String columns.
        stmt.bindLong(15, value.getPassportIssuingCountryID());
        stmt.bindLong(16, value.getResidenceCountryID());
        if (value.getPassportExpiryDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPassportExpiryDate());
        }
        if (value.getDobDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDobDate());
        }
        if (value.getPassportIssueDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPassportIssueDate());
        }
        // paxType is stored as free text; nothing here limits which values it may hold.
        if (value.getPaxType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPaxType());
        }
        if (value.getTitleBean() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTitleBean());
        }
        if (value.getArTitleBean() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArTitleBean());
        }
        if (value.getSeatType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSeatType());
        }
        // age is a String column, so no numeric range is checked on the way in.
        if (value.getAge() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAge());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false. The list queries read any nonzero
        // value back as true.
        _tmp = value.isExpanded() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPrimaryPassenger() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isValid() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        // loggedInUser is the integer that getTravellers filters on, so it decides which list a
        // saved row appears in.
        stmt.bindLong(29, value.getLoggedInUser());
        if (value.getNationalityExpiryDate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getNationalityExpiryDate());
        }
        if (value.getIqamaExpiryDate() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getIqamaExpiryDate());
        }
        if (value.getNationalityIssueCountry() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNationalityIssueCountry());
        }
        if (value.getIqamaIssueCountry() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getIqamaIssueCountry());
        }
        if (value.getDocumentType() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDocumentType());
        }
        // idTypePosition is a plain int, bound even when it is 0.
        stmt.bindLong(35, value.getIdTypePosition());
        if (value.getNationalIdNumber() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getNationalIdNumber());
        }
        if (value.getVersionNumber() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getVersionNumber());
        }
        if (value.getIqamaNumber() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getIqamaNumber());
        }
        if (value.getGccIdNumber() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getGccIdNumber());
        }
        // updatedTime is the only long column and the sort key of both list queries. A bean saved
        // with a larger value is listed earlier, for example 500 before 200.
        stmt.bindLong(40, value.getUpdatedTime());
      }
    };
    // Only userName is bound, so deleting a bean removes every row that shares its userName. A
    // bean with a null userName removes nothing, because userName = NULL is never true in SQL.
    this.__deletionAdapterOfAdultBean = new EntityDeletionOrUpdateAdapter<AdultBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AdultBean` WHERE `userName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdultBean value) {
        // This null branch keeps bindString from receiving null; the resulting NULL comparison
        // then matches no row.
        if (value.userName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userName);
        }
      }
    };
    this.__updateAdapterOfadultbean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase adultbean names the same table as `AdultBean`, because SQLite compares
        // table names without regard to case.
        final String _query = "UPDATE adultbean SET isSelected=?";
        return _query;
      }
    };
    this.__deleteAdapterOfadultbean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled per call by deleterow(String).
        final String _query = "DELETE FROM adultbean WHERE userName=?";
        return _query;
      }
    };
    this.__deleteAdapterOfadultbean_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so delete() acquires it and runs it without binding anything.
        final String _query = "DELETE FROM adultbean";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AdultBean> adultBeanList) {
    // Room's check, made before any statement runs, that this blocking call is not made from
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the insert once for each element, in list order, reusing one
      // compiled statement.
      __insertionAdapterOfAdultBean.insert(adultBeanList);
      // Marking success before endTransaction is what makes the writes commit. An exception skips
      // this line, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always closed, even when the insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AdultBean adultBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Where a uniqueness constraint matches an existing row, this bean replaces it, so saving
      // the same record again overwrites it rather than failing.
      __insertionAdapterOfAdultBean.insert(adultBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleterow(final AdultBean adultBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's userName and runs the delete once.
      __deletionAdapterOfAdultBean.handle(adultBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<AdultBean> adultBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple repeats the bind-and-run step for each bean. Beans that share a userName,
      // or whose userName is null, delete nothing extra.
      __deletionAdapterOfAdultBean.handleMultiple(adultBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final boolean isSelected) {
    __db.assertNotSuspendingTransaction();
    // acquire borrows the shared compiled statement. The finally block releases it so that later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __updateAdapterOfadultbean.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false becomes 0, the same encoding the insert adapter uses.
    _tmp = isSelected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The statement is bound before the transaction opens; only its execution is inside the
    // transaction.
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped; this method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction on every path, so the statement is not held after a failure.
      __updateAdapterOfadultbean.release(_stmt);
    }
  }

  @Override
  public int deleterow(final String pax) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfadultbean.acquire();
    int _argIndex = 1;
    if (pax == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pax);
    }
    __db.beginTransaction();
    try {
      // The count is taken inside try and returned from there. The finally block still ends the
      // transaction and releases the statement before the caller receives the value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAdapterOfadultbean.release(_stmt);
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfadultbean_1.acquire();
    __db.beginTransaction();
    try {
      // A failure here skips the success mark, so the table is left as it was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to its holder even if the delete throws.
      __deleteAdapterOfadultbean_1.release(_stmt);
    }
  }

  @Override
  public List<AdultBean> getTravellers(final int loggedInUser) {
    final String _sql = "SELECT * from adultbean where loggedInUser=? ORDER BY updatedTime DESC";
    // The second argument is the number of ? placeholders. The query object comes from a shared
    // pool and goes back to it through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder 1 receives the int widened to a long and is compared with the stored integer
    // column.
    _statement.bindLong(_argIndex, loggedInUser);
    __db.assertNotSuspendingTransaction();
    // Runs the query without asking Room to copy the cursor and with no cancellation signal, so
    // rows are read straight from this cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop. getColumnIndexOrThrow
      // throws if a column is missing, so a table lacking any of these 40 columns fails here
      // rather than partway through a row.
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfSno = CursorUtil.getColumnIndexOrThrow(_cursor, "sno");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfNationalityID = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityID");
      final int _cursorIndexOfSaptcoNationalityID = CursorUtil.getColumnIndexOrThrow(_cursor, "saptcoNationalityID");
      final int _cursorIndexOfSaptcoPassportIssuingCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "saptcoPassportIssuingCountryID");
      final int _cursorIndexOfPassport = CursorUtil.getColumnIndexOrThrow(_cursor, "passport");
      final int _cursorIndexOfPassportIssuingCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssuingCountry");
      final int _cursorIndexOfPassportIssuingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssuingDate");
      final int _cursorIndexOfResidencecountry = CursorUtil.getColumnIndexOrThrow(_cursor, "residencecountry");
      final int _cursorIndexOfPassportIssuingCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssuingCountryID");
      final int _cursorIndexOfResidenceCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "residenceCountryID");
      final int _cursorIndexOfPassportExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "passportExpiryDate");
      final int _cursorIndexOfDobDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dobDate");
      final int _cursorIndexOfPassportIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssueDate");
      final int _cursorIndexOfPaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "paxType");
      final int _cursorIndexOfTitleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "titleBean");
      final int _cursorIndexOfArTitleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "arTitleBean");
      final int _cursorIndexOfSeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "seatType");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
      final int _cursorIndexOfIsPrimaryPassenger = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimaryPassenger");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfLoggedInUser = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedInUser");
      final int _cursorIndexOfNationalityExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityExpiryDate");
      final int _cursorIndexOfIqamaExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "iqamaExpiryDate");
      final int _cursorIndexOfNationalityIssueCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityIssueCountry");
      final int _cursorIndexOfIqamaIssueCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "iqamaIssueCountry");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfIdTypePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTypePosition");
      final int _cursorIndexOfNationalIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalIdNumber");
      final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "versionNumber");
      final int _cursorIndexOfIqamaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "iqamaNumber");
      final int _cursorIndexOfGccIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gccIdNumber");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      // Sized to the row count up front so the list does not need to grow while it is filled.
      final List<AdultBean> _result = new ArrayList<AdultBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdultBean _item;
        // Each row gets a fresh bean. Its fields are filled through setters, except userName,
        // which is written as a public field.
        _item = new AdultBean();
        // String columns check isNull first, so a stored NULL comes back as Java null rather than
        // as a string.
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        final int _tmpSno;
        // Integer columns are read without a null check; Android's SQLite cursor returns 0 for a
        // NULL value.
        _tmpSno = _cursor.getInt(_cursorIndexOfSno);
        _item.setSno(_tmpSno);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        _item.setMiddleName(_tmpMiddleName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _item.setLastName(_tmpLastName);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpNationality;
        if (_cursor.isNull(_cursorIndexOfNationality)) {
          _tmpNationality = null;
        } else {
          _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
        }
        _item.setNationality(_tmpNationality);
        final int _tmpNationalityID;
        _tmpNationalityID = _cursor.getInt(_cursorIndexOfNationalityID);
        _item.setNationalityID(_tmpNationalityID);
        final String _tmpSaptcoNationalityID;
        if (_cursor.isNull(_cursorIndexOfSaptcoNationalityID)) {
          _tmpSaptcoNationalityID = null;
        } else {
          _tmpSaptcoNationalityID = _cursor.getString(_cursorIndexOfSaptcoNationalityID);
        }
        _item.setSaptcoNationalityID(_tmpSaptcoNationalityID);
        final String _tmpSaptcoPassportIssuingCountryID;
        if (_cursor.isNull(_cursorIndexOfSaptcoPassportIssuingCountryID)) {
          _tmpSaptcoPassportIssuingCountryID = null;
        } else {
          _tmpSaptcoPassportIssuingCountryID = _cursor.getString(_cursorIndexOfSaptcoPassportIssuingCountryID);
        }
        _item.setSaptcoPassportIssuingCountryID(_tmpSaptcoPassportIssuingCountryID);
        final String _tmpPassport;
        if (_cursor.isNull(_cursorIndexOfPassport)) {
          _tmpPassport = null;
        } else {
          _tmpPassport = _cursor.getString(_cursorIndexOfPassport);
        }
        _item.setPassport(_tmpPassport);
        final String _tmpPassportIssuingCountry;
        if (_cursor.isNull(_cursorIndexOfPassportIssuingCountry)) {
          _tmpPassportIssuingCountry = null;
        } else {
          _tmpPassportIssuingCountry = _cursor.getString(_cursorIndexOfPassportIssuingCountry);
        }
        _item.setPassportIssuingCountry(_tmpPassportIssuingCountry);
        final String _tmpPassportIssuingDate;
        if (_cursor.isNull(_cursorIndexOfPassportIssuingDate)) {
          _tmpPassportIssuingDate = null;
        } else {
          _tmpPassportIssuingDate = _cursor.getString(_cursorIndexOfPassportIssuingDate);
        }
        _item.setPassportIssuingDate(_tmpPassportIssuingDate);
        final String _tmpResidencecountry;
        if (_cursor.isNull(_cursorIndexOfResidencecountry)) {
          _tmpResidencecountry = null;
        } else {
          _tmpResidencecountry = _cursor.getString(_cursorIndexOfResidencecountry);
        }
        _item.setResidencecountry(_tmpResidencecountry);
        final int _tmpPassportIssuingCountryID;
        _tmpPassportIssuingCountryID = _cursor.getInt(_cursorIndexOfPassportIssuingCountryID);
        _item.setPassportIssuingCountryID(_tmpPassportIssuingCountryID);
        final int _tmpResidenceCountryID;
        _tmpResidenceCountryID = _cursor.getInt(_cursorIndexOfResidenceCountryID);
        _item.setResidenceCountryID(_tmpResidenceCountryID);
        final String _tmpPassportExpiryDate;
        if (_cursor.isNull(_cursorIndexOfPassportExpiryDate)) {
          _tmpPassportExpiryDate = null;
        } else {
          _tmpPassportExpiryDate = _cursor.getString(_cursorIndexOfPassportExpiryDate);
        }
        _item.setPassportExpiryDate(_tmpPassportExpiryDate);
        final String _tmpDobDate;
        if (_cursor.isNull(_cursorIndexOfDobDate)) {
          _tmpDobDate = null;
        } else {
          _tmpDobDate = _cursor.getString(_cursorIndexOfDobDate);
        }
        _item.setDobDate(_tmpDobDate);
        final String _tmpPassportIssueDate;
        if (_cursor.isNull(_cursorIndexOfPassportIssueDate)) {
          _tmpPassportIssueDate = null;
        } else {
          _tmpPassportIssueDate = _cursor.getString(_cursorIndexOfPassportIssueDate);
        }
        _item.setPassportIssueDate(_tmpPassportIssueDate);
        final String _tmpPaxType;
        if (_cursor.isNull(_cursorIndexOfPaxType)) {
          _tmpPaxType = null;
        } else {
          _tmpPaxType = _cursor.getString(_cursorIndexOfPaxType);
        }
        _item.setPaxType(_tmpPaxType);
        final String _tmpTitleBean;
        if (_cursor.isNull(_cursorIndexOfTitleBean)) {
          _tmpTitleBean = null;
        } else {
          _tmpTitleBean = _cursor.getString(_cursorIndexOfTitleBean);
        }
        _item.setTitleBean(_tmpTitleBean);
        final String _tmpArTitleBean;
        if (_cursor.isNull(_cursorIndexOfArTitleBean)) {
          _tmpArTitleBean = null;
        } else {
          _tmpArTitleBean = _cursor.getString(_cursorIndexOfArTitleBean);
        }
        _item.setArTitleBean(_tmpArTitleBean);
        final String _tmpSeatType;
        if (_cursor.isNull(_cursorIndexOfSeatType)) {
          _tmpSeatType = null;
        } else {
          _tmpSeatType = _cursor.getString(_cursorIndexOfSeatType);
        }
        _item.setSeatType(_tmpSeatType);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _item.setAge(_tmpAge);
        final boolean _tmpIsExpanded;
        final int _tmp;
        // The 1 or 0 written by the insert adapter is turned back into a boolean; any nonzero
        // value counts as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsExpanded);
        _tmpIsExpanded = _tmp != 0;
        _item.setExpanded(_tmpIsExpanded);
        final boolean _tmpIsPrimaryPassenger;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimaryPassenger);
        _tmpIsPrimaryPassenger = _tmp_1 != 0;
        _item.setPrimaryPassenger(_tmpIsPrimaryPassenger);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        final boolean _tmpIsValid;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp_3 != 0;
        _item.setValid(_tmpIsValid);
        final int _tmpLoggedInUser;
        // loggedInUser is read back too, even though the query already fixed its value to the
        // argument.
        _tmpLoggedInUser = _cursor.getInt(_cursorIndexOfLoggedInUser);
        _item.setLoggedInUser(_tmpLoggedInUser);
        final String _tmpNationalityExpiryDate;
        if (_cursor.isNull(_cursorIndexOfNationalityExpiryDate)) {
          _tmpNationalityExpiryDate = null;
        } else {
          _tmpNationalityExpiryDate = _cursor.getString(_cursorIndexOfNationalityExpiryDate);
        }
        _item.setNationalityExpiryDate(_tmpNationalityExpiryDate);
        final String _tmpIqamaExpiryDate;
        if (_cursor.isNull(_cursorIndexOfIqamaExpiryDate)) {
          _tmpIqamaExpiryDate = null;
        } else {
          _tmpIqamaExpiryDate = _cursor.getString(_cursorIndexOfIqamaExpiryDate);
        }
        _item.setIqamaExpiryDate(_tmpIqamaExpiryDate);
        final String _tmpNationalityIssueCountry;
        if (_cursor.isNull(_cursorIndexOfNationalityIssueCountry)) {
          _tmpNationalityIssueCountry = null;
        } else {
          _tmpNationalityIssueCountry = _cursor.getString(_cursorIndexOfNationalityIssueCountry);
        }
        _item.setNationalityIssueCountry(_tmpNationalityIssueCountry);
        final String _tmpIqamaIssueCountry;
        if (_cursor.isNull(_cursorIndexOfIqamaIssueCountry)) {
          _tmpIqamaIssueCountry = null;
        } else {
          _tmpIqamaIssueCountry = _cursor.getString(_cursorIndexOfIqamaIssueCountry);
        }
        _item.setIqamaIssueCountry(_tmpIqamaIssueCountry);
        final String _tmpDocumentType;
        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
          _tmpDocumentType = null;
        } else {
          _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
        }
        _item.setDocumentType(_tmpDocumentType);
        final int _tmpIdTypePosition;
        _tmpIdTypePosition = _cursor.getInt(_cursorIndexOfIdTypePosition);
        _item.setIdTypePosition(_tmpIdTypePosition);
        final String _tmpNationalIdNumber;
        if (_cursor.isNull(_cursorIndexOfNationalIdNumber)) {
          _tmpNationalIdNumber = null;
        } else {
          _tmpNationalIdNumber = _cursor.getString(_cursorIndexOfNationalIdNumber);
        }
        _item.setNationalIdNumber(_tmpNationalIdNumber);
        final String _tmpVersionNumber;
        if (_cursor.isNull(_cursorIndexOfVersionNumber)) {
          _tmpVersionNumber = null;
        } else {
          _tmpVersionNumber = _cursor.getString(_cursorIndexOfVersionNumber);
        }
        _item.setVersionNumber(_tmpVersionNumber);
        final String _tmpIqamaNumber;
        if (_cursor.isNull(_cursorIndexOfIqamaNumber)) {
          _tmpIqamaNumber = null;
        } else {
          _tmpIqamaNumber = _cursor.getString(_cursorIndexOfIqamaNumber);
        }
        _item.setIqamaNumber(_tmpIqamaNumber);
        final String _tmpGccIdNumber;
        if (_cursor.isNull(_cursorIndexOfGccIdNumber)) {
          _tmpGccIdNumber = null;
        } else {
          _tmpGccIdNumber = _cursor.getString(_cursorIndexOfGccIdNumber);
        }
        _item.setGccIdNumber(_tmpGccIdNumber);
        final long _tmpUpdatedTime;
        // updatedTime is read as a long, matching bindLong on insert, so large timestamps come
        // back whole.
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        // Rows are added in cursor order, which the ORDER BY clause makes newest first.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping throws, for
      // example on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AdultBean> getAllTravellers() {
    final String _sql = "SELECT * from adultbean ORDER BY updatedTime DESC";
    // The argument count is 0 because this SQL has no placeholders, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No filter is applied, so the cursor spans the whole table.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 40 name lookups as getTravellers. Both methods must change together if the
      // table's columns change.
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfSno = CursorUtil.getColumnIndexOrThrow(_cursor, "sno");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfNationalityID = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityID");
      final int _cursorIndexOfSaptcoNationalityID = CursorUtil.getColumnIndexOrThrow(_cursor, "saptcoNationalityID");
      final int _cursorIndexOfSaptcoPassportIssuingCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "saptcoPassportIssuingCountryID");
      final int _cursorIndexOfPassport = CursorUtil.getColumnIndexOrThrow(_cursor, "passport");
      final int _cursorIndexOfPassportIssuingCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssuingCountry");
      final int _cursorIndexOfPassportIssuingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssuingDate");
      final int _cursorIndexOfResidencecountry = CursorUtil.getColumnIndexOrThrow(_cursor, "residencecountry");
      final int _cursorIndexOfPassportIssuingCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssuingCountryID");
      final int _cursorIndexOfResidenceCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "residenceCountryID");
      final int _cursorIndexOfPassportExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "passportExpiryDate");
      final int _cursorIndexOfDobDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dobDate");
      final int _cursorIndexOfPassportIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIssueDate");
      final int _cursorIndexOfPaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "paxType");
      final int _cursorIndexOfTitleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "titleBean");
      final int _cursorIndexOfArTitleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "arTitleBean");
      final int _cursorIndexOfSeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "seatType");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
      final int _cursorIndexOfIsPrimaryPassenger = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimaryPassenger");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfLoggedInUser = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedInUser");
      final int _cursorIndexOfNationalityExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityExpiryDate");
      final int _cursorIndexOfIqamaExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "iqamaExpiryDate");
      final int _cursorIndexOfNationalityIssueCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityIssueCountry");
      final int _cursorIndexOfIqamaIssueCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "iqamaIssueCountry");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfIdTypePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTypePosition");
      final int _cursorIndexOfNationalIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalIdNumber");
      final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "versionNumber");
      final int _cursorIndexOfIqamaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "iqamaNumber");
      final int _cursorIndexOfGccIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gccIdNumber");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      // Sized to the row count, which can be 0.
      final List<AdultBean> _result = new ArrayList<AdultBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdultBean _item;
        // A new bean for each row, so the returned objects share no state with one another.
        _item = new AdultBean();
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        final int _tmpSno;
        _tmpSno = _cursor.getInt(_cursorIndexOfSno);
        _item.setSno(_tmpSno);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        _item.setMiddleName(_tmpMiddleName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _item.setLastName(_tmpLastName);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpNationality;
        if (_cursor.isNull(_cursorIndexOfNationality)) {
          _tmpNationality = null;
        } else {
          _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
        }
        _item.setNationality(_tmpNationality);
        final int _tmpNationalityID;
        _tmpNationalityID = _cursor.getInt(_cursorIndexOfNationalityID);
        _item.setNationalityID(_tmpNationalityID);
        final String _tmpSaptcoNationalityID;
        if (_cursor.isNull(_cursorIndexOfSaptcoNationalityID)) {
          _tmpSaptcoNationalityID = null;
        } else {
          _tmpSaptcoNationalityID = _cursor.getString(_cursorIndexOfSaptcoNationalityID);
        }
        _item.setSaptcoNationalityID(_tmpSaptcoNationalityID);
        final String _tmpSaptcoPassportIssuingCountryID;
        if (_cursor.isNull(_cursorIndexOfSaptcoPassportIssuingCountryID)) {
          _tmpSaptcoPassportIssuingCountryID = null;
        } else {
          _tmpSaptcoPassportIssuingCountryID = _cursor.getString(_cursorIndexOfSaptcoPassportIssuingCountryID);
        }
        _item.setSaptcoPassportIssuingCountryID(_tmpSaptcoPassportIssuingCountryID);
        final String _tmpPassport;
        if (_cursor.isNull(_cursorIndexOfPassport)) {
          _tmpPassport = null;
        } else {
          _tmpPassport = _cursor.getString(_cursorIndexOfPassport);
        }
        _item.setPassport(_tmpPassport);
        final String _tmpPassportIssuingCountry;
        if (_cursor.isNull(_cursorIndexOfPassportIssuingCountry)) {
          _tmpPassportIssuingCountry = null;
        } else {
          _tmpPassportIssuingCountry = _cursor.getString(_cursorIndexOfPassportIssuingCountry);
        }
        _item.setPassportIssuingCountry(_tmpPassportIssuingCountry);
        final String _tmpPassportIssuingDate;
        if (_cursor.isNull(_cursorIndexOfPassportIssuingDate)) {
          _tmpPassportIssuingDate = null;
        } else {
          _tmpPassportIssuingDate = _cursor.getString(_cursorIndexOfPassportIssuingDate);
        }
        _item.setPassportIssuingDate(_tmpPassportIssuingDate);
        final String _tmpResidencecountry;
        if (_cursor.isNull(_cursorIndexOfResidencecountry)) {
          _tmpResidencecountry = null;
        } else {
          _tmpResidencecountry = _cursor.getString(_cursorIndexOfResidencecountry);
        }
        _item.setResidencecountry(_tmpResidencecountry);
        final int _tmpPassportIssuingCountryID;
        _tmpPassportIssuingCountryID = _cursor.getInt(_cursorIndexOfPassportIssuingCountryID);
        _item.setPassportIssuingCountryID(_tmpPassportIssuingCountryID);
        final int _tmpResidenceCountryID;
        _tmpResidenceCountryID = _cursor.getInt(_cursorIndexOfResidenceCountryID);
        _item.setResidenceCountryID(_tmpResidenceCountryID);
        final String _tmpPassportExpiryDate;
        if (_cursor.isNull(_cursorIndexOfPassportExpiryDate)) {
          _tmpPassportExpiryDate = null;
        } else {
          _tmpPassportExpiryDate = _cursor.getString(_cursorIndexOfPassportExpiryDate);
        }
        _item.setPassportExpiryDate(_tmpPassportExpiryDate);
        final String _tmpDobDate;
        if (_cursor.isNull(_cursorIndexOfDobDate)) {
          _tmpDobDate = null;
        } else {
          _tmpDobDate = _cursor.getString(_cursorIndexOfDobDate);
        }
        _item.setDobDate(_tmpDobDate);
        final String _tmpPassportIssueDate;
        if (_cursor.isNull(_cursorIndexOfPassportIssueDate)) {
          _tmpPassportIssueDate = null;
        } else {
          _tmpPassportIssueDate = _cursor.getString(_cursorIndexOfPassportIssueDate);
        }
        _item.setPassportIssueDate(_tmpPassportIssueDate);
        final String _tmpPaxType;
        if (_cursor.isNull(_cursorIndexOfPaxType)) {
          _tmpPaxType = null;
        } else {
          _tmpPaxType = _cursor.getString(_cursorIndexOfPaxType);
        }
        _item.setPaxType(_tmpPaxType);
        final String _tmpTitleBean;
        if (_cursor.isNull(_cursorIndexOfTitleBean)) {
          _tmpTitleBean = null;
        } else {
          _tmpTitleBean = _cursor.getString(_cursorIndexOfTitleBean);
        }
        _item.setTitleBean(_tmpTitleBean);
        final String _tmpArTitleBean;
        if (_cursor.isNull(_cursorIndexOfArTitleBean)) {
          _tmpArTitleBean = null;
        } else {
          _tmpArTitleBean = _cursor.getString(_cursorIndexOfArTitleBean);
        }
        _item.setArTitleBean(_tmpArTitleBean);
        final String _tmpSeatType;
        if (_cursor.isNull(_cursorIndexOfSeatType)) {
          _tmpSeatType = null;
        } else {
          _tmpSeatType = _cursor.getString(_cursorIndexOfSeatType);
        }
        _item.setSeatType(_tmpSeatType);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _item.setAge(_tmpAge);
        final boolean _tmpIsExpanded;
        final int _tmp;
        // isExpanded is restored from its stored 0 or 1, and the same rule follows for the other
        // three flags.
        _tmp = _cursor.getInt(_cursorIndexOfIsExpanded);
        _tmpIsExpanded = _tmp != 0;
        _item.setExpanded(_tmpIsExpanded);
        final boolean _tmpIsPrimaryPassenger;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimaryPassenger);
        _tmpIsPrimaryPassenger = _tmp_1 != 0;
        _item.setPrimaryPassenger(_tmpIsPrimaryPassenger);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        final boolean _tmpIsValid;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp_3 != 0;
        _item.setValid(_tmpIsValid);
        final int _tmpLoggedInUser;
        _tmpLoggedInUser = _cursor.getInt(_cursorIndexOfLoggedInUser);
        _item.setLoggedInUser(_tmpLoggedInUser);
        final String _tmpNationalityExpiryDate;
        if (_cursor.isNull(_cursorIndexOfNationalityExpiryDate)) {
          _tmpNationalityExpiryDate = null;
        } else {
          _tmpNationalityExpiryDate = _cursor.getString(_cursorIndexOfNationalityExpiryDate);
        }
        _item.setNationalityExpiryDate(_tmpNationalityExpiryDate);
        final String _tmpIqamaExpiryDate;
        if (_cursor.isNull(_cursorIndexOfIqamaExpiryDate)) {
          _tmpIqamaExpiryDate = null;
        } else {
          _tmpIqamaExpiryDate = _cursor.getString(_cursorIndexOfIqamaExpiryDate);
        }
        _item.setIqamaExpiryDate(_tmpIqamaExpiryDate);
        final String _tmpNationalityIssueCountry;
        if (_cursor.isNull(_cursorIndexOfNationalityIssueCountry)) {
          _tmpNationalityIssueCountry = null;
        } else {
          _tmpNationalityIssueCountry = _cursor.getString(_cursorIndexOfNationalityIssueCountry);
        }
        _item.setNationalityIssueCountry(_tmpNationalityIssueCountry);
        final String _tmpIqamaIssueCountry;
        if (_cursor.isNull(_cursorIndexOfIqamaIssueCountry)) {
          _tmpIqamaIssueCountry = null;
        } else {
          _tmpIqamaIssueCountry = _cursor.getString(_cursorIndexOfIqamaIssueCountry);
        }
        _item.setIqamaIssueCountry(_tmpIqamaIssueCountry);
        final String _tmpDocumentType;
        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
          _tmpDocumentType = null;
        } else {
          _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
        }
        _item.setDocumentType(_tmpDocumentType);
        final int _tmpIdTypePosition;
        _tmpIdTypePosition = _cursor.getInt(_cursorIndexOfIdTypePosition);
        _item.setIdTypePosition(_tmpIdTypePosition);
        final String _tmpNationalIdNumber;
        if (_cursor.isNull(_cursorIndexOfNationalIdNumber)) {
          _tmpNationalIdNumber = null;
        } else {
          _tmpNationalIdNumber = _cursor.getString(_cursorIndexOfNationalIdNumber);
        }
        _item.setNationalIdNumber(_tmpNationalIdNumber);
        final String _tmpVersionNumber;
        if (_cursor.isNull(_cursorIndexOfVersionNumber)) {
          _tmpVersionNumber = null;
        } else {
          _tmpVersionNumber = _cursor.getString(_cursorIndexOfVersionNumber);
        }
        _item.setVersionNumber(_tmpVersionNumber);
        final String _tmpIqamaNumber;
        if (_cursor.isNull(_cursorIndexOfIqamaNumber)) {
          _tmpIqamaNumber = null;
        } else {
          _tmpIqamaNumber = _cursor.getString(_cursorIndexOfIqamaNumber);
        }
        _item.setIqamaNumber(_tmpIqamaNumber);
        final String _tmpGccIdNumber;
        if (_cursor.isNull(_cursorIndexOfGccIdNumber)) {
          _tmpGccIdNumber = null;
        } else {
          _tmpGccIdNumber = _cursor.getString(_cursorIndexOfGccIdNumber);
        }
        _item.setGccIdNumber(_tmpGccIdNumber);
        final long _tmpUpdatedTime;
        // Read as a long so that the order shown and the stored timestamp agree.
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        _result.add(_item);
      }
      // Holds every row, in the order the ORDER BY clause gives.
      return _result;
    } finally {
      // Runs whether the loop finishes or throws, so no cursor is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUserCount(final String username) {
    // COUNT(username) skips rows whose username is NULL. The lowercase username refers to the
    // userName column because SQLite treats column names without regard to case.
    final String _sql = "SELECT COUNT(username) FROM adultbean WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and username = NULL is never true, so the count comes back 0.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query always returns exactly one row, so the 0 fallback applies only if the cursor
      // is unexpectedly empty.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in the result, the count itself.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every path, including the
      // early return from try.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column is a String, int, long or boolean that binds and
   * reads directly, with no type converter needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
