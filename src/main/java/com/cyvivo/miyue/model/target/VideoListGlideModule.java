/*
 * Supplies one shared Glide OkHttp URL loader whose client wraps each network response body so
 * that bytes are counted as they are read. A caller registers a ProgressListener in LISTENERS
 * under the exact request URL string. Each read then reports the bytes read so far together with
 * the body's total length.
 */
package com.cyvivo.miyue.model.target;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

public class VideoListGlideModule {
    public interface ProgressListener {
        void onProgress(long read, long total);
    }

    /**
     * Keys must equal the request URL's toString exactly. A concurrent map is used because reads
     * run on OkHttp threads.
     */
    static final ConcurrentHashMap<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static OkHttpUrlLoader sLoader;

    // 下载进度按 URL 通知给登记的监听
    public static synchronized OkHttpUrlLoader getOkHttpUrlLoader() {
        if (sLoader == null) {
            sLoader = new OkHttpUrlLoader(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    final String url = chain.request().url().toString();
                    Response response = chain.proceed(chain.request());
                    final ResponseBody body = response.body();
                    ForwardingSource source = new ForwardingSource(body.source()) {
                        long read;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            long n = super.read(sink, byteCount);
                            // The end of the stream returns -1, which max turns into 0, so the
                            // count never drops.
                            read += Math.max(n, 0);
                            ProgressListener listener = LISTENERS.get(url);
                            // If reads return 8192, 8192 and 4096 bytes, the listener sees 8192,
                            // 16384 and 20480; the total is -1 when the length is unknown.
                            if (listener != null) listener.onProgress(read, body.contentLength());
                            return n;
                        }
                    };
                    // The new body keeps the original type and length but reads through the
                    // counting source, so Glide's reading drives the progress.
                    return response.newBuilder().body(ResponseBody.create(body.contentType(), body.contentLength(), Okio.buffer(source))).build();
                }
            }).build());
        }
        return sLoader;
    }
}
