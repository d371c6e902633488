/*
 * Implements every IDevListener callback as an empty method, so a subclass overrides only the
 * device events it needs.
 */
package com.calverex.smart.optimus.lock.api.callback;

import com.calverex.smart.sdk.api.IDevListener;

/**
 * Empty {@link IDevListener} adapter; override only the callbacks you need.
 */
public class ZigBeeDevListener implements IDevListener {
    /**
     * Data points arrive as one string per device id and are ignored here unless overridden.
     */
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
