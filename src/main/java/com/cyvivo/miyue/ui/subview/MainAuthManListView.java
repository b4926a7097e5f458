package com.cyvivo.miyue.ui.subview;

import android.content.Context;
import android.widget.FrameLayout;

// 认证男神列表 (未使用, 仅作字段类型)
public class MainAuthManListView extends FrameLayout {
    /**
     * An empty FrameLayout with only the context constructor; it draws nothing by itself.
     */
    public MainAuthManListView(Context context) {
        super(context);
    }
}
