/*
 * Reports that a set of adverts was shown by sending all their ids in one request, then logs the
 * reply message.
 */
package com.cyvivo.miyue.advert.task;

import com.cyvivo.miyue.advert.model.AdvertDo;
import com.cyvivo.miyue.net.task.AiaiBaseTask;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.util.LogUtil;

import java.util.List;
import java.util.Map;

public class AdvertExposeTask extends AiaiBaseTask {

    public void request(List<AdvertDo> adverts) {
        StringBuilder ids = new StringBuilder();
        for (AdvertDo advertDo : adverts) {
            // Builds a comma-separated list with no trailing comma: ids 3, 7 and 9 give "3,7,9",
            // and an empty list sends an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(advertDo.getId());
        }
        Map<String, String> map = BaseService.commonParam();
        map.put("advertIds", ids.toString());
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ADVERT_EXPOSE;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        LogUtil.d("广告曝光统计---" + baseResult.getMsg());
    }
}
