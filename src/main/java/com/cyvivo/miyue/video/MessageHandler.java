/*
 * Handles Agora RTC engine events and holds the activity passed to setActivity; no callback is
 * overridden here.
 */
package com.cyvivo.miyue.video;

import com.cyvivo.miyue.ui.activity.BaseActivity;

import io.agora.rtc.IRtcEngineEventHandler;

// 声网引擎回调，交给当前视频界面
public class MessageHandler extends IRtcEngineEventHandler {
    private BaseActivity mActivity;

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }
}
