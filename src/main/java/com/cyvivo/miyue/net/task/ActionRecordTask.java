/*
 * Posts one action code for a consumer/server user pair to the action-record endpoint and only
 * logs the server message. Failures fall back to the base class's doFail, which only logs.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.util.LogUtil;

import java.util.Map;

/**
 * This task is built without an activity, so its request is tagged with the task itself and no
 * progress dialog or reLogin is possible.
 */
public class ActionRecordTask extends AiaiBaseTask {

    public void request(long consumeUserId, long serveUserId, int action) {
        Map<String, String> map = BaseService.commonParam();
        map.put("consumeUserId", String.valueOf(consumeUserId));
        map.put("serveUserId", String.valueOf(serveUserId));
        map.put("action", String.valueOf(action));
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ACTION_RECORD;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        LogUtil.d("ActionRecord---" + baseResult.getMsg());
    }
}
