/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECGroup (IM SDK, not served by any reachable registry):
 * a plain bean for an IM group (a team); the group manager gives it its id.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroup {

    /** 加群权限：FREE直接加入，NEED_AUTH需群主验证 */
    public enum Permission { FREE, NEED_AUTH }

    private String groupId;
    private String name;
    private String declare;
    private int groupType;
    private String owner;
    private Permission permission = Permission.FREE;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }
}
