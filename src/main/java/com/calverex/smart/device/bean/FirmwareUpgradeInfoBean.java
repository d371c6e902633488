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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The MD5 of the firmware file, to check a downloaded copy against. */
    private String md5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /** Where the firmware file is downloaded from. */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
