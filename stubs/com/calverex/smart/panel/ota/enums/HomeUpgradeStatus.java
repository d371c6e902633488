// Stand-in for the maker's OTA module: how many devices of a home have an upgrade under way.
package com.calverex.smart.panel.ota.enums;

public class HomeUpgradeStatus {
    private Integer upgradingSize;

    public Integer getUpgradingSize() { return upgradingSize; }
    public void setUpgradingSize(Integer upgradingSize) { this.upgradingSize = upgradingSize; }
}
