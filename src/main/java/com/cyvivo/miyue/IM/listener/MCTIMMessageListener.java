/*
 * Receives incoming messages from the TIM SDK and fans them out as app-wide broadcasts and
 * Observable notifications. Private chats from the peer "admin" carry JSON control signals. These
 * cover video-call setup and teardown, in-call chat and gifts, and game events, and are dispatched
 * by socket type while updating shared call state in F and the saved ROOM_ID. Other private chats
 * raise a push notification, a broadcast and an observer update, and are scanned for review
 * results. Group messages broadcast and notify, and system messages forward group kicks. The
 * single instance registers itself when created and unregisters in clear().
 */
package com.cyvivo.miyue.IM.listener;

import android.content.Intent;

import com.cyvivo.miyue.AiAiApplication;
import com.cyvivo.miyue.F;
import com.cyvivo.miyue.IM.PushUtil;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.enums.AuthStateEnum;
import com.cyvivo.miyue.enums.ChatEnum;
import com.cyvivo.miyue.enums.SocketEnum;
import com.cyvivo.miyue.model.SystemMsgModel;
import com.cyvivo.miyue.model.chat.ChatDo;
import com.cyvivo.miyue.model.chat.ChatSo;
import com.cyvivo.miyue.model.chat.ChatText;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.net.task.ActionRecordTask;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.ui.av.AvActivity;
import com.cyvivo.miyue.util.AiAiUtil;
import com.cyvivo.miyue.util.JsonUtil;
import com.cyvivo.miyue.util.LogUtil;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.cyvivo.miyue.util.StringUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Extends Observable so UI code can addObserver and receive each non-admin private message and
 * each group TIMMessage as the notify argument.
 */
public class MCTIMMessageListener extends Observable implements TIMMessageListener {

    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread passing the
     * outer null check never sees a partly built instance.
     */
    private static volatile MCTIMMessageListener  instance;

