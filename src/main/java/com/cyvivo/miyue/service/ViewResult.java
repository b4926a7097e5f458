/*
 * Gson target for every server reply. The raw data element is kept unparsed so that each task can
 * decode it into its own shape.
 */
package com.cyvivo.miyue.service;

import com.google.gson.JsonElement;

/**
 * 服务器返回 {"code":200,"msg":"...","data":...}
 */
public class ViewResult {
    public static final int SUCCESS = 200;
    public static final int NOT_LOGIN = 401;

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
