/*
 * Chat message whose body stays an unparsed Gson JsonObject.
 */
package com.cyvivo.miyue.model.chat;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class ChatDo implements Serializable {
    private JsonObject body;

    public JsonObject getBody() { return body; }
}
