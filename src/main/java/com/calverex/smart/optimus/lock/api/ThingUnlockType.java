/*
 * Collects the string codes for unlock methods in one interface with no behaviour, so callers
 * share one spelling of each code.
 */
package com.calverex.smart.optimus.lock.api;

/**
 * Each field is implicitly public static final and a compile-time constant, so code compiled
 * against it embeds the value, and changing a value means recompiling its users. Every value here
 * is distinct.
 */
public interface ThingUnlockType {
    String OPEN_INSIDE = "open_inside";

    String PASSWORD = "unlock_password";
    /**
     * 所有的掉电密码
     */
    String OFFLINE_PD = "unlock_offline_pd";

    /**
     * 远程临时密码
     */
    String TEMPORARY = "unlock_temporary";

    /**
     * 动态密码
     */
    String DYNAMIC = "unlock_dynamic";
    String FINGERPRINT = "unlock_fingerprint";
    String UNLOCK_BLE_IBEACON = "unlock_ble_ibeacon";
    String BLUETOOTH_UNLOCK = "bluetooth_unlock";
    String APP = "unlock_app";
    String PHONE_REMOTE = "unlock_phone_remote";
    String VOICE_REMOTE = "unlock_voice_remote";
    String KEY = "unlock_key";
    String CARD = "unlock_card";
    String EYE = "unlock_eye";
    String UNLOCK_RECORD_CHECK = "unlock_record_check";
    String FACE = "unlock_face";
    String BLE = "unlock_ble";
    String HAND = "unlock_hand";
    String UNLOCK_DOUBLE = "unlock_double";
    String UNLOCK_DOUBLE_KIT = "unlock_double_kit";
    String FINGER_VEIN = "unlock_finger_vein";
}
