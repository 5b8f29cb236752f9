package com.solrolin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.solrolin.locationservice.AppBaseLocationservice;
import com.solrolin.model.UserModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Shared by the tests: one stand-in API server for the whole run (the app reads its address once,
 * from api.domain), the seed drivers, and waiting for replies that come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** Seed drivers of the stand-in server: 1 is active, 2 is deactivated. */
    protected static final String DRIVER = "{\"id\":\"1\",\"full_name\":\"Arjun Mehta\",\"email\":\"arjun.driver@example.com\","
            + "\"phone_number\":\"9876543210\",\"status\":\"1\",\"password\":\"driver123\"}";
    protected static final String DEACTIVATED = "{\"id\":\"2\",\"full_name\":\"Neha Rao\",\"email\":\"neha.driver@example.com\","
            + "\"phone_number\":\"9123456780\",\"status\":\"0\",\"password\":\"driver456\"}";

    protected static ApiServer server;
    protected AppBaseLocationservice locationService;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.domain", "http://127.0.0.1:" + server.getPort() + "/");
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // As Android would, the host creates the manifest's content provider and hands the running
        // location service to the screens that bind it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrolin.com.squareup.picasso");
        locationService = Robolectric.buildService(AppBaseLocationservice.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AppBaseLocationservice.class),
                new ComponentName(app, AppBaseLocationservice.class), locationService.onBind(null));
    }

    protected static void signIn(String userJson) {
        MyApplication.getInstance().getUserPrefs().saveLoggedInUser(new Gson().fromJson(userJson, UserModel.class));
    }

    /** Runs the main looper until the condition holds, while replies arrive from the network threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Lets every reply under way arrive, for checks that nothing happened. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static String startedActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }
}
