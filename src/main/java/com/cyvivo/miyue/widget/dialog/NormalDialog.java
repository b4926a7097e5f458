/*
 * A BaseDialog variant that adds a lowercase settitle alias and a message setter that can render
 * HTML.
 */
package com.cyvivo.miyue.widget.dialog;

import android.content.Context;
import android.text.Html;

public class NormalDialog extends BaseDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog settitle(String title) {
        return setTitle(title);
    }

    // isHtml: 内容按 html 显示
    public NormalDialog setMsg(String msg, boolean isHtml) {
        // Html.fromHtml turns the tags into styled text; with isHtml false the raw string is
        // shown, tags included.
        txt_msg.setText(isHtml ? Html.fromHtml(msg) : msg);
        return this;
    }
}
