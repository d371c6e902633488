// Stand-in for the pairing kit's pairing way that pauses for the Wi-Fi: it lists the networks the
// device sees and goes on with the one chosen.
package com.calverex.smart.activator.core.kit.active.resumeactive;

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;

import java.util.List;

public interface IDeviceActiveResumeExt {
    void requestWifiList(WifiInfoRequestBean requestBean, IResultResponse<List<ThingActiveWifiInfoBean>> callback);

    void resumeActive(ThingResumeActiveBuilder builder);
}
