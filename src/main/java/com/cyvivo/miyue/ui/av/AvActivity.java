/*
 * Video room screen. On creation it finishes any open outgoing-call screen, shows the room number
 * from the ROOM_ID extra and builds an InteractionView over the message list. It closes on the
 * hangup button or on a QUIT_VIDEO broadcast. The receiver registered in onCreate is removed in
 * onDestroy.
 */
package com.cyvivo.miyue.ui.av;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvivo.miyue.Constant;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.ui.activity.Calling_Man_Activity;

// 视频房间：房间号、房间内的聊天与礼物消息、挂断
public class AvActivity extends BaseActivity {
    /**
     * Public, and assigned in onCreate, so it is null before that runs.
     */
    public InteractionView interactionView;
    // 对方挂断：消息监听已核对房间号
    private BroadcastReceiver quitReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av);
        BaseActivity calling = getActivity(Calling_Man_Activity.class);
        if (calling != null) {
            calling.finish();
        }
        ((TextView) findViewById(R.id.tv_room)).setText("房间号 " + getIntent().getIntExtra(Constant.ROOM_ID, 0));
        interactionView = new InteractionView(findViewById(R.id.list_message));
        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerReceiver(quitReceiver, new IntentFilter(Constant.QUIT_VIDEO));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(quitReceiver);
        super.onDestroy();
    }
}
