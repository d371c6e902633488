/*
 * Declares only String constants, each a lowercase snake_case data point code: lock settings such
 * as volumes, language and auto-lock, states such as closed_opened and residual_electricity,
 * alarms, unlock reports per method, and create, update and delete events for passwords and unlock
 * methods. Interface fields are implicitly public, static and final, so every code is a
 * compile-time constant.
 */
package com.calverex.smart.sdk.optimus.lock.bean;

/**
 * A class that implements this interface can use the constant names without qualifying them.
 */
public interface ZigBeeDatePoint {
    /**
     * Constants are sorted by name, e.g. AUTOMATIC_LOCK before AUTO_LOCK_TIME, so a new one can be
     * placed by its name.
     */
    public static final String ALARM_LOCK = "alarm_lock";
    public static final String ANTI_LOCK_OUTSIDE = "anti_lock_outside";
    public static final String AUTOMATIC_LOCK = "automatic_lock";
    public static final String AUTO_LOCK_TIME = "auto_lock_time";
    public static final String BEEP_VOLUME = "beep_volume";
    public static final String CHILD_LOCK = "child_lock";
    public static final String CLOSED_OPENED = "closed_opened";
    public static final String DOORBELL = "doorbell";
    public static final String DOORBELL_VOLUME = "doorbell_volume";
    /**
     * The constant name HI_JACK does not match its value hijack; data is matched by value, so
     * compare against the string, not the name.
     */
    public static final String HI_JACK = "hijack";
    public static final String KEY_TONE = "key_tone";
    public static final String LANGUAGE = "language";
    public static final String LOCK_MOTOR_DIRECTION = "lock_motor_direction";
    public static final String MOTOR_TORQUE = "motor_torque";
    public static final String OPEN_INSIDE = "open_inside";
    public static final String PASSWORD_CREAT = "password_creat";
    public static final String PASSWORD_DELETE = "password_delete";
    public static final String PASSWORD_UPDATE = "password_update";
    public static final String REMOTE_NO_DP_KEY = "remote_no_dp_key";
    public static final String REMOTE_RESULT = "remote_result";
    public static final String REMOTE_UNLOCK = "remote_unlock";
    public static final String RESIDUAL_ELECTRICITY = "residual_electricity";
    public static final String REVERSE_LOCK = "reverse_lock";
    public static final String SINGLE_USE_PASSWORD = "single_use_password";
    public static final String SPECIAL_FUNCTION = "special_function";
    /**
     * The unlock_ codes from here to the end cover one opening method each: card, dynamic, face,
     * fingerprint, key, password, remote, temporary and voice remote, plus the three
     * unlock_method_ events.
     */
    public static final String UNLOCK_CARD = "unlock_card";
    public static final String UNLOCK_DYNAMIC = "unlock_dynamic";
    public static final String UNLOCK_FACE = "unlock_face";
    public static final String UNLOCK_FINGERPRINT = "unlock_fingerprint";
    public static final String UNLOCK_KEY = "unlock_key";
    /**
     * The unlock_method_ events use create, delete and modify, while the password_ events use
     * update for the same kind of change.
     */
    public static final String UNLOCK_METHOD_CREATE = "unlock_method_create";
    public static final String UNLOCK_METHOD_DELETE = "unlock_method_delete";
    public static final String UNLOCK_METHOD_MODIFY = "unlock_method_modify";
    public static final String UNLOCK_PASSWORD = "unlock_password";
    public static final String UNLOCK_REMOTE = "unlock_remote";
    public static final String UNLOCK_TEMPORARY = "unlock_temporary";
    public static final String UNLOCK_VOICE_REMOTE = "unlock_voice_remote";
}
