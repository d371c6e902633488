package com.calverex.smart.device.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/**
 * A device's firmware as kept on the phone for a device upgraded over a local connection: its
 * upgrade status, the version it runs and the firmware channel (type) it came by.
 */
public class FirmwareUpgradeInfoBean extends UpgradeInfoBean {
    /** Where the firmware file for a local upgrade lies on the phone. */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
