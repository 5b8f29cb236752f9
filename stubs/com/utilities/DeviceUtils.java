/*
 * Stand-in for the maker's device helper (com.utilities, served nowhere), written from the app's
 * callers: an id that stays the same on one device.
 */
package com.utilities;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {

    public static String getUniqueDeviceId() {
        String device = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.DEVICE + Build.BOARD
                + Build.HARDWARE + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
