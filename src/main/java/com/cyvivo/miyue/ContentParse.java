/*
 * Converts marked-up marquee text to plain text with Android's HTML parser.
 */
package com.cyvivo.miyue;

import android.text.Html;

public class ContentParse {
    // 跑马灯的标记文本转为纯文本
    public static String getSimpleText(String content) {
        return Html.fromHtml(content).toString();
    }
}
