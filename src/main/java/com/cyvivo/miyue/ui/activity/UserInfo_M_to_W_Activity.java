/*
 * Screen for the other user's profile; it only sets up the titled layout and its title.
 */
package com.cyvivo.miyue.ui.activity;

import android.os.Bundle;

import com.cyvivo.miyue.R;

// 对方的资料（其功能不在首次提交中）
public class UserInfo_M_to_W_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        initTitle("TA的资料");
    }
}
