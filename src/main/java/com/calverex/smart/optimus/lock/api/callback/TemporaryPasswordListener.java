package com.calverex.smart.optimus.lock.api.callback;

/**
 * Operation interface Monitoring for temporary passwords
 */
public interface TemporaryPasswordListener {

    /**
     * One of these three names is passed as doWhat to onSuccess and onFailed. Callers compare by
     * string value, so each value must stay exactly as written. The failure codes below are -1 to
     * -6 and 0x1 to 0x2, with no overlap, so a single int identifies every failure.
     */
    String TEMPORARY_PASSWORD_MODIFY = "temporary_password_modify";
    String TEMPORARY_PASSWORD_CREATE = "temporary_password_creat";
    String TEMPORARY_PASSWORD_DELETE = "temporary_password_delete";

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
    int FAILED_STATUS_SEND_FAILED = -3;
    /**
     * <li>The server request failed</li>
     * */
    int FAILED_STATUS_REQUEST_SERVER_FAILED = -4;
    /**
     * <li>The device is offline</li>
     * */
    int FAILED_STATUS_DEVICE_OFFLINE = -5;
    /**
     * <li>The server response failed</li>
     * */
    int FAILED_STATUS_SERVER_RESPONSE_FAILED = -6;
    /**
     * <li>The lock response failed</li>
     * */
    int FAILED_STATUS_LOCK_RESPONSE_FAILED = 0x1;
    /**
     * <li>The sequence numbers are exhausted</li>
     * */
    int FAILED_STATUS_SEQUENCE_NUMBER_EXHAUSTED = 0x2;


    /**
     * Successful callback
     *
     * @param doWhat  Successes correspond to values of operation, i.e. TEMPORARY_PASSWORD_CREATE,
     *                TEMPORARY_PASSWORD_MODIFY, TEMPORARY_PASSWORD_DELETE, corresponding to additions,
     *                changes, and deletions
     * @param statusCode status code of the response
     * @param sequenceNumber sequence number of the temporary password
     * */
    void onSuccess(String doWhat, int statusCode ,int sequenceNumber);

    /**
     * Failure callbacks
     *
     * @param doWhat Corresponding operation
     * @param errorCode Failure error code
     * */
    void onFailed(String doWhat, int errorCode);
}
