/*
 * Phone-number login. A blank trimmed number shows a prompt; any other number is sent through
 * LoginTask. onLoginSuccess is the public hook that leaves this screen for the right main screen.
 */
package com.cyvivo.miyue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.enums.AuthStateEnum;
import com.cyvivo.miyue.net.task.LoginTask;
import com.cyvivo.miyue.util.StringUtil;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle("手机号登录");
        final EditText et_phone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                if (StringUtil.isBlank(phone)) {
                    showCustomToast("请输入手机号");
                } else {
                    new LoginTask(LoginActivity.this).request(phone);
                }
            }
        });
    }

    /**
     * Reads F.user, so it must run only after login has filled it. clearAll runs first. An auth
     * value equal to AuthStateEnum.AUTH's type opens MainGirlActivity; any other value opens
     * MainActivity.
     */
    public void onLoginSuccess() {
        clearAll();
        startActivity(new Intent(this, F.user.getAuth() == AuthStateEnum.AUTH.getType() ? MainGirlActivity.class : MainActivity.class));
    }
}
