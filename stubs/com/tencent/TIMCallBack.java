// Stand-in for the Tencent IM SDK (not served by any registry): operation callback.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
