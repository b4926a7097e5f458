/*
 * Authorisation states with codes 0, 10, 20 and 30. getType(int) maps a code back and returns null
 * for unknown codes such as 5.
 */
package com.cyvivo.miyue.enums;

public enum AuthStateEnum {
    NOT_AUTH(0), AUTHING(10), AUTH(20), AUTH_FAIL(30);

    private final int type;

    AuthStateEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AuthStateEnum getType(int type) {
        for (AuthStateEnum e : values()) if (e.type == type) return e;
        return null;
    }
}
