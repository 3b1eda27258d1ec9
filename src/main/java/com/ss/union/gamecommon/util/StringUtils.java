/*
 * Treats null and zero-length strings as empty; whitespace alone does not count as empty.
 */
package com.ss.union.gamecommon.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
