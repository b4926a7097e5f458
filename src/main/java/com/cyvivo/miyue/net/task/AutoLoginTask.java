package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.IM.IMHelper;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.google.gson.Gson;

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
        UserModel user = new Gson().fromJson(baseResult.getData(), UserModel.class);
        F.user = user;
        UserDao.getInstance(activity).saveOrUpdateUser(user);
        IMHelper.getInstance().login(user.getImId(), user.getUserSig());
        activity.setAuthBtn();
    }

    @Override
    public void doFail(ViewResult baseResult, String errorMessage) {
        activity.showAutoLoginDialog();
    }
}
