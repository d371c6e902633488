package com.calverex.smart.device.bean;

import java.util.List;

/**
 * The answer to a batch upgrade: the devices that can't take part and those whose upgrade could not
 * be confirmed.
 */
public class BatchFirmwareConfirmInfo {
    private List<String> unSupportDevIds;
    private List<String> confirmFailureDevIds;

    public List<String> getUnSupportDevIds() {
        return unSupportDevIds;
    }

    public void setUnSupportDevIds(List<String> unSupportDevIds) {
        this.unSupportDevIds = unSupportDevIds;
    }

    public List<String> getConfirmFailureDevIds() {
        return confirmFailureDevIds;
    }

    public void setConfirmFailureDevIds(List<String> confirmFailureDevIds) {
        this.confirmFailureDevIds = confirmFailureDevIds;
    }
}
