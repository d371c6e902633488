// Stand-in for the pairing kit's manager of one pairing run: start, resume, stop, and the Wi-Fi
// networks the device sees.
package com.calverex.smart.activator.core.kit.active.inter;

import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder;
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;

import java.util.List;

public interface IThingActiveManager {
    void startActive(ThingDeviceActiveBuilder builder);

    void resumeActive(ThingResumeActiveBuilder builder);

    /** Stops the pairing of the device with this id (uuid). */
    void stop(String uid);

    /** Stops the whole run. */
    void stopActive();

    void requestWifiList(WifiInfoRequestBean requestBean, IResultResponse<List<ThingActiveWifiInfoBean>> response);

    /**
     * Goes on with (or, when [ignoreAttestationFailure] is false, gives up) a Matter commissioning
     * whose device failed attestation; no Matter controller runs in this build, so nothing waits.
     */
    default void continueCommissioning(long devicePtr, boolean ignoreAttestationFailure) {
    }
}
