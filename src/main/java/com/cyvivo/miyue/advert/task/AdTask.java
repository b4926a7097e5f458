/*
 * Fetches all adverts from F.ADVERT_URL with the common parameters and stores the raw data JSON.
 * It then drops the cached AdvertUtil, so the next getInstance parses and splits the new data.
 */
package com.cyvivo.miyue.advert.task;

import android.app.Activity;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.advert.util.AdvertUtil;
import com.cyvivo.miyue.net.task.AiaiBaseTask;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.util.PropertiesUtil;

/**
 * 请求全部广告，保存到 SpKey.AD_ALL
 */
public class AdTask extends AiaiBaseTask {

    public AdTask(Activity activity) {
        super(activity);
    }

    public void request() {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return F.ADVERT_URL;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.AD_ALL, baseResult.getData().toString());
        // Must come after the save, or a rebuild could still read the old JSON.
        AdvertUtil.clearAdvertUtil();
    }
}
