/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECError (IM/VoIP SDK, not served by any reachable
 * registry): the result code of an SDK call, 200 when it succeeded, and what went wrong.
 */
package com.yuntongxun.ecsdk;

public class ECError {
    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
