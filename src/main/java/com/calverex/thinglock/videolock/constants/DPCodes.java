/*
 * Gathers the string codes that name device data points as public static final constants.
 */
package com.calverex.thinglock.videolock.constants;

public class DPCodes {

    /**
     * 强制上锁
     */
    public static final String DP_FORCE_LOCK_UP = "enforce_lock_up";

    /**
     * Matching goes by the string value, which can differ from the constant's name, as it does
     * here. Renaming a constant leaves its value unchanged.
     */
    public static final String DP_FORCE_LOCK_UP_REPORT = "reverse_lock";

    public static final String DP_VIDEO_REQUEST_REALTIME = "video_request_realtime";

    public static final String DP_LOCK_MESSAGE_ARRIVED = "initiative_message";
    /**
     * 撤销后重拍
     */
    public static final String DP_RETAKE_PHOTO_CODE = "photo_again";
    /**
     * 远程开锁结果
     */
    public static final String DP_UNLOCK_RESULT = "remote_no_dp_key";

    /**
     * 远程开锁请求
     */
    public static final String DP_UNLOCK_REQUEST_COUNTDOWN = "unlock_request";

    public static final String DP_ALARM_REQUEST_COUNTDOWN = "alarm_request";


}
