/*
 * Logs in by phone number while showing a progress dialog. On success the shared saveUser stores
 * the returned user and signs in to IM, and then LoginActivity is notified; failures become a
 * toast.
 */
package com.cyvivo.miyue.net.task;

import android.content.Context;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.IM.IMHelper;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.LoginActivity;
import com.google.gson.Gson;

import java.util.Map;

public class LoginTask extends AiaiBaseTask {
    private LoginActivity activity;

    public LoginTask(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(String phone) {
        Map<String, String> map = BaseService.commonParam();
        map.put("phone", phone);
        putParam(map);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.LOGIN;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        saveUser(activity, baseResult);
        activity.onLoginSuccess();
    }

    // 保存服务器返回的用户并登录 IM
    static void saveUser(Context context, ViewResult baseResult) {
        // F.user is replaced as a whole, so later commonParam calls carry the new userId and
        // token. Gson throws on malformed data, and the calling task reports that as a data error.
        F.user = new Gson().fromJson(baseResult.getData(), UserModel.class);
        UserDao.getInstance(context).saveOrUpdateUser(F.user);
        // The IM login uses imId and userSig from the same response; its outcome is not awaited
        // here.
        IMHelper.getInstance().login(F.user.getImId(), F.user.getUserSig());
    }

    @Override
    public void doFail(ViewResult baseResult, String errorMessage) {
        activity.showCustomToast(errorMessage);
    }
}
