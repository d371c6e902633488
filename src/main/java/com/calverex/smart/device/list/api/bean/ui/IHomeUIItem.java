package com.calverex.smart.device.list.api.bean.ui;

/**
 * An item of the home device list: a device or group card, a tip, a recommendation.
 */
public interface IHomeUIItem {
}
