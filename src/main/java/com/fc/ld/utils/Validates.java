package com.fc.ld.utils;

/**
 * 输入校验
 */
public class Validates {

	/** 大陆手机号码: 1开头的11位数字, 第二位3-9 */
	public static boolean isMobile(String mobile) {
		// matches needs the whole string, so spaces or a country prefix fail.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}
}
