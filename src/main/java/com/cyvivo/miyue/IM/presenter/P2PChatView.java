/*
 * Callbacks a chat screen implements to show incoming messages and send failures.
 */
package com.cyvivo.miyue.IM.presenter;

import com.cyvivo.miyue.IM.group.GroupChatDo;
import com.tencent.TIMMessage;

public interface P2PChatView {
    void showMessage(GroupChatDo message);

    void onSendMessageFail(int code, String desc, TIMMessage message);
}
