package com.fc.ld.entity;

/**
 * 
 * Title:TeamMember.java
 * <p>
 * Description: 团队成员表
 * </p>
 */
public class TeamMember {
	public String memberId = "member_id";// 成员id(主键)
	public String teamId = "teamId"; // 团队id
	public String openid = "openid";// 成员openid
	public String cyzw = "cyzw";// 成员职务
	public String yhtdnc = "yhtdnc";// 团队昵称
	public String qx = "qx";// 权限
	public String jtsj = "jtsj";// 加团时间
	public String sm = "sm";// 团队说明
}
