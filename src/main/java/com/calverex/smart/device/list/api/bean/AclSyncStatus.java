/*
 * Carries one device's ACL sync state and whether it went over a limit, with aclSyncComplete
 * reading the status code.
 */
package com.calverex.smart.device.list.api.bean;

public class AclSyncStatus {

    private String deviceId;

    private int syncStatus; // 1 means complete

    /**
     * A plain flag, set only through setOverLimit and not consulted by aclSyncComplete.
     */
    private boolean overLimit;

    /**
     * Only the exact value 1 counts; the default 0 and every other code give false.
     */
    public boolean aclSyncComplete() {
        return syncStatus == 1;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public boolean isOverLimit() {
        return overLimit;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOverLimit(boolean overLimit) {
        this.overLimit = overLimit;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    @Override
    public String toString() {
        return "AclSyncStatus{"
                + "deviceId='" + deviceId + '\''
                + ", syncStatus=" + syncStatus
                + ", overLimit=" + overLimit
                + '}';
    }
}
