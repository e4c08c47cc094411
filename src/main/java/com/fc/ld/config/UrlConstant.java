/*
 * Collects the server endpoint addresses the app calls; each is formed by appending a fixed path
 * to one base address. The base is read from a Java system property, with a built-in default, and
 * each URL field concatenates it once, during class initialisation. The fields are public static
 * and not final, so any code can repoint an endpoint at runtime, but changing the base later
 * leaves the URLs already built unchanged. Endpoints cover login and registration, employer
 * projects, worker prices and teams, files, scheduling and orders, activities and billing.
 */
package com.fc.ld.config;

/**
 * Plain static holder with no methods; the URLs are only strings, and the class sends no requests
 * itself.
 */
public class UrlConstant {
	/**
	 * System.getProperty returns the default when the property is unset, so the property must be
	 * set before this class first loads to take effect; with a base B, URL_EDIT_PWD becomes B
	 * followed by /feiwork/system/user/changePassword.ajax. Reassigning HTTP afterwards changes
	 * none of the fields already computed from it.
	 */
	public static String HTTP = System.getProperty("feiwork.http", "http://203.0.113.10:80");

	//登录
	public static String URL_LOGIN = HTTP + "/feiwork/system/user/loginUser.ajax";
	/**
	 * The three registration endpoints are separate actions under system/user, alongside login.
	 */
	public static String URL_REGISTER_VALID_PHONENUM = HTTP + "/feiwork/system/user/checkUserInfo.ajax";
	public static String URL_REGISTER_VALID_PHONENUM_VALIDCODE = HTTP + "/feiwork/system/user/registerVerify.ajax";
	public static String URL_REGISTER = HTTP + "/feiwork/system/user/addUserInfo.ajax";

	/************ 雇主 begin**************/
	public static String URL_YG_USER_ADD = HTTP + "/feiwork/system/setting/addPhoneUserInfo.ajax";
	/**
	 * Uses the same addPhoneUserInfo path as URL_YG_USER_ADD, so add and update requests reach one
	 * server action.
	 */
	public static String URL_YG_USER_UPDATE = HTTP + "/feiwork/system/setting/addPhoneUserInfo.ajax";
	public static String URL_PERSONINFO_UPDATE = HTTP + "/feiwork/system/user/personalSetting.ajax";

	/************ 工人 begin******************/
	public static String URL_ZD_WORKTYPE_SELECT = "";
	public static String URL_ZD_WORK_SELECT = "";
	public static String URL_USERINFOSECTION_UPDATE = HTTP + "/feiwork/system/user/updateUserInfo.ajax";
	/**
	 * Employer endpoints from here on use the system/employer path, with create, edit, delete and
	 * set-default each going to a separate action.
	 */
	public static String URL_YG_COMPANY =  HTTP + "/feiwork/system/employer/insertInformation.ajax";
	public static String URL_YG_CREATE_PROJECT =  HTTP + "/feiwork/system/employer/insertInstitute.ajax";
	public static String URL_YG_EDIT_PROJECT =  HTTP + "/feiwork/system/employer/updateInstitute.ajax";
	public static String URL_YG_DELETE_PROJECT =  HTTP + "/feiwork/system/employer/deleteInstitute.ajax";
	public static String URL_YG_SHEZHI_MOREN =  HTTP + "/feiwork/system/employer/updateDefaultInstitute.ajax";
	public static String URL_YG_INFORMATION_ADD =  HTTP ;
	public static String URL_YG_INFORMATION_UPDATE =  "";
	
	public static String URL_GR_USERINFOSETTING =  "";
	public static String URL_GR_USERGZSETTING =  "";
	/**
	 * Worker scope, price and team endpoints use the system/worker path.
	 */
	public static String URL_GR_USERDGSETTING =  HTTP + "/feiwork/system/worker/addWorkerScope.ajax";
	
