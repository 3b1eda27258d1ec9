/*
 * Immutable name and value pair; both strings are stored exactly as given, null included.
 */
package com.ss.union.gamecommon.net;

public class RequestParam {
    private final String name;
    private final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
