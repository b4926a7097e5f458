/*
 * Wraps Tencent IM login and logout and turns their outcomes into app-wide broadcasts. login
 * raises isLogining, then waits for the callback. On error it clears the flag and broadcasts
 * LOGIN_FAIL. On success it obtains the status, refresh and message listener singletons and
 * installs a connection listener that broadcasts connect and disconnect events. Only then does it
 * broadcast LOGIN_SUCCES.
 */
package com.cyvivo.miyue.IM;

import android.content.Intent;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.Constant;
import com.cyvivo.miyue.IM.listener.MCTIMMessageListener;
import com.cyvivo.miyue.IM.listener.MCTIMRefreshListener;
import com.cyvivo.miyue.IM.listener.MCTIMUserStatusListener;
import com.cyvivo.miyue.util.LogUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;

public class IMHelper {
    private static final IMHelper instance = new IMHelper();
    /**
     * Set when a login starts; the error callback sets it back to false.
     */
    public static boolean isLogining;

    public static IMHelper getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig) {
        isLogining = true;
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                isLogining = false;
                LogUtil.d("IM登录失败---" + code + "---" + desc);
                send(new Intent(Constant.LOGIN_FAIL));
            }

            @Override
            public void onSuccess() {
                // The listener singletons are fetched before any broadcast, so receivers of
                // LOGIN_SUCCES find them already obtained.
                MCTIMUserStatusListener.getInstance();
                MCTIMRefreshListener.getInstance();
                MCTIMMessageListener.getInstance();
                TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        send(new Intent(Constant.CONNECT_SUCC));
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        // The disconnect reason travels as an extra stored under the same
                        // CONNECT_FAIL string as the action.
                        send(new Intent(Constant.CONNECT_FAIL).putExtra(Constant.CONNECT_FAIL, desc));
                    }
                });
                send(new Intent(Constant.LOGIN_SUCCES));
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }

    /**
     * Sends through the application object, so broadcasts do not depend on any activity being
     * alive.
     */
    private static void send(Intent intent) {
        AiAiApplication.getInstance().sendBroadcast(intent);
    }
}
