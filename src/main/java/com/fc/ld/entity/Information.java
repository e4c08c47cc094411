/*
 * Mutable holder for one unit record made of fifteen String fields, all public and also reachable
 * through getters and setters. It can be built empty and filled by setters, or filled at once by
 * the full constructor, whose parameters follow field order.
 */
package com.fc.ld.entity;

public class Information {
	public String id;
	public String openId;
	public String dwmc;//单位名称
	public String hybh;//行业编号
	public String dwfr;//单位法人
	public String qydmz;//统一社会信用代码证
	public String gSxxdz;//公商详细地址
	public String khyh;//开户银行
	public String yhzh;//银行账号
	public String lxdh; //联系电话
	/**
	 * Both coordinates share one String, and no format is checked here.
	 */
	public String jwd;//经纬度
	public String dwsm;//单位说明
	public String yyzztp;//营业执照图片
	public String frSfztp;//法人身份证图片
	public String bz;
	/**
	 * Concatenates all fifteen fields in declaration order; a null field appears as the text null.
	 */
	@Override
	public String toString() {
		return "Information [id=" + id + ", openId=" + openId + ", dwmc="
				+ dwmc + ", hybh=" + hybh + ", dwfr=" + dwfr + ", qydmz="
				+ qydmz + ", gSxxdz=" + gSxxdz + ", khyh=" + khyh + ", yhzh="
				+ yhzh + ", lxdh=" + lxdh + ", jwd=" + jwd + ", dwsm=" + dwsm
				+ ", yyzztp=" + yyzztp + ", frSfztp=" + frSfztp + ", bz=" + bz
				+ "]";
	}
	/**
	 * All parameters are positional Strings in field order, so swapping two neighbours still
	 * compiles and silently stores values in the wrong fields.
	 */
	public Information(String id, String openId, String dwmc, String hybh,
			String dwfr, String qydmz, String gSxxdz, String khyh, String yhzh,
			String lxdh, String jwd, String dwsm, String yyzztp,
			String frSfztp, String bz) {
		super();
		this.id = id;
		this.openId = openId;
		this.dwmc = dwmc;
		this.hybh = hybh;
		this.dwfr = dwfr;
		this.qydmz = qydmz;
		this.gSxxdz = gSxxdz;
		this.khyh = khyh;
		this.yhzh = yhzh;
		this.lxdh = lxdh;
		this.jwd = jwd;
		this.dwsm = dwsm;
		this.yyzztp = yyzztp;
		this.frSfztp = frSfztp;
		this.bz = bz;
	}
	/**
	 * Leaves every field null until the setters are called.
	 */
	public Information() {
		super();
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getDwmc() {
		return dwmc;
	}
	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}
	public String getHybh() {
		return hybh;
	}
	public void setHybh(String hybh) {
		this.hybh = hybh;
	}
	public String getDwfr() {
		return dwfr;
	}
	public void setDwfr(String dwfr) {
		this.dwfr = dwfr;
	}
	public String getQydmz() {
		return qydmz;
	}
	public void setQydmz(String qydmz) {
		this.qydmz = qydmz;
	}
	/**
	 * The accessor names keep the field's lower-case g, giving getgSxxdz and setgSxxdz rather than
	 * a capitalised form.
	 */
	public String getgSxxdz() {
		return gSxxdz;
	}
	public void setgSxxdz(String gSxxdz) {
		this.gSxxdz = gSxxdz;
	}
	public String getKhyh() {
		return khyh;
	}
	public void setKhyh(String khyh) {
		this.khyh = khyh;
	}
	public String getYhzh() {
		return yhzh;
	}
	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	public String getJwd() {
		return jwd;
	}
	public void setJwd(String jwd) {
		this.jwd = jwd;
	}
	public String getDwsm() {
		return dwsm;
	}
	public void setDwsm(String dwsm) {
		this.dwsm = dwsm;
	}
	public String getYyzztp() {
		return yyzztp;
	}
	public void setYyzztp(String yyzztp) {
		this.yyzztp = yyzztp;
	}
	public String getFrSfztp() {
		return frSfztp;
	}
	public void setFrSfztp(String frSfztp) {
		this.frSfztp = frSfztp;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	
	
}
