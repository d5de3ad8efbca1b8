/*
 * Keeps int values across launches in the app's default SharedPreferences. A read of a key never
 * written gives 0, and a write is seen by the next read at once.
 */
package com.dorratra.Light_Meter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small store of values that outlive the activity, kept in the app's default SharedPreferences.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /** Returns the stored int, or 0 when the key was never written. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getInt right after already returns the new value.
        preferences.edit().putInt(key, value).apply();
    }
}
