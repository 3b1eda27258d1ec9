/*
 * Carries a share outcome as an error number and message, or a success message, each filled
 * through its setter.
 */
package com.ss.union.sdk.videoshare.result;

public class LGDouYinShareResult {
    private int errNo;
    private String errMsg;
    private String sucMsg;

    public void setErrno(int errNo) {
        this.errNo = errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getSucMsg() {
        return sucMsg;
    }

    public void setSucMsg(String sucMsg) {
        this.sucMsg = sucMsg;
    }
}
