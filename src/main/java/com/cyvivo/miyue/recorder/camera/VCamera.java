/*
 * Holds static settings for video caching. setVideoCachePath must be called before initialize,
 * which creates the directory and, in debug mode, logs the result of mkdirs (false also when the
 * directory already existed).
 */
package com.cyvivo.miyue.recorder.camera;

import android.content.Context;

import com.cyvivo.miyue.util.LogUtil;

import java.io.File;

public class VCamera {
    private static String sVideoCachePath;
    private static boolean sDebug;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    // 创建视频缓存目录
    public static void initialize(Context context) {
        boolean made = new File(sVideoCachePath).mkdirs();
        if (sDebug) LogUtil.d("视频缓存目录 " + sVideoCachePath + " " + made);
    }
}
