// Stand-in for the maker's SDK listener of a device's firmware upgrade.
package com.calverex.smart.sdk.api;

import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;

public interface IDevOTAListener {
    void firmwareUpgradeStatus(ThingDevUpgradeStatusBean upgradeStatusBean);
}
