/*
 * Plain record of one friend row with eleven string fields, all settable. Only openid and tx have
 * getters, so those two are the only values other code can read back from it.
 */
package com.fc.ld.entity;

/**
 * 圈子好友(本地表 kj_friend)
 */
public class QuanZi_Friend {
	private String id;
	private String userid;
	private String openid;
	private String nc;
	private String xb;
	private String age;
	private String tel;
	private String bz;
	private String intime;
	private String tx;
	private String xxdz;

	public void setId(String id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public void setIntime(String intime) {
		this.intime = intime;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
	}
}
