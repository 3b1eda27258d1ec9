/*
 * Result whose type is fixed at construction, while success starts false and can be set at any
 * later point.
 */
package com.ss.union.gamecommon.net.model;

public class BaseResult {
    private final int type;
    private boolean success;

    public BaseResult(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
