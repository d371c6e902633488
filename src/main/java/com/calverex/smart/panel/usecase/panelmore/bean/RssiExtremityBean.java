package com.calverex.smart.panel.usecase.panelmore.bean;

/**
 * The answer of "thing.m.device.rssi.info.query"; its fields are read by no caller in this build.
 */
public class RssiExtremityBean {
}
