/*
 * Groups the logged-in user's identity, address, and several score and grade values into one plain
 * holder. Every field is a String passed through unchanged by its getter and setter. Unset fields
 * read as null.
 */
package com.fc.ld.entity;

/**
 * 保存登录用户的信息
 */
public class QuanZi_UserInfo {
	private String openid;// 登录用户的OPENID
	private String xb;// 性别
	/**
	 * Counts and scores such as tds are stored as text, so arithmetic needs Integer.parseInt
	 * first. That call throws NumberFormatException for null, empty or non-numeric values.
	 */
	private String tds;// 团队数
	private String yhnc;// 登录用户的昵称
	private String xxdz;// 登录用户的详细地址
	private String vipdj;// vip等级
	private String xydj;// 信用等级
	private String grjfz;// 个人积分值
	private String grxyz;// 个人信用值
	private String grzhdj;// 个人综合等级
	private String grjyz;// 个人绩效值

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getYhnc() {
		return yhnc;
	}

	public void setYhnc(String yhnc) {
		this.yhnc = yhnc;
	}

	public String getXxdz() {
		return xxdz;
	}

	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getTds() {
		return tds;
	}

	public void setTds(String tds) {
		this.tds = tds;
	}

	public String getVipdj() {
		return vipdj;
	}

	public void setVipdj(String vipdj) {
		this.vipdj = vipdj;
	}

	public String getXydj() {
		return xydj;
	}

	public void setXydj(String xydj) {
		this.xydj = xydj;
	}

	public String getGrjfz() {
		return grjfz;
	}

	public void setGrjfz(String grjfz) {
		this.grjfz = grjfz;
	}

	public String getGrxyz() {
		return grxyz;
	}

	public void setGrxyz(String grxyz) {
		this.grxyz = grxyz;
	}

	public String getGrzhdj() {
		return grzhdj;
	}

	public void setGrzhdj(String grzhdj) {
		this.grzhdj = grzhdj;
	}

	public String getGrjyz() {
		return grjyz;
	}

	public void setGrjyz(String grjyz) {
		this.grjyz = grjyz;
	}

}
