/*
 * Keeps the ring and vibrate notification switches in a lazily created singleton. They are read
 * from preferences ("ring_on_off", "vibrate_on_off", both defaulting to true) when the singleton
 * is first built. A later change to the stored values shows only after setRing or setVibrate is
 * called again. Static helpers read string meta-data from the app's manifest and check the active
 * network.
 */
package com.cyvivo.miyue.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.cyvivo.miyue.F;

public class SystemUtil {
    private static SystemUtil instance;
    // 新消息通知的声音、震动开关（PushUtil 读取）
    private boolean ring, vibrate;

    /**
     * Synchronized, so concurrent first calls build only one instance, and both switches are
     * loaded before anyone can get it.
     */
    public static synchronized SystemUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SystemUtil();
            instance.setRing();
            instance.setVibrate();
        }
        return instance;
    }

    public void setRing() {
        ring = PropertiesUtil.getInstance().getBoolean("ring_on_off", true);
    }

    public void setVibrate() {
        vibrate = PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true);
    }

    public boolean isRing() {
        return ring;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public static String AIAI_URL(Context context) {
        return getMeta(context, "AIAI_URL");
    }

    public static String getMetaDataString(String name) {
        return getMeta(F.APPLICATION, name);
    }

    public static String getAppMetaData(Context context) {
        return getMeta(context, "CHANNEL");
    }

    /**
     * Returns null when the package has no meta-data bundle, when the key is missing or not a
     * string, or when the package lookup fails.
     */
    private static String getMeta(Context context, String name) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns false when no network is active, and also when the active network has not
        // finished connecting.
        return info != null && info.isConnected();
    }
}
