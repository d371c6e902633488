package com.calverex.smart.device.list.api.bean.ui;

/**
 * Home list item showing the tip heading the devices reached only on the local network.
 */
public class HomeUIDeviceLocalTip implements IHomeUIItem {
}
