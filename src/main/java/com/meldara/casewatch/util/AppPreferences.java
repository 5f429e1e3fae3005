/*
 * Wraps one private SharedPreferences file named "CaseWatch", opened from the application context,
 * in a singleton created on first use. Getters read straight from the preferences. Each put method
 * stages its value on one shared editor, commits it synchronously and returns this, so calls can
 * be chained. MainApplication's context must be available before the first getInstance call.
 */
package com.meldara.casewatch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldara.casewatch.MainApplication;

public class AppPreferences {
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static AppPreferences instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Private Constructor
     */
    private AppPreferences() {
        prefs = MainApplication.getContext().getSharedPreferences("CaseWatch", Context.MODE_PRIVATE);
        // One editor is kept for the instance's lifetime and used by every put method.
        editor = prefs.edit();
    }

    /**
     * Singleton Instance
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Boolean getter method
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Int getter method
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * String getter method
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Boolean setter method
     */
    public AppPreferences putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes on the calling thread before it returns.
        editor.commit();
        return this;
    }

    /**
     * Int setter method
     */
    public AppPreferences putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    /**
     * String setter method
     */
    public AppPreferences putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }
}
