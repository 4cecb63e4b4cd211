/*
 * One lazily made instance reads and writes the default SharedPreferences of AppContext, with a
 * getter and setter per value type and lists stored as Gson JSON strings. Writes go through apply,
 * so a new value can be read back at once while the disk write runs in the background. A key keeps
 * one type: reading it with another getter throws ClassCastException.
 */
package com.mivarex.xiaozhi.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.mivarex.xiaozhi.common.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's settings, kept in the default SharedPreferences (where preference screens such as
 * HuyanFragment write too). Lists are stored as JSON.
 */
public class PrefsManager {
    private static PrefsManager instance;
    private final Gson gson = new Gson();

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    /**
     * Looked up on each call; Android caches the instance per file, so every call reaches the same
     * store.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public void putList(String key, List<?> list) {
        // Stored as one JSON string under key; getList with the matching array class reads it
        // back.
        putString(key, gson.toJson(list));
    }

    /** Always a new, modifiable list; empty when nothing is stored. */
    public <T> List<T> getList(String key, Class<T[]> type) {
        // A null default tells a missing key apart from a stored one.
        String json = prefs().getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Arrays.asList is fixed in size, so it is copied into an ArrayList that callers may
        // change.
        return new ArrayList<>(Arrays.asList(gson.fromJson(json, type)));
    }
}
