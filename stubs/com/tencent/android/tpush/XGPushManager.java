// Stand-in for the XG push SDK (not served by any registry): push registration, answered at once.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        callback.onSuccess("token-" + account, 0);
    }

    public static void unregisterPush(Context context) {
    }
}
