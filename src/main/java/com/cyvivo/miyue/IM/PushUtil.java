/*
 * Posts a system notification for an incoming IM message, but only while Foreground reports no
 * visible activity. Sound and vibration follow the ring and vibrate settings from SystemUtil.
 * Tapping the notification opens StartActivity in a new task.
 */
package com.cyvivo.miyue.IM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.ui.activity.StartActivity;
import com.cyvivo.miyue.util.SystemUtil;
import com.tencent.TIMMessage;

public class PushUtil {
    private static final PushUtil instance = new PushUtil();

    public static PushUtil getInstance() {
        return instance;
    }

    // 应用在后台时，私聊消息发系统通知
    public void PushNotify(TIMMessage msg) {
        // Needs Foreground.init to have run first, since get() returns null before that.
        if (Foreground.get().isForeground()) return;
        Context context = AiAiApplication.getInstance();
        SystemUtil setting = SystemUtil.getInstance(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 声音、震动在 O 以上由渠道决定，每种开关组合一个渠道
        String channelId = "msg" + setting.isRing() + setting.isVibrate();
        // With ring on and vibrate off the id is msgtruefalse. Changing a setting therefore moves
        // to a separate channel rather than editing the old one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "新消息", NotificationManager.IMPORTANCE_HIGH);
            if (!setting.isRing()) channel.setSound(null, null);
            channel.enableVibration(setting.isVibrate());
            // Creating a channel whose id already exists leaves that channel's sound and vibration
            // as they were.
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setDefaults only matters below Android O; with both settings on it combines
        // DEFAULT_SOUND and DEFAULT_VIBRATE. Request code 0 with FLAG_UPDATE_CURRENT makes every
        // such notification share one PendingIntent.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("新消息")
                .setAutoCancel(true)
                .setDefaults((setting.isRing() ? Notification.DEFAULT_SOUND : 0) | (setting.isVibrate() ? Notification.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The peer's hash is the notification id, so a new message from the same peer replaces
        // that peer's earlier notification, while different peers stack.
        manager.notify(msg.getConversation().getPeer().hashCode(), notification);
    }
}
