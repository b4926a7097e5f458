// Stand-in for the Tencent IM SDK (not served by any registry): connection listener.
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);
}
