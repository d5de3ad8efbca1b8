/*
 * Hands out one shared Room database over the MeterData table, built on the first call and reused
 * by every later call.
 */
package com.dorratra.Light_Meter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The recorded readings. Home queries on the UI thread, so main-thread queries are allowed, and it
 * opens the file by name to truncate the table.
 */
@Database(entities = {MeterData.class}, version = 1, exportSchema = false)
public abstract class MeterDataDatabase extends RoomDatabase {
    // HomeTestBase clears this field by reflection under this exact name before each test, so
    // renaming it breaks the tests.
    private static MeterDataDatabase INSTANCE;

    public abstract MeterDataDao meterDataDao();

    // synchronized, so two first callers cannot build two instances. The application context is
    // kept rather than the caller's, so the database does not hold on to an activity.
    public static synchronized MeterDataDatabase getDbInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), MeterDataDatabase.class, "MeterData_DB")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
