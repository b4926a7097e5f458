/*
 * Posts only the common parameters to the send-media endpoint and logs the server's reply message;
 * no UI reacts to the result.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.cyvivo.miyue.util.LogUtil;

public class SendMediaTask extends AiaiBaseTask {

    public SendMediaTask(MainListActivity activity) {
        super(activity);
    }

    /**
     * The int argument is ignored.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.SEND_MEDIA;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        LogUtil.d("SendMedia---" + baseResult.getMsg());
    }
}
