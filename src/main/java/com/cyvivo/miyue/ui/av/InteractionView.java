/*
 * Renders room messages as single text lines in a ListView. addMessage unpacks each custom element
 * of an IM message through two JSON layers, ChatDo and then its body as ChatSo, and prefixes the
 * speaker. Non-custom elements are skipped.
 */
package com.cyvivo.miyue.ui.av;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvivo.miyue.model.SystemMsgModel;
import com.cyvivo.miyue.model.chat.ChatDo;
import com.cyvivo.miyue.model.chat.ChatSo;
import com.cyvivo.miyue.util.AiAiUtil;
import com.cyvivo.miyue.util.JsonUtil;
import com.cyvivo.miyue.util.StringUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

// 房间内的消息列表
public class InteractionView {
    private final ArrayAdapter<String> adapter;

    public InteractionView(ListView listView) {
        adapter = new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
    }

    public void addMessage(TIMMessage msg, boolean isSelf) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() != TIMElemType.Custom) {
                continue;
            }
            String text = AiAiUtil.getMessageContent((TIMCustomElem) elem);
            ChatDo chat = JsonUtil.Json2T(text, ChatDo.class);
            // Either layer may fail to parse and give null; the decoded element text is then shown
            // as it is.
            ChatSo chatSo = chat == null || chat.getBody() == null ? null : JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
            if (chatSo != null && chatSo.getContent() != null) {
                text = chatSo.getContent();
                // 系统通道(admin)的消息内容是 SystemMsgModel 的 JSON
                SystemMsgModel system = JsonUtil.Json2T(text, SystemMsgModel.class);
                // Only a non-blank system content replaces the text; otherwise the ChatSo content
                // stays.
                if (system != null && StringUtil.isNotBlank(system.getContent())) {
                    text = system.getContent();
                }
            }
            // One row per custom element, e.g. "对方：hi"; a null text shows as "null".
            adapter.add((isSelf ? "我：" : "对方：") + text);
        }
    }
}
