/*
 * Reports one advert download to the server by adding the advert's id to the common parameters,
 * then logs the server's message.
 */
package com.cyvivo.miyue.advert.task;

import android.app.Activity;
import android.content.Context;

import com.cyvivo.miyue.advert.model.AdvertDo;
import com.cyvivo.miyue.net.task.AiaiBaseTask;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.util.LogUtil;

import java.util.Map;

public class AdvertDownloadCountTask extends AiaiBaseTask {

    public AdvertDownloadCountTask(Context context) {
        // A context that is not an Activity, such as the application, reaches the base task as
        // null.
        super(context instanceof Activity ? (Activity) context : null);
    }

    public void request(AdvertDo advertDo) {
        Map<String, String> map = BaseService.commonParam();
        // The id is sent as decimal text, so 42 becomes "42".
        map.put("advertId", String.valueOf(advertDo.getId()));
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ADVERT_COUNT;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        LogUtil.d("广告下载统计---" + baseResult.getMsg());
    }
}
