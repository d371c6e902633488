package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

/**
 * 添加开锁方式结果实体类
 * <p>
 * Result entity of adding an unlock mode
 */
@Keep
public class OpModeAddBean {
    /**
     * 添加的成员开锁方式记录ID
     * <p>
     * Record ID of member unlocking method added
     */
    private long opModeId;
    /**
     * 开锁方式名称
     * <p>
     * Unlock Name
     */
    private String unlockName;

    /**
     * A primitive long, so an id that was never set reads as 0.
     */
    public long getOpModeId() {
        return opModeId;
    }

    public String getUnlockName() {
        return unlockName;
    }

    public void setOpModeId(long opModeId) {
        this.opModeId = opModeId;
    }

    public void setUnlockName(String unlockName) {
        this.unlockName = unlockName;
    }

    /**
     * The output is labelled OpModeAddResponse rather than with the class name.
     */
    @Override
    public String toString() {
        return "OpModeAddResponse{" +
                "opModeId=" + opModeId +
                ", unlockName='" + unlockName + '\'' +
                '}';
    }
}
