/*
 * Outgoing video call screen. It reads the callee from the "user" extra, shows the nickname and
 * sends a VideoCallTask with the callee's id. The screen stays open until the user hangs up,
 * callFail reports a failure, or another screen finishes it.
 */
package com.cyvivo.miyue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.net.task.VideoCallTask;
import com.cyvivo.miyue.util.PropertiesUtil;

// 呼叫对方视频，等待接通
public class Calling_Man_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        UserModel user = (UserModel) getIntent().getSerializableExtra("user");
        // Shared static, set before the call request is sent.
        F.user_serve = user;
        ((TextView) findViewById(R.id.tv_nick)).setText(user.getNick());
        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hanging up resets the stored ROOM_ID to 0 before the screen closes.
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                finish();
            }
        });
        new VideoCallTask(this).request(user.getUserId());
    }

    // isFinish 为 false 时对方拒接；两种情况都提示后结束呼叫
    public void callFail(String msg, boolean isFinish) {
        showCustomToast(msg);
        finish();
    }
}
