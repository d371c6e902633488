// Stands in for the maker's SDK network-change event: whether a network is up and its type ("wifi", "gprs", "ethernet").
package com.calverex.smart.android.base.event;

public class NetWorkStatusEventModel {
    private final boolean available;
    private final String connectNetworkType;

    public NetWorkStatusEventModel(boolean available, String connectNetworkType) {
        this.available = available;
        this.connectNetworkType = connectNetworkType;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getConnectNetworkType() {
        return connectNetworkType;
    }
}
