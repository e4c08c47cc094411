/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's group sync (kitsdk, not served by any reachable
 * registry): brings the local group table (GroupSqlManager) in line with the groups the user belongs to.
 */
package com.yuntongxun.kitsdk.ui.group.model;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.kitsdk.db.GroupSqlManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the group manager for the user's own groups. On code 200 it stores each one, deletes local
 * groups missing from the answer, then calls onSyncGroup; otherwise it calls only onError.
 */
public class GroupService {

    public interface Callback {
        void onSyncGroup();

        void onSyncGroupInfo(String groupId);

        void onGroupDel(String groupId);

        void onError(ECError error);
    }

    public static void syncGroup(final Callback callback) {
        ECDevice.getECGroupManager().queryOwnGroups(new ECGroupManager.OnQueryOwnGroupsListener() {
            public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {
                if (error.errorCode != 200) {
                    callback.onError(error);
                    return;
                }
                Set<String> ids = new HashSet<String>();
                for (ECGroup group : groups) {
                    ids.add(group.getGroupId());
                    GroupSqlManager.insertGroup(group, true, false);
                    callback.onSyncGroupInfo(group.getGroupId());
                }
                for (ECGroup local : GroupSqlManager.getGroups()) {
                    if (!ids.contains(local.getGroupId())) {
                        GroupSqlManager.delGroup(local.getGroupId());
                        callback.onGroupDel(local.getGroupId());
                    }
                }
                callback.onSyncGroup();
            }
        });
    }
}
