/*
 * Exposes one SQLite database through the Android ContentProvider API, using the last path segment
 * of each Uri as the table name. On start it deletes the database file once, guarded by a
 * preference flag, sets the schema version to the app's version code and opens one writable handle
 * that all data methods share. The inner helper builds or upgrades the schema by replaying
 * versioned SQL through LocalUpgradeDB. Insert, update, delete and query log and swallow
 * exceptions, while bulkInsert lets them propagate.
 */
package com.app.rehlat.common.dao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.utils.DebugUtil;

public  class ContentProviderImpl extends ContentProvider {
    private String TAG = ContentProviderImpl.class.getSimpleName();
    public DatabaseHelper databaseHelper;
    public static final String DATABASE_NAME = "rehlat.db";
    /**
     * Not final: onCreate overwrites it with the package version code before the helper is built,
     * and the helper reads it only in its constructor, so that order must hold.
     */
    public static int DATABASE_VERSION = 1;
    private SQLiteDatabase db;


    private static final String ALTER_HOTEL_RESULTS_TABLE_ADD_PAY_LATER = "ALTER TABLE hotel_results ADD _payLater INTEGER";

    private static final String ALTER_HOTEL_RESULTS_TABLE_ADD_USER_RATING = "ALTER TABLE hotel_results ADD _userRating TEXT";

    private static final String ALTER_HOTEL_RESULTS_TABLE_ADD_FREECANCELLATION = "ALTER TABLE hotel_results ADD _freeCancellation INTEGER";

    @Override
    public boolean onCreate() {

        PreferencesManager mPref = PreferencesManager.instance(getContext());
        // The flag is set even when deletion throws, so this wipe is attempted only once while the
        // flag stays stored.
        if (!mPref.getDbDeletedStatus()) {
            try {
                if (getContext() != null) {
                    getContext().deleteDatabase(DATABASE_NAME);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            mPref.setDbDeletedStatus(true);
        }

        try {
            PackageInfo pInfo = getContext()
                    .getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            // Because the schema version follows versionCode, each raise of the version code makes
            // SQLiteOpenHelper call onUpgrade with the old and new codes.
            DATABASE_VERSION = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            DebugUtil.INSTANCE.debugThrowable(TAG, ex);
        }
        databaseHelper = new DatabaseHelper(getContext());
        /**
         * Create a write able database which will trigger its
         * creation if it doesn't already exist.
         */
        db = databaseHelper.getWritableDatabase();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // A Uri with no path segments gets the item type, and any Uri with a segment, which the
        // other methods treat as a table name, gets the dir type.
        if (uri.getLastPathSegment() == null) {
            return "com.app.rehlat.cursor.item/com.app.rehlat.common.dao.contentproviderimpl";
        }
        return "com.app.rehlat.cursor.dir/com.app.rehlat.common.dao.contentproviderimpl";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // Get last path segment
            String data = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : null;
            // With CONFLICT_IGNORE, a constraint clash yields -1 instead of an exception, so the
            // Uri comes back unchanged; a new row id such as 42 is appended as a final segment
            // "42".
            long id = db.insertWithOnConflict(data, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (id != -1) {
                uri = Uri.withAppendedPath(uri, String.valueOf(id));
            }
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }

        return uri;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String data = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : null;
        // Assumes the target table has exactly three columns, in the order bookind_id, json_data,
        // details_json_data; the statement is compiled once and rebound for each row.
        String SQL = "INSERT INTO " + data + " VALUES (?,?,?);";
        SQLiteStatement SQLStatement = db.compileStatement(SQL);
        // All rows go in one transaction: if any row throws, for instance when bookind_id is
        // absent and its null Long fails to unbox, setTransactionSuccessful is skipped and none of
        // the batch is kept.
        db.beginTransaction();
        try {
            for (int i = 0; i < values.length; i++) {
                SQLStatement.clearBindings();

                SQLStatement.bindLong(1, values[i].getAsLong("bookind_id"));
                SQLStatement.bindString(2, values[i].getAsString("json_data"));
                SQLStatement.bindString(3, values[i].getAsString("details_json_data"));
                SQLStatement.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            SQLStatement.close();
        }
        // Reports the input count, not a count from the database; an empty array commits nothing
        // and returns 0.
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        int updateCount = 0;
        try {
            String data = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : null;
            // Any SQL error is logged and 0 is returned, so callers cannot tell a failure from no
            // matching rows; delete below behaves the same way.
            updateCount = db.update(data, values, whereClause, whereArgs);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return updateCount;
    }

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        int deleteCount = 0;
        try {
            String data = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : null;
            deleteCount = db.delete(data, whereClause, whereArgs);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return deleteCount;
    }

    /**
     * Function to retrieve data from the sqlite database
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            String data = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : null;
            // No grouping or having clause is passed; on error the cursor stays null, so callers
            // must null-check it before reading.
            cursor = db.query(data, projection, selection, selectionArgs, null, null, sortOrder);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
        return cursor;
    }

    public class DatabaseHelper extends SQLiteOpenHelper {
        private String TAG = DatabaseHelper.class.getSimpleName();
        public Context mCtx;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mCtx = context.getApplicationContext();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DebugUtil.INSTANCE.debugMessage(TAG, "--onCreate -");
            // A fresh database replays every versioned script from 1 up to the current version, so
            // creation and upgrade share one path.
            new LocalUpgradeDB(mCtx).userDetails(db, 0, DATABASE_VERSION);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugUtil.INSTANCE.debugMessage(TAG, "--onUpgrade -OLD VERSION-" + oldVersion + "--NEW VERSION-->>" + newVersion);
            LocalUpgradeDB mLocalUpgradeDB = new LocalUpgradeDB(mCtx);
            // Runs only the scripts numbered above oldVersion; for example, going from 220 to 225
            // applies sections 221 through 225, and the block below then adds the hotel columns.
            if (oldVersion < newVersion)
                mLocalUpgradeDB.userDetails(db, oldVersion, newVersion);

            if (oldVersion < 222) {
                try {
                    db.execSQL(ALTER_HOTEL_RESULTS_TABLE_ADD_FREECANCELLATION);
                    db.execSQL(ALTER_HOTEL_RESULTS_TABLE_ADD_PAY_LATER);
                    db.execSQL(ALTER_HOTEL_RESULTS_TABLE_ADD_USER_RATING);
                } catch (Exception e) {
                    // columns may already exist
                }
            }
        }

        /**
         * Open database
         */
        public void openDataBase() throws SQLException {
            // Because the helper is an inner class, this uses the provider's context and reassigns
            // the provider's shared db field, replacing the handle the data methods use.
            String myPath = getContext().getDatabasePath(DATABASE_NAME).getAbsolutePath();
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            if (db != null) {
                DebugUtil.INSTANCE.debugMessage(TAG, "openDataBase(), opened database successfully");
            }
        }
    }

}
