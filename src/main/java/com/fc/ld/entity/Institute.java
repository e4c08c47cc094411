/*
 * Mutable holder for one project record: twenty public String fields, each also exposed through a
 * getter and a setter. An instance is either built empty and filled by setters, or filled in one
 * call by the full constructor, whose parameters follow field order. informationId carries the id
 * of a related unit record, but nothing here checks that link.
 */
package com.fc.ld.entity;

public class Institute {
	public String id;
	public String openId;
	/**
	 * Only a string copy of the unit record's id; no Information object is referenced or
	 * validated.
	 */
	public String informationId;//单位表ID
	public String gcmc;//工程名称
	public String gclb;//工程类别
	/**
	 * Because the sequence number is a String, any text ordering puts "10" before "9"; compare
	 * numerically if order matters.
	 */
	public String sxh;//顺序号
	public String gcsm;//工程说明
	public String hysm;//行业说明
	/**
	 * Start and end dates and times are four separate Strings; nothing here parses them or checks
	 * that the start comes before the end.
	 */
	public String ksrq;//开始日期
	public String jsrq;//结束日期
	public String kssj;//开始时间
	public String jssj;//结束时间
	public String yjzsjsm;//预警值说明
	public String sf;//省份
	public String cs;//城市
	public String xzqh;//行政区划
	public String xxdz;//详细地址
	/**
	 * Both coordinates share one String, as in Information.jwd.
	 */
	public String gcjwd;//工程经纬度
	public String gcdz;//工程定值
	public String bz;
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
	public String getInformationId() {
		return informationId;
	}
	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}
	public String getGcmc() {
		return gcmc;
	}
	public void setGcmc(String gcmc) {
		this.gcmc = gcmc;
	}
	public String getGclb() {
		return gclb;
	}
	public void setGclb(String gclb) {
		this.gclb = gclb;
	}
	public String getSxh() {
		return sxh;
	}
	public void setSxh(String sxh) {
		this.sxh = sxh;
	}
	public String getGcsm() {
		return gcsm;
	}
	public void setGcsm(String gcsm) {
		this.gcsm = gcsm;
	}
	public String getHysm() {
		return hysm;
	}
	public void setHysm(String hysm) {
		this.hysm = hysm;
	}
	public String getKsrq() {
		return ksrq;
	}
	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}
	public String getJsrq() {
		return jsrq;
	}
	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}
	public String getKssj() {
		return kssj;
	}
	public void setKssj(String kssj) {
		this.kssj = kssj;
	}
	public String getJssj() {
		return jssj;
	}
	public void setJssj(String jssj) {
		this.jssj = jssj;
	}
	public String getYjzsjsm() {
		return yjzsjsm;
	}
	public void setYjzsjsm(String yjzsjsm) {
		this.yjzsjsm = yjzsjsm;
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
	public String getGcjwd() {
		return gcjwd;
	}
	public void setGcjwd(String gcjwd) {
		this.gcjwd = gcjwd;
	}
	public String getGcdz() {
		return gcdz;
	}
	public void setGcdz(String gcdz) {
		this.gcdz = gcdz;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	/**
	 * Lists all twenty fields in declaration order; a null field prints as null.
	 */
	@Override
	public String toString() {
		return "Institute [id=" + id + ", openId=" + openId + ", informationId="
				+ informationId + ", gcmc=" + gcmc + ", gclb=" + gclb
				+ ", sxh=" + sxh + ", gcsm=" + gcsm + ", hysm=" + hysm
				+ ", ksrq=" + ksrq + ", jsrq=" + jsrq + ", kssj=" + kssj
				+ ", jssj=" + jssj + ", yjzsjsm=" + yjzsjsm + ", sf=" + sf
				+ ", cs=" + cs + ", xzqh=" + xzqh + ", xxdz=" + xxdz
				+ ", gcjwd=" + gcjwd + ", gcdz=" + gcdz + ", bz=" + bz + "]";
	}
	/**
	 * Twenty positional String parameters in field order, from id first to bz last; swapping two
	 * of them still compiles and stores values in the wrong fields.
	 */
	public Institute(String id, String openId, String informationId,
			String gcmc, String gclb, String sxh, String gcsm, String hysm,
			String ksrq, String jsrq, String kssj, String jssj,
			String yjzsjsm, String sf, String cs, String xzqh, String xxdz,
			String gcjwd, String gcdz, String bz) {
		super();
		this.id = id;
		this.openId = openId;
		this.informationId = informationId;
		this.gcmc = gcmc;
		this.gclb = gclb;
		this.sxh = sxh;
		this.gcsm = gcsm;
		this.hysm = hysm;
		this.ksrq = ksrq;
		this.jsrq = jsrq;
		this.kssj = kssj;
		this.jssj = jssj;
		this.yjzsjsm = yjzsjsm;
		this.sf = sf;
		this.cs = cs;
		this.xzqh = xzqh;
		this.xxdz = xxdz;
		this.gcjwd = gcjwd;
		this.gcdz = gcdz;
		this.bz = bz;
	}
	/**
	 * Leaves every field null, so callers must use the setters or write the public fields
	 * directly.
	 */
	public Institute() {
		super();
	}

	
}
