/*
 * Phone-binding screen; it only sets up the titled layout and its title.
 */
package com.cyvivo.miyue.ui.activity;

import android.os.Bundle;

import com.cyvivo.miyue.R;

// 绑定手机号（其功能不在首次提交中）
public class PhoneBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        initTitle("绑定手机号");
    }
}
