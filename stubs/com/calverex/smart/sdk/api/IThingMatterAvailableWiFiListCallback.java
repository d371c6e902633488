// Stand-in for the SDK's callback of the networks a Matter device being paired can see.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.util.List;

public interface IThingMatterAvailableWiFiListCallback {
    void onResult(List<WiFiScanResult> list);
}
