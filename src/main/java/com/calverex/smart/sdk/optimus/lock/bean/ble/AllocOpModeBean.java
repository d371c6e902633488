/*
 * Groups one opmode string with a list of UnlockInfoBean entries. The accessors use the spelling
 * OpMode while the backing field is spelled opmode.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AllocOpModeBean {
    private String opmode;
    private List<UnlockInfoBean>  unlockList;

    public String getOpMode() {
        return opmode;
    }

    /**
     * Returns the stored list itself, or null if none was set. Adding to the returned list changes
     * this bean.
     */
    public List<UnlockInfoBean> getUnlockList() {
        return unlockList;
    }

    public void setOpMode(String opmode) {
        this.opmode = opmode;
    }

    public void setUnlockList(List<UnlockInfoBean> unlockList) {
        this.unlockList = unlockList;
    }
}
