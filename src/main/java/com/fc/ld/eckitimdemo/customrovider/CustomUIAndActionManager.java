/*
 * Registers a group-settings listener with the IM kit, so opening a group chat's settings starts
 * TeamSettingActivity. The listener first asks the server which team belongs to the group id, and
 * the reply fills LDApplication's teamId and cyzw.
 */
package com.fc.ld.eckitimdemo.customrovider;

import android.content.Context;
import android.content.Intent;

import com.fc.ld.BaseActivity;
import com.fc.ld.TeamSettingActivity;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.manager.ProcessDataManager;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.IMKitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置自定义UI: 群聊的“群设置”打开本应用的团队设置(团队按群聊的 groupId 向服务器查询, 存入 LDApplication.teamId 和 cyzw)
 */
public class CustomUIAndActionManager {

	public static void initCustomUI() {
		ECDeviceKit.getIMKitManager().setOnGroupSettingListener(new IMKitManager.OnGroupSettingListener() {
			@Override
			public void onGroupSetting(Context context, String groupId) {
				final LDApplication application = (LDApplication) context.getApplicationContext();
				Map<String,Object> mapTeam= new HashMap<String,Object>();
				// The group id goes to the server under the key phoneuser_id, the same key
				// TeamManager uses for a group id.
				mapTeam.put("phoneuser_id",groupId);
				mapTeam.put("openid",application.openID);
				ProcessDataManager.processDataManager(new BaseActivity.ServerDateBack() {
					@Override
					public void dateBack(List<Map<String, Object>> list) {
						// Only the first row of the reply is read, and it must carry both team_id
						// and cyzw.
						application.teamId=list.get(0).get("team_id").toString();
						application.cyzw=list.get(0).get("cyzw").toString();
					}
				}, mapTeam, UrlConstant.URL_QUERY_TEAMID, context);
				// Started right after the request call, without waiting for dateBack.
				context.startActivity(new Intent(context, TeamSettingActivity.class));
			}
		});
	}
}
