/*
 * Loads server configuration flags into static state, F.ISSHOW and MainListActivity.isShowMan, and
 * then calls back into MainListActivity by type. Type 0 reinitialises the title and type; any
 * other value runs showManOrAuth.
 */
package com.cyvivo.miyue.net.task;

import android.app.Activity;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.google.gson.JsonObject;

/**
 * 读取配置：type 0 初始化首页标题，1 切换男神
 */
public class ConfigTask extends AiaiBaseTask {
    private int type;

    public ConfigTask(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.CONFIG;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        JsonObject config = baseResult.getData().getAsJsonObject();
        F.ISSHOW = config.get("isShow").getAsBoolean();
        MainListActivity.isShowMan = config.get("isShowMan").getAsBoolean();
        // The flags are set even when the owner is not a MainListActivity; only the follow-up call
        // needs that activity.
        if (activity instanceof MainListActivity) {
            if (type == 0) {
                ((MainListActivity) activity).initTitleAndType();
            } else {
                ((MainListActivity) activity).showManOrAuth();
            }
        }
    }
}
