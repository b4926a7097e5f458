/*
 * Shows the about page with a back-button title and fills the version label with the app's own
 * versionName. The checked NameNotFoundException is only printed, which leaves the label as laid
 * out.
 */
package com.cyvivo.miyue.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvivo.miyue.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitle("关于我们");
        try {
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
