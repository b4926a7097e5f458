/*
 * Fetches one page of the followed list for MainListActivity, parses the data array into
 * AttGirlFriendModel items and passes them on together with the caller's requestType.
 * completeAttenRequest is called after every outcome, success or failure.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.model.main.AttGirlFriendModel;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class AttenListTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int requestType;

    public AttenListTask(MainListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int requestType, int pageNo) {
        // Stored for doSuccess, which passes it back unchanged so the activity can tell which
        // request this page answers.
        this.requestType = requestType;
        Map<String, String> map = BaseService.commonParam();
        map.put("pageNo", String.valueOf(pageNo));
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ATTEN_LIST;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        // JSON null data yields a null list, which is passed on as it is.
        List<AttGirlFriendModel> list = new Gson().fromJson(baseResult.getData(),
                new TypeToken<List<AttGirlFriendModel>>() {
                }.getType());
        activity.setAttenData(list, requestType);
    }

    @Override
    public void doAfter() {
        activity.completeAttenRequest();
    }
}
