/*
 * Logged-in main screen. It builds on MainListActivity and lays an overlay over that content,
 * holding the user-head entry and an unread badge. setUnreadMessageNum recounts private unread
 * messages from the IM SDK on each call and shows the badge only when the count is positive.
 */
package com.cyvivo.miyue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.miyue.R;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

// 登录后的主界面：热门列表，加上“我的”入口和私聊未读角标
public class MainActivity extends MainListActivity {
    private TextView text_unread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addContentView stacks the overlay on top of the parent's existing layout instead of
        // replacing it.
        addContentView(getLayoutInflater().inflate(R.layout.layout_main_overlay, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text_unread = findViewById(R.id.text_unread);
        findViewById(R.id.image_userhead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates the head tap to the activity's onClick(View) handler.
                MainActivity.this.onClick(v);
            }
        });
    }

    public void setUnreadMessageNum() {
        long num = 0;
        TIMManager manager = TIMManager.getInstance();
        for (int i = 0; i < manager.getConversationCount(); i++) {
            TIMConversation conversation = manager.getConversationByIndex(i);
            // Only one-to-one conversations count, and the peer "admin" is skipped; e.g. C2C
            // unread counts of 2 and 3 plus admin's 5 give 5.
            if (conversation.getType() == TIMConversationType.C2C && !"admin".equals(conversation.getPeer())) {
                num += conversation.getUnreadMessageNum();
            }
        }
        text_unread.setText(String.valueOf(num));
        text_unread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }
}
