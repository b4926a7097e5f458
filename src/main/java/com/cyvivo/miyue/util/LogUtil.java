/*
 * Debug logging under one fixed tag, switched by setDebug and on by default.
 */
package com.cyvivo.miyue.util;

import android.util.Log;

public class LogUtil {
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) Log.d("Zenfer", msg);
    }
}
