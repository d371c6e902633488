// Stand-in for the Matter SDK's listener of Matter devices discovered on the network.
package com.calverex.sdk.matter.activator;

import com.calverex.smart.sdk.bean.ThingMatterDiscovery;

public interface IDynamicDiscoveryListener {
    void onError(String errorCode, String errorMsg);

    void onFound(ThingMatterDiscovery deviceInfo);
}
