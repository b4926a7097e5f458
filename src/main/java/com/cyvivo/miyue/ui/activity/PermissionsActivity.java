/*
 * Runs the runtime-permission prompt for the names passed in the "permissions" extra, started
 * through the static startActivityForResult helper. When nothing is missing it returns at once;
 * otherwise it asks the system and sets the result from the answers.
 */
package com.cyvivo.miyue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyvivo.miyue.util.PermissionsChecker;

// 申请运行时权限：全部允许返回 0，拒绝返回 1
public class PermissionsActivity extends BaseActivity {

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        activity.startActivityForResult(new Intent(activity, PermissionsActivity.class)
                .putExtra("permissions", permissions), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (new PermissionsChecker(this).lacksPermissions(permissions)) {
            requestPermissions(permissions, 0);
        } else {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array, as when the request is interrupted, counts as refused. Any single
        // denial also gives 1, e.g. {granted, denied} gives 1.
        int result = grantResults.length > 0 ? 0 : 1;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = 1;
            }
        }
        setResult(result);
        finish();
    }
}