	/**
	 * Adding, updating and deleting price entries are three separate actions, not one endpoint
	 * with a mode parameter.
	 */
	public static String URL_GR_ADDPRICE =  HTTP + "/feiwork/system/worker/addEmployeePriceInfo.ajax";
	public static String URL_GR_UPDATEPRICE =  HTTP + "/feiwork/system/worker/updateEmployeePriceInfo.ajax";
	public static String URL_GR_PRICE_DELETE =  HTTP + "/feiwork/system/worker/deleteEmployeePriceInfo.ajax";
	/**
	 * URL_GET_AREA (getRegionSjxzq), URL_GET_PERSONINFO_ADDRESS (getRegion) and URL_POI
	 * (queryRegionByStep) are three different region lookups under system/dictionary.
	 */
	public static String URL_GET_AREA =  HTTP + "/feiwork/system/dictionary/getRegionSjxzq.ajax";
	public static String URL_YG_ADDEMPLOYERINFO =  HTTP + "/feiwork/system/employer/updateEmployerInfo.ajax";
	public static String URL_GR_SETDATETIME =  HTTP + "/feiwork/system/core/getDatetime.ajax";
	public static String URL_GET_PERSONINFO_ADDRESS =  HTTP + "/feiwork/system/dictionary/getRegion.ajax";
	public static String URL_YG_COMPNAYPRO =  HTTP + "/feiwork/system/employer/addinformation.ajax";
	public static String URL_YG_CREATE_PROJECT_WORK = HTTP + "/feiwork/system/employer/addInfoInstituteWork.ajax";
	public static String URL_YG_EDIT_PROJECT_WORK = HTTP + "/feiwork/system/employer/updateInstituteWork.ajax";
	public static String URL_YG_DELETE_PROJECT_WORK = HTTP + "/feiwork/system/employer/deleteInstituteWork.ajax";
	
	/**
	 * The work and work-type dictionaries sit under dict/work, not under the system path that most
	 * other endpoints use.
	 */
	public static String URL_GETZD_WORK = HTTP + "/feiwork/dict/work/getWorks.ajax";
	public static String URL_GETHY_WORK = HTTP + "/feiwork/dict/work/getWorktypes.ajax";

	/**
	 * The avatar upload and download use the file_upload and file_download actions, while
	 * URL_FSZ_UPLOAD further down uses fileUpload, a different action name.
	 */
	public static String URL_PERSON_UPLOAD_TX = HTTP + "/feiwork/system/file/file_upload.ajax";//上传头像
	public static String URL_PERSON_DOWNLOAD_TX = HTTP + "/feiwork/system/file/file_download.ajax";//下载头像
	public static String URL_YG_GETINFORMATIONID = HTTP + "/feiwork/system/employer/getInstituteWork.ajax";//获得雇主的项目id

