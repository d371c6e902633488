// Stand-in for the OTA module's device listener: an SDK device listener whose events a listener
// that needs only some of them may leave out.
package com.calverex.smart.panel.ota.listener;

import com.calverex.smart.sdk.api.IDevListener;

public interface ThingDevListener extends IDevListener {
    @Override
    default void onDpUpdate(String devId, String dpStr) {
    }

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
