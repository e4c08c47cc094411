/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's MeetingResult (SDK core, not served by any reachable
 * registry): reads the engine's answer to a request, "retvalue:0, serialNum:12"; 0 means accepted, and
 * the result then comes to the callback under that serial number.
 */
package com.yuntongxun.ecsdk.core;

public class MeetingResult {
    private int retValue = -1;
    private int serialNumber = -1;

    public static MeetingResult parse(String answer) {
        MeetingResult result = new MeetingResult();
        if (answer == null) {
            return result;
        }
        for (String part : answer.split(",")) {
            String[] pair = part.split(":");
            if (pair.length != 2) {
                continue;
            }
            try {
                int value = Integer.parseInt(pair[1].trim());
                if ("retvalue".equals(pair[0].trim())) {
                    result.retValue = value;
                } else if ("serialNum".equals(pair[0].trim())) {
                    result.serialNumber = value;
                }
            } catch (NumberFormatException e) {
                // 不是数字的项不算
            }
        }
        return result;
    }

    public int getRetValue() {
        return retValue;
    }

    /** 引擎拒绝请求时的错误码 */
    public int getErrorCode() {
        return retValue;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public boolean isSuccess() {
        return retValue == 0;
    }
}
