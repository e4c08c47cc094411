package com.fc.ld.entity;

/**
 * 团队生成表
 */
public class Team {
	public String teamId = "team_id";// 团队号(主键)
	public String cjr = "cjr";// 创建人
	public String tdmc = "tdmc"; // 团队名称
	public String cjsj = "cjsj"; // 创建时间
	public String tdsm = "tdsm";// 团队宣言
	public String xydj = "xydj";// 信用等级
	public String vipdj = "vipdj";// vip等级
	public String tddj = "tddj";// 团队等级
	public String xyfs = "xyfs";// 信誉分数
	public String tdjf = "tdjf";// 团队积分
	public String tdjy = "tdjy";// 团队绩效
	public String tdqz = "tdqz";// 团队权重
	public String gzlb = "gzlb";// 工种类别
	/**
	 * tdnc maps to the column yhtdnc, not tdnc.
	 */
	public String tdnc = "yhtdnc";// 团队昵称
	public String phoneuser_Id = "phoneuser_Id";// 用户团队
	public String cyzw = "cyzw";// 成员职务
	public String qx = "qx";// 权限

}
