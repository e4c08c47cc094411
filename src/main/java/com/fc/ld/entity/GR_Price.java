package com.fc.ld.entity;

/**
 * 个人定价实体类
 * */
public class GR_Price {
	
	/**
	 * Defaults are lowercase strings, and several differ from the field name.
	 */
	public String id="id";
	public String openId="openid";
	public String worktypeId="hybh";//工种类
	public String workId="gzbh";//工种
	public String gzdj="gzdj";//工种单价
	public String jyz="jyz";//经营值
	public String jg="jg";//价格
	public String jjgzjg="jjgzjg";//零工工资
	public String rgjg="rgjg";//人工价格
	public String bhjg="bhjg";//班组管理费

}
