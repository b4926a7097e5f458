// Stand-in for the Agora RTC SDK (its native library can't load on the JVM): the engine, doing nothing.
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {
    private RtcEngine() {
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine();
    }

    public int enableLastmileTest() {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }
}
