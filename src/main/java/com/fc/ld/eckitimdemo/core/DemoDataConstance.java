/*
 * Holds static settings that MainActivity reads before it logs in to the kit.
 */
package com.fc.ld.eckitimdemo.core;

/**
 * 集成测试demo中测试用的配置信息
 *
 */
public class DemoDataConstance {
	public static boolean isShowCustom = false;
	// 登陆id，设置好登录用的用户名即可进行登录测试。
	public static String USERID = "222";

}
