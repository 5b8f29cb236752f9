/*
 * Stand-in for the maker's utility class (com.utilities, served nowhere), written from the app's
 * callers: logging, toasts, the Play services check, the store link and the direct call.
 */
package com.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;

public class Utils {

    public static void displayLog(String tag, String text) {
        Log.d(tag, "" + text);
    }

    public static void printLog(Context context, String tag, String text) {
        displayLog(tag, text);
    }

    public static void displayToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ConnectionResult.SUCCESS when Google Play services can be used on this device.
     */
    public static int getGooglePlayServicesAvailableStatus(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    public static void goToPlayStore(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void makeDirectCall(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
