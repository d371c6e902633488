// Stand-in for the maker's SDK callback of a firmware upgrade's progress.
package com.calverex.smart.sdk.api;

import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;

public interface IOtaProgressCallback {
    void onSuccess(ThingDevUpgradeStatusBean progress);

    void onFailure(String code, String error);
}
