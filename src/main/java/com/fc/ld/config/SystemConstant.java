/*
 * Shared constants for the app: navigation tab and menu codes, redirect codes, file and attachment
 * markers, server status codes, and lookup tables from role codes to labels and from flag keys to
 * drawable resources. Every member is static, so callers read it through the class name. Most are
 * final strings or ints, but JSESSIONID can be reassigned, and the maps, buffer and list are
 * shared mutable objects, so a change made by one caller is seen by all others in the process.
 */
package com.fc.ld.config;

import com.fc.ld.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds constants only, with no constructor or methods, so every member is reached statically.
 */
public class SystemConstant {
	// 页面常量key
	// ===========================
	public static final String MAINNAVIMENU = "MainNaviMenuActivity";

	// 导航主界面导航标签标识
	// ============================
	public static final int MainNavi_Account = 1;
	/**
	 * Together with MainNavi_Account these tab codes form the unbroken range 1 to 5.
	 */
	public static final int MainNavi_Person = 2;
	public static final int MainNavi_MainMenu = 3;
	public static final int MainNavi_Order = 4;
	public static final int MainNavi_Exchange = 5;

	// 导航主界面功能标签标识
	// ============================
	public static final int MENU_FUNCTION_PUBLIC = 0;
	/**
	 * Menu function codes start at 0 with MENU_FUNCTION_PUBLIC and run without gaps up to 5.
	 */
	public static final int MENU_FUNCTION_RECRUIT = 1;
	public static final int MENU_FUNCTION_SEEKMACHINE = 2;
	public static final int MENU_FUNCTION_TEAM = 3;
	public static final int MENU_FUNCTION_ACTIVITY = 4;
	public static final int MENU_FUNCTION_INSURANCE = 5;

	// 超时跳转标识
	// ============================
	public static final String DD_01 = "dd_01";// 用户在其他地方登陆
	public static final String DD_02 = "dd_02";// 未登录请先登陆
	public static final String DD_03 = "dd_03";// 用户状态被禁用
	public static final String DD_04 = "dd_04";// 用户状态已删除
	public static final String DD_05 = "dd_05";// 您还未申请加入团队或者您未被同意加入团队
	public static final String DD_06 = "dd_06";// 未选择身份，跳转至身份选择页面
	public static final String DD_07 = "dd_07";// 未加入团队或者申请加入团队未通过

	// 文件类型
	// ==============================
	public static final int DATA_IMAGE = 0x01;// 图片
	/**
	 * DATA_IMAGE and DATA_FILE are distinct single-bit values, 1 and 2.
	 */
	public static final int DATA_FILE = 0x02;// 文件

	// 用户头像或身份证
	public static final String FILEPATH_USER_TX = "tx";
	public static final String FILEPATH_USER_SFZ = "sfz";

	// 公司企业附件类型
	public static final String FILEPATH_COMPANY_YYZZ = "yyzz";
	public static final String FILEPATH_COMPANY_FRSFZ = "frsfz";

	// http返回的状态
	// ============================
	public static final String KEY_SUCCESS_MESSAGE_0 = "0";// 操作成功
	public static final String KEY_ERROR_SESSION = "-1";// 会话错误
	/**
	 * KEY_ERROR_SESSION and KEY_ERROR_MESSAGE hold the same value "-1", so a status equal to "-1"
	 * matches both constants and the two cases cannot be told apart by code alone.
	 */
	public static final String KEY_ERROR_MESSAGE = "-1";// 错误提示
	public static final String KEY_ERROR_BUSINESS = "-2";// 业务错误
	public static final String KEY_ERROR_SYSTEM = "-3";// 系统错误

	/**
	 * Delete flags are strings, not ints, so they must be compared with equals rather than ==.
	 */
	public static final String KEY_DELETE_FLAG_1 = "1";
	public static final String KEY_DELETE_FLAG_0 = "0";
	public static final String ID_DELETE_FLAG = "DELETE_FLAG";
	public static final String KEY_DIC_WORK_TYPE = "workType";

	public static final String KEY_OPERATOR_SUCCESS = "操作成功！";
	public static final String KEY_OPERATOR_FAIL = "操作失败！";
	public final static String EXCEPTION_SIGN = "error";
	public static final String GET_PHONE_ZHMM_YZM = "2";
	public static final String GET_PHONE_ZC_YZM = "1";
	public static final String GET_ZC = "能工巧匠进行注册";
	public static final String GET_ZHMM = "能工巧匠进行找回密码";
	public static final String MSG_EMPLOYERONELIST = "EmployerOneList";
	public static final String MSG_MENUMYORDER = "MenuMyOrderActivity";
	public static final String FILE_PICTURE_TYPE_YGTX = "yhtx";
	public static final String FILE_PICTURE_TYPE_YHSFZ = "yhsfz";

	/**
	 * Not final: it starts as an empty string and is one process-wide value that any code may
	 * overwrite.
	 */
	public static String JSESSIONID = "";

