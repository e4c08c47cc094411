/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's DemoUtils (kitsdk, not served by any reachable
 * registry): joins a list of strings.
 */
package com.yuntongxun.kitsdk.utils;

import java.util.List;

public class DemoUtils {

    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            sb.append(i > 0 ? separator : "").append(list.get(i));
        }
        return sb.toString();
    }
}
