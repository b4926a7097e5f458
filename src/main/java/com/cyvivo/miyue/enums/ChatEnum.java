/*
 * Chat content types, with only text at code 1; getType returns null for any other code.
 */
package com.cyvivo.miyue.enums;

public enum ChatEnum {
    TEXT(1);

    private final int type;

    ChatEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static ChatEnum getType(int type) {
        for (ChatEnum e : values()) if (e.type == type) return e;
        return null;
    }
}
