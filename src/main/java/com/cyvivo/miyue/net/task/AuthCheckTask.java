/*
 * Asks the server for the current user's auth state while showing a progress dialog. It stores the
 * returned auth value in F.user, persists the user, and then lets MainListActivity refresh its
 * auth button. Failures become a toast.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;

public class AuthCheckTask extends AiaiBaseTask {
    private MainListActivity activity;

    public AuthCheckTask(MainListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int none) {
        putParam(BaseService.commonParam());
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTH_CHECK;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        // This line throws if data has no auth field, and the base task turns that into a
        // data-error failure.
        F.user.setAuth(baseResult.getData().getAsJsonObject().get("auth").getAsInt());
        UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.setAuthBtn();
    }

    @Override
    public void doFail(ViewResult baseResult, String errorMessage) {
        activity.showCustomToast(errorMessage);
    }
}
