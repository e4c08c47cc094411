/*
 * Plain holder for one administrative-region record. Every value is kept as a String and passed in
 * and out by accessors without checks.
 */
package com.fc.ld.entity;

public class Region {
	/**
	 * The fields are package-private, so classes in com.fc.ld.entity can read or write them
	 * directly and bypass the setters.
	 */
	String xzqh;// 行政区划
	String xzqmc;// 行政区名称
	String xzqjc;// 行政区简称
	String xzqjcpy;// 行政区简称全拼
	String jb;// 级别
	String sjxzq;// 上级行政区
	String sjyhxh;// 上级银行行号
	public String getXzqh() {
		return xzqh;
	}
	public void setXzqh(String xzqh) {
		this.xzqh = xzqh;
	}
	public String getXzqmc() {
		return xzqmc;
	}
	public void setXzqmc(String xzqmc) {
		this.xzqmc = xzqmc;
	}
	public String getXzqjc() {
		return xzqjc;
	}
	public void setXzqjc(String xzqjc) {
		this.xzqjc = xzqjc;
	}
	public String getXzqjcpy() {
		return xzqjcpy;
	}
	public void setXzqjcpy(String xzqjcpy) {
		this.xzqjcpy = xzqjcpy;
	}
	public String getJb() {
		return jb;
	}
	public void setJb(String jb) {
		this.jb = jb;
	}
	public String getSjxzq() {
		return sjxzq;
	}
	public void setSjxzq(String sjxzq) {
		this.sjxzq = sjxzq;
	}
	public String getSjyhxh() {
		return sjyhxh;
	}
	public void setSjyhxh(String sjyhxh) {
		this.sjyhxh = sjyhxh;
	}
}
