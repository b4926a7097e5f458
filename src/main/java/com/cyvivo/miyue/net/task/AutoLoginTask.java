/*
 * Logs in again with the saved userId and token from commonParam. On success LoginTask.saveUser
 * replaces F.user with the returned user, and the auth button is refreshed.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;

public class AutoLoginTask extends AiaiBaseTask {
    private MainListActivity activity;

    public AutoLoginTask(MainListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int none) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTO_LOGIN;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        LoginTask.saveUser(activity, baseResult);
        activity.setAuthBtn();
    }

    @Override
    public void doFail(ViewResult baseResult, String errorMessage) {
        // Every doFail case, including a network error, shows the auto-login dialog instead of the
        // error message.
        activity.showAutoLoginDialog();
    }
}