	public static String URL_CREATE_TEAM = HTTP + "/feiwork/system/worker/createTeam.ajax";//创建团队
	/**
	 * Same getTeamMembers path as URL_QUERY_MEMBERLIST.
	 */
	public static String URL_SELECT_TEAM_TDCY = HTTP + "/feiwork/system/worker/getTeamMembers.ajax";//获取该团队成员信息
	/**
	 * URL_UPDATE_TEAM_TDNC also points to updateTeamInfo, so team info updates and nickname
	 * updates share one action.
	 */
	public static String URL_UPDATE_TEAM_INFO = HTTP + "/feiwork/system/worker/updateTeamInfo.ajax";//修改团队消息
	public static String URL_QUERY_TEAM = HTTP + "/feiwork/system/worker/getTeamList.ajax";//获得团队信息
	public static String URL_OTHER_QUERY_TEAM = HTTP + "/feiwork/system/worker/getTeamListALL.ajax";//获得团队信息
	public static String URL_QUERY_MEMBERLIST = HTTP + "/feiwork/system/worker/getTeamMembers.ajax";//获取团队成员信息
	public static String URL_ADD_MEMBER = HTTP + "/feiwork/system/worker/addTeamMembers.ajax";//添加团队成员信息
	public static String URL_QUERY_TEAM_TDQZ = HTTP + "/feiwork/system/file/teamFlags.ajax";//获取团队旗帜信息
	public static String URL_QUERY_USER = HTTP + "/feiwork/system/worker/getUser.ajax";
	/**
	 * These three system/core endpoints cover the order-taking countdown check, the pending order
	 * count and the pending state; URL_GZ_ORDEROPRATION and URL_QUERYHIER further down save
	 * pending order information and query it by openid.
	 */
	public static String URL_DECISION_RECRUIT = HTTP + "/feiwork/system/core/isHireZt.ajax";//判断是否在接单倒计时时间内
	public static String URL_QUERY_RECRUIT = HTTP + "/feiwork/system/core/selectEmployerOrderNumber.ajax";//查询是否有待接单信息
	public static String URL_QUERY_ORDERSTATE = HTTP + "/feiwork/system/core/queryHireWait.ajax";//查询待接状态
	public static String URL_UPDATE_TEAM_TDNC = HTTP + "/feiwork/system/worker/updateTeamInfo.ajax";//修改团队昵称
	public static String URL_SELECT_TEAM_SETTING_INFO = HTTP + "/feiwork/system/worker/getTeamInfo.ajax";//显示团队信息
	public static String URL_QUERY_MEMBERDETAIL = HTTP + "/feiwork/system/worker/getTeamMembersInfo.ajax";//显示团队成员详情
	public static String URL_UPDATE_TEAM_TDQZ = HTTP + "/feiwork/system/file/updateTeamFlag.ajax";//修改团队旗帜
	public static String URL_UPDATE_ROLE = HTTP + "/feiwork/system/user/modifyRole.ajax";//修改角色
	public static String ULR_UPDATE_MEMBERINFO = HTTP + "/feiwork/system/worker/updateTeamMembersInfo.ajax";//修改团队成员信息
	/**
	 * URL_TCTD_TEAM points to the same deleteTeamMember action, so leaving a team and removing a
	 * member reach one endpoint.
	 */
	public static String URL_DELETE_TEAM_TDCY = HTTP + "/feiwork/system/worker/deleteTeamMember.ajax";//删除团队成员
	public static String URL_JSTD_TEAM = HTTP + "/feiwork/system/worker/breakTheTeam.ajax";//解散团队
	public static String URL_ZRTD_TEAM = HTTP;//转让团队
	public static String URL_TCTD_TEAM = HTTP + "/feiwork/system/worker/deleteTeamMember.ajax";//退出团队
	public static String URL_GET_TEAM_TDCY_PERSON = HTTP + "/feiwork/system/worker/selectTeamMemberMessage.ajax";//获取团队成员信息
	
