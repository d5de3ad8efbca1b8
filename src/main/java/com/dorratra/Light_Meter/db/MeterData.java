/*
 * A Room entity with one MeterData row per reading. It is built once through the constructor and
 * only read after, through getters, since it has no setters.
 */
package com.dorratra.Light_Meter.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recorded reading: the time it was taken, its lux and its foot-candles. Room numbers the rows
 * with AUTOINCREMENT, so an id of 0 passed in gets the next one.
 */
@Entity(tableName = "MeterData")
public class MeterData {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String time;
    private float lux;
    private double fc;

    /**
     * Room also builds rows it reads through this constructor, matching parameters to fields by
     * name. Pass id 0 for a new row so that Room numbers it.
     */
    public MeterData(int id, String time, float lux, double fc) {
        this.id = id;
        this.time = time;
        this.lux = lux;
        this.fc = fc;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public float getLux() {
        return lux;
    }

    public double getFc() {
        return fc;
    }
}
