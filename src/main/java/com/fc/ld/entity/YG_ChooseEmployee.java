/*
 * Holds one employee-selection row, with numeric ids, counts, a float and a status char behind
 * plain accessors.
 */
package com.fc.ld.entity;

public class YG_ChooseEmployee {
	/**
	 * Primitive fields never hold null. Unset ones read 0, or 0.0f for XZ and the zero char for
	 * ZT, so callers cannot tell an unset value from a real zero.
	 */
	private int INSTITUTE_ID;
	private int WORK_ID;
	private String GZSXH;
	/**
	 * 选中的先后顺序
	 */
	private float XZ;
	/**
	 * 所选人数
	 */
	private int SXRS;
	/**
	 * -- 所选择的专长
	 */
	private String SXZZ;
	/**
	 * 状态
	 */
	private char ZT;
	public int getINSTITUTE_ID() {
		return INSTITUTE_ID;
	}
	public void setINSTITUTE_ID(int iNSTITUTE_ID) {
		INSTITUTE_ID = iNSTITUTE_ID;
	}
	public int getWORK_ID() {
		return WORK_ID;
	}
	public void setWORK_ID(int wORK_ID) {
		WORK_ID = wORK_ID;
	}
	public String getGZSXH() {
		return GZSXH;
	}
	public void setGZSXH(String gZSXH) {
		GZSXH = gZSXH;
	}
	public float getXZ() {
		return XZ;
	}
	public void setXZ(float xZ) {
		XZ = xZ;
	}
	public int getSXRS() {
		return SXRS;
	}
	public void setSXRS(int sXRS) {
		SXRS = sXRS;
	}
	public String getSXZZ() {
		return SXZZ;
	}
	public void setSXZZ(String sXZZ) {
		SXZZ = sXZZ;
	}
	public char getZT() {
		return ZT;
	}
	public void setZT(char zT) {
		ZT = zT;
	}
	
	
}
