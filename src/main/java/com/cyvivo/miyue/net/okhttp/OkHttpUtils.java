/*
 * Lazily created singleton around one OkHttpClient (10 s connect and 20 s read timeouts) that
 * sends form POSTs asynchronously and returns the outcome on the main thread. post builds the
 * form, tags the request and enqueues it. Both the failure path and the response path go through
 * deliver, which skips the callback if the call has been cancelled by then. cancelTag cancels
 * every queued or running call whose request tag is equal, so a caller can drop all requests of
 * one owner at once.
 */
package com.cyvivo.miyue.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 主线程回调；body 为 null 表示没有得到应答 */
    public interface ResultCallback {
        void onResponse(String body);
    }

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public void post(String url, Map<String, String> params, Object tag, final ResultCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with null values are left out of the form instead of being passed to the
            // builder.
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).tag(tag).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is reported as a null body, the same as a network failure, so
                // callers cannot tell the two apart. The response is closed on both paths.
                String body = response.isSuccessful() ? response.body().string() : null;
                response.close();
                deliver(call, body, callback);
            }
        });
    }

    private void deliver(final Call call, final String body, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onResponse(body);
                }
            }
        });
    }

    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>(mClient.dispatcher().queuedCalls());
        calls.addAll(mClient.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
