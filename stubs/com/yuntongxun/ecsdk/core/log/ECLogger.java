/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECLogger (SDK core, not served by any reachable
 * registry): writes to android.util.Log, formatting with String.format when arguments are given.
 */
package com.yuntongxun.ecsdk.core.log;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

public class ECLogger {

    public static String getLogTag(Class<?> c) {
        return "ECSDK." + c.getSimpleName();
    }

    public static String getTag(Class<?> c) {
        return getLogTag(c);
    }

    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            return fmt + " " + Arrays.toString(args);
        }
    }

    public static void d(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void debug(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void info(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public static void warn(String tag, String fmt, Object... args) {
        Log.w(tag, format(fmt, args));
    }

    public static void e(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void error(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void e(String tag, Throwable t, String fmt, Object... args) {
        Log.e(tag, format(fmt, args), t);
    }

    public static void printErrStackTrace(String tag, Throwable t, String fmt, Object... args) {
        Log.e(tag, format(fmt, args), t);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logErrorWithArgs(String tag, String fmt, Object[] args) {
        Log.e(tag, format(fmt, args));
    }

    public static void logException(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
