/*
 * Validates the arguments of each meeting-manager call and forwards valid calls to the meeting
 * controller obtained from the shared CoreManager. A single process-wide instance is created
 * lazily by getInstance and dropped by release. Most listener-taking methods follow one three-way
 * path: on bad arguments they log and, if a listener was given, post a small error task that later
 * calls it with a described 170012 error; when no controller is reachable they log and call the
 * listener at once with a plain 170012 error; otherwise the controller receives the call and the
 * listener. The four video-frame methods only log on a missing controller, and the int-returning
 * methods report 170012 for both kinds of failure.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import android.view.View;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.core.BaseCoreManager;
import com.yuntongxun.ecsdk.core.CoreManager;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.meeting.MeetingController;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

/**
 * 多人视频会议相关接口
 */
public class MeetingManagerImpl extends BaseCoreManager implements ECMeetingManager {

    /**
     * Tag used by every ECLogger call in this class.
     */
    private static final String logTag = ECLogger.getLogTag(MeetingManagerImpl.class);

    /**
     * Shared instance; null until the first getInstance call and again after release, so a release
     * followed by getInstance builds a fresh object.
     */
    private static MeetingManagerImpl instance;

    /**
     * Private, so instances come only from getInstance; the coordinator is stored directly into
     * the inherited coreManager field.
     */
    private MeetingManagerImpl(CoreManager mCoordinator) {
        this.coreManager = mCoordinator;
    }

