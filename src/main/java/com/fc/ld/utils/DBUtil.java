/*
 * Gives the external app files directory, or the internal files directory when the external one is
 * unavailable (null).
 */
package com.fc.ld.utils;

import android.content.Context;

import java.io.File;

public class DBUtil {
    /**
     * 用户数据库(<手机号>.db)所在目录: 有SD卡时用SD卡上的应用目录, 否则用应用的files目录
     */
    public static String getSDPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }
}