    /**
     * Registration happens in the constructor, so no messages reach this listener until the first
     * getInstance call.
     */
    private MCTIMMessageListener() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MCTIMMessageListener getInstance() {
        if (instance == null) {//二次校验
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMMessageListener();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Each message is routed by its conversation type. Within a message, elements are walked
        // in order, and types without a case are ignored.
        for (TIMMessage msg : list) {
            switch (msg.getConversation().getType()) {
                case C2C:
                    if (msg.getConversation().getPeer().equals("admin")) {
                        // The admin conversation is marked read before parsing, so control signals
                        // never count as unread chat.
                        msg.getConversation().setReadMessage();
                        initAdminMsg(msg);
                    } else {
                        // Only non-admin private messages reach the push notification, the
                        // NEW_MESSAGE broadcast and the observers.
                        PushUtil.getInstance().PushNotify(msg);

                        //发送私聊广播
                        Intent intent = new Intent("com.cyvivo.miyue.NEW_MESSAGE");
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        // setChanged must come first, because Observable.notifyObservers does
                        // nothing unless the changed flag is set.
                        setChanged();
                        notifyObservers(msg);
                        // After observers are told, the custom elements are scanned again, only to
                        // catch review-result texts.
                        for (int i = 0; i < msg.getElementCount(); i++) {
                            TIMElem elem = msg.getElement(i);
                            //获取当前元素的类型
                            TIMElemType elemType = elem.getType();
                            switch (elemType) {
                                case Custom:
                                    TIMCustomElem text = (TIMCustomElem) elem;
                                    String data = AiAiUtil.getMessageContent(text);
                                    // The body of the ChatDo wrapper is parsed twice: first as
                                    // ChatSo to read the content type, then as ChatText to read
                                    // the text.
                                    ChatDo chat = JsonUtil.Json2T(data, ChatDo.class);
                                    ChatSo chatSo = null;
                                    if (chat != null)
                                        chatSo = JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
                                    // A failed parse breaks only the element switch, so the loop
                                    // goes on to the next element.
                                    if (chat == null || chatSo == null)
                                        break;
                                    ChatEnum type = ChatEnum.getType(chatSo.getContentType());
                                    if (type != null) {
                                        switch (type) {
                                            case TEXT:
                                                ChatText txt = JsonUtil.Json2T(chat.getBody().toString(), ChatText.class);
                                                if (txt != null) {
                                                    // Matching uses contains, so any text holding the
                                                    // approval phrase sets auth to AUTH, saves the user
                                                    // and sends CHANGE_MAIN. The rejection phrase sets
                                                    // NOT_AUTH and sends CHANGE_MAIN_AUTH_BTN. With no
                                                    // logged-in F.user, nothing changes.
                                                    if (txt.getContent().contains("恭喜你通过了审核") && F.user != null) {
                                                        F.user.setAuth(AuthStateEnum.AUTH.getType());
                                                        UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                        AiAiApplication.getInstance().sendBroadcast(new Intent("com.cyvivo.miyue.CHANGE_MAIN"));
                                                    } else if (txt.getContent().contains("未通过审核") && F.user != null) {
                                                        F.user.setAuth(AuthStateEnum.NOT_AUTH.getType());
                                                        UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                        AiAiApplication.getInstance().sendBroadcast(new Intent("com.cyvivo.miyue.CHANGE_MAIN_AUTH_BTN"));
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    break;

                // Group messages are not parsed here; receivers and observers get the raw message
                // and the broadcast.
                case Group:
                    //发送群聊广播
                    Intent intent = new Intent("com.cyvivo.miyue.RECEIVE_GROUP_MESSAGE");
                    AiAiApplication.getInstance().sendBroadcast(intent);
                    setChanged();
                    notifyObservers(msg);
                    break;

                // Among system elements, only the group-system kick subtype is acted on; the rest
                // are only logged.
                case System:
                    LogUtil.d("系统消息");
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        //获取当前元素的类型
                        TIMElemType elemType = elem.getType();
                        switch (elemType) {
                            case GroupSystem:
                                TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                                switch (groupSystemElem.getSubtype()) {
                                    case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE:
                                        if (!StringUtil.isBlank(groupSystemElem.getGroupId())) {
                                            //发送群组个人管理广播
                                            Intent intentSys = new Intent();
                                            intentSys.setAction("com.cyvivo.miyue.RECEIVE_GROUP_MESSAGE_KICK");
                                            // The group id goes into the extra as a long. A blank
                                            // id is skipped just above, while a non-numeric id
                                            // makes Long.parseLong throw NumberFormatException.
                                            intentSys.putExtra("groupId", Long.parseLong(groupSystemElem.getGroupId()));
                                            AiAiApplication.getInstance().sendBroadcast(intentSys);
                                        }
                                        break;
                                }
                                break;
                        }
                    }
                    break;
            }
        }
        // The method returns false whatever the messages contained.
        return false;
    }

    /**
     * Decodes each custom element as ChatDo, then its body as ChatSo, then the ChatSo content as
     * SystemMsgModel, and acts on its socket type. Call roles are kept in F: user_serve is the
     * answering side and user_consumed the calling side.
     */
    private void initAdminMsg(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem text = (TIMCustomElem) elem;
                String data = AiAiUtil.getMessageContent(text);
                // A blank payload or a missing body skips only this element. The failures below
                // use return instead, which drops every remaining element of the message.
                if (StringUtil.isBlank(data))
                    continue;
                ChatDo chat = JsonUtil.Json2T(data, ChatDo.class);
                if (chat == null || chat.getBody() == null)
                    continue;
                ChatSo chatSo = JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
                if (chatSo == null || chatSo.getContent() == null)
                    return;
                SystemMsgModel systemMsgModel = JsonUtil.Json2T(chatSo.getContent(), SystemMsgModel.class);
                if (systemMsgModel == null)
                    return;
                // roomId is compared with the saved ROOM_ID, which reads as 0 when unset. Inside
                // the switch, break moves on to the next element, while return stops the whole
                // message.
                byte socketType = systemMsgModel.getSocketType();
                int roomId = systemMsgModel.getRoomNum();
                SocketEnum anEnum = SocketEnum.getType(socketType);
                if (anEnum == null)
                    return;
                switch (anEnum) {
                    case VIDEO_END:
                        // With roomNum 5 and saved ROOM_ID 5, QUIT_VIDEO is broadcast. With a
                        // saved 7, or an unset 0, the method returns.
                        if (roomId == PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {
                            Intent intent = new Intent("com.cyvivo.miyue.QUIT_VIDEO");
                            intent.putExtra("User", F.user_serve);
                            intent.putExtra("RoomNum", roomId);
                            AiAiApplication.getInstance().sendBroadcast(intent);
                            break;
                        }
                        return;
                    case REPLY:

                        if (systemMsgModel.getUser() != null) {
                            // The remote user's JSON is cached under its IM id, turned into a
                            // String key by concatenation with "".
                            PropertiesUtil.getInstance().setString("" + systemMsgModel.getUser().getImId(), JsonUtil.Object2Json(systemMsgModel.getUser()));
                            F.user_serve = systemMsgModel.getUser();
                            // On REPLY the remote user becomes user_serve and the local user
                            // becomes user_consumed, the reverse of the VIDEO case.
                            F.user_consumed = F.user;
                            F.attenMap.put(F.user_serve.getUserId(), systemMsgModel.isFollow());
                            // Agora keys are replaced only when a non-blank channel key arrives;
                            // the record key is copied alongside it, even if blank.
                            if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                                F.Agora_VendorKey = systemMsgModel.getChannelKey();
                                F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                                LogUtil.d(F.Agora_VendorKey);
                            }
                            Intent intent = new Intent("com.cyvivo.miyue.RECEIVER_AGREE_VIDEO");
                            intent.putExtra("User", F.user_serve);
                            intent.putExtra("RoomNum", roomId);
                            AiAiApplication.getInstance().sendBroadcast(intent);
                            break;
                        }
                        return;

                    case REPLY_CANCEL:
                        // The action record is sent before the room check, so it goes out even
                        // when the room does not match and the method returns.
                        new ActionRecordTask().request(F.user.getUserId(), F.user_serve.getUserId(), 1);
                        if (roomId == PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {

                            if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                                F.Agora_VendorKey = systemMsgModel.getChannelKey();
                                F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                            }
                            Intent intent = new Intent("com.cyvivo.miyue.RECEIVER_REFUSE_VIDEO");
                            // Unlike REPLY, this intent carries the local F.user, not the remote
                            // user.
                            intent.putExtra("User", F.user);
                            intent.putExtra("RoomNum", roomId);
                            AiAiApplication.getInstance().sendBroadcast(intent);
                            break;
                        }
                        return;

                    case VIDEO:
                        if (systemMsgModel.getUser() != null) {
                            PropertiesUtil.getInstance().setString(systemMsgModel.getUser().getImId(), JsonUtil.Object2Json(systemMsgModel.getUser()));
                            // On VIDEO the remote user is the caller (user_consumed) and the local
                            // user answers (user_serve).
                            F.user_consumed = systemMsgModel.getUser();
                            F.user_serve = F.user;
                            F.attenMap.put(F.user_consumed.getUserId(), systemMsgModel.isFollow());
                            Intent intent = new Intent("com.cyvivo.miyue.SENDER_VIDEO_INVITE");
                            intent.putExtra("User", F.user_consumed);
                            intent.putExtra("RoomNum", roomId);
                            // ROOM_ID is saved before the broadcast, so later VIDEO_END,
                            // REPLY_CANCEL and VIDEO_CANCEL signals compare against this room.
                            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomId);
                            AiAiApplication.getInstance().sendBroadcast(intent);
                            new ActionRecordTask().request(F.user_consumed.getUserId(), F.user_serve.getUserId(), 2);
                            break;
                        }
                        return;

                    case VIDEO_CANCEL:
                        if (systemMsgModel.getUser() != null) {
                            UserModel cancelUser = systemMsgModel.getUser();
                            // The saved room is read before any change, so the check below sees
                            // the room of the pending invite.
                            int roomID_Loc = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                            if (cancelUser != null)
                                new ActionRecordTask().request(cancelUser.getUserId(), F.user.getUserId(), 3);
                            // The signal is ignored only when all three hold: a caller is set, its
                            // id differs from the cancel sender's, and the rooms differ. For
                            // example, caller 10, sender 11, saved room 3 and message room 4
                            // returns. A message room of 3 proceeds, clears ROOM_ID and
                            // broadcasts.
                            if (F.user_consumed != null && cancelUser != null &&
                                    F.user_consumed.getUserId() != cancelUser.getUserId() && roomID_Loc != roomId)
                                return;
                            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                            Intent intent = new Intent("com.cyvivo.miyue.SENDER_REFUSE_VIDEO");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AiAiApplication.getInstance().sendBroadcast(intent);
                            break;
                        }
                        return;

                    case VIDEO_OVERTIME:
                        if (systemMsgModel.getUser() != null) {
                            UserModel overtimeUser = systemMsgModel.getUser();
                            // Unlike VIDEO_CANCEL, a timeout clears ROOM_ID and broadcasts without
                            // checking the caller or the room.
                            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                            Intent intent = new Intent("com.cyvivo.miyue.SENDER_REFUSE_VIDEO");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AiAiApplication.getInstance().sendBroadcast(intent);
                            if (overtimeUser != null)
                                new ActionRecordTask().request(overtimeUser.getUserId(), F.user.getUserId(), 4);
                            break;
                        }
                        return;

                    case VIDEO_CHAT:
                        // In-call chat and gifts pass the whole message to the open AvActivity. If
                        // none is open or it is finishing, the message is dropped.
                        if (BaseActivity.getActivity(AvActivity.class) != null && !BaseActivity.getActivity(AvActivity.class).isFinishing()) {
                            BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                        }
                        break;

                    case VIDEO_GIFT:
                        if (BaseActivity.getActivity(AvActivity.class) != null && !BaseActivity.getActivity(AvActivity.class).isFinishing()) {
                            BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                        }
                        break;

                    case CREATE_MORRA:
                        // Declares the intent variable that the later cases reuse.
                        Intent intent = new Intent("com.cyvivo.miyue.CREATE_MORRA");
                        intent.putExtra("mid", systemMsgModel.getMid());
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;

                    case MORRA_RESULT:
                        // All cases of a switch share one scope, so this case assigns a new Intent
                        // to the variable declared under CREATE_MORRA.
                        intent = new Intent("com.cyvivo.miyue.MORRA_RESULT");
                        intent.putExtra("Message", systemMsgModel);
                        intent.putExtra("mid", systemMsgModel.getMid());
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;

                    case FINISH_GAME:
                        intent = new Intent("com.cyvivo.miyue.FINISH_GAME");
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;

                    case NEED_EVALUATE:
                        intent = new Intent("com.cyvivo.miyue.NEED_EVALUATE");
                        // The whole SystemMsgModel goes into the extra, as in MORRA_RESULT.
                        intent.putExtra("Message", systemMsgModel);
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;

                    case NEED_UPDATE_USER_INFO:
                        intent = new Intent("com.cyvivo.miyue.NEED_UPDATE_USER_INFO");
                        AiAiApplication.getInstance().sendBroadcast(intent);
                        break;

                    default:
                        // Socket types with no case here are only logged and end just this
                        // element.
                        LogUtil.d("未知类型Socket");
                        break;

                }
            }
        }
    }

    /**
     * 通知观察者有新消息
     */
    public void onNewMessage(TIMMessage message) {
        // Uses the same two-step notify as onNewMessages, so observers get the message exactly as
        // they would a received one.
        setChanged();
        notifyObservers(message);
    }

    public void clear() {
        // Unregistering stops delivery to this object. Nulling the instance makes the next
        // getInstance build and register a new listener, with no observers carried over.
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
