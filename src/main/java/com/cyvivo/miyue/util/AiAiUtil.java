/*
 * Small shared helpers: a toast shown only when F.ISDEBUG is set, UTF-8 decoding of an IM custom
 * element's payload, and clamping of a star level.
 */
package com.cyvivo.miyue.util;

import android.content.Context;
import android.widget.Toast;

import com.cyvivo.miyue.F;
import com.tencent.TIMCustomElem;

import java.nio.charset.StandardCharsets;

public class AiAiUtil {
    public static void showDebugToast(Context context, String msg) {
        if (F.ISDEBUG) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getMessageContent(TIMCustomElem elem) {
        // A null payload gives null, which JsonUtil.Json2T treats as blank.
        return elem.getData() == null ? null : new String(elem.getData(), StandardCharsets.UTF_8);
    }

    // 星级转评分 0..5
    public static float getGirlRating(int starLevel) {
        // e.g. 7 gives 5.0 and -2 gives 0.0.
        return Math.max(0, Math.min(5, starLevel));
    }
}
