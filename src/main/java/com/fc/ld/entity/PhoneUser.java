/*
 * Holds one user's profile and account data as a serializable bean. Every field is a String, and
 * each getter and setter stores and returns the value unchanged, with no validation, trimming or
 * parsing. Times, amounts, counts and levels therefore stay as text, and any conversion happens in
 * the code that reads them. Callers fill the object through setters in any order.
 */
package com.fc.ld.entity;

import java.io.Serializable;

public class PhoneUser implements Serializable {

	/**
	 * Kept fixed at 1 so serialized instances stay readable after compatible edits. Default Java
	 * serialization matches fields by name, so a field added later reads back as null from older
	 * data, and a removed one is ignored.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields start null and nothing in the class fills defaults, so readers must handle null
	 * for any field that was never set.
	 */
	private String smrz; // 实名认证
	private String zcsj;// 注册时间
	private String zsxm;// 姓名
	private String sjhm; // 手机号码
	private String sf;// 身份
	private String cs; // 城市
	private String xzqh;// 行政区划
	private String xxdz;// 详细地址
	private String txlj;// 头像路径
	private String sfzlj;// 真实头像路径
	private String sfzmhm;// 身份证

	private String hbsj;// 婚变时间
	private String jtdh;// 家庭电话
	private String jtdz; // 家庭的地址
	private String vipdj; // VIP等级
	private String infoRmationID;// 信息代码

	private String ryfl;// 人员分类
	private String cdrs;
	private String cdcs;
	private String jsrs;
	private String jscs;
	private String kyjfz;
	private String xydj;

	/**
	 * WZLX, HDBJ and KJFW keep upper-case names. java.beans introspection leaves a name unchanged
	 * when its first two letters are upper case, so these properties appear as WZLX, HDBJ and KJFW
	 * rather than lower-cased.
	 */
	private String WZLX;
	private String jtwz;
	private String gzjfz;
	private String yhkkhh;
	private String yhkh;
	private String id;
	private String openID;
	private String dlmm;
	private String jyw;
	private String zhye;
	private String zhmm;
	private String sfz;
	private String xzqhsm;
	private String xb;
	private String csrq;
	private String HDBJ;
	private String KJFW;
	private String yhnc; // 用户昵称
	private String tx; // 头像
	private String zt; // 状态（登录登出）
	private String zhdlsj;
	private String jwd;
	private String cysj;

	/**
	 * Getters hand back the stored reference directly. Because String is immutable, callers cannot
	 * change this object's state through the returned value.
	 */
	public String getSmrz() {
		return smrz;
	}

	/**
	 * Setters overwrite unconditionally, including with null or an empty string, and never touch
	 * any other field.
	 */
	public void setSmrz(String smrz) {
		this.smrz = smrz;
	}

	public String getXzqhsm() {
		return xzqhsm;
	}

