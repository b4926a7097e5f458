/*
 * Holds the relative endpoint paths used by the request tasks and builds the parameter map that
 * every task starts from.
 */
package com.cyvivo.miyue.service;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口路径（相对 F.PROXY_SERVER_URL）及公共参数
 */
public class BaseService {
    public static final String HEART_BEAT = "user/heartBeat";
    public static final String LOGIN = "user/login";
    public static final String AUTO_LOGIN = "user/autoLogin";
    public static final String AUTH_CHECK = "user/authCheck";
    public static final String START_WAITING = "user/startWaiting";
    public static final String SEND_MEDIA = "user/sendMedia";
    public static final String NEED_BIND_PHONE = "user/needBindPhone";
    public static final String CONFIG = "sys/config";
    public static final String UPDATE = "sys/update";
    public static final String HOT_LIST = "main/hotList";
    public static final String ATTEN_LIST = "main/attenList";
    public static final String VIDEO_CALL = "video/call";
    public static final String AV_BEGIN = "video/begin";
    public static final String ACTION_RECORD = "video/actionRecord";
    public static final String ADVERT_COUNT = "advert/count";
    public static final String ADVERT_EXPOSE = "advert/expose";
    public static final String COUPON = "advert/coupon";

    /**
     * Returns a new mutable map on each call, so tasks can add their own fields freely. version
     * comes from stored preferences and is an empty string if unset; channel comes from
     * F.CHANNEL_ID.
     */
    public static Map<String, String> commonParam() {
        Map<String, String> map = new HashMap<>();
        // userId and token are sent only while F.user is set, so requests made before login or
        // after reLogin carry no identity fields.
        if (F.user != null) {
            map.put("userId", String.valueOf(F.user.getUserId()));
            map.put("token", F.user.getToken());
        }
        map.put("version", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION, ""));
        map.put("channel", F.CHANNEL_ID);
        return map;
    }
}
