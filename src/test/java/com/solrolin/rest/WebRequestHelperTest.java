/*
 * Checks the request helper and the request wrapper against the harness's test server, from inside
 * a real LoginActivity. A shared listener records the finished request in a one-slot array. Each
 * test waits until that slot, or a dialog, appears before it checks the response code, the
 * progress dialog or the error dialog. Two tests go through helper methods. The third sends a raw
 * request to a loopback port to reach the connection-failure path.
 */
package com.solrolin.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebRequestErrorDialog;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.solrolin.AppHarness;
import com.solrolin.R;
import com.solrolin.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

public class WebRequestHelperTest extends AppHarness {

    /**
     * One-element array, so the anonymous listener can write the reply while the test reads it. It
     * starts null, and the tests wait for it to become non-null.
     */
    private final WebRequest[] reply = new WebRequest[1];
    private final WebServiceResponseListener listener = new WebServiceResponseListener() {
        @Override
        public void onWebRequestCall(WebRequest request) {
        }

        @Override
        public void onWebRequestResponse(WebRequest request) {
            // Only the response callback records the request and the call callback does nothing,
            // so a non-null slot means the exchange has finished.
            reply[0] = request;
        }
    };

    @Test
    public void languageChangeShowsItsWaitTextUntilTheReply() {
        // A signed-in driver is needed here, because the last assertion reads the language the
        // server stored for driver "1".
        signIn(DRIVER);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new WebRequestHelper(activity).updateLanague("2", listener);
        // The progress dialog is shown synchronously by the helper call, so it is already the
        // latest dialog and still showing before any reply.
        ProgressDialog wait = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertEquals("Loading, please wait...", shadowOf(wait).getMessage().toString());
        assertTrue(wait.isShowing());
        waitFor(() -> reply[0] != null);
        // By the time the response callback has filled the slot, the wait dialog has been
        // dismissed.
        assertFalse(wait.isShowing());
        assertEquals(WebRequestConstants.ID_LANGUAGE, reply[0].getWebRequestId());
        assertEquals("2", server.getLanguage("1"));
    }

    @Test
    public void callsWithoutTheDriversAuthAreRefusedWith401() {
        // No signIn here, so the request carries no driver credentials and the server answers 401.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new WebRequestHelper(activity).getDriverAssginment("1", listener);
        waitFor(() -> reply[0] != null);
        assertEquals(401, reply[0].getResponseCode());
        assertFalse(reply[0].checkSuccess());
        assertEquals("Unauthorized", reply[0].getErrorMessageFromResponse());
    }

    @Test
    public void anUnreachableServerReachesTheScreenAsItsFailure() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing listens on port 1 of the loopback address, so the connection is refused before
        // any HTTP exchange takes place.
        new WebRequest(WebRequestConstants.ID_LOGIN, "http://127.0.0.1:1/", "POST").send(activity, activity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebRequestErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((TextView) dialog.findViewById(R.id.tv_message)).getText());
        // Only the word "refused" is checked, not the whole message text.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().contains("refused"));
    }
}
