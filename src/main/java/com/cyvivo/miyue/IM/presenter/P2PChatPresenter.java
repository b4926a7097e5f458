/*
 * Registers with the IM message listener as an observer. Each notified message is passed to the
 * view only when both its conversation type and its peer match this presenter's conversation.
 */
package com.cyvivo.miyue.IM.presenter;

import com.cyvivo.miyue.IM.group.GroupChatDo;
import com.cyvivo.miyue.IM.listener.MCTIMMessageListener;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

// 把本会话（类型+对方）的新消息交给界面
public class P2PChatPresenter implements Observer {
    private final P2PChatView view;
    private final String peer;
    private final TIMConversationType type;

    public P2PChatPresenter(P2PChatView view, String peer, TIMConversationType type) {
        this.view = view;
        this.peer = peer;
        this.type = type;
    }

    public void start() {
        MCTIMMessageListener.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Expects the observable to notify with TIMMessage data; any other object throws
        // ClassCastException.
        TIMMessage msg = (TIMMessage) data;
        if (msg.getConversation().getType() == type && peer.equals(msg.getConversation().getPeer())) {
            view.showMessage(new GroupChatDo(msg));
        }
    }
}
