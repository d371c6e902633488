/*
 * Holds one shared list of unlock-related datapoint codes, filled once when the class loads.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

import java.util.ArrayList;
import java.util.List;

public class TypeUtils {
    /**
     * An anonymous ArrayList subclass fills the list in its instance initializer, keeping
     * insertion order. final fixes only the reference, so the list can still be changed and every
     * reader sees the change.
     */
    public final static List<String> unlockTypes = new ArrayList<String>() {
        {
            add("unlock_fingerprint");//指纹
            add("unlock_ble");//蓝牙开锁
            add("unlock_password");//密码
            add("unlock_temporary");//临时密码
            add("unlock_dynamic");//动态密码
            add("unlock_card");//卡片
            add("unlock_face");//人脸
            add("unlock_key");//机械钥匙
            add("unlock_app");//app开锁
            add("unlock_eye");//人眼识别
            add("unlock_hand");//手掌开锁/手掌静脉
            add("unlock_finger_vein");//指静脉开锁
            add("unlock_phone_remote");//手机
            add("unlock_voice_remote");//语音
            add("unlock_offline_pd");
            add("open_inside");
            add("bluetooth_unlock");
            add("unlock_double");//双重验证
            add("unlock_double_kit");
            add("unlock_record_check");
            add("unlock_ble_ibeacon");//信标开锁
        }
    };
}
