/*
 * Holds mutable static state that the whole app shares. This covers server and advert URLs, the
 * channel id, the application object, the current user models, a follow map keyed by user id,
 * pending notification messages, Agora keys and the show and debug flags.
 */
package com.cyvivo.miyue;

import android.os.Environment;

import com.cyvivo.miyue.model.getui.NotificationMsgModel;
import com.cyvivo.miyue.model.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F {
    public static String PROXY_SERVER_URL;
    public static String ADVERT_URL;
    public static String CHANNEL_ID;
    public static AiAiApplication APPLICATION;
    /**
     * Built once at class load from the external storage root, with an aiai folder and a trailing
     * slash.
     */
    public static String USER_PIC_LOCAL = Environment.getExternalStorageDirectory().getPath() + "/aiai/";
    public static String PACKAGE_ID = "com.cyvivo.miyue";
    public static UserModel user, user_serve, user_consumed;
    public static Map<Long, Boolean> attenMap = new HashMap<>();
    public static List<NotificationMsgModel> msgs = new ArrayList<>();
    public static String Agora_InitKey, Agora_VendorKey, Agora_RecordingKey;
    /**
     * ISSHOW starts false; only ISDEBUG takes the build's DEBUG flag.
     */
    public static boolean ISSHOW, ISDEBUG = BuildConfig.DEBUG;
    public static int versionCode;
}
