/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's conversation list (kitsdk, not served by any reachable
 * registry): lists the conversations that have kept messages under their names (asked of the app's
 * hook UpDataFc) with the last message, or, with GROUP_LIST, the user's groups after a GroupService
 * sync; a row opens its chat. Its views are built in code.
 */
package com.yuntongxun.kitsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltatec.kitsdk.feiwork.UpDataFc;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.db.GroupSqlManager;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;
import com.yuntongxun.kitsdk.ui.group.model.GroupService;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds its rows in showRows on every onResume and again once the group sync reports done. The
 * ids and names lists are refilled in step with the row texts, so a tapped position picks that
 * row's chat id and title. A conversation row shows the name, a colon and the text body of its
 * newest message.
 */
public class ECConversationListActivity extends Activity {
    /** true时列出群组 */
    public static final String GROUP_LIST = "group_list";

    private boolean groups;
    private ListView listView;
    private final List<String> ids = new ArrayList<String>();
    private final List<String> names = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groups = getIntent().getBooleanExtra(GROUP_LIST, false);
        setTitle(groups ? "群组" : "会话列表");
        listView = new ListView(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CCPAppManager.startChattingAction(ECConversationListActivity.this, ids.get(position),
                        names.get(position), false);
            }
        });
        setContentView(listView);
        if (groups) {
            GroupService.syncGroup(new GroupService.Callback() {
                public void onSyncGroup() {
                    showRows();
                }

                public void onSyncGroupInfo(String groupId) {
                }

                public void onGroupDel(String groupId) {
                }

                public void onError(ECError error) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRows();
    }

    private void showRows() {
        ids.clear();
        names.clear();
        List<String> rows = new ArrayList<String>();
        if (groups) {
            for (ECGroup group : GroupSqlManager.getGroups()) {
                ids.add(group.getGroupId());
                names.add(group.getName());
                rows.add(group.getName());
            }
        } else {
            for (String session : IMChattingHelper.getSessions()) {
                List<ECMessage> messages = IMChattingHelper.getMessages(session);
                ECMessage last = messages.get(messages.size() - 1);
                ids.add(session);
                names.add(UpDataFc.getUserAndGroupName(session));
                rows.add(names.get(names.size() - 1) + ": " + ((ECTextMessageBody) last.getBody()).getMessage());
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
