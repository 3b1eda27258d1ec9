package com.u8.sdk.utils;

public class Arrays {

    /** Exact, case-sensitive match; a null array contains nothing. */
    public static boolean contain(String[] values, String value) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (v == null ? value == null : v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
