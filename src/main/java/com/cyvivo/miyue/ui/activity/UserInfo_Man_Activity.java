/*
 * Own-profile screen: a titled layout whose settings button opens SettingActivity.
 */
package com.cyvivo.miyue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvivo.miyue.R;

// 个人资料（其功能不在首次提交中），由此进入设置
public class UserInfo_Man_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain btn_setting, or the lookup below returns null.
        setContentView(R.layout.activity_title_setting);
        initTitle("个人资料");
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfo_Man_Activity.this, SettingActivity.class));
            }
        });
    }
}
