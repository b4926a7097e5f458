/*
 * Base of every server request task. Subclasses add form fields through putParam, call request,
 * override getUrl and doSuccess, and may override doFail, doAfter, doLogin and getEntity. The
 * reply is parsed into a ViewResult (or into getEntity's class) and dispatched by its code to one
 * of the hooks; doAfter then runs in every branch.
 */
package com.cyvivo.miyue.net.task;

import android.app.Activity;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.net.okhttp.OkHttpUtils;
import com.cyvivo.miyue.service.ViewResult;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.util.JsonUtil;
import com.cyvivo.miyue.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求任务：POST 到 F.PROXY_SERVER_URL + getUrl()（完整 URL 则直接使用），结果在主线程回调
 */
public abstract class AiaiBaseTask {
    protected Activity activity;
    /**
     * Fields accumulate across putParam calls and are never cleared, so reusing one task instance
     * resends the earlier fields.
     */
    private final Map<String, String> params = new HashMap<>();

    public AiaiBaseTask() {
    }

    public AiaiBaseTask(Activity activity) {
        this.activity = activity;
    }

    public void putParam(Map<String, String> param) {
        params.putAll(param);
    }

    public void request(final boolean showProgress) {
        final BaseActivity base = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (showProgress && base != null) {
            base.showProgressDialog(base);
        }
        // An absolute URL passes through unchanged; a relative path such as user/login is appended
        // to F.PROXY_SERVER_URL.
        String url = getUrl().startsWith("http") ? getUrl() : F.PROXY_SERVER_URL + getUrl();
        // Requests are tagged with the owning activity, or with the task when there is none, so
        // OkHttpUtils.cancelTag(activity) cancels all of that activity's pending tasks.
        OkHttpUtils.getInstance().post(url, params, activity != null ? activity : this, new OkHttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                if (showProgress && base != null) {
                    base.dismissProgressDialog();
                }
                ViewResult entity = getEntity();
                // getEntity is used only for its runtime class. A null body (no reply or a non-2xx
                // reply) skips parsing and is treated as a network error.
                ViewResult result = body == null ? null
                        : JsonUtil.Json2T(body, entity == null ? ViewResult.class : entity.getClass());
                if (result == null) {
                    doFail(null, "网络异常，请稍后重试");
                } else if (result.getCode() == ViewResult.SUCCESS) {
                    try {
                        doSuccess(result);
                    } catch (Exception e) {
                        LogUtil.d(getUrl() + "---" + e);
                        doFail(result, "数据异常");
                    }
                } else if (result.getCode() == ViewResult.NOT_LOGIN) {
                    doLogin();
                } else {
                    doFail(result, result.getMsg());
                }
                doAfter();
            }
        });
    }

    public abstract String getUrl();

    public abstract void doSuccess(ViewResult baseResult) throws Exception;

    public void doFail(ViewResult baseResult, String errorMessage) {
        LogUtil.d(getUrl() + "---" + errorMessage);
    }

    public void doAfter() {
    }

    public void doLogin() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).reLogin();
        }
    }

    /** 解析结果的类型，null 为 ViewResult */
    public ViewResult getEntity() {
        return null;
    }
}
