/*
 * Stand-in for the maker's preferences base (com.preferences, served nowhere), written from its
 * subclass UserPrefs: string values in the shared preferences file that the subclass names.
 */
package com.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePrefs {

    public abstract String getPrefsName();

    public abstract Context getContext();

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    public String getStringKeyValuePrefs(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * True when the value was written.
     */
    public boolean setStringKeyValuePrefs(String key, String value) {
        return getPrefs().edit().putString(key, value).commit();
    }

    public boolean isValidString(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
