package com.calverex.smart.plugin.tunihomedatamanager.listener;

/**
 * Told that a home's status data changed; the data itself is fetched by whoever listens.
 */
public abstract class AbstractHomeStatusCallback {

    public abstract void onDataChanged();
}
