/*
 * Room generates both methods. Ids grow with each insert, so ordering by id returns the rows in
 * the order they were inserted.
 */
package com.dorratra.Light_Meter.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MeterDataDao {
    @Insert
    void insert(MeterData meterData);

    @Query("SELECT * FROM MeterData ORDER BY id")
    List<MeterData> getMeterData();
}
