/*
 * Asks the server, from SettingActivity, whether the user must bind a phone. A true reply opens
 * PhoneBindActivity and a false reply logs out directly; errors are shown as a toast.
 */
package com.cyvivo.miyue.net.task;

import android.content.Intent;

import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.PhoneBindActivity;
import com.cyvivo.miyue.ui.activity.SettingActivity;

public class NeedBindPhoneTask extends AiaiBaseTask {
    private SettingActivity activity;

    public NeedBindPhoneTask(SettingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int none) {
        putParam(BaseService.commonParam());
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.NEED_BIND_PHONE;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        // Data must be a JSON primitive; an object or an array throws, and the base task turns
        // that into a data-error toast.
        if (baseResult.getData().getAsBoolean()) {
            activity.startActivity(new Intent(activity, PhoneBindActivity.class));
        } else {
            activity.logout();
        }
    }

    @Override
    public void doFail(ViewResult baseResult, String errorMessage) {
        activity.showCustomToast(errorMessage);
    }
}
