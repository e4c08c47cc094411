/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's OfflineMessageRecord (SDK core, not served by any
 * reachable registry): one message version on the device, with its content once it has been fetched.
 */
package com.yuntongxun.ecsdk.core;

public class OfflineMessageRecord {
    /** 消息在该账号下的版本号 */
    public int version;
    /** 消息的JSON（MessageCodec），尚未取回时为null */
    public String content;
    /** 1 已处理 */
    public int status;
    /** 已请求同步的次数 */
    public int retryCount;
}
