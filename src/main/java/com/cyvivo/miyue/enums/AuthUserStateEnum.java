/*
 * User working states with byte codes 1 to 3. getType(byte) returns the matching state, or null
 * for any other code.
 */
package com.cyvivo.miyue.enums;

public enum AuthUserStateEnum {
    WAITING(1), OFF_LINE(2), ON_WORK(3);

    private final byte type;

    AuthUserStateEnum(int type) {
        this.type = (byte) type;
    }

    public byte getType() {
        return type;
    }

    public static AuthUserStateEnum getType(byte type) {
        for (AuthUserStateEnum e : values()) if (e.type == type) return e;
        return null;
    }
}
