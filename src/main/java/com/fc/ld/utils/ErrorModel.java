/*
 * Plain holder for a business error. It carries a code, a message and a string array of
 * attachments, read and written through getters and setters.
 */
package com.fc.ld.utils;

public class ErrorModel {
    private String[] businessErrAttachs;

    private String businessErrCode;

    private String errMsg;

    public String[] getBusinessErrAttachs() {
        return this.businessErrAttachs;
    }

    public void setBusinessErrAttachs(String[] businessErrAttachs) {
        this.businessErrAttachs = businessErrAttachs;
    }

    public String getBusinessErrCode() {
        return this.businessErrCode;
    }

    public void setBusinessErrCode(String businessErrCode) {
        this.businessErrCode = businessErrCode;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