	/**
	 * Double-brace initialisation builds an anonymous HashMap subclass filled when the class
	 * loads; its keys are the strings "1" to "3", so a lookup with an Integer returns null.
	 */
	public static final Map<String, String> map = new HashMap<String, String>() {
		{
			put("1", "工人");
			put("2", "雇主");
			put("3", "材料商");
		}
	};
	// 最大分页数量
	public static final String pageSize = "10";
	/**
	 * Maps 21 keys of the form tdqz_row_col, with rows 1 to 3 and columns 1 to 7, to drawable ids
	 * boxed as Integer; get("tdqz_2_5") returns R.drawable.tdqz_2_5, and any key outside that grid
	 * returns null. final fixes only the reference, so entries can still be added or removed.
	 */
	public static final Map<Object, Object> tdqzMap = new HashMap<Object, Object>() {
		{
			put("tdqz_1_1", R.drawable.tdqz_1_1);
			put("tdqz_1_2", R.drawable.tdqz_1_2);
			put("tdqz_1_3", R.drawable.tdqz_1_3);
			put("tdqz_1_4", R.drawable.tdqz_1_4);
			put("tdqz_1_5", R.drawable.tdqz_1_5);
			put("tdqz_1_6", R.drawable.tdqz_1_6);
			put("tdqz_1_7", R.drawable.tdqz_1_7);
			put("tdqz_2_1", R.drawable.tdqz_2_1);
			put("tdqz_2_2", R.drawable.tdqz_2_2);
			put("tdqz_2_3", R.drawable.tdqz_2_3);
			put("tdqz_2_4", R.drawable.tdqz_2_4);
			put("tdqz_2_5", R.drawable.tdqz_2_5);
			put("tdqz_2_6", R.drawable.tdqz_2_6);
			put("tdqz_2_7", R.drawable.tdqz_2_7);
			put("tdqz_3_1", R.drawable.tdqz_3_1);
			put("tdqz_3_2", R.drawable.tdqz_3_2);
			put("tdqz_3_3", R.drawable.tdqz_3_3);
			put("tdqz_3_4", R.drawable.tdqz_3_4);
			put("tdqz_3_5", R.drawable.tdqz_3_5);
			put("tdqz_3_6", R.drawable.tdqz_3_6);
			put("tdqz_3_7", R.drawable.tdqz_3_7);
		}
	};
	/**
	 * Uses the same scheme for the VIP flags: one row of seven keys, tdqz_vip_1_1 to tdqz_vip_1_7.
	 */
	public static final Map<Object, Object> tdqzVipMap = new HashMap<Object, Object>() {
		{
			put("tdqz_vip_1_1", R.drawable.tdqz_vip_1_1);
			put("tdqz_vip_1_2", R.drawable.tdqz_vip_1_2);
			put("tdqz_vip_1_3", R.drawable.tdqz_vip_1_3);
			put("tdqz_vip_1_4", R.drawable.tdqz_vip_1_4);
			put("tdqz_vip_1_5", R.drawable.tdqz_vip_1_5);
			put("tdqz_vip_1_6", R.drawable.tdqz_vip_1_6);
			put("tdqz_vip_1_7", R.drawable.tdqz_vip_1_7);
		}
	};
	/**
	 * Keys are the strings "1" to "4", matching the int TEAM_CYZW_* codes below, so convert first:
	 * get(String.valueOf(TEAM_CYZW_TZ)) looks up "4" and returns the label for that code, while
	 * get(4) with an Integer returns null.
	 */
	public static final Map<Object, Object> TEAN_CYZW = new HashMap<Object, Object>() {
		{
			put("1", "普通成员");
			put("2", "管理员");
			put("3", "副团长");
			put("4", "团长");
		};
	};

	public static final int TEAM_CYZW_PTCY = 1;
	public static final int TEAM_CYZW_GLY = 2;
	public static final int TEAM_CYZW_FTZ = 3;
	public static final int TEAM_CYZW_TZ = 4;

	/**
	 * Team setting field codes run without gaps from 0 to 8.
	 */
	public static final int TEAM_SETTING_SUPDATE_TDMC = 0;
	public static final int TEAM_SETTING_UPDATE_TDNC = 1;
	public static final int TEAM_SETTING_UPDATE_DACY = 2;
	public static final int TEAM_SETTING_UPDATE_VIPDJ = 3;
	public static final int TEAM_SETTING_UPDATE_TDDJ = 4;
	public static final int TEAM_SETTING_UPDATE_TDXYDJ = 5;
	public static final int TEAM_SETTING_UPDATE_TDJF = 6;
	public static final int TEAM_SETTING_UPDATE_TDGZ = 7;
	public static final int TEAM_SETTING_UPDATE_TDSM = 8;
	public static final int CHOOSEWORKTYPE = 6;
	/**
	 * One StringBuffer shared by the whole process; its methods are synchronized, but text
	 * appended by one caller stays visible to every other caller until cleared.
	 */
	public static final StringBuffer patternBuffer = new StringBuffer();
	// 工人职位
	public static List<String> dd_02_list = new ArrayList<String>();

}
