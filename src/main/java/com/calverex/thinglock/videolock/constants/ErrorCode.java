/*
 * Pairs error codes, held as digit strings, with short English messages. Each code constant is
 * followed by a _MSG constant with the same prefix.
 */
package com.calverex.thinglock.videolock.constants;

public class ErrorCode {

    /**
     * 缺少部分组件
     */
    public static final String LACK_COMPONENTS = "100000";
    public static final String LACK_COMPONENTS_MSG = "lack of components";

    /**
     * The codes are Strings, so they compare with equals rather than as numbers, and their length
     * and leading digits matter.
     */
    public static final String DEVICE_NOT_EXIST = "100001";
    public static final String DEVICE_NOT_EXIST_MSG = "device not exist";


    public static final String DEVICE_NOT_SUPPORT = "100002";
    public static final String DEVICE_NOT_SUPPORT_MSG = "device not support";

    public static final String CAMERA_OBJECT_NOT_EXIST = "10003";
    public static final String CAMERA_OBJECT_NOT_EXIST_MSG = "camera object not exist";

    public static final String CAMERA_OBJECT_ERROR = "100004";
    public static final String CAMERA_OBJECT_ERROR_MSG = "camera object error";


}
