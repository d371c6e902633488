/*
 * Supplies empty bodies for every device-listener callback, so a subclass overrides only the
 * events it needs; the stored device id is kept for subclasses and never read here.
 */
package com.calverex.sdk.lock;

import com.calverex.smart.sdk.api.IDevListener;

public class DevListenerAdapter implements IDevListener {
    public String devId;

    public DevListenerAdapter(String devId) {
        this.devId = devId;
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
}
