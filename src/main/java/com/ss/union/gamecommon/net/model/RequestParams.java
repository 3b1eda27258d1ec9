/*
 * Pairs a URL with its parameter list; the list is stored by reference, so later changes made by
 * the caller show through getParams.
 */
package com.ss.union.gamecommon.net.model;

import com.ss.union.gamecommon.net.RequestParam;

import java.util.List;

public class RequestParams {
    private final String url;
    private final List<RequestParam> params;

    public RequestParams(String url, List<RequestParam> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public List<RequestParam> getParams() {
        return params;
    }
}
