/*
 * Wraps one IM message for handing to the chat view.
 */
package com.cyvivo.miyue.IM.group;

import com.tencent.TIMMessage;

public class GroupChatDo {
    private final TIMMessage message;

    public GroupChatDo(TIMMessage message) {
        this.message = message;
    }
}
