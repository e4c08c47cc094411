/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECAckType (IM SDK, not served by any reachable registry):
 * the answer to a join request or an invitation.
 */
package com.yuntongxun.ecsdk.im;

public enum ECAckType {
    AGREE, REJECT
}