    /**
     * 获取会议接口对象
     *
     * @param mCoordinator 主协调器
     * @return 会议接口对象
     */
    public static ECMeetingManager getInstance(CoreManager mCoordinator) {
        // A null coordinator is rejected before the singleton is touched, so a bad call neither
        // creates nor rebinds the instance.
        if (mCoordinator == null) {
            throw new IllegalArgumentException("create Meeting interface error , mCoreManager null");
        }
        // Check, lock, recheck: the unsynchronized test skips locking once the instance exists,
        // and the second test inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (MeetingManagerImpl.class) {
                instance = instance == null ? new MeetingManagerImpl(mCoordinator) : instance;
            }
        }
        // Runs on every call, not only on creation, so the coordinator passed by the latest caller
        // is handed to the shared instance through setCoreManager.
        instance.setCoreManager(mCoordinator);
        return instance;
    }


    /**
     * 资源释放
     */
    public static void release() {
        // Does nothing when no instance exists. The coordinator is cleared before the static
        // reference is dropped, so a caller still holding the old object falls into the
        // CoreManager-null branches of its methods instead of reaching the controller.
        if (instance != null) {
            instance.coreManager = null;
            instance = null;
            ECLogger.info(logTag, "MeetingCoreImpl release");
        }
    }

    /**
     * 创建多人视频会议
     *
     * @param params   {@link ECCreateMeetingParams}
     * @param listener {@link OnCreateOrJoinMeetingListener}
     */
    @Override
    public void createMultiMeetingByType(final ECCreateMeetingParams params, final ECMeetingType meetingType
            , final OnCreateOrJoinMeetingListener listener) {
        // Only params is checked; a null meetingType is passed on to the controller unchanged. The
        // error task is posted rather than run here, so the listener hears of the error later, not
        // from inside this call, and with a null listener nothing is reported.
        if (params == null) {
            ECLogger.error(logTag, "create multi meeting error , params [ %s ] , meetingType %s", params, meetingType);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new CreateMultiMeetingErrorTask(this, listener), 500L);
            }
        } else if (coreManager != null && coreManager.getMeetingController() != null) {
            // Valid call: the listener goes to the controller along with the parameters, and this
            // class does not call it on this path.
            coreManager.getMeetingController().createMultiMeeting(params, meetingType, listener);
        } else {
            // No controller is reachable, so the listener is called synchronously with a plain
            // 170012 error and a null second argument, unlike the delayed, described error used
            // for bad arguments.
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            listener.onCreateOrJoinMeeting(PlatformUtil.buildError(170012), null);
        }
    }


    /**
     * 删除多人视频会议
     *
     * @param meetingNo  会议ID
     * @param listener   被删除监听 {@link OnDeleteMeetingListener}
     * @param meetingType {@link ECMeetingType}
     */
    @Override
    public void deleteMultiMeetingByType(ECMeetingType meetingType, final String meetingNo
            , final OnDeleteMeetingListener listener) {
        // Either an empty or null meeting number or a missing type rejects the call; e.g.
        // meetingNo "" with any type posts DeleteMeetingErrorTask and returns without touching the
        // controller.
        if (PlatformUtil.isNullOrEmpty(meetingNo) || meetingType == null) {
            ECLogger.error(logTag, "del meeting error , meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new DeleteMeetingErrorTask(this, listener), 500L);
            }
            return;
        }
        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().deleteMultiMeeting(meetingNo, meetingType, listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            // The meeting number is echoed back here, whereas the posted error task passes null.
            listener.onMeetingDismiss(PlatformUtil.buildError(170012), meetingNo);
        }
    }

    /**
     * 获取已经创建的多人视频会议列表
     *
     * @param meetingName 会议名
     * @param type 会议类型
     * @param listener    {@see OnListAllMeetingsListener}
     */
    @Override
    public void listAllMultiMeetingsByType(final String meetingName, final ECMeetingType type, final OnListAllMeetingsListener<? extends ECMeeting> listener) {
        // Only the type is required; meetingName may be null or empty and reaches
        // queryMultiMeetings unchanged.
        if ( type == null) {
            ECLogger.error(logTag, "query meetings error , keywords %s , meetingType %s",  meetingName , type);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new ListMeetingsErrorTask(this, listener), 500L);
            }
            return;
        }

        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().queryMultiMeetings(meetingName, type, listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            listener.onListAllMeetings(PlatformUtil.buildError(170012), null);
        }
    }

    /**
     * 加入多人视频会议
     *
     * @param meetingNo   会议ID
     * @param meetingPassword   会议密码
     * @param listener    加入监听 {@link OnCreateOrJoinMeetingListener}
     * @param meetingType {@link ECMeetingType }
     */
    @Override
    public void joinMeetingByType(String meetingNo, String meetingPassword, ECMeetingType meetingType, final OnCreateOrJoinMeetingListener listener) {
        // The password is not validated and may be null; only the meeting number and type are
        // required.
        if (PlatformUtil.isNullOrEmpty(meetingNo) || meetingType == null) {
            ECLogger.error(logTag, "join meeting error , meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new JoinMeetingErrorTask(this, listener), 500L);
            }
            return;
        }
        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().joinMeeting(meetingNo, meetingPassword, meetingType, listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            listener.onCreateOrJoinMeeting(PlatformUtil.buildError(170012), null);
        }
    }

    /**
     * 邀请成员加入多人视频会议
     *
     * @param meetingNo                      会议ID
     * @param member                         被邀请成员
     * @param isDescription                  会议邀请附加信息
     * @param inviteMembersJoinToMeeListener 邀请加入监听 {@link OnInviteMembersJoinToMeetingListener}
     */
    @Override
    public void inviteMembersJoinToMeeting(final String meetingNo, final String[] member, boolean isDescription, final OnInviteMembersJoinToMeetingListener inviteMembersJoinToMeeListener) {
        // Requires a non-empty meeting number and a non-empty member array; PlatformUtil.join
        // serves only to render the members for the log line.
        if (PlatformUtil.isNullOrEmpty(meetingNo) || PlatformUtil.isEmptyArray(member)) {
            ECLogger.error(logTag, "join meeting error , meetingNo %s , members [%s]", meetingNo, PlatformUtil.join(member, ","));
            if (inviteMembersJoinToMeeListener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new InviteMembersErrorTask(this, inviteMembersJoinToMeeListener), 500L);
            }
            return;
        }

        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().inviteMembers(meetingNo, member, isDescription, inviteMembersJoinToMeeListener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            // The meeting number is echoed with the 170012 error here, while the posted task
            // reports null.
            inviteMembersJoinToMeeListener.onInviteMembersJoinToMeeting(PlatformUtil.buildError(170012), meetingNo);
        }
    }

    /**
     * 查询多人视频成员列表
     *
     * @param meetingNo             会议ID
     * @param meetingType 会议类型
     * @param listener              {@link OnQueryMeetingMembersListener}
     */
    @Override
    public void queryMeetingMembersByType(final String meetingNo, final ECMeetingType meetingType, final OnQueryMeetingMembersListener listener) {
        // Same rule as joining and deleting: meeting number and type must both be present.
        if (PlatformUtil.isNullOrEmpty(meetingNo) || meetingType == null) {
            ECLogger.error(logTag, "query meeting members error , meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new QueryMembersErrorTask(this, listener), 500L);
            }
            return;
        }

        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().queryMeetingMembers(meetingNo, meetingType, listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            listener.onQueryMeetingMembers(PlatformUtil.buildError(170012), null);
        }
    }


    /**
     *  退出多人视频会议
     * @param meetingType 会议类型
     */
    @Override
    public boolean exitMeeting(ECMeetingType meetingType) {
        // Synchronous and listener-free: the controller's result is returned, and false stands for
        // an unreachable controller.
        if (coreManager != null && coreManager.getMeetingController() != null) {
            return coreManager.getMeetingController().exitMeeting(meetingType);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
        }
        return false;
    }

    /**
     * 踢出成员或由会议组织者移除成员
     *
     * @param meetingNo                   会议ID
     * @param meetingType 会议类型
     * @param removeMember             被删除成员账号
     * @param isNotifySdk                 是否通知
     * @param removeMember_Listener {@link OnRemoveMemberFromMeetingListener}
     */
    @Override
    public void removeMemberFromMultiMeetingByType(ECMeetingType meetingType, final String meetingNo
            , final String removeMember, final boolean isNotifySdk, final OnRemoveMemberFromMeetingListener removeMember_Listener) {
        // Three values are required: meeting number, type and the member to remove; isNotifySdk is
        // passed through unchecked.
        if (PlatformUtil.isNullOrEmpty(meetingNo) || meetingType == null || PlatformUtil.isNullOrEmpty(removeMember)) {
            ECLogger.error(logTag, "del meeting error , meetingNo %s , meetingType %s , removeMember %s ", meetingNo, meetingType, removeMember);
            if (removeMember_Listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new RemoveMemberErrorTask(this, removeMember_Listener), 500L);
            }
            return;
        }

        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().removeMeetingMember(meetingNo, meetingType, removeMember, isNotifySdk, removeMember_Listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            // The rejected member account is echoed to the listener here; the posted error task
            // passes null instead.
            removeMember_Listener.onRemoveMemberFromMeeting(PlatformUtil.buildError(170012), removeMember);
        }
    }


    /**
     * 设置多人视频会议相关回调监听
     *
     * @param meetingListener 视频会议回调监听 {@link com.yuntongxun.ecsdk.OnMeetingListener}
     */
    @Override
    public void setOnMeetingListener(OnMeetingListener meetingListener) {
        // With no controller reachable, the listener is only logged and not kept, so a later call
        // is needed once the CoreManager is available.
        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().setMeetingListener(meetingListener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
        }
    }

    /**
     * Creates an interphone meeting from a member list; only the list is validated, and an empty
     * or null array is reported through CreateInterPhoneErrorTask.
     */
    @Override
    public void createInterPhoneMeeting(final String[] members,final OnCreateOrJoinMeetingListener listener) {
        if (PlatformUtil.isEmptyArray(members)) {
            ECLogger.error(logTag, "create InterPhone meeting error , members %s ", PlatformUtil.join(members, ","));
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new CreateInterPhoneErrorTask(this, listener), 500L);
            }
            return;
        }
        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().createInterphoneMeeting(members,listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            listener.onCreateOrJoinMeeting(PlatformUtil.buildError(170012), null);
        }
    }


    /**
     * 语音对讲会议修改麦状态控制麦
     *
     * @param meetingNo 会议ID
     * @param listener  {@link ECMeetingManager.OnControlMicInInterPhoneListener }
     */
    @Override
    public void controlMicInInterPhoneMeeting(final String meetingNo, OnControlMicInInterPhoneListener
            listener) {
        // Only the meeting number is checked before the mic request goes to controlInterphoneMic.
        if (PlatformUtil.isNullOrEmpty(meetingNo)) {
            ECLogger.error(logTag, "control InterPhone meeting mic error , meetingNo %s ", meetingNo);
            if (listener != null) {
                // The bad-argument path posts MicControlNotifier with the same 500L delay as the
                // other error tasks.
                ECHandlerHelper.postDelayedRunnOnUI(new MicControlNotifier(this, listener), 500L);
            }
            return;
        }
        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().controlInterphoneMic(meetingNo,listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            // The second argument of onControlMicState is null on this path.
            listener.onControlMicState(PlatformUtil.buildError(170012), null);
        }
    }


    /**
     * 语音对讲会议主动释放麦
     *
     * @param meetingNo 会议ID
     * @param listener  {@link ECMeetingManager.OnReleaseMicInInterPhoneListener }
     */
    @Override
    public void releaseMicInInterPhoneMeeting(final String meetingNo, final OnReleaseMicInInterPhoneListener listener) {
        // Same check as the mic control call; the release listener takes only an error, so nothing
        // else is echoed.
        if (PlatformUtil.isNullOrEmpty(meetingNo)) {
            ECLogger.error(logTag, "release InterPhone meeting mic error , meetingNo %s ", meetingNo);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new ReleaseMicErrorTask(this, listener), 500L);
            }
            return;
        }
        if (coreManager != null && coreManager.getMeetingController() != null) {
            coreManager.getMeetingController().releaseInterphoneMic(meetingNo,listener);
        } else {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            listener.onReleaseMicState(PlatformUtil.buildError(170012));
        }
    }

    @Override
    public void inviteMembersJoinToVoiceMeeting(final String meetingNo, final String[] member, boolean isDescription, final OnInviteMembersJoinToMeetingListener listener) {
        // Voice invites share the video invite path, so the same validation, error task and
        // controller inviteMembers call apply.
        this.inviteMembersJoinToMeeting(meetingNo,member,isDescription,listener);
    }

    /**
     * 请求多人视频成员视频画面帧图像
     *
     * @param meetingNo                会议号
     * @param meetingPwd               会议密码，如果会议未包含密码，请填null
     * @param targetMember             成员账号
     * @param remoteRenderView         用于渲染视频画面图像的目标view
     * @param localIP                  发起人的IP地址
     * @param localPort                本地请求帧的端口号
     * @param videoFrameChangedListener 应答回调 {@see OnMemberVideoFrameChangedListener}
     */
    @Override
    public int requestMemberVideoInVideoMeeting(final String meetingNo, final String meetingPwd, final String targetMember, final View remoteRenderView, final String localIP, final int localPort, OnMemberVideoFrameChangedListener videoFrameChangedListener) {
        // Meeting number, target member, render view and local IP are required; localPort is not
        // range-checked and meetingPwd may be null. Example: a null remoteRenderView with
        // otherwise valid values posts RequestMemberVideoErrorTask carrying meetingNo and
        // targetMember, and returns 170012 straight away.
        if (PlatformUtil.isNullOrEmpty(meetingNo) || PlatformUtil.isNullOrEmpty(targetMember) || remoteRenderView == null || PlatformUtil.isNullOrEmpty(localIP)) {
            ECLogger.error(logTag, "request member Video frame error , meetingNo %s , meetingPwd %s , account %s " +
                    "  displayView %s  ,ip %s , port %d ", meetingNo, meetingPwd, targetMember, remoteRenderView, localIP, localPort);
            if (videoFrameChangedListener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new RequestMemberVideoErrorTask(this, videoFrameChangedListener, meetingNo, targetMember), 500L);
            }
            return 170012;
        }

        // Unlike the listener-only methods, a missing controller here just logs and returns
        // 170012; the listener is not called.
        if (coreManager == null || coreManager.getMeetingController() == null) {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            return 170012;
        }
        // A null password is allowed and goes through nullAsEmpty before reaching the controller,
        // whose int result is returned as is.
        return coreManager.getMeetingController().requestMemberVideo(meetingNo, PlatformUtil.nullAsEmpty(meetingPwd), targetMember, remoteRenderView, localIP, localPort, videoFrameChangedListener);
    }


    /**
     * 停止接收针对第三方成员的视频帧图像
     *
     * @param targetMember              视频请求成员- 被动请求
     * @param videoFrameChangedListener 应答回调 {@see OnMemberVideoFrameChangedListener}
     */
    @Override
    public int cancelRequestMemberVideoInVideoMeeting(final String meetingNo, final String meetingPwd, final String targetMember, OnMemberVideoFrameChangedListener videoFrameChangedListener) {
        // Cancelling needs only the meeting number and target member; no view or address is
        // involved.
        if (PlatformUtil.isNullOrEmpty(meetingNo) || PlatformUtil.isNullOrEmpty(targetMember)) {
            ECLogger.error(logTag, "cancel self Video frame error , meetingNo %s , meetingPwd %s , account %s  ", meetingNo, meetingPwd, targetMember);
            if (videoFrameChangedListener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new CancelMemberVideoErrorTask(this, videoFrameChangedListener, meetingNo, targetMember), 500L);
            }
            return 170012;
        }
        if (coreManager == null || coreManager.getMeetingController() == null) {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            return 170012;
        }
        // Mirrors the request path: the password passes through nullAsEmpty and the controller's
        // code is returned.
        return coreManager.getMeetingController().stopMemberVideo(meetingNo, PlatformUtil.nullAsEmpty(meetingPwd), targetMember, videoFrameChangedListener);
    }


    /**
     *  发布当前成员的视频
     *
     * @param meetingNo 当前会议号
     * @param videoFrameChangedListener 相应回调 {@see OnSelfVideoFrameChangedListener}
     */
    @Override
    public void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener videoFrameChangedListener) {
        // Publishing needs only a meeting number; the posted PublishSelfVideoErrorTask reports
        // with the flag true, while the cancel path's task uses false.
        if (PlatformUtil.isNullOrEmpty(meetingNo)) {
            ECLogger.error(logTag, "publish self Video frame error , meetingNo %s ", meetingNo);
            if (videoFrameChangedListener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new PublishSelfVideoErrorTask(this, videoFrameChangedListener), 500L);
            }
            return;
        }
        // With no controller the listener is never told; the call just logs and returns.
        if (coreManager == null || coreManager.getMeetingController() == null) {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            return;
        }
        // true selects publishing; cancelPublishSelfVideoFrameInVideoMeeting reuses
        // publishSelfVideo with false.
        coreManager.getMeetingController().publishSelfVideo(true, meetingNo, videoFrameChangedListener);
    }


    /**
     * 取消发布当前成员的视频
     *
     * @param meetingNo 当前会议号
     * @param videoFrameChangedListener 相应回调 {@see OnSelfVideoFrameChangedListener}
     */
    @Override
    public void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener videoFrameChangedListener) {
        // Same single check as publishing, reported through CancelSelfVideoErrorTask instead.
        if (PlatformUtil.isNullOrEmpty(meetingNo)) {
            ECLogger.error(logTag, "cancel publish self Video frame error , meetingNo %s ", meetingNo);
            if (videoFrameChangedListener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new CancelSelfVideoErrorTask(this, videoFrameChangedListener), 500L);
            }
            return;
        }
        if (coreManager == null || coreManager.getMeetingController() == null) {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            return;
        }
        coreManager.getMeetingController().publishSelfVideo(false, meetingNo, videoFrameChangedListener);
    }


    /**
     * 重新设置视频会议窗口展示大小
     *
     * @param account      需要重新设置的成员账号，包括当前成员自己
     * @param renderWindow 视频显示窗口
     */
    @Override
    public int resetVideoMeetingWindow(String account, final View renderWindow) {
        // No listener here: bad input returns 170012 directly, without posting an error task.
        if (PlatformUtil.isNullOrEmpty(account) || renderWindow == null) {
            ECLogger.error(logTag, "reset video window error , account %s , videoWindow %s ", account, renderWindow);
            return 170012;
        }
        // A reachable controller is required even though the resize call below is static and does
        // not use that instance.
        if (coreManager == null || coreManager.getMeetingController() == null) {
            ECLogger.error(logTag, "SDK interface access error ,CoreManager null");
            return 170012;
        }
        // Returns the result of the static MeetingController.resetVideoWindow for this account and
        // view.
        return MeetingController.resetVideoWindow(account, renderWindow);
    }
}
