/*
 * Groups UnAllocLockBean entries under an opmode string and a standardDp string. The unlock list
 * is read lazily, so callers always receive a list and never null.
 */
package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class UnAllocOpModeBean {

    private String standardDp;
    private String opmode;
    private List<UnAllocLockBean> unlockInfo;

    public String getOpmode() {
        return opmode;
    }

    public String getStandardDp() {
        return standardDp;
    }

    /**
     * When no list is set, an empty ArrayList is created and stored, so entries added to the
     * returned list remain part of this bean.
     */
    public List<UnAllocLockBean> getUnlockInfo() {
        if (unlockInfo == null) {
            unlockInfo = new ArrayList<>();
        }
        return unlockInfo;
    }

    public void setOpmode(String opmode) {
        this.opmode = opmode;
    }

    public void setStandardDp(String standardDp) {
        this.standardDp = standardDp;
    }

    public void setUnlockInfo(List<UnAllocLockBean> unlockInfo) {
        this.unlockInfo = unlockInfo;
    }
}
