/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECInterPhoneOverMsg (meeting service, not served by any
 * reachable registry): the intercom is over.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneOverMsg extends ECInterPhoneMeetingMsg {
}