	public static String URL_UPLOADPERSONINFO = HTTP + "/feiwork/system/user/getPersonSpecifyInfo.ajax";
	/**
	 * Online status, password change and password reset are separate system/user actions, while
	 * sending a verification code goes through core/sp instead.
	 */
	public static String URL_USER_ZXZT = HTTP + "/feiwork/system/user/onlineStatus.ajax";//修改在线状态
	public static String URL_POI = HTTP + "/feiwork/system/dictionary/queryRegionByStep.ajax";
	public static String URL_EDIT_PWD = HTTP + "/feiwork/system/user/changePassword.ajax";//修改密码
	public static String URL_SEND_YZM = HTTP + "/feiwork/core/sp/sendPhoneMessage.ajax";//发送验证码
	public static String URL_FIND_PWD_NEW = HTTP + "/feiwork/system/user/updatePassword.ajax";//找回密码，验证成功后重设密码
	public static String URL_QUERY_MAP = HTTP + "/feiwork/system/worker/queryWorkArea.ajax";//地图找机器
	/**
	 * URL_QUETY_DATESET and URL_SETTIME read and save the personal time settings through two
	 * distinct system/core actions.
	 */
	public static String URL_QUETY_DATESET = HTTP + "/feiwork/system/core/queryDateTimeSetDetail.ajax";//获取个人时间设置
	public static String URL_FSZ_UPLOAD = HTTP + "/feiwork/system/file/fileUpload.ajax";//上传文件
	public static String URL_SETTIME = HTTP + "/feiwork/system/core/saveDateTimeSetDetail.ajax";//保存个人时间设置
	public static String URL_GZ_ORDEROPRATION = HTTP + "/feiwork/system/core/saveHireWait.ajax";//保存待接单信息
	public static String URL_QUERYHIER = HTTP + "/feiwork/system/core/queryHireWaitByOpenid.ajax";//根据openid查询待接单信息
	public static String URL_QUERYPRITAT = HTTP + "/feiwork/system/file/findPortraitById.ajax";//获得个人头像
	public static String URL_SEARCH_TEAM = HTTP + "/feiwork/system/worker/queryTeam.ajax";//查询团队
	public static String URL_SEARCH_TEAM_INFO = HTTP + "/feiwork/system/worker/queryTeamDetailMessage.ajax";//查询团队信息
	public static String URL_OTHER_SEARCH_TEAM_INFO = HTTP + "/feiwork/system/worker/getUserTeamInfo.ajax";//查询团队信息
	public static String URL_QUERYNAME = HTTP + "/feiwork/system/user/selectNickName.ajax";//根据id获得昵称
	/**
	 * URL_GET_UPDATE_PUBLIC_TABLE holds the identical queryAutoQueyeTemp path, so either field
	 * reaches the same action.
	 */
	public static String URL_QUERY_UPDATE_PUBLIC_TABLE = HTTP + "/feiwork/system/dictionary/queryAutoQueyeTemp.ajax";//获取更新公共表的信息
	public static String URL_GET_UPDATE_PUBLIC_TABLE = HTTP + "/feiwork/system/dictionary/queryAutoQueyeTemp.ajax";//获取更新公共表的信息
	//活动
	public static String URL_FILTER_BLACKLIST = HTTP + "/feiwork/system/dictionary/filterText.ajax";
	/**
	 * Activity endpoints use the activities/activity path, while the list of activity types comes
	 * from system/dictionary.
	 */
	public static String URL_SELECTACTIVITIES = HTTP + "/feiwork/activities/activity/selectActivities.ajax";
	public static String URL_SELECTACTVITIESBYCONDITION = HTTP + "/feiwork/activities/activity/selectActivitiesByCondition.ajax";//根据条件获取活动列表
	public static String URL_QUERYACTIVETYPE = HTTP + "/feiwork/system/dictionary/queryActivityType.ajax";//获取活动分类
	public static String URL_QUERYNEWEVENTDETAIL = HTTP + "/feiwork/activities/activity/selectActivitieDetail.ajax";//获取最新活动详情
	public static String URL_QUERYMYEVENTDETAIL = HTTP + "/feiwork/activities/activity/selectMyActivitieDetail.ajax";//获取我的活动详情
	public static String URL_PARTICIPATE= HTTP + "/feiwork/activities/activity/insertActivity.ajax";//参加活动
	public static String URL_QUERY_PROJECT_OPENID= HTTP + "/feiwork/system/employer/selectInformationAndInstitute.ajax";//根据id查询一个公司所有项目的简单信息
	public static String URL_SHENQING_TEAM= HTTP + "/feiwork/system/worker/insertJoinTeam.ajax";//申请加入团队
	/**
	 * The published price for a work type id comes from dict/work, next to the work dictionaries.
	 */
	public static String URL_REGIS_WORK_PRICE = HTTP + "/feiwork/dict/work/selectWorkPrice.ajax";//根据工种id查询发布价
	public static String URL_QUERY_EMPLOYEE= HTTP + "/feiwork/system/worker/selectEmployee.ajax";//查询雇主信息
	public static String URL_QUERY_RECOMMEND_EMPLOYEE= HTTP + "/feiwork/system/worker/selectRecommendEmployee.ajax";//查询推荐雇主信息
	public static String URL_QUERY_RECOMMEND_WORK= HTTP + "/feiwork/system/worker/selectRecommendWrok.ajax";//查询推荐工种
	public static String URL_QUERY_TEAMID= HTTP + "/feiwork/system/worker/selectTeamId.ajax";//查询团队id
	public static String URL_UPDATE_TX= HTTP + "/feiwork/system/user/updateUserTx.ajax";//从W上获取的头像
	public static String URL_YHFK= HTTP + "/feiwork/system/auto/feedback.ajax";//用户反馈
	/**
	 * Billing uses the core/bill path.
	 */
	public static String URL_RECHARGE= HTTP + "/feiwork/core/bill/selectReCharge.ajax";//钱包充值
	/**
	 * Ends in .html under resources rather than .ajax, so it names a page to load, not an action
	 * to call.
	 */
	public static String URL_RECHARGE_SUCCESS= HTTP + "/feiwork/resources/wap_success.html";//充值成功，跳转的页面
}
