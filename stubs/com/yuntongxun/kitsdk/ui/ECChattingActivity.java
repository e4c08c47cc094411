/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's chat screen (kitsdk, not served by any reachable
 * registry): shows the conversation target and the messages kept for it, and sends a typed text
 * through IMChattingHelper. Its views are built in code.
 */
package com.yuntongxun.kitsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.IMKitManager;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

public class ECChattingActivity extends Activity {
    /** 会话对象：对方id或群组id */
    public static final String RECIPIENTS = "com.yuntongxun.kitsdk.conversation.target";
    /** 会话对象的显示名称 */
    public static final String CONTACT_USER = "contact_user";

    private String target;
    private LinearLayout messageList;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        target = getIntent().getStringExtra(RECIPIENTS);
        String name = getIntent().getStringExtra(CONTACT_USER);
        setTitle(TextUtils.isEmpty(name) ? target : name);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView head = new TextView(this);
        head.setText(TextUtils.isEmpty(name) ? target : name + " (" + target + ")");
        root.addView(head);
        final IMKitManager.OnGroupSettingListener groupSetting = ECDeviceKit.getIMKitManager().getOnGroupSettingListener();
        if (target != null && target.contains("gg") && groupSetting != null) {
            Button setting = new Button(this);
            setting.setText("群设置");
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupSetting.onGroupSetting(ECChattingActivity.this, target);
                }
            });
            root.addView(setting);
        }
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString().trim());
            }
        });
        root.addView(send);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMessages();
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setForm(ECDevice.getUserId());
        msg.setMsgTime(System.currentTimeMillis());
        msg.setTo(target);
        msg.setSessionId(target);
        msg.setDirection(ECMessage.Direction.SEND);
        msg.setBody(new ECTextMessageBody(text));
        msg.setId(IMChattingHelper.sendECMessage(msg));
        input.setText("");
        showMessages();
    }

    private void showMessages() {
        messageList.removeAllViews();
        for (ECMessage msg : IMChattingHelper.getMessages(target)) {
            TextView row = new TextView(this);
            row.setText(msg.getForm() + ": " + ((ECTextMessageBody) msg.getBody()).getMessage());
            messageList.addView(row);
        }
    }
}
