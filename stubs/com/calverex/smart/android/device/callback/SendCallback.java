// Stand-in for the maker's SDK: the local-network layer's callback of a finished send and of an
// app broadcast it received.
package com.calverex.smart.android.device.callback;

public interface SendCallback {
    void onSendComplete(int retCode);

    void onAppBroadcastReceived(String appBroadcastInfo);
}
