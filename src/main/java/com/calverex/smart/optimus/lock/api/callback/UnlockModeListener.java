package com.calverex.smart.optimus.lock.api.callback;

import com.calverex.smart.optimus.lock.api.bean.UnlockModeResponse;

/**
 * The failure codes are 0, -1 to -7, 0x01 to 0x0A and 0xFE, each used once. They are not declared
 * in numeric order: ALREADY_ENTERED is 0x07. The byte casts on 0x04 to 0x0A leave those values
 * unchanged. 0xFE has no cast and stays 254, not -2, so it does not collide with
 * FAILED_STATUS_NOT_SUPPORT_UNLOCK_TYPE.
 */
public interface UnlockModeListener {
    /**
     * <li>The device response timed out</li>
     * */
    int FAILED_STATUS_TIMEOUT = 0;
    /**
     * <li>The request parameter is illegal</li>
     * */
    int FAILED_STATUS_ILLEGAL_ARGUMENT = -1;
    /**
     * <li>The unlock type is not supported</li>
     * */
    int FAILED_STATUS_NOT_SUPPORT_UNLOCK_TYPE = -2;
    /**
     * <li>The message could not be sent</li>
     * */
    int FAILED_STATUS_SEND_ERROR = -3;
    /**
     * <li>The server request failed</li>
     * */
    int FAILED_STATUS_REQUEST_SERVER_ERROR = -4;
    /**
     * <li>The fingerprint entry is incomplete</li>
     * */
    int FAILED_STATUS_FINGERPRINT_INCOMPLETE = -5;
    /**
     * <li>The server response failed</li>
     * */
    int FAILED_STATUS_SERVER_RESPONSE_FAILED = -6;

    /**
     * <li>lock - command execution result failed</li>
     * */
    int FAILED_STATUS_LOCK_RESPONSE_FAILED = -7;
    /**
     * <li>The operation failed</li>
     * */
    int FAILED_STATUS_FAILED = 0x01;
    /**
     * <li>The entry is repeated</li>
     * */
    int FAILED_STATUS_REPEAT = 0x02;
    /**
     * <li>Already entered</li>
     * */
    int FAILED_STATUS_ALREADY_ENTERED = 0x07;
    /**
     * <li>The lock ids are exhausted</li>
     * */
    int FAILED_STATUS_LOCK_ID_EXHAUSTED = 0x03;
    /**
     * <li>Lock - passwords must all be in Arabic numbers</li>
     * */
    int FAILED_STATUS_PASSWORD_NOT_NUMBER = (byte) 0x04;
    /**
     * <li>The length of the password is wrong</li>
     * */
    int FAILED_STATUS_PASSWORD_WRONG_LENGTH = (byte) 0x05;
    /**
     * <li>Not supported</li>
     * */
    int FAILED_STATUS_NOT_SUPPORT = (byte) 0x06;
    /**
     * <li>A card is already bound</li>
     * */
    int FAILED_STATUS_ALREADY_BOUND_CARD = (byte) 0x08;
    /**
     * <li>A face is already bound</li>
     * */
    int FAILED_STATUS_ALREADY_BOUND_FACE = (byte) 0x09;
    /**
     * <li>The password is too simple</li>
     * */
    int FAILED_STATUS_PASSWORD_TOO_SIMPLE = (byte) 0x0A;
    /**
     * <li>The lock id is wrong</li>
     * */
    int FAILED_STATUS_WRONG_LOCK_ID = 0xFE;

    /**
     * Result callback
     *
     * @param lockId  device identification code
     * @param unlockType unlock mode
     * @param data the existing value
     * */
    void onResult(String lockId, String unlockType ,UnlockModeResponse data);
}
