/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's text message body (IM SDK, not served by any reachable
 * registry): a plain bean holding the text.
 */
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECTextMessageBody extends ECMessageBody {
    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
