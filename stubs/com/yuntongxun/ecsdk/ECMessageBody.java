/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's message body (IM SDK, not served by any reachable
 * registry): what an ECMessage carries; ECTextMessageBody is the text kind.
 */
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
