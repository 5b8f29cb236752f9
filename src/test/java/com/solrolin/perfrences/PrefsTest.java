/*
 * Checks the two preference stores. AppPrefs keeps string, int and boolean values until
 * clearPrefsdata, and clearing them leaves the signed-in driver alone. UserPrefs persists the
 * logged-in and temp users so that a second UserPrefs instance reads them, keeps MyApplication's
 * user in step, and notifies its listeners in call order.
 */
package com.solrolin.perfrences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;
import com.solrolin.AppHarness;
import com.solrolin.MyApplication;
import com.solrolin.model.UserModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PrefsTest extends AppHarness {

    @Test
    public void appPrefsKeepValuesUntilClearedWithoutTouchingTheUser() {
        Context context = MyApplication.getInstance();
        // An unset string reads back as "". After clearing, an unset int reads back as 0 and an
        // unset boolean as false.
        assertEquals("", AppPrefs.getStringKeyvaluePrefs(context, AppPrefs.KEY_NAME));
        AppPrefs.setStringKeyvaluePrefs(context, AppPrefs.KEY_NAME, "Arjun");
        AppPrefs.setintKeyvaluePrefs(context, AppPrefs.KEY_LOGIN_ID, 7);
        AppPrefs.setBooleanKeyvaluePrefs(context, AppPrefs.USER_NEW, true);
        // The driver is signed in before the clear so that the last check can prove clearPrefsdata
        // left the user record in place.
        signIn(DRIVER);
        AppPrefs.clearPrefsdata(context);
        assertEquals("", AppPrefs.getStringKeyvaluePrefs(context, AppPrefs.KEY_NAME));
        assertEquals(0, AppPrefs.getintKeyvaluePrefs(context, AppPrefs.KEY_LOGIN_ID));
        assertFalse(AppPrefs.getBooleanKeyvaluePrefs(context, AppPrefs.USER_NEW));
        assertEquals("1", new UserPrefs(context).getLoggedInUser().getId());
    }

    @Test
    public void userPrefsTellTheirListenersAndOutliveTheApplication() {
        UserPrefs prefs = MyApplication.getInstance().getUserPrefs();
        List<String> heard = new ArrayList<>();
        prefs.addListener(new UserPrefs.UserPrefsListener() {
            @Override
            public void userLoggedIn(UserModel user) {
                heard.add("in " + user.getId());
            }

            @Override
            public void loggedInUserUpdate(UserModel user) {
                heard.add("update " + user.getStatus());
            }

            @Override
            public void loggedInUserClear() {
                heard.add("clear");
            }
        });
        UserModel driver = new Gson().fromJson(DRIVER, UserModel.class);
        prefs.saveLoggedInUser(driver);
        prefs.updateLoggedInUser(new Gson().fromJson(DEACTIVATED, UserModel.class));
        assertEquals("0", MyApplication.getInstance().getUserModel().getStatus());
        // A second instance reads only what was persisted, so its answers show the data outlives
        // the object that wrote it.
        UserPrefs nextStart = new UserPrefs(MyApplication.getInstance());
        assertEquals("2", nextStart.getLoggedInUser().getId());
        prefs.saveTempUser(driver);
        assertEquals("1", nextStart.getTempUser().getId());
        prefs.clearLoggedInUser();
        assertNull(nextStart.getLoggedInUser());
        assertNull(MyApplication.getInstance().getUserModel());
        // The events trace the calls: save gives "in 1", the update gives "update 0" from the
        // deactivated record, saveTempUser gives a second "in 1", and clearLoggedInUser gives
        // "clear".
        assertEquals("[in 1, update 0, in 1, clear]", heard.toString());
        // Malformed JSON stored under the logged-in user key reads back as null rather than
        // throwing.
        nextStart.setStringKeyValuePrefs("logged_in_user", "{not json");
        assertNull(nextStart.getLoggedInUser());
    }
}
