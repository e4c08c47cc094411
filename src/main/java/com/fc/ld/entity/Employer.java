/*
 * Employer record whose public String fields default to lower-case key names (for example "openid"
 * for openID) rather than to data values.
 */
package com.fc.ld.entity;

/**
 * 用工单位实体类
 * */
public class Employer {
	public String openID="openid";
	public String INFORMATION_ID="informationId";
	public String INSTITUTE_ID="instituteId";
	public String VIPDJ="vipdj";
	public String XYDJ="xydj";
	public String KYJF="kyjf";
	public String JSCS="jscs";
	public String JSRS="jsrs";
	public String CDCS="cdcs";
	public String CDRS="cdrs";
	public String GZJFZ="gzjfz";
	public String CYSJ="cysj";
	public String HBSJ="hbsj";
	public String JTDH="jtdh";
	public String JTDZ="jtdz";
	public String JTWZ="jtwz";

}
