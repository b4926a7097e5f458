/*
 * Sends clipboard text to the coupon endpoint. On success it parses the returned data into a
 * CouponModel and asks the owning MainListActivity to show it in a dialog.
 */
package com.cyvivo.miyue.advert.task;

import com.cyvivo.miyue.advert.model.CouponModel;
import com.cyvivo.miyue.net.task.AiaiBaseTask;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.google.gson.Gson;

import java.util.Map;

public class CouponTask extends AiaiBaseTask {
    /**
     * Kept as MainListActivity because the success callback needs its showCouponDialog.
     */
    private MainListActivity activity;

    public CouponTask(MainListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(String clipText) {
        Map<String, String> map = BaseService.commonParam();
        map.put("text", clipText);
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.COUPON;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        activity.showCouponDialog(new Gson().fromJson(baseResult.getData(), CouponModel.class));
    }
}
