// Stand-in for the maker's OTA module: whether a home's devices have new firmware (not known yet,
// a new version, all up to date), and how many of them have an upgrade under way.
package com.calverex.smart.panel.ota.enums;

public class HomeUpgradeStatus {
    public static final HomeUpgradeStatus NOT_READY = new HomeUpgradeStatus();
    public static final HomeUpgradeStatus NEW_VERSION = new HomeUpgradeStatus();
    public static final HomeUpgradeStatus ALREADY_LATEST = new HomeUpgradeStatus();

    private Integer upgradingSize;

    public Integer getUpgradingSize() { return upgradingSize; }
    public void setUpgradingSize(Integer upgradingSize) { this.upgradingSize = upgradingSize; }
}
