/*
 * Carries a screen-recording outcome: an error number and message filled by setters, plus a public
 * field for the recorded file path.
 */
package com.ss.union.sdk.videoshare.result;

public class LGScreenRecordResult {
    private int errNo;
    private String errMsg;
    public String recordFilePath;

    public void setErrno(int errNo) {
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
