/*
 * Serializable notification message with its text, a display time and a user id; F.msgs holds a
 * list of these.
 */
package com.cyvivo.miyue.model.getui;

import java.io.Serializable;

public class NotificationMsgModel implements Serializable {
    private String msg;
    private int displayTime;// 毫秒
    private long serveUserId;

    public String getMsg() { return msg; }
    public int getDisplayTime() { return displayTime; }
    public long getServeUserId() { return serveUserId; }
}
