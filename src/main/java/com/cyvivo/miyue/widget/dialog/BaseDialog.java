/*
 * Builds a dialog with a title, a message and two buttons from the dialog_alert layout, using
 * chained setters that return the concrete subclass through self(). builder() must run first,
 * because it inflates the views and creates the Dialog, and every other method uses those fields.
 * Each button click dismisses the dialog before it runs the caller's listener.
 */
package com.cyvivo.miyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvivo.miyue.R;

// AlertDialog/NormalDialog 共用的链式对话框: 标题, 内容, 两个按钮 (未设置的按钮不显示)
public abstract class BaseDialog<T extends BaseDialog<T>> {
    Context context;
    Dialog dialog;
    /**
     * These stay null until builder() runs.
     */
    TextView txt_title, txt_msg, btn_pos, btn_neg;

    BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * The unchecked cast holds only while each subclass passes itself as T, as AlertDialog and
     * NormalDialog do.
     */
    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }

    public T builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        dialog = new Dialog(context);
        // Removes the platform title bar, so only txt_title from the layout can show a title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return self();
    }

    public T setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return self();
    }

    public T setTitle(String title) {
        txt_title.setText(title);
        // Visibility changes only here, so once a title is set it stays shown.
        txt_title.setVisibility(View.VISIBLE);
        return self();
    }

    public T setMsg(String msg) {
        txt_msg.setText(msg);
        return self();
    }

    public T setMsgCenter() {
        txt_msg.setGravity(Gravity.CENTER);
        return self();
    }

    public T setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btn_pos, text, listener);
    }

    public T setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btn_neg, text, listener);
    }

    /**
     * Both buttons use this. The wrapper dismisses first and then passes the clicked view to the
     * listener; a null listener only dismisses.
     */
    private T setButton(TextView btn, String text, final View.OnClickListener listener) {
        btn.setText(text);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return self();
    }

    /**
     * Needs builder() to have run, or dialog is null.
     */
    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
