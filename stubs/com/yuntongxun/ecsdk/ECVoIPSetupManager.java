/*
 * Stand-in for the Yuntongxun (RongLian) ecsdk's ECVoIPSetupManager (VoIP engine settings, not served by
 * any reachable registry): only the camera rotation VoIPCallService.selectCamera takes.
 */
package com.yuntongxun.ecsdk;

public interface ECVoIPSetupManager {

    /** 摄像头画面旋转，ordinal() 交给引擎 */
    enum Rotate { ROTATE_AUTO, ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }
}
