/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's PlatformUtil (SDK core, not served by any reachable
 * registry): string, number and error helpers, and reading a member id "prefix$account" (a VoIP account)
 * or a bare phone number.
 */
package com.yuntongxun.ecsdk.platformtools;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.core.meeting.callback.MeetingParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class PlatformUtil {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrNil(String s) {
        return s == null || s.length() == 0;
    }

    public static String nullAsNil(String s) {
        return s == null ? "" : s;
    }

    public static String nullAsEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static String join(Object[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; array != null && i < array.length; i++) {
            sb.append(i == 0 ? "" : separator).append(array[i]);
        }
        return sb.toString();
    }

    public static String join(int[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; array != null && i < array.length; i++) {
            sb.append(i == 0 ? "" : separator).append(array[i]);
        }
        return sb.toString();
    }

    /** 按separator拆开，空串为null */
    public static String[] split(String s, String separator) {
        return isNullOrEmpty(s) ? null : s.split(Pattern.quote(separator));
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int safeParseInt(String s, int defaultValue) {
        return parseInt(s, defaultValue);
    }

    /** "yyyy-MM-dd HH:mm:ss"或毫秒数，读不出时为0 */
    public static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return parseInt(s, 0);
        }
    }

    /** 把v限制在1..max之内 */
    public static int boundValue(int max, int v) {
        return v < 1 ? 1 : (v > max ? max : v);
    }

    public static boolean hasAccountPrefix(String account) {
        return account != null && account.indexOf('$') >= 0;
    }

    /** "prefix$account"为VoIP账号，否则为手机号 */
    public static MeetingParser.MemberInfo parseMember(String id) {
        int i = id == null ? -1 : id.indexOf('$');
        MeetingParser.MemberInfo info = new MeetingParser.MemberInfo(i < 0 ? id : id.substring(i + 1));
        info.isMobile = i < 0;
        return info;
    }

    public static MeetingParser.MemberInfo parseMemberAccount(String id) {
        return parseMember(id);
    }

    public static ECError toError(int code) {
        return new ECError(code);
    }

    public static ECError buildError(int code) {
        return new ECError(code);
    }

    public static ECError toErrorWithDescription(int code, String description) {
        return new ECError(code, description);
    }

    public static ECError buildError(int code, String description) {
        return new ECError(code, description);
    }

    public static ECError buildErrorWithDescription(int code, String description) {
        return new ECError(code, description);
    }
}
