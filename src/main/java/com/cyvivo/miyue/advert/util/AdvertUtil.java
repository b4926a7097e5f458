/*
 * Lazily parses the JSON stored under AD_ALL into two lists: position 1 goes to the screen list
 * and position 2 to the logout list, and any other position is dropped. getInstance and
 * clearAdvertUtil lock on the class, so a clear after new data is saved forces the next call to
 * parse again.
 */
package com.cyvivo.miyue.advert.util;

import com.cyvivo.miyue.advert.model.AdvertDo;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 按位置拆分 SpKey.AD_ALL 中的广告
 */
public class AdvertUtil {
    private static AdvertUtil mInstance;
    private List<AdvertDo> screenAD = new ArrayList<>();
    private List<AdvertDo> logoutAD = new ArrayList<>();

    private AdvertUtil() {
        List<AdvertDo> all = new Gson().fromJson(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.AD_ALL, ""),
                new TypeToken<List<AdvertDo>>() {
                }.getType());
        // Gson returns null for an empty stored string, which leaves both lists empty.
        if (all != null) {
            for (AdvertDo advertDo : all) {
                if (advertDo.getPosition() == 1) {
                    screenAD.add(advertDo);
                } else if (advertDo.getPosition() == 2) {
                    logoutAD.add(advertDo);
                }
            }
        }
    }

    public static synchronized AdvertUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AdvertUtil();
        }
        return mInstance;
    }

    public static synchronized void clearAdvertUtil() {
        mInstance = null;
    }

    /**
     * Hands out the held list itself, so caller changes show up in the cache.
     */
    public List<AdvertDo> getScreenAD() {
        return screenAD;
    }

    public List<AdvertDo> getLogoutAD() {
        return logoutAD;
    }
}
