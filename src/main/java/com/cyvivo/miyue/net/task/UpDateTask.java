/*
 * Sends the installed versionCode to the update endpoint. When the server returns a version
 * object, a dialog shows its description, and the update button starts DownloadService with the
 * new URL, the versionCode and the app name.
 */
package com.cyvivo.miyue.net.task;

import android.view.View;

import com.cyvivo.miyue.R;
import com.cyvivo.miyue.advert.DownloadService;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.cyvivo.miyue.widget.dialog.AlertDialog;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 检查更新：有新版本时提示下载
 */
public class UpDateTask extends AiaiBaseTask {
    private MainListActivity activity;

    public UpDateTask(MainListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int versionCode) {
        Map<String, String> map = BaseService.commonParam();
        map.put("versionCode", String.valueOf(versionCode));
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        // Null data, JSON null data and a finishing activity all end here quietly, because a
        // dialog cannot be shown on a finishing activity.
        if (baseResult.getData() == null || baseResult.getData().isJsonNull() || activity.isFinishing()) {
            return;
        }
        JsonObject version = baseResult.getData().getAsJsonObject();
        // These values are captured as finals for the click listener. A missing url, versionCode
        // or desc field throws; the base task reports that as a data error, and no dialog appears.
        final String url = version.get("url").getAsString();
        final int versionCode = version.get("versionCode").getAsInt();
        new AlertDialog(activity).builder()
                .setTitle("发现新版本")
                .setMsg(version.get("desc").getAsString())
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadService.downNewFile(url, versionCode, activity.getString(R.string.app_name), activity);
                    }
                })
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
}
