// Stand-in for the Tencent IM SDK (not served by any registry): the IM client, with the server's side for runs and tests.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> mMessageListeners = new ArrayList<>();
    private final Map<String, TIMConversation> mConversations = new LinkedHashMap<>();
    private TIMRefreshListener mRefreshListener;
    private TIMUserStatusListener mUserStatusListener;
    private TIMConnListener mConnListener;
    private String mUser;
    private boolean mConnected = true;

    public static TIMManager getInstance() {
        return instance;
    }

    public void addMessageListener(TIMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        mUserStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        mConnListener = listener;
    }

    /**
     * This stub accepts any non-empty identifier and userSig and succeeds at once without network
     * access, while the real SDK checks the signature with its server.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            cb.onError(6017, "identifier or userSig is empty");
            return;
        }
        mUser = identifier;
        cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        if (!mConnected) {
            cb.onError(6012, "network unavailable");
            return;
        }
        mUser = null;
        cb.onSuccess();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation conversation = mConversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mConversations.put(key, conversation);
        }
        return conversation;
    }

    public long getConversationCount() {
        return mConversations.size();
    }

    public TIMConversation getConversationByIndex(long index) {
        return new ArrayList<>(mConversations.values()).get((int) index);
    }

    // server side: a message from peer arrives
    public void receiveMessage(TIMConversationType type, String peer, TIMMessage msg) {
        TIMConversation conversation = getConversation(type, peer);
        msg.conversation = conversation;
        conversation.unread++;
        for (TIMMessageListener listener : new ArrayList<>(mMessageListeners)) {
            listener.onNewMessages(Collections.singletonList(msg));
        }
    }

    // server side: the connection is lost or back
    public void setConnected(boolean connected, int code, String desc) {
        mConnected = connected;
        if (mConnListener == null) return;
        if (connected) mConnListener.onConnected();
        else mConnListener.onDisconnected(code, desc);
    }

    // server side: the user logged in elsewhere
    public void forceOffline() {
        mUser = null;
        if (mUserStatusListener != null) mUserStatusListener.onForceOffline();
    }
}
