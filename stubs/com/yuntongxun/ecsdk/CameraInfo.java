/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's CameraInfo (VoIP engine, not served by any reachable
 * registry): one of the device's cameras, as the engine lists them.
 */
package com.yuntongxun.ecsdk;

public class CameraInfo {
    /** 摄像头序号 */
    public int index;
    /** android.hardware.Camera.CameraInfo.CAMERA_FACING_* */
    public int facing;
}
