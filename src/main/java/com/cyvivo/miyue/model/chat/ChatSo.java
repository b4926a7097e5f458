/*
 * Chat payload that pairs an int content type, the kind ChatEnum.getType takes, with its content
 * string.
 */
package com.cyvivo.miyue.model.chat;

import java.io.Serializable;

public class ChatSo implements Serializable {
    private int contentType;
    private String content;

    public int getContentType() { return contentType; }
    public String getContent() { return content; }
}
