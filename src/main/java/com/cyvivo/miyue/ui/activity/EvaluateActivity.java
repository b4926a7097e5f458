/*
 * Post-video evaluation screen; it only sets up the titled layout and its title.
 */
package com.cyvivo.miyue.ui.activity;

import android.os.Bundle;

import com.cyvivo.miyue.R;

// 视频结束后的评价（其功能不在首次提交中）
public class EvaluateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        initTitle("评价");
    }
}
