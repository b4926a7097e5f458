/*
 * Serializable video call notification with the caller's face, nick, hxNick, user id and room
 * number, all exposed through getters only.
 */
package com.cyvivo.miyue.model.getui;

import java.io.Serializable;

public class VideoNotificationModel implements Serializable {
    private String face, nick, hxNick;
    private long userId;
    private int roomNum;

    public String getFace() { return face; }
    public String getNick() { return nick; }
    public String getHxNick() { return hxNick; }
    public long getUserId() { return userId; }
    public int getRoomNum() { return roomNum; }
}
