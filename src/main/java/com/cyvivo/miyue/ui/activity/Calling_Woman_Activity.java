/*
 * Incoming video invitation screen that reuses the calling layout. It shows the inviter's nickname
 * from F.user_consumed, or an empty string when that is null, relabels the hangup button as refuse
 * and reveals the accept button. Accepting enters the room whose number comes in the "roomId"
 * extra, and both buttons close this screen.
 */
package com.cyvivo.miyue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.F;
import com.cyvivo.miyue.R;

// 收到视频邀请
public class Calling_Woman_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        ((TextView) findViewById(R.id.tv_nick)).setText(F.user_consumed != null ? F.user_consumed.getNick() : "");
        ((TextView) findViewById(R.id.tv_state)).setText("邀请你视频聊天");
        TextView btn_refuse = findViewById(R.id.btn_hangup);
        btn_refuse.setText("拒绝");
        btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View btn_accept = findViewById(R.id.btn_accept);
        btn_accept.setVisibility(View.VISIBLE);
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing roomId extra yields room 0.
                AiAiApplication.getInstance().createAndEnterRoom(Calling_Woman_Activity.this, getIntent().getIntExtra("roomId", 0));
                finish();
            }
        });
    }
}