	public void setXzqhsm(String xzqhsm) {
		this.xzqhsm = xzqhsm;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public String getSfzlj() {
		return sfzlj;
	}

	public void setSfzlj(String sfzlj) {
		this.sfzlj = sfzlj;
	}

	public String getTxlj() {
		return txlj;
	}

	public void setTxlj(String txlj) {
		this.txlj = txlj;
	}

	public String getKJFW() {
		return KJFW;
	}

	/**
	 * The parameter differs from the field only in case, so this plain assignment reaches the
	 * field without this. Renaming the parameter to KJFW would silently assign it to itself.
	 */
	public void setKJFW(String kJFW) {
		KJFW = kJFW;
	}

	public String getHDBJ() {
		return HDBJ;
	}

	/**
	 * This setter uses the same case-shifted parameter as setKJFW, so the two spellings must stay
	 * distinct.
	 */
	public void setHDBJ(String hDBJ) {
		HDBJ = hDBJ;
	}

	/**
	 * The method is static, so introspection does not treat it as an instance property; it only
	 * exposes the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getWZLX() {
		return WZLX;
	}

	public void setWZLX(String wZLX) {
		WZLX = wZLX;
	}

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	/**
	 * The id is a String like every other field, so comparisons must use equals rather than ==.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getZsxm() {
		return zsxm;
	}

	public void setZsxm(String zsxm) {
		this.zsxm = zsxm;
	}

	public String getSf() {
		return sf;
	}

	public void setSf(String sf) {
		this.sf = sf;
	}

	public String getCs() {
		return cs;
	}

	public void setCs(String cs) {
		this.cs = cs;
	}

	public String getXzqh() {
		return xzqh;
	}

	public void setXzqh(String xzqh) {
		this.xzqh = xzqh;
	}

	public String getXxdz() {
		return xxdz;
	}

	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
	}

	public String getSfzmhm() {
		return sfzmhm;
	}

	public void setSfzmhm(String sfzmhm) {
		this.sfzmhm = sfzmhm;
	}

	public String getCysj() {
		return cysj;
	}

	public void setCysj(String cysj) {
		this.cysj = cysj;
	}

	public String getHbsj() {
		return hbsj;
	}

	public void setHbsj(String hbsj) {
		this.hbsj = hbsj;
	}

	public String getJtdh() {
		return jtdh;
	}

	public void setJtdh(String jtdh) {
		this.jtdh = jtdh;
	}

	public String getJtdz() {
		return jtdz;
	}

	public void setJtdz(String jtdz) {
		this.jtdz = jtdz;
	}

	public String getInfoRmationID() {
		return infoRmationID;
	}

	public void setInfoRmationID(String infoRmationID) {
		this.infoRmationID = infoRmationID;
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

	public String getKyjfz() {
		return kyjfz;
	}

	public void setKyjfz(String kyjfz) {
		this.kyjfz = kyjfz;
	}

	public String getJscs() {
		return jscs;
	}

	public void setJscs(String jscs) {
		this.jscs = jscs;
	}

	public String getJsrs() {
		return jsrs;
	}

	public void setJsrs(String jsrs) {
		this.jsrs = jsrs;
	}

	public String getCdcs() {
		return cdcs;
	}

	public void setCdcs(String cdcs) {
		this.cdcs = cdcs;
	}

	public String getCdrs() {
		return cdrs;
	}

	public void setCdrs(String cdrs) {
		this.cdrs = cdrs;
	}

	public String getGzjfz() {
		return gzjfz;
	}

	public void setGzjfz(String gzjfz) {
		this.gzjfz = gzjfz;
	}

	public String getJtwz() {
		return jtwz;
	}

	public void setJtwz(String jtwz) {
		this.jtwz = jtwz;
	}

	public String getYhnc() {
		return yhnc;
	}

	public void setYhnc(String yhnc) {
		this.yhnc = yhnc;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		this.tx = tx;
	}

	public String getRyfl() {
		return ryfl;
	}

	public void setRyfl(String ryfl) {
		this.ryfl = ryfl;
	}

	public String getSjhm() {
		return sjhm;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public String getDlmm() {
		return dlmm;
	}

	public void setDlmm(String dlmm) {
		this.dlmm = dlmm;
	}

	public String getYhkkhh() {
		return yhkkhh;
	}

	public void setYhkkhh(String yhkkhh) {
		this.yhkkhh = yhkkhh;
	}

	public String getYhkh() {
		return yhkh;
	}

	public void setYhkh(String yhkh) {
		this.yhkh = yhkh;
	}

	public String getJyw() {
		return jyw;
	}

	public void setJyw(String jyw) {
		this.jyw = jyw;
	}

	public String getZhmm() {
		return zhmm;
	}

	public void setZhmm(String zhmm) {
		this.zhmm = zhmm;
	}

	public String getZhye() {
		return zhye;
	}

	public void setZhye(String zhye) {
		this.zhye = zhye;
	}

	public String getJwd() {
		return jwd;
	}

	public void setJwd(String jwd) {
		this.jwd = jwd;
	}

	public String getZhdlsj() {
		return zhdlsj;
	}

	public void setZhdlsj(String zhdlsj) {
		this.zhdlsj = zhdlsj;
	}

	/**
	 * The value is stored as entered. No date format is checked, so any string is accepted.
	 */
	public String getZcsj() {
		return zcsj;
	}

	public void setZcsj(String zcsj) {
		this.zcsj = zcsj;
	}

}
