// Stand-in for the maker's SDK answer to a device's Wi-Fi signal query.
package com.calverex.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
