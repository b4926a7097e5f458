/*
 * Tells the server that the user has started waiting and, on success, starts the application's
 * heartbeat. Failures are only logged by the base class.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;

public class UserStartWaitingTask extends AiaiBaseTask {

    public UserStartWaitingTask(MainListActivity activity) {
        super(activity);
    }

    /**
     * The argument is ignored; only the common parameters are posted.
     */
    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.START_WAITING;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        AiAiApplication.getInstance().beginHeart();
    }
}
