/*
 * Plain text chat content holding one string.
 */
package com.cyvivo.miyue.model.chat;

import java.io.Serializable;

public class ChatText implements Serializable {
    private String content;

    public String getContent() { return content; }
}
