/*
 * Stand-in for the group service of the Yuntongxun (RongLian) IM cloud (not served by any reachable
 * registry): groups, their members, join requests and invitations kept in memory, one store per process
 * shared by every user who logs in. Each call changes the store at once and answers its listener on the
 * main thread with 200, or with why it could not be done. Those it concerns get a group notice through the
 * IM service (core.jni.NativeInterface): the owner a join request, the invited an invitation, the inviter
 * the answer, the other members who joined, quit or was removed (and the removed one), the members the
 * dissolution.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage.ECGroupMessageType;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class LocalGroupManager implements ECGroupManager {
    static final int OK = 200;
    static final int NOT_LOGGED_IN = 401;
    static final int NOT_ALLOWED = 403;
    static final int NOT_FOUND = 404;
    /** 已申请过，等群主验证 */
    static final int ALREADY_APPLIED = 590017;

    private static final class Entry {
        final ECGroup group;
        final Set<String> members = new LinkedHashSet<String>();
        final Set<String> applicants = new LinkedHashSet<String>();
        final Set<String> invitees = new LinkedHashSet<String>();

        Entry(ECGroup group) {
            this.group = group;
        }
    }

    private final Map<String, Entry> groups = new LinkedHashMap<String, Entry>();
    private int nextId = 1;

    private static void answer(Runnable runnable) {
        ECHandlerHelper.postRunnOnUI(runnable);
    }

    /** 群组通知发给 to 中的每个人 */
    private static void notice(Iterable<String> to, ECGroupMessageType type, Entry entry, String sender, boolean agree) {
        for (String user : to) {
            try {
                NativeInterface.sendNotice(user, new JSONObject().put("notice", type.name())
                        .put("groupId", entry.group.getGroupId()).put("groupName", entry.group.getName())
                        .put("sender", sender).put("agree", agree));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** 群成员中除去 except 的人 */
    private static List<String> others(Entry entry, String... except) {
        List<String> out = new ArrayList<String>(entry.members);
        out.removeAll(Arrays.asList(except));
        return out;
    }

    /** 当前用户对该群操作的结果码 */
    private int check(String groupId, boolean ownerOnly) {
        String me = ECDevice.getUserId();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        Entry entry = groups.get(groupId);
        if (entry == null) {
            return NOT_FOUND;
        }
        return !ownerOnly || me.equals(entry.group.getOwner()) ? OK : NOT_ALLOWED;
    }

    public synchronized void createGroup(final ECGroup group, final OnCreateGroupListener listener) {
        final int code = ECDevice.getUserId() == null ? NOT_LOGGED_IN : OK;
        if (code == OK) {
            if (group.getOwner() == null) {
                group.setOwner(ECDevice.getUserId());
            }
            group.setGroupId(String.format("gg%08d", nextId++));
            Entry entry = new Entry(group);
            entry.members.add(group.getOwner());
            groups.put(group.getGroupId(), entry);
        }
        answer(new Runnable() {
            public void run() {
                listener.onCreateGroupComplete(new ECError(code), code == OK ? group : null);
            }
        });
    }

    public synchronized void deleteGroup(final String groupId, final OnDeleteGroupListener listener) {
        final int code = check(groupId, true);
        if (code == OK) {
            Entry entry = groups.remove(groupId);
            notice(others(entry, ECDevice.getUserId()), ECGroupMessageType.DISMISS, entry, ECDevice.getUserId(), false);
        }
        answer(new Runnable() {
            public void run() {
                listener.onDeleteGroupComplete(new ECError(code), groupId);
            }
        });
    }

    public synchronized void queryOwnGroups(final OnQueryOwnGroupsListener listener) {
        final String me = ECDevice.getUserId();
        final List<ECGroup> own = new ArrayList<ECGroup>();
        for (Entry entry : groups.values()) {
            if (entry.members.contains(me)) {
                own.add(entry.group);
            }
        }
        answer(new Runnable() {
            public void run() {
                listener.onQueryOwnGroupsComplete(new ECError(me == null ? NOT_LOGGED_IN : OK), own);
            }
        });
    }

    public synchronized void quitGroup(final String groupId, final OnQuitGroupListener listener) {
        int code = check(groupId, false);
        if (code == OK && !groups.get(groupId).members.remove(ECDevice.getUserId())) {
            code = NOT_ALLOWED;
        } else if (code == OK) {
            notice(groups.get(groupId).members, ECGroupMessageType.QUIT, groups.get(groupId), ECDevice.getUserId(), false);
        }
        final ECError error = new ECError(code);
        answer(new Runnable() {
            public void run() {
                listener.onQuitGroupComplete(error, groupId);
            }
        });
    }

    public synchronized void joinGroup(final String groupId, String declare, final OnJoinGroupListener listener) {
        int code = check(groupId, false);
        if (code == OK) {
            Entry entry = groups.get(groupId);
            String me = ECDevice.getUserId();
            if (entry.group.getPermission() != ECGroup.Permission.NEED_AUTH) {
                if (entry.members.add(me)) {
                    notice(others(entry, me), ECGroupMessageType.JOIN, entry, me, false);
                }
            } else if (!entry.members.contains(me) && !entry.applicants.add(me)) {
                code = ALREADY_APPLIED;
            } else if (!entry.members.contains(me)) {
                notice(Arrays.asList(entry.group.getOwner()), ECGroupMessageType.PROPOSE, entry, me, false);
            }
        }
        final ECError error = new ECError(code);
        answer(new Runnable() {
            public void run() {
                listener.onJoinGroupComplete(error, groupId);
            }
        });
    }

    public synchronized void inviteJoinGroup(final String groupId, String declare, final String[] members,
            int confirm, final OnInviteJoinGroupListener listener) {
        int code = check(groupId, false);
        if (code == OK) {
            Entry entry = groups.get(groupId);
            if (!entry.members.contains(ECDevice.getUserId())) {
                code = NOT_ALLOWED;
            } else {
                for (String member : members) {
                    if (confirm != 1 && entry.invitees.add(member)) {
                        notice(Arrays.asList(member), ECGroupMessageType.INVITE, entry, ECDevice.getUserId(), false);
                    } else if (confirm == 1 && entry.members.add(member)) {
                        notice(others(entry, member), ECGroupMessageType.JOIN, entry, member, false);
                    }
                }
            }
        }
        final ECError error = new ECError(code);
        answer(new Runnable() {
            public void run() {
                listener.onInviteJoinGroupComplete(error, groupId, members);
            }
        });
    }

    public synchronized void deleteGroupMember(final String groupId, final String member,
            final OnDeleteGroupMembersListener listener) {
        int code = check(groupId, true);
        if (code == OK && !groups.get(groupId).members.remove(member)) {
            code = NOT_FOUND;
        } else if (code == OK) {
            List<String> to = others(groups.get(groupId), ECDevice.getUserId());
            to.add(member);
            notice(to, ECGroupMessageType.REMOVE_MEMBER, groups.get(groupId), member, false);
        }
        final ECError error = new ECError(code);
        answer(new Runnable() {
            public void run() {
                listener.onDeleteGroupMembersComplete(error, groupId, member);
            }
        });
    }

    public synchronized void ackJoinGroupRequest(final String groupId, final String proposer, ECAckType ackType,
            final OnAckJoinGroupRequestListener listener) {
        int code = check(groupId, true);
        if (code == OK) {
            Entry entry = groups.get(groupId);
            if (!entry.applicants.remove(proposer)) {
                code = NOT_FOUND;
            } else if (ackType == ECAckType.AGREE) {
                entry.members.add(proposer);
            }
        }
        final ECError error = new ECError(code);
        answer(new Runnable() {
            public void run() {
                listener.onAckJoinGroupRequestComplete(error, groupId, proposer);
            }
        });
    }

    public synchronized void ackInviteJoinGroupRequest(final String groupId, ECAckType ackType, String inviter,
            final OnAckInviteJoinGroupRequestListener listener) {
        int code = check(groupId, false);
        if (code == OK) {
            Entry entry = groups.get(groupId);
            String me = ECDevice.getUserId();
            if (!entry.invitees.remove(me)) {
                code = NOT_FOUND;
            } else {
                notice(Arrays.asList(inviter), ECGroupMessageType.REPLY_INVITE, entry, me, ackType == ECAckType.AGREE);
                if (ackType == ECAckType.AGREE) {
                    entry.members.add(me);
                    notice(others(entry, me, inviter), ECGroupMessageType.JOIN, entry, me, false);
                }
            }
        }
        final ECError error = new ECError(code);
        answer(new Runnable() {
            public void run() {
                listener.onAckInviteJoinGroupRequestComplete(error, groupId);
            }
        });
    }
}
