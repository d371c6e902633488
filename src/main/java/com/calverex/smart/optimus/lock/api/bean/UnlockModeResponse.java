/*
 * Holds a response for an unlock-method operation, whose unlockMethod may use one of the three
 * constants. It is built by one of two constructors, each filling a different subset of fields.
 * success, failedStage and unlockModeId are set only by writing the public fields afterwards.
 */
package com.calverex.smart.optimus.lock.api.bean;

public class UnlockModeResponse {
    public static final String UNLOCK_METHOD_CREATE = "unlock_method_create";
    public static final String UNLOCK_METHOD_MODIFY = "unlock_method_modify";
    public static final String UNLOCK_METHOD_DELETE = "unlock_method_delete";

    public String unlockMethod;
    public String unlockType;
    public int stage;

    public boolean admin;
    public boolean success;

    public int lockUserId;
    public int unlockId;
    public int times;
    public int status;
    public int failedStage;
    public String unlockModeId;

    /**
     * Sets method, type, stage and status. admin stays false, and lockUserId, unlockId and times
     * stay 0.
     */
    public UnlockModeResponse(String method, String type, int stage, int status) {
        unlockMethod = method;
        unlockType = type;
        this.stage = stage;
        this.status = status;
    }

    /**
     * Sets the numeric fields and admin. unlockMethod, unlockType and unlockModeId stay null.
     */
    public UnlockModeResponse(int stage, boolean isAdmin, int lockUserId, int unlockId, int times, int status) {
        this.stage = stage;
        admin = isAdmin;
        this.lockUserId = lockUserId;
        this.unlockId = unlockId;
        this.times = times;
        this.status = status;
    }

    /**
     * unlockId is printed under the label lockId.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("UnlockModeResponse{");
        sb.append("unlockMethod=").append(unlockMethod);
        sb.append(", unlockType=").append(unlockType);
        sb.append(", stage=").append(stage);
        sb.append(", admin=").append(admin);
        sb.append(", success=").append(success);
        sb.append(", lockUserId=").append(lockUserId);
        sb.append(", lockId=").append(unlockId);
        sb.append(", times=").append(times);
        sb.append(", status=").append(status);
        sb.append(", failedStage=").append(failedStage);
        sb.append(", unlockModeId=").append(unlockModeId).append('}');
        return sb.toString();
    }
}
