package com.calverex.smart.device.list.api;

/**
 * Told by the device list's scroll listener whether the list moves fast or slow, so that image
 * loading can pause while it flies by.
 */
public interface ScrollSpeedListener {

    void onScrollFast();

    void onScrollSlow();
}
