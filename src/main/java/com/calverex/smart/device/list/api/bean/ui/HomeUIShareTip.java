package com.calverex.smart.device.list.api.bean.ui;

/**
 * Home list item showing the tip heading the devices shared with the user.
 */
public class HomeUIShareTip implements IHomeUIItem {
}
