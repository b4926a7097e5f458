/*
 * Home screen for authenticated hosts: a titled layout whose settings button opens
 * SettingActivity.
 */
package com.cyvivo.miyue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvivo.miyue.R;

// 认证主播的主界面（其功能不在首次提交中），由此进入设置
public class MainGirlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain btn_setting, or the findViewById call below returns null.
        setContentView(R.layout.activity_title_setting);
        initTitle("主播首页");
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainGirlActivity.this, SettingActivity.class));
            }
        });
    }
}
