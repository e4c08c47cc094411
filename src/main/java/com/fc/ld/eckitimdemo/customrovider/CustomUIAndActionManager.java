package com.fc.ld.eckitimdemo.customrovider;

import android.content.Context;
import android.content.Intent;

import com.fc.ld.TeamSettingActivity;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.IMKitManager;

/**
 * 设置自定义UI: 群聊的“群设置”打开本应用的团队设置(团队由打开群聊前的 LDApplication.teamId 指定)
 */
public class CustomUIAndActionManager {

	public static void initCustomUI() {
		ECDeviceKit.getIMKitManager().setOnGroupSettingListener(new IMKitManager.OnGroupSettingListener() {
			@Override
			public void onGroupSetting(Context context, String groupId) {
				context.startActivity(new Intent(context, TeamSettingActivity.class));
			}
		});
	}
}
