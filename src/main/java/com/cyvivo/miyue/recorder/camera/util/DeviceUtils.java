/*
 * Checks, ignoring case, whether Build.MANUFACTURER equals one fixed manufacturer name.
 */
package com.cyvivo.miyue.recorder.camera.util;

import android.os.Build;

public class DeviceUtils {
    public static boolean isZte() {
        return "zte".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
