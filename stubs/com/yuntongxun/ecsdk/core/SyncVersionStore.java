/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk core's SyncVersionStore (SDK core, not served by any
 * reachable registry): the last message version the logged-in account has on this device, kept in
 * SharedPreferences.
 */
package com.yuntongxun.ecsdk.core;

import android.content.SharedPreferences;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.platformtools.AppContextHolder;

public class SyncVersionStore {
    private static final SyncVersionStore instance = new SyncVersionStore();

    public static SyncVersionStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("ecsdk_sync_version", 0);
    }

    public int getVersion() {
        return prefs().getInt(String.valueOf(ECDevice.getUserId()), 0);
    }

    public void setVersion(int version) {
        prefs().edit().putInt(String.valueOf(ECDevice.getUserId()), version).commit();
    }
}
