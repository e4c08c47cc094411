/*
 * Wraps an ErrorModel. toString gives "code,message" and needs setErrorModel called first.
 */
package com.fc.ld.utils;

public class ErrorMy {
    public ErrorModel getErrorModel() {
        return this.error;
    }

    private ErrorModel error;

    public void setErrorModel(ErrorModel errorModel) {
        this.error = errorModel;
    }

    public String toString() {
        return this.error.getBusinessErrCode() + "," + this.error.getErrMsg();
    }
}
