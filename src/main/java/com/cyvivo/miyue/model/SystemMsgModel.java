/*
 * Read-only system message. Its socketType is a byte that SocketEnum.getType(byte) can look up,
 * and it also carries a room number, the other user, a follow flag, channel and record keys,
 * content and mid.
 */
package com.cyvivo.miyue.model;

import com.cyvivo.miyue.model.user.UserModel;

import java.io.Serializable;

public class SystemMsgModel implements Serializable {
    private byte socketType;
    private int roomNum;
    private UserModel user;
    private boolean follow;
    private String channelKey, recordKey, content;
    private long mid;

    public byte getSocketType() { return socketType; }
    public int getRoomNum() { return roomNum; }
    public UserModel getUser() { return user; }
    public boolean isFollow() { return follow; }
    public String getChannelKey() { return channelKey; }
    public String getRecordKey() { return recordKey; }
    public String getContent() { return content; }
    public long getMid() { return mid; }
}
