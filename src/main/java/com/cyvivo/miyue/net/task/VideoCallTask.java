/*
 * Places a video call to the user tUserId from Calling_Man_Activity. On success the returned
 * roomNum is saved in preferences and F.user_consumed is set to the current user; any failure is
 * reported through callFail.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.Calling_Man_Activity;
import com.cyvivo.miyue.util.PropertiesUtil;

import java.util.Map;

public class VideoCallTask extends AiaiBaseTask {
    private Calling_Man_Activity activity;

    public VideoCallTask(Calling_Man_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long tUserId) {
        Map<String, String> map = BaseService.commonParam();
        map.put("tUserId", String.valueOf(tUserId));
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.VIDEO_CALL;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        // The room number is stored under ROOM_ID instead of being used here. A missing roomNum
        // throws and ends in callFail with a data-error message.
        int roomNum = baseResult.getData().getAsJsonObject().get("roomNum").getAsInt();
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomNum);
        F.user_consumed = F.user;
    }

    @Override
    public void doFail(ViewResult baseResult, String errorMessage) {
        activity.callFail(errorMessage, true);
    }
}
