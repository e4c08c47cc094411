/*
 * Wraps the IM SDK's group calls (ECGroupManager) for creating, deleting, joining, leaving and
 * moderating chat groups, and keeps the app's own server in step with them. Each action is
 * asynchronous: the SDK call returns at once and its listener reports the outcome later. Any
 * follow-up work happens inside that listener, such as saving a new group locally, posting a
 * welcome message through sendMessage and registering the team on the server. Server replies pass
 * through requestSever, which turns the returned JSON text into a map whose "flag" value picks the
 * toast or broadcast shown. getUserAndGroupName separately looks up a person's or group's display
 * name over HTTP.
 */
package com.fc.ld.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.eckitimdemo.core.DemoDataConstance;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.manager.TeamManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.db.ContactSqlManager;
import com.yuntongxun.kitsdk.db.GroupSqlManager;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;
import com.yuntongxun.kitsdk.utils.DemoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 容联IM群组服务
 *
 */
public class RongLian_Group {
    /**
     * Suffix that marks a private chat room; createGroup replaces such a group's name with member
     * nicknames before storing it locally.
     */
    public static final String PRICATE_CHATROOM = "@priategroup.com";
    String TAG="RongLian_Group";
    Context context;
    LDApplication application;
    /**
     * One TeamManager per instance builds the server requests for creating and quitting teams; its
     * String results are parsed by requestSever.
     */
    TeamManager team=new TeamManager();
    public RongLian_Group(Context m_context, LDApplication m_application) {
        context=m_context;
        application=m_application;
    }


    /**
     * 消息发送方调用: 解散群组
     */
    public boolean delGroup(final String teamId) {
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.deleteGroup(teamId, new ECGroupManager.OnDeleteGroupListener() {
            @Override
            public void onDeleteGroupComplete(ECError error, final String groupId) {

                // 200 is treated as success here and in every listener below; any other code is
                // only logged.
                if (error.errorCode == 200) {
                    Log.e(TAG, groupId + "群已删除!");
                } else {
                    Log.e("ECSDK_Demo", "del group fail , errorCode=" + error.errorCode);
                }
            }
        });

        // Returned before onDeleteGroupComplete runs, so the value does not report whether the
        // deletion succeeded.
        return false;
    }

