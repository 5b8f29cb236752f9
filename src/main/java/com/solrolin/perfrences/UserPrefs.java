package com.solrolin.perfrences;

import android.content.Context;

import com.solrolin.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.preferences.BasePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged-in and temporary user as JSON and notifies registered listeners of changes.
 */
public class UserPrefs
        extends BasePrefs {

    /**
     * file name for shared preferences
     */
    static final String Prefsname = "prefs_user";

    /**
     * key for logged in user json
     */
    static String KEY_LOGGEDIN_USER = "logged_in_user";
    static String KEY_TEM_USER = "temp_user";

    Context context;
    /**
     * listener for user update
     */
    List<UserPrefsListener> userPrefsListenerList = new ArrayList<UserPrefsListener>();

    public UserPrefs(Context context) {
        this.context = context;
    }

    public void addListener(UserPrefsListener userPrefsListener) {
        // Duplicates are not checked; a listener added twice is called twice and needs two
        // removals.
        userPrefsListenerList.add(userPrefsListener);
    }

    public void removeListener(UserPrefsListener userPrefsListener) {
        userPrefsListenerList.remove(userPrefsListener);
    }

    public void clearListeners() {
        userPrefsListenerList.clear();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * get logged in user
     *
     * @return UserModel instance of logged in user
     */
    public UserModel getLoggedInUser() {
        // Stays null when the stored string fails isValidString or the JSON does not parse.
        UserModel user = null;
        try {
            String loggedInUserJson = getStringKeyValuePrefs(KEY_LOGGEDIN_USER);
            if (isValidString(loggedInUserJson))
                user = new Gson().fromJson(loggedInUserJson, UserModel.class);
        } catch (JsonSyntaxException ignore) {
        }
        return user;
    }

    public void saveLoggedInUser(UserModel user) {
        if (user == null)
            return;
        String loggedInUserJson = new Gson().toJson(user);
        // Listeners are notified only when the write reports success.
        if (setStringKeyValuePrefs(KEY_LOGGEDIN_USER, loggedInUserJson)) {
            triggerUserLoggedIn(user);
        }
    }

    public UserModel getTempUser() {
        UserModel user = null;
        try {
            String loggedInUserJson = getStringKeyValuePrefs(KEY_TEM_USER);
            if (isValidString(loggedInUserJson))
                user = new Gson().fromJson(loggedInUserJson, UserModel.class);
        } catch (JsonSyntaxException ignore) {
        }
        return user;
    }

    /**
     * Notifies listeners through userLoggedIn, the same callback as saveLoggedInUser, so they
     * cannot tell a temporary save apart.
     */
    public void saveTempUser(UserModel user) {
        if (user == null)
            return;
        String loggedInUserJson = new Gson().toJson(user);
        if (setStringKeyValuePrefs(KEY_TEM_USER, loggedInUserJson)) {
            triggerUserLoggedIn(user);
        }
    }


    /**
     * instance for logged in user get saved successfully
     *
     * @param user UserModel instance of logged in user
     */
    private void triggerUserLoggedIn(UserModel user) {
        for (UserPrefsListener userPrefsListener :
                userPrefsListenerList) {
            userPrefsListener.userLoggedIn(user);
        }
    }

    /**
     * Same storage key as saveLoggedInUser, but listeners receive loggedInUserUpdate instead of
     * userLoggedIn.
     */
    public void updateLoggedInUser(UserModel loggedInUser) {
        if (loggedInUser == null)
            return;
        String loggedInUserJson = new Gson().toJson(loggedInUser);
        if (setStringKeyValuePrefs(KEY_LOGGEDIN_USER, loggedInUserJson)) {
            triggerLoggedInUserUpdate(loggedInUser);
        }
    }


    /**
     * instance for logged in user get updated successfully
     *
     * @param user UserModel instance of logged in user
     */
    private void triggerLoggedInUserUpdate(UserModel user) {
        for (UserPrefsListener userPrefsListener :
                userPrefsListenerList) {
            userPrefsListener.loggedInUserUpdate(user);
        }
    }

    public void clearLoggedInUser() {
        // Overwrites the value with an empty string rather than removing the key; listeners hear
        // only on success.
        if (setStringKeyValuePrefs(KEY_LOGGEDIN_USER, ""))
            triggerLoggedInUserClear();
    }


    /**
     * instance for logged in user get removed successfully
     */
    private void triggerLoggedInUserClear() {
        for (UserPrefsListener userPrefsListener :
                userPrefsListenerList) {
            userPrefsListener.loggedInUserClear();
        }
    }

    @Override
    public String getPrefsName() {
        return Prefsname;
    }

    /**
     * Callbacks run synchronously on the thread that saved, updated or cleared the user.
     */
    public interface UserPrefsListener {
        /**
         * triggered when logged in user get saved successfully
         *
         * @param user UserModel instance of logged in user
         */
        void userLoggedIn(UserModel user);

        /**
         * triggered when logged in user get updated successfully
         *
         * @param user UserModel instance of logged in user
         */
        void loggedInUserUpdate(UserModel user);

        /**
         * triggered when logged in user get removed successfully
         */
        void loggedInUserClear();
    }

}
