// Stand-in for the maker's SDK device listener that is told only of data point reports (a raw JSON string).
package com.calverex.smart.sdk.api;

public interface IDevDpUpdateListener extends IDevListener {
    @Override
    default void onRemoved(String devId) {
    }

    @Override
    default void onStatusChanged(String devId, boolean online) {
    }

    @Override
    default void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    default void onDevInfoUpdate(String devId) {
    }
}
