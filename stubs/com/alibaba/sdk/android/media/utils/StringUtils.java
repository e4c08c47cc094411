/*
 * Stand-in for Alibaba media's com.alibaba.sdk.android.media.utils.StringUtils: a fresh unique id.
 */
package com.alibaba.sdk.android.media.utils;

import java.util.UUID;

public class StringUtils {
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
