/*
 * Turns two TIM account-status events into app-wide broadcasts and leaves all handling to their
 * receivers: FORCEOFFLINE when another device logs in, USERSIGEXPIRED when the user signature
 * expires. The single instance registers itself with the TIM manager on first getInstance.
 */
package com.cyvivo.miyue.IM.listener;

import android.content.Intent;

import com.cyvivo.miyue.AiAiApplication;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

public class MCTIMUserStatusListener implements TIMUserStatusListener {
    private static volatile MCTIMUserStatusListener instance;

    private MCTIMUserStatusListener() {
        TIMManager.getInstance().setUserStatusListener(this);
    }

    public static MCTIMUserStatusListener getInstance() {
        if (instance == null) {//二次校验
            // Shares the MCTIMMessageListener class lock with the other listener singletons.
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMUserStatusListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onForceOffline() {
        //被其他终端踢下线
        AiAiApplication.getInstance().sendBroadcast(new Intent("com.cyvivo.miyue.FORCEOFFLINE"));
    }

    @Override
    public void onUserSigExpired() {
        //票据过期，需要重新登录
        AiAiApplication.getInstance().sendBroadcast(new Intent("com.cyvivo.miyue.USERSIGEXPIRED"));
    }
}
