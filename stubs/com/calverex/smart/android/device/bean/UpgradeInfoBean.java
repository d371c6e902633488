// Stand-in for the device SDK's bean of one firmware upgrade a device can take (as the cloud
// answers a firmware check).
package com.calverex.smart.android.device.bean;

import java.io.Serializable;

/**
 * Plain holder with no checks or derived values: each getter returns what its setter stored, or 0
 * or null before that; canUpgrade is a Boolean, so unboxing it while unset throws
 * NullPointerException.
 */
public class UpgradeInfoBean implements Serializable {

    private int type;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    private int upgradeStatus;
    public int getUpgradeStatus() { return upgradeStatus; }
    public void setUpgradeStatus(int upgradeStatus) { this.upgradeStatus = upgradeStatus; }

    private String version;
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    private String currentVersion;
    public String getCurrentVersion() { return currentVersion; }
    public void setCurrentVersion(String currentVersion) { this.currentVersion = currentVersion; }

    private String typeDesc;
    public String getTypeDesc() { return typeDesc; }
    public void setTypeDesc(String typeDesc) { this.typeDesc = typeDesc; }

    private String desc;
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }

    private long fileSize;
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }

    private Boolean canUpgrade;
    public Boolean getCanUpgrade() { return canUpgrade; }
    public void setCanUpgrade(Boolean canUpgrade) { this.canUpgrade = canUpgrade; }

    private String remind;
    public String getRemind() { return remind; }
    public void setRemind(String remind) { this.remind = remind; }

    private int devType;
    public int getDevType() { return devType; }
    public void setDevType(int devType) { this.devType = devType; }

    private int controlType;
    public int getControlType() { return controlType; }
    public void setControlType(int controlType) { this.controlType = controlType; }

    private int upgradeMode;
    public int getUpgradeMode() { return upgradeMode; }
    public void setUpgradeMode(int upgradeMode) { this.upgradeMode = upgradeMode; }

    private int upgradeType;
    public int getUpgradeType() { return upgradeType; }
    public void setUpgradeType(int upgradeType) { this.upgradeType = upgradeType; }
}
