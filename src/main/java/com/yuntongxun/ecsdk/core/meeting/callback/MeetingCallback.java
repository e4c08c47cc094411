/*
 * Marker type for meeting callbacks, adding nothing to BaseCallback.
 */
package com.yuntongxun.ecsdk.core.meeting.callback;

import com.yuntongxun.ecsdk.core.BaseCallback;

public interface MeetingCallback extends BaseCallback {
}