    /**
     * 消息发送方调用: 创建群组
     *
     * @param map
     */
    public void createGroup(final Map<String, String> map) {
        final ECGroup group = new ECGroup();
        // The map must carry "tdmc" (name) and "tdsm" (description); the values are passed to the
        // group as they are, with no checks.
        group.setName(map.get("tdmc"));//群组名称
        group.setDeclare(map.get("tdsm"));				//群组描述
        group.setGroupType(0);
        //群组验证权限：申请加群需要群主确认
        group.setPermission(ECGroup.Permission.NEED_AUTH);
        group.setOwner(DemoDataConstance.USERID);		//设置群主

        ECGroupManager groupManager = ECDevice.getECGroupManager(); // 通过该类获取群组SDK的接口
        groupManager.createGroup(group, new ECGroupManager.OnCreateGroupListener() {
            @Override
            public void onCreateGroupComplete(ECError error, ECGroup in) {
                if (error.errorCode == 200) {
                    // Only the current user's id is looked up, so a private room's name becomes
                    // that one user's contact name, with no comma.
                    final String[] strings = {DemoDataConstance.USERID};
                    //私有聊天室以成员昵称作为群组名称
                    String name ;
                    ECGroup tempG = in;
                    if (tempG.getName() != null && tempG.getName().endsWith(PRICATE_CHATROOM)) {
                        name = DemoUtils.listToString(ContactSqlManager.getContactName(strings) , ",");
                        tempG.setName(name);
                    }

                    // The group is stored locally before the welcome message is sent and before
                    // the server is told, so it stays saved even if the server step fails.
                    GroupSqlManager.insertGroup(in, true, false);
                    Log.e(TAG, "groupid:"+in.getGroupId());
                    //创建群组后发送欢迎消息
                    sendMessage(in.getGroupId());

                    //在服务器创建团队
                    map.put("teamid",in.getGroupId());
                    // The SDK's group id was just put into the caller's map under "teamid", so the
                    // server record is keyed by it and the caller's map is changed in place. A
                    // null reply from createTeam becomes an empty map, so the flag is null.
                    Object flag = requestSever(team.createTeam(map)).get("flag");
                    // flag "0" broadcasts the "CreateTeam" action and "-1" and "-2" show their own
                    // failure toasts. Any other value, including a null flag, shows the
                    // server-closed message.
                    if ("0".equals(flag)) {
                        Intent intent = new Intent();
                        intent.setAction("CreateTeam");
                        context.sendBroadcast(intent);
                    } else if ("-1".equals(flag)) {
                        Toast.makeText(context, "创建失败！", Toast.LENGTH_LONG).show();
                    } else if ("-2".equals(flag)) {
                        Toast.makeText(context, "创建失败，创建团队上限！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "创建失败，服务端关闭！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e("ECSDK_Demo", "create group fail , errorCode=" + error.errorCode);
                }
            }
        });
    }

    /**
     * 消息发送方和接收方调用 : 查询自己的群组列表
     */
    public void getMyGroup() {
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.queryOwnGroups(new ECGroupManager.OnQueryOwnGroupsListener() {
            @Override
            public void onQueryOwnGroupsComplete(ECError error, List groups) {
                if (200 == error.errorCode) {
                    String groupstr="我的group:";
                    // groups is a raw List, so each element is cast to ECGroup. Ids are joined
                    // with a trailing comma; for example, groups g1 and g2 give "我的group:g1,g2,".
                    for (int k = 0; k < groups.size(); k++) {
                        ECGroup groupFirst = (ECGroup) groups.get(k);
                        String groupid = groupFirst.getGroupId();
                        groupstr+=groupid+",";
                        Log.e(TAG, "groupid:" + groupid);

                    }
                    Toast.makeText(context,groupstr , Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "query own groups fail , errorCode=" + error.errorCode);
                }
            }

            public void onComplete(ECError error) {
            }
        });
    }

    /**
     * 消息接收方调用 : 主动退出群
     */
    public void userMoveGroup(final Map<String, String> map) {
        // The group id comes from the "phoneuser_id" entry; the same map is later passed whole to
        // team.quitTeam.
        String groupId = map.get("phoneuser_id");
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.quitGroup(groupId, new ECGroupManager.OnQuitGroupListener() {
            @Override
            public void onQuitGroupComplete(ECError error, String groupId) {
                if (error.errorCode == 200) {
                    //在服务器退出团队
                    Object flag = requestSever(team.quitTeam(map)).get("flag");
                    // The server is told only after the SDK quit succeeds. flag "0" toasts success
                    // and broadcasts "MoveTeam", "-1" is a plain failure, and anything else,
                    // including no reply, is reported as the server being closed.
                    if ("0".equals(flag)) {
                        Toast.makeText(context, "退出成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.setAction("MoveTeam");
                        context.sendBroadcast(intent);
                    } else if ("-1".equals(flag)) {
                        Toast.makeText(context, "退出失败！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "退出失败，服务端关闭！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e("ECSDK_Demo", "quit group fail , errorCode=" + error.errorCode);
                }
            }

            public void onComplete(ECError error) {
            }
        });
    }

    /**
     * 消息发送方和接收方调用 : 主动申请加入群
     */
    public void userAddGroup(String in) {
        //申请加入群组的群组ID
        String groupId = in;
        //申请加入群对应验证信息
        String declare = "申请加入群组";
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.joinGroup(groupId, declare, new ECGroupManager.OnJoinGroupListener() {
            @Override
            public void onJoinGroupComplete(ECError error, String groupId) {
                // Code 590017 is handled the same as 200: nothing is done or logged for either.
                if (200 == error.errorCode || 590017 == error.errorCode) {
                    //申请已提交，无需处理
                } else {
                    Log.e("ECSDK_Demo", "join group fail , errorCode=" + error.errorCode);
                }
            }


            public void onComplete(ECError error) {
            }
        });
    }

    /**
     * 消息发送方和接收方调用 : 邀请加入群组
     */
    public void groupAddUser(String groupid, String userid,final int confims) {
        String groupId = groupid;
        String declare = "邀请加入群组";  //邀请加入验证消息
        String[] members = {userid}; //邀请加入用户ID集合
        // Copied to a final local so the listener can read it; it is the same value passed to
        // inviteJoinGroup.
        final int confirm = confims;
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.inviteJoinGroup(groupId, declare, members, confirm, new ECGroupManager.OnInviteJoinGroupListener() {
            @Override
            public void onInviteJoinGroupComplete(ECError error, String groupId, String[] members) {
                if (error.errorCode == 200) {
                    // When confirm is 1, success is silent; any other value logs a message to wait
                    // for the invitee's verification.
                    if (confirm == 1) {
                        //无需处理
                    }else {
                        Log.e(TAG,"邀请加入群组成功，请等待Smith验证");
                    }
                } else {
                    Log.e(TAG, "invite join group fail , errorCode=" + error.errorCode);
                }
            }
            public void onComplete(ECError error) {
            }
        });
    }

    /**
     * 管理者调用: 将成员移出群组
     */
    public void groupMoveUser(String groupid,String userid) {
        String grouId = groupid;
        String member = userid;
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        // Exactly one member id is removed per call; the result is only logged on failure.
        groupManager.deleteGroupMember(grouId, member, new ECGroupManager.OnDeleteGroupMembersListener() {
            @Override
            public void onDeleteGroupMembersComplete(ECError error, String groupId, String members) {
                if (error.errorCode == 200) {
                    //删除群成员成功，无需处理
                } else {
                    Log.e(TAG, "remove group member fail , errorCode=" + error.errorCode);
                }
            }

            public void onComplete(ECError error) {
            }
        });
    }

    /**
     * 群组管理者调用 : 通过或忽略用户申请加入群
     */
    public void userAddGroupAccsess(String groupidIn,String proposerIn,boolean flag) {
        // Starts as REJECT and becomes AGREE only when flag is true, so passing false rejects the
        // applicant.
        ECAckType ackType=ECAckType.REJECT;
        if(flag){
          ackType=ECAckType.AGREE;
        }
        final String groupId = groupidIn; //需要验证的群组ID
        final String proposer = proposerIn;  //请求加群用户ID
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.ackJoinGroupRequest(groupId, proposer, ackType, new ECGroupManager.OnAckJoinGroupRequestListener() {
            @Override
            public void onAckJoinGroupRequestComplete(ECError error, String groupId, String member) {

                if (error.errorCode == 200) {
                    //操作成功，无需处理
                } else {
                    Log.e("ECSDK_Demo", "ack group apply fail , errorCode=" + error.errorCode);
                }
            }

            public void onComplete(ECError error) {
            }
        });
    }

    /**
     * 群组邀请的用户调用 : 通过或忽略邀请加入群
     */
    public void groupAddUserAccsess(String groupidIn,String inviterIn,boolean flag) {
        ECAckType ackType=(ECAckType.REJECT);
        if(flag) {
            ackType = ECAckType.AGREE;
        }

        final String groupId = groupidIn;
        final String inviter = inviterIn;
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        // Same AGREE/REJECT choice as userAddGroupAccsess; this SDK call takes the ack type before
        // the inviter id.
        groupManager.ackInviteJoinGroupRequest(groupId, ackType, inviter, new ECGroupManager.OnAckInviteJoinGroupRequestListener() {
            @Override
            public void onAckInviteJoinGroupRequestComplete(ECError error, String groupId) {
                if (error.errorCode == 200) {
                    //操作成功，无需处理
                } else {
                    Log.e("ECSDK_Demo", "ack group apply fail , errorCode=" + error.errorCode);
                }
            }

            public void onComplete(ECError error) {
            }
        });
    }

    /**
     * 获取个人或者群的信息，并显示
     *
     */
    public String  getUserAndGroupName(String inid) {
        // Returned unchanged as a single space when the id is null, is "10089", or the group
        // lookup throws.
        String Str1=" ";
        // The null check comes first, so equals is never called on null.
        if (inid!=null&&!inid.equals("10089")) {
            QuanZi_HttpMobileRequest HttpMobileRequest = new QuanZi_HttpMobileRequest();
            // HTTP request runs on the calling thread and waits for the reply. One endpoint serves
            // both lookups, chosen by the "fl" parameter.
            String url = QuanZi_VarInfo.getUrlip() + "/feiwork/system/worker/selectMemberMessageOrTeamMessage.ajax";

            String fl="";
            List<BasicNameValuePair> parmas = new ArrayList<BasicNameValuePair>();
            // Any id containing "gg" is treated as a group. For example, "abc" is sent as id with
            // fl=2, and "gg12" is sent as phoneuser_id with fl=1.
            if (inid.indexOf("gg")==-1){//如果是个人
                fl="2";
                parmas.add(new BasicNameValuePair("id",inid));
                parmas.add(new BasicNameValuePair("fl", fl));
                try {
                    JSONArray jarr = HttpMobileRequest.getResult(url, parmas);
                    // An empty result gives "未知"; otherwise the first row's "yhnc" field is used
                    // as the name.
                    if (jarr.length() > 0) {
                        Str1 = jarr.getJSONObject(0).get("yhnc").toString();
                    }else {
                        Str1="未知";
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "getUserAndGroupName--json get:" + ex.toString());
                }
            } else {//群组
                fl="1";
                parmas.add(new BasicNameValuePair("phoneuser_id",inid));
                parmas.add(new BasicNameValuePair("fl", fl));
                try {
                    JSONArray jarr = HttpMobileRequest.getResult(url, parmas);
                    // No length check here, so an empty array throws; the exception is logged and
                    // the single space is returned.
                    Str1 = jarr.getJSONObject(0).get("tdmc").toString();
                } catch (Exception ex) {
                    Log.e(TAG, "getUserAndGroupName--json get:" + ex.toString());
                }
            }
        }else {
            Log.e(TAG, "getUserAndGroupName  不工作原因："+inid);
        }

        Log.e(TAG,"名称:"+Str1);
        return  Str1;
    }


    //发送欢迎消息
    public void sendMessage(String groupid) {
        final ECMessage msg ;
        try {
            // Builds a text message from the current user, addressed to the group id and filed
            // under the same id as its session, so it appears in that group's conversation.
            msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            msg.setForm(DemoDataConstance.USERID);    // 设置发送者
            msg.setMsgTime(System.currentTimeMillis());
            msg.setTo(groupid);
            msg.setSessionId(groupid);
            msg.setDirection(ECMessage.Direction.SEND);
            ECTextMessageBody msgBody = new ECTextMessageBody("大家好！");
            msg.setBody(msgBody);
            try {
                // The row id returned by the send helper is stored back on the message. A failure
                // here is printed and never reaches the outer catch, which only sees failures
                // while building the message.
                long rowId = IMChattingHelper.sendECMessage(msg);
                msg.setId(rowId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(TAG, "send message fail , e="+e.getMessage());
        }
    }

    /*
     * 将服务端返回的JSON字符串解析为Map
     */
    private Map<String, Object> requestSever(String s) {
        Map<String, Object> map;
        // A null reply yields an empty map, so get("flag") returns null in the callers.
        if (s == null) {
            map = new HashMap<String, Object>();
        } else {
            // Wrapping s in a one-element list and calling toString gives "[s]", and the replaces
            // then strip every bracket, both the added ones and any inside s. For example,
            // {"flag":"0"} becomes [{"flag":"0"}] and then {"flag":"0"} again.
            List<String> list = Arrays.asList(s);
            s = list.toString();
            s = s.replace("[", "");
            s = s.replace("]", "");
            JSONObject jasonObject = JSONObject.fromObject(s);
            // net.sf.json's JSONObject implements Map, so it is returned directly; text that is
            // not a JSON object makes fromObject throw.
            map = jasonObject;
        }
        return map;
    }
}
