/*
 * Counts null, empty and whitespace-only strings as blank, by trimming first.
 */
package com.cyvivo.miyue.util;

public class StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
