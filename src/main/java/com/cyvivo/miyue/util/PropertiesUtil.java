/*
 * Reads and writes int, string and boolean values in the app's private "aiai" shared preferences
 * through one instance created when the class loads. Each getter returns the caller's default when
 * the key is absent. Each setter uses apply, so the in-memory value changes at once and the disk
 * write happens in the background. SpKey gathers key names that callers share.
 */
package com.cyvivo.miyue.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivo.miyue.AiAiApplication;

public class PropertiesUtil {
    private static final PropertiesUtil instance = new PropertiesUtil();

    public static PropertiesUtil getInstance() {
        return instance;
    }

    /**
     * The preferences are looked up through the application instance on every call, so that
     * instance must exist before any get or set runs.
     */
    private SharedPreferences sp() {
        return AiAiApplication.getInstance().getSharedPreferences("aiai", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void setInt(String key, int value) {
        // Because apply does not wait for the disk write, a read that follows right away still
        // sees the new value.
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static class SpKey {
        public static final String ROOM_ID = "room_id";
        public static final String VERSION = "version";
        public static final String DELETE_IMAGE = "delete_image";
        public static final String GIFT_LIST = "gift_list";
        public static final String AD_ALL = "ad_all";
        public static final String Show_Guide_Page = "show_guide_page";
        public static final String HOT_LIST_TIP = "hot_list_tip";
        public static final String isShowTip = "is_show_tip";
    }
}
