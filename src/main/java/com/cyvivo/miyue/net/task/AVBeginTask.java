/*
 * Tells the server that a video session between a consuming user and a serving user is starting in
 * a given room. On success the application creates and enters that room from MainListActivity; on
 * failure a toast is shown.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.MainListActivity;

import java.util.Map;

public class AVBeginTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int roomNum;

    public AVBeginTask(MainListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long consumeUserId, long serveUserId, int roomNum) {
        // roomNum is kept in the task because doSuccess runs later, in the response callback, and
        // needs the same room.
        this.roomNum = roomNum;
        Map<String, String> map = BaseService.commonParam();
        map.put("consumeUserId", String.valueOf(consumeUserId));
        map.put("serveUserId", String.valueOf(serveUserId));
        map.put("roomNum", String.valueOf(roomNum));
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AV_BEGIN;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        AiAiApplication.getInstance().createAndEnterRoom(activity, roomNum);
    }

    @Override
    public void doFail(ViewResult baseResult, String errorMessage) {
        activity.showCustomToast(errorMessage);
    }
}
