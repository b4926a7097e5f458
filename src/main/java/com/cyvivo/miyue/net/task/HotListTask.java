/*
 * Fetches a page of the hot list for either MainListActivity or MainUnLoginActivity. Both expose
 * setBanners, setHotData and completeHotRequest but share no type here, so each is handled in its
 * own instanceof branch. The response data is an object with banners and list arrays, and pageNo
 * and requestType are kept so the response can be routed.
 */
package com.cyvivo.miyue.net.task;

import com.cyvivo.miyue.model.main.BannerModel;
import com.cyvivo.miyue.model.main.HotGirlFriendModel;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.ui.activity.MainListActivity;
import com.cyvivo.miyue.ui.activity.MainUnLoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 热门列表（首页与未登录页），第一页带 banner
 */
public class HotListTask extends AiaiBaseTask {
    private int requestType;
    /**
     * Kept for doSuccess, which applies banners only when the page answered is page 1; a pageNo of
     * 2, for example, updates the list alone.
     */
    private int pageNo;

    public HotListTask(BaseActivity activity) {
        super(activity);
    }

    public void request(int requestType, int pageNo, int type, int sex) {
        this.requestType = requestType;
        this.pageNo = pageNo;
        Map<String, String> map = BaseService.commonParam();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("type", String.valueOf(type));
        map.put("sex", String.valueOf(sex));
        putParam(map);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.HOT_LIST;
    }

    @Override
    public void doSuccess(ViewResult baseResult) throws Exception {
        // Both arrays are parsed on every page; a missing key gives a null list rather than an
        // error.
        JsonObject data = baseResult.getData().getAsJsonObject();
        Gson gson = new Gson();
        List<BannerModel> banners = gson.fromJson(data.get("banners"), new TypeToken<List<BannerModel>>() {
        }.getType());
        List<HotGirlFriendModel> list = gson.fromJson(data.get("list"), new TypeToken<List<HotGirlFriendModel>>() {
        }.getType());
        if (activity instanceof MainListActivity) {
            if (pageNo == 1) {
                ((MainListActivity) activity).setBanners(banners);
            }
            ((MainListActivity) activity).setHotData(list, requestType);
        } else if (activity instanceof MainUnLoginActivity) {
            if (pageNo == 1) {
                ((MainUnLoginActivity) activity).setBanners(banners);
            }
            ((MainUnLoginActivity) activity).setHotData(list, requestType);
        }
    }

    /**
     * Runs after any outcome so that the activity learns the request has finished even on failure;
     * an owner of any other type gets no call.
     */
    @Override
    public void doAfter() {
        if (activity instanceof MainListActivity) {
            ((MainListActivity) activity).completeHotRequest();
        } else if (activity instanceof MainUnLoginActivity) {
            ((MainUnLoginActivity) activity).completeHotRequest();
        }
    }
}
