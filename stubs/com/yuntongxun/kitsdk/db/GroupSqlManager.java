/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's local group table (kitsdk, not served by any reachable
 * registry): the groups this device knows, kept in memory in the order they were first stored.
 */
package com.yuntongxun.kitsdk.db;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupSqlManager {
    private static final Map<String, ECGroup> groups = new LinkedHashMap<String, ECGroup>();

    /** 保存（或更新）群组，返回其行号 */
    public static synchronized long insertGroup(ECGroup group, boolean isJoin, boolean isNotice) {
        groups.put(group.getGroupId(), group);
        return new ArrayList<String>(groups.keySet()).indexOf(group.getGroupId()) + 1;
    }

    public static synchronized void delGroup(String groupId) {
        groups.remove(groupId);
    }

    public static synchronized List<ECGroup> getGroups() {
        return new ArrayList<ECGroup>(groups.values());
    }
}
