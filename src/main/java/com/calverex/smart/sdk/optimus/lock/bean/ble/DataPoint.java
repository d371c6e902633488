/*
 * Lists the string codes of lock data points as constants, and interface fields are implicitly
 * public static final. Each one is a compile-time constant, so the compiler copies its string into
 * every class that uses it, and changing a value needs those classes rebuilt. The values are what
 * get compared, so their exact spelling matters more than the constant names.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

public interface DataPoint {

    String UNLOCK_KEY = "unlock_key";
    String ALARM_LOCK = "alarm_lock";
    String UNLOCK_PASSWORD = "unlock_password";
    /**
     * 指纹开锁
     */
    String UNLOCK_FINGERPRINT = "unlock_fingerprint";
    String LOCK_MOTOR_STATE = "lock_motor_state";
    String BATTERY_STATE = "battery_state";
    String ANTI_LOCK_OUTSIDE = "anti_lock_outside";
    String DOOR_OPENED = "door_opened";
    String DOORBELL = "doorbell";
    String CLOSED_OPENED = "closed_opened";
    String UNLOCK_DYNAMIC = "unlock_dynamic";
    String UNLOCK_OFFLINE_PD = "unlock_offline_pd";
    String UNLOCK_CARD = "unlock_card";
    String UNLOCK_TEMPORARY = "unlock_temporary";
    String HIJACK = "hijack";
    String AUTO_LOCK_TIME = "auto_lock_time";
    /**
     * 手动锁门
     */
    String MANUAL_LOCK = "manual_lock";
    /**
     * The value keeps the spelling creat and has to match exactly, so reuse this constant rather
     * than typing the word.
     */
    String TEMPORARY_PASSWORD_CREAT = "temporary_password_creat";
    String TEMPORARY_PASSWORD_MODIFY = "temporary_password_modify";
    String TEMPORARY_PASSWORD_DELETE = "temporary_password_delete";
    String AUTOMATIC_LOCK = "automatic_lock";
    String LOCK_MOTOR_DIRECTION = "lock_motor_direction";
    String OPEN_CLOSE = "open_close";
    /**
     * REMOTE_NO_PD_SETKEY and REMOTE_NO_DP_KEY below are distinct strings with transposed letters,
     * so choosing the wrong one matches a different data point.
     */
    String REMOTE_NO_PD_SETKEY = "remote_no_pd_setkey";
    String KEY_TONE = "key_tone";
    String BEEP_VOLUME = "beep_volume";
    String REVERSE_LOCK = "reverse_lock";
    String MESSAGE = "message";
    String SYNCH_MEMBER = "synch_member";
    /**
     * Holds the same string as MANUAL_LOCK, so comparing against either gives the same result, and
     * the two cannot both be case labels in one switch.
     */
    String PRO_MANUAL_LOCK = "manual_lock";
    /**
     * AUTO_LOCK_TIME, AUTO_LOCK_TIMER and AUTO_LOCK_COUNTDOWN are three separate strings, and each
     * matches only its own data point.
     */
    String AUTO_LOCK_TIMER = "auto_lock_timer";
    String REMOTE_NO_DP_KEY = "remote_no_dp_key";
    String UNLOCK_DOUBLE = "unlock_double";
    String FINGER_INPUT_TIMES = "finger_input_times";
    String DOORBELL_VOLUME = "doorbell_volume";
    String DOORBELL_SONG = "doorbell_song";
    String RESIDUAL_ELECTRICITY = "residual_electricity";
    String BLUETOOTH_UNLOCK = "bluetooth_unlock";
    String BLUETOOTH_UNLOCK_FB = "bluetooth_unlock_fb";
    /**
     * 使用语音进行远程开锁/ Use voice to perform remote unlocking
     */
    String UNLOCK_VOICE_REMOTE = "unlock_voice_remote";
    /**
     * 使用手机进行远程开锁/ Use the mobile phone to perform remote unlocking
     */
    String UNLOCK_PHONE_REMOTE = "unlock_phone_remote";
    String UNLOCK_BLE = "unlock_ble";
    String UNLOCK_EYE = "unlock_eye";
    String WELCOME_WORDS = "welcome_words";
    String UNLOCK_HAND = "unlock_hand";
    /**
     * 指静脉开锁/ Finger Vein Lock Opening
     */
    String UNLOCK_FINGER_VEIN = "unlock_finger_vein";
    String UNLOCK_FACE = "unlock_face";
    String OPEN_INSIDE = "open_inside";
    String ARMING_MODE = "arming_mode";
    String MOTOR_TORQUE = "motor_torque";
    String LANGUAGE = "language";
    String CHILD_LOCK = "child_lock";
    String PASSWORD_OFFLINE_TIME = "password_offline_time";
    String AUTO_LOCK_COUNTDOWN = "auto_lock_countdown";
    String SYNCH_METHOD = "synch_method";
    String RTC_LOCK = "rtc_lock";
    String UNLOCK_SWITCH = "unlock_switch";
    String UNLOCK_USER_ENABLE = "unlock_user_enable";
    String UNLOCK_USER_FREEZE = "unlock_user_freeze";
    /**
     * Enable, freeze, create, modify and delete codes for unlock methods sit beside the user
     * enable and freeze pair above, and each is its own string.
     */
    String UNLOCK_METHOD_ENABLE = "unlock_method_enable";
    String UNLOCK_METHOD_FREEZE = "unlock_method_freeze";
    String UNLOCK_METHOD_CREATE = "unlock_method_create";
    String UNLOCK_METHOD_MODIFY = "unlock_method_modify";
    String UNLOCK_METHOD_DELETE = "unlock_method_delete";
    String UNLOCK_OFFLINE_CLEAR = "unlock_offline_clear";
    String UNLOCK_OFFLINE_CLEAR_SINGLE = "unlock_offline_clear_single";

    /****************************** pro 锁专用dp点 ********************************/
    String PRO_UNLOCK = "ble_unlock_check";
    /**
     * These pro-lock codes share one flat set of values with all the constants above, so a new
     * value must not repeat an earlier one unless both names are meant to match the same data
     * point.
     */
    String PRO_CHECK_CODE_SET = "check_code_set";
    String PRO_RECORD = "record";
}
