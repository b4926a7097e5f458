/*
 * Downloads a URL on a background thread into the app's external files directory as name.apk, with
 * progress shown in a low-importance notification. The static downNewFile does all the work, and
 * the Service binds nothing. Start, progress, completion and failure all update the one
 * notification id, which ends with its progress bar removed.
 */
package com.cyvivo.miyue.advert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.cyvivo.miyue.net.okhttp.OkHttpUtils;
import com.cyvivo.miyue.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件（新版本、广告应用）到应用的外部文件目录，通知栏显示进度
 */
public class DownloadService extends Service {
    private static final String CHANNEL = "download";

    public static void downNewFile(final String url, final int id, final String name, Context context) {
        // Only the application context is kept, so the thread does not hold the calling activity.
        final Context app = context.getApplicationContext();
        final NotificationManager manager = (NotificationManager) app.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // A channel must exist before posting on API 26 and above; creating the same id again
            // changes nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(name)
                .setContentText("正在下载...")
                .setProgress(100, 0, false);
        // Posted at 0% right away, so the user sees the download before the first byte arrives.
        manager.notify(id, builder.build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name becomes the file name, so downloading the same name again overwrites
                // the earlier file.
                File file = new File(app.getExternalFilesDir(null), name + ".apk");
                // try-with-resources closes both the response and the file, including when the
                // non-success exception below is thrown.
                try (Response response = OkHttpUtils.getInstance().getClient()
                        .newCall(new Request.Builder().url(url).build()).execute();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new Exception("HTTP " + response.code());
                    }
                    // Is -1 when the server sends no length.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int length;
                    int last = 0;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        done += length;
                        // 4,096,000 of 8,192,000 bytes gives 50. With an unknown total this stays
                        // 0 and the bar is drawn as indeterminate.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Notifying only when the whole percent changes caps updates near 100,
                        // rather than one per 8 KB chunk.
                        if (progress != last) {
                            last = progress;
                            manager.notify(id, builder.setProgress(100, progress, total <= 0).build());
                        }
                    }
                    builder.setContentText("下载完成");
                } catch (Exception e) {
                    LogUtil.d("下载失败---" + url + "---" + e);
                    builder.setContentText("下载失败");
                }
                // A max of 0 removes the bar, leaving only the completed or failed text.
                manager.notify(id, builder.setProgress(0, 0, false).build());
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
