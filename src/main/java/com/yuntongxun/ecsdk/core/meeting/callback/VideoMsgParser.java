/*
 * Parses video-meeting push bodies into the ECVideoMeetingMsg subclass that matches the
 * dispatcher's video type code. Each branch builds a fresh JSONObject, fills the shared header
 * through parseMsgHeader and then reads its own fields. The delete and remove-member branches also
 * raise meeting events through dispatchMeetingEvent. The result goes back to MeetingMsgDispatcher,
 * which treats null as a parse failure and tries the next code range.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingRejectMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingVideoFrameActionMsg;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMsgParser extends MeetingParser{

    private static final String logTag = ECLogger.getLogTag(VideoMsgParser.class);

    protected VideoMsgParser(MeetingMsgDispatcher meetingMsgDispatcher) {
        super(meetingMsgDispatcher);
    }

    /**
     * Returns null when isPushError flags the body, for codes without a branch (605 and 606), and
     * on any JSONException, since msg is assigned only as the last step of each branch.
     */
    public final ECVideoMeetingMsg parseVideoMsg(int type, String json) {
        ECVideoMeetingMsg msg = null;
        if (isPushError(json)) {
            return null;
        }
        try {

            if (type == MeetingMsgDispatcher.VideoMsgType.joinCode) {
                // 视频会议成员加入广播
                ECVideoMeetingJoinMsg videoMsg = new ECVideoMeetingJoinMsg();
                JSONObject obj = new JSONObject(json);
                parseMsgHeader(videoMsg, obj);

                if (obj.has("who")) {
                    // parseMemberAccount splits "who" into the account and a mobile flag; the join
                    // message stores the account as a one-element array.
                    MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("who"));
                    videoMsg.setWhos(new String[] {info.who });
                    videoMsg.setIsMobile(info.isMobile);
                }

                if (obj.has("videoState".toLowerCase())) {
                    // 发布状态（1发布，0不发布）
                    videoMsg.setIsPublish("1".equals(obj
                            .getString("videoState".toLowerCase())));
                }

                if (obj.has("videoSource".toLowerCase())) {

                    String[] ipAndPort = PlatformUtil.split(obj.getString("videoSource".toLowerCase()), ":");
                    if(ipAndPort != null) {
                        if(ipAndPort.length > 0) {
                            videoMsg.setIp(ipAndPort[0]);
                        }
                        if(ipAndPort.length > 1) {
                            videoMsg.setPort(PlatformUtil.parseInt(ipAndPort[1], 0));
                        }
                    }

                }
                msg = videoMsg;

            } else if (type == MeetingMsgDispatcher.VideoMsgType.exitCode) {
                // 视频会议成员退出广播
                ECVideoMeetingExitMsg videoMsg = new ECVideoMeetingExitMsg();

                JSONObject obj = new JSONObject(json);
                parseMsgHeader(videoMsg, obj);

                if (obj.has("who")) {
                    MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("who"));
                    videoMsg.setWhos(new String[] {info.who });
                    videoMsg.setIsMobile(info.isMobile);
                }
                msg = videoMsg;

            } else if (type == MeetingMsgDispatcher.VideoMsgType.deleteCode) {
                // 视频会议解散广播
                ECVideoMeetingDeleteMsg videoMsg = new ECVideoMeetingDeleteMsg();
                JSONObject obj = new JSONObject(json);
                // The meeting number passed on comes from parseMsgHeader; the event goes out here,
                // before the dispatcher posts the message to the listener.
                parseMsgHeader(videoMsg, obj);
                //收到会议结束回调
                dispatchMeetingEvent("meeting_over", videoMsg.getMeetingNo(),
                        ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
                msg = videoMsg;

            } else if (type == MeetingMsgDispatcher.VideoMsgType.removeMemberCode) {
                // 视频会议移除成员广播
                ECVideoMeetingRemoveMemberMsg videoMsg = new ECVideoMeetingRemoveMemberMsg();
                JSONObject obj = new JSONObject(json);
                parseMsgHeader(videoMsg, obj);

                if (obj.has("who")) {
                    MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("who"));
                    videoMsg.setWho(info.who);
                    videoMsg.setIsMobile(info.isMobile);
                }
                // Removing a non-mobile member raises an event named after the removed account;
                // removing a mobile member raises none.
                if(!videoMsg.isMobile()) {
                    dispatchMeetingEvent(videoMsg.getWho(), videoMsg.getMeetingNo(),
                            ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
                }
                msg = videoMsg;

            } else if (type == MeetingMsgDispatcher.VideoMsgType.frameActionFirst ||
                    type == MeetingMsgDispatcher.VideoMsgType.frameActionSecond) {
                // 视频会议发布状态改变的广播
                ECVideoMeetingVideoFrameActionMsg ec = new ECVideoMeetingVideoFrameActionMsg();
                // Codes 607 and 608 both land here and produce the same message type.
                JSONObject obj = new JSONObject(json);
                parseMsgHeader(ec, obj);

                if (obj.has("who")) {
                    MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("who"));
                    ec.setMember(info.who);
                    ec.setIsMobile(info.isMobile);
                }

                if (obj.has("videoState".toLowerCase())) {
                    // 发布状态(1发布 ,0 不发布)
                    String tempState = obj.getString("videoState".toLowerCase());
                    // As in the join branch, only "1" counts as published.
                    ec.setIsPublish("1".equals(tempState));
                }

                if (obj.has("videoSource".toLowerCase())) {
                    // Same ip:port split as the join branch, with 0 as the port fallback argument.
                    String[] ipAndPort = PlatformUtil.split(obj.getString("videoSource".toLowerCase()), ":");
                    if(ipAndPort != null) {
                        if(ipAndPort.length > 0) {
                            ec.setIp(ipAndPort[0]);
                        }
                        if(ipAndPort.length > 1) {
                            ec.setPort(PlatformUtil.parseInt(ipAndPort[1], 0));
                        }
                    }
                }
                msg = ec;
            }   else if (type == MeetingMsgDispatcher.VideoMsgType.rejectCode) {
                // 视频会议拒绝广播
                ECVideoMeetingRejectMsg videoMsg = new ECVideoMeetingRejectMsg();
                // The reject message carries only the header and the rejecting account with its
                // mobile flag.
                JSONObject obj = new JSONObject(json);
                parseMsgHeader(videoMsg, obj);

                if (obj.has("who")) {
                    MemberInfo info = PlatformUtil.parseMemberAccount(obj.getString("who"));
                    videoMsg.setWho(info.who);
                    videoMsg.setIsMobile(info.isMobile);
                }

                msg = videoMsg;
            }

        } catch (JSONException e) {
            ECLogger.printErrStackTrace(logTag, e, "get JSONException");
        }
        return msg;
    }
}
