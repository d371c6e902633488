/*
 * Describes one unlock entry on a device: a device id, an int sequence number, a string unlock id,
 * a long opmode id and a display name. Each field has a plain getter and setter with no checks.
 * Lists of these beans are held by UnAllocOpModeBean.
 */
package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

@Keep
public class UnAllocLockBean {

    private String devId;
    private int unlockSn;
    private String unlockId;
    private long opmodeId;
    private String unlockName;

    public String getDevId() {
        return devId;
    }

    public long getOpmodeId() {
        return opmodeId;
    }

    public String getUnlockId() {
        return unlockId;
    }

    public String getUnlockName() {
        return unlockName;
    }

    public int getUnlockSn() {
        return unlockSn;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setOpmodeId(long opmodeId) {
        this.opmodeId = opmodeId;
    }

    public void setUnlockId(String unlockId) {
        this.unlockId = unlockId;
    }

    public void setUnlockName(String unlockName) {
        this.unlockName = unlockName;
    }

    public void setUnlockSn(int unlockSn) {
        this.unlockSn = unlockSn;
    }

    @Override
    public String toString() {
        // The printed label is "UnAllocLockInfo", so log searches must use that text rather than
        // the class name.
        return "UnAllocLockInfo{" +
                "devId='" + devId + '\'' +
                ", unlockSn=" + unlockSn +
                ", unlockId='" + unlockId + '\'' +
                ", opmodeId=" + opmodeId +
                ", unlockName='" + unlockName + '\'' +
                '}';
    }
}
