package com.calverex.smart.device.list.api.bean.ui;

/**
 * Home list item showing the tip heading the devices of a linked assistant home.
 */
public class HomeUIGHATip implements IHomeUIItem {
}
