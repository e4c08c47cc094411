/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's screen starter (kitsdk, not served by any reachable
 * registry): opens the kit's chat and list screens from the kit's Context.
 */
package com.yuntongxun.kitsdk;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECConversationListActivity;

public class IMKitManager {
    /** 群聊界面的“群设置”动作，由应用设置 */
    public interface OnGroupSettingListener {
        void onGroupSetting(Context context, String groupId);
    }

    private OnGroupSettingListener groupSettingListener;

    IMKitManager() {
    }

    public void startConversationActivity(String target) {
        CCPAppManager.startChattingAction(CCPAppManager.getContext(), target, null, false);
    }

    public void setOnGroupSettingListener(OnGroupSettingListener listener) {
        groupSettingListener = listener;
    }

    public OnGroupSettingListener getOnGroupSettingListener() {
        return groupSettingListener;
    }

    public void startConversationListActivity() {
        startList(false);
    }

    public void startGroupListActivity() {
        startList(true);
    }

    private void startList(boolean groups) {
        Intent intent = new Intent(CCPAppManager.getContext(), ECConversationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ECConversationListActivity.GROUP_LIST, groups);
        CCPAppManager.getContext().startActivity(intent);
    }
}
