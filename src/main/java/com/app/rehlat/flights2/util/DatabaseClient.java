package com.app.rehlat.flights2.util;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one Room AppDatabase of the process (the flight search, search results and traveller
 * tables), built on first use from the application context.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context mCtx) {
        appDatabase = Room.databaseBuilder(mCtx.getApplicationContext(), AppDatabase.class, "FlightsDatabase").build();
    }

    public static synchronized DatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
