// Stand-in for the OTA module's API: the answer of a device's firmware update check.
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

public interface IOTACheckResult {
    void onSuccess(List<UpgradeInfoBean> firmwares, OTACheckStatusEnum status);

    void onError(String code, String error);
}
