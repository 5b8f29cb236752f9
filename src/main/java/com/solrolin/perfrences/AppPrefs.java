/*
 * Static helpers store and read string, int and boolean values in one private SharedPreferences
 * file named by Prefsname, next to constant key names. Each call fetches the preferences from the
 * given Context, so the class holds no state of its own.
 */
package com.solrolin.perfrences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Every method uses this file name; changing it leaves values stored earlier unreachable.
     */
    public static final String Prefsname = "pollypay";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_LOGIN_ID = "nid";
    public static final String KEY_NAME = "name";
    public static final String KEY_USERNAME = "username";
    public static final String USER_NEW = "new";
    public static final String USER_OLD = "old";
    public static final String KEY_DEVICES_TOKEN = "devices_token";

    /**
     * Removes every key in this file, not only those named here, and blocks until written.
     */
    public static void clearPrefsdata(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Prefsname, Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static void setStringKeyvaluePrefs(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(Prefsname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and its boolean result is ignored, so a failed write goes
        // unreported.
        editor.commit();
    }

    public static String getStringKeyvaluePrefs(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(Prefsname, Context.MODE_PRIVATE);
        // A missing key returns the empty string, which cannot be told apart from a stored empty
        // value.
        return preferences.getString(key, "");
    }

    public static void setintKeyvaluePrefs(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(Prefsname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getintKeyvaluePrefs(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(Prefsname, Context.MODE_PRIVATE);
        // A missing key gives 0; reading a key stored with another type throws ClassCastException.
        return preferences.getInt(key, 0);
    }

    public static void setBooleanKeyvaluePrefs(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(Prefsname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanKeyvaluePrefs(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(Prefsname, Context.MODE_PRIVATE);
        // A missing key gives false, the same as a stored false.
        return preferences.getBoolean(key, false);
    }
}
