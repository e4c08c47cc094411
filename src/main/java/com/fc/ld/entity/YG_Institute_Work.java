/*
 * Supplies fixed name strings for the linking entity. The constructor fills each field with a
 * literal name, and each getter returns that name lower-cased.
 */
package com.fc.ld.entity;

import android.annotation.SuppressLint;

/**
 * 中间实体表
 * 
 */
@SuppressLint("DefaultLocale")
public class YG_Institute_Work {

	/**
	 * 主键
	 */
	private String ID;
	/**
	 * 外键
	 */
	private String INSTITUTE_ID;
	/**
	 * YG_INSPECTION
	 */
	private String gzbh;
	/***
	 * 工种顺序号
	 */
	private String GZSXH;
	/***
	 * 先后
	 */
	private String XZ;
	/***
	 * 所需要的用工人数
	 */
	private String SXRS;
	/***
	 * 所需的专长
	 */
	private String SXZZ;
	/***
	 * 状态
	 */
	private String ZT;

	/**
	 * INSTITUTE_ID gets "INSTITUTEID" without the underscore, so getINSTITUTE_ID returns
	 * "instituteid". There are no setters, so these values never change after construction.
	 */
	public YG_Institute_Work() {
		super();
		ID = "ID";
		INSTITUTE_ID = "INSTITUTEID";
		gzbh = "gzbh";
		GZSXH = "GZSXH";
		XZ = "XZ";
		SXRS = "SXRS";
		SXZZ = "SXZZ";
		ZT = "ZT";
	}

	/**
	 * toLowerCase here takes no Locale, so it follows the default locale; the class-level
	 * SuppressLint silences lint's warning about that.
	 */
	public String getID() {
		return ID.toLowerCase();
	}

	public String getINSTITUTE_ID() {
		return INSTITUTE_ID.toLowerCase();
	}

	public String getGzbh() {
		return gzbh.toLowerCase();
	}

	public String getGZSXH() {
		return GZSXH.toLowerCase();
	}

	public String getXZ() {
		return XZ.toLowerCase();
	}

	public String getSXRS() {
		return SXRS.toLowerCase();
	}

	public String getSXZZ() {
		return SXZZ.toLowerCase();
	}

	public String getZT() {
		return ZT.toLowerCase();
	}

}
